/*
 * Fills each points-record row from a CheckInResps.PointDetail, on top of the row
 * ListVwBaseAdapter builds from the layout findLayoutId names.
 */
package com.youku.pgc.qssk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.framework.utils.TimeUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.checkin.CheckInResps;

/**
 * The points record: per line what earned the points, when, and how many.
 */
public class PointDetailAdapter extends ListVwBaseAdapter {

    public PointDetailAdapter(Context ctx, View.OnClickListener clk) {
        super(ctx, clk);
    }

    @Override
    protected int findLayoutId(Object dt, int position) {
        // Only PointDetail items get the row layout; every other item gets 0 and is not filled in
        // getView.
        return dt instanceof CheckInResps.PointDetail ? R.layout.item_point_detail : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object dt = getItem(position);
        if (dt instanceof CheckInResps.PointDetail) {
            // ctime is in seconds and is multiplied by 1000 for the millisecond time the formatter
            // takes, so 1700000000 becomes 1700000000000; points get a full-width plus sign.
            CheckInResps.PointDetail detail = (CheckInResps.PointDetail) dt;
            ((TextView) view.findViewById(R.id.txtVwDesc)).setText(detail.desc);
            ((TextView) view.findViewById(R.id.txtVwTime)).setText(
                    TimeUtils.getDateStrWithPattern(detail.ctime * 1000L, "yyyy-MM-dd"));
            ((TextView) view.findViewById(R.id.txtVwPoint)).setText(String.format("＋%d", detail.points));
        }
        return view;
    }
}
