package com.talsavik.slogisticssq.widget.xlistview;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

		final XListView listView;

		FooterClickListener(XListView view){
			listView = view;
		}

		@Override
		public final void onClick(View v) {
			// A tap loads more directly, with no pull, unless a load is already running.
			if (!listView.loading) {
				listView.startLoadMore();
			}
		}

}
