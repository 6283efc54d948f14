/*
 * List adapter that shows each courier company's name in a select_size_item row and reuses rows
 * through a view holder.
 */
package com.talsavik.slogisticssq.mine.expresstake.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;

public final class ExpressCompanyAdapter extends BaseListAdapter<ExpressCompanyInfo> {

    public ExpressCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated, and its holder stored as the tag, only when no recycled view is
        // given; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.select_size_item, null);
            CompanyViewHolder viewHolder = new CompanyViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_content);
            convertView.setTag(viewHolder);
        }

        CompanyViewHolder holder = (CompanyViewHolder) convertView.getTag();
        // Only the name is bound; the image view is looked up but never set here, so it keeps the
        // layout's default.
        String companyName = getItems().get(position).expressCompanyName;
        holder.textView.setText(companyName);

        return convertView;
    }

    final class CompanyViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
