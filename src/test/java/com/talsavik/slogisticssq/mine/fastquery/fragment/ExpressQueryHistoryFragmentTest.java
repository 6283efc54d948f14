package com.talsavik.slogisticssq.mine.fastquery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.db.DbManager;
import com.talsavik.slogisticssq.mine.fastquery.activity.QueryResActivity;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Query history: kept locally for a guest, uploaded to the server after login. */
@RunWith(RobolectricTestRunner.class)
public class ExpressQueryHistoryFragmentTest extends AppTestSupport {

    private static String rowNumber(ExpressQueryHistoryFragment fragment, int index) {
        // the list's first position is its pull-refresh header
        View row = fragment.listView.getAdapter().getView(index + 1, null, fragment.listView);
        return ((TextView) row.findViewById(R.id.tv_expressno)).getText().toString();
    }

    @Test
    public void guestHistoryIsKeptLocallyAndUploadedAfterLogin() throws Exception {
        // a guest's query is written to the local table
        Intent query = new Intent(SoftApplication.softApplication, QueryResActivity.class);
        query.putExtra("expressNo", "EM3261200285");
        query.putExtra("companyCode", "ems");
        final QueryResActivity res = Robolectric.buildActivity(QueryResActivity.class, query).setup().get();
        waitFor(() -> res.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);

        ExpressQueryHistoryFragment guest = top(userCenter(ExpressQueryHistoryFragment.class));
        assertEquals(1, guest.historyList.size());
        QueryHistoryInfo row = guest.historyList.get(0);
        assertEquals("EM3261200285", row.expressNo);
        assertEquals("ems", row.expressCompanyNo);
        assertEquals("2", row.expressStatus);
        assertEquals("投递员周敏正在投递，电话13855556666", row.expressLastContent);
        assertEquals(View.VISIBLE, guest.listView.getVisibility());
        assertEquals("EM3261200285", rowNumber(guest, 0));

        // after login the local rows go to the server, the local table is dropped, and the list is the server's
        logIn("10001");
        final ExpressQueryHistoryFragment member = top(userCenter(ExpressQueryHistoryFragment.class));
        waitFor(() -> !member.isRunning && member.historyList.size() > 0);
        assertEquals("EM3261200285", member.historyList.get(0).expressNo);
        assertEquals("EMS", member.historyList.get(0).expressCompanyName);
        assertTrue(member.historyList.size() >= 3);
        assertEquals("EM3261200285", rowNumber(member, 0));
        assertNull(DbManager.getInstance().getDbUtils().findAll(QueryHistoryInfo.class));

        // nothing is uploaded twice: the next visit only loads the server's list
        final ExpressQueryHistoryFragment again = top(userCenter(ExpressQueryHistoryFragment.class));
        waitFor(() -> !again.isRunning && again.historyList.size() > 0);
        assertEquals(member.historyList.size(), again.historyList.size());
    }
}
