/*
 * Edits one saved delivery address. It fills the name, phone, current terminal and default toggle
 * from the "addressItem" argument. The user then either keeps the address's own terminal with the
 * default box or turns on self-pick and chooses a terminal through a province, city, area,
 * community and terminal cascade. Each cascade level is fetched by a network request paired with a
 * callback object built on this fragment. The showXxxList methods turn the matching list into
 * dialog rows and pass row taps to listener classes that are also built on the fragment. Save
 * checks the name, phone and chosen terminal before sending the edit, and delete first asks for
 * confirmation in a two-button dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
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

public class EditAddressFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.et_name)
	private EditText nameEdit;

	@ViewInject(R.id.et_phone)
	private EditText phoneEdit;

	@ViewInject(R.id.lv_near_terminal)
	ListView terminalList;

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
	
	@ViewInject(R.id.tg_default)
	private ToggleButton defaultToggle;
	
	@ViewInject(R.id.tv_default_terminal)
	private TextView defaultTerminalText;

	@ViewInject(R.id.tv_save_address)
	private TextView saveButton;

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

	@ViewInject(R.id.cb_check_default)
	CheckBox defaultCheck;

	@ViewInject(R.id.rl_page)
	RelativeLayout pageLayout;

	@ViewInject(R.id.v_divider)
	View divider;
	
	@ViewInject(R.id.rl_delete)
	private RelativeLayout deleteLayout;

	/**
	 * Tracks the self-pick box as handleClick last left it. While true, a tap on the box re-checks
	 * it instead of turning it off, so only the default box or hideSelfPickTerminalWindow can
	 * clear it.
	 */
	boolean selfPickChecked = false;
	/**
	 * Starts true, so the default box is treated as on. While true, a tap keeps it checked and
	 * resets selectedTerminalId to the address's own terminal.
	 */
	boolean defaultChecked = true;

	TerminalAdapter terminalAdapter;
	List<TerminalResponse.Terminal> terminalItems = new ArrayList<TerminalResponse.Terminal>();

	AlertDialog districtDialog;
	ListView districtList;
	ArrayAdapter<String> listAdapter;

	UserCenterActivity userCenter;
	
	private AddressItem addressItem;
	
	/**
	 * The terminal the address already had (dlyp_id), which the default box falls back to.
	 */
	private String defaultTerminalId;
	/**
	 * The terminal id that save sends. If it is blank, save stops with the "choose a terminal"
	 * toast.
	 */
	String selectedTerminalId;
	
	String addressId;
	
	/**
	 * The "1"/"0" default flag sent with the edit. It is set from the address, then by the toggle
	 * listener. If there is no addressItem and the toggle never changes, it stays null.
	 */
	private String isDefault;
	
	// 省、市、区、社区及终端选择用到的变量
	List<AreaResponse.Area> provinces;
	List<AreaResponse.Area> cities;
	List<AreaResponse.Area> areas;
	List<District.Community> communities;
	List<TerminalResponse.Terminal> terminals;
	String[] provinceNames;
	String[] cityNames;
	String[] areaNames;
	String[] communityNames;
	String[] terminalNames;
	String provinceId;
	String cityId;
	String communityId;
	String terminalId;
	String previousTerminalId;
	
	String areaId;
	/**
	 * Passed to EditAddressAreaCallback so a response knows which level of the cascade it fills.
	 */
	private final int requestProvince = 0x01;
	private final int requestCity = 0x02;
	private final int requestArea = 0x03;
	private final int requestCommunity = 0x04;
	private final int requestTerminal = 0x05;
	
	DialogHintTwoButton deleteDialog;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.mall_edit_address, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		
		// getArguments() must not be null here. If "addressItem" is absent, the inputs stay empty
		// and addressId stays null.
		addressItem = (AddressItem) getArguments().getSerializable("addressItem");
		
		if (addressItem != null) {
			nameEdit.setText(addressItem.true_name);
			phoneEdit.setText(addressItem.mob_phone);
			defaultTerminalText.setText(addressItem.terminal_name + "(当前)");
			defaultTerminalId = addressItem.dlyp_id;
			selectedTerminalId = addressItem.dlyp_id;
			isDefault = addressItem.is_default;
			// Calling equals on the literal keeps a null is_default from throwing, and null falls
			// to unchecked.
			if("1".equals(addressItem.is_default)) {
				defaultToggle.setChecked(true);
			} else {
				defaultToggle.setChecked(false);
			}
			
			addressId = addressItem.address_id;
		}
		
		// The listeners are attached only after the toggle was set above, so that initial
		// setChecked does not fire onCheckedChanged. isDefault was copied directly instead.
		saveButton.setOnClickListener(this);
		selfPickCheck.setOnClickListener(this);
		provinceLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		terminalLayout.setOnClickListener(this);
		terminalList.setOnItemClickListener(this);
		defaultCheck.setOnClickListener(this);
		defaultToggle.setOnCheckedChangeListener(this);
		deleteLayout.setOnClickListener(this);

		pageLayout.setVisibility(View.GONE);
		
		// 加载所有的社区列表
		showProgressDialog();
		// First load uses the app-wide community id with query type "1". A later terminal tap
		// sends the picked community with "2", and the type travels to the callback.
		loadCommunities(SoftApplication.getInstance().comtyId, "1");
	}
	
	/**
	 * The request is keyed only by user id and community id. queryType is not sent and only
	 * reaches the callback.
	 */
	private void loadCommunities(String communityId, final String queryType) {
		getNetWorkDate(
				ServerRequestFactory.getInstance()
						.getTerminalCommunity(
								SoftApplication.getInstance().getUserInfo().user_id,
								communityId), new EditAddressTerminalCallback(this, queryType));
	}

	@Override
	protected final void handleClick(View v) {

		switch (v.getId()) {
		case R.id.cb_check:
			// For example, with the flag false and the box now checked: the picker rows and
			// divider show, the default box is cleared, and every nearby terminal mark is reset.
			// If the flag is true, the tap is undone.
			if (selfPickChecked) {
				selfPickCheck.setChecked(true);
			} else {
				if (selfPickCheck.isChecked()) {
					selfPickLayout.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
					selfPickChecked = true;
					defaultChecked = false;
					defaultCheck.setChecked(false);
					
					// "请选择" is the terminal row's placeholder. When it is still showing, no
					// cascade terminal counts and save will demand one.
					if("请选择".equals(terminalText.getText().toString())) {
						selectedTerminalId = null;
					} else {
						selectedTerminalId = previousTerminalId;
					}
					
					for (TerminalResponse.Terminal item : terminalItems) {
						item.checkStatus = false;
					}
					terminalAdapter.notifyDataSetChanged();
				} else {
					selfPickLayout.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
					selfPickChecked = false;
				}
			}
			break;
		case R.id.rl_province:
			// Provinces use an empty parent id. Each deeper level below needs every parent id, so
			// a tap on a level whose parents are not all chosen only shows "暂无数据" and sends
			// nothing.
			loadAreas("", requestProvince);
			break;
		case R.id.rl_city:
			if(TextUtil.isBlank(provinceId)){
				showToast("暂无数据");
				return;
			}
			loadAreas(provinceId, requestCity);
			break;
		case R.id.rl_area:
			if(TextUtil.isBlank(provinceId)||TextUtil.isBlank(cityId)){
				showToast("暂无数据");
				return;
			}
			loadAreas(cityId, requestArea);
			break;
		case R.id.rl_community:
			if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId)
					|| TextUtil.isBlank(areaId)) {
				showToast("暂无数据");
				return;
			}
			// Communities come from a separate request keyed by area id. Terminals reuse
			// loadCommunities with the chosen community.
			getNetWorkDate(
					ServerRequestFactory.getInstance().getCommunityList(
							SoftApplication.getInstance().getUserInfo().user_id,
							areaId), new EditAddressCommunityCallback(this));
			break;
		case R.id.rl_terminal:
			if (TextUtil.isBlank(provinceId) || TextUtil.isBlank(cityId)
					|| TextUtil.isBlank(areaId) || TextUtil.isBlank(communityId)) {
				showToast("暂无数据");
				return;
			}
			loadCommunities(communityId, "2");
			break;
		case R.id.tv_save_address:
			// Checks run in this order: blank name, blank phone, phone length and format, then
			// terminal. The first failure shows its toast and returns before any request.
			String name = nameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			if (TextUtil.isBlank(name)) {
				showToast("姓名不能为空");
				return;
			}
			if (TextUtil.isBlank(phone)) {
				showToast("手机号码不能为空");
				return;
			}
			if (!Validator.isMobileLength(phone)
					|| !Validator.isMobileFormat(phone)) {
				showToast("手机号码格式不正确");
				return;
			}
			if (TextUtil.isBlank(selectedTerminalId)) {
				showToast("请选择终端物流柜");
				return;
			}
			// The edit is authenticated with the user id and MD5 password and sends the current
			// isDefault, even if the toggle was never touched.
			getNetWorkDate(ServerRequestFactory.getInstance().editAddress(
					SoftApplication.getInstance().getUserInfo().user_id, 
					SoftApplication.getInstance().getPasswordWithMd5(), 
					addressId, name, phone, selectedTerminalId, isDefault),
					new EditAddressSaveCallback(this));
			break;
		case R.id.cb_check_default:
			// With the flag true, the box stays checked and the terminal snaps back to the
			// default. Turning it on from off also hides self-pick and clears the nearby marks,
			// the mirror of the self-pick branch.
			if (defaultChecked) {
				defaultCheck.setChecked(true);
				selectedTerminalId = defaultTerminalId;
			} else {
				if (defaultCheck.isChecked()) {
					selfPickLayout.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
					selfPickCheck.setChecked(false);
					selfPickChecked = false;
					defaultChecked = true;
					selectedTerminalId = defaultTerminalId;
					for (TerminalResponse.Terminal item : terminalItems) {
						item.checkStatus = false;
					}
					terminalAdapter.notifyDataSetChanged();
				} else {
					defaultCheck.setChecked(false);
					defaultChecked = false;
				}
			}
			break;
		case R.id.rl_delete:
			 // The dialog's listener gets this fragment. The dialog is not cancelable, so it can
			 // only be closed through its buttons.
			 deleteDialog = new DialogHintTwoButton(userCenter,
						R.style.MyDialogNew, new EditAddressDeleteDialogListener(this), "确定删除此收货地址吗？");
			// 设置点击屏幕不可取消Dialog
			deleteDialog.setCancelable(false);
			deleteDialog.show();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The log tag reads "AddAddressFragment" although this is the edit screen.
		Logger.info("AddAddressFragment", String.valueOf(isChecked));
		if(isChecked) {
			isDefault = "1";
		} else {
			isDefault = "0";
		}
	}

	@Override
	public void onResume() {
		// The title is set again on every resume and every hide or show. This is because the
		// hosting activity shares one title bar among its fragments.
		userCenter.setTitie(0, null, "编辑收货地址 ", null, Color.TRANSPARENT);
		super.onResume();
	}

	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		userCenter.setTitie(0, null, "编辑收货地址 ", null, Color.TRANSPARENT);
		super.onHiddenChanged(hidden);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
	 * All three area levels use the same request; only parentId differs. requestType tells the
	 * callback which list and dialog to fill.
	 */
	private void loadAreas(String parentId, final int requestType) {

		getNetWorkDate(
				ServerRequestFactory.getInstance().getAreaList(
						SoftApplication.getInstance().getUserInfo().user_id,
						SoftApplication.getInstance().getPasswordWithMd5(),
						parentId), new EditAddressAreaCallback(this, requestType));
	}

	// 将社区名称填入选择对话框的列表
	void showCommunityList() {
		// The names array is parallel to communities, so dialog row i stands for
		// communities.get(i).
		communityNames = new String[communities.size()];
		for (int i = 0; i < communities.size(); i++) {
			communityNames[i] = communities.get(i).comtyName;
		}
		listAdapter = new ArrayAdapter<String>(userCenter,
				android.R.layout.simple_list_item_1, communityNames);
		districtList.setAdapter(listAdapter);
		districtList.setOnItemClickListener(new EditAddressCommunityClickListener(this));
	}

	// 刷新附近终端列表
	void updateTerminalList() {
		// The adapter is created and attached once. Later results replace its data and only
		// trigger a redraw.
		if (terminalAdapter == null) {
			terminalAdapter = new TerminalAdapter(userCenter, new EditAddressDialogListener(this));
			terminalAdapter.setData(terminalItems);
			terminalList.setAdapter(terminalAdapter);
		} else {
			terminalAdapter.setData(terminalItems);
			terminalAdapter.notifyDataSetChanged();
		}
	}

	// 创建并显示省市区选择对话框
	void createDistrictDialog() {
		// createDistrictDialog must run before any showXxxList, since they all use districtList.
		// The window content is set after show, and the lookup still runs when the activity is
		// finishing and the dialog was not shown.
		districtDialog = new AlertDialog.Builder(userCenter).create();
		if (!userCenter.isFinishing()) {
			districtDialog.show();
		}
		districtDialog.getWindow().setContentView(R.layout.choose_district);
		districtList = (ListView) districtDialog.getWindow().findViewById(R.id.lv_district);
	}

	// 将终端名称填入选择对话框的列表
	void showTerminalList() {
		// Same pattern for terminals: row i stands for terminals.get(i).
		terminalNames = new String[terminals.size()];
		for (int i = 0; i < terminals.size(); i++) {
			terminalNames[i] = terminals.get(i).terminal_name;
		}
		listAdapter = new ArrayAdapter<String>(userCenter,
				android.R.layout.simple_list_item_1, terminalNames);
		districtList.setAdapter(listAdapter);
		districtList.setOnItemClickListener(new EditAddressTerminalClickListener(this));
	}

	void deleteAddress(String addressId) {
		// Deletion uses the same user id and MD5 password pair as the edit request, and the result
		// goes to its own callback.
		getNetWorkDate(
				ServerRequestFactory.getInstance()
						.deleteAddress(SoftApplication.getInstance().getUserInfo().user_id,
								SoftApplication.getInstance().getPasswordWithMd5(), addressId),
				new EditAddressDeleteCallback(this));
	}

	// The delete dialog's listener calls this after dismissing it, on either button.
	void onDeleteDialogClosed() {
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

	// 将省份名称填入选择对话框的列表
	void showProvinceList() {
		// Row i stands for provinces.get(i), using area_name like the city and area lists.
		provinceNames = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			provinceNames[i] = provinces.get(i).area_name;
		}
		listAdapter = new ArrayAdapter<String>(userCenter,
				android.R.layout.simple_list_item_1, provinceNames);
		districtList.setAdapter(listAdapter);
		districtList.setOnItemClickListener(new EditAddressProvinceClickListener(this));
	}

	// 将城市名称填入选择对话框的列表
	void showCityList() {
		cityNames = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			cityNames[i] = cities.get(i).area_name;
		}
		listAdapter = new ArrayAdapter<String>(userCenter,
				android.R.layout.simple_list_item_1, cityNames);
		districtList.setAdapter(listAdapter);
		districtList.setOnItemClickListener(new EditAddressCityClickListener(this));
	}

	// 将区县名称填入选择对话框的列表
	void showAreaList() {
		areaNames = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++) {
			areaNames[i] = areas.get(i).area_name;
		}
		listAdapter = new ArrayAdapter<String>(userCenter,
				android.R.layout.simple_list_item_1, areaNames);
		districtList.setAdapter(listAdapter);
		districtList.setOnItemClickListener(new EditAddressDistrictClickListener(this));
	}

}
