/*
 * Collects free-text feedback with a live character count and submits it in two stages. Tapping
 * submit trims the text. If nothing is in flight, it then builds a signed login URL and starts a
 * CookieFetchThread with it. sendFeedback posts the feedback with userId through
 * ProblemSubmitCallback. The submitting flag blocks a second start until finishSubmit clears it,
 * and ProblemHandler is built around this fragment.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class USProblemFragment extends BaseFragment implements TextWatcher {

	@ViewInject(R.id.bt_submit)
	private Button submitButton;
	
	@ViewInject(R.id.et_suggestion)
	private EditText feedbackInput;
	
	@ViewInject(R.id.tv_text_num)
	private TextView countView;
	
	/**
	 * True from the moment the cookie thread starts until finishSubmit resets it; while true, a
	 * submit tap only reshows the progress dialog.
	 */
	boolean submitting;
	
	Handler handler= new ProblemHandler(this);
	
	String feedback;

	static void finishSubmit(USProblemFragment fragment) {
		fragment.submitting = false;
	}

	/**
	 * Reads fragment.userId and fragment.feedback, so both must be filled before it runs; feedback
	 * is captured in handleClick.
	 */
	static void sendFeedback(USProblemFragment fragment) {
		RequestInfo request = ServerRequestFactory.getInstance()
				.submitFeedback(fragment.userId, fragment.feedback);
		fragment.showProgressDialog();
		fragment.getNetWorkDate(request, new ProblemSubmitCallback(fragment));
	}
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.uspro, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstance) {
		UserCenterActivity activity = (UserCenterActivity) getActivity();
		activity.setTitie(0, "关于我们", "问题反馈", null,-1000);
		submitButton.setOnClickListener(this);
		feedbackInput.addTextChangedListener(this);
	}

	String userId;

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			feedback = feedbackInput.getText().toString().trim();
			boolean mustAsk = true;
			// An empty or whitespace-only entry trims to "" and stops here with a toast, leaving
			// submitting unchanged.
			if (TextUtils.isEmpty(feedback)) {
				mustAsk = false;
				showToast("请填写反馈信息");
			}

			if (mustAsk) {

				if (!submitting) {
					dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					// A fourteen-digit local time string, from year down to seconds, per the
					// pattern above.
					timestamp = dateFormat.format(new Date());
					// 构造成功的参数：
					random = new SecureRandom();
					// The nonce lies in 0 to 999998, because the bound passed to nextInt is
					// exclusive.
					nonce = random.nextInt(999999);

					String username = SoftApplication.getInstance().getUserInfo().user_id;
					String password = SoftApplication.getInstance()
							.getPasswordWithMd5();
					StringBuffer append = new StringBuffer();
					// The text to sign is "GET" followed by the request URL with every parameter
					// except Signature, in the same order and with the same values as newURL
					// below, so the two builders must be changed together.
					StringBuffer srcStr = append
							.append("GET"
									+ appInfo.wapAddress
									+ "mobile/index.php?act=applogin&username=")
							.append(username).append("&password=")
							.append(password).append("&client=wap")
							.append("&comtyId="+ SoftApplication.softApplication.comtyId)
							.append("&Nonce=" + nonce)
							.append("&SecretId=" + appInfo.secretId)
							.append("&Timestamp=" + timestamp);
					// Identical to srcStr except that it has no leading "GET" and adds Signature,
					// which is computed by hmacSign over srcStr with appInfo.secretKey, between
					// SecretId and Timestamp.
					StringBuilder newURL = new StringBuilder()
							.append(appInfo.wapAddress)
							.append("mobile/index.php?act=applogin&username="
									+ username)
							.append("&password=" + password + "")
							.append("&client=wap")
							.append("&comtyId="+ SoftApplication.softApplication.comtyId)
							.append("&Nonce=" + nonce)
							.append("&SecretId=" + appInfo.secretId)
							.append("&Signature="
									+ hmacSign(srcStr.toString(),
											appInfo.secretKey))
							.append("&Timestamp=" + timestamp);

					String url = newURL.toString();
					new CookieFetchThread(this, url).start();
					// Set only after the thread has started; a second tap before finishSubmit runs
					// gets the progress dialog instead of a second request.
					submitting = true;
				}else {
					showProgressDialog();
				}
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts the whole untrimmed text, so "ab " shows 3.
		countView.setText(""+feedbackInput.getEditableText().toString().length());
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
