/*
 * Shows the "my coins" screen: a CoinsActivityHeader above a list of coin detail rows loaded by a
 * GetDetailsReq limited to increase operations. onCreate builds the header and attaches the data
 * source; onResume reloads the list and the header's balance and sign-in state, so returning from
 * the check-in or mall screens shows current values.
 */
package com.youku.pgc.qssk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsDefine;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsReq;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.datasource.CloudApiDataSource;
import com.youku.pgc.qssk.tpl.CloudContentListView;

public class CoinsActivity extends BaseActivity {

	private CloudContentListView tvCoinsDetailListView;
	private CoinsActivityHeader coinsActivityHead;
     BaseAdapter mAdapter;
     
     CloudApiDataSource  mDatasource;
	/**
	 * Does nothing when given a null context.
	 */
	public static void openActivity(Context context) {
		if (context != null) {
			context.startActivity(new Intent(context, CoinsActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coins_activity);
		initView();
		initData();
	}

	private void initView() {
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText("我的金币");
		tvCoinsDetailListView = (CloudContentListView) findViewById(R.id.tvCoinsDetailListView);
		coinsActivityHead = new CoinsActivityHeader(this);
	}

	private void initData() {
		CoinsReq.GetDetailsReq req = new CoinsReq.GetDetailsReq();
		// The server is sent the enum's ordinal, so reordering CoinsOperationEnum would change
		// which operation is requested.
		req.operation = CoinsDefine.CoinsOperationEnum.INCREASE
				.ordinal();
		mAdapter = new CoinsDetailsAdapter(this);
		// The header is added before the data source is attached, so it sits above the detail
		// rows.
		tvCoinsDetailListView.addHeaderView(coinsActivityHead);
		mDatasource = tvCoinsDetailListView.addDataSource(
				req,
				new EmptyRespObj(R.string.coins_details_hint),
				mAdapter);
		mDatasource.refresh();
		// Further pages are not loaded automatically as the user scrolls.
		tvCoinsDetailListView.setAutoLoadMoreEnable(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		
		if(mDatasource != null)
		{
		  mDatasource.refresh();
		}
		
		if(coinsActivityHead != null)
		{
		   coinsActivityHead.initData();
		}
	}


	/**
	 * Every row uses the same coin-detail layout, whatever its content or position.
	 */
	private static class CoinsDetailsAdapter extends ListVwBaseAdapter {
		public CoinsDetailsAdapter(Context context) {
			super(context, null);
		}

		@Override
		protected int findLayoutId(Object content, int position) {
			return R.layout.view_coins_detail_item;
		}


	}
}
