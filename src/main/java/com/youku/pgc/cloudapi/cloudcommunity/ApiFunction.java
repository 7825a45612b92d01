package com.youku.pgc.cloudapi.cloudcommunity;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.cloudapi.community.like.LikeReqs;

import java.util.Map;

/**
 * Calls of the content detail screens. Each hands the raw reply to its Callback on the main
 * thread: onStart, then onSuccess with the reply or onFailed with the error code.
 */
public class ApiFunction {

	public interface Callback {
		void onStart();

		void onSuccess(SimpleJsonResponse response);

		void onFailed(int errorId);
	}

	/** A content item by id, counted as one more view; data is the item. */
	public static void messageFeGetWithView(String id, Callback callback) {
		send(new MessageGet(EApi.MESSAGE_FE_GET_WITH_VIEW, id), callback);
	}

	/** A content item by id with the current user's state (favorite); data is the item. */
	public static void messageGetWithUser(String id, Callback callback) {
		send(new MessageGet(EApi.MESSAGE_GET_WITH_USER, id), callback);
	}

	/** Likes object id; type 1 is a content item. */
	public static void likeCreate(String id, int type, Callback callback) {
		LikeReqs.LikeCreate req = new LikeReqs.LikeCreate();
		req.oid = id;
		req.type = CommunityDefine.ELikeType.values()[type - 1];
		send(req, callback);
	}

	/** Takes back the like of object id; type 1 is a content item. */
	public static void likeCancel(String id, int type, Callback callback) {
		LikeReqs.LikeCancle req = new LikeReqs.LikeCancle();
		req.oid = id;
		req.type = CommunityDefine.ELikeType.values()[type - 1];
		send(req, callback);
	}

	private static void send(BaseReq req, final Callback callback) {
		CloudApi.sendReq(req, new BaseListener() {
			private JsonResponse mResp;

			@Override
			public void onPreGet() {
				callback.onStart();
			}

			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				mResp = resp;
				return resp.mErrorCode;
			}

			@Override
			public void onSuccess() {
				callback.onSuccess(new SimpleJsonResponse(mResp.mJsonResponse));
			}

			@Override
			public void onFailed(ErrorCode code) {
				callback.onFailed(code.code);
			}
		});
	}

	static class MessageGet extends CommunityReqs {
		final String msgId;

		MessageGet(EApi api, String msgId) {
			setApi(api);
			this.msgId = msgId;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("msg_id", msgId);
		}
	}
}
