package com.youku.pgc.qssk.datasource;

import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.LayoutRespObj;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.CloudApiDataset;
import com.youku.pgc.qssk.user.User;

import java.util.List;

/**
 * The data source of a CloudContentListView: a paged request with the row shown when it is empty,
 * an optional divider after each item, and, when isNeedLogin, no request without a signed-in user.
 */
public class CloudApiDataSource extends BaseCloudDataSource {

	protected BaseRespObj mDivider;
	protected final boolean mIsNeedLogin;

	public CloudApiDataSource(CloudApiDataset.DataSourceListener listener, BaseReq req, EmptyRespObj empty,
			boolean isNeedLogin) {
		super(new CloudApiDataset(listener, req));
		setEmpty(empty);
		mIsNeedLogin = isNeedLogin;
	}

	/** Without a signed-in user a source that needs one shows its empty row and sends nothing. */
	@Override
	public void refresh() {
		if (mIsNeedLogin && !User.isUserLogin()) {
			showNothing();
			return;
		}
		super.refresh();
	}

	@Override
	public void loadData() {
		if (mIsNeedLogin && !User.isUserLogin()) {
			return;
		}
		super.loadData();
	}

	public void setmDivider(LayoutRespObj divider) {
		mDivider = divider;
	}

	@Override
	protected void addItemAll(List<? extends BaseRespObj> datas) {
		mStartIndex = mListData.size();
		if (datas != null) {
			for (BaseRespObj data : datas) {
				if (data.isNeedShow()) {
					mListData.add(data);
					if (mDivider != null) {
						mListData.add(mDivider);
					}
					checkLocalRepeat(data);
				}
			}
			dealLocalRepeat();
		}
	}

	/** Hook for a source that also shows local items: notes a server item that repeats one. */
	protected void checkLocalRepeat(BaseRespObj data) {
	}

	/** Hook for a source that also shows local items: drops the local items the server now has. */
	protected void dealLocalRepeat() {
	}
}
