/*
 * Shows two address lists in one ListView behind two tabs: the attention list on the first tab and
 * the addresser list on the second. initView reads the "target_info" argument to choose a
 * PICK_MODE and a title, and hides the add button in every mode but NONE. initData then wires the
 * item click listener, creates the adapter and requests the lists through getNetWorkDate, passing
 * callback objects that hold this fragment. The adapter reads the two list fields directly and
 * picks one by its addresserMode flag, which the tab clicks flip through switchMode. When the
 * fragment is shown again, onHiddenChanged reloads both lists if SoftApplication.sAddressUpdate is
 * set.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 *
 */
public class AddressListFragment extends BaseFragment {

    /**
     * Bundle key; handleClick stores the adapter's addresserMode under it for
     * AddressDetailFragment.
     */
    public static final String ADDRESS_FLAG = "address_flag";
    public static final String ADDRESS_INFO = "address_info";

    public static final int GET_RECEIVER_OVER = 1;
    public static final int GET_SENDER_OVER = 2;
    /**
     * Static, so these flags are shared by every instance of the fragment; in this file they are
     * only ever set to true, by senderDone and receiverDone, and never reset.
     */
    static boolean sender_over = false;
    static boolean receiver_over = false;

    /** 收件人地址已取回 */
    static void receiverDone() {
        receiver_over = true;
    }

    /** 寄件人地址已取回 */
    static void senderDone() {
        sender_over = true;
    }

    @ViewInject(R.id.tv_attention)
    private TextView tab1;
    @ViewInject(R.id.tv_addresser)
    private TextView tab2;
    @ViewInject(R.id.tv_bootom1)
    private TextView label1;
    @ViewInject(R.id.tv_bootom2)
    private TextView label2;
    @ViewInject(R.id.lv_address)
    ListView addressListView;
    @ViewInject(R.id.bt_addnew)
    private Button addNew;

    AddressAdapter adapter;
    PICK_MODE pickMode;
    String targetInfo;
    UserCenterActivity userCenterActivity;
    /**
     * The adapter reads these lists directly: attentionAddresses backs the first tab and
     * addresserAddresses the second, so both must hold the data the adapter is expected to show.
     */
    List<AddressInfo> attentionAddresses = new ArrayList<AddressInfo>();
    List<AddressInfo> addresserAddresses = new ArrayList<AddressInfo>();

    @Override
    public View initView(LayoutInflater inflater) {
        View root = View.inflate(activity, R.layout.address, null);
        // Must run before the listeners below are set, because it fills the @ViewInject fields,
        // which are null until then.
        ViewUtils.inject(this, root);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        addNew.setOnClickListener(this);

        // 去掉默认分隔线
        addressListView.setDivider(null);

        // 去掉item滑动时默认选择器
        addressListView.setCacheColorHint(0);

        // 设置分隔线高度
        addressListView.setDividerHeight(10);

        // The first tab starts highlighted, matching the adapter's default addresserMode of false.
        tab1.setTextColor(getResources().getColor(R.color.address_bottom_green));
        this.label1.setBackgroundColor(getResources().getColor(R.color.address_bottom_green));

        userCenterActivity = (UserCenterActivity) getActivity();

        Bundle params = getArguments();
        // A local variable that shadows the field of the same name. With no arguments it is null,
        // so none of the first two branches match.
        String targetInfo = params == null ? null : params.getString("target_info");
        // The checks are independent and only exact matches count. For example, a non-blank value
        // such as "other" matches none of them, so pickMode keeps its default of null; null is not
        // NONE, so the add button is still hidden below.
        if (targetInfo != null && targetInfo.equals("attention_list")) { // 我要寄件
            userCenterActivity.setTitie(0, "我要寄件", "历史记录", "", -1000);
            pickMode = PICK_MODE.ATTENTION_MODE;
        }

        if (targetInfo != null && targetInfo.equals("address_list")) {// 我要寄件
            userCenterActivity.setTitie(0, "我要寄件", "历史记录", "", -1000);
            pickMode = PICK_MODE.ADDRESS_MODE;
        }

        if (TextUtil.isBlank(targetInfo)) {// 收发货地址
            userCenterActivity.setTitie(0, "个人中心", "收发货地址", "", -1000);
            pickMode = PICK_MODE.NONE;
        }

        userCenterActivity.requestPadding(false);

        // INVISIBLE alone would still reserve the button's space in the RelativeLayout, so its
        // height is also cut to 1 pixel. It is disabled as well, so it cannot be clicked.
        if (pickMode != PICK_MODE.NONE) {
            RelativeLayout.LayoutParams bp = (RelativeLayout.LayoutParams) addNew.getLayoutParams();
            bp.height = 1;
            addNew.setLayoutParams(bp);
            addNew.setVisibility(Button.INVISIBLE);
            addNew.setEnabled(false);

        }

        return root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        addressListView.setOnItemClickListener(new AddressItemClickListener(this));

        // The adapter is created before any load starts.
        adapter = new AddressAdapter();
        reloadAddressData();
        // In ADDRESS_MODE the second tab is styled as selected. switchMode(true) starts from the
        // default false, so it returns true and refreshes the list.
        if (pickMode == PICK_MODE.ADDRESS_MODE) {
            tab2.setBackgroundResource(R.drawable.bg_address_selected);
            tab2.setTextColor(getResources().getColor(R.color.white));
            tab1.setBackgroundResource(R.drawable.bg_address_normal);
            tab1.setTextColor(getResources().getColor(R.color.gray));
            adapter.switchMode(true);
        }
        if (pickMode == PICK_MODE.ATTENTION_MODE) {
            loadAttentionAddresses();
        }
        if (pickMode == PICK_MODE.NONE) {
            loadDefaultAddresses();
            loadAttentionAddresses();
        }

    }

    /**
     * 个人收货地址和常用收货地址
     */
    final void reloadAddressData() {
        // Shows the loading indicator once, then fires both requests; their responses arrive
        // separately through the callbacks.
        userCenterActivity.showProcessLoad();
        loadDefaultAddresses();
        loadAttentionAddresses();
    }

    /**
     * 加载个人收货地址
     */
    private void loadDefaultAddresses() {
        // The request is keyed by the logged-in user's user_id. SenderListCallback holds this
        // fragment to act on the response.
        RequestInfo request = ServerRequestFactory.getInstance()
                .getSenderAddressList(SoftApplication.softApplication.getUserInfo().user_id);
        getNetWorkDate(request, new SenderListCallback(this));
    }

    /**
     * 加载常用收货地址
     */
    private void loadAttentionAddresses() {
        RequestInfo request = ServerRequestFactory.getInstance()
                .getReceiverAddressList(SoftApplication.softApplication.getUserInfo().user_id);
        getNetWorkDate(request, new ReceiverListCallback(this));
    }

    /**
     * 更新地址的默认状态
     */
    void setDefaultAddress(AddressInfo info, boolean isDefault) {
        // The flag argument is "1" when isDefault is true and "2" otherwise. getView treats a
        // defaultFlag of "1" as the default address.
        RequestInfo request = ServerRequestFactory.getInstance()
                .updateAddressFlag(SoftApplication.softApplication.getUserInfo().user_id, info.ID, "0",
                        isDefault ? "1" : "2");
        getNetWorkDate(request, new SetDefaultCallback(this));
    }

    @Override
    protected final void handleClick(View v) {
        switch (v.getId()) {
            // 常用地址
            case R.id.tv_attention: {
                // switchMode returns false when this tab is already active, so clicking the
                // current tab leaves the colors untouched.
                if (adapter.switchMode(false)) {
                    tab1.setTextColor(getResources().getColor(R.color.address_bottom_green));
                    label1.setBackgroundColor(getResources().getColor(R.color.address_bottom_green));
                    tab2.setTextColor(getResources().getColor(R.color.black));
                    label2.setBackgroundColor(getResources().getColor(R.color.white));
                }
                break;
            }

            // 收货地址
            case R.id.tv_addresser: {
                if (adapter.switchMode(true)) {
                    tab1.setTextColor(getResources().getColor(R.color.black));
                    label1.setBackgroundColor(getResources().getColor(R.color.white));

                    tab2.setTextColor(getResources().getColor(R.color.address_bottom_green));
                    label2.setBackgroundColor(getResources().getColor(R.color.address_bottom_green));

                }
                break;
            }

            // 添加地址
            case R.id.bt_addnew: {
                UserCenterActivity parent = (UserCenterActivity) getActivity();
                // Only in NONE mode does the button open the detail form; in the other modes this
                // case does nothing.
                if (pickMode == PICK_MODE.NONE) {
                    Bundle data = new Bundle();
                    data.putBoolean(ADDRESS_FLAG, adapter.addresserMode);
                    parent.openFragment(AddressDetailFragment.class.getName(), true, data);
                }

                break;
            }
        }
    }

    /**
     * 适配器
     */
    final class AddressAdapter extends BaseAdapter {
        final AddressListFragment fragment = AddressListFragment.this;

        /**
         * false means attentionAddresses is shown, true means addresserAddresses.
         */
        boolean addresserMode = false;

        /**
         * 切换显示模式
         *
         * @param addresserMode
         *            true为显示收货地址
         * @return 是否发生了切换
         */
        public final boolean switchMode(boolean addresserMode) {
            // Returns without notifying when the mode is unchanged, so callers can use the result
            // to decide whether to restyle the tabs.
            if (this.addresserMode == addresserMode) {
                return false;
            } else {
                this.addresserMode = addresserMode;
                this.notifyDataSetChanged();
                return true;
            }
        }

        /**
         * 返回当前记录数
         */
        @Override
        public final int getCount() {
            return addresserMode ? addresserAddresses.size() : attentionAddresses.size();
        }

        /**
         * 取得项目记录
         */
        @Override
        public final Object getItem(int position) {
            return addresserMode ? addresserAddresses.get(position) : attentionAddresses.get(position);
        }

        /**
         * 返回项目ID
         *
         * @param position
         *            项目在ListView的位置
         */
        @Override
        public final long getItemId(int position) {
            // The row position doubles as the ID, so IDs are not stable when the active list
            // changes.
            return position;
        }

        /**
         * 取得项目视图
         *
         * @param position 项目在ListView的位置
         * @param oldView 已缓存的视图
         * @param parent 容器
         * @return 需要显示的视图
         */
        @Override
        public final View getView(final int position, View oldView, ViewGroup parent) {
            AddressViewHolder holder;
            // The row data comes from whichever list is active, indexed the same way as getCount
            // and getItem.
            final AddressInfo info = addresserMode ? addresserAddresses.get(position) : attentionAddresses.get(position);

            // A recycled view is reused only when it is a RelativeLayout, which is assumed to
            // carry an AddressViewHolder tag set below. Any other view is replaced by a newly
            // inflated row.
            if (oldView == null || !(oldView instanceof RelativeLayout)) {
                oldView = View.inflate(getActivity(), R.layout.item_address, null);
                // Inflating with a null parent leaves no layout params, so full-width, wrap-height
                // params are created for the row.
                AbsListView.LayoutParams param = (AbsListView.LayoutParams) oldView.getLayoutParams();
                if (param == null) {
                    param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                }
                oldView.setLayoutParams(param);

                holder = new AddressViewHolder();
                ViewUtils.inject(holder, oldView);
                oldView.setTag(holder);
            } else {
                holder = (AddressViewHolder) oldView.getTag();
            }

            holder.nameText.setText(info.getUserName());
            holder.phoneText.setText(info.getPhoneNum());
            // Cleared first because a recycled row may still show the previous row's area text.
            holder.infoText.setText("");

            // 是否是默认地址
            if ("1".equals(info.getDefaultFlag())) {

                // 获取地址省市区代码

                if (TextUtils.isEmpty(info.areaName)) {
                    // While areaName is empty, each bind sends a new area lookup. The callback
                    // receives the position, the info and 1 for a default row (2 otherwise), and
                    // the text stays empty until then.
                    RequestInfo request = ServerRequestFactory.getInstance()
                            .getAreaCodeList(info.getArea());
                    getNetWorkDate(request, new AddressAreaLabelCallback(AddressListFragment.this, position, info, 1));
                } else {
                    // A default row gets the "[默认]" prefix before the area name.
                    holder.infoText.setText("[默认]" + info.areaName);
                }

                oldView.setBackgroundResource(R.drawable.pic_address_selected);
                holder.stateImage.setImageResource(R.drawable.pic_address_checked);
            } else {
                if (TextUtils.isEmpty(info.areaName)) {
                    RequestInfo request = ServerRequestFactory.getInstance()
                            .getAreaCodeList(info.getArea());
                    getNetWorkDate(request, new AddressAreaLabelCallback(AddressListFragment.this, position, info, 2));
                } else {
                    holder.infoText.setText(info.areaName);
                }

                oldView.setBackgroundResource(R.drawable.pic_address_normal);
                holder.stateImage.setImageResource(R.drawable.pic_address_notchecked);
            }

            info.isChecked();

            // A new listener is bound on every call, so a recycled row's state icon always acts on
            // the AddressInfo it currently shows.
            holder.stateImage.setOnClickListener(new DefaultToggleClickListener(this, info));

            return oldView;
        }
    }

    /**
     * The handler is constructed with a reference to this fragment.
     */
    Handler handler = new AddressListHandler(this);

    /**
     * Filled by ViewUtils.inject in getView and stored as the row view's tag for reuse.
     */
    final class AddressViewHolder {
        @ViewInject(R.id.tv_address_phone)
        public TextView phoneText;

        @ViewInject(R.id.tv_address_name)
        public TextView nameText;

        @ViewInject(R.id.tv_address_info)
        public TextView infoText;

        @ViewInject(R.id.iv_address_state)
        public ImageView stateImage;
    }

    /**
     * Chosen once in initView from the "target_info" argument.
     */
    enum PICK_MODE {
        ATTENTION_MODE, ADDRESS_MODE, NONE
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On every re-show the title is reset to the personal-center address title, whatever the
        // pickMode. The global flag is cleared before reloading, so each setting of it causes a
        // single reload.
        if (!hidden) {
            UserCenterActivity uca = (UserCenterActivity) getActivity();

            uca.setTitie(0, "个人中心", "收发货地址", "", -1000);
            uca.requestPadding(false);
            if (SoftApplication.sAddressUpdate) {
                SoftApplication.sAddressUpdate = false;
                reloadAddressData();
            }
        }
    }
}
