/*
 * Shows the signed-in user's favorite products in a pull-to-refresh XListView, loaded ten at a
 * time. initData and onRefresh reset page to 1, onLoadMore advances it, and all three go through
 * loadFavorites, which hands the response to FavoritesCallback. loadMode records whether that
 * response is a refresh or an append. showFavorites pushes the favorites list into the adapter. A
 * long press opens a delete confirmation tied to the row's list index, and a tap opens the
 * product's details.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.mine.mall.GoodsDetailsActivity;
import com.talsavik.slogisticssq.mine.mall.adapter.FavoritesProductAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.Product;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我的收藏界面
 */
public class FavoritesFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListView.XListViewListener {

	@ViewInject(R.id.flv)
	XListView listView;
	FavoritesProductAdapter adapter;
	@ViewInject(R.id.ll_has)
	LinearLayout hasLayout;
	@ViewInject(R.id.ll_empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.tv_go_shopping)
	private TextView goShoppingText;

	UserCenterActivity userCenter;
	int pageTotal;
	DialogHintTwoButton deleteDialog;
	
	int page = 1;
	private int pageSize=10;
	/**
	 * These two codes tell the favorites callback whether a result replaces the list or extends
	 * it.
	 */
	private final int refreshMode = 0x01;
	private final int loadMoreMode = 0x02;
	int loadMode = refreshMode;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.mall_favorites, null);
		// Sets the root view to the full screen width in pixels, with both dimensions otherwise
		// matching the parent.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.width = screenWidth;
		view.setLayoutParams(layoutParams);

		ViewUtils.inject(this, view);
		
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		goShoppingText.setOnClickListener(this);

		// Starting at page 1 makes each setup load the first page, with the list's refresh header
		// shown.
		page = 1;
		listView.startRefresh();
		loadFavorites();
	}

	@Override
	protected final void handleClick(View v) {

		switch (v.getId()) {
		case R.id.tv_go_shopping:
			// Leaves this screen, then broadcasts "BACK_TO_JINGXUAN" so another part of the app
			// can switch to its own screen.
			userCenter.onBackPressed();
			Intent transferIntent = new Intent("BACK_TO_JINGXUAN");
			userCenter.sendBroadcast(transferIntent);
			break;
		}

	}

	private void loadFavorites() {
		// A progress dialog opens on every load. Page size and page go as strings, for example
		// "10" and "3" on the third page.
		showProgressDialog();
		Logger.info("FavoritesFragment","用户名"+SoftApplication.getInstance().getUserInfo().user_id);
		getNetWorkDate(
				ServerRequestFactory.getInstance().getFavoritesList(
						SoftApplication.getInstance().getUserInfo().user_id,
						SoftApplication.getInstance().getPasswordWithMd5(),
						pageSize + "", page + ""), new FavoritesCallback(this));
	}

	void deleteFavorite(String favoriteId, int position) {
		getNetWorkDate(
				ServerRequestFactory.getInstance().deleteFavorite(
						SoftApplication.getInstance().getUserInfo().user_id,
						SoftApplication.getInstance().getPasswordWithMd5(),
						favoriteId), new FavoriteDeleteCallback(this, position));
	}

	// 刷新收藏列表
	void showFavorites() {
		if (adapter == null) {
			// The adapter is built once on the favorites list. Later results go through setProducts.
			adapter = new FavoritesProductAdapter(userCenter, favorites);
			listView.setAdapter(adapter);
		} else {
			adapter.setProducts(favorites);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		userCenter.setTitie(0, "", "我的收藏", "", -1000);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		userCenter.setTitie(0, "", "我的收藏", "", -1000);
		super.onHiddenChanged(hidden);
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list position is one ahead of the favorites index, so position 1 deletes
		// favorites.get(0). onItemClick keeps the same offset.
		deleteDialog = new DialogHintTwoButton(userCenter,
				R.style.MyDialogNew, new FavoriteDeleteDialogListener(this, position-1),
				"确定删除此收藏商品吗？");

		// 设置点击屏幕不可取消Dialog
		deleteDialog.setCancelable(false);
		deleteDialog.show();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 and an empty list are skipped, so only real product rows open details.
		if (position >= 1 && favorites != null && favorites.size() > 0) {
			String goodsId = favorites.get(position-1).goods_id;
			Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
			intent.putExtra("goods_id", goodsId);
			intent.putExtra("Parent", FavoritesFragment.class.getName());
			startActivity(intent);
		}
	}

	/**
	 * The shared list that showFavorites gives the adapter and that onItemClick indexes into.
	 */
	ArrayList<Product> favorites=new ArrayList<Product>();

	@Override
	public void onRefresh() {
		loadMode = refreshMode;
		// A refresh always restarts from page 1.
		page = 1;
		loadFavorites();
	}

	@Override
	public void onLoadMore() {
		loadMode = loadMoreMode;
		// For example, after pages 1 and 2 are shown, this requests page 3.
		page++;
		loadFavorites();

	}
}
