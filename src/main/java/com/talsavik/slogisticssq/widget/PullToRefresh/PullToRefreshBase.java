package com.talsavik.slogisticssq.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

/**
 * A refreshable view with a header above it. Pulling down while the view is at its top shows the
 * header; releasing past the header's height starts a refresh (OnRefreshListener.onRefresh), and
 * the host ends it with onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	/** The header moves half as far as the finger. */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_DURATION = 250;

	T refreshableView;

	private View headerView;
	private TextView headerText;
	private ImageView headerImage;
	private ProgressBar headerProgress;
	private Animation rotateUp;
	private Animation rotateDown;
	private int headerHeight;

	private Scroller scroller;
	private int touchSlop;
	private float initialMotionY;
	private float lastMotionX;
	private float lastMotionY;
	private boolean isBeingDragged;

	private int state = PULL_TO_REFRESH;
	private boolean pullToRefreshEnabled = true;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/** Makes the view that is refreshed, such as a WebView. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view is at its top, so that a pull down shows the header. */
	protected abstract boolean isReadyForPull();

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(150);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(150);
		rotateDown.setFillAfter(true);

		// The header sits above the top edge: a negative top padding of its own height hides it,
		// and scrolling this layout up to -headerHeight shows it whole.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		pullToRefreshEnabled = enable;
	}

	public final boolean isRefreshing() {
		return state == REFRESHING;
	}

	/** Ends a refresh: the header goes back above the top edge. */
	public final void onRefreshComplete() {
		if (state != PULL_TO_REFRESH) {
			resetHeader();
			smoothScrollTo(0);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled || isRefreshing()) {
			return false;
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					isBeingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				checkStartDrag(event);
				break;
			default:
				break;
		}
		return isBeingDragged;
	}

	private void checkStartDrag(MotionEvent event) {
		if (isReadyForPull()) {
			float dy = event.getY() - lastMotionY;
			float dx = event.getX() - lastMotionX;
			// Only a downward pull that is more vertical than sideways starts the drag.
			if (dy > touchSlop && dy > Math.abs(dx)) {
				lastMotionY = event.getY();
				isBeingDragged = true;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled || isRefreshing()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Reached when no child takes the touch: the drag is then checked here.
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					isBeingDragged = false;
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged) {
					checkStartDrag(event);
				}
				if (isBeingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
						setRefreshingInternal();
						onRefreshListener.onRefresh();
					} else {
						resetHeader();
						smoothScrollTo(0);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	private void pullEvent() {
		int newScrollY = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		scroller.forceFinished(true);
		scrollTo(0, newScrollY);
		if (newScrollY == 0) {
			return;
		}
		// Past the header's full height a release refreshes; back under it a release cancels.
		if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newScrollY)) {
			state = RELEASE_TO_REFRESH;
			headerText.setText(R.string.pull_to_refresh_release_label);
			headerImage.clearAnimation();
			headerImage.startAnimation(rotateUp);
		} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newScrollY)) {
			state = PULL_TO_REFRESH;
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerImage.clearAnimation();
			headerImage.startAnimation(rotateDown);
		}
	}

	private void setRefreshingInternal() {
		state = REFRESHING;
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		headerImage.clearAnimation();
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
		smoothScrollTo(-headerHeight);
	}

	private void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerImage.clearAnimation();
		headerImage.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
	}

	private void smoothScrollTo(int y) {
		scroller.forceFinished(true);
		scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
		invalidate();
	}
}
