/*
 * Lets the user fill in sex and area after registering, and sends each choice to the server as
 * soon as it is made. onClickEvent opens a single-choice dialog and an area popup, and each gets a
 * listener object that holds this activity. The static updateSex and updateAddress helpers build
 * an updateProfile request from the cached UserInfo plus the activity's sex or areaCode field.
 * Both helpers go through requestData, so every response is handled by an UpdateInfoWatcher bound
 * to this activity.
 */
package com.talsavik.slogisticssq.login.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.area.AreaPopupWindow;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.bean.UserInfo;

public class AddInfoActivity extends BaseActivity {

	private TextView registerInfoText;
	TextView addressText;
	TextView sexText;

	private NetWorkImageView avatarImage;

	private RelativeLayout sexLayout;

	private Button completeButton;

	private ImageView sexArrowIcon;

	/**
	 * Stays null until an area is picked; updateAddress sends it as the address argument as it
	 * stands.
	 */
	String areaCode = null;
	/**
	 * Read by updateSex as the sex value to submit; the cached user's address goes alongside it in
	 * the same request.
	 */
	String sex;
	String nickname;
	int sexCode;

	// 提交选中的性别
	static void updateSex(AddInfoActivity activity) {
		UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
		activity.requestData(ServerRequestFactory.getInstance().updateProfile(
				SoftApplication.softApplication.getUserInfo().user_id,
				userInfo.account, userInfo.username, activity.sex,
				userInfo.userAddress));
	}

	// 提交选中的地址
	static void updateAddress(AddInfoActivity activity) {
		UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
		// A null cached sex is sent as an empty string, and the address slot carries
		// activity.areaCode instead of the cached address.
		activity.requestData(ServerRequestFactory.getInstance().updateProfile(
				SoftApplication.softApplication.getUserInfo().user_id,
				userInfo.account, userInfo.username,
				userInfo.userSex == null ? "" : userInfo.userSex, activity.areaCode));
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_info);

	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		findViewById(R.id.ll_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("补充资料");
		findViewById(R.id.ll_title_right).setVisibility(View.GONE);

		registerInfoText = ((TextView) findViewById(R.id.tv_register_add_info));
		addressText = ((TextView) findViewById(R.id.tv_address_add_info));
		sexText = ((TextView) findViewById(R.id.tv_sex_add_info));

		avatarImage = ((NetWorkImageView) findViewById(R.id.iv_register_add_info));

		sexLayout = ((RelativeLayout) findViewById(R.id.rl_sex));

		completeButton = ((Button) findViewById(R.id.bt_register_complete));

		sexArrowIcon = (ImageView) findViewById(R.id.iv_register_add_info_sex_dowm);

		avatarImage.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		addressText.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.rl_sex:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// -1 means no item starts checked, so the dialog opens with nothing selected.
			builder.setSingleChoiceItems(R.array.sex_item, -1,
					new SexChoiceListener(this));
			builder.show();
			break;
		case R.id.tv_address_add_info:
			final AreaPopupWindow areaPopupWindow = new AreaPopupWindow(this);
			areaPopupWindow.resetSelectedMargin();
			areaPopupWindow.getContentView().setBackgroundResource(
					R.drawable.pic_address_selected);
			areaPopupWindow.hideCounty();
			areaPopupWindow.setOnAreaSelectedListener(new AreaSelectedListener(this));
			// Gravity.CENTER with zero offsets centres the popup in the window; addressText only
			// supplies the window it is attached to.
			areaPopupWindow.showAtLocation(addressText, Gravity.CENTER, 0, 0);
			break;
		// Sex and area are sent as they are chosen, so completing only leaves the screen.
		case R.id.ll_left:
		case R.id.bt_register_complete:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Both static helpers send their requests through here, and each request is paired with a new
	 * UpdateInfoWatcher for this activity.
	 */
	final void requestData(RequestInfo hashMap) {
		getNetWorkDate(hashMap, new UpdateInfoWatcher(this));
	}
}
