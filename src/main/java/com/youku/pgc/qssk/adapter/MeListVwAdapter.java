/*
 * Feeds the personal-page list from a caller-supplied list of MeListItem rows, where each row's
 * type enum decides both its recycling view type and its layout. Rows of the same type share
 * recycled views because getItemViewType returns the type's ordinal, which Android expects to stay
 * below getViewTypeCount. initNoticeUI binds three notice counters (messages, favorites, settings)
 * to text views found inside the given parent.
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
public class MeListVwAdapter extends ListVwBaseAdapter {
	
	private final String TAG="OrderListVwAdapter";
	/**
	 * Held by reference, not copied, so later edits the caller makes to this list change what
	 * getCount and getItem report; null counts as an empty list.
	 */
	ArrayList<CmsResps.MeListItem> mListData = null;
	
	public MeListVwAdapter(Context ctx, ArrayList<CmsResps.MeListItem> data, View.OnClickListener onClk) { 
		super(ctx,onClk); 
		
		mListData = data ;
	}
	
	@Override
	public int getCount() { return (null==mListData)?0:mListData.size(); }

	@Override
	public Object getItem(int position) {
		AdapterSafeCheck.checkGetItem(this, position) ;
		return (null==mListData)?null:mListData.get(position) ;
	}

	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public int getItemViewType(int position) {
		// A null list gives type 0; otherwise the row type's ordinal is computed first, then
		// handed to AdapterSafeCheck with the position before it is returned.
		int ivt = (null==mListData) ? 0 : mListData.get(position).type.ordinal();
		AdapterSafeCheck.checkGetItemViewType(this, position, ivt) ;
		return ivt ;
	}

	@Override
	public int getViewTypeCount() {
		return CommunityDefine.EMeType.ME_MAX.ordinal();
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent) ;
	}
	
	@Override protected void initNoticeUI(ViewGroup parent) {
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_MSG, null, (TextView) parent.findViewById(R.id.ttVwNoticeNews)) ;
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_FAVORITE, null, (TextView) parent.findViewById(R.id.ttVwNoticeFavorite)) ;
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME_SETTING, null, (TextView) parent.findViewById(R.id.ttVwNoticeSetting)) ;
	}

	@Override
	protected int findLayoutId(Object dt, int position) {
		// Objects that are not MeListItem, and types with no case below, keep this default
		// access-row layout; both divider types reuse shared divider layouts, e.g. ME_DIVIDER_LINE
		// gets divider_item.
		int reid = R.layout.item_me_access ;
		
		if(dt instanceof CmsResps.MeListItem) {
			CmsResps.MeListItem dataItem = (CmsResps.MeListItem)dt ;
			
			switch(dataItem.type) {
			case ME_INFO: reid = R.layout.item_me_info; break ;
			case ME_NEWS: reid = R.layout.item_me_news; break ;
			case ME_FAVORITE: reid = R.layout.item_me_favorite;break ;
			case ME_SETTING: reid = R.layout.item_me_setting; break ;
			case ME_CHECK_IN: reid = R.layout.item_me_check_in; break ;
			case ME_COINS: reid = R.layout.item_me_coins; break ;
			case ME_EMOTICONS_MALL: reid = R.layout.item_me_mall; break ;
			case ME_PUBLISH: reid = R.layout.item_me_publish; break;
			case ME_DOWNLOAD: reid = R.layout.item_me_download; break;
			case ME_DIVIDER_LINE: reid = R.layout.divider_item;break;
			case ME_DIVIDER_AREA: reid = R.layout.divider_area_publish;break;
			default:
			}
		}
		
		return reid ;
	}

}
