package com.youku.pgc.utils;

import com.youku.pgc.R;

/**
 * Prepares comment text before it is sent.
 */
public class ContentProUtils {

	/** Longest comment that is sent. */
	public static final int COMMENT_MAX_LEN = 512;

	/** Turns line-break runs into one line break and drops control characters. */
	public static String commentPro(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\r') {
				c = '\n';
			}
			if (c == '\n') {
				if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
					continue;
				}
			} else if (Character.isISOControl(c) && c != '\t') {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** 0 when the text may be sent, else the string resource that tells why not. */
	public static int commentCheck(String text) {
		if (text == null || text.trim().length() == 0) {
			return R.string.comment_content_short;
		}
		if (text.length() > COMMENT_MAX_LEN) {
			return R.string.txt_comment_reach_max;
		}
		return 0;
	}
}
