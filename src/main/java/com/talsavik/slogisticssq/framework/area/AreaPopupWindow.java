/*
 * Shows a drop-down popup for choosing a province, then a city, then a county, with three tab
 * buttons over one grid whose adapter is swapped per level. ProCallback and CityCallback fill the
 * grid when their requests answer, writing straight into this popup's package-private fields.
 * Fetched lists live in static fields, so every popup instance shares them. Picking a county, or a
 * city after hideCounty, reports the choice to the listener and dismisses.
 */
package com.talsavik.slogisticssq.framework.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AreaPopupWindow extends PopupWindow implements OnClickListener,
		OnItemClickListener {
	
	/**
	 * Grid adapter over Pro or City items; a null list shows as empty, and any item that is not a
	 * Pro is cast to City.
	 */
	public final class AreaAdapter extends BaseAdapter {
		private List items;

		public final void setItems(List items) {
			this.items = items;
		}

		public AreaAdapter(List items) {
			this.items = items;
		}

		@Override
		public final int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled by casting convertView, so the item_simple_area layout must have a
			// TextView as its root.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = (TextView) View.inflate(context, R.layout.item_simple_area, null);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(params);
			}
			Object item = getItem(position);

			if (item instanceof Pro) {
				tv.setText(((Pro) item).name);
			} else {
				tv.setText(((City) item).name);
			}

			return tv;
		}
	}

	public interface AreaSelectionListener {
		void onAreaSelected(Pro pro, City city, City county);
	}
	
	/**
	 * Province list from the last successful load, reused by later popups; onItemClick indexes it
	 * by grid position, matching proAdapter's rows.
	 */
	static List<Pro> proItems = null;
	/**
	 * City lists keyed by parent code: a province code maps to its cities and a city code to its
	 * counties, since both levels use City. CityCallback adds entries and nothing here removes
	 * them.
	 */
	static Map<String, List<City>> cityCache = new HashMap<String, List<City>>();
	@ViewInject(R.id.bt_pro)
	private Button proButton;
	@ViewInject(R.id.bt_city)
	private Button cityButton;
	@ViewInject(R.id.bt_county)
	private Button countyButton;
	@ViewInject(R.id.gv_area)
	GridView areaGrid;
	@ViewInject(R.id.ll_selected)
	private LinearLayout selectedLayout;
	AreaAdapter proAdapter, cityAdapter, countyAdapter;
	Pro selectedPro;
	City selectedCity;
	private City selectedCounty;
	/**
	 * Mode after the last tab click; showCities and showCounties fall back to it when the level
	 * above has no selection.
	 */
	private int lastMode;
	private AreaSelectionListener listener;
	
	/**
	 * Stays true until a non-empty province list arrives, so a failed load is retried on the next
	 * province tab click; being per instance, each new popup fetches provinces once.
	 */
	boolean provinceLoadPending = true;
	private boolean dismissOnPick = false;
	private Context context;
	
	/** 0-省，1-城市，2-区县 */
	int mode;

	/**
	 * Views must be injected from pop_area before any button or grid field is used; starting on
	 * the province level sends the province request.
	 */
	public AreaPopupWindow(Context context) {
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.pop_area, null);
		ViewUtils.inject(this, v);
		setContentView(v);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		countyButton.setVisibility(View.VISIBLE);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// On older Android versions PopupWindow only dismisses on outside touches and the back key
		// when it has a background drawable.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(0);
		setFocusable(true);
		setOutsideTouchable(true);

		areaGrid.setOnItemClickListener(this);
		proButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		countyButton.setOnClickListener(this);
		
		mode = 0;
		showProvinces();
	}

	@Override
	public final void onClick(View v) {
		// mode is set before the show call because the call may reset it; e.g. at mode 0 with no
		// province, tapping the city tab sets mode 1, toasts, returns mode to 0, and lastMode
		// stays 0.
		switch (v.getId()){
		case R.id.bt_pro:
			mode = 0;
			showProvinces();
			break;
		case R.id.bt_city:
			mode = 1;
			showCities(true);
			break;
		case R.id.bt_county:
			mode = 2;
			showCounties(true);
			break;
		default:
			break;
		}
		this.lastMode = mode;
	}

	/**
	 * Call before the user picks a city, as onItemClick checks dismissOnPick at that moment.
	 */
	public final void hideCounty() {
		dismissOnPick  = true;
		if(dismissOnPick) {
			countyButton.setVisibility(View.GONE);
			
		}
	}

	/**
	 * The cast throws ClassCastException unless the selected row sits in a LinearLayout.
	 */
	public final void resetSelectedMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectedLayout.getLayoutParams();
		params.topMargin = 0;
		selectedLayout.setLayoutParams(params);
	}

	private void showProvinces() {
		areaGrid.setVisibility(View.VISIBLE);
		proButton.setBackgroundColor(context.getResources().getColor(R.color.green));
		proButton.setTextColor(context.getResources().getColor(R.color.white));
		cityButton.setTextColor(context.getResources().getColor(R.color.gray));
		cityButton.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
		countyButton.setTextColor(context.getResources().getColor(R.color.gray));
		countyButton.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
		
		// The request only starts here; the adapter is set when the response arrives, and until
		// then the grid keeps its current adapter.
		if (provinceLoadPending || proAdapter == null) {
			// 加载省份数据的服务器接口调用
			RequestInfo info = ServerRequestFactory.getInstance().getProvinceList();
			SoftApplication.softApplication.requestNetWork(info,
					new ProCallback(this));
		} else {
			areaGrid.setAdapter(proAdapter);
		}
	}

	@SuppressLint("NewApi")
	private void showCities(boolean cacheAdapter) {
		if (this.selectedPro == null) {
			Toast.makeText(context, "请先选择省份", Toast.LENGTH_SHORT)
					.show();
			mode = lastMode;
		} else {
			proButton.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			proButton.setTextColor(context.getResources().getColor(R.color.gray));
			countyButton.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			countyButton.setTextColor(context.getResources().getColor(R.color.gray));
			cityButton.setTextColor(context.getResources().getColor(R.color.white));
			cityButton.setBackgroundColor(context.getResources().getColor(R.color.green));
			
			if (cacheAdapter && cityAdapter != null)
				areaGrid.setAdapter(cityAdapter);
			else {
				Logger.info("test", "" + selectedPro.name);
				if (cityCache.get(selectedPro.code) != null && cityAdapter != null) {
					areaGrid.setAdapter(cityAdapter);
					cityAdapter.setItems(cityCache.get(selectedPro.code));
					cityAdapter.notifyDataSetChanged();
				} else {
					areaGrid.setVisibility(View.GONE);
					loadCities(selectedPro.code);
				}
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (mode) {
		case 0:
			mode = 1;
			Pro province = proItems.get(position);
			// A different province clears the city and county choices and labels; the same
			// province just shows its existing city adapter.
			if (selectedPro == null || !selectedPro.code.equals(province.code)) {
				selectedPro = province;
				showCities(false);
				proButton.setText(selectedPro.name);
				cityButton.setText("城市");
				countyButton.setText("区县");
				selectedCity = null;
				selectedCounty = null;
			} else {
				showCities(true);
			}
			break;
		case 1:
			mode = 2;
			City city = cityCache.get(selectedPro.code).get(position);
			if (selectedCity == null || !selectedCity.code.equals(city.code)) {
				selectedCity = city;
				showCounties(false);
				cityButton.setText(selectedCity.name);
				selectedCounty = null;
				// City-only mode: report now with selectedCounty null, which is cleared just above and
				// was cleared on the province change.
				if (this.dismissOnPick) {
					if (listener != null) {
						listener.onAreaSelected(selectedPro, selectedCity,
								selectedCounty);
					}
					dismiss();
				}
				countyButton.setText("区县");
				selectedCounty = null;
			} else {
				// Same city again: its county adapter is reused, and in city-only mode the
				// unchanged choice is reported again.
				showCounties(true);
				if (this.dismissOnPick) {
					if (listener != null) {
						listener.onAreaSelected(selectedPro, selectedCity,
								selectedCounty);
					}
					dismiss();
				}
			}
			break;
		case 2:
			// Counties come from the cache entry under the selected city's code; choosing one
			// reports all three levels to any listener and closes the popup.
			City area = cityCache.get(selectedCity.code).get(position);
			{
				selectedCounty = area;
				countyButton.setText(selectedCounty.name);
				if (listener != null) {
					listener.onAreaSelected(selectedPro, selectedCity,
							selectedCounty);
				}
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Same pattern as showCities one level down, keyed by the selected city's code.
	 */
	private void showCounties(boolean cacheAdapter) {
		if (selectedCity == null) {
			mode = lastMode;
			Toast.makeText(context, "请先选择城市", Toast.LENGTH_SHORT)
					.show();
		} else {
			proButton.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			proButton.setTextColor(context.getResources().getColor(R.color.gray));
			cityButton.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			cityButton.setTextColor(context.getResources().getColor(R.color.gray));
			countyButton.setTextColor(context.getResources().getColor(R.color.white));
			countyButton.setBackgroundColor(context.getResources().getColor(R.color.green));
			
			if (cacheAdapter && countyAdapter != null)
				areaGrid.setAdapter(countyAdapter);
			else if (cityCache.get(selectedCity.code) != null && countyAdapter != null) {
				areaGrid.setAdapter(countyAdapter);
				countyAdapter.setItems(cityCache.get(selectedCity.code));
				countyAdapter.notifyDataSetChanged();
			} else {
				areaGrid.setVisibility(View.GONE);
				this.loadCities(selectedCity.code);
			}
		}
	}

	/**
	 * The width was set to MATCH_PARENT, so getWidth() returns -1 and the x offset becomes the
	 * width-offset dimension plus one pixel.
	 */
	public final void toggle(View v) {
		if (!this.isShowing()) {
			this.showAsDropDown(
					v,
					context.getResources().getDimensionPixelSize(
							R.dimen.downpop_width_offset)
							- this.getWidth(),
					-context.getResources().getDimensionPixelSize(
							R.dimen.downpop_height_offset));
		} else {
			this.dismiss();
		}
	}

	public final void setOnAreaSelectedListener(AreaSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * One loader serves both levels: the province or city code passed in becomes the cityCache key
	 * in CityCallback.
	 */
	private void loadCities(String proCode) {
		RequestInfo info = ServerRequestFactory.getInstance().getCityList(proCode);
		SoftApplication.softApplication.requestNetWork(info, new CityCallback(
				this, proCode));
	}

}
