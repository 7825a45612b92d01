package com.youku.pgc.cloudapi.base;

import com.youku.pgc.cloudapi.CloudApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a paged request page by page: refresh() starts again from the first page (onReset),
 * loadMore() asks for the next one (OnPageNext moves the request on after each reply). Each reply
 * goes to the data source that shows the list, then to the listener.
 */
public class CloudApiDataset {

	public interface DataSourceListener {
		void onLoadDataFailed(EApi api, DataSourceError error);

		void onLoadDataSuccess(EApi api);

		void onLoadMore(EApi api);
	}

	public enum DataSourceError {
		/** The first page is empty. */
		NODATA,
		/** A later page is empty: the list is complete. */
		NOMORE_DATA_ERROR,
		/** The request failed. */
		REQUEST_ERROR,
	}

	private final List<DataSourceListener> mListeners = new ArrayList<DataSourceListener>();
	private final BaseReq mReq;
	BaseCloudDataSource mSource;
	private boolean mLoading;
	private boolean mHasMore = true;
	/** Counts the loads, so that the replies of a load that a refresh replaced are dropped. */
	private int mGeneration;

	public CloudApiDataset(DataSourceListener listener, BaseReq req) {
		addListener(listener);
		mReq = req;
	}

	/** Listeners are called in the order they were added. */
	public void addListener(DataSourceListener listener) {
		if (listener != null) {
			mListeners.add(listener);
		}
	}

	public boolean hasMore() {
		return mHasMore;
	}

	public void refresh() {
		mReq.onReset();
		mHasMore = true;
		load(true);
	}

	public void loadMore() {
		if (mLoading || !mHasMore) {
			return;
		}
		for (DataSourceListener l : mListeners) {
			l.onLoadMore(mReq.mApi);
		}
		load(false);
	}

	private void load(final boolean first) {
		mLoading = true;
		final int generation = ++mGeneration;
		CloudApi.sendReq(mReq, new BaseListener() {
			private boolean mFirst = first;

			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (generation != mGeneration) {
					return resp.mErrorCode;
				}
				if (resp.isSuccess()) {
					int count = mSource == null ? 0 : mSource.onPage(resp, mFirst);
					mFirst = false;
					mReq.OnPageNext(resp);
					if (!resp.mIsUsedCacheData) {
						mLoading = false;
						mHasMore = count > 0;
						if (count > 0) {
							success();
						} else {
							failed(first ? DataSourceError.NODATA : DataSourceError.NOMORE_DATA_ERROR);
						}
					} else {
						success();
					}
				} else {
					mLoading = false;
					if (mSource != null) {
						mSource.onFailed();
					}
					failed(DataSourceError.REQUEST_ERROR);
				}
				return resp.mErrorCode;
			}
		});
	}

	private void success() {
		for (DataSourceListener l : mListeners) {
			l.onLoadDataSuccess(mReq.mApi);
		}
	}

	private void failed(DataSourceError error) {
		for (DataSourceListener l : mListeners) {
			l.onLoadDataFailed(mReq.mApi, error);
		}
	}
}
