/*
 * Shows a fixed menu of message categories separated by dividers and opens the matching notice or
 * letter screen when a row is tapped. onCreate first sets the title and finds the list, then
 * attaches the item-click listener, then fills the adapter. The order matters because the listener
 * and adapter both need mListView from initView.
 */
package com.youku.pgc.qssk.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine.EMessageType;
import com.youku.pgc.cloudapi.community.cms.CmsResps.MessageListItem;
import com.youku.pgc.qssk.adapter.MessageListVwAdapter;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyMessageActivity3 extends BaseActivity implements OnClickListener,OnItemClickListener {


	private ListView mListView;
	/**
	 * Rows in display order; onItemClick reads the tapped position from this list.
	 */
	ArrayList<MessageListItem> mList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
	 
		initView();
		initLisener();
		initAdapter();
	}

	private void initView() {

	     TextView tvTitleTitle = (TextView) findViewById(R.id.tvTitleTitle);
	        // The title view is optional in the layout, so it is set only when found.
	        if (tvTitleTitle != null) {
	            tvTitleTitle.setText("我的消息");
	        }
		
		mListView = (ListView) findViewById(R.id.listVwMe);
	}

	private void initLisener() {		 
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Builds eight rows: a top divider area, then letters, replies, follows and system notices,
	 * with divider lines between them.
	 */
	private void initAdapter() {
		mList = new ArrayList<MessageListItem>();
		//add list
		mList.add(new MessageListItem(EMessageType.MSG_DIVIDER_AREA));	
		mList.add(new MessageListItem(EMessageType.MSG_LETTER));	
		mList.add(new MessageListItem(EMessageType.MSG_DIVIDER_LINE));
		mList.add(new MessageListItem(EMessageType.MSG_REPLAY));
		mList.add(new MessageListItem(EMessageType.MSG_DIVIDER_LINE));
		mList.add(new MessageListItem(EMessageType.MSG_FOLLOW));
		mList.add(new MessageListItem(EMessageType.MSG_DIVIDER_LINE));
		mList.add(new MessageListItem(EMessageType.MSG_SYSTEM));
		MessageListVwAdapter adapter  = new MessageListVwAdapter(this, mList, null);

		// 将适配器添加到ListView上
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
		
	@Override
	public void onClick(View v) {		 
		switch (v.getId()) {
		default:
			break;				
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		 
		// Position 0 is the top divider, so position 1 gives MSG_LETTER and opens
		// MyLetterActivity. Divider rows match no case and do nothing.
		final MessageListItem data = mList.get(position);
		switch (data.type) {		 
		case MSG_LETTER:
			startActivity(new Intent(this, MyLetterActivity.class));
	 		break;
		case MSG_COMMENT:
			startActivity(new Intent(this, NoticeCommentMeActivity.class));
	 		break;
		case MSG_REPLAY:
			startActivity(new Intent(this, NoticeReplyMeActivity.class));
	 		break;
		case MSG_FOLLOW:
			startActivity(new Intent(this, NoticeFollowMeActivity.class));
	 		break;

		case MSG_LIKE:
			startActivity(new Intent(this, NoticeLikeMeActivity.class));
	 		break;

		case MSG_SYSTEM:
			startActivity(new Intent(this, NoticeSystemNoticeActivity.class));
	 		break;
		}		
	}	
}
