/*
 * Binds ExpressInfo items to express_list_item rows and reuses recycled rows through a ViewHolder
 * kept in the view's tag. Because rows are reused, getView sets the logo, texts, distance and both
 * status drawables on every call, so nothing from a previous item stays visible.
 */
package com.talsavik.slogisticssq.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo;

/**
 * 取件列表：一行一个快件，显示快递公司、单号、所在柜子、距离和取件状态
 */
public class ExpressListAdapter extends BaseListAdapter<ExpressInfo> {

	public ExpressListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: its child views are looked up once and cached in the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.express_list_item, null);
			holder = new ViewHolder();
			holder.logo = (NetWorkImageView) convertView.findViewById(R.id.iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_expressno);
			holder.boxNameView = (TextView) convertView.findViewById(R.id.tv_boxName);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.signImage = (ImageView) convertView.findViewById(R.id.iv_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExpressInfo item = getItems().get(position);
		// The default logo is set first, so a row whose item has no logo URL does not keep the
		// previous item's picture.
		holder.logo.setImageUrl(item.expressLogo, R.drawable.default_logo);
		holder.nameView.setText(item.expressCompanyName);
		holder.numberView.setText(item.expressNo);
		holder.boxNameView.setText(item.boxName);
		holder.addressView.setText(item.boxAddress);
		// distance 为本地按柜子坐标算出的米数，没有坐标时不显示
		holder.distanceView.setText(TextUtils.isEmpty(item.distance) ? "" : item.distance + "米");

		// inspectFlag 1 待取件，2 已取件
		if ("1".equals(item.inspectFlag)) {
			holder.signImage.setImageResource(R.drawable.untake_icon);
			holder.distanceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distance_icon, 0, 0, 0);
		} else {
			// Any inspectFlag other than "1", null included, lands here; each branch sets both the
			// icon and the distance drawable, so a recycled row always shows a consistent state.
			holder.signImage.setImageResource(R.drawable.take_icon);
			holder.distanceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distance_icon_gray, 0, 0, 0);
		}
		return convertView;
	}

	/**
	 * Holds one row's child views so that getView does not repeat the findViewById calls.
	 */
	final class ViewHolder {
		NetWorkImageView logo;
		TextView nameView;
		TextView numberView;
		TextView boxNameView;
		TextView addressView;
		TextView distanceView;
		ImageView signImage;
	}
}
