/*
 * Lists the emoticon packs the user owns: a header row, then a list filled by a cloud request for
 * the user's EMOJI items, with an empty-state message when there are none.
 */
package com.youku.pgc.qssk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.qssk.adapter.MyEmoticonListAdapter;
import com.youku.pgc.qssk.tpl.CloudContentListView;
import com.youku.pgc.qssk.tpl.ItemMyEmoticonHeader;

public class MyEmoticonActivity extends BaseActivity{
	CloudContentListView mListVwContent;	
	private MyEmoticonListAdapter mAdapter;

	 
	/**
	 * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a
	 * context that is not an activity.
	 */
	static public void openActivity(Context context){
		 if(context == null) return;
		 Intent intent =  new Intent(context, MyEmoticonActivity.class);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 context.startActivity(intent);  
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_emoticon_activity);
		
		initView();
		initAdapter();
	}

	private void initView() {
		mListVwContent = (CloudContentListView)findViewById(R.id.listVwContent);
		// The header is added before the data source is attached in initAdapter.
		mListVwContent.addHeaderView(new ItemMyEmoticonHeader(this));
	}
	
	private void initAdapter() {
		// The request lists the current user's items, narrowed to the EMOJI category.
		ItemsReqs.ListItemByUser listItemReq = new ItemsReqs.ListItemByUser();
		listItemReq.category = ItemsDefine.EItemCategory.EMOJI;
		mAdapter = new MyEmoticonListAdapter(this, null);
		// Links the request, the empty-state message and the adapter to the list view, then
		// refresh() starts the first load right away.
		mListVwContent.addDataSource(listItemReq, new EmptyRespObj(R.string.order_empty_emoticon_package), mAdapter, false).refresh();
	}

}
