/*
 * List adapter that shows one text label and one icon per row. The label comes from the items, and
 * the icon comes from iconResIds at the same position.
 */
package com.talsavik.slogisticssq.mine.expresstake.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;

import java.util.List;

public final class IconAdapter extends BaseListAdapter<String> {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.select_size_item, null);
            IconViewHolder viewHolder = new IconViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_content);
            convertView.setTag(viewHolder);
        }

        IconViewHolder holder = (IconViewHolder) convertView.getTag();

        holder.textView.setText(getItems().get(position));
        // iconResIds must be set and must hold at least as many entries as there are items,
        // otherwise this line throws.
        holder.imageView.setImageResource(iconResIds.get(position));

        return convertView;
    }

    List<Integer> iconResIds;

    protected IconAdapter() {
        // Passes a null context to the base adapter, and getView inflates with parent.getContext()
        // instead.
        super(null);
    }

    final class IconViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
