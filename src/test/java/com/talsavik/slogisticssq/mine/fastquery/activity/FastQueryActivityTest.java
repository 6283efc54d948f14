/*
 * Robolectric tests for the fast query screen. Typing a number starts a query, tracked by the
 * activity's `querying` flag. The query button, or a company picked from the popup, then opens
 * QueryResActivity carrying the number and company. Each result screen is built from that intent
 * and checked for its state, title and traces, and its courier icon leads to CourierInfoActivity.
 * A blank number is refused with a toast, and no query or screen is started.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fast query of a tracking number, its traces and its courier. */
@RunWith(RobolectricTestRunner.class)
public class FastQueryActivityTest extends AppTestSupport {

    /**
     * Reads the current text of the view with this id, which must be a TextView or the cast
     * throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types a number as the user would and waits for the query that typing starts. */
    private static FastQueryActivity typeNumber(String number) throws Exception {
        final FastQueryActivity activity = Robolectric.buildActivity(FastQueryActivity.class).setup().get();
        activity.numEdit.setText(number);
        // Polls until the query that setText starts has ended; if typing starts no query, the flag
        // is already false and the wait ends at once.
        waitFor(() -> !activity.querying);
        return activity;
    }

    @Test
    public void numberOfOneCompanyShowsItsTracesAndCourier() throws Exception {
        FastQueryActivity activity = typeNumber("YT3261200137");
        // typing alone opens no result
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The button starts its own query, and its answer opens the result, so the wait has to
        // come before the started activity is read.
        activity.findViewById(R.id.bt_query).performClick();
        waitFor(() -> !activity.querying);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryResActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("YT3261200137", result.getStringExtra("expressNo"));
        // This path hands the whole QueryResponse over as "query_info", which is why the result
        // screen is asserted below without any wait.
        assertEquals("yuantong", ((QueryResponse) result.getSerializableExtra("query_info")).expressCompanyCode);

        QueryResActivity res = Robolectric.buildActivity(QueryResActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, res.findViewById(R.id.rl_content).getVisibility());
        assertEquals("已签收", text(res, R.id.tv_state));
        assertEquals("圆通速递 YT3261200137", text(res, R.id.tv_name));
        ListView traces = (ListView) res.findViewById(R.id.lv);
        assertEquals(5, traces.getAdapter().getCount());
        // newest first
        View top = traces.getAdapter().getView(0, null, traces);
        assertEquals("快件已签收，签收人：本人", ((TextView) top.findViewById(R.id.tv_content)).getText().toString());
        // Position 4 is the last of the five rows, so with newest first it holds the oldest trace.
        View bottom = traces.getAdapter().getView(4, null, traces);
        assertEquals("2015-05-28 16:20:00", ((TextView) bottom.findViewById(R.id.tv_time)).getText().toString());

        // the courier of the parcel
        res.findViewById(R.id.iv_operator).performClick();
        Intent courier = shadowOf(res).getNextStartedActivity();
        assertEquals(CourierInfoActivity.class.getName(), courier.getComponent().getClassName());
        final CourierInfoActivity info = Robolectric.buildActivity(CourierInfoActivity.class, courier).setup().get();
        // Courier details arrive asynchronously; the service rows filling the layout mark that the
        // answer is in, so the text checks must wait for it.
        waitFor(() -> info.serviceLayout.getChildCount() > 0);
        assertEquals("陈杰", text(info, R.id.tv_name));
        assertEquals("圆通速递", text(info, R.id.tv_company));
        assertEquals("电话：13822223333", text(info, R.id.tv_phone));
        assertEquals(5, info.serviceLayout.getChildCount());
        assertEquals(4, info.serviceRating);
    }

    @Test
    public void numberOfSeveralCompaniesOffersThemAndThePickShowsItsResult() throws Exception {
        FastQueryActivity activity = typeNumber("7700123456789");
        // A number that two companies can own opens the picker instead of a result.
        assertTrue(activity.companyPicker.isShowing());
        ListView companies = (ListView) activity.companyPicker.getContentView();
        assertEquals(2, companies.getAdapter().getCount());
        TextView yunda = (TextView) companies.getAdapter().getView(1, null, companies);
        // A row joins the number, five spaces and the company name; position 1 is the second of
        // the two companies.
        assertEquals("7700123456789     韵达快递", yunda.getText().toString());

        yunda.performClick();
        // Picking closes the popup and starts the result straight away, with no query of its own
        // on this screen.
        assertTrue(!activity.companyPicker.isShowing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryResActivity.class.getName(), result.getComponent().getClassName());
        // Only "companyCode" is passed here, not a QueryResponse, so QueryResActivity has to query
        // the server itself, which is why its content is waited for below.
        assertEquals("yunda", result.getStringExtra("companyCode"));

        final QueryResActivity res = Robolectric.buildActivity(QueryResActivity.class, result).setup().get();
        waitFor(() -> res.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        assertEquals("已签收", text(res, R.id.tv_state));
        assertEquals("韵达快递 7700123456789", text(res, R.id.tv_name));
        assertEquals(3, ((ListView) res.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void blankNumberIsRefused() throws Exception {
        FastQueryActivity activity = Robolectric.buildActivity(FastQueryActivity.class).setup().get();
        // Spaces only count as blank, so the number is checked after trimming.
        activity.numEdit.setText("   ");
        activity.findViewById(R.id.bt_query).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any query: the flag stays false and nothing is started.
        assertTrue(!activity.querying);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
