/*
 * TextView that, on a long press, copies its whole text to the system clipboard as plain text and
 * confirms with a toast. Copying stays off until setCopyEnable(true) installs the view itself as
 * its long-click listener. Passing false removes that listener and turns long clicks off.
 */
package com.youku.pgc.qssk.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;

/**
 * A TextView whose text can be copied with a long press once setCopyEnable(true) was called.
 */
public class CopyTextView extends TextView implements View.OnLongClickListener {

	public CopyTextView(Context context) {
		super(context);
	}

	public CopyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CopyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCopyEnable(boolean enable) {
		setOnLongClickListener(enable ? this : null);
		setLongClickable(enable);
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has a null label, and getText is passed as a CharSequence.
		cm.setPrimaryClip(ClipData.newPlainText(null, getText()));
		ToastUtils.show(getContext().getString(R.string.comemnt_control_bar_copy));
		// Returning true consumes the press, so no other long-press handling follows.
		return true;
	}
}
