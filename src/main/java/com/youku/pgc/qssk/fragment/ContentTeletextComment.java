/*
 * Fragment that picks a comment list view to match a serialized content item and shows it, or
 * shows an empty view when no item was given. getInstance stores the item as a JSON string.
 * onCreateView parses it back to choose the view type, then passes the original string on. The
 * chosen list view is kept in a field so refreshFollowStatus can reach it later.
 */
package com.youku.pgc.qssk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.framework.base.BaseView;
import com.youku.framework.base.activity.BaseFragment;
import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.qssk.ui.EmptyView;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.content.Html5CommentListView;
import com.youku.pgc.qssk.view.content.ShareCommentListView;
import com.youku.pgc.qssk.view.content.TeletextCommentListView2;

import org.json.JSONObject;

public class ContentTeletextComment extends BaseFragment {

    View            mRootView;

    /**
     * Stays null when no arguments were supplied, which refreshFollowStatus checks for.
     */
    BaseCommentListView   view;


    static final String EXTRA = "extra";

    BaseMuDto       mBaseMuDto;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = parseArguments();
        initView();
        initListener();
        return mRootView;
    }

    private View parseArguments() {
        Bundle        bundle = getArguments();
        BaseView rootView;
        if (bundle != null && bundle.containsKey(EXTRA)) {
            // An empty JSONObject is passed as the fallback for the parse.
            mBaseMuDto = BaseMuDto.getInstance(JSONUtils.parseJSONObjct(bundle.getString(EXTRA), new JSONObject()));
            // Forwarded content takes precedence over the type: any item with is_transmit set gets
            // the share list, whatever its type.
            if (mBaseMuDto.is_transmit) {
                view = new ShareCommentListView(getActivity(), mBaseMuDto.type);
            } else {
                switch (mBaseMuDto.type) {
                    case TYPE_TEXT:
                    case TYPE_PHOTO:
                        view = new TeletextCommentListView2(getActivity(), mBaseMuDto.type);
                        break;
                    case TYPE_SUBJECT:
                        view = new ShareCommentListView(getActivity(), mBaseMuDto.type);
                        break;
                    // Any type other than text, photo or subject falls back to the HTML5 list
                    // view.
                    default:
                        view = new Html5CommentListView(getActivity());
                        break;
                }
            }
            // The view gets the unparsed string, not the parsed DTO.
            view.postMuData(bundle.getString(EXTRA));
            rootView = view;
        } else {
            rootView = new EmptyView(getActivity());
        }
        return rootView;
    }

    private void initView() {

    }
    private void initListener() {

    }
    public static ContentTeletextComment getInstance(BaseMuDto baseMuDto) {
        ContentTeletextComment fragment = new ContentTeletextComment();
        if (baseMuDto != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA, baseMuDto.toJsonObject().toString());
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    public void refreshFollowStatus() {
        if (view != null && mBaseMuDto != null) {
            view.refreshFollowStatus();
        }
    }
}
