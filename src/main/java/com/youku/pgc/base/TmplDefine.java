package com.youku.pgc.base;

import com.youku.pgc.R;

/** The row templates a list shows without data of its own: loading and no data. */
public class TmplDefine {

	public static class SmallLoadingItemView {
		public static final int locId = 1;
	}

	public static class SmallNoDataView {
		public static final int locId = 2;
	}

	/** The layout of template locId (0: the plain no-data row). */
	public static int getLayoutId(int locId) {
		return locId == SmallLoadingItemView.locId ? R.layout.progress_common_loading : R.layout.item_common_empty;
	}
}
