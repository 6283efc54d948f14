/*
 * Tests the address screens in UserCenterActivity for user 10001, which keep receiver entries in
 * attentionAddresses and sender entries in addresserAddresses. openAddresses starts the activity
 * with AddressListFragment as the target, optionally in pick mode through the pick_address extra.
 * It waits until both lists are non-empty, so the account must already hold addresses of both
 * kinds. The first test adds a receiver address through AddressDetailFragment and the three-level
 * area popup, makes it the default from its row, and deletes it from its detail screen. It tracks
 * the entry by a name with a varying last character. The second test checks that in pick mode a
 * tap finishes the activity and returns the first sender address.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sender and receiver addresses (AddressListFragment without a pick mode, AddressDetailFragment). */
@RunWith(RobolectricTestRunner.class)
public class AddressListFragmentTest extends AppTestSupport {

	private static UserCenterActivity openAddresses(String pickAddress) throws Exception {
		logIn("10001");
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		// target_fragment names the class that ends up first on fragmentStack, as the cast below
		// relies on.
		intent.putExtra("target_fragment", AddressListFragment.class.getName());
		if (pickAddress != null) {
			intent.putExtra("pick_address", pickAddress);
		}
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final AddressListFragment list = (AddressListFragment) activity.fragmentStack.get(0);
		// The adapter alone is not enough: both lists must have loaded, or the size counts taken
		// by the tests would be wrong.
		waitFor(() -> list.addressListView.getAdapter() != null
				&& !list.attentionAddresses.isEmpty() && !list.addresserAddresses.isEmpty());
		return activity;
	}

	/**
	 * Linear search by user name that returns the first match, or null when none matches, which
	 * the final delete check relies on.
	 */
	private static AddressInfo byName(java.util.List<AddressInfo> list, String name) {
		for (AddressInfo a : list) {
			if (name.equals(a.getUserName())) {
				return a;
			}
		}
		return null;
	}

	/** Picks the first entry of the popup's grid at each level, once the level has loaded. */
	private static void pickFirst(final GridView grid, final ListAdapter before) throws Exception {
		// before is the adapter of the previous level. Requiring a different one stops a second
		// click on the same level while the next level is still loading. null on the first call
		// accepts any adapter.
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null
				&& grid.getAdapter() != before && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
	}

	@Test
	public void receiverAddressIsAddedMadeDefaultAndDeleted() throws Exception {
		final UserCenterActivity activity = openAddresses(null);
		final AddressListFragment list = (AddressListFragment) activity.fragmentStack.get(0);
		final int before = list.attentionAddresses.size();
		// The last character is chosen by the clock modulo 4 among four characters. For example, a
		// time ending in ...6 gives index 2, so runs rarely reuse a name.
		final String name = "王小" + "明亮刚强"
				.charAt((int) (System.currentTimeMillis() % 4));

		// 新增地址 on the receiver tab
		list.getView().findViewById(R.id.bt_addnew).performClick();
		idle();
		AddressDetailFragment detail = (AddressDetailFragment) activity.fragmentStack.get(1);
		View form = detail.getView();
		((EditText) form.findViewById(R.id.tv_name2)).setText(name);
		((EditText) form.findViewById(R.id.tv_phone2)).setText("13912345678");
		((EditText) form.findViewById(R.id.tv_address2)).setText("望京西园四区411号楼");

		// the area comes from the province / city / district popup
		form.findViewById(R.id.iv_area).performClick();
		// Advances the main looper by 600 ms of virtual time so delayed work that opens the popup
		// has run before it is fetched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		PopupWindow popup = shadowOf(SoftApplication.softApplication).getLatestPopupWindow();
		assertNotNull(popup);
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_area);
		pickFirst(grid, null);
		// Each level replaces the grid's adapter. Keeping the previous adapter lets pickFirst
		// recognise the next level.
		ListAdapter provinces = grid.getAdapter();
		pickFirst(grid, provinces);
		ListAdapter cities = grid.getAdapter();
		pickFirst(grid, cities);
		// Picking the third level must close the popup and leave non-empty area text on the form.
		assertFalse(popup.isShowing());
		String area = ((TextView) form.findViewById(R.id.tv_area2)).getText().toString();
		assertTrue(area.length() > 0);

		activity.findViewById(R.id.ll_title_right).performClick(); // 保存
		// Both conditions are awaited: the detail screen popped and the list reloaded with one
		// more entry.
		waitFor(() -> activity.fragmentStack.size() == 1
				&& list.attentionAddresses.size() == before + 1);
		AddressInfo added = byName(list.attentionAddresses, name);
		assertNotNull(added);
		assertEquals("13912345678", added.getPhoneNum());
		assertEquals("望京西园四区411号楼", added.getAddress());
		// The saved area must equal selectedArea, the value the popup left on the detail fragment.
		assertEquals(detail.selectedArea, added.getArea());
		// A new address must not already be the default, or the default step below would prove
		// nothing.
		assertFalse("1".equals(added.getDefaultFlag()));

		// the row's state icon -> 设置为默认地址？ -> 确定
		int row = list.attentionAddresses.indexOf(added);
		// A fresh row view is built for the entry's current index, since the new entry's position
		// is only known after the reload.
		View rowView = list.adapter.getView(row, null, list.addressListView);
		assertEquals(name, ((TextView) rowView.findViewById(R.id.tv_address_name)).getText().toString());
		rowView.findViewById(R.id.iv_address_state).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirming choice sits on the dialog's negative button, so that is the one clicked.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// byName is called again on each poll, because the reloaded list can hold new objects.
		waitFor(() -> byName(list.attentionAddresses, name) != null
				&& "1".equals(byName(list.attentionAddresses, name).getDefaultFlag()));
		// Only one receiver address may stay checked: every other entry must have lost its check.
		for (AddressInfo other : list.attentionAddresses) {
			if (!name.equals(other.getUserName())) {
				assertFalse(other.isChecked());
			}
		}

		// open the address and delete it
		row = list.attentionAddresses.indexOf(byName(list.attentionAddresses, name));
		// Outside pick mode, tapping a row opens its detail screen for editing instead of
		// returning it.
		list.addressListView.performItemClick(null, row, row);
		idle();
		AddressDetailFragment edit = (AddressDetailFragment) activity.fragmentStack.get(1);
		assertEquals(name, ((EditText) edit.getView().findViewById(R.id.tv_name2)).getText().toString());
		// Deleting pops the detail screen. The count must return to its value before the add, and
		// the name must be gone.
		edit.getView().findViewById(R.id.bt_delete).performClick();
		waitFor(() -> activity.fragmentStack.size() == 1
				&& list.attentionAddresses.size() == before);
		assertNull(byName(list.attentionAddresses, name));
	}

	@Test
	public void pickedSenderAddressIsReturnedToTheCaller() throws Exception {
		UserCenterActivity activity = openAddresses("address_list");
		AddressListFragment list = (AddressListFragment) activity.fragmentStack.get(0);
		// With pick_address set, the adapter works in addresser mode and lists sender addresses.
		assertTrue(list.adapter.addresserMode);
		assertTrue(list.adapter.getCount() > 0);
		AddressInfo first = list.addresserAddresses.get(0);
		list.addressListView.performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing());
		// The caller reads result code 11 and the address_info extra; the returned entry is
		// compared field by field with the first sender address.
		assertEquals(11, shadowOf(activity).getResultCode());
		AddressInfo picked = (AddressInfo) shadowOf(activity).getResultIntent().getSerializableExtra("address_info");
		assertEquals(first.getUserName(), picked.getUserName());
		assertEquals(first.getPhoneNum(), picked.getPhoneNum());
		assertEquals(first.getArea(), picked.getArea());
		assertEquals(first.getAddress(), picked.getAddress());
	}
}
