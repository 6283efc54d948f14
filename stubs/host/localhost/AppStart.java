// The host's part: the Robolectric launcher for the app (run by README's start command, not a test).
package localhost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.main.activity.MainActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * Starts the local server, launches the manifest's MAIN/LAUNCHER activity, runs the clock and the
 * looper, launches each activity the app starts with its intent, and prints each screen with its
 * texts until MainActivity shows its tabs. The host is the device's location (-Dlocation=lon,lat);
 * where the app waits for a community, it taps the item showing -Dcommunity=name. The app's own
 * console output goes to app-start.log in the build directory, as a device's log would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	static final long LIMIT_MS = 60000;
	final long deadline = System.currentTimeMillis() + LIMIT_MS;
	final Application app = RuntimeEnvironment.getApplication();
	final String community = System.getProperty("community", "");
	final File log = new File(System.getProperty("build.dir", "target"), "app-start.log");
	static PrintStream out = System.out;
	Location here;
	ActivityController<? extends Activity> screen;
	Activity printed;

	@Test
	public void start() throws Exception {
		PrintStream err = System.err;
		log.getParentFile().mkdirs();
		PrintStream appLog = new PrintStream(new FileOutputStream(log), true, "UTF-8");
		System.setOut(appLog);
		System.setErr(appLog);
		LocalServer.start();
		try {
			run();
		} finally {
			LocalServer.stop();
			System.setOut(out);
			System.setErr(err);
			appLog.close();
		}
	}

	void run() throws Exception {
		String[] lonLat = System.getProperty("location", "116.4810,39.9210").split(",");
		here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(Double.parseDouble(lonLat[0]));
		here.setLatitude(Double.parseDouble(lonLat[1]));
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
		boolean tapped = community.isEmpty();
		while (!(screen.get() instanceof MainActivity && screen.get().findViewById(R.id.webview).isShown())) {
			step();
			Intent next = shadowOf(screen.get()).getNextStartedActivity();
			TextView item = tapped ? null : find(screen.get().getWindow().getDecorView(), community);
			if (next != null) {
				if (printed != screen.get()) {
					print("");
				}
				if (screen.pause().stop().get().isFinishing()) {
					screen.destroy();
				}
				launch(next);
			} else if (item != null) {
				step(25);
				print("");
				out.println("  (host taps \"" + community + "\" for the user)");
				tap(item);
				tapped = true;
			}
		}
		step(25);
		int[][] tabs = {{R.id.iv_choiceness, R.id.tv_choiceness}, {R.id.iv_community, R.id.tv_community}, {R.id.iv_mine, R.id.tv_mine}};
		for (int[] tab : tabs) {
			CharSequence name = ((TextView) screen.get().findViewById(tab[1])).getText();
			if (tab != tabs[0]) {
				out.println("  (host taps the tab \"" + name + "\")");
				screen.get().findViewById(tab[0]).performClick();
				step(25);
			}
			print(" — tab " + name);
		}
		out.println("The main screen is reached. The app's own output is in " + log);
	}

	LocationManager locationManager() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Launches the activity an intent names (or the one the PackageManager resolves it to), as Android would. */
	void launch(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			assertNotNull("no activity for " + intent, info);
			intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screen = Robolectric.buildActivity(type, intent).setup();
	}

	/** The device's time goes on, n times 20 ms: the clock and the looper advance, and the device reports where it is. */
	void step(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			step();
		}
	}

	void step() throws InterruptedException {
		if (System.currentTimeMillis() > deadline) {
			print("");
			fail("The main screen was not reached within " + LIMIT_MS / 1000 + " s; the app stays on "
					+ screen.get().getClass().getName()
					+ (community.isEmpty() ? ". On a first start give the community to choose: -Dcommunity=<name>" : "")
					+ ". The app's own output is in " + log);
		}
		here.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Thread.sleep(20);
	}

	static TextView find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A user's tap on a view: a list row is an item click of its list, else the nearest clickable view. */
	static void tap(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			ViewParent parent = v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
	}

	void print(String what) {
		Activity activity = printed = screen.get();
		out.println("== " + activity.getClass().getName() + what);
		printTexts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
			out.println("  [dialog]");
			printTexts(dialog.getWindow().getDecorView());
		}
	}

	static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView) {
			out.println("  WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() == 0 && view instanceof EditText ? "(" + text.getHint() + ")" : text.getText().toString();
			if (shown.trim().length() > 0 && !"(null)".equals(shown)) {
				out.println("  " + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
