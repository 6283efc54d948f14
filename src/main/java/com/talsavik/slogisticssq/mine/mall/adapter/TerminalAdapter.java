/*
 * Shows selectable terminals over the item list held by BaseListAdapter, each row a CheckBox bound
 * to the item's checkStatus next to its terminal_name. Each CheckBox gets a TerminalCheckListener
 * that reports a selection to addressListener.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;
import com.talsavik.slogisticssq.mine.mall.fragment.AddAddressFragment;

public final class TerminalAdapter extends BaseListAdapter<TerminalResponse.Terminal> {
    AddAddressFragment.AddressSelectListener addressListener;

    public TerminalAdapter(Context context, AddAddressFragment.AddressSelectListener addressSelectListener) {
        super(context);
        this.addressListener = addressSelectListener;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no holder is
        // needed and no old listener carries over.
        View inflate = View.inflate(getContext(), R.layout.adapter_terminal_item, null);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_check);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_terminal_name);
        checkBox.setChecked(getItems().get(i).checkStatus);
        // The listener holds this position and this row's CheckBox to change both the item and the
        // box.
        checkBox.setOnClickListener(new TerminalCheckListener(this, i, checkBox));
        textView.setText(getItems().get(i).terminal_name);
        return inflate;
    }
}
