/*
 * Shows the located city, the communities near the device and up to five frequently used
 * communities, and lets the user pick one. The frequent communities' names, ids and cities come
 * from three private files read as parallel comma-separated lists. Locating starts in
 * dealLogicAfterInitView through LocationHelper with CityLocationCallback. The nearby and located
 * community requests go through getNetWorkDate to NearbyCommunityCallback and
 * CommunityItemCallback. Picking a nearby community, or the located one once locateDone holds,
 * stores its name and id in preferences, app.comtyId and CommunitySelectionStore, then opens
 * MainActivity and finishes.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.CommunitySelectionStore;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.main.NearCommunityAdapter;
import com.talsavik.slogisticssq.main.bean.CommunityItemResponse;
import com.talsavik.slogisticssq.main.bean.HotCityBean;
import com.talsavik.slogisticssq.main.view.CityListView;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.PrivateFileStorage;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>文件描述: 根据定位实现的选择城市界面
 */
public class CityLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
		
	/** 标题返回布局 */
	@ViewInject(R.id.ll_left)
	private LinearLayout backButton;
	
	/** 标题 */
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	
	/** 定位信息 */
	@ViewInject(R.id.tv_locate_info)
	TextView locateInfoView;

	/** 常用小区显示列表 */
	@ViewInject(R.id.lv_always_community)
	private CityListView alwaysCommunityList;
	
	/** 常用小区标题布局 */
	@ViewInject(R.id.ll_always_title)
	private LinearLayout alwaysTitleLayout;
	
	/** 常用小区和列表分割线 */
	@ViewInject(R.id.iv_divider_down)
	private ImageView dividerView;
	
	/** 定位城市进度条 */
	@ViewInject(R.id.pb_locating)
	ProgressBar locatingBar;

	/** 定位成功图标*/
	@ViewInject(R.id.iv_success)
	ImageView successIcon;
	/** 定位失败图标*/
	@ViewInject(R.id.iv_fail)
	ImageView failIcon;
	
	/** 切换城市的布局 */
	@ViewInject(R.id.ll_title_right)
	private LinearLayout titleRightLayout;
	
	/** 附近社区列表 */
	@ViewInject(R.id.lv_near_community)
	CityListView nearCommunityList;
	
	/** 定位城市布局 */
	@ViewInject(R.id.ll_locate_city)
	private LinearLayout locateCityLayout;
    
    /** 定位是否完成 */
    boolean locateDone;
	
	/** 切换城市文字 */
	@ViewInject(R.id.tv_title_right)
	private TextView titleRightView;
	
	AMapLocation location;
	NearCommunityAdapter nearAdapter;

	/** 所在城市, 市区 */
	String locatedCityName, locatedDistrict, cityCode;
	
	/** 定位得到的社区名 */
	String selectedCommunityName;
	
	/** 定位得到的社区id */
	String selectedCommunityId;
	
	/** 定位到的地址 */
	String locatedAddress;
	
	/** 所在省 */
	String province;
	
	/** 城市热门列表 */
	private List<HotCityBean> hotCities = new ArrayList<HotCityBean>();
	
	/** 本地访问文件封装类 */
	private PrivateFileStorage privateStorage;
	
	//暂存小区名和id
	private String alwaysNamesContent = null; 
	private String alwaysIdsContent = null; 
	private String alwaysCityContent= null; 
	
	//附近小区
	List<CommunityItemResponse> nearCommunities = new ArrayList<CommunityItemResponse>();
	
	/**
	 * Parallel arrays: index i in all three refers to the same frequent community.
	 */
	private String[] alwaysCommunityNames = null; 
	private String[] alwaysCommunityIds = null; 
	private String[] alwaysCityNames = null; 
	
	/**
	 * alwaysNameList receives ids, not names, in the same order as the adapter rows;
	 * alwaysCityList receives the matching city names in that order.
	 */
	ArrayList<String> alwaysNameList = new ArrayList<String>();
	ArrayList<String> alwaysCityList = new ArrayList<String>();
	
	/**
	 * Non-null only when the Intent carried "comtyName"; the back button then returns to
	 * MainActivity with that name.
	 */
	private String communityName;
	private ArrayAdapter<String> alwaysAdapter = null;

	/** 请求附近的社区 */
	static void requestNearCommunities(CityLocationActivity activity, String city, String district, String longitude, String latitude) {
		// The request is built only from the longitude and latitude.
		activity.getNetWorkDate(ServerRequestFactory.getInstance().getNearCommunity(longitude, latitude), new NearbyCommunityCallback(activity));
	}

	/** 显示定位到的城市，并请求附近的社区 */
	void showLocatedStatus(String province, String city, String longitude, String latitude) {
		// Province and city are joined with no separator for display.
		locateInfoView.setText(province + city);
		requestNearCommunities(this, province, city, longitude, latitude);
	}

	/** 请求定位到的社区 */
	void getCommunityItem(String longitude, String latitude) {
		// Reads the province and locatedDistrict fields, so both have to be assigned before this
		// is called.
		getNetWorkDate(ServerRequestFactory.getInstance().locateCommunity(province, locatedDistrict, longitude, latitude), new CommunityItemCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.city_loaction);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		communityName = getIntent().getStringExtra("comtyName");
		if (communityName != null) {
			backButton.setVisibility(android.view.View.VISIBLE);
			backButton.setOnClickListener(this);
		} else {
			backButton.setVisibility(android.view.View.GONE);
		}
		nearAdapter = new NearCommunityAdapter(this);
		privateStorage = new PrivateFileStorage(this);
		// Any exception while reading resets all three contents to "", which hides the
		// frequent-community section below.
		try {
			alwaysNamesContent = privateStorage.readFile("always_community.txt");
			alwaysIdsContent = privateStorage.readFile("always_community_id.txt");
			alwaysCityContent = privateStorage.readFile("always_community_cityname.txt");
			Logger.info("CityLocationActivity", "fileContent=" + alwaysNamesContent);
		} catch (Exception e) {
			alwaysNamesContent = "";
			alwaysIdsContent = "";
			alwaysCityContent = "";
		}
		
		//初始化常用小区
		Logger.info("CityLocationActivity", "fileContent = " + alwaysNamesContent + "   fileContentId" + alwaysIdsContent);
		// Names and ids must both be non-empty; the city content is not checked here.
		if (!"".equals(alwaysNamesContent) && !"".equals(alwaysIdsContent)) {
			//有常用小区则初始化界面
			alwaysCommunityNames = alwaysNamesContent.split(",");
			alwaysCommunityIds = alwaysIdsContent.split(",");
			// The id and city arrays are indexed by name position, so all three files have to hold
			// the same number of entries or the loops below go out of bounds.
			alwaysCityNames = alwaysCityContent.split(",");
			
			// With more than five entries, the last five are taken in reverse order: for 7 names,
			// indices 6, 5, 4, 3, 2 are shown, with 6 first.
			if (alwaysCommunityNames.length > 5) {
				//超过5个的只从后面的开始取
				alwaysAdapter = new ArrayAdapter<String>(this, R.layout.always_commu_item, R.id.tv_always_community);
				int count = 0;
				for (int i = alwaysCommunityNames.length; i> 0; i--) {
					//达到5个跳出循环
					if (count >= 5) {
						break;
					}
					alwaysAdapter.add(alwaysCommunityNames[i - 1]);
					alwaysNameList.add(alwaysCommunityIds[i-1]);
					alwaysCityList.add(alwaysCityNames[i-1]);
					count++;
				}
				this.alwaysCommunityList.setVisibility(View.VISIBLE);
				this.alwaysCommunityList.setAdapter(alwaysAdapter);
			} else if (alwaysCommunityNames.length <=5 && alwaysCommunityNames.length > 0) {
				
				// With one to five entries, all of them are shown in file order, without
				// reversing.
				alwaysAdapter = new ArrayAdapter<String>(this, R.layout.always_commu_item, R.id.tv_always_community);
				for (String name : alwaysCommunityNames) {
					alwaysAdapter.add(name);
				}
				for (String id : alwaysCommunityIds) {
					alwaysNameList.add(id);
				}
				
				for (String cityName : alwaysCityNames) {
					alwaysCityList.add(cityName);
				}
				this.alwaysCommunityList.setAdapter(alwaysAdapter);
			} else {
				//没有常用小区则隐藏布局
				this.alwaysTitleLayout.setVisibility(View.GONE);
				alwaysCommunityList.setVisibility(View.GONE);
			}
		} else {
			//没有常用小区则隐藏布局
			this.alwaysTitleLayout.setVisibility(View.GONE);
			alwaysCommunityList.setVisibility(View.GONE);
			// The divider is hidden only when a file was empty or could not be read.
			this.dividerView.setVisibility(View.GONE);
		}
		// The listener is attached even when the list has been hidden.
		this.alwaysCommunityList
				.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	public void initView() {
		titleView.setText("请选择城市");
		titleRightView.setText("切换城市");
		nearCommunityList.setOnItemClickListener(this);
		titleRightLayout.setOnClickListener(this);
		locateCityLayout.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Stays false until locating finishes; it gates the tap on the located-city row.
		locateDone = false;
		
		//定位城市
		LocationHelper helper = new LocationHelper(this);
		helper.setCallback(new CityLocationCallback(this, helper));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// Returns to MainActivity with the community name it arrived with, using a slide-down
			// animation.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("comtyName", communityName);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_top_to_bottom,R.anim.my_alpha_action);
			this.finish();break;
		case R.id.ll_title_right:
			this.startActivity(new Intent(this, HotCityActivity.class));break;
		case R.id.ll_locate_city:
			// The tap is ignored until locating is done and both the located name and the id are
			// non-blank.
			if (locateDone && TextUtil.isNotBlank(selectedCommunityName) && TextUtil.isNotBlank(selectedCommunityId)) {
				//记住选中的社区名和id
				PreferenceHelper.getInstance().putString("community_name", selectedCommunityName);
				PreferenceHelper.getInstance().putString("community_id", selectedCommunityId);
				app.comtyId = selectedCommunityId;
				CommunitySelectionStore.saveCommunity(this, selectedCommunityName, selectedCommunityId, cityCode);
				intent = new Intent(CityLocationActivity.this, MainActivity.class);
				intent.putExtra("comtyName", selectedCommunityName);
				this.startActivity(intent);
				finish();
			}break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//进入列表则跳转到主界面，首页
		CommunityItemResponse bean = (CommunityItemResponse) parent.getItemAtPosition(position);
		String comtyId = bean.id;
		//记住选中的社区名和id
		PreferenceHelper.getInstance().putString("community_name", bean.comtyName);
		PreferenceHelper.getInstance().putString("community_id", comtyId);
		app.comtyId = comtyId;
		Logger.info("CityLocationActivity", "communityName =" + bean.comtyName + "communityId =" + comtyId);
		//保存选择的社区
		CommunitySelectionStore.saveCommunity(this, bean.comtyName, comtyId, bean.cityName);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("comtyName", bean.comtyName);
		startActivity(intent);
		finish();
	}
}
