/*
 * Renders a shipment's tracking events as a timeline with the newest event on top. getView
 * reverses the position against the item list, so the last QueryInfo appears first. It styles the
 * top row as current, in green with its own layout, colors older rows with the authing color, and
 * hides the connector line on the bottom row. Views are recycled through MessageDetailViewHolder,
 * so every call resets the visibilities it changes.
 */
package com.talsavik.slogisticssq.mine.fastquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryInfo;
import com.talsavik.slogisticssq.util.Logger;

public final class MessageDetailAdapter extends BaseListAdapter<QueryInfo> {

    public MessageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageDetailViewHolder holder;
        Context context;
        // The view lookups run only for a freshly inflated row; a recycled view brings its holder
        // in its tag.
        if(convertView == null) {
            convertView = View.inflate(getContext(), R.layout.message_detail_item, null);
            holder = new MessageDetailViewHolder();
            holder.lineImage = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.lineLlImage = (ImageView) convertView.findViewById(R.id.iv_line_ll);
            holder.editLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_editmodle);
            holder.editRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_editmodle);
            holder.stateImage = (NetWorkImageView) convertView.findViewById(R.id.iv_state);
            holder.stateLlImage = (NetWorkImageView) convertView.findViewById(R.id.iv_state_ll);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.lineHorizontalImage = (ImageView) convertView.findViewById(R.id.iv_lineHorizontal);
            convertView.setTag(holder);
        } else {
            holder = (MessageDetailViewHolder) convertView.getTag();
        }
        // These are reset first because a recycled view may still carry the top-row or bottom-row
        // settings.
        holder.lineHorizontalImage.setVisibility(View.VISIBLE);
        holder.editRelativeLayout.setVisibility(View.VISIBLE);
        holder.editLinearLayout.setVisibility(View.GONE);
        // Items are shown newest first
        int realPosition = getItems().size() - position - 1;
        // With 4 items, position 0 reads index 3 and position 3 reads index 0.
        QueryInfo info = getItems().get(realPosition);

        context = this.context;

        // On the top row, the LinearLayout variant replaces the RelativeLayout and shows the
        // selected icon with green text.
        if (position == 0) {
            holder.editLinearLayout.setVisibility(View.VISIBLE);
            holder.editRelativeLayout.setVisibility(View.GONE);
            holder.stateLlImage.setImageResource(R.drawable.cb_mesage_item_selected);
            holder.timeText.setTextColor(context.getResources().getColor(R.color.common_green));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.common_green));
        } else {
            holder.stateImage.setImageResource(R.drawable.cb_mesage_item_normal);
            holder.timeText.setTextColor(context.getResources().getColor(R.color.authing));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.authing));
        }
        // The bottom row has no line below it. With a single item, that row is both the top row
        // and the bottom row.
        if (position == getItems().size() - 1) {
            holder.lineHorizontalImage.setVisibility(View.GONE);
        }
        Logger.debug("MessageDetailAdapter", info.toString());
        holder.contentText.setText(info.context);
        holder.timeText.setText(info.time);

        return convertView;
    }

    /**
     * Holds a row's views so that findViewById runs only once per inflated row.
     */
    final class MessageDetailViewHolder {
        TextView contentText;
        ImageView lineHorizontalImage;
        ImageView lineImage;
        ImageView lineLlImage;
        LinearLayout editLinearLayout;
        RelativeLayout editRelativeLayout;
        NetWorkImageView stateImage;
        NetWorkImageView stateLlImage;
        TextView timeText;
    }

}
