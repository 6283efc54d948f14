/*
 * Auto-rolling image carousel: after startRoll, RollRunnable runs 2 seconds later, advances
 * currentPage modulo the image count and sends a message to RollHandler, which shows that page and
 * calls startRoll again, so the loop keeps going. Page changes update the title text and the dot
 * backgrounds. Touches pause rolling on down and move and resume it on up or cancel, while
 * dispatchTouchEvent keeps a parent from taking horizontal swipes. Only the three-argument
 * constructor creates bitmapUtils, rollRunnable and touchListener, and setimageUrlList must be
 * called before startRoll.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CopyOfRollViewPager extends ViewPager {

	private static final String logTag = null;

	public interface PagerClickCallBack {

	}

	private long lastTouchTime;
	public PagerClickCallBack pagerClickCallBack;
	private List<View> dots;
	private TouchListener touchListener;
	private List<String> imageUrls;
	private BitmapUtils bitmapUtils;
	private RollRunnable rollRunnable;
	private boolean started = false;
	private TextView titleView;
	private List<String> titles;
	/**
	 * Package-private so RollHandler can read the page to show.
	 */
	int currentPage = 0;
	private int previousPage = 0;
	private Context context;

	/**
	 * Initialised with the field, so it exists whichever constructor runs.
	 */
	private Handler rollHandler = new RollHandler(this);

	private float downX;
	private float downY;

	public CopyOfRollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CopyOfRollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On down the parent is told not to intercept; on move the larger axis decides, e.g. dx 30
		// and dy 10 keeps the swipe here, while dx 5 and dy 20 hands it back to a vertically
		// scrolling parent.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();
			// 说明是左右滑动
			if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
				Logger.info(logTag, "左右滑动");
				Logger.debug(logTag, this.getParent().toString());
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				Logger.info(logTag, "上下滑动");
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	
	/**
	 * Only this constructor sets up image loading, the roll runnable and the touch listener;
	 * ARGB_4444 uses half the memory per pixel of ARGB_8888.
	 */
	public CopyOfRollViewPager(Context context, List<View> dots, PagerClickCallBack pagerClickCallBack) {
		super(context);
		this.context = context;
		this.dots = dots;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_4444);
		rollRunnable = new RollRunnable();
		touchListener = new TouchListener();
		this.pagerClickCallBack = pagerClickCallBack;
	}

	public void setimageUrlList(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setTitleList(TextView titleView, List<String> titles) {
		this.titleView = titleView;
		this.titles = titles;
		// Shows the first title at once, since onPageSelected does not fire for the initial page
		// 0.
		if (titleView != null && titles != null && titles.size() > 0) {
			titleView.setText(titles.get(0));
		}
	}

	/**
	 * The listener and adapter are attached only on the first call; each call, including those
	 * from RollHandler and touch release, posts one more run of rollRunnable 2 seconds later.
	 */
	public void startRoll() {
		if (!started) {
			started = true;
			setOnPageChangeListener(new PageChangeListener());
			setAdapter(new ViewPagerAdater());
		}
		rollHandler.postDelayed(rollRunnable, 2000);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops pending runs and messages so the roll loop stops once the view leaves the window.
		rollHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private final class PageChangeListener implements OnPageChangeListener {

		@Override
		public final void onPageScrollStateChanged(int state) {
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public final void onPageSelected(int page) {
			currentPage = page;
			if (titles != null && titles.size() > 0 && titleView != null) {
				titleView.setText(titles.get(page));
			}
			// The dots list needs an entry for every page index; previousPage starts at 0, so the
			// first dot is cleared on the first change.
			if (dots != null && dots.size() > 0) {
				dots.get(page).setBackgroundResource(R.drawable.dot_focus);
				dots.get(previousPage).setBackgroundResource(R.drawable.dot_normal);
			}
			previousPage = page;
		}

	}

	public class ViewPagerAdater extends PagerAdapter {

		@Override
		public int getCount() {
			// imageUrls must be set before the adapter is attached, and must be non-empty once
			// rolling starts because RollRunnable divides by its size.
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = View.inflate(context, R.layout.viewpager_item, null);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
			bitmapUtils.display(imageView, imageUrls.get(position));
			// Sets the listener on the pager itself, not on the item view, so every page shares
			// one touch handler.
			setOnTouchListener(touchListener);
			((ViewPager) container).addView(itemView);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	private final class RollRunnable implements Runnable {

		@Override
		public final void run() {
			// With 3 images and currentPage 2, (2 + 1) % 3 gives 0, wrapping back to the first
			// image.
			currentPage = (currentPage + 1) % imageUrls.size();
			// The message goes to RollHandler, which applies the page change and schedules the
			// next step.
			rollHandler.obtainMessage().sendToTarget();
		}
	}

	public final class TouchListener implements OnTouchListener {
		private float downX;

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Clears every pending run and message, pausing rolling while the finger is down.
				rollHandler.removeCallbacksAndMessages(null);
				lastTouchTime = System.currentTimeMillis();
				downX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				long l = System.currentTimeMillis() - lastTouchTime;
				float upX = event.getX();
				if (l < 500 && downX == upX) {
					PagerClickCallBack callBack = pagerClickCallBack;
					int page = currentPage;
				}
				// Lifting the finger restarts the 2-second roll timer.
				startRoll();
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement removes only pending runs of the runnable, not queued messages.
				rollHandler.removeCallbacks(rollRunnable);
				break;
			case MotionEvent.ACTION_CANCEL:
				// 如果ACTION_UP不被调用，会导致自动滚动停止，所以在onCancel中开启。
				startRoll();
				break;
			default:
				break;
			}
			// Returning false leaves the event to ViewPager so swiping still works.
			return false;
		}
	}
}
