package com.talsavik.slogisticssq;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Looper;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.expresstake.activity.PwdSetActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import localserver.LocalServer;
import localserver.Users;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * What the app's tests share (they extend it): the one local server of the test JVM, a logged-in user,
 * waiting on the main looper for the server's answers, broadcasts heard, the user-centre screens and
 * the PIN keyboard. The server's stores live as long as the JVM: a test picks its data by what it needs.
 */
public abstract class AppTestSupport {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	/**
	 * Lets the requests and image loads that a test's screens left running finish and give their
	 * answers on the main looper before the test ends: an answer that lands while Robolectric sets up
	 * the next test runs there before that test has an application.
	 */
	@After
	public void finishBackgroundWork() throws Exception {
		// quiet twice in a row, so that a task handed to a pool thread that has not started yet counts
		final int[] quiet = {0};
		waitFor("the work the test left running", () -> (quiet[0] = appWorkRunning() ? 0 : quiet[0] + 1) >= 2);
	}

	/** Whether an AsyncTask is queued or another thread runs the app's (or xUtils') code. */
	private static boolean appWorkRunning() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		if (tasks.getTaskCount() > tasks.getCompletedTaskCount()) {
			return true;
		}
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : thread.getValue()) {
					String type = frame.getClassName();
					if (type.startsWith("com.talsavik.") || type.startsWith("com.lidroid.")
							|| type.startsWith("android.os.AsyncTask")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The state LoginActivity leaves after this users.json user logged in (with the password the server holds now). */
	public static UserInfo logIn(String userId) {
		UserInfo user = new UserInfo();
		user.user_id = userId;
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setPasswordWithMd5(Users.byId(userId).getString("password"));
		SoftApplication.softApplication.setLoginStatus(true);
		return user;
	}

	/** Runs what the main looper holds now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done says so (the app's requests answer on it). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		waitFor("an answer from the local server", done);
	}

	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** Records the broadcasts of the given actions. */
	public static List<Intent> listen(String... actions) {
		final List<Intent> received = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		SoftApplication.softApplication.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
		return received;
	}

	/** UserCenterActivity started as the app starts it for one of its screens (extra target_fragment). */
	public static UserCenterActivity userCenter(Class<?> fragment) {
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", fragment.getName());
		return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
	}

	/** The screen on top of the user centre. */
	@SuppressWarnings("unchecked")
	public static <T> T top(UserCenterActivity activity) {
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.rl_usercenter);
	}

	/** Forgets the screens started so far, so that the next one is what the test's own tap starts. */
	public static void forgetStarted() {
		while (shadowOf(SoftApplication.softApplication).getNextStartedActivity() != null) {
		}
	}

	/** Types digits on PwdSetActivity's number keyboard, as its keys send them. */
	public static void typePin(PwdSetActivity screen, String digits) throws Exception {
		KeyboardView keyboard = (KeyboardView) screen.findViewById(R.id.keyboard_view);
		Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		m.setAccessible(true);
		KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(keyboard);
		for (char c : digits.toCharArray()) {
			keys.onKey(c, new int[] {c});
		}
	}
}
