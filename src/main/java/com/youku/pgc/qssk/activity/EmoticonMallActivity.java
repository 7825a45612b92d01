/*
 * Lists emoji items from the mall whose status is NORMAL, below a header view, with a link to the
 * user's own emoticon packages. initAdapter creates the data source through the list view and
 * keeps it, so that onResume can reload the list.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.qssk.adapter.MallItemListAdapter;
import com.youku.pgc.qssk.datasource.CloudApiDataSource;
import com.youku.pgc.qssk.tpl.CloudContentListView;
import com.youku.pgc.qssk.tpl.EmoticonMallHeader;

/**
 * 表情商城
 * 
 */
public class EmoticonMallActivity extends BaseActivity implements View.OnClickListener {

	private CloudApiDataSource mDataset;
	private CloudContentListView mListVwContent;
	private BaseAdapter mAdapter;
	private TextView mTvMyEmoticonPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emoticon_mall_activity);
		initView();
		initAdapter();
	}

	private void initView() {
		mTvMyEmoticonPackage = (TextView) findViewById(R.id.tvMyEmoticonPackage);
		mListVwContent = (CloudContentListView) findViewById(R.id.listVwContent);
		mListVwContent.addHeaderView(new EmoticonMallHeader(this));
		mTvMyEmoticonPackage.setOnClickListener(this);
	}

	private void initAdapter() {
		ItemsReqs.ListItem listItemReq = new ItemsReqs.ListItem();
		// Only the EMOJI category is requested, with status NORMAL.
		listItemReq.category = ItemsDefine.EItemCategory.EMOJI;
		listItemReq.status = ItemsDefine.EItemStatus.NORMAL;

		mAdapter = new MallItemListAdapter(this, null);

		// The returned source is kept in mDataset so that onResume can reload it; the empty-state
		// string is used when no items come back.
		mDataset = mListVwContent.addDataSource(listItemReq, new EmptyRespObj(R.string.order_empty_emoticon_package), mAdapter, false);
		mDataset.refresh();
		
		mListVwContent.registerContentDeleteReceiver(this);
	}

	@Override
	public void onClick(View v) {
		// Only tvMyEmoticonPackage has this listener, so other ids fall through to default.
		switch (v.getId()) {
		case R.id.tvMyEmoticonPackage:
			MyEmoticonActivity.openActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the activity returns to the foreground, for example when coming back
		// from the my-emoticon screen.
		if (mDataset != null) {
			mDataset.refresh();
		}
	}
};
