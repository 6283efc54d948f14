/*
 * Lets the user pick a community in one city: the city code and name arrive as Intent extras, the
 * stored community-list version for that city is read from preferences, and both go into a
 * community request whose result is handed to CommunityLoadCallback. The static helpers
 * showCommunities, initCommunityList and refreshCommunityAdapter let other classes in the package
 * load a community list into the shared name list and pinyin map that the
 * LetterRetrievalListAdapter reads. Names are ordered with PinyinComparator. Touching a letter in
 * the right-hand bar jumps the list to the first name with that letter. While the list scrolls, a
 * floating window shows the current first letter, and a dialog lists the city's districts.
 */
package com.talsavik.slogisticssq.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.main.LetterRetrievalListAdapter;
import com.talsavik.slogisticssq.main.LetterRetrievalRightTool;
import com.talsavik.slogisticssq.main.bean.CommunityResponse;
import com.talsavik.slogisticssq.main.bean.District;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <li>内容摘要: 选择社区 </li>
 */
public class ChooseCommunityActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/** 标题返回布局 */
	@ViewInject(R.id.ll_left)
	private LinearLayout backButton;
	
	/** 标题 */
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	
	/** 小区列表 */
	@ViewInject(R.id.lv_community)
	ListView communityListView;
	
	private String cityCode;
	/**
	 * Stored list version for this city, or "0" when none has been saved; it is sent with the
	 * community request.
	 */
	String communityVersion;
	String cityName;
	/** 服务器返回的社区数据所属城市名 */
	String communityName;
	
	/** 选择区域的布局 */
	@ViewInject(R.id.rl_choose_district)
	private RelativeLayout districtLayout;
	
	/** 区域名 */
	@ViewInject(R.id.tv_district)
	TextView districtView;
	
	/** 排序后右侧的字母列表 */
	@ViewInject(R.id.rightCharacterListView)
	private LetterRetrievalRightTool letterTool;
	
	/**
	 * hideTask, handler, popupView and windowManager are only assigned in initCommunityList, which
	 * is also the only place the scroll listener is attached, so the scroll callbacks always find
	 * them set.
	 */
	HideLetterTask hideTask;
    Handler handler;
	private int scrollState;
	TextView popupView;
	List<District> districts = new ArrayList<District>();
	List<District.Community> communities = new ArrayList<District.Community>();
	/**
	 * After the first loadCommunities call this points to the same list object as sortedNames, so
	 * clearing either one clears both; the adapter holds this same reference.
	 */
	ArrayList<String> communityNames = new ArrayList<String>();
	LetterRetrievalListAdapter communityAdapter;
	AlertDialog districtDialog;
	private ArrayAdapter districtAdapter;
	private String[] districtNames;
	private ListView districtListView;
	CommunityResponse response;
	WindowManager windowManager;
	private ArrayList<String> sortedNames = new ArrayList<String>();
	private ArrayList<String> letters = new ArrayList<String>();
	
	// 存储comtyNamePY与社区的键值对
	Map<String, District.Community> communityMap = new HashMap<String, District.Community>();
	
	private Map<String, Map<District, District.Community>> communityMapByDistrict = new HashMap<String, Map<District, District.Community>>();
	
	String selectedDistrictName = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.district_community_list);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		cityCode = intent.getStringExtra("cityCode");
		cityName = intent.getStringExtra("cityName");
		Logger.info("ChooseCommunityActivity", "城市：" + cityCode + "   " + cityName);
		// 读取本地保存的社区列表版本号，作为网络请求的参数
		PreferenceHelper helper = PreferenceHelper.getInstance();
		// The version is stored under a per-city key made by appending "comtyVersion" to the city
		// code.
		communityVersion = helper.getString(cityCode + "comtyVersion", "0");
		Logger.info("ChooseCommunityActivity", "curComtyVersion" + communityVersion);
	}

	@Override
	public void initView() {
		titleView.setText(cityName);
		districtLayout.setOnClickListener(this);
		backButton.setOnClickListener(new ChooseCommunityBackListener(this));
	}

	@Override
	public void dealLogicAfterInitView() {
		// The city code is captured in a final local and given to the callback, so the callback
		// knows which city this request was made for.
		final String requestCityCode = this.cityCode;
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getCommunity(requestCityCode, communityVersion), new CommunityLoadCallback(this, requestCityCode));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_choose_district:
			// A new dialog is built on every tap, so the district names are always rebuilt from
			// the current districts list.
			districtDialog = new AlertDialog.Builder(this).create();
			if (!isFinishing()) {
				districtDialog.show();
			}
			// The content is replaced after show(), because showing the dialog builds its default
			// layout, which would overwrite a layout set earlier; if the activity is finishing,
			// show() is skipped but the window setup still runs.
			districtDialog.getWindow().setContentView(R.layout.choose_district);
			districtListView = (ListView) districtDialog.getWindow().findViewById(R.id.lv_district);
			// One extra slot holds "全部地区" at index 0, so district k lands at index k+1; with 3
			// districts the array has 4 rows.
			int districtLen = districts.size()+1;
			districtNames = new String[districtLen];
			districtNames[0] = "全部地区";
			for (int i = 1; i < districtLen; i++) {
				districtNames[i] = districts.get(i-1).districtName;
			}
			districtAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, districtNames);
			districtListView.setAdapter(districtAdapter);
			
			districtListView.setOnItemClickListener(new DistrictItemClickListener(this));
			break;
		}
	}
	
	/** 加载传入的社区 */
	static void showCommunities(ChooseCommunityActivity activity, List<District.Community> list) {
		activity.loadCommunities(list);
	}
	
	/** 刷新社区列表的适配器，没有适配器时新建 */
	static void refreshCommunityAdapter(ChooseCommunityActivity activity) {
		// The first call builds the adapter and attaches it; later calls pass the current names
		// and map to the existing adapter and notify it.
		if (activity.communityAdapter == null) {
			activity.communityAdapter = new LetterRetrievalListAdapter(activity, activity.communityNames, activity.communityMap);
			activity.communityListView.setAdapter(activity.communityAdapter);
		} else {
			activity.communityAdapter.setKeys(activity.communityNames);
			activity.communityAdapter.setCommunities(activity.communityMap);
			activity.communityAdapter.notifyDataSetChanged();
		}
	}
	
	/** 加载社区并初始化列表和滚动时显示的字母浮层 */
	static void initCommunityList(ChooseCommunityActivity activity, List<District.Community> list) {
		// Loading first means the adapter created below receives the already sorted names and the
		// filled map.
		activity.loadCommunities(list);
		activity.handler = new Handler();
		activity.popupView = (TextView) LayoutInflater.from(activity).inflate(R.layout.community_popup_char, null);
		activity.popupView.setVisibility(View.INVISIBLE);
		// The letter overlay wraps its content and is neither touchable nor focusable, so touches
		// and keys still reach the list beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// "window" is the value of Context.WINDOW_SERVICE.
		activity.windowManager = (WindowManager) activity.getSystemService("window");
		// While finishing, the view is not added; onDestroy then finds no parent and skips
		// removeView.
		if (!activity.isFinishing()) {
			activity.windowManager.addView(activity.popupView, params);
		}
		activity.communityAdapter = new LetterRetrievalListAdapter(activity, activity.communityNames, activity.communityMap);
		activity.communityListView.setOnItemClickListener(new CommunityItemClickListener(activity));
		activity.communityListView.setOnScrollListener(activity);
		activity.communityListView.setAdapter(activity.communityAdapter);
		activity.hideTask = activity.new HideLetterTask();
	}
	
	/**
	 * 加载传入的社区
	 */
	private void loadCommunities(List<District.Community> communitiesToLoad) {
		// All four collections are emptied so that each load replaces the previous data instead of
		// appending to it.
		sortedNames.clear();
		communityNames.clear();
		letters.clear();
		communityMap.clear();
		for (District.Community community : communitiesToLoad) {
			// Each comtyNamePY needs at least one character, or substring(0, 1) throws.
			String firstLetter = community.comtyNamePY.substring(0, 1);
			sortedNames.add(community.comtyNamePY);
			// Sorting after every add gives the same final order as one sort at the end.
			// Collections.sort is stable, so names that share a first letter keep their input
			// order.
			Collections.sort(sortedNames, new PinyinComparator());//排序
			// Only new ASCII letters enter letters; for the names "beijing", "baoding" and "3hao"
			// it ends up as just ["b"].
			if (!letters.contains(firstLetter)) {
				//不是字母的过滤掉，只按字母来排序
				if (isLetters(firstLetter)) {
					letters.add(firstLetter);
					Collections.sort(letters, new PinyinComparator());
				}
			}
			// The map is keyed by pinyin: if two communities share a pinyin, the list keeps both
			// entries but the map keeps only the later community.
			communityMap.put(community.comtyNamePY, community);
		}
		communityNames = sortedNames;
		//字母检索工具
		letterTool = (LetterRetrievalRightTool) this.findViewById(R.id.rightCharacterListView);
		letterTool.setOnTouchingLetterChangedListener(new LetterTouchListener());
	}
	
	/**
	 * Compares only the first character. Blank strings come first, then letters A to Z ignoring
	 * case, then digits in ascending order, then anything else. Two strings in the same group that
	 * start alike return 0.
	 */
	public final class PinyinComparator implements Comparator<String> {
		@Override
	 	public final int compare(String ob1, String ob2) {
		    int flag = 0;
		    if("".equals(ob1.trim())||"".equals(ob2.trim())){
		    	if("".equals(ob1.trim())&&"".equals(ob2.trim())){
		    		flag = 0;
		    	}else if("".equals(ob1.trim())){
		    		flag = -1;
		    	}else if("".equals(ob2.trim())){
		    		flag = 1;
		    	}
			}else {
				String str1 = "";
				String str2 = "";
				
				try{
					// Upper-casing makes case irrelevant: "beijing" against "Anhui" compares "B"
					// with "A" and returns 1.
					str1 = ob1.toUpperCase().substring(0, 1);
					str2 = ob2.toUpperCase().substring(0, 1);
				}catch(Exception e){
					System.out.println("某个str为\" \" 空");
				}
				
			   if(isLetters(str1)&&isLetters(str2)){
				   return str1.compareTo(str2);
			   }else if(isDigits(str1)&&isLetters(str2)){
				   return 1;
			   }else if(isDigits(str2)&&isLetters(str1)){
				   return -1;
			   }else if(isDigits(str1)&&isDigits(str2)){ 
				   // Both values are single digits, so the result lies between -9 and 9; "9x"
				   // against "2y" gives 7.
				   return Integer.parseInt(str1) - Integer.parseInt(str2);
			   }else if(isLettersOrDigits(str1)&&(!isLettersOrDigits(str2))){
				   return -1;
			   }else if(!(isLettersOrDigits(str1))&&isLettersOrDigits(str2)){
				   return 1;
			   }else{
				   flag = 0;
				   return flag;
			   }
				
			}
			return flag;
		}
	}
	
	public static boolean isDigits(String ss){  
		// Because of the *, this also matches the empty string.
		return Pattern.compile("^[0-9]*$").matcher(ss).matches();  
	}  
	
	public static boolean isLetters(String ss){  
		// Only ASCII letters match, so a name starting with a Chinese character is neither indexed
		// nor counted as a letter.
		return Pattern.compile("^[A-Za-z]+$").matcher(ss).matches();  
	}  
	
	public static boolean isLettersOrDigits(String ss){  
		return Pattern.compile("^[A-Za-z0-9]+$").matcher(ss).matches();  
	}  
	
	/** 实现点击对应字母要滚动到列表相当位置的监听器类 */
	public final class LetterTouchListener implements LetterRetrievalRightTool.OnTouchingLetterChangedListener {
		@Override
		public final void onTouchingLetterChanged(final String s) {
			// The target row is the number of names whose first letter comes before the touched
			// letter; with no names it stays 0.
			int position = 0;
			for(int i = 0; i < communityNames.size(); i++){
				// "#" jumps to the last row, which is where names without a leading letter end up
				// after sorting.
				if("#".equals(s)){
					position = communityNames.size()-1;
				}else if(isLetters(communityNames.get(i).substring(0, 1)) &&
						charsToNumber(communityNames.get(i).substring(0, 1)) < charsToNumber(s) + 32){//ascll(a)-ascll(A)=32
	           	  	position ++;
				}
			}
			communityListView.setSelection(position);
			
		}
	}
	
	/**
	 * Joins the decimal code of each char into one number: "A" gives 65 and "AB" gives "6566", so
	 * 6566. Strings long enough to exceed int make parseInt throw NumberFormatException.
	 */
	public static int charsToNumber( String str){
		char[] cc=str.toCharArray();
		StringBuilder digits = new StringBuilder();
		for(char t : cc) {
			digits.append((int) t);
		}
		return Integer.parseInt(digits.toString());
	}
	
	/** ListView的滚动监听 */
	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// firstVisibleItem is used directly as an index into communityNames, so each list row has
		// to correspond to one name. For "beijing" the popup shows "B".
		if (this.communityNames.size() > 0) {
			String text=String.valueOf(this.communityNames.get(firstVisibleItem).charAt(0)).toUpperCase();
			if(isLetters(text)){
				this.popupView.setText(text);
			}else{
				this.popupView.setText("#");
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// The state is saved so that HideLetterTask can check it again when it runs a second
		// later.
		this.scrollState = scrollState;
		// Hiding is delayed by 1000 ms, and any pending hide is removed first so
		// only one is queued. Any other state shows the popup.
		if (scrollState == SCROLL_STATE_IDLE) {
			this.handler.removeCallbacks(this.hideTask);
			this.handler.postDelayed(this.hideTask, 1000L);
			return;
		}
		this.popupView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * It rechecks the saved state when it runs, so if scrolling restarted within the second, the
	 * popup stays visible.
	 */
	private final class HideLetterTask implements Runnable {
		@Override
		public final void run() {
			if (ChooseCommunityActivity.this.scrollState == SCROLL_STATE_IDLE) {
				ChooseCommunityActivity.this.popupView.setVisibility(View.INVISIBLE);
				return;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.popupView != null) {
			this.popupView.setVisibility(View.INVISIBLE);
		}
		// windowManager is set only after popupView has been created, so popupView is non-null
		// here; getParent() is non-null only if addView actually ran.
		if (this.windowManager != null && this.popupView.getParent() != null) {
			this.windowManager.removeView(this.popupView);
		}
	}
	
}
