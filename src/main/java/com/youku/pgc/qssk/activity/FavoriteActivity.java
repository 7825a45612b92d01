/*
 * Shows the signed-in user's favorites in a server-backed list and sets the favorites badge count
 * to zero when the screen opens. onCreate wires up three things: a favorites request, an
 * empty-list notice, and an adapter that picks each row's layout through layoutOf. It then
 * refreshes at once. The list is also registered for content-delete events, and onDestroy undoes
 * that registration.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.favorite.FavoriteReqs;
import com.youku.pgc.cloudapi.community.favorite.FavoriteResps;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.tpl.CloudContentListView;

/**
 * The signed-in user's favorites, a row of ItemViewFavorite each, laid out by the kind of the
 * favorite message.
 */
public class FavoriteActivity extends BaseActivity {

	private CloudContentListView mVmListVw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.favorite_title);
		NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ME_FAVORITE, null, 0);
		mVmListVw = (CloudContentListView) findViewById(R.id.listViewTpl);
		// Paired with the unregister call in onDestroy, so the receiver does not outlive the
		// activity.
		mVmListVw.registerContentDeleteReceiver(this);
		mVmListVw.addDataSource(new FavoriteReqs.FavoriteList(), new EmptyRespObj(R.string.order_empty_notice_favorite),
				new ListVwBaseAdapter(this, null) {
					@Override
					protected int findLayoutId(Object data, int position) {
						// Any row object that is not a FavoriteResp gets 0 instead of a layout id.
						return data instanceof FavoriteResps.FavoriteResp ? layoutOf((FavoriteResps.FavoriteResp) data) : 0;
					}
				}, true).refresh();
	}

	@Override
	protected void onDestroy() {
		mVmListVw.unregisterContentDeleteReceiver(this);
		super.onDestroy();
	}

	static int layoutOf(FavoriteResps.FavoriteResp favorite) {
		CommunityResps.Message msg = (CommunityResps.Message) favorite.content;
		// Reshared messages and messages with no type both use the share layout. Testing null here
		// also keeps the switch below from seeing a null enum, which would throw.
		if (msg.is_transmit || msg.type == null) {
			return R.layout.item_favorite_share;
		}
		switch (msg.type) {
		case TYPE_PHOTO:
			return R.layout.item_favorite_image;
		case TYPE_VIDEO:
			return R.layout.item_favorite_video;
		case TYPE_ARTICLE:
			return R.layout.item_favorite_article;
		case TYPE_SUBJECT:
			return R.layout.item_favorite_share;
		// Any type not listed falls back to the text layout; TYPE_SUBJECT is routed to the share
		// layout like reshares.
		default:
			return R.layout.item_favorite_text;
		}
	}
}
