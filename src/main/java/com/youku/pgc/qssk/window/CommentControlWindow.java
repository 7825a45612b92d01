/*
 * Builds a popup of text buttons, one for each action passed to show, and posts the tapped action
 * with the caller's arguments as a CommentControlEvent on the default EventBus. The constructor
 * builds one layout that is kept, and each show refills it, so a single window can serve any
 * number of comments.
 */
package com.youku.pgc.qssk.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.events.CommentControlEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The long-press menu of a comment row: one button per action; the chosen one is posted on
 * EventBus as a CommentControlEvent.
 */
public class CommentControlWindow extends PopupWindow {
	private final Context mContext;
	private final LinearLayout mLayout;

	public CommentControlWindow(Context context) {
		super(context);
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setBackgroundColor(0xFF333333);
		setContentView(mLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent background drawable keeps the popup visually bare while still giving
		// PopupWindow the background it uses to handle outside touches.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void show(View anchor, final CommentControlEvent.Arguments args, ArrayList<CommentControlEvent.EAction> items) {
		// Drops the buttons from the previous show; without this they would pile up behind the new
		// ones.
		mLayout.removeAllViews();
		// Converts 12 dp to pixels and truncates. For example, density 1.5 gives 18 px.
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		for (final CommentControlEvent.EAction action : items) {
			TextView btn = new TextView(mContext);
			btn.setTextColor(0xFFFFFFFF);
			btn.setPadding(pad, pad, pad, pad);
			btn.setText(getLabel(action));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					EventBus.getDefault().post(new CommentControlEvent(action, args));
				}
			});
			mLayout.addView(btn);
		}
		// The anchor only supplies the window to attach to; the popup is centred with no offset.
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * Any action other than delete or copy, including enum values added later, gets the report
	 * label.
	 */
	private static int getLabel(CommentControlEvent.EAction action) {
		switch (action) {
		case COMMENT_DELETE:
			return R.string.comemnt_control_bar_delete;
		case COMMENT_COPY:
			return R.string.comemnt_control_bar_copy;
		default:
			return R.string.comemnt_control_bar_report;
		}
	}
}
