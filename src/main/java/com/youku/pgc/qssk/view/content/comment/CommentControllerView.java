/*
 * Bottom action bar for a post: three tappable groups are mapped to item constants in onClick and
 * passed to one OnItemSelectListener, and a label shows the post's comment count. updateUIData
 * stores the DTO, and later calls to changeCommentCount edit its stat.comment in place, so
 * updateUIData has to run first. setCommentCount instead sets the label from a plain number
 * without touching the DTO. initView reads its views from mRootView, so inflater must have filled
 * it before then.
 */
package com.youku.pgc.qssk.view.content.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;

public class CommentControllerView extends BaseView implements View.OnClickListener {
  /**
   * These codes are passed to onItemSelected, but onClick here only sends ITEM_COMMENT, ITEM_MORE
   * and ITEM_SCROLL_TO_COMMENT_HEAD.
   */
  public static final int ITEM_COMMENT = 0;
  public static final int ITEM_LIKE = 1;
  public static final int ITEM_SHARE = 2;
  public static final int ITEM_FAVORITE = 3;
  public static final int ITEM_MORE = 4;
  public static final int ITEM_BACK = 5;
  public static final int ITEM_SCROLL_TO_COMMENT_HEAD = 6;

  public interface OnItemSelectListener {
    void onItemSelected(int item);
  }

  private BaseMuDto mBaseDto;
  private View mRootView; // 帖子的 commentControllerBar
  private TextView mTxtVwCommentCount;
  private ViewGroup mVwGrpPublishComment;
  private ViewGroup mVwGrpComment;
  private ViewGroup mVwGrpReport;
  private OnItemSelectListener mOnItemSelectListener;

  public CommentControllerView(Context context) {
    super(context);
  }

  @Override
  public void inflater(Context context) {
    mRootView = LayoutInflater.from(context).inflate(R.layout.bar_comment, this);
  }

  public CommentControllerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommentControllerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void initView() {
    super.initView();
    mVwGrpPublishComment = (ViewGroup) mRootView.findViewById(R.id.vmGrpPublishComment);
    mVwGrpComment = (ViewGroup) mRootView.findViewById(R.id.vmGrpComment);
    mVwGrpReport = (ViewGroup) mRootView.findViewById(R.id.vmGrpReport);
    mTxtVwCommentCount = (TextView) mRootView.findViewById(R.id.txtVwCommentCount);

    setListener();
  }

  /*
   * 填充帖子的数据
   */
  public void updateUIData(BaseMuDto baseMuDto) {
    // Kept for changeCommentCount, which edits this object's stat.comment.
    mBaseDto = baseMuDto;
    // A missing DTO, missing stat or a count below 1 hides the count; any other count shows it,
    // also when an earlier call hid it.
    if (baseMuDto == null || baseMuDto.stat == null || baseMuDto.stat.comment < 1) {
      mTxtVwCommentCount.setVisibility(View.GONE);
    } else {
      mTxtVwCommentCount.setVisibility(View.VISIBLE);
      mTxtVwCommentCount.setText(baseMuDto.stat.comment + "");
    }
  }

  /**
   * Zero is still shown as "0" here, while updateUIData hides it; only a negative count hides the
   * label.
   */
  public void setCommentCount(int count) {
    if (count >= 0) {
      mTxtVwCommentCount.setVisibility(View.VISIBLE);
      mTxtVwCommentCount.setText(count + "");
    } else {
      mTxtVwCommentCount.setVisibility(View.GONE);
    }
  }

  /**
   * All three groups share this view as their listener, and onClick tells them apart by id.
   */
  private void setListener() {
    mVwGrpPublishComment.setOnClickListener(this);
    mVwGrpComment.setOnClickListener(this);
    mVwGrpReport.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // -1 marks a view id with no mapping, so the listener is not called for that view.
    int item = -1;
    switch (v.getId()) {
    case R.id.vmGrpPublishComment:
      item = ITEM_COMMENT;
      break;
    case R.id.vmGrpComment:
      item = ITEM_SCROLL_TO_COMMENT_HEAD;
      break;
    case R.id.vmGrpReport:
      item = ITEM_MORE;
      break;
    }
    if (mOnItemSelectListener != null && item >= 0) {
      mOnItemSelectListener.onItemSelected(item);
    }
  }

  /**
   * Edits the stored DTO's count in place and mirrors it on the label. Removing from 1 gives 0 and
   * hides the label, and removing from 0 gives -1, which is clamped back to 0.
   */
  public void changeCommentCount(boolean isAdd) {
    if (isAdd) {
      mBaseDto.stat.comment += 1;
      mTxtVwCommentCount.setVisibility(View.VISIBLE);
      mTxtVwCommentCount.setText(mBaseDto.stat.comment + "");
    } else {
      mBaseDto.stat.comment -= 1;
      if (mBaseDto.stat.comment < 1) {
        mBaseDto.stat.comment = 0;
        mTxtVwCommentCount.setVisibility(View.GONE);
      } else {
        mTxtVwCommentCount.setText(mBaseDto.stat.comment + "");
      }
    }
  }

  /**
   * Setting a listener also makes all three click groups visible.
   */
  public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
    this.mOnItemSelectListener = onItemSelectListener;
    mVwGrpPublishComment.setVisibility(View.VISIBLE);
    mVwGrpComment.setVisibility(View.VISIBLE);
    mVwGrpReport.setVisibility(View.VISIBLE);
  }


}
