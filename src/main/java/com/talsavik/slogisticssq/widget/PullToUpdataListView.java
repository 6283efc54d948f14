/*
 * ListView with a pull-down header and a load-more footer. initView inflates both, measures the
 * header and hides it with a negative top padding equal to its height. onTouchEvent moves a state
 * machine through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING as a drag that starts
 * at the top grows, and updateHeader redraws the arrow, progress bar and labels on each
 * transition. The header follows one third of the finger's travel. Touch handling for refresh runs
 * only while refreshEnable is set, and setonRefreshListener ties that flag to whether a listener
 * was given.
 */
package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

import java.util.Date;

/**
 * 下拉刷新ListView
 * 
 */
public class PullToUpdataListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Header states held in state. Drag handling is skipped while the state is REFRESHING or
	 * LOADING.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	private View footerView;
	private View loadingView;
	private View loadedView;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView tipsTextView;

	private TextView lastUpdatedTextView;

	private ImageView arrowImageView;
	private ProgressBar progressBar;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private int headerHeight;// 头部view 高度
	private int headerWidth;// 头部view 宽度
	private int state;
	private boolean isLoadingMore;
	private boolean isDragging;// 拖拽
	/**
	 * Set when the header enters RELEASE_To_REFRESH, so that a later return to PULL_To_REFRESH
	 * plays the reverse arrow animation. It is cleared there and on every ACTION_UP.
	 */
	private boolean pendingFlip;
	private boolean moreEnable;// 加载更多是否可用
	private boolean refreshEnable;// 刷新是否可用

	private int firstVisibleItem;// 第一个可视item
	private int startY;// 开始Y线

	private OnRefreshListener onRefreshListener;
	private OnMoreListener onMoreListener;
	private Adapter adapter;

	public interface OnRefreshListener {

	}

	public interface OnMoreListener {

	}

	public PullToUpdataListView(Context context) {
		super(context);
		initView(context);
	}

	public PullToUpdataListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		// 设置透明的缓存背景色
		setCacheColorHint(context.getResources()
				.getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);

		// header
		headerView = (LinearLayout) inflater.inflate(R.layout.head, null);
		arrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		// 测量headerView
		measureView(headerView);
		// The header is measured before it is attached, so its height is known for the hiding
		// padding and the pull thresholds.
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A top padding of minus the header's height pushes it fully above the list: a 60 px
		// header gets -60.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// footer
		footerView = inflater.inflate(R.layout.footer_more, null);
		footerView.setOnClickListener(new FooterClickListener());
		loadingView = footerView.findViewById(R.id.loading);
		loadedView = footerView.findViewById(R.id.loaded);
		// 默认可以加载更多
		moreEnable = true;
		// 添加View到ListView
		addHeaderView(headerView, null, false);
		// The footer is always added here. setAdapter removes it again when moreEnable is false.
		addFooterView(footerView);
		setOnScrollListener(this);

		// 箭头翻转动画
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		// The flip turns the arrow over in 250 ms and, with fill-after, keeps it turned until
		// cleared. The reverse animation returns it in 200 ms.
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		// 箭头还原动画
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);

		// 默认状态
		state = DONE;

		// 默认不可刷新
		refreshEnable = false;
	}

	// 在布局前测量视图的宽高
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// Inflated with a null root, the header has no layout params yet, so a default of
		// match-parent width and wrap-content height is used.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A zero parent spec gives EXACTLY for a fixed width and UNSPECIFIED otherwise.
		// MATCH_PARENT and WRAP_CONTENT are negative, so the height stays UNSPECIFIED unless a
		// positive fixed height is set.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		int heightSpec;
		if (height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Lets touch handling tell whether the list is at the top. A drag only starts while
		// position 0, the header, is the first visible item.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag is armed only at the top of the list. startY is the anchor from which all
				// later distances are measured.
				if (firstVisibleItem == 0 && !isDragging) {
					isDragging = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
				// A release during a refresh changes nothing. From PULL_To_REFRESH the header
				// hides again, and from RELEASE_To_REFRESH it becomes REFRESHING and stays fully
				// shown.
				if (state != REFRESHING && state != LOADING) {
					if (state == DONE) {

					}

					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeader();
					}

					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeader();
						if (onRefreshListener != null) {

						}
					}
				}

				// The drag flags reset on every release, so the next gesture sets a new startY.
				isDragging = false;
				pendingFlip = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();

				// A move can arm the drag if the list reaches the top partway through a gesture,
				// since the down event may have come while the list was scrolled.
				if (!isDragging && firstVisibleItem == 0) {
					isDragging = true;
					startY = tempY;
				}

				if (state != REFRESHING && isDragging && state != LOADING) {

					// 下拉刷新操作
					if (state == RELEASE_To_REFRESH) {
						// Keeps the list pinned to its top while the header is being pulled.
						setSelection(0);

						// 往上推了推
						if (((tempY - startY) / 3 < headerHeight)
								&& (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeader();
						}
						// 往下拉了，或者还没有上推
						else {
							// 不用进行特别的操作，只用更新paddingTop的值就行了
						}
					}

					// 还没有到达显示松开刷新的时候
					if (state == PULL_To_REFRESH) {
						setSelection(0);

						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / 3 >= headerHeight) {
							state = RELEASE_To_REFRESH;
							pendingFlip = true;
							updateHeader();
						}
						// 上推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeader();
						}
					}

					// done状态下
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
						}
					}

					// 更新headView的size
					if (state == PULL_To_REFRESH) {
						// The padding rises from -headerHeight toward 0. A travel of 90 px with a
						// 60 px header gives -60 + 30 = -30, so half the header shows.
						headerView.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
					}

					// 更新headView的paddingTop
					if (state == RELEASE_To_REFRESH) {
						// Past the threshold the padding turns positive and adds blank space above
						// the header. A travel of 240 px gives 80 - 60 = 20.
						headerView.setPadding(0, (tempY - startY) / 3
								- headerHeight, 0, 0);
					}

				}
				break;
			}
		}

		// The event is always passed on, so normal list scrolling and clicks keep working.
		return super.onTouchEvent(event);
	}

	// 当状态改变时候，调用该方法，以更新界面
	private void updateHeader() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			// Clearing first stops any running arrow animation before the flip starts.
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipAnimation);

			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (pendingFlip) {
				pendingFlip = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
				tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			} else {
				tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			}
			break;

		case REFRESHING:
			// Zero padding keeps the whole header visible while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			// Hides the header again and resets the arrow image for the next pull.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		if (onRefreshListener == null) {
			refreshEnable = false;
		} else {
			refreshEnable = true;
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		// Every call stamps the last-updated label with the current time in the default locale's
		// format.
		lastUpdatedTextView.setText(getContext().getResources().getString(
				R.string.last_updated)
				+ new Date().toLocaleString());
		super.setAdapter(adapter);
		this.adapter = adapter;

		// With load-more disabled, this removes the footer that initView added.
		if (!moreEnable)
			removeFooterView(footerView);
	}

	public void setOnMoreListener(OnMoreListener onMoreListener) {
		this.onMoreListener = onMoreListener;
	}

	public void setMoreEnable(boolean moreEnable) {
		this.moreEnable = moreEnable;
		// Removes the footer when an adapter exists or any footer is attached, then adds it back
		// only when enabling, so repeated calls leave at most one copy.
		if (adapter != null || getFooterViewsCount() > 0) {
			removeFooterView(footerView);
		}
		if (this.moreEnable)
			addFooterView(footerView);
	}

	public void setRefreshEnable(boolean refreshEnable) {
		this.refreshEnable = refreshEnable;
	}

	public void setMoreViewVisible(boolean visible) {
		if (visible) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}
	
	
	
	private final class FooterClickListener implements OnClickListener {
		@Override
		public final void onClick(View v) {
			// The flag guards against repeated clicks: only a click made while it is unset
			// switches the footer to its loading view.
			if (!isLoadingMore) {
				isLoadingMore = true;
				loadingView.setVisibility(View.VISIBLE);
				loadedView.setVisibility(View.GONE);
				if (onMoreListener != null) {

				}
			}
		}
	}

}
