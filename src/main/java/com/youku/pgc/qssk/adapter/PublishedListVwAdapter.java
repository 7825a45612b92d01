/*
 * Chooses a row layout for each published message in a list from its transmit flag and content
 * type, with an unknown-item layout for anything else.
 */
package com.youku.pgc.qssk.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityResps;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PublishedListVwAdapter extends ListVwBaseAdapter {
	
	@SuppressWarnings("unused")
	private final String TAG="OrderListVwAdapter";
	
	public PublishedListVwAdapter(Context ctx, View.OnClickListener clk) { 
		super(ctx,clk); 
	}

	@Override
	protected int findLayoutId(Object dt, int position) {
		// Kept for objects that are not Message and for content types without a case.
		int reid = R.layout.item_common_unknown ;
		
		if(dt instanceof CommunityResps.Message) {
			CommunityResps.Message dataItem = (CommunityResps.Message)dt ;
			
			// A transmitted message uses the share layout whatever its type, the same layout
			// TYPE_SUBJECT gets below.
			if(dataItem.is_transmit)
				reid = R.layout.item_publish_share ;
			else {
				switch(dataItem.type) {
				case TYPE_TEXT: reid = R.layout.item_publish_text ; break ;
				case TYPE_PHOTO: reid = R.layout.item_publish_image ; break ;
				case TYPE_VIDEO: reid = R.layout.item_publish_video ; break ;
				case TYPE_SUBJECT: reid = R.layout.item_publish_share ; break ;
				case TYPE_ARTICLE: reid = R.layout.item_publish_article ; break ;
				default:
				}
			}
			
		}
		
		return reid ;
	}

}
