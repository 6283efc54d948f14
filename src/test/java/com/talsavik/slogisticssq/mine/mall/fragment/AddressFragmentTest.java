/*
 * One end-to-end test of delivery addresses for USER. It deletes the user's server addresses
 * through the shop API and picks a home community that has terminals. It then adds an address
 * through the self-pick chain, edits it, and deletes it. After each step it checks the list screen
 * and, at the end, the server. All screens are fragments stacked in one UserCenterActivity, so
 * each new screen is found by waiting until it is on top. `ask` sends a request through a
 * fragment's own network path and blocks until its callback fires.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.main.bean.District;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses, opened from the Mine tab's ll_my_chest. */
@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest extends AppTestSupport {

	/** The user's own district (users.json boroughCode). */
	private static final String DISTRICT = "110105";

	/** The server's answer to one of the app's requests, sent as the screen sends it. */
	private static Object ask(BaseFragment screen, RequestInfo request) throws Exception {
		final Object[] answer = new Object[1];
		// The lambda can only write to an effectively final local, so a one-slot array takes the
		// answer; a null result is not told apart from no answer yet.
		screen.getNetWorkDate(request, (HttpRequestTask.ResponseCallback<Object>) (result, body) -> answer[0] = result);
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	/** The user lives in a community of the district that has pickup terminals (as the start chooses one). */
	private static void chooseHomeCommunity(BaseFragment screen) throws Exception {
		// Lists the communities of DISTRICT, then asks each one in turn for terminals, stopping at
		// the first that has at least one.
		List<District.Community> communities = ((CommunityResponse) ask(screen, ServerRequestFactory.getInstance()
				.getCommunityList(USER, DISTRICT))).communityList;
		for (District.Community community : communities) {
			List<TerminalResponse.Terminal> terminals = ((TerminalResponse) ask(screen, ServerRequestFactory.getInstance()
					.getTerminalCommunity(USER, community.id))).terminals;
			if (terminals != null && terminals.size() > 0) {
				// The id goes into the application-wide comtyId field, and this happens before the
				// add screen opens.
				SoftApplication.softApplication.comtyId = community.id;
				return;
			}
		}
		// Fails the test when no community of the district has a terminal.
		throw new AssertionError("no community with terminals in " + DISTRICT);
	}

	/** Taps the entry with this text in the open picker dialog. */
	private static void pick(ListView picker, String text) {
		for (int i = 0; i < picker.getAdapter().getCount(); i++) {
			// A null text taps whatever entry comes first (position 0); no row view is passed to
			// the click.
			if (text == null || text.equals(picker.getAdapter().getItem(i))) {
				picker.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " is not offered");
	}

	/** The screen on top once its transaction ran. */
	private static <T> T top(final UserCenterActivity activity, final Class<T> type) throws Exception {
		// Fragment transactions run later, so the type of the top screen is polled before the
		// typed result is returned; this uses AppTestSupport's single-argument `top`.
		waitFor(() -> type.isInstance(top(activity)));
		return top(activity);
	}

	private static String rowText(AddressFragment fragment, int position) {
		// Builds the row for this position from the list's adapter and reads its address text.
		View row = fragment.addressAdapter.getView(position, null, fragment.addressList);
		return ((TextView) row.findViewById(R.id.tv_address)).getText().toString();
	}

	@Test
	public void anAddressIsAddedWithRegionCommunityAndTerminalThenEditedAndDeleted() throws Exception {
		logIn(USER);
		JSONArray old = shop("member_address_inter", "address_list").getJSONArray("address_list");
		for (int i = 0; i < old.size(); i++) {
			// Deleting every existing address gives the empty state that the waits and the size
			// check of 1 below depend on.
			shop("member_address_inter", "address_del", "address_id", old.getJSONObject(i).getString("address_id"));
		}
		final UserCenterActivity activity = userCenter(AddressFragment.class);
		final AddressFragment list = top(activity);
		chooseHomeCommunity(list);
		// The empty layout shows once the list's answer holds no addresses.
		waitFor(() -> list.emptyLayout.getVisibility() == View.VISIBLE);

		// add: the nearby terminals load, then the self-pick chain province > city > district > community > terminal
		list.rootView.findViewById(R.id.tv_empty_add).performClick();
		final AddAddressFragment add = top(activity, AddAddressFragment.class);
		// The terminal adapter is set once the nearby terminals load, and self-pick is opened only
		// after that.
		waitFor(() -> add.terminalAdapter != null);
		add.selfPickCheck.performClick();
		assertEquals(View.VISIBLE, add.selfPickLayout.getVisibility());
		add.rootView.findViewById(R.id.rl_province).performClick();
		waitFor(() -> add.provinceList != null);
		// Every level reuses the same districtListView, so waiting for that level's own list first
		// keeps `pick` from tapping the previous level's entries.
		pick(add.districtListView, "北京市");
		add.rootView.findViewById(R.id.rl_city).performClick();
		waitFor(() -> add.cityList != null);
		pick(add.districtListView, "北京市");
		add.rootView.findViewById(R.id.rl_area).performClick();
		waitFor(() -> add.areaList != null);
		pick(add.districtListView, "朝阳区");
		// Picking 朝阳区 sets the area id to the same district in which chooseHomeCommunity found a
		// community with terminals.
		assertEquals(DISTRICT, add.areaId);
		add.rootView.findViewById(R.id.rl_community).performClick();
		waitFor(() -> add.communityList != null);
		pick(add.districtListView, null);
		// The chosen labels are read back for the row checks, since the first entry is taken
		// without naming it.
		final String community = add.communityText.getText().toString();
		add.rootView.findViewById(R.id.rl_terminal).performClick();
		waitFor(() -> add.terminalList != null);
		pick(add.districtListView, null);
		final String terminal = add.terminalText.getText().toString();
		// Taking entry 0 sets terminalId to the first terminal's id.
		assertEquals(add.terminalList.get(0).terminal_id, add.terminalId);
		((EditText) add.rootView.findViewById(R.id.et_name)).setText("张三");
		((EditText) add.rootView.findViewById(R.id.et_phone)).setText("13912345678");
		add.rootView.findViewById(R.id.tv_save_address).performClick();
		// Saving goes back to the list, which reloads; the wait ends when exactly one address is
		// shown.
		waitFor(() -> list.addresses != null && list.addresses.size() == 1);
		AddressItem added = list.addresses.get(0);
		assertEquals("张三", added.true_name);
		assertEquals("13912345678", added.mob_phone);
		assertEquals(add.terminalId, added.dlyp_id);
		// The only address is marked as the default ("1").
		assertEquals("1", added.is_default);
		assertTrue(rowText(list, 0), rowText(list, 0).contains("朝阳区"));
		// The row text ends with the community label followed directly by the terminal label.
		assertTrue(rowText(list, 0), rowText(list, 0).endsWith(community + terminal));

		// edit: another name, no longer the default
		list.onItemClick(list.addressList, null, 0, 0);
		// Tapping the first row opens its edit screen, whose page shows only once the address
		// details have loaded.
		final EditAddressFragment edit = top(activity, EditAddressFragment.class);
		waitFor(() -> edit.pageLayout.getVisibility() == View.VISIBLE);
		assertEquals("张三", ((EditText) edit.rootView.findViewById(R.id.et_name)).getText().toString());
		((EditText) edit.rootView.findViewById(R.id.et_name)).setText("李四");
		// Toggling the switch clears the default, so after saving is_default is expected to be
		// "0".
		edit.rootView.findViewById(R.id.tg_default).performClick();
		// The toast is reset so that the check below sees this save's toast.
		ShadowToast.reset();
		edit.rootView.findViewById(R.id.tv_save_address).performClick();
		waitFor(() -> list.addresses != null && "李四".equals(list.addresses.get(0).true_name));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", list.addresses.get(0).is_default);
		// Editing the name leaves the chosen terminal as it was.
		assertEquals(added.dlyp_id, list.addresses.get(0).dlyp_id);

		// delete it from its edit page
		list.onItemClick(list.addressList, null, 0, 0);
		final EditAddressFragment delete = top(activity, EditAddressFragment.class);
		waitFor(() -> delete.pageLayout.getVisibility() == View.VISIBLE);
		// Delete asks for confirmation first; only the dialog's OK sends the request.
		delete.rootView.findViewById(R.id.rl_delete).performClick();
		delete.deleteDialog.tv_ok.performClick();
		waitFor(() -> list.addresses != null && list.addresses.isEmpty());
		assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
		// The server list is empty as well, not just the screen.
		assertEquals(0, shop("member_address_inter", "address_list").getJSONArray("address_list").size());
	}
}
