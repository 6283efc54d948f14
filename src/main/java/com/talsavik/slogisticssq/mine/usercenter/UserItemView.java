/*
 * Row view for user center lists, inflated from item_user, whose look is chosen once in the
 * constructor from the itemType XML attribute. Clicks go to an OnSwitchToggleListener. A switch
 * row reports the state the switch would have after the tap, and any other row reports true. The
 * row never flips its own switch image.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 使用说明（itemType）：
 * 2，开关
 * 3，显示信息
 * 4，显示头像
 * 5，无背景，白色文字
 * 6，绿色箭头
 */
public class UserItemView extends RelativeLayout implements View.OnClickListener {
	@ViewInject(R.id.tv_name)
	private TextView nameView;
	@ViewInject(R.id.tv_msg)
	private TextView messageView;
	@ViewInject(R.id.iv_photo)
	private CircleImageView photoView;
	@ViewInject(R.id.iv_switch)
	private ImageView switchView;
	@ViewInject(R.id.iv_arrow_right)
	private ImageView arrowView;
	@ViewInject(R.id.iv_arrow_right_green)
	private ImageView arrowGreenView;
	@ViewInject(R.id.rl_main)
	private RelativeLayout mainLayout;

	private Context context;
	private final int SWITCHTYPE = 2;//开关
	
	private int itemType;
	
	private String nameText;
	private String messageText;
	
	/**
	 * Starts true, so until setSwitchState is called, a tap on a switch row reports false.
	 */
	private boolean switchState = true;
	
	private OnSwitchToggleListener listener;
	

	public UserItemView(Context context) {
		this(context, null);
	}

	public UserItemView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public UserItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		// Inflation attaches item_user to this view before injection binds the fields used below.
		View view = View.inflate(this.context, R.layout.item_user, this);
		ViewUtils.inject(this, view);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.UserItem, -1, 0);
		// The first, second and third attributes of the UserItem styleable give type, name and
		// message. Type defaults to 1, which matches no case and keeps the layout defaults.
		itemType = typedArray.getInt(0, 1);
		nameText = typedArray.getString(1);
		messageText = typedArray.getString(2);
		typedArray.recycle();
		
		nameView.setText(nameText);
		nameView.setTextColor(getResources().getColor(R.color.gray));
		messageView.setText(messageText);
		messageView.setTextColor(getResources().getColor(R.color.black));

		switch (itemType) {
		
		case SWITCHTYPE:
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
		// Type 6 swaps the gray arrow for the green one, then falls into the default branch, which
		// does nothing more.
		case 6:
			arrowView.setVisibility(View.INVISIBLE);
			arrowGreenView.setVisibility(View.VISIBLE);
			
		default:
			break;
		}

		setOnClickListener(this);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
	
	public void setName(String name){
		nameView.setText(name);
	}

	/**
	 * Changes only the stored state and the image; callers use this to apply a toggle, since
	 * onClick never changes switchState.
	 */
	public void setSwitchState(boolean state){
		switchState = state;
		
		if(switchState){
			switchView.setImageResource(R.drawable.on);
		}else{
			switchView.setImageResource(R.drawable.off);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Example: with switchState true, a switch row reports false; the listener's return value
		// is ignored.
		if(itemType == SWITCHTYPE && listener != null){
			//注意点击后的状态是反向
			listener.onSwitchToggle(this, switchState?false:true);
		}else if(listener != null){
			listener.onSwitchToggle(this, true);
		}
	}
	
	public interface  OnSwitchToggleListener{
		/**
		 * 点击后触发事件
		 * @param userItemView 这个view本身
		 * @param isUpdate 开关项为点击后的状态，其他项为 true
		 */
		boolean onSwitchToggle(View userItemView,boolean isUpdate);
	}
	
	public void setOnViewClickListener(OnSwitchToggleListener l){
		listener = l;
	}
}
