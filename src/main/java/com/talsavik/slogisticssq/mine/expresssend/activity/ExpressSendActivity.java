/*
 * Collects sender, receiver, parcel and courier details for an express shipment, checks them and
 * posts them to the server as a send-order request. Every click goes through onClickEvent, which
 * hides the soft keyboard and then acts on the view id. The area icons open an area picker. The
 * weight and size icons refill an option list and toggle a dropdown. The courier row fetches the
 * company list once and shows it from then on. The history links open the saved-address list for a
 * result, and onActivityResult copies the chosen address back into the fields and looks up its
 * area code. Submitting reads every field, checks the fields in a fixed order and builds
 * submitParams for netWork_submit, which sets isRunning so that a second tap only shows the
 * progress indicator.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.contant.Constants;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.adapter.SelectTimeAdapter;
import com.talsavik.slogisticssq.framework.area.AreaPopupWindow;
import com.talsavik.slogisticssq.framework.customerview.CompanySelectPopupWindow;
import com.talsavik.slogisticssq.framework.customerview.SelectPopupWindow;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.jingxuan.view.DialogHint;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;
import com.talsavik.slogisticssq.mine.expresstake.adapter.ExpressCompanyAdapter;
import com.talsavik.slogisticssq.mine.expresstake.adapter.IconAdapter;
import com.talsavik.slogisticssq.mine.usercenter.AddressInfo;
import com.talsavik.slogisticssq.mine.usercenter.AddressListFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.Validator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for creating a send order; the click, result and network steps are described in the file
 * comment above.
 */
public class ExpressSendActivity extends BaseActivity {
	@ViewInject(R.id.ll_left)
	public LinearLayout ll_left;
	@ViewInject(R.id.iv_title_left)
	public ImageView iv_left;
	@ViewInject(R.id.tv_title)
	public TextView tv_title;
	@ViewInject(R.id.ll_title_right)
	public LinearLayout ll_right;
	@ViewInject(R.id.rl_content)
	public RelativeLayout rl_content;
	@ViewInject(R.id.ll_shake)
	public LinearLayout ll_shake;

	@ViewInject(R.id.iv_receive_address)
	private ImageView receiveAddressIcon;
	@ViewInject(R.id.iv_weight)
	private ImageView weightIcon;
	@ViewInject(R.id.iv_company)
	private ImageView companyIcon;
	@ViewInject(R.id.iv_send_address)
	private ImageView sendAddressIcon;
	@ViewInject(R.id.iv_size)
	private ImageView sizeIcon;

	@ViewInject(R.id.ll_weight)
	private LinearLayout weightLayout;
	@ViewInject(R.id.ll_size)
	private LinearLayout sizeLayout;

	@ViewInject(R.id.sv_content)
	private ScrollView scrollView;

	@ViewInject(R.id.et_send_name)
	EditText sendNameEdit;
	@ViewInject(R.id.et_send_phone)
	EditText sendPhoneEdit;
	@ViewInject(R.id.et_send_address)
	EditText sendAreaEdit;
	@ViewInject(R.id.et_send_detail_address)
	EditText sendDetailEdit;
	@ViewInject(R.id.et_receive_name)
	EditText receiveNameEdit;
	@ViewInject(R.id.et_receive_phone)
	EditText receivePhoneEdit;
	@ViewInject(R.id.et_receive_address)
	EditText receiveAreaEdit;
	@ViewInject(R.id.et_receive_detail_address)
	EditText receiveDetailEdit;
	@ViewInject(R.id.et_weight)
	EditText weightEdit;
	@ViewInject(R.id.et_size)
	EditText sizeEdit;
	@ViewInject(R.id.et_remarks)
	EditText remarkEdit;
	@ViewInject(R.id.tv_expressCompanyName)
	TextView companyNameView;

	/**
	 * Trimmed copies of the input fields, refreshed on every submit tap just before they are
	 * checked.
	 */
	private String receiveName, receivePhone, receiveArea, receiveDetail;
	private String sendName, sendPhone, sendArea, sendDetail;
	private String weight;
	private String size;
	private String remark;
	private String companyName;

	/**
	 * Area codes sent in submitParams. A picked saved address overwrites them, clearInputs empties
	 * them, and they are sent unchanged whatever they hold at submit time.
	 */
	String sendAreaCode = "XX";
	String receiveAreaCode = "XX";

	/**
	 * Rebuilt only after every check passes, so it must be filled before netWork_submit reads it.
	 */
	private Map<String, String> submitParams;

	/**
	 * Stays null until the shake icon is first tapped; onPause tests it before unregistering.
	 */
	private SensorManager sensorManager;
	private SensorEventListener shakeListener;

	public static final String PICK_ADDRESS = "pick_address";
	public static final String ATTENTION_LIST = "attention_list";
	public static final String ADDRESS_LIST = "address_list";
	public static final String ADDRESS_INFO = "address_info";
	private ExpressCompanyAdapter companyAdapter;
	private SelectTimeAdapter weightAdapter;

	/**
	 * Shared lists that are cleared and refilled each time their dropdown opens, so repeated taps
	 * never stack duplicate entries.
	 */
	List<String> weightOptions;
	private IconAdapter sizeAdapter;
	List<String> sizeOptions;

	String orderCode, subBoxCode;

	/**
	 * Courier code sent with the order; clearInputs resets it to empty.
	 */
	String expressCompanyCode;

	CompanySelectPopupWindow companyPopup;
	SelectPopupWindow weightPopup;
	SelectPopupWindow sizePopup;

	/**
	 * Row that showItemDialog marks as checked when it opens.
	 */
	int selectedCompanyIndex;
	AMapLocation aMapLocation;

	DialogHint hintDialog;

	/**
	 * Drops the activity's reference to the hint dialog and always returns null.
	 */
	static DialogHint clearHintDialog(ExpressSendActivity activity) {
		activity.hintDialog = null;
		return null;
	}

	/**
	 * Starts a location lookup; the listener gets both the activity and the helper so it can reach
	 * each when the result arrives.
	 */
	static void startLocating(ExpressSendActivity activity) {
		LocationHelper locationHelper = new LocationHelper(activity);
		locationHelper.setCallback(new LocationResultListener(activity, locationHelper));
	}

	/**
	 * Resets the form to its empty state: blanks every text field and empties the area and courier
	 * codes.
	 */
	static void clearInputs(ExpressSendActivity activity) {
		activity.receiveNameEdit.setText("");
		activity.receivePhoneEdit.setText("");
		activity.receiveAreaEdit.setText("");
		activity.receiveDetailEdit.setText("");
		activity.sendNameEdit.setText("");
		activity.sendPhoneEdit.setText("");
		activity.sendAreaEdit.setText("");
		activity.sendDetailEdit.setText("");
		activity.weightEdit.setText("");
		activity.remarkEdit.setText("");
		activity.sizeEdit.setText("");
		// Must match the literal checked on submit, so a cleared form counts as having no courier
		// chosen.
		activity.companyNameView.setText("请选择快递公司");
		activity.sendAreaCode = "";
		activity.receiveAreaCode = "";
		activity.expressCompanyCode = "";
	}

	/**
	 * Called by the shake handler after the shake animation. Nothing in the code says which
	 * button's background it changes, so it changes none.
	 */
	void changeButtonBackground() {
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.express_send);
		// Shown as soon as the layout is set; setCancelable(false) stops the back key and outside
		// taps from closing it, so only its own OK listener can act.
		hintDialog = new DialogHint(ExpressSendActivity.this,
				R.style.MyDialogNew, new DialogOkClickListener(ExpressSendActivity.this), "正在开发中...");
		hintDialog.setCancelable(false);
		hintDialog.show();
		
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// Keyboard is hidden first so pickers and popups are not covered. The focus check is
		// needed because the window token comes from the focused view.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.ll_title_right:
			Intent orderIntent = new Intent(this, OrderActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.iv_receive_address:
			showAreaPicker(receiveAddressIcon);
			doAfter1S(receiveAddressIcon);
			break;
		case R.id.iv_weight:
			// A new popup is built on every tap while the adapter is reused; the ten options run
			// from "1" to "10".
			weightPopup = new ItemPickerListener(ExpressSendActivity.this, ExpressSendActivity.this, weightAdapter);
			weightOptions.clear();
			weightOptions.add("1");
			weightOptions.add("2");
			weightOptions.add("3");
			weightOptions.add("4");
			weightOptions.add("5");
			weightOptions.add("6");
			weightOptions.add("7");
			weightOptions.add("8");
			weightOptions.add("9");
			weightOptions.add("10");
			weightAdapter.setItems(weightOptions);
			// Matches the popup width to the weight row so the dropdown lines up under it.
			weightPopup.setWidth(weightLayout.getWidth());
			weightPopup.toggle(weightIcon);
			break;
		case R.id.ll_kuaidi:
			// companies stays null until the first fetch; after that the cached list is shown
			// without another request.
			if (companies == null) {
				netWork_getCompany();
			} else {
				showCompanyPopup();
			}

			break;
		case R.id.tv_history_receive:
			Intent intent = new Intent(this, UserCenterActivity.class);
			intent.putExtra("target_fragment", AddressListFragment.class.getName());
			intent.putExtra(PICK_ADDRESS, ATTENTION_LIST);
			// Request code 103 marks the receiver side; onActivityResult pairs it with result code
			// 11.
			startActivityForResult(intent, 103);
			break;
		case R.id.iv_send_address:
			showAreaPicker(sendAddressIcon);
			doAfter1S(sendAddressIcon);
			break;
		case R.id.iv_size:
			// Same flow as weight: new popup, reused adapter, three size options with their
			// dimensions in the text.
			sizePopup = new SizePickerListener(ExpressSendActivity.this, ExpressSendActivity.this, sizeAdapter);
			sizeOptions.clear();
			sizeOptions.add("小(10X38X48)");
			sizeOptions.add("中(23X38X48)");
			sizeOptions.add("大(42X38X48)");
			sizeAdapter.setItems(sizeOptions);
			sizePopup.setWidth(sizeLayout.getWidth());
			sizePopup.toggle(sizeIcon);
			break;
		case R.id.tv_history_send:
			Intent addressIntent = new Intent(this, UserCenterActivity.class);
			addressIntent.putExtra("target_fragment", AddressListFragment.class.getName());
			addressIntent.putExtra(PICK_ADDRESS, ADDRESS_LIST);
			startActivityForResult(addressIntent, 104);
			break;
		case R.id.iv_shake:
			sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
			// Unregisters the previous listener so repeated taps leave only one accelerometer
			// listener active.
			if (shakeListener != null) {
				sensorManager.unregisterListener(shakeListener);
			}
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			shakeListener = new ShakeAnimationHandler(ExpressSendActivity.this, this);
			sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			break;
		case R.id.bt_submit:
			boolean isSubmit = true;
			receiveName = receiveNameEdit.getText().toString().trim();
			receivePhone = receivePhoneEdit.getText().toString().trim();
			receiveArea = receiveAreaEdit.getText().toString().trim();
			receiveDetail = receiveDetailEdit.getText().toString().trim();
			sendName = sendNameEdit.getText().toString().trim();
			sendPhone = sendPhoneEdit.getText().toString().trim();
			sendArea = sendAreaEdit.getText().toString().trim();
			sendDetail = sendDetailEdit.getText().toString().trim();
			weight = weightEdit.getText().toString().trim();
			remark = remarkEdit.getText().toString().trim();
			size = sizeEdit.getText().toString().trim();
			companyName = companyNameView.getText().toString().trim();
			// Every field except remark must be non-empty; the courier is checked separately
			// because its view always holds text.
			if (!TextUtils.isEmpty(receiveName) && !TextUtils.isEmpty(receivePhone)
					&& !TextUtils.isEmpty(receiveArea) && !TextUtils.isEmpty(receiveDetail)
					&& !TextUtils.isEmpty(sendName) && !TextUtils.isEmpty(sendPhone) && !TextUtils.isEmpty(sendArea)
					&& !TextUtils.isEmpty(sendDetail) && !TextUtils.isEmpty(weight) && !TextUtils.isEmpty(size)) {
				// Checks run in order: courier, then receiver name, phone and area, then sender
				// name, phone and area. Only the first failure shows a toast.
				if ("请选择快递公司".equals(companyName)) {
					isSubmit = false;
					showToast("请选择快递公司");
				} else if (!Validator.isValidName(receiveName)) {
					isSubmit = false;
					showToast("收件人格式不正确");
				} else if (!Validator.isValidPhone(receivePhone)) {
					isSubmit = false;
					showToast("收件人电话格式不正确");
				} else if (!Validator.isValidArea(receiveArea)) {
					isSubmit = false;
					showToast("收件人地区格式不正确");
				} else {
					if (!Validator.isValidName(sendName)) {
						isSubmit = false;
						showToast("寄件人格式不正确");
					} else if (!Validator.isValidPhone(sendPhone)) {
						isSubmit = false;
						showToast("寄件人电话格式不正确");
					} else if (!Validator.isValidArea(sendArea)) {
						isSubmit = false;
						showToast("寄件人地区格式不正确");
					} else {
						// A new map on each valid submit. Area codes come from the stored code
						// fields, not from the area text boxes.
						submitParams = new HashMap<String, String>();
						Logger.debug("ExpressSendActivity", SoftApplication.softApplication.getUserInfo().user_id);
						
						submitParams.put("userCode", SoftApplication.softApplication.getUserInfo().user_id);
						submitParams.put("receiverName", receiveName);
						submitParams.put("receiverPhone", receivePhone);
						submitParams.put("receiverAreaCode", receiveAreaCode);
						submitParams.put("receiverAddress", receiveDetail);
						submitParams.put("senderName", sendName);
						submitParams.put("senderPhone", sendPhone);
						submitParams.put("senderAreaCode", sendAreaCode);
						submitParams.put("senderAddress", sendDetail);
						submitParams.put("totalWeight", weight);
						submitParams.put("remark", remark);
						submitParams.put("subBoxCode", subBoxCode);
						submitParams.put("expressCompanyCode", expressCompanyCode);
					}
				}

			} else {
				showToast("请将信息填写完整");
				isSubmit = false;
			}

			// While a request is in flight a further tap only shows the loading indicator instead
			// of sending again.
			if (isSubmit) {
				if (isRunning) {
					showProcessLoad();
				} else {
					netWork_submit();
				}
			}

			break;
		}
	}

	@Override
	protected void onPause() {
		// Stops accelerometer updates when the screen leaves the foreground. They resume only when
		// the shake icon is tapped again.
		if (sensorManager != null) {
			sensorManager.unregisterListener(shakeListener);
		}
		super.onPause();
	}

	List<ExpressCompanyInfo> companies;

	final void showCompanyPopup() {
		// A fresh adapter and popup are built on every call from the current companies list.
		companyAdapter = new ExpressCompanyAdapter(this);
		companyAdapter.setItems(companies);
		companyPopup = new CompanyPickerListener(this, this, companyAdapter);
		// -1 is MATCH_PARENT for a PopupWindow width. The x offset subtracts that width from a
		// dimension resource, and the negative y offset lifts the popup.
		companyPopup.setWidth(-1);
		if (!companyPopup.isShowing()) {
			companyPopup.showAsDropDown(companyIcon, getResources().getDimensionPixelSize(R.dimen.downpop_width_offset_kd) - companyPopup.getWidth(), -getResources().getDimensionPixelSize(R.dimen.downpop_height_offset));
		} else {
			companyPopup.dismiss();
		}
	}

	/**
	 * Scrolls the form when there is not enough room below the view for the area popup. Example:
	 * window 1920, view top 1500, view height 100 gives margin 320; with showH 400 the form
	 * scrolls up by 80.
	 */
	private void showAreaPicker(View view) {
		int viewTop[] = new int[2];
		view.getLocationOnScreen(viewTop);
		int height = view.getHeight();
		int wHeight = getWindowManager().getDefaultDisplay().getHeight();
		int showH = getResources().getDimensionPixelSize(R.dimen.downpop_height);
		int margin = wHeight - height - viewTop[1];
		Logger.debug("ExpressSendActivity", "height:" + height + " window height:" + wHeight + " view top:" + viewTop[1] + " should h:" + showH);
		if (margin <= showH) {

			scrollView.scrollBy(0, -margin + showH);
		}

		AreaPopupWindow popup = new AreaPopupWindow(this);
		popup.toggle(view);
		// The listener keeps the tapped icon so the selection can tell whether the send or the
		// receive area was picked.
		popup.setOnAreaSelectedListener(new AreaSelectListener(ExpressSendActivity.this, view));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("ExpressSendActivity", resultCode + "");
		// Only result code 11 fills the fields; any other result, such as a cancel, leaves the
		// form unchanged.
		if (requestCode == 103 && resultCode == 11) {
			AddressInfo address = (AddressInfo) data.getSerializableExtra(ADDRESS_INFO);
			receiveNameEdit.setText(address.getUserName());
			receivePhoneEdit.setText(address.getPhoneNum());
			receiveDetailEdit.setText(address.getAddress());
			// The saved address supplies only the area code, not its text. queryAreaCode fetches
			// the area data and the "receive" tag tells the callback which side to fill.
			receiveAreaCode = address.getArea();
			queryAreaCode("receive", receiveAreaCode);

		} else if (requestCode == 104 && resultCode == 11) {
			AddressInfo address = (AddressInfo) data.getSerializableExtra(ADDRESS_INFO);
			sendNameEdit.setText(address.getUserName());
			sendPhoneEdit.setText(address.getPhoneNum());
			sendDetailEdit.setText(address.getAddress());
			sendAreaCode = address.getArea();
			queryAreaCode("send", sendAreaCode);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * type is passed through to AreaQueryCallback to route the response to the send or the receive
	 * fields.
	 */
	private void queryAreaCode(String type, String area) {
		RequestInfo request = ServerRequestFactory.getInstance().getAreaCodeList(area);
		getNetWorkDate(request, new AreaQueryCallback(this, type));

	}


	public void netWork_submit() {
		// Set before the request is issued so that the submit branch sees it on a repeated tap.
		isRunning = true;
		RequestInfo request = ServerRequestFactory.getInstance().sendExpress(submitParams);
		getNetWorkDate(request, new SendOrderCallback(this));
	}

	public void netWork_receiver() {
		// Receiver addresses are keyed by Constants.userCode, while the sender list below uses the
		// logged-in user's id.
		RequestInfo request = ServerRequestFactory.getInstance().getReceiverAddressList(Constants.userCode);
		getNetWorkDate(request, new ReceiverInfoCallback(this));
	}

	public void netWork_sender() {
		RequestInfo request = ServerRequestFactory.getInstance().getSenderAddressList(SoftApplication.softApplication.getUserInfo().user_id);
		// Only the sender fetch shows the loading indicator.
		showProcessLoad();
		getNetWorkDate(request, new SenderInfoCallback(this));
	}

	public void netWork_getCompany() {
		RequestInfo request = ServerRequestFactory.getInstance().getExpressCompanyList();
		getNetWorkDate(request, new ExpressCompanyCallback(this));
	}

	/**
	 * Builds the names in the same order as companies so the dialog index maps directly to a
	 * company. companies must be non-null here.
	 */
	public void showItemDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		List<String> items = new ArrayList<String>();
		for (ExpressCompanyInfo info : companies) {
			items.add(info.expressCompanyName);
		}
		String[] itemsArray = items.toArray(new String[items.size()]);
		dialog.setTitle("请选择快递公司").setSingleChoiceItems(itemsArray, selectedCompanyIndex, new ChoiceClickListener(this, itemsArray)).show();
	}
}
