package com.talsavik.slogisticssq.mine.usercenter;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.util.DensityUtil;

/**
 * 关于我们
 */
public class AboutUsFragment extends ListFragment {
    /**
     * Array order defines list positions: getItem and getItemId both use the index, so position 0
     * is the first label, position 1 the second, and so on.
     */
    private String[] menuItems = {"用户帮助", "问题反馈", "给我评分", "系统通知", "软件版权", "版本与更新"};
    UserCenterActivity activity;
    private ListView listView;

    private final class ViewHolder {
        public TextView label;
    }

    private final class ItemAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return menuItems.length;
        }

        @Override
        public final Object getItem(int position) {
            return menuItems[position];
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only if it is a RelativeLayout, which is expected to be an
            // inflated item_aboutus carrying a ViewHolder tag. Anything else is replaced by a
            // fresh inflate with a new holder.
            if (convertView == null || !(convertView instanceof RelativeLayout)) {
                convertView = View.inflate(getActivity(), R.layout.item_aboutus, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_aboutus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row inflated with a null parent has no layout params, so defaults are created
            // here. The 75 is never used, because the height is always overwritten with
            // DensityUtil's pixel value for 60dp.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 75);
            }
            int height = DensityUtil.dip2px(getActivity(), 60f);
            lp.height = height;
            convertView.setLayoutParams(lp);
            holder.label.setText(menuItems[position]);
            return convertView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (UserCenterActivity) getActivity();
        // Sets the user-centre header for this page with an empty right-hand label.
        activity.setTitie(0, "个人中心", "关于我们", "", -1000);
        activity.requestPadding(true);
        listView = getListView();
        listView.setCacheColorHint(0);
        listView.setDividerHeight(-1);
        setListAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AboutUsItemClickListener(this));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. It re-applies the same header as
        // onViewCreated, but calls requestPadding(false) where onViewCreated passes true.
        if (!hidden) {
            UserCenterActivity activity = (UserCenterActivity) getActivity();
            activity.setTitie(0, "个人中心", "关于我们", "", -1000);
            activity.requestPadding(false);
        }
    }
}
