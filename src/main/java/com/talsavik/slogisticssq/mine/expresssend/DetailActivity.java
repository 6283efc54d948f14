/*
 * Full-screen page that loads the URL passed in the intent extra named by EXTRA_CODE into a
 * WebView. It shows a fixed title, hides the right-hand title button and uses the left one to
 * close the page. JavaScript and built-in zoom are enabled, and link taps are kept in the same
 * view through DetailWebViewClient.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DetailActivity extends BaseActivity {

	public static String EXTRA_CODE = "url";

	@ViewInject(R.id.wv_web)
	private WebView webView; // Web视图

	private String url;

	@ViewInject(R.id.tv_left)
	public TextView tv_left;// 左侧返回

	@ViewInject(R.id.iv_title_left)
	public ImageView iv_left;

	@ViewInject(R.id.ll_left)
	public LinearLayout ll_left;

	@ViewInject(R.id.tv_title)
	public TextView tv_title;// 抬头的名称显示

	@ViewInject(R.id.tv_right)
	public TextView tv_right;

	@ViewInject(R.id.iv_right)
	public ImageView iv_right;

	@ViewInject(R.id.ll_title_right)
	public LinearLayout ll_right;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_detai);
		// Fills the @ViewInject fields from the layout just set, so it must come after
		// setContentView or every injected view would be null.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView reads url, so it must be set before that. A missing extra leaves url null,
		// which initView treats as nothing to load.
		url = getIntent().getStringExtra(EXTRA_CODE);
	}

	@Override
	public void initView() {
		tv_title.setText("云柜");
		ll_right.setVisibility(android.view.View.INVISIBLE);
		ll_left.setOnClickListener(this);
        if(null!=url){
            this.webView.loadUrl(this.url);
            // 设置Web视图
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            // Keeps link taps inside this WebView instead of handing them to another app.
            this.webView.setWebViewClient(new DetailWebViewClient(DetailActivity.this));
        }

	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		default:
			break;
		}
	}


}
