/*
 * Keeps a context and a replaceable item list for list adapters; subclasses supply getView and
 * read their rows through getItems.
 */
package com.talsavik.slogisticssq.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有上下文和数据列表，子类只需实现 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	private List<T> items;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * 设置数据，之后由调用者 notifyDataSetChanged
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	public void setData(List<T> items) {
		// Alias of setItems, and like it does not notify the list view.
		setItems(items);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before setItems is
		// called.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an id stops matching its item when the data changes.
		return position;
	}
}
