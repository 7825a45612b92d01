package com.youku.pgc.cloudapi.base;

import com.youku.framework.base.datasource.BaseDataSource;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.LayoutRespObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a list loaded by a CloudApiDataset. A refresh's first reply replaces the rows; each
 * further page is appended; a page read from the cache is replaced by the server's reply for the
 * same page. While nothing is loaded the list shows the loading row, when the list is empty the
 * empty row. The adapters bound to it are told about every change.
 */
public class BaseCloudDataSource extends BaseDataSource {

	protected final CloudApiDataset mDataset;
	protected List<BaseRespObj> mListData = new ArrayList<BaseRespObj>();
	/** Index of the first row of the last page. */
	protected int mStartIndex;
	private LayoutRespObj mLoadingItem;
	private EmptyRespObj mEmpty;
	private boolean mLoaded;
	private boolean mFromCache;
	private int mTotal = -1;
	private final List<android.widget.BaseAdapter> mAdapters = new ArrayList<android.widget.BaseAdapter>();

	public BaseCloudDataSource(CloudApiDataset dataset) {
		mDataset = dataset;
		dataset.mSource = this;
	}

	public CloudApiDataset getDataset() {
		return mDataset;
	}

	public void refresh() {
		mDataset.refresh();
	}

	/** Loads the next page. */
	public void loadData() {
		mDataset.loadMore();
	}

	public void setLoadingItem(LayoutRespObj item) {
		mLoadingItem = item;
	}

	public void setEmpty(EmptyRespObj empty) {
		mEmpty = empty;
	}

	public void registerAdapter(android.widget.BaseAdapter adapter) {
		if (!mAdapters.contains(adapter)) {
			mAdapters.add(adapter);
		}
	}

	public void notifyDataSetChanged() {
		for (android.widget.BaseAdapter adapter : mAdapters) {
			adapter.notifyDataSetChanged();
		}
	}

	public int getCount() {
		if (mListData.isEmpty()) {
			BaseRespObj row = mLoaded ? mEmpty : mLoadingItem;
			return row == null ? 0 : 1;
		}
		return mListData.size();
	}

	public Object getItem(int position) {
		if (mListData.isEmpty()) {
			return mLoaded ? mEmpty : mLoadingItem;
		}
		return position >= 0 && position < mListData.size() ? mListData.get(position) : null;
	}

	/** The number of items on the server ("total" of the last reply), else the rows loaded. */
	public int getTotal() {
		return mTotal >= 0 ? mTotal : mListData.size();
	}

	public BaseRespObj getItemByObjectId(String id) {
		for (BaseRespObj obj : mListData) {
			if (id != null && id.equals(obj.getObjectId())) {
				return obj;
			}
		}
		return null;
	}

	public void removeItemByObjectId(String id) {
		BaseRespObj obj = getItemByObjectId(id);
		if (obj != null) {
			mListData.remove(obj);
			if (mTotal > 0) {
				mTotal--;
			}
			notifyDataSetChanged();
		}
	}

	/** Called before the first page of a refresh is shown. */
	protected void onReset() {
		mListData.clear();
		mStartIndex = 0;
	}

	protected void addItemAll(List<? extends BaseRespObj> datas) {
		mStartIndex = mListData.size();
		if (datas != null) {
			for (BaseRespObj data : datas) {
				if (data.isNeedShow()) {
					mListData.add(data);
				}
			}
		}
	}

	/** Replaces the rows of the last page (read from the cache) by resq. */
	protected void repalceItemAll(BaseRespArray resq) {
		int start = mStartIndex;
		while (mListData.size() > start) {
			mListData.remove(mListData.size() - 1);
		}
		addItemAll(resq.values());
		mStartIndex = start;
	}

	/** Shows one reply; returns the number of items it held. */
	int onPage(JsonResponse resp, boolean first) {
		List<BaseRespObj> values = resp.mResq instanceof BaseRespArray ? ((BaseRespArray) resp.mResq).values()
				: resp.mResq == null ? Collections.<BaseRespObj>emptyList() : Collections.singletonList(resp.mResq);
		if (first) {
			onReset();
		}
		if (mFromCache && !first && resp.mResq instanceof BaseRespArray) {
			repalceItemAll((BaseRespArray) resp.mResq);
		} else {
			addItemAll(values);
		}
		mFromCache = resp.mIsUsedCacheData;
		mLoaded = true;
		if (resp.mJsonResponse != null && resp.mJsonResponse.has("total")) {
			mTotal = resp.mJsonResponse.optInt("total", -1);
		}
		notifyDataSetChanged();
		return values.size();
	}

	/** Shows the list as loaded and empty. */
	protected void showNothing() {
		onReset();
		mLoaded = true;
		notifyDataSetChanged();
	}

	void onFailed() {
		mLoaded = true;
		notifyDataSetChanged();
	}
}
