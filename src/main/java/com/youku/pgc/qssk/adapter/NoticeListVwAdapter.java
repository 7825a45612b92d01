/*
 * Chooses row layouts for a notice list holding two kinds of object: history notices, whose layout
 * depends on the notice type and on the message or comment they point to, and system notices,
 * which always use the system layout. findLayoutId dispatches on the object's class and
 * findLayoutIdFromTarget resolves history notices.
 */
package com.youku.pgc.qssk.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NoticeListVwAdapter extends ListVwBaseAdapter {
	
	@SuppressWarnings("unused")
	private final String TAG="OrderListVwAdapter";
	
	public NoticeListVwAdapter(Context ctx, View.OnClickListener clk) { 
		super(ctx,clk); 
	}

	@Override
	protected int findLayoutId(Object dt, int position) {
		int reid = 0 ;
		
		// Objects of any other class get layout id 0.
		if(dt instanceof NoticeResps.NoticeHistoryResp)
			reid = findLayoutIdFromTarget((NoticeResps.NoticeHistoryResp)dt) ;
		else if(dt instanceof NoticeResps.NoticeSysResp)
			reid = R.layout.item_notice_system ;
		
		return reid ;
	}
	
	protected int findLayoutIdFromTarget(NoticeResps.NoticeHistoryResp dt) {
		int reid = R.layout.item_notice_text ;
		boolean is_deleted = false ;
		
		switch(dt.type) {
		case NOTICE_FOLLOW: reid = R.layout.item_notice_follow; break ;
		
		case NOTICE_LIKE:
		case NOTICE_COMMENT:
		case NOTICE_REPLAY:
		{
			// Stays null when the target is neither a Message nor a Comment, so the text layout
			// set above is kept.
			CommunityDefine.EContentType type = null ;
			
			if(dt.target_object instanceof CommunityResps.Message) {
				CommunityResps.Message msg = (CommunityResps.Message)dt.target_object ;
				// A transmitted message is laid out as text whatever its own content type.
				if(msg.is_transmit)
					type = CommunityDefine.EContentType.TYPE_TEXT ;
				else
					type = msg.type ;
				is_deleted = msg.isDelete() ;
			}
			else if(dt.target_object instanceof CommunityDefine.Comment) {
				type = ((CommunityDefine.Comment)dt.target_object).type ;
				is_deleted = ((CommunityDefine.Comment)dt.target_object).isDelete() ;
			}
				
			// Deleted targets fall back to text; otherwise a comment notice on a non-deleted
			// Comment of TYPE_PHOTO, for example, resolves to item_notice_media.
			if(is_deleted) {
				reid = R.layout.item_notice_text ;
			}
			else if(null!=type) {
				switch(type) {
				case TYPE_TEXT: reid = R.layout.item_notice_text;break;
				
				case TYPE_ARTICLE: 
				case TYPE_PHOTO:
				case TYPE_VIDEO:
					reid = R.layout.item_notice_media; break;
					
				default:
				}
			}
			
		}break ;
		
		case NOTICE_SYSTEM: reid = R.layout.item_notice_system; break ;
		
		default:
		}
		
		return reid ;
	}

}
