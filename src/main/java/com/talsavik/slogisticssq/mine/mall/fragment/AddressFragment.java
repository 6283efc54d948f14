/*
 * Shows the user's saved delivery addresses and opens the screens to add or edit them. initData
 * hides both the empty and list layouts and then requests the list. showAddresses builds the list
 * adapter on its first call and later only swaps the data. A broadcast receiver for the
 * "address_refresh" action is registered on the host activity in initData and unregistered in
 * onDestroy. The add buttons open AddAddressFragment, and tapping a row opens EditAddressFragment
 * with that row's AddressItem.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.mall.adapter.AddressAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv)
    ListView addressList;

    @ViewInject(R.id.ll_empty)
    LinearLayout emptyLayout;

    @ViewInject(R.id.tv_add_address)
    private TextView addButton;

    @ViewInject(R.id.rl_has)
    RelativeLayout hasAddressLayout;

    AddressAdapter addressAdapter;

    @ViewInject(R.id.iv_divider)
    View dividerView;

    @ViewInject(R.id.tv_empty_add)
    private TextView emptyAddButton;

    /**
     * Starts empty, so showAddresses and onItemClick never see null before the first load.
     */
    List<AddressItem> addresses = new ArrayList<AddressItem>();

    private UserCenterActivity userCenter;

    /**
     * Built with this fragment at construction; registered in initData for the "address_refresh"
     * action.
     */
    private BroadcastReceiver refreshReceiver = new AddressRefreshReceiver2(this);

    void showAddresses() {
        // The adapter is created once. Later calls reuse it and notify it, which keeps the list's
        // scroll position.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(getActivity());
            addressAdapter.setData(addresses);
            addressList.setAdapter(addressAdapter);
        } else {
            addressAdapter.setData(addresses);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mall_address, null);
        // The root is given a fixed width equal to the display width in pixels, overriding the
        // MATCH_PARENT width set just above.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle bundle) {
        userCenter = (UserCenterActivity) getActivity();
        // Both layouts start hidden so neither shows before the list request returns.
        emptyLayout.setVisibility(View.GONE);
        hasAddressLayout.setVisibility(View.GONE);

        addButton.setOnClickListener(this);
        addressList.setOnItemClickListener(this);
        emptyAddButton.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("address_refresh");
        // Registered on the activity, not on the fragment, so it must be unregistered in onDestroy
        // on the same activity.
        userCenter.registerReceiver(refreshReceiver, filter);

        loadAddresses();
    }

    @Override
    protected final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                // Both add buttons open the same screen. true is passed to openFragment, and no
                // arguments are needed for a new address.
                userCenter.openFragment(AddAddressFragment.class.getName(), true, null);
                break;

            case R.id.tv_empty_add:
                userCenter.openFragment(AddAddressFragment.class.getName(), true, null);
                break;

            default:
                break;
        }
    }

    final void loadAddresses() {
        // The progress dialog is shown before the request, and the user id is logged.
        showProgressDialog();
        Logger.info("AddressFragment",
                "用户名" + SoftApplication.getInstance().getUserInfo().user_id);
        // The list request sends the user id and the MD5 password; the result goes to
        // AddressListCallback2 with this fragment.
        getNetWorkDate(ServerRequestFactory.getInstance().getAddressList(
                SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5()), new AddressListCallback2(this));
    }

    @Override
    public void onResume() {
        Logger.info("AddressFragment", "onResume");
        userCenter.setTitie(0, "", "收货地址管理", "", -1000);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.info("AddressFragment", "onHiddenChanged");
        userCenter.setTitie(0, "", "收货地址管理", "", -1000);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes addresses directly, since the adapter was given this same list.
        if (addresses == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passed under the key "addressItem". AddressItem must be Serializable for putSerializable
        // to accept it.
        bundle.putSerializable("addressItem", addresses.get(position));
        userCenter.openFragment(EditAddressFragment.class.getName(), true, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData so the activity keeps no reference to
        // this fragment.
        userCenter.unregisterReceiver(refreshReceiver);
    }

}
