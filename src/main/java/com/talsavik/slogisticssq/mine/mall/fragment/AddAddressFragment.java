/*
 * Collects a receiver name, phone number and pickup terminal for a new delivery address, then
 * submits them. On start it requests nearby terminals for the app's community; showNearTerminals
 * lists them and preselects the first. The self-pick box instead reveals rows that walk province,
 * city, area, community and terminal in a dialog list. Each network request gets a callback object
 * holding this fragment, and each show*List method rebuilds the dialog list from the matching
 * field list and sets that step's click listener. terminalId is what save sends;
 * showDistrictDialog must run before any show*List call because they all use the districtListView
 * it finds.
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

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.main.bean.District;
import com.talsavik.slogisticssq.mine.mall.adapter.TerminalAdapter;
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

public class AddAddressFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.et_name)
    private EditText nameEdit;

    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;

    @ViewInject(R.id.lv_near_terminal)
    ListView terminalListView;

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

    @ViewInject(R.id.v_divider)
    View dividerView;

    @ViewInject(R.id.ll_self_pick)
    LinearLayout selfPickLayout;

    @ViewInject(R.id.tv_province)
    TextView provinceText;

    @ViewInject(R.id.tv_city)
    TextView cityText;

    @ViewInject(R.id.tv_area)
    TextView areaText;

    @ViewInject(R.id.tv_community)
    TextView communityText;

    @ViewInject(R.id.tv_terminal)
    TextView terminalText;

    @ViewInject(R.id.rl_page)
    RelativeLayout pageLayout;

    /**
     * Filled outside the shown methods; each show*List method reads its list without a null check,
     * so the list must be set before that method runs.
     */
    List<AreaResponse.Area> provinceList;

    List<AreaResponse.Area> cityList;

    List<AreaResponse.Area> areaList;

    List<District.Community> communityList;

    List<TerminalResponse.Terminal> terminalList;

    /**
     * These ids gate the picker in handleClick: a step can open only when every id above it is
     * non-blank.
     */
    String provinceId;

    String cityId;

    String areaId;

    String communityId;

    String terminalId;

    String chosenTerminalId;

    /**
     * Restored into terminalId when self-pick is switched on while the terminal row shows a chosen
     * name.
     */
    String savedTerminalId;

    boolean selfPickEnabled = false;

    /**
     * Host activity, cast in initData; used as the Context for dialogs and adapters and for
     * setting the title.
     */
    UserCenterActivity userCenter;

    TerminalAdapter terminalAdapter;

    private String checkedFlag;

    AlertDialog districtDialog;

    String[] provinceNames;
    
    String[] cityNames;
    
    String[] areaNames;
    
    ArrayAdapter<String> listAdapter;
    
    ListView districtListView;
    
    /**
     * Starts as an empty list rather than null, so the loops over it run zero times before the
     * first load.
     */
    List<TerminalResponse.Terminal> terminals = new ArrayList<TerminalResponse.Terminal>();
    
    /**
     * Step codes passed as the level to AreaLoadCallback so the area response can be matched to
     * the step that asked for it.
     */
    private final int STEP_PROVINCE = 1;
    
    private final int STEP_CITY = 2;
    
    private final int STEP_AREA = 3;
    
    private final int STEP_COMMUNITY = 4;
    
    private final int STEP_TERMINAL = 5;
    
    String[] communityNames;
    
    String[] terminalNames;

    void showCommunityList() {
        // The loop bound i <= size - 1 is the same as i < size, so an empty list gives an empty
        // array and a dialog with no rows.
        communityNames = new String[communityList.size()];
        for (int i = 0; i <= communityList.size() - 1; i++) {
            communityNames[i] = communityList.get(i).comtyName;
        }
        // A new adapter replaces the previous step's adapter, so the one dialog list shows one
        // step at a time.
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, communityNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new CommunityClickListener(this));
    }

    void showNearTerminals() {
        // The first call creates the adapter and preselects a terminal; later calls only swap the
        // data and refresh, keeping the user's choice.
        if (terminalAdapter == null) {
            terminalAdapter = new TerminalAdapter(userCenter, new AddressSelectionListener(this));
            // the first terminal is preselected
            int count = 0;
            // Only the first element gets checked, because count leaves 0 after it: for [A, B, C],
            // A.checkStatus becomes true and terminalId becomes A's id. An empty list leaves
            // terminalId unchanged.
            for (TerminalResponse.Terminal terminal : terminals) {
                if (count == 0) {
                    terminal.checkStatus = true;
                    terminalId = terminal.terminal_id;
                    count++;
                }
            }
            terminalAdapter.setData(terminals);
            terminalListView.setAdapter(terminalAdapter);
        } else {
            terminalAdapter.setData(terminals);
            terminalAdapter.notifyDataSetChanged();
        }
    }

    // Picking a nearby terminal switches self-pick off; the flag follows, so the next tap on the
    // self-pick box shows the picker rows again.
    void handlerSelfPick() {
        selfPickEnabled = false;
    }

    void showDistrictDialog() {
        // A new dialog is built on every call; show() is skipped while the activity is finishing,
        // so it is not shown on a closing window.
        districtDialog = new AlertDialog.Builder(userCenter).create();
        if (!userCenter.isFinishing()) {
            districtDialog.show();
        }
        // The content view is set after show() so that the dialog's own layout, installed when it
        // is first shown, does not replace it.
        districtDialog.getWindow().setContentView(R.layout.choose_district);
        districtListView = (ListView) districtDialog.getWindow().findViewById(R.id.lv_district);
    }

    void showTerminalList() {
        // Same pattern as the other list steps, using terminal_name and a TerminalClickListener.
        terminalNames = new String[terminalList.size()];
        for (int i = 0; i <= terminalList.size() - 1; i++) {
            terminalNames[i] = terminalList.get(i).terminal_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, terminalNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new TerminalClickListener(this));
    }

    void showProvinceList() {
        provinceNames = new String[provinceList.size()];
        for (int i = 0; i <= provinceList.size() - 1; i++) {
            provinceNames[i] = provinceList.get(i).area_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, provinceNames);
        districtListView.setAdapter(listAdapter);
        // The listener holds this fragment so the chosen province can be stored back into its
        // fields.
        districtListView.setOnItemClickListener(new ProvinceClickListener(this));
    }

    void showCityList() {
        cityNames = new String[cityList.size()];
        for (int i = 0; i <= cityList.size() - 1; i++) {
            cityNames[i] = cityList.get(i).area_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, cityNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new CityClickListener(this));
    }

    void showAreaList() {
        areaNames = new String[areaList.size()];
        for (int i = 0; i <= areaList.size() - 1; i++) {
            areaNames[i] = areaList.get(i).area_name;
        }
        listAdapter = new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, areaNames);
        districtListView.setAdapter(listAdapter);
        districtListView.setOnItemClickListener(new DistrictClickListener(this));
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mall_add_address, null);
        // Binds every @ViewInject field to the inflated view; those fields stay null until this
        // has run.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle bundle) {
        userCenter = (UserCenterActivity) getActivity();
        // All of these route clicks to this fragment, which dispatches them by view id in
        // handleClick.
        saveButton.setOnClickListener(this);
        selfPickCheck.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        terminalLayout.setOnClickListener(this);
        terminalListView.setOnItemClickListener(this);
        // The picker rows stay hidden until the self-pick box is checked.
        selfPickLayout.setVisibility(View.GONE);
        pageLayout.setVisibility(View.GONE);
        showProgressDialog();
        // Type "1" marks the nearby-terminal load keyed by the app's community id; the terminal
        // step in handleClick uses "2" with the chosen community.
        loadTerminals(SoftApplication.getInstance().comtyId, "1");
        
    }

    private void loadTerminals(String id, String type) {
        // Both ids are sent to the terminal endpoint, and type goes unchanged to the callback.
        getNetWorkDate(ServerRequestFactory.getInstance().getTerminalCommunity(
                SoftApplication.getInstance().getUserInfo().user_id, id),
                new TerminalResponseCallback(this, type));
    }

    @Override
    protected final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.cb_check:
                // The tap has already toggled the box, so while self-pick is on it is forced back
                // to checked. Only handlerSelfPick clears the flag.
                if (selfPickEnabled) {
                    selfPickCheck.setChecked(true);
                    return;
                }
                if (selfPickCheck.isChecked()) {
                    selfPickLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    selfPickEnabled = true;
                    // If the terminal row still shows this literal, no picker terminal has been
                    // chosen, so terminalId is cleared. Otherwise the saved picker terminal
                    // becomes the one to submit.
                    if ("请选择".equals(terminalText.getText().toString())) {
                        terminalId = null;
                    } else {
                        terminalId = savedTerminalId;
                    }
                    // Unchecks every nearby terminal so the list no longer shows a choice. This
                    // needs terminalAdapter, which showNearTerminals creates.
                    for (TerminalResponse.Terminal t : terminals) {
                        t.checkStatus = false;
                    }
                    terminalAdapter.notifyDataSetChanged();
                } else {
                    selfPickLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    selfPickEnabled = false;
                }
                break;

            case R.id.rl_province:
                // Provinces have no parent, so the parent id is empty.
                loadDistricts("", STEP_PROVINCE);
                break;

            case R.id.rl_city:
                // Example: a tap on the city row before any province has been picked shows a toast
                // and sends no request.
                if (TextUtil.isBlank(provinceId)) {
                    showToast("暂无数据");
                    return;
                }
                loadDistricts(provinceId, STEP_CITY);
                break;

            case R.id.rl_area:
                if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId)) {
                    showToast("暂无数据");
                    return;
                }
                loadDistricts(cityId, STEP_AREA);
                break;

            case R.id.rl_community:
                if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId)
                        || TextUtil.isBlank(areaId)) {
                    showToast("暂无数据");
                    return;
                }
                // Communities come from their own endpoint keyed by areaId, not from getAreaList.
                getNetWorkDate(
                        ServerRequestFactory.getInstance().getCommunityList(
                                SoftApplication.getInstance().getUserInfo().user_id, areaId),
                        new CommunityLoadCallback(this));
                break;

            case R.id.rl_terminal:
                if (TextUtil.isBlank(provinceId)
                        || TextUtil.isBlank(cityId)
                        || TextUtil.isBlank(areaId)
                        || TextUtil.isBlank(communityId)) {
                    showToast("暂无数据");
                    return;
                }
                loadTerminals(communityId, "2");
                break;

            case R.id.tv_save_address:
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();

                // Checks run in order: name, blank phone, phone format, then terminal. The first
                // failure shows its toast and stops the save.
                if (TextUtil.isBlank(name)) {
                    showToast("姓名不能为空");
                    return;
                }
                if (TextUtil.isBlank(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!Validator.isLengthValid(phone) || !Validator.isNumeric(phone)) {
                    showToast("手机号码格式不正确");
                    return;
                }
                if (TextUtil.isBlank(this.terminalId)) {
                    showToast("请选择终端物流柜");
                    return;
                }
                // Submits the user id, MD5 password, name, phone and the current terminalId from
                // either the nearby list or the picker.
                getNetWorkDate(ServerRequestFactory.getInstance().addAddressPhp(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        SoftApplication.getInstance().getPasswordWithMd5(), name, phone,
                        this.terminalId), new AddAddressResponseCallback(this));
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.info("AddAddressFragment", String.valueOf(isChecked));
        if (isChecked) {
            // Records the box state as "1" when checked and "0" when not.
            this.checkedFlag = "1";
        } else {
            this.checkedFlag = "0";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        // Set both here and in onHiddenChanged, because the fragment can come back through a
        // resume or through show/hide.
        userCenter.setTitie(0, null, "新增收货地址 ", null, 0);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        userCenter.setTitie(0, null, "新增收货地址 ", null, 0);
        super.onHiddenChanged(hidden);
    }
    
    /**
     * Reports either a finished choice as an id and display name, or a cancelled one.
     */
    public interface AddressSelectListener {
        
        public void onSelectDone(String id, String name);
        
        public void onSelectCancel();
    }
    
    /**
     * Province, city and area all come from getAreaList, keyed by the parent id. The level tells
     * the callback which step the result belongs to.
     */
    private void loadDistricts(String parentId, final int level) {
        getNetWorkDate(
                ServerRequestFactory.getInstance().getAreaList(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        SoftApplication.getInstance().getPasswordWithMd5(), parentId),
                new AreaLoadCallback(this, level));
    }
    
}
