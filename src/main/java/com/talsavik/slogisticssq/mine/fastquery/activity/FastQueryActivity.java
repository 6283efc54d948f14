/*
 * Lets the user type or scan an express number and look up its shipment. Each text change passes
 * through QueryTextWatcher into queryExpress, which sends a fuzzy query with FastQueryCallback as
 * the handler. The querying flag allows only one request at a time until resetQueryState clears
 * it. Matching companies appear in the ExpressCompanyPopup through showCompanyList, and picking
 * one runs CompanyPickCallback, which opens QueryResActivity; showQueryResult opens the same
 * screen with a whole QueryResponse. The query button adds a progress dialog that typed queries do
 * not show.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.customerview.ExpressCompanyPopup;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryResponse;
import com.talsavik.slogisticssq.mine.fastquery.fragment.ExpressQueryHistoryFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.zxing.CaptureActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FastQueryActivity extends BaseActivity {

    @ViewInject(R.id.ll_left)
    private LinearLayout leftLayout;

    @ViewInject(R.id.ll_title_right)
    private LinearLayout titleRightLayout;

    @ViewInject(R.id.iv_right)
    private ImageView rightIcon;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.iv_reset)
    private ImageView resetIcon;

    @ViewInject(R.id.bt_query)
    private Button queryButton;

    @ViewInject(R.id.tv_capture)
    private TextView captureText;

    /**
     * Package-visible so that QueryTextWatcher and CompanyPickCallback can read the typed number.
     */
    @ViewInject(R.id.et_num)
    TextView numEdit;

    @ViewInject(R.id.rl_query_bg)
    private RelativeLayout queryBgLayout;

    private AlertDialog dialog;
    /**
     * Created in dealLogicAfterInitView. The watcher and both callbacks read it afterwards, so it
     * must exist before any text change.
     */
    ExpressCompanyPopup companyPicker;
    /**
     * True while a fuzzy query is in flight. queryExpress ignores new numbers until
     * resetQueryState sets it false again.
     */
    boolean querying = false;
    /**
     * True only for a query started by the button, which makes queryExpress show a progress
     * dialog. Every text change sets it back to false.
     */
    boolean queryRequested = false;
    /**
     * Set when a company is picked. While it is true, text changes start no query.
     */
    boolean companySelected = false;

    /**
     * Set true for button queries and false for typed ones.
     */
    protected boolean showProgressOnQuery = true;

    private TextWatcher textWatcher = new QueryTextWatcher(this);

    // 查询结束，可以开始下一次查询
    static void resetQueryState(FastQueryActivity activity) {
        activity.querying = false;
    }

    void showQueryResult(QueryResponse response) {
        // The whole response is passed along, so QueryResActivity displays it directly without
        // sending a second request.
        Intent intent = new Intent(this, QueryResActivity.class);
        intent.putExtra("expressNo", numEdit.getText().toString().trim());
        intent.putExtra("query_info", response);
        startActivity(intent);
    }

    // Shows the matching companies below the number field, or hides them when the field is blank
    void showCompanyList(List list) {
        if (numEdit.getText().toString().trim().length() <= 0) {
            companyPicker.dismiss();
        } else {
            // The popup is anchored to the number field, sized to match it, and given the current
            // text along with the list.
            companyPicker.showDropDownList(numEdit, numEdit.getWidth(), numEdit.getHeight(), list,
                    numEdit.getText().toString());
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.fast_query);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        leftLayout.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        captureText.setOnClickListener(this);
        numEdit.setOnClickListener(this);
        resetIcon.setOnClickListener(this);
        queryBgLayout.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleText.setText("快递查询");
        rightIcon.setBackgroundResource(R.drawable.btn_history);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The popup must be built before the watcher is attached, because afterTextChanged reads
        // companyPicker on the first change, including the scanned number set below.
        companyPicker = new ExpressCompanyPopup(this, new CompanyPickCallback(this));
        numEdit.addTextChangedListener(textWatcher);
        // A number scanned by CaptureActivity goes into the field, where it is queried as typed.
        if (getIntent().getStringExtra(CaptureActivity.EXPRESS_NO) != null) {
            numEdit.setText(getIntent().getStringExtra(CaptureActivity.EXPRESS_NO));
        }
    }

    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.ll_left:
                finish();
                // The soft keyboard is hidden after finish() is called, using the title view's
                // window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(titleText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.ll_title_right:
                Logger.debug("FastQueryActivity", "Start Express Query History");
                intent = new Intent(this, UserCenterActivity.class);
                intent.putExtra("target_fragment", ExpressQueryHistoryFragment.class.getName());
                startActivity(intent);
                break;

            // There is no break here, so tapping the query background also opens the scanner.
            case R.id.rl_query_bg:

            case R.id.tv_capture:
                intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
                break;

            case R.id.et_num:
                // If a company was picked, tapping the field clears it and re-enables typed
                // queries. The empty text that results triggers no query.
                if (companySelected) {
                    numEdit.setText("");
                    companySelected = false;
                }
                break;

            case R.id.iv_reset:
                numEdit.setText("");
                break;

            case R.id.bt_query:
                // A blank or spaces-only number is rejected with a toast before any request is
                // sent.
                if (TextUtils.isEmpty(numEdit.getText().toString().trim())) {
                    showToast("请输入快递单号");
                    break;
                }
                showProgressOnQuery = true;
                queryRequested = true;
                queryExpress(numEdit.getText().toString().trim());
                break;
        }
    }

    final void queryExpress(String expressNo) {
        // A call made while a query is in flight is dropped, not queued. For example, if the field
        // changes from 1 to 12 before resetQueryState runs, only 1 is sent.
        if (!querying) {
            querying = true;
            if (queryRequested) {
                showProgressDialog();
            }
            getNetWorkDate(ServerRequestFactory.getInstance().fuzzyQueryExpress(expressNo), new FastQueryCallback(this));
        }
    }

    @Override
    protected void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

}
