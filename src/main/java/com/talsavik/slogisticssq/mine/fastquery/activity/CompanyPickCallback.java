/*
 * Handles a company chosen from the express-company popup on the fast query screen. It marks the
 * choice on the activity, opens the result screen with the typed number and the chosen company
 * code, and then closes the popup.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.customerview.ExpressCompanyPopup;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;

final class CompanyPickCallback implements ExpressCompanyPopup.ExpressCompanySelectListener {
    final FastQueryActivity activity;

    CompanyPickCallback(FastQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompanySelected(ExpressCompanyInfo info) {
        // Setting this flag stops QueryTextWatcher from starting fuzzy queries. Tapping the number
        // field clears the flag again.
        activity.companySelected = true;
        Intent intent = new Intent(activity, QueryResActivity.class);
        // The number is sent untrimmed here, while FastQueryActivity.showQueryResult sends a
        // trimmed one.
        intent.putExtra("expressNo", activity.numEdit.getText().toString());
        intent.putExtra("companyCode", info.expressCompanyCode);
        activity.startActivity(intent);
        activity.companyPicker.dismiss();
    }
}
