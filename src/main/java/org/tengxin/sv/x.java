package org.tengxin.sv;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class x {
	private static final ExecutorService a = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "zenlavia-worker");
		t.setDaemon(true);
		return t;
	});

	public static void execute(Runnable runnable) {
		a.execute(runnable);
	}
}
