/*
 * Renders saved query history rows with company name, express number, latest event text and time.
 * Logos come from a bundled drawable whose resource name equals the company code, found by
 * reflection in LogoResolver; otherwise they are loaded from expressLogoURL with a default image.
 * Rows whose expressStatus is "3", the code QueryResActivity stores for a signed-for shipment, get
 * the finish mark and disabled colors. All other rows get yellow, gray and authing colors.
 */
package com.talsavik.slogisticssq.mine.fastquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryInfo;
import com.talsavik.slogisticssq.util.Logger;

import java.lang.reflect.Field;

public final class QueryHistoryAdapter extends BaseListAdapter<QueryHistoryInfo> {

    static final class LogoResolver {

        // Looks up a bundled drawable named after the company code; 0 if there is none
        public static int getLogoId(String expressCompanyNo) {
            // 0 is the no-logo value that getView checks for.
            int id = 0;
            try {

                if(expressCompanyNo!=null){
                    // Reflection looks for a public static field of R.drawable named exactly like
                    // the code; for a static field, the argument given to getInt is ignored. A
                    // code with no such field throws, the exception is logged, and 0 is returned.
                    Field field = R.drawable.class.getField(expressCompanyNo);
                    id = field.getInt(field.getName());
                }

            } catch (Exception e) {
                Logger.debug("GetLogo", "Logo NOT　FOUND！");
            }
            return id;
        }
    }

    public QueryHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        QueryHistoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.queryhistory_list_item, null);
            viewHolder = new QueryHistoryViewHolder();
            viewHolder.logoImage = (NetWorkImageView) convertView.findViewById(R.id.iv);
            viewHolder.finishImage = (ImageView) convertView.findViewById(R.id.iv_finish);
            viewHolder.companyNameText = (TextView) convertView.findViewById(R.id.tv_companyname);
            viewHolder.expressNoText = (TextView) convertView.findViewById(R.id.tv_expressno);
            viewHolder.lastContentText = (TextView) convertView.findViewById(R.id.tv_lastcontent);
            viewHolder.lastTimeText = (TextView) convertView.findViewById(R.id.tv_lasttime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QueryHistoryViewHolder) convertView.getTag();
        }
        QueryHistoryInfo info = getItems().get(position);

        // Null fields become empty text, so a recycled row never keeps an older row's value.
        viewHolder.companyNameText.setText(info.expressCompanyName == null ? "" : info.expressCompanyName);
        viewHolder.expressNoText.setText(info.expressNo == null ? "" : info.expressNo);
        viewHolder.lastContentText.setText(info.expressLastContent == null ? "" : info.expressLastContent);
        viewHolder.lastTimeText.setText(info.expressLastDate == null ? "" : info.expressLastDate);

        int logoId = LogoResolver.getLogoId(info.expressCompanyNo);
        // A bundled logo takes precedence. Otherwise the view loads the URL, which
        // QueryResActivity stores as an empty string for guest rows, with default_logo as the
        // fallback.
        if (logoId != 0) {
            viewHolder.logoImage.setImageResource(logoId);
        } else {
            viewHolder.logoImage.setImageUrl(info.expressLogoURL, R.drawable.default_logo);
        }

        // Both branches set the visibility and all four colors, so a recycled row never keeps the
        // other state.
        if ("3".equals(info.expressStatus)) {
            viewHolder.finishImage.setVisibility(View.VISIBLE);
            viewHolder.companyNameText.setTextColor(context.getResources().getColor(R.color.common_disable));
            viewHolder.expressNoText.setTextColor(context.getResources().getColor(R.color.common_disable));
            viewHolder.lastContentText.setTextColor(context.getResources().getColor(R.color.common_disable));
            viewHolder.lastTimeText.setTextColor(context.getResources().getColor(R.color.common_disable));
        } else {
            viewHolder.finishImage.setVisibility(View.GONE);
            viewHolder.companyNameText.setTextColor(context.getResources().getColor(R.color.common_yellow));
            viewHolder.expressNoText.setTextColor(context.getResources().getColor(R.color.common_yellow));
            viewHolder.lastContentText.setTextColor(context.getResources().getColor(R.color.common_gray));
            viewHolder.lastTimeText.setTextColor(context.getResources().getColor(R.color.authing));
        }
        return convertView;
    }


    /**
     * Caches a row's views in the row's tag, so the lookups happen only when the row is first
     * inflated.
     */
    final class QueryHistoryViewHolder {
        NetWorkImageView logoImage;
        ImageView finishImage;
        TextView companyNameText;
        TextView expressNoText;
        TextView lastContentText;
        TextView lastTimeText;
    }
}
