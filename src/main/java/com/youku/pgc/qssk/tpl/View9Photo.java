/*
 * Rebuilds its cells on each setPhotoPath: the old cells are removed, then one fixed-size thumb is
 * added per url, up to nine, in rows of three. Each cell's tap opens ImageShowWindow with the full
 * lists and that cell's index.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.framework.utils.DisplayUtil;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.List;

/**
 * Up to nine photo thumbs in a three-column grid; a tap shows the photos from the one tapped.
 */
public class View9Photo extends GridLayout {
	private static final int MAX = 9;

	public View9Photo(Context context) {
		super(context);
		setColumnCount(3);
	}

	public View9Photo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(3);
	}

	public View9Photo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setColumnCount(3);
	}

	public void setPhotoPath(final List<String> urls, final List<String> thumbs) {
		removeAllViews();
		if (urls == null) {
			return;
		}
		// Each cell is 78 dp with 2 dp on every side, so 82 dp per column and 246 dp for a full
		// row.
		int size = DisplayUtil.dip2px(78);
		int margin = DisplayUtil.dip2px(2);
		for (int i = 0; i < urls.size() && i < MAX; i++) {
			final int pos = i;
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams lp = new LayoutParams();
			lp.width = size;
			lp.height = size;
			lp.setMargins(margin, margin, margin, margin);
			addView(img, lp);
			// A missing or short thumb list falls back to the full url at that index.
			String thumb = thumbs != null && i < thumbs.size() ? thumbs.get(i) : urls.get(i);
			ImageDisplayHelper.displayImage(thumb, img, ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With twelve urls only nine cells appear, yet the window gets all twelve; a
					// tap on the fifth passes 4.
					new ImageShowWindow(getContext()).showImages(urls, thumbs, pos);
				}
			});
		}
	}
}
