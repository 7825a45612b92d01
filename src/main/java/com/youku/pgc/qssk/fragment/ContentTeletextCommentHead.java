/*
 * Fragment that shows only the title of a content item passed in as a JSON string argument.
 * onCreateView inflates the layout, finds the title view and then fills it from the parsed
 * arguments. initView must run first, because the title view has to be looked up before the
 * arguments are applied.
 */
package com.youku.pgc.qssk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseFragment;
import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;

import org.json.JSONObject;

public class ContentTeletextCommentHead extends BaseFragment {

    View            mRootView;
    TextView        mTvTitleTitle;

    static final String EXTRA = "extra";

    BaseMuDto       mBaseMuDto;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout parameters on the layout's root are not applied
        // by the inflater.
        mRootView = inflater.inflate(R.layout.content_teletext_comment_head, null);
        initView();
        parseArguments();
        return mRootView;
    }

    private void parseArguments() {
        Bundle        bundle = getArguments();
        // Without the extra, the title view keeps whatever text the layout gives it.
        if (bundle != null && bundle.containsKey(EXTRA)) {
            mBaseMuDto = BaseMuDto.getInstance(JSONUtils.parseJSONObjct(bundle.getString(EXTRA), new JSONObject()));
            mTvTitleTitle.setText(mBaseMuDto.title);
        }
    }

    private void initView() {
        mTvTitleTitle = (TextView) mRootView.findViewById(R.id.tvTitleTitle);
    }

    public static ContentTeletextCommentHead getInstance(BaseMuDto baseMuDto) {
        ContentTeletextCommentHead fragment = new ContentTeletextCommentHead();
        if (baseMuDto != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA, baseMuDto.toJsonObject().toString());
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
