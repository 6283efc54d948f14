package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyBalanceResponse;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My account (Mine tab "我的账户"): the shop session, the summary and the paged balance statement. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer from the local server");
	}

	private static UserCenterActivity openMyAccount() throws Exception {
		UserInfo user = new UserInfo();
		user.user_id = "10001";
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setLoginStatus(true);
		SoftApplication.softApplication.setPasswordWithMd5("e10adc3949ba59abbe56e057f20f883e");
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", MyAccountFragment.class.getName());
		final UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final MyAccountFragment account = (MyAccountFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> account.balanceText.getText().length() > 0);
		return activity;
	}

	@Test
	public void balanceListShowsTheStatementPageByPage() throws Exception {
		UserCenterActivity activity = openMyAccount();
		MyAccountFragment account = (MyAccountFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		String total = account.balanceText.getText().toString();
		assertTrue(account.scoreText.getText().length() > 0);

		account.getView().findViewById(R.id.rl_balance).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the screen last added to the container is the one shown
		final MyBalanceFragment balance = (MyBalanceFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> balance.statements.size() > 0);
		assertEquals(total, balance.balanceText.getText().toString());
		assertTrue(balance.pageCount >= 1);
		int firstPage = balance.statements.size();
		assertTrue(firstPage <= balance.pageSize);
		MyBalanceResponse.BalanceStatement first = balance.statements.get(0);
		View row = balance.detailList.getAdapter().getView(1, null, balance.detailList); // after the list header
		assertEquals(first.action, ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
		String shown = ((TextView) row.findViewById(R.id.tv_bal_value)).getText().toString();
		assertEquals(new BigDecimal(first.bal_value), new BigDecimal(shown.replace("+", "")));
		assertTrue(shown.startsWith("-") || shown.startsWith("+"));

		// the statement adds up to the balance once every page is loaded
		while (balance.pageNo < balance.pageCount) {
			final int had = balance.statements.size();
			balance.onLoadMore();
			waitFor(() -> balance.statements.size() > had);
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (MyBalanceResponse.BalanceStatement s : balance.statements) {
			sum = sum.add(new BigDecimal(s.bal_value));
		}
		assertEquals(new BigDecimal(total), sum);
	}
	@Test
	public void scoreAndGradeScreensOpenTheirRules() throws Exception {
		final UserCenterActivity activity = openMyAccount();
		MyAccountFragment account = (MyAccountFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		String score = account.scoreText.getText().toString();

		account.getView().findViewById(R.id.rl_score).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final MyScoreFragment scores = (MyScoreFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> scores.statements.size() > 0);
		assertEquals(score, scores.scoreText.getText().toString());
		activity.findViewById(R.id.ll_title_right).performClick(); // 积分规则
		shadowOf(Looper.getMainLooper()).idle();
		final ScoreRuleFragment rule = (ScoreRuleFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> rule.ruleView.getText().length() > 0);
		assertTrue(rule.ruleView.getText().toString().contains("\n"));
		activity.onBackPressed();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		account.getView().findViewById(R.id.rl_grade).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final MyGradeFragment grade = (MyGradeFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> grade.grades.size() > 0);
		String level = grade.currentGrade.getText().toString();
		assertTrue(level, level.matches("V[0-7]"));
		int now = Integer.parseInt(grade.currentValue.getText().toString());
		int high = Integer.parseInt(grade.highValue.getText().toString().substring(1));
		assertTrue(now <= high);
		activity.findViewById(R.id.ll_title_right).performClick(); // 如何升级
		shadowOf(Looper.getMainLooper()).idle();
		final HowUpgradeFragment upgrade = (HowUpgradeFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> upgrade.getValueText.getText().length() > 0);
		assertEquals("V0", ((TextView) upgrade.getView().findViewById(R.id.tv_v0)).getText().toString());
		assertEquals("V7", ((TextView) upgrade.getView().findViewById(R.id.tv_v7)).getText().toString());
	}
}
