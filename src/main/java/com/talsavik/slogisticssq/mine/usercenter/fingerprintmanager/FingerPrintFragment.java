/*
 * Manages the signed-in user's fingerprint list and registration code. initData sends the list
 * query with its callback, and showFingerList fills contentLayout with either the list or an empty
 * page. The right title button toggles edit mode, in which the selected finger can be renamed or
 * deleted through dialogs whose listeners call renameFinger or deleteFinger. The get-code button
 * requests a code; LoginCodeCallback shows it in a popup and starts a countdown that disables the
 * button, ticked by CountdownTask on a Timer thread and applied by CountdownHandler.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.adapter.FingerAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerQueryResponse;
import com.talsavik.slogisticssq.mine.usercenter.bean.LoginCodeResponse;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.widget.ForbidSildListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Timer;

/**
 * 指纹管理
 */
public class FingerPrintFragment extends BaseFragment {

	/**
	 * showFingerList swaps the list or the empty layout into this container.
	 */
	@ViewInject(R.id.ll_content)
	LinearLayout contentLayout;

	/**
	 * Serves as the get-code button; its text also shows the countdown seconds.
	 */
	@ViewInject(R.id.tv_logincode)
	TextView loginCodeView;

	/**
	 * Rebound whenever showFingerList injects a newly inflated layout; shown only in edit mode.
	 */
	@ViewInject(R.id.tv_delete)
	TextView deleteView;

	@ViewInject(R.id.tv_rename)
	TextView renameView;

	@ViewInject(R.id.rl_getcode)
	RelativeLayout getCodeLayout;

	@ViewInject(R.id.lv_fingerlist)
	ForbidSildListView fingerListView;

	UserCenterActivity userCenter;

	FingerAdapter fingerAdapter;

	boolean editMode = false;

	String userId;

	private final int fingerprintType = 1;

	/**
	 * Written here and decremented on the Timer thread by CountdownTask.
	 */
	int countdown;// 倒计时

	/**
	 * Start value of the countdown, in seconds.
	 */
	private final int countdownSeconds = 3;

	// 指纹列表
	protected List<FingerInfo> fingerInfos;

	// 选中的指纹
	protected FingerInfo selectedFinger;

	// 修改指纹的名称回调
	private ResponseCallback<SubBaseResponse> renameCallback;

	// 删除指纹回调
	ResponseCallback<SubBaseResponse> deleteCallback;

	private ResponseCallback<FingerQueryResponse> listCallback;

	// 注册码提示
	private PopupWindow popupWindow;

	private boolean loading = false;

    // 软键盘
	InputMethodManager inputMethodManager;

	/**
	 * Each startCountdown makes a new Timer after cancelling the previous one.
	 */
	private Timer countdownTimer;

	Handler countdownHandler;

	protected int selectedPosition = -1;

	private ResponseCallback<LoginCodeResponse> loginCodeCallback;

    public FingerPrintFragment() {
        // The handler binds to the looper of the thread that constructs the fragment. The
        // callbacks hold this fragment and call its package-private members.
        countdownHandler = new CountdownHandler(this);
        listCallback = new FingerPrintQueryCallback(this);
        renameCallback = new FingerPrintRenameCallback(this);
        deleteCallback = new FingerPrintDeleteCallback(this);
        loginCodeCallback = new LoginCodeCallback(this);
    }

	// 删除指纹
	void deleteFinger(String fingerPrintId) {
		// Reached from the delete confirmation while editing, so the toggle leaves edit mode and
		// clears the selection before the request goes out.
		toggleEditMode();
		RequestInfo deleteRequest = ServerRequestFactory.getInstance().deleteFingerprint(userId, fingerPrintId);
		showProgressDialog();
		getNetWorkDate(deleteRequest, deleteCallback);
	}

	// 显示指纹列表，列表为空时显示空页面
	void showFingerList(List<FingerInfo> list) {
		// The get-code row is shown in both branches.
		getCodeLayout.setVisibility(View.VISIBLE);
		// A null or empty list shows the empty page instead.
		if (list != null && list.size() > 0) {
			View listView = View.inflate(getActivity(), R.layout.fingerprint2, null);
			// Injection rebinds the annotated fields to views in the new layout, which is why the
			// listeners and visibility below are set again.
			ViewUtils.inject(this, listView);
			deleteView.setOnClickListener(this);
			renameView.setOnClickListener(this);
			// Rename and delete stay hidden until edit mode is entered.
			deleteView.setVisibility(View.GONE);
			renameView.setVisibility(View.GONE);
			contentLayout.removeAllViews();
			contentLayout.addView(listView);
			fingerAdapter = new FingerAdapter(getActivity());
			fingerAdapter.setItems(list);
			fingerListView.setAdapter(fingerAdapter);
			fingerListView.setDivider(null);
			fingerListView.setDividerHeight(5);
			// The long-click listener gets this same list instance.
			fingerListView.setOnItemLongClickListener(new FingerPrintItemLongClickListener(this, list));
			fingerAdapter.setCheckListener(new FingerPrintCheckedListener(this));
		} else {
			// No right title text, since there is nothing to edit.
			userCenter.setTitie(0, "个人中心", "指纹管理", "", -1000);
			View emptyView = View.inflate(getActivity(), R.layout.fingerprint1, null);
			ViewUtils.inject(this, emptyView);
			contentLayout.removeAllViews();
			contentLayout.addView(emptyView);
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View contentView = View.inflate(getActivity(), R.layout.fingerprint, null);
		// The root is forced to the full screen width.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.width = width;
		contentView.setLayoutParams(params);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		try {
			// If reading the user info throws, userId stays null.
			userId = SoftApplication.softApplication.getUserInfo().user_id;
		} catch (Exception e) {
		}
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		userCenter = (UserCenterActivity) getActivity();
		userCenter.setTitie(0, "个人中心", "指纹管理", "", -1000);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		getCodeLayout.setLayoutParams(layoutParams);
		loginCodeView.setOnClickListener(this);
		// The load indicator is shown before the list request is sent.
		userCenter.showProcessLoad();
		loadFingerList();
	}

	@Override
	public void onRightClick() {
		// The right title button switches edit mode, showing "完成" while editing.
		toggleEditMode();
		super.onRightClick();
	}

	// 切换编辑模式
	final void toggleEditMode() {
		// Entering edit mode shows rename and delete. Leaving clears the back-press listener,
		// hides the keyboard and drops the selection.
		if (!editMode) {
			editMode = true;
			renameView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			userCenter.setTitie(0, "个人中心", "指纹管理", "完成", -1000);
		} else {
			userCenter.setBackPressListener(null);
            //软键盘显示，则隐藏
			if (inputMethodManager != null && inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCodeLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			editMode = false;
			selectedFinger = null;
			renameView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
			userCenter.setTitie(0, "个人中心", "指纹管理", "", -1000);
		}
		// Requires fingerAdapter, which only the non-empty branch of showFingerList creates.
		fingerAdapter.setCheckable(editMode);
		fingerAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.tv_logincode:
			// At five or more fingers, only a toast appears and no request is sent. If the list
			// was never loaded, the request goes ahead.
			if (fingerInfos != null && fingerInfos.size() >= 5) {
				showToast("最多只能有5个指纹");
				return;
			}
			RequestInfo codeRequest = ServerRequestFactory.getInstance().getFingerLoginCode(userId);
			showProgressDialog();
			// The progress dialog is closed by LoginCodeCallback.
			getNetWorkDate(codeRequest, loginCodeCallback);
			break;
		case R.id.tv_rename:
			if (selectedFinger != null) {
				// Kept in a final local because renameFinger leaves edit mode, which nulls
				// selectedFinger.
				final FingerInfo fingerInfo = selectedFinger;
				Dialog dlg = new Dialog(context, R.style.idAuthDialog);
				View contentView = View.inflate(context, R.layout.finger_rename, null);
				// The dialog content spans the screen width.
				dlg.setContentView(contentView, new ViewGroup.LayoutParams(userCenter.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
				final EditText et_newname = (EditText) dlg.findViewById(R.id.finger_et_newName);
				et_newname.setText(fingerInfo.fingerPrintName);
                // Puts the cursor after the existing name.
                et_newname.setSelection(fingerInfo.fingerPrintName.length());
				//延时200毫秒弹出软键盘
				new Handler().postDelayed(new ShowKeyboardTask(this), 200);
				TextView tv_dialogCancle = (TextView) dlg.findViewById(R.id.finger_tv_cancel);
				TextView tv_dialogOk = (TextView) dlg.findViewById(R.id.finger_tv_ok);
				tv_dialogCancle.setOnClickListener(new DismissDialogListener(this, dlg));
				tv_dialogOk.setOnClickListener(new FingerPrintRenameClickListener(this, et_newname, fingerInfo, dlg));
			}
			break;
		case R.id.tv_delete:
			if (selectedFinger != null) {
				final FingerInfo fingerInfo = selectedFinger;
				// The negative button has no listener, so it only closes the dialog.
				new AlertDialog.Builder(context, R.style.idAuthDialog).setTitle("确定要删除名为[" + fingerInfo.fingerPrintName + "]的指纹吗").setNegativeButton("取消", null)
						.setPositiveButton("确定", new DeleteConfirmListener(this, fingerInfo)).show();
			}
			break;
		default:
			break;
		}
	}

	// 修改指纹名称
	protected final void renameFinger(FingerInfo fingerInfo, String name) {
		// Hides the keyboard and leaves edit mode before sending the edit request; unlike delete,
		// no progress dialog is shown.
		CommonUtil.hideSoftInput(context, getCodeLayout);
		toggleEditMode();
		RequestInfo editRequest = ServerRequestFactory.getInstance().editFingerprint(userId, fingerInfo.fingerPrintID, name);
		getNetWorkDate(editRequest, renameCallback);
	}

	// 查询指纹列表
	final void loadFingerList() {
		RequestInfo queryRequest = ServerRequestFactory.getInstance().queryFingerprint(userId);
		getNetWorkDate(queryRequest, listCallback);
	}

	// 注册码提示
	void showLoginCodePopup(String code, boolean largeText) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
		// The popup is 100 px narrower than the screen and centred: at 1080 px it is 980 wide and
		// starts 50 px in.
		int popupWidth = width - 100;
		// Any popup still showing is closed, so only one is visible.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow();
		popupWindow.setAnimationStyle(0);
		popupWindow.setWidth(popupWidth);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable, so a touch outside the
		// popup closes it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		TextView tipsView = new TextView(context);
		tipsView.setBackgroundResource(R.drawable.popdown);
		tipsView.setTextColor(getResources().getColor(R.color.gray));
		if (largeText) {
			tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_huge));
		} else {
			tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_common));
		}
		tipsView.setText("您的注册码是:" + code);
		tipsView.setGravity(Gravity.CENTER);
		popupWindow.setContentView(tipsView);
		int[] location = new int[2];
		getCodeLayout.getLocationOnScreen(location);
		// Placed above the get-code row by the downpop_height_offset_fg dimension.
		popupWindow.showAtLocation(getCodeLayout, Gravity.TOP | Gravity.LEFT, location[0] + (width - popupWidth) / 2, location[1]
				- getResources().getDimensionPixelSize(R.dimen.downpop_height_offset_fg));
	}

	public final void resetGetCodeButton() {
		// Cancelling stops further ticks before the button is re-enabled.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		loginCodeView.setClickable(true);
		loginCodeView.setBackgroundResource(R.drawable.orange_bg);
		loginCodeView.setText("获取注册码");
	}

	public final void startCountdown() {
		// Cancelling any running timer keeps two tasks from decrementing the same counter.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdown = countdownSeconds;
		loginCodeView.setClickable(false);
		loginCodeView.setText(countdown + "S");
		loginCodeView.setBackgroundResource(R.drawable.clear_disable);
		countdownTimer = new Timer();
		// First tick after 10 ms, then one every second. "3S" shows at once; ticks post 3, 2, 1,
		// then 0, which resets the button about three seconds later.
		countdownTimer.schedule(new CountdownTask(this), 10, 1000);
	}

	@Override
	public void onDestroy() {
		// Stops the timer and drops queued messages so no tick touches views after destroy.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
