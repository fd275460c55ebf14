/*
 * Fills the internal and external cache folders each with a nested file and a top-level file,
 * cleans both, and expects every folder left empty, subfolders included.
 */
package com.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** "Clear cache" in the settings must really empty both cache folders. */
@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

	@Test
	public void internalAndExternalCachesAreEmptied() throws Exception {
		// Marking external storage as mounted lets getExternalCacheDir return a folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		File[] dirs = {context.getCacheDir(), context.getExternalCacheDir()};
		for (File dir : dirs) {
			File sub = new File(dir, "img");
			// mkdirs returns false when the folder already exists, which is accepted too.
			assertTrue(sub.mkdirs() || sub.isDirectory());
			assertTrue(new File(sub, "a.jpg").createNewFile());
			assertTrue(new File(dir, "b.tmp").createNewFile());
		}

		DataCleanManager.cleanInternalCache(context);
		DataCleanManager.cleanExternalCache(context);

		for (File dir : dirs) {
			// Zero entries means the img subfolder was removed, not just emptied.
			assertEquals(0, dir.listFiles().length);
		}
	}
}
