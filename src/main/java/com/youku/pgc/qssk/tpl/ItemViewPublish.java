/*
 * Renders one community message in a list item (a plain post, article, forwarded message or
 * subject share) and handles taps on its share, like and comment actions. findView looks up child
 * views, and any of them may be absent in a given layout, so each use is guarded by a null check.
 * updateUIData then binds a CommunityResps.Message into data, and the click handlers read that
 * field later. Liking updates the count and icon before the network request and rolls them back on
 * failure, while isDolike blocks a second request until the first one finishes. Follow and menu
 * taps go to the inherited mListListener, not to this view's onClick.
 */
package com.youku.pgc.qssk.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ImageUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.StringUtils;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.cloudapi.cloudcommunity.SimpleJsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.like.LikeReqs;
import com.youku.pgc.cloudapi.community.message.MessageReqs;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.ui.AlertDialogObj;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserOperateData;
import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.pgc.qssk.window.SharePopupWindow;
import com.youku.pgc.qssk.window.ShareSubjectPopupWindow;
import com.youku.pgc.utils.ContentTextUtils;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.List;

public class ItemViewPublish extends ItemBaseView implements View.OnClickListener {
	/**
	 * The message last bound by updateUIData; every click handler reads it, so clicks assume a
	 * message has already been bound.
	 */
	CommunityResps.Message data;
	TextView mTtVwTitle;
	TextView mTtVwArticleTitle, mTtVwArticleText;
	ImageView imageArticle;
	TextView mTtVwShareLink, mTtVwShareText;
	TextView mTtVwText;
	TextView mTtVwShare, mTtVwLike, mTtVwComment;
	ImageView mImageView;
	ImageView mImageTrans;
	/**
	 * Thumbnail and full-size URL lists passed to ImageShowWindow when the single photo is tapped;
	 * they are assigned only in the single-thumbnail branch of updateUIData.
	 */
	public List<String> mThumbs;
	public List<String> mPhotos;
	View9Photo mLl9Photo;
	ImageView mImgVideo;
	ImageView mImgVwLike;
	ImageView mImgVwComment;
	ImageView mImgMenu;
	ViewGroup incFollow;
	Button mBtnFollow;
	TextView vwPublishTime;
	/**
	 * Badge over the single photo, made visible when the first full-size URL is a GIF.
	 */
	View mGifTag;
	private SharePopupWindow mSharePopupWindow;
	private ShareSubjectPopupWindow mShareSubjectPopupWindow;
	// 点赞请求进行中，防止重复提交
	private boolean isDolike = false;
	ViewGroup vwGrpShare, vwGrpLike, vwGrpCmt;

	public ItemViewPublish(Context context) {
		super(context);
	}

	public ItemViewPublish(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemViewPublish(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void findView() {
		// The general share popup is created here, while the subject popup is created in doShare
		// on first use.
		mSharePopupWindow = new SharePopupWindow(mmContext);
		mTtVwTitle = (TextView) findViewById(R.id.ttVwTitle);
		mTtVwArticleTitle = (TextView) findViewById(R.id.ttVwArticleTitle);
		mTtVwArticleText = (TextView) findViewById(R.id.ttVwArticleText);
		imageArticle = (ImageView) findViewById(R.id.imageArticle);
		mTtVwShareLink = (TextView) findViewById(R.id.ttVwShareLink);
		mTtVwShareText = (TextView) findViewById(R.id.ttVwShareText);
		mTtVwText = (TextView) findViewById(R.id.ttVwText);
		mImageView = (ImageView) findViewById(R.id.imgPhoto);
		mGifTag = findViewById(R.id.gifTag);
		mLl9Photo = (View9Photo) findViewById(R.id.ll9Photo);
		mImgVideo = (ImageView) findViewById(R.id.imgVideo);
		mTtVwShare = (TextView) findViewById(R.id.ttVwShareStatNumber);
		mTtVwLike = (TextView) findViewById(R.id.ttVwLikeStatNumber);
		mTtVwComment = (TextView) findViewById(R.id.ttVwCommentStatNumber);
		mImageTrans = (ImageView) findViewById(R.id.imageTrans);
		mImgVwLike = (ImageView) findViewById(R.id.imgVwLike);
		mImgVwComment = (ImageView) findViewById(R.id.imgVwComment);
		mImgMenu = (ImageView) findViewById(R.id.imgVwMenu);
		mBtnFollow = (Button) findViewById(R.id.btnFollow);
		incFollow = (ViewGroup) findViewById(R.id.incFollow);
		vwGrpShare = (ViewGroup) findViewById(R.id.vmGrpShare);
		vwGrpLike = (ViewGroup) findViewById(R.id.vmGrpLike);
		vwGrpCmt = (ViewGroup) findViewById(R.id.vmGrpCmt);
		vwPublishTime = (TextView) findViewById(R.id.vmPublishTime);
		// Each child is optional in the inflated layout, so listeners are attached only to views
		// that exist.
		if (mImageView != null) {
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageShowWindow sw = new ImageShowWindow(getContext());
					// Opens the viewer at index 0, since this image view is shown only when there
					// is exactly one thumbnail.
					sw.showImages(mPhotos, mThumbs, 0);
				}
			});
		}
		if (mBtnFollow != null) {
			mBtnFollow.setOnClickListener(mListListener);
		} else {
			Log.e("ItemViewOrder2", "mBtnFollow null");
		}
		if (mImgMenu != null) {
			mImgMenu.setOnClickListener(mListListener);
		} else {
			Log.e("ItemViewOrder2", "mImgMenu null");
		}
		if (vwGrpShare != null) {
			// The three action groups route to this class's onClick, which dispatches on view id.
			vwGrpShare.setOnClickListener(this);
		}
		if (vwGrpLike != null) {
			vwGrpLike.setOnClickListener(this);
		}
		if (vwGrpCmt != null) {
			vwGrpCmt.setOnClickListener(this);
		}
	}

	@Override
	protected void updateUIData(Object obj) {
		// Null input leaves the previous binding on screen.
		if (obj == null) {
			return;
		}

		// Listeners are attached again on every bind. mListListener can still be null when
		// findView runs, which the log in findView reports.
		if (mBtnFollow != null) {
			mBtnFollow.setOnClickListener(mListListener);
		} else {
			Log.e("ItemViewOrder2", "mBtnFollow null");
		}
		if (mImgMenu != null) {
			mImgMenu.setOnClickListener(mListListener);
		} else {
			Log.e("ItemViewOrder2", "mImgMenu null");
		}
		if (mListListener == null) {
			Log.e("ItemViewOrder2", "updateUIData mListListener null");
		}

		// Objects of any other type are ignored after the listener refresh above.
		if (obj instanceof CommunityResps.Message) {
			this.data = (CommunityResps.Message) obj;

			boolean isSubject = data.isSubject();

			// The header label takes the first match in this order: forwarded, article, subject,
			// otherwise hidden. For example, a forwarded article shows the share tips, not the
			// article tips. A subject with src_subject chooses between create and share by
			// sub_type, and without src_subject it always shows share.
			if (mTtVwShareLink != null) {
				if (data.is_transmit) {
					mTtVwShareLink.setText(R.string.context_share_tips);
					mTtVwShareLink.setVisibility(View.VISIBLE);
				} else if (data.type == CommunityDefine.EContentType.TYPE_ARTICLE) {
					mTtVwShareLink.setText(R.string.context_article_tips);
					mTtVwShareLink.setVisibility(View.VISIBLE);
				} else if (isSubject) {
					if (data.src_subject != null) {
						if (CommunityDefine.EMessageSubject.SUBJECT_CREATE.equals(data.sub_type)) {
							mTtVwShareLink.setText(R.string.context_subject_create);
						} else {
							mTtVwShareLink.setText(R.string.context_subject_share);
						}
					} else {
						mTtVwShareLink.setText(R.string.context_subject_share);
					}
					mTtVwShareLink.setVisibility(View.VISIBLE);
				} else {
					mTtVwShareLink.setVisibility(View.GONE);
				}
			}
			setTextVwText(mTtVwTitle, data.title);
			// Prefers brief over text; for forwarded or subject messages the block below
			// overwrites this text.
			setTextVwText(mTtVwText, StringUtils.isEmpty(data.brief) ? data.text : data.brief);

			// Article layout: when a title exists the body view is cleared, and the brief appears
			// only when the title is empty.
			if (null != mTtVwArticleTitle) {
				setTextVwHtmlText(mTtVwArticleTitle, data.title);
				if (!TextUtils.isEmpty(data.title))
					setTextVwHtmlText(mTtVwArticleText, null);
				else
					setTextVwHtmlText(mTtVwArticleText, data.brief);
			}

			// && binds tighter than ||, so this runs for every subject, and for a forwarded
			// message only when a shared message is present.
			if (data.is_transmit && data.getShareMsg() != null || isSubject) {
				if (isSubject) {
					setTextVwText(mTtVwText, data.text);
				} else {
					setTextVwText(mTtVwText, data.brief);
				}

				setTextVwText(mTtVwShareText, data.getShareTitle(false));
				// Falls back to a bundled placeholder when there is no share thumbnail.
				if (data.getShareThumb() != null && mImageTrans != null) {
					ImageDisplayHelper.displayImage(data.getShareThumb(), mImageTrans, ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
				} else if (mImageTrans != null) {
					mImageTrans.setImageResource(R.drawable.thumbsharelink);
				}

			}

			if (imageArticle != null) {
				ImageDisplayHelper.displayImage(data.cover, imageArticle, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
			}

			if (null != mImageView) {
				// Exactly one thumbnail shows the single image view. The nine-grid below is chosen
				// by content_urls size instead, so two or more full-size URLs switch to the grid.
				if (data.thumbs.size() == 1) {
					mImageView.setVisibility(View.VISIBLE);
					if (data.content_urls != null && data.content_urls.get(0) != null) {
						if (ImageUtils.isGifUrl(data.content_urls.get(0))) {
							mGifTag.setVisibility(View.VISIBLE);
						} else {
							mGifTag.setVisibility(View.GONE);
						}
					}
					mThumbs = data.thumbs;
					mPhotos = data.content_urls;
					ImageDisplayHelper.displayImage(data.thumbs.get(0), mImageView, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
				} else {
					mImageView.setVisibility(View.GONE);
					mGifTag.setVisibility(View.GONE);
				}
			}
			if (null != mLl9Photo) {
				if (data.content_urls.size() > 1) {
					mLl9Photo.setVisibility(View.VISIBLE);
					mLl9Photo.setPhotoPath(data.content_urls, data.thumbs);
				} else {
					mLl9Photo.setVisibility(View.GONE);
				}
			}
			// Video layouts reuse the first thumbnail as the poster image.
			if (mImgVideo != null) {
				if (data.thumbs.size() > 0) {
					ImageDisplayHelper.displayImage(data.thumbs.get(0), mImgVideo, ImageDisplayHelper.EImageType.TYPE_VIDEO_160_90);
				}
			}
			if (vwPublishTime != null) {
				// create_time is treated as seconds; the long literal keeps the multiplication to
				// milliseconds in long arithmetic.
				vwPublishTime.setText(TimeUtils.formatCreateTime(data.create_time * 1000L));
			}
			// Missing stats are filled with zeros on the message object itself, so setLike and the
			// like handlers can unbox the counts without null checks.
			if (data.stat == null) {
				data.stat = new CommunityDefine.MsgStat();
			}
			if (data.stat.transmit == null) {
				data.stat.transmit = 0;
			}
			if (data.stat.like == null) {
				data.stat.like = 0;
			}
			if (data.stat.comment == null) {
				data.stat.comment = 0;
			}
			if (mTtVwShare != null) {
				// A zero count shows the action label instead of a number.
				if (data.stat == null || data.stat.transmit == 0) {
					mTtVwShare.setText("分享");
				} else {
					mTtVwShare.setText(ContentTextUtils.formatStatNumber(data.stat.transmit));
				}
			}
			if (mTtVwComment != null) {
				if (data.stat == null || data.stat.comment == 0) {
					mTtVwComment.setText("评论");
				} else {
					mTtVwComment.setText(ContentTextUtils.formatStatNumber(data.stat.comment));
				}
			}

			// The liked state comes from the local UserOperateData record, not from the message
			// payload.
			setLike(UserOperateData.isLiked(data.id));
		}
	}

	/**
	 * Renders the like count and icon from data.stat.like, which requires a bound message whose
	 * stat updateUIData has filled. When the user has liked the message but the count is zero or
	 * below, the count is raised to 1 so the number agrees with the highlighted icon. For example,
	 * a liked message arriving with like = 0 shows 1.
	 */
	void setLike(boolean isMeLike) {
		if (isMeLike && (data.stat.like == null || data.stat.like <= 0)) {
			data.stat.like = 1;
		}
		if (mTtVwLike != null) {
			if (data.stat == null || data.stat.like == 0) {
				mTtVwLike.setText("赞");
			} else {
				mTtVwLike.setText(ContentTextUtils.formatStatNumber(data.stat.like));
			}
		}
		if (isMeLike) {
			mImgVwLike.setImageResource(R.drawable.sub_likehl);
		} else {
			mImgVwLike.setImageResource(R.drawable.sub_like);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the three action groups registered in findView are handled; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.vmGrpShare:
			doShare();
			break;
		case R.id.vmGrpLike:
			doLike();
			break;
		case R.id.vmGrpCmt:
			goDetail();
			break;

		default:
			break;
		}

	}

	/**
	 * Opens the message detail, with login required first. isOpenInput is set only while
	 * makeIntentFromResp builds the intent and is cleared once an intent exists. mmContext must be
	 * an Activity for the casts.
	 */
	private void goDetail() {
		if (!User.checkAndLoginIn())
			return;

		data.isOpenInput = true;
		Intent intent = ContentTextUtils.makeIntentFromResp((Activity) mmContext, data, null);
		if (intent != null) {
			data.isOpenInput = false;
			if (null != intent)
				((Activity) mmContext).startActivity(intent);
		}
	}

	/**
	 * Login is checked first, then the in-flight flag and the local liked record turn repeated
	 * taps into no-ops. This path only creates likes, so an already-liked message is left
	 * unchanged.
	 */
	private void doLike() {
		if (!User.checkAndLoginIn()) {
			return;
		}
		if (isDolike) {
			return;
		}
		if (!UserOperateData.isLiked(data.id)) {
			// Set before the request and cleared in every callback branch of doLikeCreate.
			isDolike = true;
			doLikeCreate();
		}
	}

	protected void doLikeCreate() {
		// The count and icon change before the server answers.
		if (data.stat.like != null) {
			data.stat.like++;
		} else {
			data.stat.like = 1;
		}
		setLike(true);
		LikeReqs.LikeCreate create = new LikeReqs.LikeCreate();
		create.oid = data.id;
		create.type = CommunityDefine.ELikeType.LIKE_MESSAGE;
		CloudApi.sendReq(create, new BaseListener() {

			@Override
			public void onFailed(ErrorCode retCode) {
				super.onFailed(retCode);
				// ERR_LIKED means the server already holds this like, so the raised count is kept
				// and the local record is synced. Any other error undoes the increment: a count of
				// 5 shows 6 and then goes back to 5.
				if (retCode.code == ErrorCode.ERR_LIKED) {
					UserOperateData.setLike(data.id, true);
					isDolike = false;
				} else {
					data.stat.like--;
					setLike(false);
					isDolike = false;
				}
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
				UserOperateData.setLike(data.id, true);
				isDolike = false;
			}
		});
	}

	/**
	 * Mirrors doLikeCreate: it decrements the count first, then restores the count and icon if the
	 * server rejects the cancel.
	 */
	protected void doLikeCancle() {
		data.stat.like--;
		setLike(false);
		LikeReqs.LikeCancle create = new LikeReqs.LikeCancle();
		create.oid = data.id;
		create.type = CommunityDefine.ELikeType.LIKE_MESSAGE;
		CloudApi.sendReq(create, new BaseListener() {

			@Override
			public void onFailed(ErrorCode retCode) {
				super.onFailed(retCode);
				data.stat.like++;
				setLike(true);
				isDolike = false;
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
				UserOperateData.setLike(data.id, false);
				isDolike = false;
			}
		});

	}

	/**
	 * Builds a confirmation dialog whose OK button sends MessageDelete for the bound message. The
	 * success path casts mmContext to BaseActivity to broadcast the deleted id.
	 */
	private void deleteMessage() {
		final AlertDialogObj alertObj = new AlertDialogObj();
		alertObj.Init(mmContext);
		alertObj.mContent.setVisibility(View.VISIBLE);
		alertObj.mEditlayout.setVisibility(View.GONE);

		alertObj.mTitle.setText(mmContext.getResources().getString(R.string.msg_delete_tips));
		alertObj.mContent.setText("您确认要删除\u3000" + data.title);
		alertObj.mOkBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog closes before the request is sent, so the result is reported only by
				// toast.
				alertObj.mAlertDialog.dismiss();

				MessageReqs.MessageDelete deleteReq = new MessageReqs.MessageDelete();
				deleteReq.msgId = data.id;
				CloudApi.sendReq(deleteReq, new BaseListener() {

					@Override
					public void onPreGet() {
					}

					@Override
					public ErrorCode OnRespData(JsonResponse jsonResponse) {
						if (!jsonResponse.isSuccess()) {
							return jsonResponse.mErrorCode;
						}
						SimpleJsonResponse sjResponse = new SimpleJsonResponse(jsonResponse.mJsonResponse);
						if (sjResponse.getErrorCode() == 0) {
							ToastUtils.show(getResources().getString(R.string.msg_delete_ok));
							Broadcast.sendContentDelBroad((BaseActivity) mmContext, data.id);
						}
						
						return jsonResponse.mErrorCode;
					}

					@Override
					public void onFailed(ErrorCode retCode) {
						ToastUtils.show(getResources().getString(R.string.msg_delete_failed));
					}
				});

			}
		});
		alertObj.mCancleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				alertObj.mAlertDialog.dismiss();
			}
		});
	}

	private void doShare() {
		if (!User.checkAndLoginIn())
			return;
		// Subjects share through the subject popup, which needs src_msgid as a numeric id. A null
		// or non-numeric id makes parseLong throw, which is caught and reported with a toast.
		if (data.isSubject()) {
			if (mShareSubjectPopupWindow == null) {
				mShareSubjectPopupWindow = new ShareSubjectPopupWindow(getContext());
			}
			try {
				Long subject_id = Long.parseLong(data.src_msgid);
				mShareSubjectPopupWindow.show(this, data.src_subject, subject_id);
			} catch (Exception e) {
				ToastUtils.show("分享聊天室失败");
			}

		} else {
			// Other messages are shared by converting the message through its JSON form into a
			// BaseMuDto.
			mSharePopupWindow.show(this, BaseMuDto.getInstance(data.toJSON()));
		}

	}

}
