/*
 * Edits a saved shop delivery address. It fills the name, phone, current terminal and default flag
 * from the AddressItem argument, then loads the nearby terminals of the app's current community.
 * The user can keep the address's own terminal with the default box, pick from the nearby list, or
 * turn on self-pick. Self-pick walks province, city, area, community and terminal in one reused
 * dialog, and each level is requested only when the ids above it are set. selectedTerminalId and
 * isDefault go into the save request, while network results and list taps are handled by separate
 * callback and listener objects that are given this fragment.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.main.bean.District;
import com.talsavik.slogisticssq.mine.mall.adapter.TerminalAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.mall.bean.AreaResponse;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑收货地址(商城)
 */
public class EditAddressForOrderFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.et_name)
    private EditText nameEdit;

    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;

    @ViewInject(R.id.lv_near_terminal)
    ListView nearTerminalList;

    @ViewInject(R.id.cb_check)
    CheckBox selfPickCheck;
    @ViewInject(R.id.rl_province)
    private RelativeLayout provinceLayout;
    @ViewInject(R.id.rl_city)
    private RelativeLayout cityLayout;
    @ViewInject(R.id.rl_area)
    private RelativeLayout areaLayout;
    @ViewInject(R.id.rl_community)
    private RelativeLayout communityLayout;
    @ViewInject(R.id.rl_terminal)
    private RelativeLayout terminalLayout;
    @ViewInject(R.id.tv_save_address)
    private TextView saveButton;
    @ViewInject(R.id.tg_default)
    private ToggleButton defaultToggle;
    @ViewInject(R.id.ll_self_pick)
    LinearLayout selfPickLayout;
    @ViewInject(R.id.v_divider)
    View divider;
    @ViewInject(R.id.tv_province)
    TextView provinceText; // 省份
    @ViewInject(R.id.tv_city)
    TextView cityText; // 城市
    @ViewInject(R.id.tv_area)
    TextView areaText; // 区域
    @ViewInject(R.id.tv_community)
    TextView communityText; // 小区
    @ViewInject(R.id.tv_terminal)
    TextView terminalText; // 终端
    @ViewInject(R.id.cb_check_default)
    CheckBox defaultCheckBox;
    @ViewInject(R.id.tv_default_terminal)
    private TextView defaultTerminalText; // 默认终端
    @ViewInject(R.id.rl_page)
    RelativeLayout pageLayout;
    @ViewInject(R.id.rl_delete)
    private RelativeLayout deleteLayout;


    /**
     * True while the self-pick rows are shown. While it is set, a tap on the self-pick box is
     * undone by checking the box again.
     */
    boolean selfPickChecked = false;
    /**
     * Starts true because the form opens on the address's own terminal. While it is set, a tap on
     * the default box keeps it checked and selects that terminal again.
     */
    boolean defaultChecked = true;
    List<TerminalResponse.Terminal> terminalList = new ArrayList<TerminalResponse.Terminal>(); // 就近终端列表
    private String defaultTerminalId; // 默认终端id
    private String defaultTerminalName; // 默认终端名称
    /**
     * Holds the item's raw is_default until the toggle changes it, then "1" or "0". It is sent
     * as-is when saving.
     */
    private String isDefault;
    String addressId;

    TerminalAdapter terminalAdapter;
    /**
     * Terminal id sent on save, and a blank one blocks saving. It starts as the item's dlyp_id and
     * is replaced by whichever terminal source the user switches to.
     */
    String selectedTerminalId; // 选中终端id
    String selectedTerminalName; // 选中终端名称


    /**
     * Kept as a field so clearDeleteDialog can drop it once the dialog closes.
     */
    DialogHintTwoButton deleteDialog; // 删除地址对话框

    // ---------对话框提示地址
    List<AreaResponse.Area> provinces;
    List<AreaResponse.Area> cities;
    List<AreaResponse.Area> areas;
    List<District.Community> communities;
    List<TerminalResponse.Terminal> terminals;
    /**
     * A single dialog whose list view each show*List method refills with its own adapter and item
     * click listener.
     */
    AlertDialog districtDialog;
    ListView districtListView;
    ArrayAdapter<String> listAdapter;

    // -----对话框显示的地址
    String[] provinceNames;
    String[] cityNames;
    String[] areaNames;
    String[] communityNames;
    String[] terminalNames;
    // ----选择地址时上层地址
    String selectedProvinceId;
    String selectedCityId;
    String selectedAreaId;
    String selectedCommunityId;
    // -----选择非终端的时候暂存非终端地址信息
    String chosenTerminalId;
    /**
     * Copied into the selection when self-pick is checked again and the terminal row no longer
     * reads 请选择.
     */
    String pendingTerminalId;
    String pendingTerminalName;

    UserCenterActivity userCenter;

    /**
     * 收货地址的五种级别
     */
    private final int typeProvince = 1; // 省
    private final int typeCity = 2; // 市
    private final int typeArea = 3; // 区
    private final int typeCommunity = 4; // 小区
    private final int typeTerminal = 5; // 终端

    /**
     * 对话框中显示小区列表
     */
    void showCommunityList() {
        // Copies each name in list order, so a tapped position maps back to the same index in
        // communities. An empty list gives an empty dialog list. districtListView must already be
        // set by showDistrictDialog, or setAdapter throws NullPointerException.
        communityNames = new String[communities.size()];
        for (int index = 0; index <= communities.size() - 1; index++) {
            communityNames[index] = communities.get(index).comtyName;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, communityNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new OrderCommunityClickListener(this));
    }

    /**
     * 刷新就近终端列表
     */
    void refreshNearTerminals() {
        // The adapter is created and bound to the nearby list on the first call. Later calls only
        // swap its data and notify, so the same adapter and its listener stay attached.
        if (terminalAdapter == null) {
            terminalAdapter = new TerminalAdapter(userCenter, new OrderAddressDialogListener(this));
            terminalAdapter.setData(terminalList);
            nearTerminalList.setAdapter(terminalAdapter);
        } else {
            terminalAdapter.setData(terminalList);
            terminalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示选择地址的对话框
     */
    void showDistrictDialog() {
        // Builds a new dialog on each call. show() comes before setContentView because AlertDialog
        // installs its own layout when first shown, which would replace content set earlier. The
        // layout is still set if the activity is finishing and the dialog was not shown.
        districtDialog = new AlertDialog.Builder(userCenter).create();
        if (!userCenter.isFinishing()) {
            districtDialog.show();
        }
        districtDialog.getWindow().setContentView(R.layout.choose_district);
        districtListView = (ListView) districtDialog.getWindow().findViewById(R.id.lv_district);
    }

    /**
     * 对话框中显示终端列表
     */
    void showTerminalList() {
        // Names are kept parallel to terminals, so a tapped position indexes the same terminal.
        // The same districtListView precondition as the other list methods applies.
        terminalNames = new String[terminals.size()];
        for (int index = 0; index <= terminals.size() - 1; index++) {
            terminalNames[index] = terminals.get(index).terminal_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, terminalNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new OrderTerminalClickListener(this));
    }

    /**
     * 删除收货地址
     * @param addressId 收货地址id
     */
    void deleteAddress(String addressId) {
        // Sends the user id and MD5 password together with the address id, and
        // OrderAddressDeleteCallback handles the outcome.
        getNetWorkDate(
                ServerRequestFactory.getInstance().deleteAddress(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        SoftApplication.getInstance().getPasswordWithMd5(),
                        addressId),
                new OrderAddressDeleteCallback(this));
    }

    // The delete dialog's listener calls this after dismissing it, on either button.
    void clearDeleteDialog() {
        deleteDialog = null;
    }

    // Picking a nearby terminal unchecks the default box; its flag follows, so a later tap on the
    // box switches back to the address's own terminal and clears the nearby marks.
    void fetchAreaList() {
        defaultChecked = false;
    }

    // Picking a nearby terminal switches self-pick off; its flag follows, so the next tap on the
    // self-pick box shows the picker rows again.
    void hideSelfPickTerminalWindow() {
        selfPickChecked = false;
    }

    /**
     * 对话框中显示省份列表
     */
    void showProvinceList() {
        provinceNames = new String[provinces.size()];
        for (int index = 0; index <= provinces.size() - 1; index++) {
            provinceNames[index] = provinces.get(index).area_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, provinceNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new OrderProvinceClickListener(this));
    }

    /**
     * 对话框中显示城市列表
     */
    void showCityList() {
        cityNames = new String[cities.size()];
        for (int index = 0; index <= cities.size() - 1; index++) {
            cityNames[index] = cities.get(index).area_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, cityNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new OrderCityClickListener(this));
    }

    /**
     * 对话框中显示区域列表
     */
    void showAreaList() {
        areaNames = new String[areas.size()];
        for (int index = 0; index <= areas.size() - 1; index++) {
            areaNames[index] = areas.get(index).area_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, areaNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new OrderDistrictClickListener(this));
    }

    @Override
    public View initView(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.mall_edit__order_address, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedState) {
        // Assumes the host is a UserCenterActivity; any other host throws ClassCastException here.
        userCenter = (UserCenterActivity) getActivity();
        // A missing item leaves the form blank, with addressId and selectedTerminalId null. Saving
        // then stops at the terminal check until a terminal is chosen.
        addressItem = (AddressItem) getArguments().getSerializable("addressItem");
        if(addressItem != null){
            nameEdit.setText(addressItem.true_name);
            phoneEdit.setText(addressItem.mob_phone);
            defaultTerminalText.setText(addressItem.terminal_name + "(当前)");
            defaultTerminalId = addressItem.dlyp_id;
            defaultTerminalName = addressItem.terminal_name;
            selectedTerminalId = addressItem.dlyp_id;
            selectedTerminalName = addressItem.terminal_name;
            isDefault = addressItem.is_default;
            // This runs before the toggle listener is registered below, so it does not fire
            // onCheckedChanged and isDefault keeps the item's raw value.
            if("1".equals(addressItem.is_default)){
                defaultToggle.setChecked(true);
            }
            else{
                defaultToggle.setChecked(false);
            }
            addressId = addressItem.address_id;
        }
        // Every row shares this fragment as its listener, and handleClick tells them apart by view
        // id.
        saveButton.setOnClickListener(this);
        selfPickCheck.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        terminalLayout.setOnClickListener(this);
        nearTerminalList.setOnItemClickListener(this);
        defaultCheckBox.setOnClickListener(this);
        defaultToggle.setOnCheckedChangeListener(this);
        deleteLayout.setOnClickListener(this);
        // The page stays hidden behind a progress dialog while the nearby terminals of the app's
        // current community load with tag "1".
        pageLayout.setVisibility(View.GONE);
        showProgressDialog();
        loadDistricts(SoftApplication.getInstance().comtyId, "1");// 加载默认就近终端列表
    }

    private AddressItem addressItem;


    /**
     * 加载小区下的终端列表
     * @param comtyId 小区id
     * @param tag 请求标识（1、就近终端列表 2、收货地址终端列表）
     */
    private void loadDistricts(String comtyId, String tag) {

        // The tag is handed to TerminalCallback, so one request method serves both the nearby list
        // ("1") and the dialog's terminal level ("2").
        getNetWorkDate(
                ServerRequestFactory.getInstance().getTerminalCommunity(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        comtyId),
                new TerminalCallback(EditAddressForOrderFragment.this, tag));
    }

    /**
     * 处理按钮点击事件
     */
    @Override
    protected final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_delete:// 删除收货地址
                // Not cancelable, so it closes only through one of its two buttons.
                deleteDialog = new DialogHintTwoButton(userCenter, R.style.MyDialogNew, new TwoButtonDialogHandler(EditAddressForOrderFragment.this),"确定删除此收货地址吗？");
                deleteDialog.setCancelable(false);
                deleteDialog.show();
                break;
            case R.id.cb_check: // 使用非终端时 选择时监听事件
                // Example: turning self-pick on sets the flag. A later tap flips the box off, and
                // this branch checks it again, so the rows stay shown until
                // hideSelfPickTerminalWindow or the default box clears the flag.
                if (selfPickChecked) {
                    selfPickCheck.setChecked(true);
                } else {
                    // 勾选使用非终端时
                    if (selfPickCheck.isChecked()) {
                        selfPickLayout.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        selfPickChecked = true;
                        defaultChecked = false;
                        defaultCheckBox.setChecked(false);
                        // If the terminal row still reads 请选择, no dialog terminal was picked, so
                        // the selection is cleared and saving will ask for one. Otherwise the
                        // pending dialog choice becomes the selection.
                        if ("请选择".equals(terminalText.getText().toString())) {
                            selectedTerminalId = null;
                            selectedTerminalName = null;
                        } else {
                            selectedTerminalId = pendingTerminalId;
                            selectedTerminalName = pendingTerminalName;
                        }
                        // 就近终端列表取消选中
                        for (TerminalResponse.Terminal t : terminalList) {
                            t.checkStatus = false;
                        }
                        terminalAdapter.notifyDataSetChanged();
                    } else {// 取消使用非终端
                        selfPickLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        selfPickChecked = false;
                    }
                }
                break;
            case R.id.rl_province: // 省份显示对话框
                loadRegions("", typeProvince);
                break;
            case R.id.rl_city: // 城市显示对话框
                // Each level needs every parent id above it. For example, with a province but no
                // city, the area row shows 暂无数据 and sends nothing.
                if (TextUtil.isBlank(selectedProvinceId)) {
                    showToast("暂无数据");
                    return;
                }
                loadRegions(selectedProvinceId, typeCity);
                break;
            case R.id.rl_area: // 区域显示对话框
                if (TextUtil.isBlank(selectedProvinceId)
                        || TextUtil.isBlank(selectedCityId)) {
                    showToast("暂无数据");
                    return;
                }
                loadRegions(selectedCityId, typeArea);
                break;
            case R.id.rl_community: // 小区显示对话框
                if (TextUtil.isBlank(selectedProvinceId)
                        || TextUtil.isBlank(selectedCityId)
                        || TextUtil.isBlank(selectedAreaId)) {
                    showToast("暂无数据");
                    return;
                }
                // Communities come from their own request keyed by the area id, and
                // OrderCommunityCallback handles the reply.
                getNetWorkDate(ServerRequestFactory.getInstance()
                        .getCommunityList(
                                SoftApplication.getInstance().getUserInfo().user_id,
                                selectedAreaId), new OrderCommunityCallback(EditAddressForOrderFragment.this));
                break;
            case R.id.rl_terminal: // 终端显示对话框
                if (TextUtil.isBlank(selectedProvinceId)
                        || TextUtil.isBlank(selectedCityId)
                        || TextUtil.isBlank(selectedAreaId)
                        || TextUtil.isBlank(selectedCommunityId)) {
                    showToast("暂无数据");
                    return;
                }
                // Tag "2" loads the community's terminals for the dialog, not for the nearby list.
                loadDistricts(selectedCommunityId, "2"); // 收货地址终端列表
                break;
            case R.id.tv_save_address://保存地址
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // Checks run in order: name, phone, phone format, then terminal. The first failure
                // shows a toast and returns without sending a request.
                if (TextUtil.isBlank(name)) {
                    showToast("姓名不能为空");
                    return;
                }
                if (TextUtil.isBlank(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!(Validator.isMobileNumber(phone) && Validator
                        .isMobileLength(phone))) {
                    showToast("手机号码格式不正确");
                    return;
                }
                if(TextUtil.isBlank(selectedTerminalId)){
                    showToast("请选择终端物流柜");
                    return;
                }
                // addressId picks the record being edited. isDefault is sent as held: "1" or "0"
                // after a toggle, or else the item's original value.
                getNetWorkDate(
                        ServerRequestFactory.getInstance().editAddress(
                                SoftApplication.getInstance().getUserInfo().user_id,
                                SoftApplication.getInstance().getPasswordWithMd5(),
                                addressId,
                                name,
                                phone,
                                selectedTerminalId,//终端物流柜
                                isDefault),
                        new OrderAddressSaveCallback(EditAddressForOrderFragment.this));
                break;
            case R.id.cb_check_default: // 就使用默认终端是监听事件
                // While the default box is the active source, a tap checks it again and selects
                // the address's own terminal rather than turning the box off.
                if (defaultChecked) {
                    defaultCheckBox.setChecked(true);
                    selectedTerminalId = defaultTerminalId;
                    selectedTerminalName = defaultTerminalName;
                } else {
                    // 勾选使用默认终端
                    if (defaultCheckBox.isChecked()) {
                        // Switching to the default terminal hides the self-pick rows and clears
                        // that flag, so the two choices are not active together.
                        selfPickLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        selfPickCheck.setChecked(false);
                        selfPickChecked = false;
                        defaultChecked = true;
                        selectedTerminalId = defaultTerminalId;
                        selectedTerminalName = defaultTerminalName;
                        // 就近终端列表取消选中
                        for (TerminalResponse.Terminal t : terminalList) {
                            t.checkStatus = false;
                        }
                        terminalAdapter.notifyDataSetChanged();
                    } else {// 取消使用默认终端
                        // Unchecking clears only the flag, and selectedTerminalId keeps its
                        // current value until another choice replaces it.
                        defaultCheckBox.setChecked(false);
                        defaultChecked = false;
                    }
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.info("EditAddressForOrderFragment",String.valueOf(isChecked));
        // Only changes after registration reach here, because the initial setChecked in initData
        // runs before the listener is set.
        if(isChecked)
        {
            isDefault = "1";
        }
        else{
            isDefault = "0";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onResume() {
        // The title is set both on resume and on hidden changes, because showing a hidden fragment
        // does not call onResume.
        userCenter.setTitie(0, null,
                "编辑收货地址 ", null, 0);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        userCenter.setTitie(0, null, "编辑收货地址 ", null, 0);
        super.onHiddenChanged(hidden);
    }
    /**
     * 加载地址
     * @param parentId 上级地址id
     * @param level 地址级别
     */
    private void loadRegions(String parentId, int level) {
        // Every level uses the same request: parentId selects the children, and the level is
        // handed to OrderAreaCallback along with the response.
        getNetWorkDate(
                ServerRequestFactory.getInstance().getAreaList(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        SoftApplication.getInstance().getPasswordWithMd5(),
                        parentId),
                new OrderAreaCallback(EditAddressForOrderFragment.this, level));
    }
}
