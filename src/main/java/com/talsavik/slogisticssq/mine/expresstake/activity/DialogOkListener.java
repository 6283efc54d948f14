/*
 * Click handler for the pickup screen's hint dialog. A click on the view with id ll_ok closes
 * hintDialog and then calls requestPayment. A click on any other view is ignored.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHint;

final class DialogOkListener implements DialogHint.HintClickListener
{
    final ExpressTakeActivity activity;

    DialogOkListener(ExpressTakeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick2(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_ok:
                activity.hintDialog.dismiss();
                activity.requestPayment();
                break;
            default:
                break;
        }
    }
}
