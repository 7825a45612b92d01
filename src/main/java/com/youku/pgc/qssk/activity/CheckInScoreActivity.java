/*
 * Lists the user's points history from a ListPointDetail request in a CloudContentListView, with
 * an inflated header showing the total from the cached LocalData coin balance. initView must run
 * before initAdapter, because the header has to be added and the list view found before a data
 * source is attached and refreshed.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.community.checkin.CheckInReqs;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.adapter.PointDetailAdapter;
import com.youku.pgc.qssk.tpl.CloudContentListView;

public class CheckInScoreActivity extends BaseActivity {

    private CloudContentListView mListViewPointDetail;
    private TextView mTxtVwSumPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_list_activity);

        initView();
        initAdapter();
    }

    private void initAdapter() {
        CheckInReqs.ListPointDetail data = new CheckInReqs.ListPointDetail();
        // Attaches the request, the empty-state text shown when no rows come back, and the
        // adapter, then refresh starts the first load.
        mListViewPointDetail.addDataSource(data, new EmptyRespObj(R.string.order_empty_search),
                new PointDetailAdapter(this, null), false).refresh();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("积分记录");
        // The header is inflated with no parent and attached to the list view, so it scrolls with
        // the rows.
        View header = LayoutInflater.from(this).inflate(R.layout.item_point_head, null);
        mTxtVwSumPoint = (TextView) header.findViewById(R.id.txtVwSumPoint);

        mListViewPointDetail = (CloudContentListView) findViewById(R.id.listViewPointDetail);
        mListViewPointDetail.addHeaderView(header);
        // The total is set only when a coins object exists and its amount is above 0; otherwise
        // the header keeps its layout text.
        if (LocalData.userInfo.coins != null && LocalData.userInfo.coins.amount > 0) {
            mTxtVwSumPoint.setText(String.format("%d", LocalData.userInfo.coins.amount));            
        }
    }

   

}
