/*
 * Asks for a username and submits it in an updateProfile request for the current user. The name is
 * passed as the second argument and empty strings fill the last three. CompleteNameWatcher
 * receives the response along with the name.
 */
package com.talsavik.slogisticssq.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
 *  补全用户名界面
 */

public class CompleteNameActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.tv_left)
	private TextView leftText;
	@ViewInject(R.id.tv_right)
	private TextView rightText;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.iv_right)
	private ImageView rightIcon;
	@ViewInject(R.id.et_username)
	private EditText usernameInput;
	@ViewInject(R.id.bt_next)
	private Button nextButton;

	boolean registerMail;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.complete_name);
		// Defaults to false when the launching intent has no register_mail extra.
		registerMail = getIntent().getBooleanExtra("register_mail", false);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// Injection needs the layout already set by setContentView in setContentLayout.
		ViewUtils.inject(this);
		titleText.setText("请输入用户名");
		leftText.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.green));
		nextButton.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Result code 12 is set before any finish, so the caller sees 12 unless it is changed.
		setResult(12);
	}

	@Override
	public void onClickEvent(View view) {
		String nickName = usernameInput.getText().toString();
		// Accepts 1 to 24 characters, spaces included. An empty name or one of 25 or more returns
		// silently with no message and no progress dialog.
		if (nickName == null || nickName.length() <= 0 || nickName.length() >= 25) {
			return;
		}
		showProgressDialog();
		getNetWorkDate(
				ServerRequestFactory.getInstance().updateProfile(
						SoftApplication.softApplication.getUserInfo().user_id, nickName,
						"", "", ""), new CompleteNameWatcher(this, nickName));
	}
}
