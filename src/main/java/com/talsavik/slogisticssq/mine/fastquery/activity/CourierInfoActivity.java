/*
 * Shows a courier's company, name, work number, phone and three star ratings for a given express
 * number. initView requests the data over the network, passing the logged-in user's id or the
 * literal string "null" for guests. CourierInfoCallback then fills the text views, stores the
 * three ratings and calls showStars once per rating row. Only the back button is handled, and the
 * title's right button is hidden.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CourierInfoActivity extends BaseActivity {

    @ViewInject(R.id.ll_left)
    private LinearLayout leftLayout;
    @ViewInject(R.id.ll_title_right)
    private LinearLayout titleRightLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleText;

    /**
     * These rows receive star icons from showStars for the service, civilization and vitality
     * ratings.
     */
    @ViewInject(R.id.ll_fuwu)
    LinearLayout serviceLayout;
    @ViewInject(R.id.ll_wm)
    LinearLayout civilizationLayout;
    @ViewInject(R.id.ll_hl)
    LinearLayout vitalityLayout;

    @ViewInject(R.id.tv_company)
    TextView companyText;
    @ViewInject(R.id.tv_name)
    TextView nameText;
    @ViewInject(R.id.tv_num)
    TextView numText;
    @ViewInject(R.id.tv_phone)
    TextView phoneText;

    /**
     * Read from the "expressNo" extra, which QueryResActivity puts on the intent when the operator
     * icon is tapped.
     */
    private String expressNo;

    /**
     * CourierInfoCallback writes these ratings before it draws the stars. They stay 0 when the
     * response is null or its code is not 0.
     */
    int serviceRating = 0;
    int civilizationRating = 0;
    int vitalityRating = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.courier_info);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        leftLayout.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleText.setText("快递员信息");
        titleRightLayout.setVisibility(View.GONE);
        expressNo = getIntent().getExtras().getString("expressNo");
        showProgressDialog();
        // Guests send the string "null" as the user id rather than a null reference. The response
        // arrives in CourierInfoCallback, which also dismisses the progress dialog shown just
        // above.
        getNetWorkDate(!SoftApplication.softApplication.isLogin() ?
                ServerRequestFactory.getInstance().getCourierInfo("null", expressNo) :
                ServerRequestFactory.getInstance().getCourierInfo(SoftApplication.softApplication.getUserInfo().user_id, expressNo),
                new CourierInfoCallback(this));
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }


    // Adds five stars to the layout, the first "rating" of them filled
    void showStars(int rating, LinearLayout layout) {
        LinearLayout.LayoutParams layoutParams;
        ImageView imageView;
        for (int i = 0; i < 5; i++) {
            imageView = new ImageView(this);
            // Each star is 80 by 80 pixels with 10 pixels of right padding. The layout is appended
            // to and never cleared, so each call adds five more views.
            layoutParams = new LinearLayout.LayoutParams(80, 80);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(0, 0, 10, 0);
            // For rating 3, stars 0 to 2 are filled and 3 to 4 are empty. A rating of 5 or more
            // fills all five, and 0 or less fills none.
            if (i < rating) {
                imageView.setImageResource(R.drawable.star);
            } else {
                imageView.setImageResource(R.drawable.star_kong);
            }
            layout.addView(imageView);
        }
    }

}
