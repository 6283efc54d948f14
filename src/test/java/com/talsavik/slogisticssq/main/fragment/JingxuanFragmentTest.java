package com.talsavik.slogisticssq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.main.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall tab: its search field and the menu of its title bar. */
@RunWith(RobolectricTestRunner.class)
public class JingxuanFragmentTest extends AppTestSupport {

	/** The mall tab as the main screen shows it first. */
	private static JingxuanFragment mallTab() {
		PreferenceHelper.putString("community_id", "1001");
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return JingxuanFragment.jingxuanfragment;
	}

	/** Types the words into the search field and presses the keyboard's search key. */
	private static String search(JingxuanFragment mall, String words) {
		EditText field = (EditText) mall.getView().findViewById(R.id.et_jingxuan_search);
		field.setText(words);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return shadowOf(mall.webView).getLastLoadedUrl();
	}

	@Test
	public void aSearchListsTheGoodsWhoseNameHoldsTheWord() throws Exception {
		JingxuanFragment mall = mallTab();
		String url = search(mall, "5kg");
		assertEquals(mall.wapHome + "wap/tmpl/product_list.html?keyword=5kg", url);

		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertEquals(page, 2, page.split("product_detail.html\\?goods_id=").length - 1);
		assertTrue(page, page.contains("goods_id=102\">金龙鱼大米 5kg"));
		assertTrue(page, page.contains("goods_id=201\">烟台红富士苹果 2.5kg"));
	}

	@Test
	public void aBlankSearchLoadsTheShopsHome() throws Exception {
		JingxuanFragment mall = mallTab();
		assertEquals(mall.wapHome + "wap/", search(mall, " "));
	}

	@Test
	public void theTitleBarIconOpensTheMenu() throws Exception {
		JingxuanFragment mall = mallTab();
		WebView web = mall.webView;
		String list = search(mall, "5kg");
		// the product list is a sub-page: the title bar with its icon takes the search field's place
		shadowOf(web).getWebViewClient().onPageStarted(web, list, null);
		assertTrue(mall.getView().findViewById(R.id.iv_right).isShown());

		mall.getView().findViewById(R.id.ll_title_right).performClick();
		PopupWindow menu = shadowOf(SoftApplication.softApplication).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.tv_classify).performClick();
		assertEquals(mall.wapHome + "wap/tmpl/product_categroy.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theBackArrowOnTheFirstRecordedPageStaysOnIt() throws Exception {
		JingxuanFragment mall = mallTab();
		WebView web = mall.webView;
		String list = search(mall, "5kg");
		// the product list is the only page of the history: there is no page to go back to
		shadowOf(web).getWebViewClient().onPageStarted(web, list, null);
		mall.getView().findViewById(R.id.ll_left).performClick();
		assertEquals(list, shadowOf(web).getLastLoadedUrl());
	}
}
