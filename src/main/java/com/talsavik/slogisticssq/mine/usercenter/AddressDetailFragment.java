/*
 * Edits an existing shipping or receiving address for the current user, or creates a new one.
 * initData reads the AddressInfo argument (null means a new address) and the send/receive flag,
 * fills the form and, when editing, requests the area code list for the stored area. The header's
 * right button lands in onRightClick, which runs validateForm and then sends an update or an add
 * request. The delete button and the area icon go through handleClick. selectedArea holds the
 * region sent with each save and starts as the stored area.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.area.AreaPopupWindow;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 收发货地址详情界面
 */
public class AddressDetailFragment extends BaseFragment {

	@ViewInject(R.id.tv_name1)
	private TextView nameLabel;
	@ViewInject(R.id.tv_name2)
	private EditText nameInput;
	@ViewInject(R.id.tv_phone1)
	private TextView phoneLabel;
	@ViewInject(R.id.tv_phone2)
	private EditText phoneInput;
	@ViewInject(R.id.tv_area1)
	private TextView areaLabel;
	@ViewInject(R.id.tv_address1)
	private TextView addressLabel;
	@ViewInject(R.id.tv_address2)
	private EditText addressInput;
	@ViewInject(R.id.bt_delete)
	private Button deleteButton;
	@ViewInject(R.id.tv_area2)
	TextView areaValue;
	@ViewInject(R.id.iv_area)
	ImageView areaIcon;
	UserCenterActivity userCenter;

	protected String areaName;

	private AddressInfo addressInfo;
	/**
	 * True for a sending (shipping) address, false for a receiving one. It picks the titles and
	 * the type code sent when adding.
	 */
	private boolean sendFlag;
	String selectedArea;

	/**
	 * Builds a new area popup on each call and anchors it at areaIcon. The selection comes back
	 * through AddressAreaSelectListener.
	 */
	static void openAreaPicker(AddressDetailFragment fragment) {
		AreaPopupWindow picker = new AreaPopupWindow(fragment.getActivity());
		picker.setOnAreaSelectedListener(new AddressAreaSelectListener(fragment));
		picker.toggle(fragment.areaIcon);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.address_detail, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		nameLabel.setText(markRequired("姓名"));
		phoneLabel.setText(markRequired("手机/固话"));
		areaLabel.setText(markRequired("所在区域"));
		addressLabel.setText(markRequired("详细地址"));

		userCenter = (UserCenterActivity) getActivity();
		Bundle bd = getArguments();
		// Arguments must be set, because a missing Bundle fails here. When address_info is absent,
		// the fragment works in add mode.
		addressInfo = (AddressInfo) bd.getSerializable("address_info");
		sendFlag = bd.getBoolean("address_flag");
		String title, deleteText;

		if (sendFlag) {
			deleteText = "删除此发货地址";
			title = "发货地址";
		} else {
			deleteText = "删除此收货地址";
			title = "收货地址";
		}
		deleteButton.setText(deleteText);
		// Delete is offered only when editing. In add mode the button is INVISIBLE rather than
		// GONE, so it still takes up its space.
		if (addressInfo != null) {
			userCenter.setTitie(0, "地址", title, "保存", -1000);
			deleteButton.setOnClickListener(this);
		} else {
			userCenter.setTitie(0, "地址", "新增地址", "保存", -1000);
			deleteButton.setVisibility(View.INVISIBLE);
		}
		userCenter.requestPadding(true);
		areaIcon.setOnClickListener(this);

		if (addressInfo != null) {
			nameInput.setText(addressInfo.getUserName());
			phoneInput.setText(addressInfo.getPhoneNum());
			addressInput.setText(addressInfo.getAddress());
			selectedArea = addressInfo.area;

			// Shows a loading indicator while the area codes for the stored area load;
			// AddressAreaCallback receives the reply.
			userCenter.showProcessLoad();
			getNetWorkDate(
					ServerRequestFactory.getInstance().getAreaCodeList(selectedArea),
					new AddressAreaCallback(this));
		}
	}

	@Override
	protected final void handleClick(View aView) {
		switch (aView.getId()) {
		// Closes the keyboard first, then posts the refresh task on addressInput to run 500 ms
		// later.
		case R.id.iv_area:
			doAfter1S(areaIcon);
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(addressInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			addressInput.postDelayed(new AddressDetailRefreshTask(this), 500);
			break;

		case R.id.bt_delete:
			if (addressInfo != null) {
				// Deletion is sent as a flag update on the address ID, with the two literal codes
				// passed as they are.
				getNetWorkDate(ServerRequestFactory.getInstance().updateAddressFlag(
						SoftApplication.softApplication.getUserInfo().user_id,
						addressInfo.ID, "1", "2"), new AddressDeleteCallback(this));
			}
			break;

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Prefixes the label with a red asterisk using an HTML font tag, so a label X shows as a red *
	 * followed by X.
	 */
	private static Spanned markRequired(String label) {
		return Html.fromHtml("<font color=\"#aa0000\">*</font>" + label);
	}

	@Override
	public void onRightClick() {
		// Edit mode trims the text fields before validating and sending them, while add mode below
		// sends them untrimmed. Both modes use selectedArea and the current timestamp.
		if (addressInfo != null) {// 修改地址信息
			String name = nameInput.getText().toString().trim();
			String phone = phoneInput.getText().toString().trim();
			String area = selectedArea;
			String detailAddress = addressInput.getText().toString().trim();
			String errorInfo = validateForm(name, phone, detailAddress, area);

			if (errorInfo != null) {
				showToast(errorInfo);
			} else {
				getNetWorkDate(ServerRequestFactory.getInstance().updateAddress(
						SoftApplication.softApplication.getUserInfo().user_id,
						addressInfo.ID, name, phone, area, detailAddress,
						CommonUtil.currentTimestamp()), new AddressUpdateCallback(this));
			}
		} else {// 新建地址信息
			String name = nameInput.getText().toString();
			String phone = phoneInput.getText().toString();
			String area = selectedArea;
			String detailAddress = addressInput.getText().toString();
			String errorInfo = validateForm(name, phone, detailAddress, area);
			if (errorInfo != null) {
				showToast(errorInfo);
			} else {
				this.showProgressDialog();
				// New addresses carry a type code: 2 when sendFlag is true, 1 otherwise. Only this
				// branch shows the progress dialog.
				getNetWorkDate(ServerRequestFactory.getInstance().addAddress(
						SoftApplication.softApplication.getUserInfo().user_id, name,
						phone, area, detailAddress, CommonUtil.currentTimestamp(),
						sendFlag ? "2" : "1"), new AddressAddResponseCallback(this));
			}
		}
	}

	/**
	 * Returns the first failing check, or null when all pass. The order is: name present and
	 * well-formed, phone present and well-formed, detail address present, area chosen, then
	 * areaName format only if areaName is set. For example, a blank name with a bad phone reports
	 * only the empty-name error.
	 */
	private String validateForm(String name, String phone, String detailAddress,
			String area) {

		String errorInfo = null;

		if (TextUtil.isBlank(name))
			errorInfo = getString(R.string.account_error_empty);
		else if (!Validator.isValidUserName(name))
			errorInfo = getString(R.string.username_error_formate);
		else if (TextUtil.isBlank(phone))
			errorInfo = getString(R.string.phone_error_empty);
		else if (!Validator.isValidPhone(phone))
			errorInfo = getString(R.string.phone_error_formate);
		else if (TextUtil.isBlank(detailAddress))
			errorInfo = "地址详情不能为空";
		else if (TextUtil.isBlank(area))
			errorInfo = "请选择地区";
		else if (areaName != null && !Validator.isValidAreaCode(areaName))
			errorInfo = "地区格式不正确";
		return errorInfo;
	}

	/**
	 * Closes the keyboard using nameLabel's window token before the lifecycle calls run.
	 */
	@Override
	public void onPause() {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(nameLabel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.onStop();
		super.onPause();
	}
}
