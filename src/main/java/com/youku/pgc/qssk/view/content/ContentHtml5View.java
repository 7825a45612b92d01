/*
 * Shows one article in a NoScrollWebView that fills the width and wraps its height. Each
 * updateData call builds a small HTML page from the dto. The title is escaped and placed in a
 * heading, while the body text is inserted into the page as it is. A null dto leaves the current
 * page in place.
 */
package com.youku.pgc.qssk.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youku.framework.ui.widget.view.NoScrollWebView;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityTeletextDto;

/**
 * Shows an article: its title and its HTML body in a web view.
 */
public class ContentHtml5View extends FrameLayout {
	private final NoScrollWebView mWebView;

	public ContentHtml5View(Context context) {
		this(context, null);
	}

	public ContentHtml5View(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWebView = new NoScrollWebView(context);
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void updateData(CommunityTeletextDto dto) {
		if (dto == null) {
			return;
		}
		StringBuilder html = new StringBuilder("<html><body>");
		if (!TextUtils.isEmpty(dto.title)) {
			html.append("<h2>").append(TextUtils.htmlEncode(dto.title)).append("</h2>");
		}
		html.append(dto.text == null ? "" : dto.text).append("</body></html>");
		// The page is loaded as UTF-8 text/html, with a null base URL and a null history URL.
		mWebView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}
}
