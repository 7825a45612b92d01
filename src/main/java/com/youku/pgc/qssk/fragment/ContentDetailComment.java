/*
 * Fragment that shows comments for one item in a video comment list view, built from a serialized
 * DTO in its arguments. getInstance stores the DTO as a JSON string. onCreateView creates the list
 * view, and onActivityCreated later passes the string to it, so the view must exist before the
 * arguments are read.
 */
package com.youku.pgc.qssk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseFragment;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.content.VideoCommentListView;

import de.greenrobot.event.EventBus;

public class ContentDetailComment extends BaseFragment {

    private TextView mTxtVwUserName;
    private TextView mTxtVwPublishFrom;
    private TextView mTxtVwPublishTime;
    private ImageView mImgVwAvatar;
    private ViewGroup mLayoutUserInfo;
    private ViewGroup mListHeaderView;
    private BaseMuDto   mMuDto;
    private BaseCommentListView mRootView;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mRootView is only ever assigned a VideoCommentListView, which is what lets
        // refreshFollowStatus cast it.
        mRootView = new VideoCommentListView(getActivity());
        initView();
        initListener();
        // Keeps the soft keyboard hidden when the window is first shown; this setting applies to
        // the whole host activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("mu_data")) {
            // The raw JSON string is forwarded; parsing is left to the view.
            mRootView.postMuData(bundle.getString("mu_data"));
        }
    }

    private void initListener() {
    }

    private void initView() {
    }

    public static ContentDetailComment getInstance(BaseMuDto baseMuDto) {
        ContentDetailComment fragment = new ContentDetailComment();
        // With a null DTO no arguments are set, and parseArguments then posts nothing to the view.
        if (baseMuDto != null) {
            Bundle bundle = new Bundle();
            bundle.putString("mu_data", baseMuDto.toJsonObject().toString());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only valid after onCreateView has created mRootView.
     */
    public void refreshFollowStatus() {
        ((VideoCommentListView)mRootView).refreshFollowStatus();
    }
}
