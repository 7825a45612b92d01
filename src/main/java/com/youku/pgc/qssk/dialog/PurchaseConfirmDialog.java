/*
 * Builds a two-button confirmation dialog for spending coins on an item. showPurchaseDialog and
 * showGoToMissionDialog only choose the title, message and button labels, then pass two
 * NoticeButton pairs to show, which lays out the dialog and wires each button through
 * setButtonAction. The buttons do nothing but call their listener with the dialog, so closing is
 * up to the listener. Dismissal from any path hides the soft keyboard when the context is an
 * Activity.
 */
package com.youku.pgc.qssk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.youku.framework.utils.KeyboardUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;

public class PurchaseConfirmDialog {
    public interface ConfirmOnClickListener {
        void onClick(final AlertDialog dlg, final View view);
    }

    /**
     * Pairs a label with a listener; either may be null, in which case setButtonAction keeps the
     * layout's text or leaves the button without a click handler.
     */
    public static class NoticeButton {
        String text;
        ConfirmOnClickListener onClickListener;

        public NoticeButton(String text, ConfirmOnClickListener onClickListener) {
            this.text = text;
            this.onClickListener = onClickListener;
        }
    }

    /**
     * Returns without showing anything when context or item is null. The price is formatted with
     * %d, so it must be an integral type; a price of 30 puts 30 in the amount line.
     */
    public static void showPurchaseDialog(final Context context, final ItemsReps.Item item, final ConfirmOnClickListener okListener, ConfirmOnClickListener cancelListener) {
        if (context == null || item == null) {
            return;
        }

        String title = "付费提示";
        String desc = String.format("您确实购买 %s 表情包？\n支付 %d 金币", item.name, item.price);
        NoticeButton btnCancel = new NoticeButton("取消", cancelListener);
        NoticeButton btnBuy = new NoticeButton("购买", okListener);
        show(context, title, desc, btnCancel, btnBuy);
    }

    /**
     * item is only null-checked here; the message text does not use it.
     */
    public static void showGoToMissionDialog(final Context context, final ItemsReps.Item item, final ConfirmOnClickListener okListener, ConfirmOnClickListener cancelListener) {
        if (context == null || item == null) {
            return;
        }

        String title = "付费提示";
        String desc = "余额不足，去做任务赚取金币吧";
        NoticeButton btnCancel = new NoticeButton("取消", cancelListener);
        NoticeButton btnBuy = new NoticeButton("前往", okListener);
        show(context, title, desc, btnCancel, btnBuy);
    }

    /**
     * Neither button closes the dialog by itself: a listener must call dlg.dismiss(), which is why
     * the dialog is passed to it.
     */
    public static void show(final Context context, String title, String desc, NoticeButton buttonLeft, NoticeButton buttonRight) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        // The inflated view is set before show(), then the window content is set again from the
        // same layout after show(); the views read below come from the window.
        dlg.setView(LayoutInflater.from(context).inflate(R.layout.purchase_confirm_dlg, null));
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.purchase_confirm_dlg);

        TextView txtVwTitle = (TextView) window.findViewById(R.id.txtVwTitle);
        TextView txtVwDesc = (TextView) window.findViewById(R.id.txtVwDesc);
        TextView txtVwLeft = (TextView) window.findViewById(R.id.txtVwLeft);
        TextView txtVwRight = (TextView) window.findViewById(R.id.txtVwRight);

        // A null title or desc keeps whatever text the layout already holds.
        if (title != null) txtVwTitle.setText(title);
        if (desc != null) txtVwDesc.setText(desc);

        setButtonAction(dlg, txtVwLeft, buttonLeft);
        setButtonAction(dlg, txtVwRight, buttonRight);

        // Runs on every dismissal, whichever button or path caused it, and hides the keyboard only
        // when the context is an Activity.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (context instanceof Activity) {
                    KeyboardUtils.hideSoftKeyBoard((Activity)context);
                }
            }
        });
    }

    static void setButtonAction(final AlertDialog dlg, final TextView textView, final NoticeButton noticeButton) {
        if (textView != null && noticeButton != null) {
            if (noticeButton.text != null) {
                textView.setText(noticeButton.text);
            }
            if (noticeButton.onClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the dialog and the clicked view, so it can dismiss
                        // the dialog or read the button.
                        noticeButton.onClickListener.onClick(dlg, textView);
                    }
                });
            }
        }
    }
}
