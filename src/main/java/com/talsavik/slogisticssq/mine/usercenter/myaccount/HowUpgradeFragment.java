/*
 * Shows the member upgrade rules, which are eight level names, each with its interval, written
 * into fixed text views. initView inflates the layout, sizes it to the screen width and fills the
 * annotated view fields. initData then sets the host title, shows a progress dialog and sends the
 * upgrade-rule request with a GradeRuleCallback built on this fragment. showGradeRules writes a
 * rules list into the sixteen views, but only when the list has exactly eight items. The host
 * activity must be a UserCenterActivity.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyUpgradeResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class HowUpgradeFragment extends BaseFragment {
    String pageTag;
    /**
     * showGradeRules writes list item N into levelNameN and levelIntervalN, so the views for level
     * N always show the Nth item in the order the list arrives.
     */
    @ViewInject(R.id.tv_v0)
    private TextView levelName0;
    @ViewInject(R.id.tv_v1)
    private TextView levelName1;
    @ViewInject(R.id.tv_v2)
    private TextView levelName2;
    @ViewInject(R.id.tv_v3)
    private TextView levelName3;
    @ViewInject(R.id.tv_v4)
    private TextView levelName4;
    @ViewInject(R.id.tv_v5)
    private TextView levelName5;
    @ViewInject(R.id.tv_v6)
    private TextView levelName6;
    @ViewInject(R.id.tv_v7)
    private TextView levelName7;
    @ViewInject(R.id.tv_v0_value)
    private TextView levelInterval0;
    @ViewInject(R.id.tv_v1_value)
    private TextView levelInterval1;
    @ViewInject(R.id.tv_v2_value)
    private TextView levelInterval2;
    @ViewInject(R.id.tv_v3_value)
    private TextView levelInterval3;
    @ViewInject(R.id.tv_v4_value)
    private TextView levelInterval4;
    @ViewInject(R.id.tv_v5_value)
    private TextView levelInterval5;
    @ViewInject(R.id.tv_v6_value)
    private TextView levelInterval6;
    @ViewInject(R.id.tv_v7_value)
    private TextView levelInterval7;

    @ViewInject(R.id.tv_get_value)
    TextView getValueText;

    /**
     * Has an empty body, so clicks routed through the base fragment have no effect on this page.
     */
    @Override
    protected final void handleClick(View view) {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.upgrade_rule, null);
        // The root's width is forced to the display width in pixels, read from the default
        // display, while its height stays MATCH_PARENT.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = screenWidth;
        view.setLayoutParams(layoutParams);

        // Assigns every @ViewInject field from the inflated tree; any use of those fields before
        // this call would find them null.
        ViewUtils.inject(this, view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((UserCenterActivity) getActivity()).setTitie(0, null, "如何升级", null, 0);

        showProgressDialog();
        // The callback is constructed with this fragment, so it holds a reference to the page that
        // sent the request.
        getNetWorkDate(ServerRequestFactory.getInstance().getUpgradeRule(),
                new GradeRuleCallback(this));
    }

    protected final void showGradeRules(List<MyUpgradeResponse.GradeRuleItem> rules) {
        // A null list, or one of any other size, leaves all sixteen views unchanged. For example,
        // a list of seven items fills no rows at all rather than seven.
        if (null != rules && 8 == rules.size()) {
            levelName0.setText(rules.get(0).level_name);
            levelInterval0.setText(rules.get(0).level_interval);
            levelName1.setText(rules.get(1).level_name);
            levelInterval1.setText(rules.get(1).level_interval);
            levelName2.setText(rules.get(2).level_name);
            levelInterval2.setText(rules.get(2).level_interval);
            levelName3.setText(rules.get(3).level_name);
            levelInterval3.setText(rules.get(3).level_interval);
            levelName4.setText(rules.get(4).level_name);
            levelInterval4.setText(rules.get(4).level_interval);
            levelName5.setText(rules.get(5).level_name);
            levelInterval5.setText(rules.get(5).level_interval);
            levelName6.setText(rules.get(6).level_name);
            levelInterval6.setText(rules.get(6).level_interval);
            levelName7.setText(rules.get(7).level_name);
            levelInterval7.setText(rules.get(7).level_interval);
        }
    }
}
