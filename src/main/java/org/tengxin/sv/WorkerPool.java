/*
 * Runs background jobs on a cached pool of daemon threads, which do not keep the JVM from exiting.
 */
package org.tengxin.sv;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class WorkerPool {
	private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "zenlavia-worker");
		t.setDaemon(true);
		return t;
	});

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
