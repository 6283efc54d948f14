/*
 * Variant row view inflated from item_user1, with a NetWorkImageView photo and a sex icon in place
 * of the green arrow. As in UserItemView, itemType picks the look in the constructor, here with
 * types 2 to 5. setMessage turns the sex strings into an icon. Every click, whatever the type,
 * passes the view itself to an OnItemViewClickListener.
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
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 使用说明（itemType）：
 * 2，开关
 * 3，显示信息
 * 4，显示头像
 * 5，无背景，白色文字
 */
public class UserItemView1 extends RelativeLayout implements View.OnClickListener {
	@ViewInject(R.id.tv_name)
	private TextView nameView;
	@ViewInject(R.id.tv_msg)
	private TextView messageView;
	@ViewInject(R.id.iv_photo)
	private NetWorkImageView photoView;
	@ViewInject(R.id.iv_switch)
	private ImageView switchView;
	@ViewInject(R.id.iv_arrow_right)
	private ImageView arrowView;
	@ViewInject(R.id.rl_main)
	private RelativeLayout mainLayout;
	@ViewInject(R.id.iv_sex)
	private ImageView sexView;

	private Context context;
	private final int SWITCHTYPE = 2;//开关
	
	private int itemType;
	
	private String nameText;
	private String messageText;
	
	private boolean switchState = true;
	private OnItemViewClickListener listener;
	

	public UserItemView1(Context context) {
		this(context, null);
	}

	public UserItemView1(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public UserItemView1(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		View view = View.inflate(this.context, R.layout.item_user1, this);
		ViewUtils.inject(this, view);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.UserItem, -1, 0);
		// Type defaults to 1 when the attribute is missing, which matches no case below and keeps
		// the layout defaults.
		itemType = typedArray.getInt(0, 1);
		nameText = typedArray.getString(1);
		messageText = typedArray.getString(2);
		typedArray.recycle();
		
		nameView.setText(nameText);
		nameView.setTextColor(getResources().getColor(R.color.gray));
		messageView.setText(messageText);
		// Message text starts gray here, unlike in UserItemView, and only type 5 turns both texts
		// white.
		messageView.setTextColor(getResources().getColor(R.color.gray));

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
		default:
			break;
		}

		setOnClickListener(this);
	}

	public void setMessage(String message) {
		
		// message must not be null, since equals is called on it. Example: "男" shows the man icon
		// and blanks the text, so getMessage then returns an empty string.
		if(message.equals("男")){
			sexView.setVisibility(View.VISIBLE);
			sexView.setImageResource(R.drawable.man);
			message = "";
		}else if(message.equals("女")){
			sexView.setVisibility(View.VISIBLE);
			sexView.setImageResource(R.drawable.women);
			message = "";
		}else if(message.equals("保密")){
			// "保密" hides the icon and keeps the text. Any other string leaves the icon as it was,
			// which may still be showing from an earlier call.
			sexView.setVisibility(View.GONE);
		}
		messageView.setText(message);
	}
	
	public void setName(String name){
		nameView.setText(name);
	}

	/**
	 * Returns the text on screen, which can differ from what was passed to setMessage.
	 */
	public final String getMessage() {
		return messageView.getText().toString();
	}
	
	/**
	 * Only the stored state and the image change; onClick never reads switchState, so it affects
	 * only what is displayed.
	 */
	public void setSwitchState(boolean state){
		switchState = state;
		
		if(switchState){
			switchView.setImageResource(R.drawable.on);
		}else{
			switchView.setImageResource(R.drawable.off);
		}
	}

	/**
	 * 获取photo imageview
	 */
	public final NetWorkImageView getPhotoView() {
		return photoView;
	}

	@Override
	public void onClick(View v) {
		// The listener gets only the view, so switch rows report no state, and the listener's
		// return value is ignored.
		if(itemType == SWITCHTYPE && listener != null){
			listener.onItemClick(this);
		}else if(listener != null){
			listener.onItemClick(this);
		}
	}
	
	public interface  OnItemViewClickListener{
		/**
		 * 点击后触发事件
		 * @param userItemView 这个view本身
		 */
		boolean onItemClick(View userItemView);
	}
	
	public void setOnViewClickListener(OnItemViewClickListener l){
		listener = l;
	}

}
