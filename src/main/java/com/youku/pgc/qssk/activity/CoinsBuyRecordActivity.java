/*
 * Shows a paged list of coin detail records limited to the decrease (spending) operation, every
 * row drawn with one item layout. onCreate must run initView first, because initAdapter binds its
 * request, empty-state hint and adapter to the list view found there and then starts the first
 * load.
 */
package com.youku.pgc.qssk.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsDefine;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsReq;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.tpl.CloudContentListView;

/**
 * 花币购买记录
 * 
 */
public class CoinsBuyRecordActivity extends BaseActivity {

	private CloudContentListView tvBuyRecordListView;

	BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coins_buy_record_activity);
		initView();
		initAdapter();
	}

	private void initView() {
		((TextView) findViewById(R.id.tvTitle)).setText("消费记录");
		tvBuyRecordListView = (CloudContentListView) findViewById(R.id.tvBuyRecordListView);
	}

	private void initAdapter() {
		CoinsReq.GetDetailsReq req = new CoinsReq.GetDetailsReq();

		// The enum's ordinal position is what gets sent, so reordering the constants of
		// CoinsOperationEnum changes which operation the server is asked for.
		req.operation = CoinsDefine.CoinsOperationEnum.DECREASE.ordinal();
		req.count = 20;

		mAdapter = new BuyRecordAdapter(this);

		// The list view owns loading from here on; refresh() on the value returned by
		// addDataSource starts the first request, and the hint string is used as the empty
		// response.
		tvBuyRecordListView.addDataSource(req, new EmptyRespObj(R.string.coins_buy_record_hint), mAdapter).refresh();
	}

	private static class BuyRecordAdapter extends ListVwBaseAdapter {

		public BuyRecordAdapter(Context context) {
			super(context, null);
		}

		@Override
		protected int findLayoutId(Object vo, int pos) {
			return R.layout.view_coins_detail_item;
		}
	}
};
