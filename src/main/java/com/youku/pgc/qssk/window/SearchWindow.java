/*
 * Full-screen search popup inflated from a layout. The editor action, the search button and a tap
 * on a hot word all call search. search trims the keyword and sends a SearchMessage through
 * CloudApi; its listener refills mResults in OnRespData and then rebuilds the adapter rows in the
 * same order in onSuccess. Because of this, a list position indexes mResults directly. On failure
 * the list shows one message row while mResults stays empty.
 */
package com.youku.pgc.qssk.window;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.search.SearchReqs;
import com.youku.pgc.utils.ContentTextUtils;
import com.youku.pgc.utils.HotWordsUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box of the Discover tab: the hot words, and the content whose title or text holds
 * the words searched; a result opens its content.
 */
public class SearchWindow extends PopupWindow implements View.OnClickListener {
	private final Activity mActivity;
	private final EditText mTxtVwSearchContext;
	private final ArrayAdapter<String> mAdapter;
	/**
	 * Holds the results in the same order as the adapter's rows; it is shared by the response
	 * callback and the item click handler.
	 */
	private final List<CommunityResps.Message> mResults = new ArrayList<CommunityResps.Message>();

	public SearchWindow(Activity activity) {
		// Fills the screen and is focusable, so the search field can take keyboard input.
		super(LayoutInflater.from(activity).inflate(R.layout.search_dlg_fragment, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mActivity = activity;
		View v = getContentView();
		mTxtVwSearchContext = (EditText) v.findViewById(R.id.txtVwSearchContext);
		mTxtVwSearchContext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				// Searches on any editor action, but reports the event as handled only for the
				// search action.
				search(tv.getText().toString());
				return actionId == EditorInfo.IME_ACTION_SEARCH;
			}
		});
		v.findViewById(R.id.txtVwSearch).setOnClickListener(this);
		v.findViewById(R.id.vClearKeyworkd).setOnClickListener(this);

		mAdapter = new ArrayAdapter<String>(activity, R.layout.item_search_result);
		ListView listVw = (ListView) v.findViewById(R.id.listVwSearch);
		listVw.setAdapter(mAdapter);
		listVw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After a failure the adapter holds one message row while mResults is empty. In
				// that case 0 < 0 is false, so tapping the message does nothing.
				if (position < mResults.size()) {
					ContentTextUtils.jumpDetail(mActivity, mResults.get(position));
					dismiss();
				}
			}
		});
		showHotWords((LinearLayout) v.findViewById(R.id.layoutHotWords));
	}

	/** The words cached by HotWordsUtils, else its default list; a tap searches the word. */
	private void showHotWords(LinearLayout layout) {
		JSONArray words = HotWordsUtils.getHotWords();
		if (words == null || words.length() == 0) {
			// Falls back to HotWordsUtils.howWordArray when nothing is cached.
			words = HotWordsUtils.howWordArray;
		}
		for (int i = 0; i < words.length(); i++) {
			final String word = words.optString(i);
			// Hot words reuse the result row layout, inflated without attaching, and are then
			// added below.
			TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_search_result, layout, false);
			tv.setText(word);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mTxtVwSearchContext.setText(word);
					search(word);
				}
			});
			layout.addView(tv);
		}
	}

	@Override
	public void onClick(View v) {
		// Every other view registered with this listener is the search button.
		if (v.getId() == R.id.vClearKeyworkd) {
			mTxtVwSearchContext.setText("");
		} else {
			search(mTxtVwSearchContext.getText().toString());
		}
	}

	public void search(String keyword) {
		// A keyword that is empty or only whitespace sends no request.
		if (TextUtils.isEmpty(keyword.trim())) {
			return;
		}
		SearchReqs.SearchMessage req = new SearchReqs.SearchMessage();
		req.keyword = keyword.trim();
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				// Cleared on every response, so a failed or non-array response leaves no stale
				// results.
				mResults.clear();
				if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
					for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
						// Casts each array element to Message.
						mResults.add((CommunityResps.Message) obj);
					}
				}
				return resp.mErrorCode;
			}

			@Override
			public void onSuccess() {
				mAdapter.clear();
				for (CommunityResps.Message msg : mResults) {
					// Uses the title when it has one, else the text.
					mAdapter.add(TextUtils.isEmpty(msg.title) ? msg.text : msg.title);
				}
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				mAdapter.clear();
				// Replaces all rows with the empty-search string.
				mAdapter.add(mActivity.getString(R.string.order_empty_search));
			}
		});
	}
}
