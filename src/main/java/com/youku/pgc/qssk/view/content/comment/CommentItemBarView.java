/*
 * Bar under a single comment with a like area and a comment area. Taps are passed to whichever
 * listener was set, and nothing happens when none is set. Counts and the like icon are set from
 * outside through the setters, which do no formatting of their own.
 */
package com.youku.pgc.qssk.view.content.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;

public class CommentItemBarView extends BaseView implements View.OnClickListener {
  private TextView mTxtVwLikeCount;
  private TextView mTxtVwCmtCount;
  private ImageView mImgVwLike;
  private View mLayoutVwLike;
  private View mLayoutVwComment;
  private Context mContext;
  private CommentItemPublishListener mPublishListener;
  private CommentItemLikeListener mLikeListener;

  public interface CommentItemPublishListener {
    void onPublish();
  }

  /**
   * Replaces any earlier listener; passing null turns the comment tap off.
   */
  public void setPublishListener(CommentItemPublishListener listener) {
    mPublishListener = listener;
  }

  public interface CommentItemLikeListener {
    void onLike();
  }

  public void setLikeListener(CommentItemLikeListener listener) {
    mLikeListener = listener;
  }

  public CommentItemBarView(Context context) {
    super(context);
  }

  @Override
  public void inflater(Context context) {
    mContext = context;
    LayoutInflater.from(mContext).inflate(R.layout.content_comment_item_bar, this);
  }

  public CommentItemBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommentItemBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void initView() {
    // Views are found on this view itself, after inflater has added the layout to it.
    super.initView();
    mTxtVwLikeCount = (TextView) findViewById(R.id.txtVwLikeCount);
    mImgVwLike = (ImageView) findViewById(R.id.imgVwLike);
    mLayoutVwLike = findViewById(R.id.layoutLike);
    mLayoutVwComment = findViewById(R.id.layoutComment);
    mTxtVwCmtCount = (TextView) findViewById(R.id.txtVwCmtCount);
    setListener();
  }

  /**
   * The text is shown as given, so callers format the count.
   */
  public void setLikeText(CharSequence text) {
    mTxtVwLikeCount.setText(text);
  }

  public void setCommentCountText(CharSequence text) {
    mTxtVwCmtCount.setText(text);
  }

  /**
   * Picks the highlighted icon when liked; the like count is not changed here.
   */
  public void updateLikeImg(boolean isLike) {
    mImgVwLike.setBackgroundResource(isLike ? R.drawable.sub_likehl : R.drawable.sub_like);
  }

  private void setListener() {
    mLayoutVwComment.setOnClickListener(this);
    mLayoutVwLike.setOnClickListener(this);
  }

  /**
   * Only passes the object on to the superclass.
   */
  @Override
  public void updateData(Object obj) {
    super.updateData(obj);
  }

  @Override
  public void onClick(View v) {
    // Each area maps to one listener: the comment area to onPublish and the like area to onLike.
    switch (v.getId()) {
    case R.id.layoutComment:
      if (mPublishListener != null) {
        mPublishListener.onPublish();
      }
      break;
    case R.id.layoutLike:
      if (mLikeListener != null) {
        mLikeListener.onLike();
      }
      break;
    }
  }


}
