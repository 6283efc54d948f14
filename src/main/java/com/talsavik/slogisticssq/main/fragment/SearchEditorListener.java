/*
 * Runs the same search as HomeSearchEditorListener. On the IME search action, blank text from
 * searchEdit loads the wap home page, and any other text loads product_list.html with the
 * Uri-encoded keyword.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talsavik.slogisticssq.util.TextUtil;

final class SearchEditorListener implements TextView.OnEditorActionListener {

	final JingxuanFragment fragment;

	SearchEditorListener(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String value = fragment.searchEdit.getText().toString();
			if (TextUtil.isBlank(value.toString())) {
				fragment.webView.loadUrl(fragment.wapHome + "wap/");
			} else {
				fragment.webView.loadUrl(fragment.wapHome + "wap/tmpl/product_list.html?keyword=" + Uri.encode(value));
			}

		}
		// false is returned for every action, handled or not, so default editor handling still
		// runs.
		return false;
	}
}
