/*
 * Shows a list of image URLs as a swipeable ViewPager slideshow with an "n/total" counter and
 * opens a full-screen viewer on tap. displayImage resets state and then works out whether the
 * first image is horizontal or vertical: GIFs count as horizontal, a "&size=WxH" suffix in the URL
 * is parsed when present, and otherwise the image is loaded in the background and the answer is
 * posted to mHandler. That orientation sets the banner's height and the image type passed to the
 * image loader, and only then does showImages build one page per URL and attach the adapter. Page
 * views are cached by index and never destroyed by the adapter. Touches on the pager ask the
 * enclosing PairScrollView not to intercept them.
 */
package com.youku.pgc.qssk.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.youku.framework.base.BaseView;
import com.youku.framework.ui.widget.view.PairScrollView;
import com.youku.framework.utils.DisplayUtil;
import com.youku.framework.utils.ImageUtils;
import com.youku.pgc.R;
import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片幻灯片
 */
public class ItemImageBannerView extends BaseView implements ViewPager.OnPageChangeListener{
	
	private Context mContext;
	private View mRootView;
	private ViewPager mViewPager;
	private TextView mTxtVwDisplay;
	
    private PairScrollView mPairScrollView;

	/**
	 * Page views keyed by position; createBannerItemInfo reuses an entry for the same index, so
	 * displayImage clears it when the URLs change.
	 */
	private HashMap<Integer, BannerItemInfo> mBannerItemCache;
	private ArrayList<BannerItemInfo> mListItem;
	private BannerAdapter mAdapter;

    private List<String> mPhotos = null;

	/**
	 * Set only by updateImageBannerViewHeight and passed to ImageDisplayHelper for every page
	 * load, so it must be set before pages are created.
	 */
	private ImageDisplayHelper.EImageType type;
	
	private String firstUrl;
	
	class BannerItemInfo {
		String imgUrl;
		ViewGroup imgMain;
	}
	
	public ItemImageBannerView(Context context) {
		super(context);
	}
	
	public ItemImageBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemImageBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void inflater(Context context) {
		mContext = context;
		mRootView = LayoutInflater.from(context).inflate(R.layout.item_image_banner, this);
	}

	/**
	 * Rounds to the nearest pixel: 8dp at density 2.0 gives 8 * 2 + 0.5 = 16.5, truncated to 16.
	 */
	public int dip2px(float dipValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void initView() {
		mViewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
		mTxtVwDisplay = (TextView) mRootView.findViewById(R.id.txtVwDisplay);

		mAdapter = new BannerAdapter();
		mListItem = new ArrayList<BannerItemInfo>();
		mViewPager.setPageMargin(dip2px(8));
	}
	
    public void setScrollView(PairScrollView mPairScrollView) {
		this.mPairScrollView = mPairScrollView;
    }

	@Override
	public void updateData(Object obj) {
		super.updateData(obj);
	}

	public void displayImage(List<String> imageUrls) {
		if(imageUrls != null) {
			// A null list leaves the current slideshow unchanged. showImages appends to mListItem,
			// so it is cleared here to avoid doubling the pages.
			mListItem.clear();
			// Views cached by index belong to the old URLs.
			if (mBannerItemCache != null) mBannerItemCache.clear();
			mPhotos = imageUrls;
			
			// A single image hides the counter; three images start it at "1/3".
			if(mPhotos.size() == 1) {
				mTxtVwDisplay.setVisibility(View.GONE);
			}
			else {
				mTxtVwDisplay.setVisibility(View.VISIBLE);
				mTxtVwDisplay.setText(String.format("%d/%d", 1, mPhotos.size()));
			}
			// The list must not be empty, since get(0) would throw.
			firstUrl = imageUrls.get(0);
			// Sets a horizontal height and type at once so the banner has a size while the first
			// image's orientation is still being worked out.
			updateImageBannerViewHeight(false);
			getFirstImageType(firstUrl);
		}
	}
	
	private void showImages() {
		// Runs once per displayImage, either directly or from mHandler after the background size
		// check.
		for (int i=0; i<mPhotos.size(); i++) {
			mListItem.add(createBannerItemInfo(i, mPhotos.get(i)));
		}

		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		// Returns false so the pager still handles the swipe itself.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPairScrollView != null) {
                    mPairScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
	}

	private BannerItemInfo createBannerItemInfo(int index, final String imgUrl) {
		if (mBannerItemCache == null) {
			mBannerItemCache = new HashMap<Integer, BannerItemInfo>();
		}
		// Guards against a null type reaching the image loader by falling back to the horizontal
		// layout.
		if(type == null) {	//	避免出现异常情况，若此时type还为空，将默认为横图
			updateImageBannerViewHeight(false);
		}
		

		BannerItemInfo item = null;
		
		// Reuses the existing page for this index; the new URL is not checked against the cached
		// one.
		if (mBannerItemCache.containsKey(index)) {
			item = mBannerItemCache.get(index);
		} else {
			item = new BannerItemInfo();
			item.imgUrl = imgUrl;
			if(ImageUtils.isGifUrl(imgUrl)) {
				item.imgMain = (FrameLayout) LayoutInflater.from(mmContext).inflate(
						R.layout.item_gif_banner_item, null);
			}
			else {
				item.imgMain = (FrameLayout) LayoutInflater.from(mmContext).inflate(
						R.layout.item_image_banner_item, null);
			}
			// GIF and still images use different layouts with different image view ids, but both
			// layouts use the same id for the progress bar.
			final boolean isGif = ImageUtils.isGifUrl(imgUrl);
			final ImageView ivContent = isGif ? (ImageView) item.imgMain.findViewById(R.id.imgVwGif) : (ImageView) item.imgMain.findViewById(R.id.imgVwImage);
			
			mBannerItemCache.put(index, item);
			final BannerItemInfo info = item;
			final View pbLoading = isGif ? info.imgMain.findViewById(R.id.progLoading) : info.imgMain.findViewById(R.id.progLoading);

			ImageDisplayHelper.displayImage(imgUrl, ivContent, type, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// A failed or cancelled load shows the failure placeholder; every outcome
					// hides the progress bar.
					ivContent.setImageDrawable(getResources()
							.getDrawable(R.drawable.ic_picture_loadfailed));
					pbLoading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					if(ImageUtils.isGifUrl(imageUri)) {
						// For GIFs the decoded bitmap is only a still frame, so the cached file is
						// read back into a GifDrawable to animate it; with no cached file or an
						// IOException the still bitmap is shown.
						if(ImageLoader.getInstance().getDiskCache().get(imgUrl) != null) {
							try {
								ivContent.setImageDrawable(new GifDrawable(ImageLoader.getInstance().getDiskCache().get(imgUrl)));
							} catch (IOException e) {
								ivContent.setImageBitmap(loadedImage);
							}
						}
						else {
							ivContent.setImageBitmap(loadedImage);
						}
					}
					else {
						ivContent.setImageBitmap(loadedImage);
					}
					pbLoading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					ivContent.setImageDrawable(getResources()
							.getDrawable(R.drawable.ic_picture_loadfailed));
					pbLoading.setVisibility(View.GONE);
				}
			}, null);
			
		}

		return item;
	}

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        if(mPairScrollView != null) {
            mPairScrollView.requestDisallowInterceptTouchEvent(true);
        }
    }

	@Override
	public void onPageSelected(int position) {
		// Uses a 1-based position: page index 2 of 5 shows "3/5".
		mTxtVwDisplay.setText(String.format("%d/%d", position +1, mListItem.size()));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	public class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListItem == null ? 0: mListItem.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * Left empty so page views stay alive in mBannerItemCache and are reused; instantiateItem
		 * detaches them from any old parent before reuse.
		 */
		@Override
		public void destroyItem(ViewGroup container, int pos, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int pos) {
			// getCount equals mListItem.size(), so pos is always below it and the modulo leaves it
			// unchanged.
			final int position = pos % mListItem.size(); // 0开始计数
			BannerItemInfo item = mListItem.get(position);
			View view = item.imgMain;

			// A View can have only one parent, so a cached page still attached to the container
			// must be removed first or addView throws IllegalStateException.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup)vp;
	        	parent.removeView(view);
	        }

			container.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
			    @Override
	            public void onClick(View v) {
				    if(mListItem != null && !mListItem.isEmpty() && position >= 0 && position < mListItem.size()) {
					    new ImageShowWindow(getContext()).showImages(mPhotos, mPhotos, pos);
				    }
			    }
			});
			return view;
		}

	}
	
	
	private void updateImageBannerViewHeight(boolean isVertical) {
		// mRootView is this view (inflate with a root returns that root), so a parent must already
		// have given it layout params.
		ViewGroup.LayoutParams params = mRootView.getLayoutParams();
		
		int margin = getResources().getDimensionPixelOffset(R.dimen.content_detail_banner_margin);
		params.width = DisplayUtil.dip2px(ImageDisplayHelper.screenW);
		if(isVertical) {
			type = ImageDisplayHelper.EImageType.TYPE_CONTENT_DETAIL_PICTURE_VERTICAL;
			// Height follows the content width minus both margins: width 1080 with a margin of 24
			// gives 1032 * 5 / 4 = 1290 for vertical, or 1032 * 3 / 4 = 774 for horizontal.
			params.height = (params.width - (margin * 2)) * 5 / 4;
		}
		else {
			type = ImageDisplayHelper.EImageType.TYPE_CONTENT_DETAIL_PICTURE_HORIZONTAL;
			params.height = (params.width - (margin * 2)) * 3 / 4;
		}
		
		mRootView.setLayoutParams(params);
	}
	
	
	/**
	 * Created on the thread that builds the view, so the size result from the background load is
	 * applied and the pages built on that thread; msg.obj is true for a vertical image.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean isVertical = (Boolean) msg.obj;
			updateImageBannerViewHeight(isVertical);
			showImages();
		};
	};

	private void getFirstImageType(String imageUrl) {
		//	GIF图片直接按横图处理
		if(ImageUtils.isGifUrl(imageUrl)) {
			updateImageBannerViewHeight(false);
    		showImages();
		}
		else {
			int index = imageUrl.indexOf("&size=");
			if(index < 0) {
				new DownloadImageTask().execute(imageUrl);
			}
			else {
				// Takes everything after the marker, so "&size=800x600" gives 800 and 600, which
				// is horizontal. Later parameters break the parse: "640x960&q=1" makes "960&q=1",
				// parseInt throws, and the catch falls back to horizontal.
				String size = imageUrl.substring(index + "&size=".length());
				String[] sizeStrings = size.split("x");
				if(2 > sizeStrings.length) {
					new DownloadImageTask().execute(imageUrl);
				}
				else {
					try {
						// Only a width strictly greater than the height counts as horizontal, so a
						// square 600x600 URL gets the vertical layout.
						if(Integer.parseInt(sizeStrings[0]) > Integer.parseInt(sizeStrings[1])) {
							updateImageBannerViewHeight(false);
							showImages();
						}
						else {
							updateImageBannerViewHeight(true);
				    		showImages();
						}
					} catch (Exception e) {
						e.printStackTrace();
						updateImageBannerViewHeight(false);
						showImages();
					}
				}
				
			}
		}
	}
	
	
	/**
	 * loadImage only starts the load; the result arrives later in the listener, which always posts
	 * exactly one message.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Void> {
		
		@Override
		protected Void doInBackground(String... urls) {
			ImageLoader.getInstance().loadImage(urls[0], new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Message msg = Message.obtain();
					// A missing bitmap or a failed load falls back to horizontal, and a square
					// loaded image also counts as horizontal here because of >=.
					if(loadedImage == null) {
						msg.obj = false;
					}
					else {
						if(loadedImage.getWidth() >= loadedImage.getHeight()) {
							msg.obj = false;
						}
						else {
							msg.obj = true;
						}
					}
					mHandler.sendMessage(msg);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					Message msg = Message.obtain();
					msg.obj = false;
					mHandler.sendMessage(msg);
				}
			});
			return null;
		}
	}
}
