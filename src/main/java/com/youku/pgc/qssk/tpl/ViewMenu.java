/*
 * Drop-down menu behind the title bar's button. The view shows a fixed icon and handles its own
 * taps, and each tap builds a new popup list from the two array resources set beforehand. The
 * setters only store resource ids, so they must be called before the tap, and a text array id of 0
 * makes the tap do nothing. The list's click handler dismisses the popup held in mPopupWindow and
 * then passes the row's position to the listener.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.pgc.R;

/**
 * The title bar's menu button. A tap drops down the items given by a string array and an icon
 * array; picking one closes the list and hands its position to the listener.
 */
public class ViewMenu extends ImageView implements View.OnClickListener {

	/**
	 * Receives the parent, row, position and id of the picked row after the popup has closed; when
	 * it is null, a pick only closes the list.
	 */
	private AdapterView.OnItemClickListener mListener;
	/**
	 * Resource id of an array of drawable ids, matched to the texts by position; 0 means no row
	 * gets an icon.
	 */
	private int mMenuIconList;
	private int mMenuTextList;
	private PopupWindow mPopupWindow;

	public ViewMenu(Context context) {
		this(context, null);
	}

	public ViewMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.navbar_menu);
		setOnClickListener(this);
	}

	public void setListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	public void setMenuIconList(int arrayRes) {
		mMenuIconList = arrayRes;
	}

	public void setMenuTextList(int arrayRes) {
		mMenuTextList = arrayRes;
	}

	@Override
	public void onClick(View v) {
		if (mMenuTextList == 0) {
			return;
		}
		final TypedArray icons = mMenuIconList == 0 ? null
				: getResources().obtainTypedArray(mMenuIconList);
		View content = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_menu, null);
		ListView list = (ListView) content.findViewById(R.id.listVwMenu);
		list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_menu, R.id.tv_text,
				getResources().getStringArray(mMenuTextList)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				// A 0 start drawable clears any icon that a recycled row carried from its earlier
				// position.
				int icon = icons == null ? 0 : icons.getResourceId(position, 0);
				item.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				return item;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopupWindow.dismiss();
				if (mListener != null) {
					mListener.onItemClick(parent, view, position, id);
				}
			}
		});
		// Passing focusable true lets the popup take focus. A new window is created on every tap,
		// and the field keeps only the latest one, which the item handler dismisses.
		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Outside taps only dismiss the popup when a background drawable is set, and color 0 makes
		// that background transparent.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(this);
	}
}
