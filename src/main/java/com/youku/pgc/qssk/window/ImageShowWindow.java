/*
 * Shows the photos in a full-screen dialog that holds a ViewPager, whose pages are ImageViews
 * created lazily from the photo URLs through ImageDisplayHelper. Every call builds a new pager and
 * dialog and stores the dialog in mDialog, which each page's tap listener dismisses.
 */
package com.youku.pgc.qssk.window;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.List;

/**
 * Shows photos full screen, one page each, starting at a given one; a tap closes it.
 */
public class ImageShowWindow {
	private final Context mContext;
	private Dialog mDialog;
	private boolean mImageSaveEnable;

	public ImageShowWindow(Context context) {
		mContext = context;
	}

	public ImageShowWindow setImageSaveEnable(boolean enable) {
		mImageSaveEnable = enable;
		return this;
	}

	public void showImages(List<String> photos, int index) {
		// Passes the same list as both photos and thumbs.
		showImages(photos, photos, index);
	}

	public void showImages(final List<String> photos, final List<String> thumbs, int index) {
		// A null or empty list shows nothing.
		if (photos == null || photos.isEmpty()) {
			return;
		}
		ViewPager pager = new ViewPager(mContext);
		pager.setBackgroundColor(0xFF000000);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the ImageView itself, so identity is the match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(mContext);
				img.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageDisplayHelper.displayImage(photos.get(position), img, ImageDisplayHelper.EImageType.TYPE_NONE);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads mDialog when tapped, not when created; it is assigned before show,
						// so it is set by the time any page exists.
						mDialog.dismiss();
					}
				});
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the page the pager discards, so only the pages it keeps stay in the
				// container.
				container.removeView((View) object);
			}
		});
		// Clamps the start page into range. With 3 photos, index 7 becomes min(7, 2) = 2, and
		// index -1 becomes 0.
		pager.setCurrentItem(Math.max(0, Math.min(index, photos.size() - 1)));
		mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mDialog.setContentView(pager);
		mDialog.show();
	}
}
