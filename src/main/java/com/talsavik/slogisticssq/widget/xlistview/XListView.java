/*
 * A ListView with a pull-down refresh header and a pull-up or tap load-more footer. onTouchEvent
 * turns vertical drags into header height at the top of the list, or into footer bottom margin at
 * the end. On release it may set refreshing or loading and call the XListViewListener. A Scroller
 * then animates the header or footer back, applied step by step in computeScroll. The caller must
 * end each operation with stopRefresh or refreshComplete, and with stopLoadMore or loadComplete,
 * because the refreshing and loading flags block new ones. The list stays registered as its own
 * scroll listener to record totalItemCount, and it forwards events to the caller's listener.
 */
package com.talsavik.slogisticssq.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	public static interface XListViewListener{

		public void onRefresh();
		public void onLoadMore();

	}

	/**
	 * -1 means no drag is being tracked, so the next event reseeds it.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private AbsListView.OnScrollListener scrollListener; 
	/**
	 * This is package-private so that HeaderLayoutListener can measure it.
	 */
	RelativeLayout headerContent;
    private XListViewHeader header;
	private XListViewFooter footer;
	/**
	 * Pull load starts off, so footer drags and releases never load until setPullLoadEnable(true).
	 */
	private boolean pullRefreshEnabled = true;

	private boolean pullLoadEnabled;
	/**
	 * This is package-private for FooterClickListener. It is true from startLoadMore until
	 * loadComplete, and it blocks further loads.
	 */
	boolean loading;

	private XListViewListener listener;

	private boolean refreshing = false;
	private boolean footerAdded = false;
	/**
	 * Set in onScroll, this count includes header and footer rows, so getLastVisiblePosition() ==
	 * totalItemCount - 1 means the last row is visible. That row is the footer once setAdapter has
	 * added it.
	 */
	private int totalItemCount;
	private boolean callbackRunning;
	/**
	 * 0 makes computeScroll animate the header's visible height, and 1 the footer's bottom margin.
	 */
	private int scrollTarget;
	private TextView headerTime;
	/**
	 * HeaderLayoutListener sets this after the first layout. Until then it is 0, so any visible
	 * header height counts as past the threshold.
	 */
	int headerHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// This calls the super setter because this class's own override only stores the caller's
		// listener.
		super.setOnScrollListener(this);
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);
		footer = new XListViewFooter(context);
		// The header height can't be read here because the header has not been laid out yet.
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once and before super.setAdapter, so repeated setAdapter calls
		// never add it twice.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}

		super.setAdapter(adapter);
	}


	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// Only the content is hidden. Dragging still changes the header row's height, but
		// releasing never starts a refresh.
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.GONE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}


	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Enabling resets loading, so a load that never finished stops blocking new ones.
			loading = false;
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}


	public final void refreshComplete() {
		// The guard makes repeated calls do nothing. resetHeader runs after refreshing is cleared,
		// so the header collapses to 0 instead of stopping at headerHeight.
		if (refreshing) {
			refreshing = false;
			resetHeader();
			callbackRunning = false;
		}
	}


	public final void loadComplete() {
		if (loading) {
			loading = false;
			callbackRunning = false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

	/**
	 * Ends a refresh like refreshComplete, and turns pull refresh back on after startRefresh.
	 */
	public final void stopRefresh() {
		refreshComplete();
		cancelRefresh();
	}

	// Shows the current time as the time of the last refresh.
	public void updateRefreshTime() {
		setRefreshTime(CommonUtil.currentTimestamp());
	}

	public final void stopLoadMore() {
		loadComplete();
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof ScrollListener) {
			ScrollListener l = (ScrollListener)scrollListener;
		}
	}

	private void resetHeader() {
		// Cases: height 0 does nothing; while refreshing, a header at or under headerHeight stays
		// as it is. With headerHeight 60 and height 150 while refreshing, startScroll(0, 150, 0,
		// -90, 400) settles at 60. When not refreshing, the header goes to 0.
		int height = header.getVisiableHeight();
		if (height == 0){
			return;
		}
		if (refreshing && height <= headerHeight) {
			return;
		}

		int finalHeight;
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		} else {
			finalHeight = 0;
		}
		scrollTarget = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// invalidate leads to computeScroll, which applies each step of the 400 ms scroll.
		invalidate();
	}

	private void resetFooter() {
		// The bottom margin is how far the footer was pulled up, and 0 leaves nothing to animate.
		int height = footer.getBottomMargin();
		if (height > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, height, 0, -height, 400);
			invalidate();
		}
	}

	final void startLoadMore() {
		// loading is set before the callback, so a loadComplete called from inside onLoadMore
		// clears it again.
		loading = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			callbackRunning = true;
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may not be ACTION_DOWN, so lastY is seeded here to avoid a jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// deltaY is positive when the finger moves down.
				final float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// 下拉刷新
				if (getFirstVisiblePosition() == 0
						&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
					// Dividing by 1.8 damps the pull: 90 px of finger movement adds 50 px of
					// header.
					float newHeight = deltaY / 1.8f;
					header.setVisiableHeight((int) newHeight + header.getVisiableHeight());
					if (pullRefreshEnabled && !refreshing) {
						// While the user pulls, state 1 means past the threshold and 0 means below
						// it. The state is left alone while a refresh runs.
						if (header.getVisiableHeight() > headerHeight) {
							header.setState(1);
						} else {
							header.setState(0);
						}
					}
					// This keeps the list pinned to its top row while the header grows.
					setSelection(0);
					notifyScrollListener();
				} else if (getLastVisiblePosition() == totalItemCount - 1 && (footer
						.getBottomMargin() > 0 || deltaY < 0)) {
					// The value is negated so an upward drag adds margin: deltaY -36 gives +20 px.
					// setBottomMargin ignores negative results, so margin 10 with delta -20 keeps
					// 10.
					final float delta = -deltaY / 1.8f;
					final int newHeight = (int) delta + footer
							.getBottomMargin();

					if (pullLoadEnabled
							&& !loading) {
						if (newHeight > 0) {
							footer.setState(XListViewFooter.STATE_READY);
						} else {
							footer.setState(XListViewFooter.STATE_NORMAL);
						}
					}
					footer.setBottomMargin(newHeight);
				}
				break;
			default:
				Logger.debug("XListView","getLastVisiblePosition():"+getLastVisiblePosition());
				//滑动后的Item总数
				Logger.debug("XListView","mTotalItemCount:"+totalItemCount);
				// Every action other than DOWN and MOVE, such as UP and CANCEL, ends the drag
				// here.
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					Logger.debug("XListView","getFirstVisiblePosition():"+getFirstVisiblePosition());
					// With refreshing now true, the resetHeader call below settles the header at
					// headerHeight instead of 0.
					if (pullRefreshEnabled && header.getVisiableHeight() > headerHeight) {
						refreshing = true;
						header.setState(2);
						if (listener != null) {
							callbackRunning = true;
							listener.onRefresh();
						}
					}
					resetHeader();
					// When all rows fit on screen, the first and last are both visible, so the
					// footer is checked here too.
					if (getLastVisiblePosition() ==  totalItemCount -1){
						// Here loading needs a pulled-up footer (margin > 0). In the branch below,
						// any release with the last row visible starts loading.
						if (pullLoadEnabled && !loading && footer.getBottomMargin() > 0) {
							startLoadMore();
						}
						resetFooter();
					}

				}  else {
					if (getLastVisiblePosition() == totalItemCount - 1) {
						Logger.debug("XListView"," mFooterView.getBottomMargin():"+ footer.getBottomMargin());
						if (pullLoadEnabled && !loading) {
							startLoadMore();
						}
						resetFooter();
					}
				}
				break;
		}
		// Every event still reaches super, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the scroll ends; until then postInvalidate keeps
		// frames coming.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The listener is only stored, because the list itself stays registered with super and
		// forwards events to it.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		// The parameter hides the field, so this stores it for the position checks in
		// onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}


	public final void startRefresh() {
		scrollTarget = 0;
		// This opens the header from 0 to 120 px whatever headerHeight is, and it does not call
		// onRefresh. Turning off pullRefreshEnabled stops a release from starting another refresh
		// meanwhile.
		scroller.startScroll(0, 0, 0, 120, 400);
		header.setState(2);
		notifyScrollListener();
		setSelection(0);
		invalidate();
		pullRefreshEnabled = false;
		refreshing = true;
	}


	public final void cancelRefresh() {
		scrollTarget = 0;
		scroller.startScroll(0, 0, 0, -120, 400);
		header.setState(0);
		notifyScrollListener();
		setSelection(0);
		invalidate();
		// This restores the two flags that startRefresh changed.
		pullRefreshEnabled = true;
		refreshing = false;
	}

	public interface ScrollListener extends AbsListView.OnScrollListener {
	}

}
