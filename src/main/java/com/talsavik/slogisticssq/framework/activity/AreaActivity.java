/*
 * Lets the user pick a province, then a city, then a district from one grid, and reports the
 * choice to a static listener before finishing. currentLevel says which list the grid shows;
 * onItemClick advances it and calls loadCities or loadDistricts, which reuse a cached list or call
 * fetchCities. AreaResponseCallback and CityResponseCallback store the fetched lists in the static
 * provinces and cityCache fields and install the matching AreaAdapter. To do so they read
 * currentLevel and the current selection.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.area.City;
import com.talsavik.slogisticssq.framework.area.Pro;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context context;
	
	AreaAdapter provinceAdapter;
	AreaAdapter cityAdapter;
	AreaAdapter districtAdapter;
	static List<Pro> provinces;
	/**
	 * Child lists keyed by parent code: a province code maps to its cities and a city code to its
	 * districts, both in this one static map.
	 */
	static Map<String, List<City>> cityCache = new HashMap<String, List<City>>();

	@ViewInject(R.id.gv_area)
	GridView areaGrid;
	
	Pro selectedPro;
	City selectedCity;
	private City selectedDistrict;
	/**
	 * 0 for provinces, 1 for cities, 2 for districts.
	 */
	int currentLevel;

	@ViewInject(R.id.ll_left)
	private LinearLayout backLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_area)
	private TextView areaTextView;
	
	private static AreaSelectListener areaSelectListener;
	/**
	 * When set, a newly chosen city ends the flow at that level, and the flag is cleared for later
	 * instances.
	 */
	private static boolean finishOnSelect = false;

	public interface AreaSelectListener {
		public void onAreaSelected(Pro selectedPro, City selectedCity, City selectedDistrict);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// Runs before setContentView because BaseActivity.onCreate requests a window feature,
		// which must precede content; the template methods it calls are empty here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_select);
		// Fills the @ViewInject fields from the layout just set; they are null before this.
		ViewUtils.inject(this);
		
		titleView.setText("选择区域");
		areaGrid.setOnItemClickListener(this);
		backLayout.setOnClickListener(new AreaFinishListener(this));
		
		// first load provinces
		currentLevel = 0;
		areaTextView.setText("选择省份");
		areaGrid.setVisibility(View.VISIBLE);
		if(provinceAdapter == null){
			// AreaResponseCallback closes this dialog and also creates provinceAdapter.
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance().getProvinceList(), new AreaResponseCallback(this));
		}else{
			areaGrid.setAdapter(provinceAdapter);
		}
	}
	
	@Override
	public void setContentLayout() {
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	
	/**
	 * Shows Pro or City names; a null list counts as empty, which is how CityResponseCallback
	 * clears the grid.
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
			return this.items == null ? 0 : this.items.size();
		}

		@Override
		public final Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(AreaActivity.this.context,
						R.layout.item_area1, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.text1);
			Object obj = getItem(position);
			if (obj instanceof Pro) {
				textView.setText(((Pro) obj).name);
			} else {
				textView.setText(((City) obj).name);
			}

			return convertView;
		}
	}
	
	/**
	 * With isCache true, cityAdapter is reused as it is. Otherwise the cached cities are swapped
	 * in when both the cache entry and the adapter exist. If not, the grid is hidden while the
	 * cities are fetched.
	 */
	private void loadCities(boolean isCache) {
		areaTextView.setText("选择城市");
		if(isCache && cityAdapter != null){
			areaGrid.setAdapter(cityAdapter);
		} else {
			Logger.debug("test", selectedPro.name + "");
			if(cityCache.get(selectedPro.code) != null && cityAdapter != null){
				areaGrid.setAdapter(cityAdapter);
				cityAdapter.setItems(cityCache.get(selectedPro.code));
				cityAdapter.notifyDataSetChanged();
			} else {
				areaGrid.setVisibility(View.GONE);
				fetchCities(selectedPro.code);
			}
		}
	}
	
	/**
	 * Same steps one level down, keyed by selectedCity.code and using districtAdapter.
	 */
	private void loadDistricts(boolean isCache) {
		areaTextView.setText("选择区县");
		if(isCache && districtAdapter != null){
			areaGrid.setAdapter(districtAdapter);
		} else {
			if(cityCache.get(selectedCity.code) != null && districtAdapter != null){
				areaGrid.setAdapter(districtAdapter);
				districtAdapter.setItems(cityCache.get(selectedCity.code));
				districtAdapter.notifyDataSetChanged();
			} else {
				areaGrid.setVisibility(View.GONE);
				fetchCities(selectedCity.code);
			}
		}
	}
	
	private void fetchCities(String pcode) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getCityList(pcode), new CityResponseCallback(this, pcode));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (currentLevel) {
		case 0:
			// Set before loading so that CityResponseCallback fills the city adapter, not the
			// district one, when the reply arrives.
			currentLevel = 1;
			Pro pro = provinces.get(position);
			if(selectedPro != null && selectedPro.code.equals(pro.code)){
				// current province already selected
				loadCities(true);
			}else{
				selectedPro = pro;
				loadCities(false);
				// reset selected city and district
				selectedCity = null;
				selectedDistrict = null;
			}
			break;
		case 1:
			currentLevel = 2;
			// position indexes the list cached for the selected province, the same list the city
			// adapter holds.
			City city = cityCache.get(selectedPro.code).get(position);
			if(selectedCity != null && selectedCity.code.equals(city.code)){
				// current city already selected
				loadDistricts(true);
			} else {
				selectedCity = city;
				if(finishOnSelect){
					if(areaSelectListener != null){
						areaSelectListener.onAreaSelected(selectedPro, selectedCity, selectedDistrict);
					}
					
					// just clear the static flag
					finishOnSelect = false;
					
					finish();
				}else{
					loadDistricts(false);
					// reset selected district
					selectedDistrict = null;
				}
				
			}
			break;
		case 2:
			// Final level: the district is looked up under the selected city's code, reported, and
			// the screen closes.
			selectedDistrict = cityCache.get(selectedCity.code).get(position);
			if(areaSelectListener != null){
				areaSelectListener.onAreaSelected(selectedPro, selectedCity, selectedDistrict);
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces any earlier listener; being static, it stays set for later instances.
	 */
	public static void setAreaSelectListener(AreaSelectListener areaSelectListener) {
		AreaActivity.areaSelectListener = areaSelectListener;
	}
	
}
