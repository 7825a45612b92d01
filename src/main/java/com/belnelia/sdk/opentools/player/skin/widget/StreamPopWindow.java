/*
 * Builds a quality picker popup above an anchor view. show filters the given quality names through
 * QualityLabels, inflates one row per supported name, highlights the selected one and displays the
 * list. Row width and height come from dimension resources read during construction. Every row
 * carries its quality name as a tag and shares one click listener, which must be set before show
 * because it is attached as the rows are made.
 */
package com.belnelia.sdk.opentools.player.skin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnelia.sdk.opentools.player.R;
import com.belnelia.sdk.opentools.player.skin.QualityLabels;
import com.belnelia.sdk.platformtools.Log;

import java.util.HashMap;

/**
 * 清晰度切换的弹出窗口,对外提供show()方法,在指定View上方按指定内容显示列表
 */
public class StreamPopWindow extends BaseWidget {

    /**
     * Created on the first getInstance call and kept with that first context; contexts passed
     * later are ignored.
     */
    private static StreamPopWindow instance;

    private int itemHeight;
    private int itemWidth;
    private String[] streamKeys;
    private String[] streamNames;
    HashMap streams;
    private View.OnClickListener listener;
    private PopupWindow popup;
    private View contentView;
    private LinearLayout container;
    private int totalHeight;
    private QualityLabels qualityLabels;

    public StreamPopWindow(Context context) {
        super(context);
    }

    public static StreamPopWindow getInstance(Context context) {
        if (instance == null)
            instance = new StreamPopWindow(context);
        return instance;
    }

    @Override
    protected void initView() {
        contentView = createContentView();
        container = (LinearLayout) contentView.findViewById(R.id.streamLayout);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 在按钮上方显示清晰度文字选择列表
     *
     * @param anchor   锚,显示在anchorView上方
     * @param selected 当前播放清晰度
     */
    public void show(View anchor, String selected, String[] keys, boolean isLive) {
        if (keys == null || keys.length == 0) {
            return;
        }
        // streams maps each supported name to itself, so streamKeys and streamNames hold the same
        // strings in the same order.
        this.streams = this.qualityLabels.filterSupported(keys);
        this.streamKeys = ((String[]) this.streams.keySet().toArray(new String[0]));
        this.streamNames = ((String[]) this.streams.values().toArray(new String[0]));
        // Height is based on the number of keys passed in, e.g. 3 keys at 40 px each give 120 px.
        this.totalHeight = this.itemHeight * keys.length;
        this.container.removeAllViews();
        for (int i = 0; i < this.streamKeys.length; i++) {
            if ((this.streamKeys[i] == null) || (this.streamKeys[i].equals("")))
                continue;
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_streams, null);
            // The tag lets the click listener read which quality was chosen.
            linearLayout.setTag(this.streamKeys[i]);
            TextView textView = (TextView) linearLayout.findViewById(R.id.item_stream);
            String rateName = this.streamNames[i];
            Log.d("StreamPopWindow", "RateName:" + rateName);
            textView.setText(rateName);
            if (TextUtils.equals(selected, streamKeys[i])) {
                textView.setTextColor(context.getResources().getColor(
                        R.color.color_ff00a0e9));
            }
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(this.listener);
            this.container.addView(
                    linearLayout,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Each call builds a new PopupWindow with the fixed height computed above.
        this.popup = new PopupWindow(this.contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, this.totalHeight, false);

        int x = (this.itemWidth - anchor.getWidth()) / 2;
        // showAsDropDown places the popup below the anchor; subtracting the anchor height, the
        // popup height and 20 lifts it so its bottom sits 20 px above the anchor's top, e.g. a 100
        // px anchor and a 120 px popup give -240.
        this.popup.showAsDropDown(anchor, 0, -(20 + this.totalHeight + anchor
                .getHeight()));
    }

    @Override
    protected void setupListeners() {
        // Runs from the BaseWidget constructor after initView; getDimension returns pixels, which
        // the int cast truncates.
        qualityLabels = QualityLabels.getInstance();
        this.itemWidth = ((int) context.getResources().getDimension(
                R.dimen.streams_item_width));
        this.itemHeight = ((int) context.getResources().getDimension(
                R.dimen.streams_item_height));
    }

    public void dismiss() {
        if ((this.popup != null) && (this.popup.isShowing())) {
            this.popup.dismiss();
        }
    }

    public View createContentView() {
        return inflater.inflate(R.layout.view_streams_layout, null);
    }

    public boolean isShowing() {
        // False when show has never been called.
        return popup == null ? false : popup.isShowing();
    }
}
