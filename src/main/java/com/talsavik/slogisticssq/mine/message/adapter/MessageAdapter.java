/*
 * Binds MessageInfo items to swipeable SlideView rows that wrap msg_item, with child views cached
 * in ViewHolder tags. Binding fills and styles the row and attaches a DeleteClickListener. As
 * every row's slide listener, the adapter collapses the previously opened row and records the
 * slide state in Constants.flag.
 */
package com.talsavik.slogisticssq.mine.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.contant.Constants;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.main.view.SlideView;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.util.Logger;

public final class MessageAdapter extends BaseListAdapter<MessageInfo> implements SlideView.OnSlideListener{

	/**
	 * Package-visible so that DeleteClickListener can read it. It is null until setListener is
	 * called, and while it is null delete taps do nothing.
	 */
	OnDeleteListener listener;

	public MessageAdapter(Context context) {
		super(context);
	}

	@Override
	public Object getItem(int position) {
		return getItems().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row this adapter returns is a SlideView created below.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder = null;
		if (slideView == null) {
			View itemView = View.inflate(getContext(), R.layout.msg_item, null);
			slideView = new SlideView(context);;
			slideView.setContentView(itemView);

			holder = new ViewHolder();
			holder.icon = (NetWorkImageView) slideView.findViewById(R.id.iv);
			holder.nameView = (TextView) slideView.findViewById(R.id.tv_name);
			holder.timeView =  (TextView) slideView.findViewById(R.id.tv_time);
			holder.contentView =  (TextView) slideView.findViewById(R.id.tv_content);
			holder.holder = (ViewGroup) slideView.findViewById(R.id.holder);

			// 监听滑动事件
			slideView.setOnSlideListener(this);
			// 存储数据到convertView 方便于重用
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		MessageInfo item = getItems().get(position);
		// Each bound item keeps its current SlideView. Rows are recycled, so the same SlideView
		// may later be assigned to another item.
		item.mSlideView = slideView;
		Logger.info("MessageInfoAdapter", "msgInfo.mSlideView"+item.mSlideView);
		// shrink runs on every bind, so a recycled row starts in the same state whatever item it
		// showed before.
		item.mSlideView.shrink();
		holder.contentView.setText(toHalfWidth(item.message));
		String msgDate = item.msgDate == null?"":item.msgDate;
		// 去掉末尾的秒
		if (msgDate.length() >= 3) {
			msgDate = msgDate.substring(0,msgDate.length()-3);
		}
		holder.timeView.setText(msgDate);
		if(item.messageType != null){
			if(item.messageType.equals("1")){
				holder.nameView.setText("取件成功！");
			}else if(item.messageType.equals("2")){
				holder.nameView.setText("收件啦！");
			}else{
				holder.nameView.setText("消息");
			}
		}else{
			holder.nameView.setText("消息");
		}

		// Status 1 gets the msg_notget icon and three distinct text colours. Every other status,
		// including 0, gets msg_get and one shared colour.
		if(item.status == 1){
			holder.icon.setImageResource(R.drawable.msg_notget);
			holder.contentView.setTextColor(Color.parseColor("#666666"));
			holder.timeView.setTextColor(Color.parseColor("#999999"));
			holder.nameView.setTextColor(Color.parseColor("#53d396"));
		}else{
			holder.icon.setImageResource(R.drawable.msg_get);
			holder.contentView.setTextColor(Color.parseColor("#bbbbbb"));
			holder.timeView.setTextColor(Color.parseColor("#bbbbbb"));
			holder.nameView.setTextColor(Color.parseColor("#bbbbbb"));
		}

		// A new listener is made on each bind so that a recycled row reports its current position,
		// not the position it was first bound at.
		holder.holder.setOnClickListener(new DeleteClickListener(this,position));

		return slideView;
	}

	public void setListener(OnDeleteListener listener) {
		this.listener = listener;
	}


	@Override
	public void onSlide(View view, int status) {
		Logger.info("MessageInfoAdapter", "STATUS"+status);
		// When a different row reports any slide status, the row remembered as open is collapsed
		// first.
		if (openSlideView != null && openSlideView != view) {
			Logger.info("MessageInfoAdapter", "shrink");
			openSlideView.shrink();
		}
		// Going by the log tags, 2 means open, 1 means scroll start and 0 means closed. Only a row
		// reporting open is remembered.
		if(status==2){
			Logger.info("MessageInfoAdapter", "SLIDE_STATUS_ON");
			openSlideView = (SlideView) view;
			Constants.flag="1";
		}
		if(status==1){
			Logger.info("MessageInfoAdapter", "SLIDE_STATUS_START_SCROLL");
			Constants.flag="3";
		}
		// For example, statuses 1 then 0 set flag to "3" and then "1". A 0 arriving while flag is
		// "1" or "0" sets it to "0".
		if(status==0){
			Logger.info("MessageInfoAdapter", "SLIDE_STATUS_OFF");
			if(Constants.flag.equals("3")){
				Constants.flag="1";
			}else{
				Constants.flag="0";
			}
		}
		Logger.info("MessageInfoAdapter", "onSlide");
	}

	final class ViewHolder {
		TextView nameView;
		ImageView icon;
		TextView timeView;
		TextView contentView;
		ViewGroup holder;
	}

	public interface OnDeleteListener {
		void onDelete(MessageInfo item, int position);
	}


	/**
	 * The row that last reported the open status. It is null until the first one does.
	 */
	private SlideView openSlideView;

	//全角转半角
	private static String toHalfWidth(String input){
		// The ideographic space U+3000 becomes an ASCII space. Full-width forms U+FF01 to U+FF5E
		// map to ASCII by subtracting 65248 (0xFEE0), so U+FF21 becomes U+0041, 'A'. All other
		// characters pass through unchanged.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);

			}

		}
		String returnString = new String(c);

		return returnString;

	}

}
