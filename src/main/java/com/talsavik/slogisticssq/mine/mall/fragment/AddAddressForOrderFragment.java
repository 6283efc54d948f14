/*
 * Lets the user add a delivery address while ordering, by entering a recipient name and phone and
 * choosing a pickup terminal. On start it requests terminals for the application's current
 * community; when the inline adapter is first built, the first entry is preselected. The selector
 * rows form a chain: province, city, district, community and terminal each need the ids chosen
 * above them. Static show helpers fill one shared dialog list for each level. Saving validates the
 * form in a fixed order and submits the name, phone and selected terminal id.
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

/**
 * 选择订单时 增加收货地址 Fragment
 */
public class AddAddressForOrderFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.et_name)
    private EditText nameEdit;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.lv_near_terminal)
    ListView nearTerminalList;
    @ViewInject(R.id.cb_check)
    CheckBox selfPickCheckBox;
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
    private TextView saveAddressButton;
    @ViewInject(R.id.v_divider)
    View divider;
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
	 * Set to "1" when onCheckedChanged reports checked and "0" otherwise; it stays null until that
	 * first happens.
	 */
	private String defaultFlag;

    /**
     * Tracks whether the self-pick panel is open. The checkbox branch in handleClick reads it
     * before the box's own state, and clearSelfPick resets it.
     */
    boolean selfPickChecked = false;
	UserCenterActivity userCenterActivity;
	/**
	 * Backs the inline near-terminal list. It is separate from terminals, which backs the dialog
	 * list.
	 */
	List<TerminalResponse.Terminal> terminalList = new ArrayList<>();

    /**
     * Level codes handed to AddressAreaCallback with each region request made by loadRegions.
     */
    private final int provinceType = 1;
    private final int cityType = 2;
    private final int areaType = 3;
    private final int communityType = 4;
    private final int terminalType = 5;
    /**
     * Ids picked at each level. Every lower level's row checks the ones above it before it will
     * load, and terminalId is the only one submitted when saving.
     */
    String provinceId;
    String cityId;
    String areaId;
    String communityId;
    String terminalName;
    String defaultTerminalId;
    String terminalId;
    String savedTerminalId;

    /**
     * Display names built by the show helpers, index-aligned with the matching list of areas,
     * communities or terminals.
     */
    String[] provinceNames;
    String[] cityNames;
    String[] areaNames;
    String[] communityNames;
    String[] terminalNames;

    /**
     * Inflates the layout without a parent, then injects the annotated fields from the inflated
     * view into this fragment.
     */
    @Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.mall_add_order_address, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * Assumes the host is a UserCenterActivity; the cast throws ClassCastException otherwise.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		userCenterActivity = (UserCenterActivity) getActivity();
		// Registers this fragment as the click listener for the save button, the checkbox and
		// every selector row, and as the item listener for the inline terminal list.
		saveAddressButton.setOnClickListener(this);
        selfPickCheckBox.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        terminalLayout.setOnClickListener(this);
        nearTerminalList.setOnItemClickListener(this);
        
        // The self-pick panel and the page start hidden; the checkbox branch of handleClick
        // reveals the panel.
        selfPickLayout.setVisibility(View.GONE);
        pageLayout.setVisibility(View.GONE);
        // The progress dialog goes up before the first terminal request, which uses the
        // application's stored community id and type "1".
        showProgressDialog();
        loadTerminals(SoftApplication.getInstance().comtyId, "1");
	}

    /**
     * Requests the terminals of a community for the current user. type is passed through to
     * AddressTerminalCallback: "1" for the initial load and "2" from the terminal row.
     */
    private void loadTerminals(String communityId, String type) {
        getNetWorkDate(
                ServerRequestFactory.getInstance().getTerminalCommunity(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        communityId
                ),
                new AddressTerminalCallback(
                        AddAddressForOrderFragment.this,
                        type
                )
        );
    }


    @Override
    protected final void handleClick(View v) {
        switch (v.getId()) {
            // When selfPickChecked is already true, the box is forced back to checked, so tapping
            // never hides the panel; only clearSelfPick sets the flag back to false.
            case R.id.cb_check:
                if (selfPickChecked) {
                    selfPickCheckBox.setChecked(true);
                } else if (selfPickCheckBox.isChecked()) {
                    selfPickLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    selfPickChecked = true;
                    // If the terminal label still shows the prompt text, terminalId is cleared;
                    // otherwise it falls back to defaultTerminalId. For example, an untouched
                    // label leaves terminalId null, so saving then asks for a terminal.
                    if ("请选择".equals(terminalText.getText().toString()))
                        terminalId = null;
                    else
                        terminalId = defaultTerminalId;
                    // Unchecks every inline terminal so none appears chosen. terminalAdapter is
                    // built in showNearTerminals, so that must have run first.
                    for (TerminalResponse.Terminal terminal : terminalList)
                        terminal.checkStatus = false;

                    terminalAdapter.notifyDataSetChanged();

                } else {
                    selfPickLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    selfPickChecked = false;
                }
                break;

            // The province level passes an empty parent id, while every lower level passes the id
            // chosen one level up.
            case R.id.rl_province:
                loadRegions("", provinceType);
                break;

            // Each lower level refuses with a no-data toast until every level above it has an id.
            case R.id.rl_city:
                if (TextUtil.isBlank(provinceId))
                    showToast("暂无数据");
                else
                    loadRegions(provinceId, cityType);
                break;

            case R.id.rl_area:
                if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId))
                    showToast("暂无数据");
                else loadRegions(cityId, areaType);
                break;

            case R.id.rl_community:
                if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId) || TextUtil.isBlank(areaId))
                    showToast("暂无数据");
                else {
                    // Communities come from a separate request keyed by the district id, not from
                    // loadRegions.
                    getNetWorkDate(
                            ServerRequestFactory.getInstance().getCommunityList(
                                    SoftApplication.getInstance().getUserInfo().user_id,
                                    areaId
                            ),
                            new CommunityResponseCallback(AddAddressForOrderFragment.this)
                    );
                }
                break;

            // Requires all four ids, though only communityId goes into the request.
            case R.id.rl_terminal:
                if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId) || TextUtil.isBlank(areaId) || TextUtil.isBlank(communityId))
                    showToast("暂无数据");
                else
                    loadTerminals(communityId, "2");

                break;

            // The checks run in order and stop at the first failure: blank name, blank phone,
            // phone format, then a missing terminal.
            case R.id.tv_save_address:
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                if (TextUtil.isBlank(name))
                    showToast("姓名不能为空");
                else if (TextUtil.isBlank(phone))
                    showToast("手机号码不能为空");
                else if (!Validator.isPhoneNumber(phone) || !Validator.isMobileNumber(phone))
                    showToast("手机号码格式不正确");
                else if (TextUtil.isBlank(terminalId))
                    showToast("请选择终端物流柜");
                else {
                    // Sends the user id, the value of getPasswordWithMd5, name, phone and
                    // terminalId; the chosen province, city, district and community ids are not
                    // sent.
                    getNetWorkDate(
                            ServerRequestFactory.getInstance().addAddressPhp(
                                    SoftApplication.getInstance().getUserInfo().user_id,
                                    SoftApplication.getInstance().getPasswordWithMd5(),
                                    name,
                                    phone,
                                    terminalId
                            ),
                            new AddressSaveCallback(
                                    AddAddressForOrderFragment.this
                            )
                    );

                }
                break;

            default:
                break;
        }
    }

    /**
     * Logs the new state, then maps true to "1" and false to "0" in defaultFlag.
     */
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean flag) {
        Logger.info("AddAddressForOrderFragment", String.valueOf(flag));
        if (flag)
            defaultFlag = "1";
        else
            defaultFlag = "0";
    }

	/**
	 * Sets the activity title each time this fragment resumes.
	 */
	@Override
	public void onResume() {
        userCenterActivity.setTitie(0,
                null,
				"新增收货地址 ",
				null,
                0);
		super.onResume();
	}

	/**
	 * Hide and show transactions do not call onResume, so the title is set again here when the
	 * fragment becomes visible.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
        if (!hidden)
        userCenterActivity.setTitie(0,
                null,
				"新增收货地址 ",
				null,
                0);
		super.onHiddenChanged(hidden);
	}




    /**
     * Created lazily by showNearTerminals on its first call and reused after that.
     */
    TerminalAdapter terminalAdapter;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Loads one region level under parentId. The same request serves provinces, cities and
     * districts, which are told apart only by the level handed to AddressAreaCallback.
     */
    private void loadRegions(String parentId, int level) {
        getNetWorkDate(
                ServerRequestFactory.getInstance().getAreaList(
                        SoftApplication.getInstance().getUserInfo().user_id,
                        SoftApplication.getInstance().getPasswordWithMd5(),
                        parentId
                ),
                new AddressAreaCallback(
                        AddAddressForOrderFragment.this,
                        level
                )
        );
    }

    /**
     * Replies for each level, read by the show helpers below; each list must be filled before its
     * helper runs.
     */
    List<AreaResponse.Area> provinceAreas;
    List<AreaResponse.Area> cityAreas;
    List<AreaResponse.Area> areaList;
    List<District.Community> communities;
    List<TerminalResponse.Terminal> terminals;
    /**
     * The dialog and its list view are created by showDistrictDialog. Every list helper sets its
     * adapter on districtListView, so the dialog must exist first.
     */
    AlertDialog districtDialog;
    ListView districtListView;
    ArrayAdapter<String> listAdapter;

    /**
     * Builds the community names by index, then swaps in a fresh adapter and item listener,
     * replacing whatever level the dialog listed before. An empty list yields an empty menu.
     */
    static void showCommunityList(AddAddressForOrderFragment fragment) {
        fragment.communityNames = new String[fragment.communities.size()];
        for (int index = 0; index <= fragment.communities.size() - 1; index++) {
            fragment.communityNames[index] = fragment.communities.get(index).comtyName;
        }
        fragment.listAdapter = new ArrayAdapter<>(fragment.userCenterActivity, android.R.layout.simple_list_item_1, fragment.communityNames);
        fragment.districtListView.setAdapter(fragment.listAdapter);
        fragment.districtListView.setOnItemClickListener(new CommunityItemClickListener(fragment));
    }

    // The first terminal is checked by default when the adapter is created.
    static void showNearTerminals(AddAddressForOrderFragment fragment) {
        if (fragment.terminalAdapter == null) {
            fragment.terminalAdapter = new TerminalAdapter(fragment.userCenterActivity, new OrderAddressSelectListener(fragment));
            // The index guard lets only the first element be checked and chosen. With an empty
            // list nothing is checked, and terminalId keeps its old value.
            int index = 0;
            for (TerminalResponse.Terminal terminal : fragment.terminalList) {
                if (index == 0) {
                    terminal.checkStatus = true;
                    fragment.terminalId = terminal.terminal_id;
                    index++;
                }
            }
            fragment.terminalAdapter.setData(fragment.terminalList);
            fragment.nearTerminalList.setAdapter(fragment.terminalAdapter);
        } else {
            fragment.terminalAdapter.setData(fragment.terminalList);
            fragment.terminalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh dialog on each call, replacing the previous reference.
     */
    static void showDistrictDialog(AddAddressForOrderFragment fragment) {
        fragment.districtDialog = new AlertDialog.Builder(fragment.userCenterActivity).create();
        // show is skipped while the activity is finishing, but the content below is still set.
        if (!fragment.userCenterActivity.isFinishing()) {
            fragment.districtDialog.show();
        }
        // The layout is set on the window after show, because an AlertDialog installs its own
        // content when first shown and would replace a layout set earlier.
        fragment.districtDialog.getWindow().setContentView(R.layout.choose_district);
        fragment.districtListView = (ListView) fragment.districtDialog.getWindow().findViewById(R.id.lv_district);
    }

    /**
     * Lists the terminals from the community request in the dialog, kept separate from the inline
     * terminalList; a pick goes to TerminalItemClickListener.
     */
    static void showTerminalList(AddAddressForOrderFragment fragment) {
        fragment.terminalNames = new String[fragment.terminals.size()];
        for (int index = 0; index <= fragment.terminals.size() - 1; index++) {
            fragment.terminalNames[index] = fragment.terminals.get(index).terminal_name;
        }
        fragment.listAdapter = new ArrayAdapter<>(fragment.userCenterActivity, android.R.layout.simple_list_item_1, fragment.terminalNames);
        fragment.districtListView.setAdapter(fragment.listAdapter);
        fragment.districtListView.setOnItemClickListener(new TerminalItemClickListener(fragment));
    }

    // Clears the self-pick flag; always returns false.
    static boolean clearSelfPick(AddAddressForOrderFragment fragment) {
        fragment.selfPickChecked = false;
        return false;
    }

    /**
     * Fills the dialog with province names and wires ProvinceItemClickListener, following the same
     * pattern as the other list helpers.
     */
    static void showProvinceList(AddAddressForOrderFragment fragment) {
        fragment.provinceNames = new String[fragment.provinceAreas.size()];
        for (int index = 0; index <= fragment.provinceAreas.size() - 1; index++) {
            fragment.provinceNames[index] = fragment.provinceAreas.get(index).area_name;
        }
        fragment.listAdapter = new ArrayAdapter<>(fragment.userCenterActivity, android.R.layout.simple_list_item_1, fragment.provinceNames);
        fragment.districtListView.setAdapter(fragment.listAdapter);
        fragment.districtListView.setOnItemClickListener(new ProvinceItemClickListener(fragment));
    }

    /**
     * City level, built from cityAreas and wired to CityItemClickListener.
     */
    static void showCityList(AddAddressForOrderFragment fragment) {
        fragment.cityNames = new String[fragment.cityAreas.size()];
        for (int index = 0; index <= fragment.cityAreas.size() - 1; index++) {
            fragment.cityNames[index] = fragment.cityAreas.get(index).area_name;
        }
        fragment.listAdapter = new ArrayAdapter<>(fragment.userCenterActivity, android.R.layout.simple_list_item_1, fragment.cityNames);
        fragment.districtListView.setAdapter(fragment.listAdapter);
        fragment.districtListView.setOnItemClickListener(new CityItemClickListener(fragment));
    }

    /**
     * District level, built from areaList and wired to DistrictItemClickListener. Like the others
     * it replaces the adapter and the listener, so only the latest level's choices are live.
     */
    static void showAreaList(AddAddressForOrderFragment fragment) {
        fragment.areaNames = new String[fragment.areaList.size()];
        for (int index = 0; index <= fragment.areaList.size() - 1; index++) {
            fragment.areaNames[index] = fragment.areaList.get(index).area_name;
        }
        fragment.listAdapter = new ArrayAdapter<>(fragment.userCenterActivity, android.R.layout.simple_list_item_1, fragment.areaNames);
        fragment.districtListView.setAdapter(fragment.listAdapter);
        fragment.districtListView.setOnItemClickListener(new DistrictItemClickListener(fragment));
    }

}
