package com.youku.pgc.cloudservice;

import android.content.Intent;

import com.youku.framework.base.Application;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.CloudUploader;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.comment.CommentReqs;
import com.youku.pgc.constant.Broadcast;

/**
 * Posts a queued comment (text, and for a media comment a photo it uploads first). It stays queued while the
 * server cannot be reached; once the server has answered, USER_PUBLISH_COMMENT is broadcast with
 * the content id when the comment was taken.
 */
public class AsyncPublishCommentTask extends AsyncTaskMgr.AsyncTask {
	private final CommentReqs.CommentCreate mReq = new CommentReqs.CommentCreate();
	private String mPhotoPath;

	public void setTextComment(String msgId, String text) {
		mReq.msg_id = msgId;
		mReq.text = text;
	}

	/** A comment with the photo at photoPath (a local file, uploaded when the task runs; may be null). */
	public void setMediaComment(String msgId, String text, String photoPath) {
		setTextComment(msgId, text);
		mPhotoPath = photoPath;
	}

	@Override
	public boolean run() {
		if (mPhotoPath != null && mReq.photo == null) {
			mReq.photo = CloudUploader.upload(mPhotoPath, CloudUploader.EUploadType.UPLOAD_PUBLISH_PHOTO);
			if (mReq.photo == null) {
				return false;
			}
		}
		JsonResponse resp = CloudApi.sendReq(mReq);
		if (resp.mErrorCode == ErrorCode.DEFAULT_CONNECT) {
			return false;
		}
		if (resp.isSuccess()) {
			Intent intent = new Intent(Broadcast.USER_PUBLISH_COMMENT);
			intent.putExtra("msg_id", mReq.msg_id);
			Application.getInstance().sendBroadcast(intent);
		}
		return true;
	}
}
