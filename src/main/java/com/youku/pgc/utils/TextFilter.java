package com.youku.pgc.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits an input to maxLen characters. The listener hears of each cut, with the first character
 * that was dropped.
 */
public class TextFilter implements InputFilter {

	/** Result given to the listener when input was cut at the limit. */
	public static final int RESULT_TOO_LONG = 1;

	public interface FilterListener {
		void onFilter(int result, char c);
	}

	private final int mMaxLen;
	private FilterListener mListener;

	public TextFilter(int maxLen) {
		mMaxLen = maxLen;
	}

	public TextFilter setFilterListener(FilterListener listener) {
		mListener = listener;
		return this;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int keep = mMaxLen - (dest.length() - (dend - dstart));
		if (keep >= end - start) {
			return null;
		}
		if (mListener != null) {
			mListener.onFilter(RESULT_TOO_LONG, source.charAt(start + Math.max(keep, 0)));
		}
		if (keep <= 0) {
			return "";
		}
		return source.subSequence(start, start + keep);
	}
}
