/*
 * Feeds the message-centre list from a caller-supplied list of MessageListItem rows, letting each
 * row's type enum pick both its recycling view type and its layout. getItemViewType returns the
 * type's ordinal, which Android expects to stay below getViewTypeCount, the ordinal of MAX.
 * initNoticeUI binds four notice counters (letters, replies, follows, system) to text views looked
 * up by id inside the given parent.
 */
package com.youku.pgc.qssk.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.framework.base.adapter.AdapterSafeCheck;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.cms.CmsResps;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MessageListVwAdapter extends ListVwBaseAdapter {
	
	@SuppressWarnings("unused")
	private final String TAG="MessageListVwAdapter";
	/**
	 * Kept by reference rather than copied; a null list makes getCount return 0 and getItem return
	 * null.
	 */
	ArrayList<CmsResps.MessageListItem> mListData = null;
	
	public MessageListVwAdapter(Context ctx, ArrayList<CmsResps.MessageListItem> data, View.OnClickListener onClk) { 
		super(ctx,onClk); 
		
		mListData = data ;
	}
	
	@Override
	public int getCount() { return (null==mListData)?0:mListData.size(); }

	@Override
	public Object getItem(int position) {
		AdapterSafeCheck.checkGetItem(this, position) ;
		// The position goes to AdapterSafeCheck before the list is read.
		return (null==mListData)?null:mListData.get(position) ;
	}

	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public int getItemViewType(int position) {
		// A null list yields type 0; otherwise the row type's ordinal is computed and passed to
		// AdapterSafeCheck with the position before being returned.
		int ivt = (null==mListData) ? 0 : mListData.get(position).type.ordinal();
		AdapterSafeCheck.checkGetItemViewType(this, position, ivt) ;
		return ivt ;
	}

	@Override
	public int getViewTypeCount() {
		return CommunityDefine.EMessageType.MAX.ordinal();
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent) ;
	}
	
	@Override protected void initNoticeUI(ViewGroup parent) {
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_MSG_LETTER, null, (TextView) parent.findViewById(R.id.ttVwNoticeLetters)) ;
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_MSG_REPLY, null, (TextView) parent.findViewById(R.id.ttVwNoticeReply)) ;
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_MSG_FOLLOW, null, (TextView) parent.findViewById(R.id.ttVwNoticeFollow)) ;
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_MSG_SYSTEM, null, (TextView) parent.findViewById(R.id.ttVwNoticeSystem)) ;
	}

	@Override
	protected int findLayoutId(Object dt, int position) {
		// The access-row layout stays for objects that are not MessageListItem and for types
		// without a case, while both divider types reuse shared divider layouts, e.g.
		// MSG_DIVIDER_AREA maps to divider_area_publish.
		int reid = R.layout.item_me_access ;
		
		if(dt instanceof CmsResps.MessageListItem) {
			CmsResps.MessageListItem dataItem = (CmsResps.MessageListItem)dt ;
			
			switch(dataItem.type) {
			case MSG_LETTER: reid = R.layout.item_message_letter; break ;
			case MSG_REPLAY: reid = R.layout.item_message_replay ;break ;
			case MSG_FOLLOW: reid = R.layout.item_message_follow; break ;
			case MSG_SYSTEM: reid = R.layout.item_message_system; break ;
			case MSG_COMMENT: reid = R.layout.item_message_comment;break ;
			case MSG_LIKE: reid = R.layout.item_message_like;break ;
			case MSG_DIVIDER_LINE: reid = R.layout.divider_item;break;
			case MSG_DIVIDER_AREA: reid = R.layout.divider_area_publish;break;
			default:
			}
		}
		
		return reid ;
	}

}
