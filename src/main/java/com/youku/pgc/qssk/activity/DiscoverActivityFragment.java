/*
 * Builds the discover tab: a pull-to-refresh list fed by the CMS item list for the discover page,
 * plus entry points for a QR scanner, the message screen and a search window. initView(View) wires
 * the views and creates the data set with a listener that updates the list's refresh and load-more
 * state. It then binds one data source to both the list and the adapter and starts the first load.
 * Each entry point first increments its own statistics counter. A pull-down refresh reloads the
 * same source.
 */
package com.youku.pgc.qssk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseFragment;
import com.youku.framework.db.StatisDatabaseHelper;
import com.youku.framework.ui.widget.view.DropDownListView;
import com.youku.pgc.R;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.base.LoadMoreListView;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;
import com.youku.pgc.cloudapi.base.CloudApiDataset;
import com.youku.pgc.cloudapi.base.Config;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.cms.CmsReqs;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.barcode.ZBarCodeActivity;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.window.SearchWindow;

/**
 * 发现
 * 
 */
public class DiscoverActivityFragment extends BaseFragment implements DropDownListView.IXListViewListener {
	
	private View mLayoutBefore;
	private View  mLayoutAfter;
	private LoadMoreListView mListVwDiscover;
	
	private View mTopView;
	private BaseCloudDataSource mDiscoverDataSource;
	private BaseAdapter mAdapter;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void initNotice(View rootView) {
		// Hands the message text view to NoticeMgr for the notice-box notice.
		NoticeMgr.noticeBindTextView(ENoticeType.E_NOTICE_BOX, null, (TextView) rootView.findViewById(R.id.ttVwMsg));
	}


	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Not attached to the container, because the view is returned to the caller.
		View v = inflater.inflate(R.layout.discover_tab_fragment, container, false);
		initView(v);
		
		initNotice(v);
		return v;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private void initView(View v){
		mLayoutBefore = v.findViewById(R.id.layoutBefore);
		mLayoutAfter = v.findViewById(R.id.layoutAfter);
		mListVwDiscover = (LoadMoreListView)v.findViewById(R.id.listVwDiscover);
		mTopView = v.findViewById(R.id.topView);
		mListVwDiscover.setVerticalScrollBarEnabled(false);
		mListVwDiscover.setXListViewListener(this);
		// Pull-up loading and the footer are enabled so the list can show load-more and
		// no-more-data states.
		mListVwDiscover.setPullLoadEnable(true);
		mListVwDiscover.setIsFooterReady(true);
		mListVwDiscover.setDivider(null);
		// Retry reloads the current source. The source is created further down in this method,
		// hence the null check.
		mListVwDiscover.setOnRetryListener(new DropDownListView.OnRetryListener() {
			
			@Override
			public void onRetry() {
				if(mDiscoverDataSource != null){
					mDiscoverDataSource.loadData();
				}
				
			}
		});
				mLayoutBefore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatisDatabaseHelper.incStaticValue("1_qrcode", 1);
						ZBarCodeActivity.openActivity(getActivity(), 1);
					}
				});
				mLayoutAfter.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatisDatabaseHelper.incStaticValue("1_msg", 1);
						// When checkAndLoginIn returns false, the message screen is not opened.
						if (!User.checkAndLoginIn()) {
							return;
						}
						Intent  intent = new Intent(getActivity(), MyMessageActivity3.class);
						startActivity(intent);
					}
				});
				
				CloudApiDataset.DataSourceListener dataSourceListener = new CloudApiDataset.DataSourceListener() {

							@Override
							public void onLoadDataFailed(EApi api, CloudApiDataset.DataSourceError error) {
								mListVwDiscover.stopRefresh();
								if (error == CloudApiDataset.DataSourceError.NODATA
										|| error == CloudApiDataset.DataSourceError.NOMORE_DATA_ERROR) {
									mListVwDiscover.setNoMoreData(true);
								} else {
									mListVwDiscover.stopLoadMore(false);
								}
							}

							@Override
							public void onLoadDataSuccess(EApi api) {
								// Success stops both indicators and redraws the adapter from the
								// shared source.
								mListVwDiscover.stopRefresh();
								mListVwDiscover.stopLoadMore();
								mAdapter.notifyDataSetChanged();
							}

							@Override
							public void onLoadMore(EApi api) {
								 // Paging is driven through this callback of the data source, not
								 // through the list listener's onLoadMore.
								 mListVwDiscover.startLoadMore();
							}		
				};
				//增加最后一条显示不完全的view
				View footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_footer, mListVwDiscover, false);
				// Added before setAdapter, which older ListView versions require for footer views.
				mListVwDiscover.addFooterView(footer);
				CloudApiDataset discoverDataset = new CloudApiDataset(dataSourceListener, new
						CmsReqs.FeItemList().setName(Config.PAGE_DISCOVER));

			
				mDiscoverDataSource = new BaseCloudDataSource(discoverDataset);
				// The list and the adapter share this one source, so a load reported to the
				// listener is what notifyDataSetChanged redraws.
				mListVwDiscover.bindDataSource(mDiscoverDataSource);
				mListVwDiscover.setHeaderDividersEnabled(false);
				mAdapter = new BaseAdapter(getActivity(), mDiscoverDataSource);
				mListVwDiscover.setAdapter(mAdapter);
				mDiscoverDataSource.refresh();
				
				// Both gaining focus and a click open the search window, so a tap opens it whether
				// it arrives as focus or as a click.
				v.findViewById(R.id.layoutSearch).setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							performSearch(mTopView);
						}
						
					}
				});
				
				v.findViewById(R.id.layoutSearch).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						performSearch(mTopView);
					}
				});
				
	}
	
	/**
	 * The window drops down below the given anchor, here the top view.
	 */
	void performSearch(View ankerView){
		StatisDatabaseHelper.incStaticValue("1_search", 1);
		SearchWindow searchWindow = new SearchWindow(getActivity());
		searchWindow.showAsDropDown(ankerView);
	}

	@Override
	public void onRefresh() {
		// Needs mDiscoverDataSource from initView; the pull-down gesture reloads from the start.
		mDiscoverDataSource.refresh();
	}

	@Override
	public void onLoadMore() {
	}
}
