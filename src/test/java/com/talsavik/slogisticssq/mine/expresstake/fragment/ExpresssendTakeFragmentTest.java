package com.talsavik.slogisticssq.mine.expresstake.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.ExpressListAdapter;
import com.talsavik.slogisticssq.mine.expresstake.activity.ExpressTakeActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo;
import com.talsavik.slogisticssq.widget.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parcels to pick up: the Mine tab's rl_take opens this list in UserCenterActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExpresssendTakeFragmentTest extends AppTestSupport {

	private static ExpressListAdapter rows(XListView list) {
		return (ExpressListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The parcel list as the Mine tab's rl_take opens it, for the user whose parcels express.json holds. */
	private static ExpresssendTakeFragment openList() {
		logIn("10001");
		return top(userCenter(ExpresssendTakeFragment.class));
	}

	/**
	 * Opens the list's waiting tab and taps its first (newest) parcel once the tab's own rows show (the
	 * all tab's answer, which the list asks for first, may come before them); returns the detail's intent.
	 */
	public static Intent openFirstWaitingParcel() throws Exception {
		final ExpresssendTakeFragment fragment = openList();
		final XListView list = (XListView) fragment.rootView.findViewById(R.id.lv);
		fragment.rootView.findViewById(R.id.rl_notget).performClick();
		waitFor(() -> fragment.notGetList.size() > 0 && rows(list).getItems() == fragment.notGetList
				&& "1".equals(((ExpressInfo) list.getAdapter().getItem(1)).inspectFlag));
		forgetStarted();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(ExpressTakeActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	@Test
	public void notTakenTabShowsWaitingParcelsAndLoadsTheNextPage() throws Exception {
		final ExpresssendTakeFragment fragment = openList();
		final XListView list = (XListView) fragment.rootView.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter() != null && fragment.allList.size() > 0);
		assertEquals(10, fragment.allList.size());

		fragment.rootView.findViewById(R.id.rl_notget).performClick();
		waitFor(() -> fragment.notGetList.size() > 0 && rows(list).getItems() == fragment.notGetList);
		assertEquals(10, rows(list).getCount());
		for (ExpressInfo info : fragment.notGetList) {
			assertEquals("1", info.inspectFlag);
		}
		View row = rows(list).getView(0, null, list);
		assertEquals(fragment.notGetList.get(0).expressNo, ((TextView) row.findViewById(R.id.tv_expressno)).getText().toString());
		assertEquals(fragment.notGetList.get(0).boxName, ((TextView) row.findViewById(R.id.tv_boxName)).getText().toString());
		assertTrue(fragment.notGetPages >= 2);

		// pull-up loading: the list footer asks for page 2, which is appended
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> fragment.notGetList.size() > 10);
		assertEquals(2, fragment.notGetPage);
		assertEquals(fragment.notGetList.size(), rows(list).getCount());
		for (ExpressInfo info : fragment.notGetList) {
			assertEquals("1", info.inspectFlag);
		}
	}

	@Test
	public void distanceIsMeasuredFromTheDeviceToTheBox() throws Exception {
		final ExpresssendTakeFragment fragment = openList();
		waitFor(() -> fragment.allList.size() > 0);
		// the device stands 0.001 degrees of latitude north of the first box of the list ("lng,lat"): 111 m
		final ExpressInfo box = fragment.allList.get(0);
		String[] lngLat = box.boxCoordinate.split(",");
		fragment.latitude = Double.parseDouble(lngLat[1]) + 0.001;
		fragment.longitude = Double.parseDouble(lngLat[0]);
		fragment.onRefresh();
		waitFor(() -> !fragment.allList.isEmpty() && fragment.allList.get(0) != box);
		assertEquals("111", fragment.allList.get(0).distance);
	}

	@Test
	public void aRowTappedBeforeTheNewTabsAnswerOpensTheParcelItShows() throws Exception {
		final ExpresssendTakeFragment fragment = openList();
		final XListView list = (XListView) fragment.rootView.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter() != null && fragment.allList.size() > 0);
		// the waiting tab is asked for, and its answer is not in yet: the all tab's rows still show
		fragment.rootView.findViewById(R.id.rl_notget).performClick();
		forgetStarted();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(fragment.allList.get(0).expressNo, detail.getStringExtra("express_no"));
	}
}
