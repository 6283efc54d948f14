/*
 * Builds the confirm-order screen inside UserCenterActivity and moves checkout along through
 * chained server requests. initData asks for the default address first, doSubmit fetches the order
 * data (buy step 1), getFreight prices delivery for an address, and submitOrder sends buy step 2.
 * Each reply goes to a separate callback class built with this fragment, and that class reaches
 * the package-private fields and methods here. pickVoucher and calculatorTotalPrice keep the
 * payable amount in step with the vouchers chosen per store. The payment methods each send one
 * request for the given order ids.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.mall.adapter.ConfirmOrderAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单：收货地址、各店铺的商品、代金券、买家留言、运费和应付金额，提交后选择支付方式
 */
public class ConfirmOrderFragment extends BaseFragment {

	@ViewInject(R.id.rl_address)
	private RelativeLayout addressLayout;
	@ViewInject(R.id.ll_has_no_address)
	LinearLayout noAddressLayout;
	@ViewInject(R.id.ll_has_default)
	LinearLayout hasDefaultAddressLayout;
	@ViewInject(R.id.tv_consignee)
	TextView consigneeText;
	@ViewInject(R.id.tv_telephone)
	TextView telephoneText;
	@ViewInject(R.id.tv_address)
	TextView addressText;
	@ViewInject(R.id.lv_store)
	ListView storeListView;
	@ViewInject(R.id.tv_total_money)
	TextView totalMoneyText;
	@ViewInject(R.id.tv_delivery_money)
	TextView deliveryMoneyText;
	@ViewInject(R.id.tv_should_pay)
	TextView shouldPayText;
	@ViewInject(R.id.tv_checkout)
	private TextView submitButton;

	/**
	 * Host activity, obtained by a cast in initData, so this fragment must be shown inside
	 * UserCenterActivity; it also supplies the title bar, the dialog context and openFragment
	 * navigation.
	 */
	UserCenterActivity userCenter;
	/** 是否来自购物车："1"购物车，""立即购买 */
	private String ifcart;
	/** 购物车：cart_id|数量, 立即购买：goods_id|数量, */
	private String cartId;
	/**
	 * Stays null until the order data arrives; submitOrder ignores taps while it is null, and both
	 * calculatorTotalPrice and submitOrder walk it to gather each store's chosen voucher.
	 */
	List<ConfirmOrderResponse.StoreBuy> storeBuys;
	ConfirmOrderAdapter storeAdapter;
	BigDecimal totalMoney = new BigDecimal(0);
	/**
	 * Sum of the chosen vouchers; calculatorTotalPrice resets it and rebuilds it from storeBuys on
	 * every call, so no earlier value carries over.
	 */
	BigDecimal voucherMoney = new BigDecimal(0);
	BigDecimal discountMoney = new BigDecimal(0);
	BigDecimal payableMoney = new BigDecimal(0);
	/** buy_step1返回的freight_hash，计算运费时使用 */
	String orderId;
	String addressId;
	/**
	 * Shipping charge as text; calculatorTotalPrice adds it only when it is not blank, so until
	 * freight is known the payable amount excludes shipping.
	 */
	String freight;
	ChoosePayDialog payDialog;
	Handler handler = new AlipayResultHandler(this);
	/** 代金券选择对话框 */
	AlertDialog districtDialog;
	/**
	 * Registered in initData and unregistered in onDestroy; the pair must stay balanced, since
	 * unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver saveAddressReceiver = new SaveAddressReceiver(this);

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activiy_confirm_order, null);
		// Fills the @ViewInject fields from the inflated view; initData uses them, so this must
		// run first.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		// The caller must supply the arguments; these two values are sent unchanged with both buy
		// step 1 and buy step 2.
		ifcart = getArguments().getString("IFCART");
		cartId = getArguments().getString("CART_ID");
		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// 选择或新增收货地址后更新地址和运费
		getActivity().registerReceiver(saveAddressReceiver, new IntentFilter("save_use_address"));
		// 先取默认地址，再取订单数据
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getDefaultAddress(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5()), new ConfirmAddressCallback(this));
	}

	/**
	 * 获取订单数据(buy_step1)
	 */
	void doSubmit() {
		// Sends ifcart and cartId as given; ConfirmOrderCallback receives the per-store buy data.
		getNetWorkDate(ServerRequestFactory.getInstance().buyStep1(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), ifcart, cartId), new ConfirmOrderCallback(this));
	}

	/**
	 * 计算运费
	 */
	void getFreight(String freightHash, String addressId) {
		// freightHash is the value kept in orderId from buy step 1, paired with the address id;
		// FreightCallback receives the result.
		getNetWorkDate(ServerRequestFactory.getInstance().buyFreight(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), freightHash, addressId), new FreightCallback(this));
	}

	/**
	 * 使用选择的收货地址
	 */
	void saveDefaultAddressToBuy(String addressId) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getAddressInfo(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), addressId), new DefaultAddressCallback(this, addressId));
	}

	void resetVoucherMoney() {
		voucherMoney = new BigDecimal(0);
	}

	/**
	 * 弹出店铺的代金券列表
	 */
	void pickVoucher(ConfirmOrderResponse.StoreBuy storeBuy) {
		List<ConfirmOrderResponse.Voucher> vouchers = storeBuy.store_voucher_list;
		String[] names = new String[vouchers.size()];
		for (int i = 0; i < vouchers.size(); i++) {
			// Each label is the face value followed by 元代金券, e.g. a voucher_price of 10 gives
			// 10元代金券; list position i matches vouchers.get(i).
			names[i] = vouchers.get(i).voucher_price + "元代金券";
		}
		districtDialog = new AlertDialog.Builder(userCenter).create();
		// Skipped when the activity is finishing, as a dialog cannot attach to a window that is
		// going away.
		if (!userCenter.isFinishing()) {
			districtDialog.show();
		}
		// Content is replaced after show(), because an AlertDialog installs its own layout when
		// first shown and would overwrite an earlier setContentView.
		districtDialog.getWindow().setContentView(R.layout.choose_district);
		ListView listView = (ListView) districtDialog.getWindow().findViewById(R.id.lv_district);
		listView.setAdapter(new ArrayAdapter<String>(userCenter, android.R.layout.simple_list_item_1, names));
		// The listener gets the same vouchers list, so the tapped position maps straight to the
		// voucher for storeBuy.
		listView.setOnItemClickListener(new VoucherItemClickListener(this, storeBuy, vouchers));
	}

	/**
	 * 重新计算应付金额：商品总额 - 代金券 - 满减 + 运费
	 */
	void calculatorTotalPrice() {
		// Worked example: totalMoney 100.00, vouchers 10 and 5, discountMoney 0 and freight 6.00
		// give 100.00 - 15 - 0 + 6.00 = 91.00, shown as ¥91.00; BigDecimal keeps the larger scale,
		// so nothing is rounded.
		voucherMoney = new BigDecimal(0);
		for (ConfirmOrderResponse.StoreBuy item : storeBuys) {
			if (item.voucher != null) {
				voucherMoney = voucherMoney.add(new BigDecimal(item.voucher.voucher_price));
			}
		}
		payableMoney = totalMoney.subtract(voucherMoney).subtract(discountMoney);
		if (TextUtil.isNotBlank(freight)) {
			payableMoney = payableMoney.add(new BigDecimal(freight));
		}
		shouldPayText.setText("¥" + payableMoney.toString());
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Taps before the order data has loaded are ignored without a message.
		if (storeBuys == null) {
			return;
		}
		if (TextUtil.isBlank(addressId)) {
			showToast("请选择收货地址");
			return;
		}
		// 代金券：voucher_id|store_id|面额,
		StringBuffer voucher = new StringBuffer();
		// Example: voucher 12 in store 3 worth 10 adds 12|3|10, and the trailing comma is kept;
		// with no vouchers chosen the string stays empty.
		for (ConfirmOrderResponse.StoreBuy item : storeBuys) {
			if (item.voucher != null) {
				voucher.append(item.voucher.voucher_id).append("|").append(item.store_id).append("|")
						.append(item.voucher.voucher_price).append(",");
			}
		}
		showProgressDialog();
		// The whole storeBuys list goes along with the request; SubmitOrderCallback handles the
		// reply.
		getNetWorkDate(ServerRequestFactory.getInstance().buyStep2(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), ifcart, cartId, addressId, voucher.toString(), storeBuys),
				new SubmitOrderCallback(this));
	}

	/**
	 * 弹出选择支付方式对话框
	 */
	void showPayTypeDialog(String orderIds) {
		payDialog = new ChoosePayDialog(getActivity(), R.style.MyDialogCorner, new PayDialogClickListener(this, orderIds));
		// Not cancelable, so the back key and outside taps leave it open.
		payDialog.setCancelable(false);
		payDialog.show();
	}

	/**
	 * 微信支付
	 */
	void weixinPayOrder(String orderIds) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().buyWxStep1(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderIds), new WeixinPayCallback(this));
	}

	/**
	 * 不经支付宝直接完成订单
	 */
	void alipayOrder(String orderIds, String paymentCode) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().finishOrder(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderIds, paymentCode), new AlipayOrderSubmitCallback(this));
	}

	/**
	 * 支付宝支付
	 */
	void submitAlipay(String orderIds) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().buyAlipayStep1(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderIds), new AlipayPayCallback2(this));
	}

	void clearPayDialog() {
		payDialog = null;
	}

	/**
	 * 按子项计算ListView的高度
	 */
	static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Measures every row with measure(0, 0), which leaves the size unspecified in both
		// directions, then fixes the list height to the sum plus dividers. Example: three 100px
		// rows with a 2px divider give 300 + 2 × 2 = 304. OrderDetailActivity uses this too.
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address:
			// 选择收货地址
			Bundle bundle = new Bundle();
			bundle.putString("addressId", addressId);
			// Passes the current addressId, which is still null before any address is chosen.
			userCenter.openFragment(ChooseAddressFragment.class.getName(), true, bundle);
			break;
		case R.id.tv_checkout:
			submitOrder();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// The title is set again on resume and on each hide or show change, so it is restored
		// whenever the fragment comes back into view.
		userCenter.setTitie(0, "", "确认订单", "", -1000);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		userCenter.setTitie(0, "", "确认订单", "", -1000);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(saveAddressReceiver);
	}

	/**
	 * 点击店铺代金券时回调
	 */
	public interface StoreBuySelectionListener {
		void onStoreBuySelected(ConfirmOrderResponse.StoreBuy storeBuy);
	}
}
