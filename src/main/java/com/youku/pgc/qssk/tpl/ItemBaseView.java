package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

/**
 * The root of a list row: findView() looks up its views once inflated, updateData(Object) binds
 * the row's item through updateUIData.
 */
public abstract class ItemBaseView extends LinearLayout implements View.OnClickListener {

	protected Context mmContext;
	/** The list's click listener for the row's own buttons (follow, menu), which carry position as tag. */
	public View.OnClickListener mListListener;
	/** The row's position in the list. */
	public int position;

	public ItemBaseView(Context context) {
		super(context);
		mmContext = context;
	}

	public ItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mmContext = context;
	}

	public ItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mmContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();
	}

	protected abstract void findView();

	protected abstract void updateUIData(Object data);

	public void updateData(Object data) {
		updateUIData(data);
	}

	@Override
	public void onClick(View v) {
	}

	/** Shows text in tv, or hides tv when there is no text. */
	protected void setTextVwText(TextView tv, String text) {
		if (tv != null) {
			tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
			tv.setText(text);
		}
	}

	/** Shows html as styled text in tv, or hides tv when there is none. */
	protected void setTextVwHtmlText(TextView tv, String html) {
		if (tv != null) {
			tv.setVisibility(TextUtils.isEmpty(html) ? GONE : VISIBLE);
			tv.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
		}
	}
}
