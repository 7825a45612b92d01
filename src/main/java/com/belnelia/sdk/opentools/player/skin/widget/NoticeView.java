/*
 * Layout that shows an error message over the player, with an optional retry button. showError
 * takes its text from the passed message, or else from a built-in table of reason codes. It tags
 * the button with that code, so the click listener set through setNoticeOnClickListener can tell
 * which error it is retrying.
 */
package com.belnelia.sdk.opentools.player.skin.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelia.sdk.opentools.player.R;

public class NoticeView extends LinearLayout {

    private TextView codeText;
    private TextView messageText;
    private ImageView refreshButton;
    /**
     * Assigning this field directly does not attach the listener; setNoticeOnClickListener does.
     */
    public View.OnClickListener clickListener;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void showNotice(String message, int code, boolean showRetry) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
        refreshButton.setVisibility(showRetry ? View.VISIBLE : View.INVISIBLE);
        // The code is boxed as an Integer tag for the click listener to read.
        refreshButton.setTag(code);
    }

    public void hide() {
        // isShown also requires every ancestor to be visible, so under a hidden parent the view
        // stays VISIBLE.
        if (this.isShown()) {
            this.setVisibility(View.GONE);
        }
    }

    public void showError(int reason, String errorMsg, boolean showRetry) {
        this.setVisibility(View.VISIBLE);
        // A non-empty message takes priority over the reason table.
        if (!TextUtils.isEmpty(errorMsg)) {
            showNotice(errorMsg, reason, showRetry);
            return;
        }
        switch (reason) {
            case 0:
                showNotice("播放失败,点击重试", reason, showRetry);
                return;
            case 1:
                showNotice("SDK对接参数不正确,点击重试", reason, showRetry);
                return;
            case 6:
                showNotice("网络连接失败,点击重试", reason, showRetry);
                return;
            case 8:
                showNotice("播放的文件不存在,点击重试", reason, showRetry);
                return;
            case 9:
                showNotice("未授权无法播放,点击重试", reason, showRetry);
                return;
        }
        // Any reason not listed above, such as 2, gets the unknown-error text.
        showNotice("未知错误,点击重试", reason, showRetry);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_floating_notice, this);
        codeText = (TextView) findViewById(R.id.ttVwErrCode);
        messageText = (TextView) findViewById(R.id.ttVwErrmsg);
        refreshButton = (ImageView) findViewById(R.id.btnRefresh);
        // Runs from the constructor while clickListener is still null, so the button has no
        // listener until setNoticeOnClickListener is called.
        refreshButton.setOnClickListener(clickListener);
    }

    public void setNoticeOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        refreshButton.setOnClickListener(clickListener);
    }
}
