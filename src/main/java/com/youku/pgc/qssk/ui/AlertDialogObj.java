/*
 * Builds the dialog's whole layout in code and shows it in one call. The layout is a vertical
 * column with a title, a message, a row holding the text field, and a row with cancel and OK
 * buttons. The views are public fields, so they are null until Init runs. Callers must set the
 * text, visibility and click listeners afterwards, because nothing here dismisses the dialog.
 */
package com.youku.pgc.qssk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.pgc.R;

/**
 * A confirm dialog with a title, a message or a text field, and OK and cancel buttons. Init shows
 * it; the caller then fills the views and sets the buttons' listeners.
 */
public class AlertDialogObj {
	public Dialog mAlertDialog;
	public TextView mTitle;
	public TextView mContent;
	public View mEditlayout;
	public EditText mEdit;
	public Button mOkBt;
	public Button mCancleBt;

	public void Init(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels: at density 2.0 the padding is 32 px, and the cast truncates
		// any fraction.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(0xFFFFFFFF);

		mTitle = new TextView(context);
		mTitle.setTextColor(0xFF222222);
		mTitle.setTextSize(18);
		root.addView(mTitle);

		mContent = new TextView(context);
		mContent.setTextColor(0xFF444444);
		root.addView(mContent);

		LinearLayout editLayout = new LinearLayout(context);
		mEdit = new EditText(context);
		editLayout.addView(mEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mEditlayout = editLayout;
		root.addView(editLayout);

		LinearLayout buttons = new LinearLayout(context);
		mCancleBt = new Button(context);
		mCancleBt.setText(R.string.cancel);
		mOkBt = new Button(context);
		mOkBt.setText(R.string.btn_confirm);
		// Zero width with weight 1 on both buttons splits the row evenly; the OK button gets a
		// copy of these params instead of sharing the same object.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(mCancleBt, lp);
		buttons.addView(mOkBt, new LinearLayout.LayoutParams(lp));
		root.addView(buttons);

		mAlertDialog = new Dialog(context);
		mAlertDialog.setContentView(root);
		// The dialog is shown at once, so callers fill the fields while it is already on screen.
		mAlertDialog.show();
	}
}
