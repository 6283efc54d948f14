/*
 * Shows the shopping cart as a list of stores with their products, plus a second list of disabled
 * products, and sends the user's edits to the server. initData sets up the click listeners and
 * calls loadCart. Each request is given a callback object that holds this fragment. storeList and
 * productList are not filled in this class; refreshStoreList, refreshProductList and
 * handleIfEmptyCart rebuild the views from them. Selection lives in each product's checkStatus
 * flag, which getCheckedCartIds and the checkout branch read to build the id strings.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.mine.mall.adapter.DisabledCartAdapter;
import com.talsavik.slogisticssq.mine.mall.adapter.StoreAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;
import com.talsavik.slogisticssq.mine.mall.view.ElasticScrollView;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.widget.CustomListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 购物车界面
 */
public class ShopCarFragment extends BaseFragment {

	/**
	 * 购物车列表事件回调
	 */
	public interface CartActionListener {
		/** 商品数量改变 */
		void onCheckoutIds(String cartId, String quantity);

		/** 点击商品，打开商品详情(参数为goods_id) */
		void onDeleteIds(String goodsId);

		/** 选中状态改变 */
		void onCartChanged();

		/** 数量改变后重算合计 */
		void onClearDisabled();
	}

	@ViewInject(R.id.ps_refresh_root)
	ElasticScrollView refreshLayout;
	@ViewInject(R.id.lv_store)
	private CustomListView storeListView;
	@ViewInject(R.id.clv_disable)
	private CustomListView disabledListView;
	@ViewInject(R.id.iv_clear_disable)
	private ImageView clearDisabledButton;
	@ViewInject(R.id.cb_check_all)
	CheckBox checkAllBox;
	@ViewInject(R.id.tv_sum)
	TextView totalText;
	@ViewInject(R.id.tv_transfer_favorites)
	private TextView favoritesButton;
	@ViewInject(R.id.tv_checkout)
	private TextView checkoutButton;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.ll_empty)
	private LinearLayout emptyLayout;
	@ViewInject(R.id.tv_go_home)
	private TextView goHomeButton;
	@ViewInject(R.id.tv_go_favorites)
	private TextView goFavoritesButton;

	/**
	 * Cast from the host activity in initData, so this fragment has to be hosted by
	 * UserCenterActivity. Opening pages, dialogs and broadcasts all go through it.
	 */
	UserCenterActivity userCenter;

	/**
	 * Stores with their products, and the disabled products; either list may be null before the
	 * first load.
	 */
	List<CartResponse.Store> storeList;
	List<CartResponse.Product> productList;
	/**
	 * Each adapter is created on the first refresh and reused after that, with only its data
	 * swapped.
	 */
	StoreAdapter storeAdapter;
	DisabledCartAdapter disabledAdapter;
	BigDecimal totalPrice = new BigDecimal(0);
	String cartCount;

	/**
	 * Kept while the dialog is shown; onDeleteDialogDismissed and onClearDialogDismissed set them
	 * back to null.
	 */
	DialogHintTwoButton deleteDialog;
	DialogHintTwoButton clearDialog;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.mall_cart, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		// All six views use this fragment as their click listener, and handleClick switches on
		// their ids.
		checkAllBox.setOnClickListener(this);
		favoritesButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		clearDisabledButton.setOnClickListener(this);
		goHomeButton.setOnClickListener(this);
		goFavoritesButton.setOnClickListener(this);
		// The empty page stays hidden until handleIfEmptyCart shows it.
		emptyLayout.setVisibility(View.GONE);
		loadCart();
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.cb_check_all:
			// Before the first refreshStoreList creates the adapter, toggling the box changes
			// nothing in the list.
			if (storeAdapter != null) {
				if (checkAllBox.isChecked()) {
					storeAdapter.checkAll();
				} else {
					storeAdapter.checkNo();
				}
			}
			break;
		case R.id.tv_transfer_favorites:
			StringBuffer favoriteIds = getCheckedCartIds();
			if (favoriteIds.length() == 0) {
				showToast("请选择商品");
				return;
			}
			// Drops the trailing comma, so for checked cart ids 12 and 15 the string "12,15,"
			// becomes "12,15".
			favoriteIds.delete(favoriteIds.length() - 1, favoriteIds.length());
			getNetWorkDate(ServerRequestFactory.getInstance().batchFavorite(
					SoftApplication.getInstance().getUserInfo().user_id,
					SoftApplication.getInstance().getPasswordWithMd5(),
					favoriteIds.toString()), new ShopCarFavoriteCallback(this));
			break;
		case R.id.tv_checkout:
			// 选中商品按 cart_id|数量, 拼接后提交订单
			StringBuffer cartIds = new StringBuffer();
			// Here each entry keeps its trailing comma: product 12 with 2 pieces and product 15
			// with 1 piece give "12|2,15|1,", which goes to the order page under CART_ID with
			// IFCART set to "1".
			for (CartResponse.Store store : storeList) {
				for (CartResponse.Product product : store.product_list) {
					if (product.checkStatus) {
						cartIds.append(product.cart_id + "|" + product.goods_num + ",");
					}
				}
			}
			if (cartIds.length() == 0) {
				showToast("请选择商品");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("IFCART", "1");
			bundle.putString("CART_ID", cartIds.toString());
			userCenter.openFragment(ConfirmOrderFragment.class.getName(), true, bundle);
			break;
		case R.id.iv_clear_disable:
			// setCancelable(false) stops the back key and outside touches from closing the dialog,
			// so only its buttons, handled by the listener, end it.
			clearDialog = new DialogHintTwoButton(userCenter, R.style.MyDialogNew,
					new ShopCarClearDialogListener(this), "确定清空失效商品吗？");
			clearDialog.setCancelable(false);
			clearDialog.show();
			break;
		case R.id.tv_go_home:
			// Leaves the cart page first, then sends the BACK_TO_JINGXUAN broadcast.
			userCenter.onBackPressed();
			userCenter.sendBroadcast(new Intent("BACK_TO_JINGXUAN"));
			break;
		case R.id.tv_go_favorites:
			userCenter.openFragment(FavoritesFragment.class.getName(), true, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 右上角“删除”：删除选中的商品
	 */
	@Override
	public void onRightClick() {
		// Uses the same id builder as favorites, but the string handed to the delete dialog's
		// listener still ends with a comma.
		StringBuffer cartIds = getCheckedCartIds();
		if (cartIds.length() == 0) {
			showToast("请选择要删除的商品");
			return;
		}
		deleteDialog = new DialogHintTwoButton(userCenter, R.style.MyDialogNew,
				new ShopCarBatchDeleteDialogListener(this, cartIds), "确定删除选中的商品吗？");
		deleteDialog.setCancelable(false);
		deleteDialog.show();
	}

	// 选中商品的cart_id，每个后面跟一个逗号
	private StringBuffer getCheckedCartIds() {
		StringBuffer cartIds = new StringBuffer();
		// While storeList is null the result stays empty, and the callers treat that as nothing
		// selected.
		if (storeList != null) {
			for (CartResponse.Store store : storeList) {
				for (CartResponse.Product product : store.product_list) {
					if (product.checkStatus) {
						cartIds.append(product.cart_id + ",");
					}
				}
			}
		}
		return cartIds;
	}

	/**
	 * This request and every other one here sends the logged-in user's id and MD5 password from
	 * SoftApplication.
	 */
	void loadCart() {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getCartList(
				SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5()), new ShopCarRefreshCallback(this));
	}

	/**
	 * Sends the new quantity for one cart id. Unlike loadCart, it shows no progress dialog.
	 */
	void setCheckStatus(String cartId, String quantity) {
		getNetWorkDate(ServerRequestFactory.getInstance().editCartQuantity(
				SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), cartId, quantity),
				new ShopCarMessageHintCallback(this));
	}

	/**
	 * cartIds is the comma-separated id string built by getCheckedCartIds, and the reply goes to
	 * ShopCarDeleteCallback.
	 */
	void deleteCartRequest(String cartIds) {
		getNetWorkDate(ServerRequestFactory.getInstance().deleteCart(
				SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), cartIds),
				new ShopCarDeleteCallback(this));
	}

	/**
	 * Asks the server to remove every disabled product; ShopCarReloadCallback handles the reply.
	 */
	void clearCartRequest() {
		getNetWorkDate(ServerRequestFactory.getInstance().clearDisabledCart(
				SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5()), new ShopCarReloadCallback(this));
	}

	void onDeleteDialogDismissed() {
		deleteDialog = null;
	}

	void onClearDialogDismissed() {
		clearDialog = null;
	}

	// 购物车为空时显示空页面
	void handleIfEmptyCart() {
		// The empty page appears only when both lists are null or empty. A cart holding only
		// disabled products still shows the lists and the bottom bar.
		if ((storeList == null || storeList.size() == 0)
				&& (productList == null || productList.size() == 0)) {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	void refreshStoreList() {
		// The first call builds the adapter with a ShopCarActionListener for row events; later
		// calls pass it the new list and redraw.
		if (storeAdapter == null) {
			storeAdapter = new StoreAdapter(userCenter, storeList, new ShopCarActionListener(this));
			storeListView.setAdapter(storeAdapter);
		} else {
			storeAdapter.setCart_list(storeList);
			storeAdapter.notifyDataSetChanged();
		}
	}

	void refreshProductList() {
		// The clear button and the disabled list are hidden when nothing is disabled, but the
		// adapter is still created or updated, even with a null list.
		if (productList != null && productList.size() > 0) {
			clearDisabledButton.setVisibility(View.VISIBLE);
			disabledListView.setVisibility(View.VISIBLE);
		} else {
			clearDisabledButton.setVisibility(View.GONE);
			disabledListView.setVisibility(View.GONE);
		}
		if (disabledAdapter == null) {
			disabledAdapter = new DisabledCartAdapter(userCenter, productList);
			disabledListView.setAdapter(disabledAdapter);
		} else {
			disabledAdapter.setProducts(productList);
			disabledAdapter.notifyDataSetChanged();
		}
	}

	static String getCurrentTime() {
		// Formats the current local time as month-day hour:minute on a 24-hour clock, two digits
		// each.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	@Override
	public void onResume() {
		// The title bar is set again on resume and on every hidden-state change, so it is restored
		// when the cart comes back into view.
		userCenter.setTitie(0, "", "购物车", "删除", -1000);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		userCenter.setTitie(0, "", "购物车", "删除", -1000);
		super.onHiddenChanged(hidden);
	}
}
