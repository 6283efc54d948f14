/*
 * Tests the account screens reached from MyAccountFragment: the balance statement, the score list
 * with its rules, and the grade screen with its upgrade page. Each screen is pushed onto
 * UserCenterActivity's container and read back with top(activity). Loaded data is awaited through
 * waitFor on list sizes or text lengths. The balance test pages through onLoadMore until pageNo
 * reaches pageCount, then checks that the statement rows sum to the shown total.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyBalanceResponse;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My account (Mine tab "我的账户"): the shop session, the summary and the paged balance statement. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest extends AppTestSupport {

	/**
	 * Logs in user 10001 and returns only once the summary's balance text is filled, so callers
	 * can read balanceText and scoreText directly.
	 */
	private static UserCenterActivity openMyAccount() throws Exception {
		logIn("10001");
		final UserCenterActivity activity = userCenter(MyAccountFragment.class);
		final MyAccountFragment account = top(activity);
		waitFor(() -> account.balanceText.getText().length() > 0);
		return activity;
	}

	@Test
	public void balanceListShowsTheStatementPageByPage() throws Exception {
		UserCenterActivity activity = openMyAccount();
		MyAccountFragment account = top(activity);
		String total = account.balanceText.getText().toString();
		assertTrue(account.scoreText.getText().length() > 0);

		account.getView().findViewById(R.id.rl_balance).performClick();
		idle();
		// the screen last added to the container is the one shown
		final MyBalanceFragment balance = top(activity);
		waitFor(() -> balance.statements.size() > 0);
		// The balance screen must show the same total text as the account summary.
		assertEquals(total, balance.balanceText.getText().toString());
		assertTrue(balance.pageCount >= 1);
		int firstPage = balance.statements.size();
		assertTrue(firstPage <= balance.pageSize);
		MyBalanceResponse.BalanceStatement first = balance.statements.get(0);
		// Position 0 of the adapter is the list header, so position 1 is the row for
		// statements.get(0).
		View row = balance.detailList.getAdapter().getView(1, null, balance.detailList); // after the list header
		assertEquals(first.action, ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
		String shown = ((TextView) row.findViewById(R.id.tv_bal_value)).getText().toString();
		// BigDecimal.equals also compares scale, so the shown text must keep the statement's
		// digits: a bal_value of 5.00 shown as +5.00 passes, but +5 would fail.
		assertEquals(new BigDecimal(first.bal_value), new BigDecimal(shown.replace("+", "")));
		assertTrue(shown.startsWith("-") || shown.startsWith("+"));

		// the statement adds up to the balance once every page is loaded
		while (balance.pageNo < balance.pageCount) {
			// The size before each load is kept so the wait can tell when onLoadMore has added
			// rows.
			final int had = balance.statements.size();
			balance.onLoadMore();
			waitFor(() -> balance.statements.size() > had);
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (MyBalanceResponse.BalanceStatement s : balance.statements) {
			sum = sum.add(new BigDecimal(s.bal_value));
		}
		// The sum's scale is the largest scale among the rows, so with rows 10.00 and -3.50 the
		// total text must read exactly 6.50.
		assertEquals(new BigDecimal(total), sum);
	}
	@Test
	public void scoreAndGradeScreensOpenTheirRules() throws Exception {
		final UserCenterActivity activity = openMyAccount();
		MyAccountFragment account = top(activity);
		String score = account.scoreText.getText().toString();

		account.getView().findViewById(R.id.rl_score).performClick();
		idle();
		final MyScoreFragment scores = top(activity);
		waitFor(() -> scores.statements.size() > 0);
		assertEquals(score, scores.scoreText.getText().toString());
		// The title bar's right button on the score screen opens its rules page.
		activity.findViewById(R.id.ll_title_right).performClick(); // 积分规则
		idle();
		final ScoreRuleFragment rule = top(activity);
		waitFor(() -> rule.ruleView.getText().length() > 0);
		assertTrue(rule.ruleView.getText().toString().contains("\n"));
		// Two back presses leave the rule page and then the score page, which returns to the
		// account fragment whose view is clicked next.
		activity.onBackPressed();
		activity.onBackPressed();
		idle();

		account.getView().findViewById(R.id.rl_grade).performClick();
		idle();
		final MyGradeFragment grade = top(activity);
		waitFor(() -> grade.grades.size() > 0);
		String level = grade.currentGrade.getText().toString();
		assertTrue(level, level.matches("V[0-7]"));
		int now = Integer.parseInt(grade.currentValue.getText().toString());
		// The high value's text has one leading character before the number, which substring(1)
		// drops before parsing.
		int high = Integer.parseInt(grade.highValue.getText().toString().substring(1));
		// The current grade value may not exceed the high value.
		assertTrue(now <= high);
		activity.findViewById(R.id.ll_title_right).performClick(); // 如何升级
		idle();
		final HowUpgradeFragment upgrade = top(activity);
		waitFor(() -> upgrade.getValueText.getText().length() > 0);
		// The upgrade page labels its ends V0 and V7, the same range as the V[0-7] pattern checked
		// for the current grade.
		assertEquals("V0", ((TextView) upgrade.getView().findViewById(R.id.tv_v0)).getText().toString());
		assertEquals("V7", ((TextView) upgrade.getView().findViewById(R.id.tv_v7)).getText().toString());
	}
}
