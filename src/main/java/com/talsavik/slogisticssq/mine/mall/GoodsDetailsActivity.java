/*
 * Shows one goods item's product page in a pull-to-refresh WebView, with a native quantity picker,
 * an add-to-cart button and a buy button. initView loads product_detail.html for the goods_id
 * extra. GoodsWebViewClient then calls loadGoodsStock on each product page, and StockCallback
 * fills in stock, which onClickEvent uses to bound the picker and gate buying. currentUrl, set
 * whenever a page finishes loading, decides whether the back control pops WebView history or
 * closes the screen. Scrolling drives the title fades through ScrollAlphaListener, and a
 * GO_TO_MINE broadcast closes the activity.
 */
package com.talsavik.slogisticssq.mine.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.main.fragment.JingxuanFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.ConfirmOrderFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.FavoritesFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.OrderDetailActivity;
import com.talsavik.slogisticssq.mine.mall.fragment.ShopCarFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.CustomWebView;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodsDetailsActivity extends BaseActivity {

 @ViewInject(R.id.rl_title)
 RelativeLayout titleBar;
 @ViewInject(R.id.tv_title)
 TextView titleView;
 @ViewInject(R.id.iv_right)
 ImageView rightIcon;
 @ViewInject(R.id.iv_right1)
 ImageView secondRightIcon;
 @ViewInject(R.id.ll_left)
 private LinearLayout leftContainer;
 @ViewInject(R.id.ll_title_right)
 LinearLayout rightContainer;
 @ViewInject(R.id.ll_title_right1)
 LinearLayout secondRightContainer;
 Context context;
 CustomWebView webView;
 PullToRefreshWebView pullToRefresh;
 @ViewInject(R.id.iv_title_left)
 ImageView leftIcon;
 @ViewInject(R.id.iv_title_bg)
 ImageView titleBackground;
 @ViewInject(R.id.main_shopgroup)
 private LinearLayout shopGroup;
 @ViewInject(R.id.tv_goods_num)
 TextView goodsNumText;
 @ViewInject(R.id.bt_plus)
 Button plusButton;
 @ViewInject(R.id.bt_minus)
 Button minusButton;
 @ViewInject(R.id.bt_addto_shopcar)
 private Button addToCartButton;
 @ViewInject(R.id.bt_buy)
 private Button buyButton;

 /**
  * Site root, read once at construction. The product, login and home URLs are built by appending
  * paths that begin without a slash.
  */
 String baseUrl = SoftApplication.softApplication.getAppInfo().wapAddress;
 String goodsId = "";
 /**
  * Quantity chosen in the picker. loadGoodsStock resets it to 1, and the plus and minus handlers
  * keep it between 1 and stock.
  */
 int goodsCount = 0;
 /**
  * Units available, 0 until StockCallback parses the server value. Buying needs stock above 0 and
  * goodsCount no more than stock.
  */
 int stock = 0;
 private boolean shopGroupVisible = false;
 /**
  * The first product URL built in initView, compared with currentUrl by the left title button.
  */
 private String productUrl = null;
 /**
  * Last URL whose load finished, written by GoodsWebViewClient.onPageFinished. It is null until
  * the first page finishes.
  */
 String currentUrl = null;
 /**
  * Class name of the opening screen, taken from the Parent extra; it selects what the second right
  * title button does.
  */
 private String parentName = "";
 /**
  * Title alpha in the range 0..255. It starts at 0 so the title bar is transparent, is written by
  * ScrollAlphaListener and is reapplied in onResume.
  */
 int titleAlpha = 0;

 /**
  * Icon alpha, starting fully opaque and kept within 0..255 by ScrollAlphaListener.
  */
 int iconAlpha = 255;

 /**
  * Display height in pixels, used as the divisor in ScrollAlphaListener's fade formulas.
  */
 int screenHeight = 0;

 private final int titleFadeDistance = 550;
 private final int iconFadeDistance = 1100;

 @Override
 public void setContentLayout() {
  setContentView(R.layout.activity_goods_details);
  ViewUtils.inject(this);
 }

 @Override
 public void dealLogicBeforeInitView() {
  // Keep this paired with the unregisterReceiver call in onDestroy, because unregistering a
  // receiver that was never registered throws IllegalArgumentException.
  IntentFilter filter = new IntentFilter("GO_TO_MINE");
  registerReceiver(finishReceiver, filter);
 }

 @Override
 protected void onDestroy() {
  unregisterReceiver(finishReceiver);
  super.onDestroy();
 }

 /**
  * Created together with the instance, so it already exists when dealLogicBeforeInitView registers
  * it.
  */
 private BroadcastReceiver finishReceiver = new FinishReceiver(this);

 @Override
 public void initView() {
  context = GoodsDetailsActivity.this;
  Intent intent = getIntent();
  parentName = intent.getStringExtra("Parent");
  String goods_id = intent.getStringExtra("goods_id");
  // For goods_id 42 this gives baseUrl followed by wap/tmpl/product_detail.html?goods_id=42.
  String url = baseUrl + "wap/tmpl/product_detail.html?goods_id="
    + goods_id;
  pullToRefresh = (PullToRefreshWebView) findViewById(R.id.webview);
  webView = (CustomWebView) pullToRefresh.getRefreshableView();
  // A local of type WebView pointing at the same CustomWebView as the field.
  WebView webView = this.webView;

  WebSettings webSettings = webView.getSettings();
  // JavaScript is enabled for the wap pages, and scripts may open windows without a user gesture.
  webSettings.setJavaScriptEnabled(true);
  webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
  webView.loadUrl(url);
  webView.setWebViewClient(new GoodsWebViewClient(this));
  webView.setOnKeyListener(new BackKeyListener(this, webView));
  productUrl = url;
  currentUrl = null;

  titleView.setText("商品详情");
  leftContainer.setOnClickListener(this);
  rightContainer.setOnClickListener(this);
  secondRightContainer.setOnClickListener(this);
  plusButton.setOnClickListener(this);
  minusButton.setOnClickListener(this);
  addToCartButton.setOnClickListener(this);
  buyButton.setOnClickListener(this);
  // Set before the scroll listener is attached, so the listener always divides by the real display
  // height.
  screenHeight = getWindowManager().getDefaultDisplay().getHeight();
  this.webView.setOnCustomScroolChangeListener(new ScrollAlphaListener(
    this));
 }

 @Override
 public void dealLogicAfterInitView() {

 }

 @Override
 public void onClickEvent(View v) {
  switch (v.getId()) {
  case R.id.bt_minus:
   // Lowers the count only while it is above 1. For example, 3 to 2 keeps minus enabled, and 2 to
   // 1 disables it. Plus is re-enabled because the count is now below stock.
   if (goodsCount > 1) {
    goodsCount--;
    if (goodsCount <= 1) {
     minusButton.setEnabled(false);
    }
    plusButton.setEnabled(true);
    goodsNumText.setText(goodsCount + "");
   }
   break;
  case R.id.bt_plus:
   // Mirror of minus. With stock 3, going from 2 to 3 disables plus, and further taps are ignored
   // by the guard.
   if (goodsCount < stock) {
    goodsCount++;
    if (goodsCount >= stock) {
     plusButton.setEnabled(false);
    }
    minusButton.setEnabled(true);
    goodsNumText.setText(goodsCount + "");
   }
   break;
  case R.id.bt_addto_shopcar:
   // A user who is not logged in is sent to LoginActivity and no request is made.
   if (SoftApplication.getInstance().getUserInfo() == null) {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
   } else {
    showProgressDialog();
    // The count is sent as a string together with the user id and the MD5 password;
    // AddToCartCallback dismisses the dialog.
    getNetWorkDate(ServerRequestFactory.getInstance()
      .addToCart(
        SoftApplication.getInstance().getUserInfo().user_id,
        SoftApplication.getInstance().getPasswordWithMd5(),
        goodsId, goodsCount + ""), new AddToCartCallback(this));
   }
   break;
  case R.id.bt_buy:
   // Buying needs at least one unit in stock and a count no larger than it. Otherwise the
   // out-of-stock toast is shown.
   if (goodsCount <= stock && stock > 0) {
    if (SoftApplication.getInstance().getUserInfo() == null) {
     Intent loginIntent = new Intent(this, LoginActivity.class);
     startActivity(loginIntent);
    } else {
     Intent intent = new Intent(this, UserCenterActivity.class);
     StringBuffer sb = new StringBuffer();
     // The cart id has the form goods|count followed by a comma, so goodsId 42 with count 3 gives
     // 42|3,. It is passed as CART_ID, with an empty IFCART, to the order confirmation fragment.
     String cart_id = goodsId + "|" + goodsCount + ",";
     sb.append(cart_id);
     intent.putExtra("target_fragment",
       ConfirmOrderFragment.class.getName());
     intent.putExtra("IFCART", "");
     intent.putExtra("CART_ID", sb.toString());
     startActivity(intent);
    }
   } else {
    showToast("库存不足");
   }
   break;
  case R.id.ll_left:
   // On the first product page the screen closes; on any later page the WebView goes back one step
   // instead.
   if (currentUrl != null && currentUrl.equals(productUrl)) {
    finish();
   } else {
    webView.goBack();
   }

   break;
  case R.id.ll_title_right:
   // This activity's own FinishReceiver also gets this broadcast, so sending it closes this
   // screen.
   Intent goToMineIntent = new Intent("GO_TO_MINE");
   sendBroadcast(goToMineIntent);
   break;
  case R.id.ll_title_right1:
   // Opened from the cart, the button just returns there. From favorites, featured or order detail
   // it opens the cart in UserCenterActivity, after a login check. For any other parent it does
   // nothing.
   if (parentName.equals(ShopCarFragment.class.getName())) {
    finish();
   } else if (parentName.equals(FavoritesFragment.class.getName())
     || parentName.equals(JingxuanFragment.class.getName())
     || parentName.equals(OrderDetailActivity.class.getName())) {
    if (SoftApplication.getInstance().getUserInfo() == null) {
     Intent loginIntent = new Intent(this, LoginActivity.class);
     startActivity(loginIntent);
    } else {
     Intent intent = new Intent(this, UserCenterActivity.class);
     intent.putExtra("target_fragment",
       ShopCarFragment.class.getName());
     startActivity(intent);
    }
   }
   break;
  default:
   break;
  }
 }

 // Shows the title bar with the given text and its right-hand buttons.
 final void showTitle(String title) {
  setShopGroupVisible(true);
  titleBar.setVisibility(View.VISIBLE);
  titleView.setText(title);
  rightContainer.setVisibility(View.VISIBLE);
  secondRightContainer.setVisibility(View.VISIBLE);
 }

 // Reads goods_id from the url, resets the count and requests the stock.
 final void loadGoodsStock(String url) {
  String id = null;
  if (url != null && url.length() > 0) {
   // Example: "...product_detail.html?goods_id=42" splits into the path and "goods_id=42", which
   // yields id 42. Only a piece that starts with goods_id= can match.
   String[] paras = url.split("\\?");
   if (paras != null) {
    for (String oneParam : paras) {
     if (oneParam.startsWith("goods_id=")) {
      id = oneParam.replaceAll("goods_id=", "");
      Logger.debug("GoodsDetailsActivity", "goods_id=" + id);
      break;
     }
    }
   }
  }
  // If no piece matched, goodsId becomes null and is sent as is to the stock request.
  goodsId = id;
  // Each product page resets the picker to 1 with minus disabled. Stock stays 0 until
  // StockCallback answers.
  goodsCount = 1;
  stock = 0;
  minusButton.setEnabled(false);
  plusButton.setEnabled(true);
  goodsNumText.setText(goodsCount + "");
  showProgressDialog();
  getNetWorkDate(ServerRequestFactory.getInstance()
    .getGoodsStorage(goodsId), new StockCallback(this));
 }

 final void setShopGroupVisible(boolean visible) {
  if (visible) {
   shopGroup.setVisibility(View.GONE);
   shopGroupVisible = false;
  } else {
   shopGroup.setVisibility(View.VISIBLE);
   shopGroupVisible = true;
  }
 }

 @Override
 public void onResume() {
  // Reapplies the saved fades, so returning from another screen keeps the title and icons as they
  // were at the current scroll.
  getWindow().setSoftInputMode(
    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
      | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  titleBackground.getBackground().setAlpha(titleAlpha);
  titleView.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
  rightIcon.getBackground().setAlpha(iconAlpha);
  secondRightIcon.getBackground().setAlpha(iconAlpha);
  leftIcon.getBackground().setAlpha(iconAlpha);
  super.onResume();
 }
}
