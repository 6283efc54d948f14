/*
 * Inflates a layout with one text field and two image buttons into this LinearLayout, and mirrors
 * the field's text into etList through EtTextWatcher. Every constructor ends in initView, so
 * etList and list start as new empty lists and the watcher is attached before a caller can read
 * etList. Clicks on either image reach onClick, which checks for an OnItemTookenListener first.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsavik.slogisticssq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于添加多个布局实现全部自定义发布
 * 
 */
public class LinearLayoutView extends LinearLayout implements View.OnClickListener {

	public String targ;
	private OnItemTookenListener listener;
	/**
	 * Replaced by setEtList; the watchers then clear and refill whichever list is assigned at that
	 * moment.
	 */
	public List<String> etList;
	private EditText editText;
	public ImageView iv_toupiao_first;
	private ImageView deleteView;
	public Context context;
	public List<LinearLayoutView> list_view;
	public LinearLayoutView linearLayoutView;
	public List<Map<String, String>> list;
	public String pathString;

	public String getPathString() {
		return pathString;
	}

	public void setPathString(String pathString) {
		this.pathString = pathString;
	}

	public LinearLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stored before initView because the inflater there is built from this field.
		this.context = context;
		initView();
	}

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public LinearLayoutView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void setEtList(List<String> etList) {
		this.etList = etList;
	}

	public List<String> getEtList() {
		return etList;
	}

	// 添加的textView中的数据
	public String getEtString(LinearLayoutView view) {
		// Each call adds one more watcher to this view's own field; each one sets etList to the
		// field's current text, so etList still holds it once.
		String string = view.editText.getText().toString();
		// The returned text comes from the view passed in, while the watcher goes on this view's
		// own field.
		editText.addTextChangedListener(new EtTextWatcher());
		return string;
	}
	
	
	public void initView() {
		list = new ArrayList<Map<String,String>>();
		etList = new ArrayList<String>();
		// Passing this as root attaches the inflated views here, so the findViewById calls below
		// must follow it.
		LayoutInflater.from(context).inflate(R.layout.first_zidingyi_view, this);
		editText = (EditText) findViewById(R.id.et_toupiao_first);
		iv_toupiao_first = (ImageView) findViewById(R.id.iv_toupiao_first);
		deleteView = (ImageView) findViewById(R.id.iv_toupiao_delete);
		iv_toupiao_first.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		editText.setOnTouchListener(new EditTouchListener(this));
		// Added once at setup, so etList tracks edits even if getEtString is never called.
		editText.addTextChangedListener(new EtTextWatcher());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_toupiao_first:
			if (listener != null) {
				// With a listener set, the tag must already be an Integer; a null or other tag
				// fails this unboxing cast.
				int index = (Integer) getTag();
				OnItemTookenListener current = listener;
			}
			break;
		case R.id.iv_toupiao_delete:
			if (listener != null) {
				OnItemTookenListener current = listener;
			}
			break;
		}
	}

	public void setItemTookenListener(OnItemTookenListener listener) {
		this.listener = listener;
	}

	public interface OnItemTookenListener {
	}
	
	final class EtTextWatcher implements TextWatcher{

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
			// etList holds the field's current text only, so typing ab leaves ab.
			String String = s.toString();
			// An emptied field leaves one empty string, not an empty list.
			etList.clear();
			etList.add(String);
			
			
		}
		
	}
}
