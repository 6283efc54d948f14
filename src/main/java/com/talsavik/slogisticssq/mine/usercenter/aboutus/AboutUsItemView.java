/*
 * A settings-style row for the about-us screens. It inflates item_us into itself, binds its child
 * views by annotation, and can show a name, a message, a photo, an on/off switch and a right
 * arrow. The constructor chooses which extras are visible from viewType, then registers the row as
 * its own click listener. A click on a switch row asks the ClickInterceptor first, and flips
 * switchState and its image only when intercept() returns true.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutUsItemView extends RelativeLayout implements
		View.OnClickListener {
	@ViewInject(value = R.id.tv_name)
	private TextView nameView;
	@ViewInject(value = R.id.tv_msg)
	private TextView messageView;
	@ViewInject(value = R.id.iv_photo)
	private CircleImageView photoView;
	@ViewInject(value = R.id.iv_switch)
	private ImageView switchView;
	@ViewInject(value = R.id.iv_arrow_right)
	private ImageView arrowView;
	@ViewInject(value = R.id.rl_main)
	private RelativeLayout mainLayout;

	private Context context;
	private int viewType;
	private String name;
	private String message;
	/**
	 * Starts true, so the first accepted toggle on a switch row moves it to false and shows the
	 * off image.
	 */
	private boolean switchState = true;

	public AboutUsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// Passing this as the root attaches item_us directly under this RelativeLayout. That lets
		// ViewUtils.inject resolve the annotated ids, and every later line in the constructor
		// needs those fields set.
		View view = View.inflate(this.context, R.layout.item_us, this);
		ViewUtils.inject(this, view);

		nameView.setText(name);
		nameView.setTextColor(getResources().getColor(R.color.gray));

		messageView.setText(message);
		messageView.setTextColor(getResources().getColor(R.color.black));

		// Variant codes as the cases show them: 2 shows the switch and hides the arrow (INVISIBLE
		// keeps its space), 3 and 4 reveal the message or the photo, and 5 clears the background,
		// turns both texts white and shows the message.
		switch (viewType) {
		case 2:
			switchView.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.INVISIBLE);
			break;
		case 3:
			messageView.setVisibility(View.VISIBLE);
			break;
		case 4:
			photoView.setVisibility(View.VISIBLE);
			break;
		case 5:
			mainLayout.setBackgroundResource(0);
			nameView.setTextColor(getResources().getColor(R.color.white));
			messageView.setTextColor(getResources().getColor(R.color.white));
			messageView.setVisibility(View.VISIBLE);
			break;
		}
		setOnClickListener(this);
	}

	public AboutUsItemView(Context context, AttributeSet attrs) {
		// All three constructors funnel into the three-argument one, with -1 passed as defStyle.
		this(context, attrs, -1);
	}

	public AboutUsItemView(Context context) {
		this(context, null, -1);
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Updates the field and the image together, so switchState matches the drawable shown; onClick
	 * relies on that to compute the next state.
	 */
	public void setSwitchState(boolean state) {
		this.switchState = state;
		if (switchState) {
			switchView.setImageResource(R.drawable.on);
		} else {
			switchView.setImageResource(R.drawable.off);
		}
	}

	@Override
	public void onClick(View v) {
		// Switch rows toggle only when the interceptor accepts the click
		if (viewType == 2 && clickInterceptor != null) {
			if (clickInterceptor.intercept()) {
				setSwitchState(!switchState);
			}
		}
	}

	private ClickInterceptor clickInterceptor;
	
	public void setOnViewClickListener(ClickInterceptor clickInterceptor){
		this.clickInterceptor = clickInterceptor;
	}
	/**
	 * Callback consulted before a switch row toggles; returning false vetoes the change and leaves
	 * both state and image untouched.
	 */
	public interface ClickInterceptor{
		boolean intercept();
	}
}
