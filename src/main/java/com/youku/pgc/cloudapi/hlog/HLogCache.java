package com.youku.pgc.cloudapi.hlog;

import com.youku.pgc.utils.PathUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The log files under PathUtils.getLogPath(): keeps them below MAX_SIZE bytes by deleting the
 * oldest ones. Without force the check runs at most once a day.
 */
public class HLogCache {
	static final long MAX_SIZE = 2 * 1024 * 1024;
	static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;
	static long lastCheck = 0;

	public static void checkHLog(boolean force) {
		long now = System.currentTimeMillis();
		if (!force && now - lastCheck < CHECK_INTERVAL) {
			return;
		}
		lastCheck = now;
		File[] files = new File(PathUtils.getLogPath()).listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long total = 0;
		for (File f : files) {
			total += f.length();
			if (total > MAX_SIZE) {
				f.delete();
			}
		}
	}
}
