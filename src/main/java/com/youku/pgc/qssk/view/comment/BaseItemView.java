/*
 * One comment row, bound to a CommentItem by updateData, which stores its CommentDto for all the
 * click handlers set up in initView. Tapping the avatar or name opens the author's home screen,
 * and tapping the photo opens it full screen. The bar's like and reply actions both require
 * sign-in first. Both go through sendChange, which sends the request and, on success, broadcasts
 * the returned comment as JSON; the row itself is not changed here. Replies are typed into an
 * input owned by the list view given to setCommentListView.
 */
package com.youku.pgc.qssk.view.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.emoticons.EmoticonsUtils;
import com.youku.framework.base.BaseView;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudcommunity.CommentDto;
import com.youku.pgc.cloudapi.community.comment.CommentReqs;
import com.youku.pgc.cloudapi.community.comment.CommentResps;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.view.content.comment.CommentItemBarView;
import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.Collections;

/**
 * One comment row: the author, the time, the text with its emoticons, a media comment's photo,
 * the replies, and a bar to like the comment or reply to it. A like or reply sends the changed
 * comment as a COMMENT_CHANGE broadcast, which the list uses to update the row.
 */
public class BaseItemView extends BaseView {
	private ViewUserAvatar mAvatar;
	private TextView mTxtVwName;
	private TextView mTxtVwTime;
	private TextView mTxtVwText;
	private ImageView mImgVwPhoto;
	private TextView mTxtVwReplyInfo;
	private CommentItemBarView mBarView;

	/**
	 * Owner of the reply input; without it, the reply button does nothing.
	 */
	private BaseCommentListView mListView;
	/**
	 * The comment currently shown, null until the first updateData. Every handler reads it at tap
	 * time, so a recycled row acts on its latest comment.
	 */
	private CommentDto mCommentDto;

	public BaseItemView(Context context) {
		super(context);
	}

	public void setCommentListView(BaseCommentListView listView) {
		mListView = listView;
	}

	@Override
	public void inflater(Context context) {
		// Inflates into this view itself, so the ids looked up in initView are this view's
		// descendants.
		LayoutInflater.from(context).inflate(R.layout.content_comment_item, this);
	}

	@Override
	protected void initView() {
		mAvatar = (ViewUserAvatar) findViewById(R.id.viewUserAvatar);
		mTxtVwName = (TextView) findViewById(R.id.txtVwName);
		mTxtVwTime = (TextView) findViewById(R.id.txtVwTime);
		mTxtVwText = (TextView) findViewById(R.id.txtVwContent);
		mImgVwPhoto = (ImageView) findViewById(R.id.vwGrpImg);
		mTxtVwReplyInfo = (TextView) findViewById(R.id.txtVwReplyInfo);
		mBarView = (CommentItemBarView) findViewById(R.id.vwGrpOp);

		OnClickListener userListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting the home screen needs an Activity context; a row not yet bound, or a
				// comment whose user is invalid, ignores the tap.
				if (mCommentDto != null && mCommentDto.user.isValid() && mmContext instanceof Activity) {
					UserHomeActivity.startMe((Activity) mmContext, mCommentDto.user);
				}
			}
		};
		mAvatar.setOnClickListener(userListener);
		mTxtVwName.setOnClickListener(userListener);
		mImgVwPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The photo is shown on its own, opened at index 0 of a one-item list.
				new ImageShowWindow(mmContext).showImages(Collections.singletonList(mCommentDto.photo), 0);
			}
		});
		mBarView.setLikeListener(new CommentItemBarView.CommentItemLikeListener() {
			@Override
			public void onLike() {
				// checkAndLoginIn runs first, so a signed-out user is sent to the sign-in screen
				// and nothing is sent. An already liked comment also sends nothing.
				if (User.checkAndLoginIn() && mCommentDto != null && !mCommentDto.liked) {
					CommentReqs.CommentLike req = new CommentReqs.CommentLike();
					req.cmt_id = mCommentDto.commentId;
					// A null success text means a like shows no success toast.
					sendChange(req, null);
				}
			}
		});
		mBarView.setPublishListener(new CommentItemBarView.CommentItemPublishListener() {
			@Override
			public void onPublish() {
				if (User.checkAndLoginIn() && mCommentDto != null && mListView != null) {
					// The id is captured now, so the reply goes to this comment even if the row is
					// bound to another one before the user sends it.
					final String cmtId = mCommentDto.commentId;
					mListView.showReplyInputLayout(BaseItemView.this, mCommentDto.user.getShowNick(),
							new BaseCommentListView.OnCommentReplyListener() {
								@Override
								public void onCommentReply(Editable msg) {
									String text = msg.toString().trim();
									// Whitespace-only input is empty after trim, so it shows a
									// toast and sends nothing.
									if (TextUtils.isEmpty(text)) {
										ToastUtils.show(R.string.reply_content_empty);
										return;
									}
									CommentReqs.ReplyCreate req = new CommentReqs.ReplyCreate();
									req.cmt_id = cmtId;
									req.text = text;
									sendChange(req, mmContext.getString(R.string.reply_success));
								}
							});
				}
			}
		});
	}

	/** Sends req, whose reply is the changed comment, and broadcasts that comment. */
	private void sendChange(BaseReq req, final String okText) {
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				// Only a successful response that carries a CommentItem is broadcast; the error
				// code is returned either way.
				if (resp.isSuccess() && resp.mResq instanceof CommentResps.CommentItem) {
					CommentDto dto = ((CommentResps.CommentItem) resp.mResq).commentDto;
					Intent intent = new Intent(Broadcast.COMMENT_CHANGE);
					// The comment travels as a JSON string under the key Extra, so receivers must
					// parse it back.
					intent.putExtra("Extra", dto.toJsonObject().toString());
					mmContext.sendBroadcast(intent);
					if (okText != null) {
						ToastUtils.show(okText);
					}
				}
				return resp.mErrorCode;
			}

			@Override
			public void onFailed(ErrorCode code) {
				// Every failure shows the reply-failed text, a failed like included.
				ToastUtils.show(mmContext.getString(R.string.reply_failed));
			}
		});
	}

	@Override
	public void updateData(Object data) {
		if (!(data instanceof CommentResps.CommentItem)) {
			return;
		}
		mCommentDto = ((CommentResps.CommentItem) data).commentDto;
		mAvatar.updateData(mCommentDto.user);
		mTxtVwName.setText(mCommentDto.user.getShowNick());
		// create_time is in seconds, and 1000L makes the product a long so it cannot overflow int;
		// for example, 1500000000 s becomes 1500000000000 ms.
		mTxtVwTime.setText(TimeUtils.formatCreateTime(mCommentDto.create_time * 1000L));
		mTxtVwText.setText(EmoticonsUtils.decodeStr(mmContext, mTxtVwText, mCommentDto.text));
		// The text view is hidden when the text is empty, so a photo-only comment leaves no blank
		// line.
		mTxtVwText.setVisibility(TextUtils.isEmpty(mCommentDto.text) ? View.GONE : View.VISIBLE);
		if (TextUtils.isEmpty(mCommentDto.photo)) {
			mImgVwPhoto.setVisibility(View.GONE);
		} else {
			mImgVwPhoto.setVisibility(View.VISIBLE);
			ImageDisplayHelper.displayImage(mCommentDto.photo, mImgVwPhoto, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
		}
		StringBuilder replies = new StringBuilder();
		// The replies are joined one per line as "nick: text" and then decoded for emoticons like
		// the main text; when there are no replies, the view is hidden.
		for (CommentDto.ReplyDto reply : mCommentDto.replies) {
			if (replies.length() > 0) {
				replies.append('\n');
			}
			replies.append(reply.user.getShowNick()).append(": ").append(reply.text);
		}
		mTxtVwReplyInfo.setText(EmoticonsUtils.decodeStr(mmContext, mTxtVwReplyInfo, replies.toString()));
		mTxtVwReplyInfo.setVisibility(replies.length() == 0 ? View.GONE : View.VISIBLE);
		mBarView.setLikeText(String.valueOf(mCommentDto.likeCount));
		mBarView.updateLikeImg(mCommentDto.liked);
		// The comment count shown is the number of replies the comment carries.
		mBarView.setCommentCountText(String.valueOf(mCommentDto.replies.size()));
	}

	/** A row with text offers to copy it. */
	public boolean isCanCopy() {
		return mCommentDto != null && !TextUtils.isEmpty(mCommentDto.text);
	}
}
