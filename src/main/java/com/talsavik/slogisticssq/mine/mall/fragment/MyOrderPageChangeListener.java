/*
 * Keeps the order tabs in step with the pager. When a page is selected, every tab background is
 * reset, then the radio button and underline view for that page are checked and coloured. Scroll
 * callbacks are ignored.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.support.v4.view.ViewPager;

import com.talsavik.slogisticssq.R;

final class MyOrderPageChangeListener implements
        ViewPager.OnPageChangeListener {
    final MyOrderActivity activity;

    MyOrderPageChangeListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Resetting first leaves only one underline with the highlight colour; a position outside
        // 0 to 3 leaves every tab reset and none newly checked.
        activity.resetTabBackgrounds();
        switch (position) {
            case 0:
                // Page 0 maps to rbAll and vOne, page 1 to rbObligation and vTwo, page 2 to
                // rbDelivery and vThree, and page 3 to rbReceiving and vFour.
                activity.rbAll.setChecked(true);
                activity.vOne.setBackgroundColor(activity.getResources().getColor(
                        R.color.auth_ok));
                break;

            case 1:
                activity.rbObligation.setChecked(true);
                activity.vTwo.setBackgroundColor(activity.getResources().getColor(
                        R.color.auth_ok));
                break;

            case 2:
                activity.rbDelivery.setChecked(true);
                activity.vThree.setBackgroundColor(activity.getResources().getColor(
                        R.color.auth_ok));
                break;

            case 3:
                activity.rbReceiving.setChecked(true);
                activity.vFour.setBackgroundColor(activity.getResources().getColor(
                        R.color.auth_ok));
                break;
        }

    }

}
