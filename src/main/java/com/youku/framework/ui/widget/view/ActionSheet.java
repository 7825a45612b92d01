/*
 * Bottom sheet of buttons shown as a DialogFragment. Builder gathers the titles, the outside-touch
 * rule and the listener; show() packs the first two into the fragment's arguments, hands the
 * listener straight to the field and shows the sheet. onCreateDialog makes one button per other
 * title, indexed from 0, plus the cancel button tagged -1. A tap reports the index and dismisses,
 * and onDestroyView then reports whether the sheet ended by cancel.
 */
package com.youku.framework.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button under them. Built with
 * createBuilder(...).setOtherButtonTitles(...).setListener(...).show().
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

	public interface ActionSheetListener {
		void onOtherButtonClick(ActionSheet actionSheet, int index);

		void onDismiss(ActionSheet actionSheet, boolean isCancel);
	}

	private static final String ARG_CANCEL = "cancel";
	private static final String ARG_OTHERS = "others";
	private static final String ARG_OUTSIDE = "outside";
	/**
	 * Tag of the cancel button, kept apart from the 0-based indices of the other buttons.
	 */
	private static final int CANCEL_ID = -1;

	private ActionSheetListener mListener;
	/**
	 * Stays true unless an other button is tapped, so ending by the cancel button, the back key or
	 * an outside touch reports a cancel.
	 */
	private boolean mIsCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context ctx = getActivity();
		Bundle args = getArguments();
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFE0E0E0);
		String[] others = args.getStringArray(ARG_OTHERS);
		// others is null when no other titles were set; then only the cancel button shows.
		for (int i = 0; others != null && i < others.length; i++) {
			root.addView(makeButton(ctx, others[i], i, 0xFF1E6FD9));
		}
		root.addView(makeButton(ctx, args.getString(ARG_CANCEL), CANCEL_ID, 0xFFD93A1E));

		Dialog dialog = new Dialog(ctx);
		dialog.setContentView(root);
		// Builder defaults this to false, so outside touches dismiss the sheet only when asked
		// for.
		dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE));
		if (dialog.getWindow() != null) {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		return dialog;
	}

	private Button makeButton(Context ctx, String title, int id, int color) {
		Button btn = new Button(ctx);
		btn.setText(title);
		btn.setTextColor(color);
		btn.setTag(id);
		btn.setOnClickListener(this);
		return btn;
	}

	@Override
	public void onClick(View v) {
		// Every button's tag is the Integer set in makeButton, so the cast holds.
		int index = (Integer) v.getTag();
		if (index != CANCEL_ID) {
			// Cleared before the callback so the later onDismiss reports a choice rather than a
			// cancel.
			mIsCancel = false;
			if (mListener != null) {
				mListener.onOtherButtonClick(this, index);
			}
		}
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs when dismissing tears the view down, so it follows the tap's onOtherButtonClick.
		if (mListener != null) {
			mListener.onDismiss(this, mIsCancel);
		}
	}

	public static class Builder {
		private final Context mContext;
		private final FragmentManager mFragmentManager;
		private String mCancelTitle;
		private String[] mOtherTitles;
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		public Builder(Context context, FragmentManager fragmentManager) {
			mContext = context;
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(int resId) {
			mCancelTitle = mContext.getString(resId);
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherTitles = titles;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			Bundle args = new Bundle();
			// Titles and the outside flag travel in the arguments, while the listener is set only
			// on this instance's field below.
			args.putString(ARG_CANCEL, mCancelTitle);
			args.putStringArray(ARG_OTHERS, mOtherTitles);
			args.putBoolean(ARG_OUTSIDE, mCancelableOnTouchOutside);
			sheet.setArguments(args);
			sheet.mListener = mListener;
			sheet.show(mFragmentManager, "actionSheet");
			return sheet;
		}
	}
}
