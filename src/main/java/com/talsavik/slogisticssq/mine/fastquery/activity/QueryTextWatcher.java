/*
 * Turns each edit of the number field into a fuzzy query on FastQueryActivity. After every change
 * it clears queryRequested so that no progress dialog appears, and it hides the company popup when
 * the text becomes blank. It then calls queryExpress with the trimmed text, unless a company has
 * already been picked.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryTextWatcher implements TextWatcher {
    final FastQueryActivity activity;

    QueryTextWatcher(FastQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.queryRequested = false;
        if (activity.companyPicker.isShowing() && activity.numEdit.getText().toString().trim().length() <= 0) {
            activity.companyPicker.dismiss();
        }
        // Blank text and a picked company both skip the query. queryExpress also drops the call if
        // another query is still in flight.
        if (!activity.companySelected && activity.numEdit.getText().toString().trim().length() > 0)
        {
            activity.showProgressOnQuery = false;
            activity.queryExpress(activity.numEdit.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
