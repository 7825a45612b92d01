/*
 * Shows a floating tip over the player view during a gesture, with an icon and text for seek
 * position, brightness or volume depending on type. show creates and centres the popup and resets
 * direction tracking. setProgress then updates the text and, while seeking, swaps between the
 * forward and rewind icons as the position moves. dismiss hides the popup.
 */
package com.belnelia.sdk.opentools.player.skin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnelia.sdk.opentools.player.R;
import com.belnelia.sdk.opentools.player.VODPlayer;
import com.youku.framework.utils.ContentUtils;

public abstract class GestureTipView extends BaseWidget {

    private PopupWindow popup;

    // 0: 快进/快退, 1: 亮度, 2: 音量
    protected int type;

    private View view;

    private TextView descText;

    private ImageView opImage;

    /**
     * Previous seek value; 0 means no sample has arrived since show.
     */
    long lastPosition = 0;

    boolean forward = true;

    public GestureTipView(Context context) {
        super(context);
    }

    private void updateIcon(boolean forward) {
        switch (type) {
            case 0:
                this.forward = forward;
                opImage.setImageResource(forward ? R.drawable.icon_forward : R.drawable.icon_rewind);
                break;
            case 1:
                opImage.setImageResource(R.drawable.icon_light);
                break;
            case 2:
                opImage.setImageResource(R.drawable.level_sound_big_image);
                break;
        }
    }

    @Override
    protected void initView() {
        view = inflater.inflate(R.layout.view_float, null);
        // Measuring here gives show a measured size to centre the popup with.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        descText = (TextView) view.findViewById(R.id.ttVwDesc);
        opImage = (ImageView) view.findViewById(R.id.imgOp);

    }

    public void setProgress(int progress) {
        updateDirection(progress);
        switch (type) {
            case 0:
                descText.setText(ContentUtils.formatDurTime(progress));
                break;
            case 1:
                descText.setText(progress + "%");
                break;
            case 2:
                descText.setText(progress + "%");
                // The volume icon is drawn by image level, so progress selects the level shown.
                opImage.setImageLevel(progress);
                break;
        }
    }

    public void show(VODPlayer vodPlayer) {
        View anchor = vodPlayer.getPlayerView();
        popup = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        // These offsets centre the tip within the anchor's size, e.g. a 1080x608 anchor and a
        // 300x200 tip give x 390 and y 204.
        int y = (anchorRect.bottom - anchorRect.top - view.getMeasuredHeight()) / 2;
        int x = (anchorRect.right - anchorRect.left - view.getMeasuredWidth()) / 2;
        popup.showAtLocation(vodPlayer.getPlayerView(),
                Gravity.TOP | Gravity.LEFT, x, y);
        // Resets tracking so the first setProgress after show never flips the icon.
        this.forward = true;
        lastPosition = 0;
        updateIcon(forward);
    }


    @Override
    protected void setupListeners() {
    }

    public void updateDirection(int current) {
        if (type != 0)
            return;
        // The icon changes only when direction reverses: with lastPosition 5000 and forward true,
        // a new value of 4000 switches to rewind.
        if (lastPosition != 0 && current > lastPosition && !forward) {
            updateIcon(true);
        } else if (lastPosition != 0 && current < lastPosition && forward) {
            updateIcon(false);
        }
        lastPosition = current;
    }

    public boolean isShowing() {
        // False when show has never been called.
        return popup == null ? false : popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }


}
