/*
 * Helpers that turn a byte count into a short human-readable size and a second count into an
 * hh:mm:ss string.
 */
package com.youku.framework.utils;

public final class ContentUtils {
	
	public static String formatFileSize(long size, boolean shortNum, boolean shortUnit) {
		float tempSize = (float)size;
		String unitStr = "B";
		// Each step divides by 1024 once the value passes 900, so the unit changes early: 1000
		// bytes becomes 0.98 KB. Values past the PB step stay in PB.
		if (tempSize > 900) {
			unitStr = (shortUnit) ? "K" : "KB";
			tempSize = tempSize / 1024;
		}
		if (tempSize > 900) {
			unitStr = (shortUnit) ? "M" : "MB";
			tempSize = tempSize / 1024;
		}
		if (tempSize > 900) {
			unitStr = (shortUnit) ? "G" : "GB";
			tempSize = tempSize / 1024;
		}
		if (tempSize > 900) {
			unitStr = (shortUnit) ? "T" : "TB";
			tempSize = tempSize / 1024;
		}
		if (tempSize > 900) {
			unitStr = (shortUnit) ? "P" : "PB";
			tempSize = tempSize / 1024;
		}

		String resultSizeStr = "";
		// Fewer decimals as the magnitude grows. For example, 5,000,000 bytes becomes 4.77 MB,
		// which is "4.8 MB" with shortNum; the decimal mark follows the default locale.
		if (tempSize < 1) {
			resultSizeStr = String.format("%.2f", tempSize);
		} else if (tempSize < 10) {
			if (shortNum)
				resultSizeStr = String.format("%.1f", tempSize);
			else
				resultSizeStr = String.format("%.2f", tempSize);
		} else if (tempSize < 100) {
			if (shortNum)
				resultSizeStr = String.format("%.0f", tempSize);
			else
				resultSizeStr = String.format("%.2f", tempSize);
		} else {
			resultSizeStr = String.format("%.0f", tempSize);
		}
		// The space is dropped only when both short flags are set, giving "4.8M".
		resultSizeStr += ((shortNum && shortUnit) ? "" : " ") + unitStr;
		return resultSizeStr;
	}
	
	/**
	 * 格式化时间
	 * 
	 * @param totalSeconds
	 *            时长（秒）
	 * @return 格式化的时间 00:04:59
	 */
	public static String formatDurTime(int totalSeconds) {
		String temp;
		// Negative input is clamped, so it formats as "00:00:00".
		if (totalSeconds < 0) {
			totalSeconds = 0;
		}
		String durStr;
		int s = totalSeconds % 60; // 秒
		if (s > 9) {
			temp = "" + s;
		} else {
			temp = "0" + s;
		}
		int m = (totalSeconds / 60) % 60; // 分
		if (m > 9) {
			// durStr keeps the seconds text while temp is reused for the minutes and then for
			// hours plus minutes.
			durStr = temp + "";
			temp = "" + m;
		} else {
			durStr = temp + "";
			temp = "0" + m;
		}
		// Hours are not wrapped: 3725 gives "01:02:05", and 360000 gives "100:00:00".
		int h = totalSeconds / 60 / 60; // 小时
		if (h > 9) {
			temp = "" + h + ":" + temp;
		} else {
			temp = "0" + h + ":" + temp;
		}
		durStr = temp + ":" + durStr;
		return durStr;
	}
}
