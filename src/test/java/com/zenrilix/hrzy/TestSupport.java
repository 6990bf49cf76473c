package com.zenrilix.hrzy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.MyApplication;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;

import hospital.HospitalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server for the tests, and waits for the app's background work. */
public final class TestSupport {
	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

	static {
		try {
			HospitalServer.ensureStarted();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private TestSupport() {
	}

	public static void startServer() {
	}

	/** Runs the main looper until condition holds, failing after ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** A phone number no other test uses. */
	public static String newPhone() {
		return String.format("139%08d", phones.incrementAndGet() % 100000000);
	}

	/** Registers a new user on the server and logs the app in as that user, as LoginActivity does. */
	public static String loggedInUser(String password) throws Exception {
		String phone = newPhone();
		new UserInfoService().userReg(phone, password, "", null);
		return loggedInAs(phone, password);
	}

	/** Logs the app in as the user phone, as LoginActivity does. */
	public static String loggedInAs(String phone, String password) throws Exception {
		JSONObject json = new UserInfoService().userLogin(phone, password, "", null);
		AppCfg cfg = AppCfg.getInstatce(MyApplication.getInstance());
		cfg.setValue("pref_key_login_name", phone);
		cfg.setValue("pref_key_login_pw", password);
		cfg.setValue("userId", json.getJSONObject("user").getString("id"));
		cfg.setValue("pref_key_token", json.getString("token"));
		return phone;
	}

	/** Whether the server's log shows that it answered path with a request holding param. */
	public static boolean served(String path, String param) throws Exception {
		for (String line : Files.readAllLines(new File("target/hospital.log").toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("[hospital] " + path + " ") && line.contains(param) && line.contains(" -> ")) {
				return true;
			}
		}
		return false;
	}

	/** The page at web's "url" extra, which must be on the server that the app reaches. */
	public static String page(Intent web) throws Exception {
		String url = web.getStringExtra("url");
		assertTrue(url, url.startsWith(com.zenrilix.hrzy.sys.Contants.DEFAULT_IP));
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertTrue(url, page.getResponseCode() == 200);
		return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The last SMS code the server's log shows for phone. */
	public static String smsCode(String phone) throws Exception {
		List<String> lines = Files.readAllLines(new File("target/hospital.log").toPath(), StandardCharsets.UTF_8);
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).startsWith("[hospital] sms " + phone + " ")) {
				return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
			}
		}
		throw new AssertionError("no code for " + phone);
	}

	/** Waits for from to start an activity, then builds and shows it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity started for a result, passing over those started without one. */
	public static org.robolectric.shadows.ShadowActivity.IntentForResult forResult(Activity from) {
		org.robolectric.shadows.ShadowActivity.IntentForResult next;
		do {
			next = shadowOf(from).getNextStartedActivityForResult();
		} while (next != null && next.requestCode == -1);
		return next;
	}

	/**
	 * Starts screen with extras, runs then on it, and waits for its list listId (a pull-to-refresh
	 * list's own list, for one) to show data rows.
	 */
	public static Activity showsRows(Class<? extends Activity> screen, Intent extras, int listId,
			java.util.function.Consumer<Activity> then) throws Exception {
		Activity activity = Robolectric.buildActivity(screen, extras).setup().get();
		then.accept(activity);
		android.view.View view = activity.findViewById(listId);
		AbsListView list = view instanceof com.handmark.pulltorefresh.library.PullToRefreshListView
				? ((com.handmark.pulltorefresh.library.PullToRefreshListView) view).getRefreshableView() : (AbsListView) view;
		waitUntil(() -> list instanceof android.widget.ListView ? dataRows((android.widget.ListView) list) > 0
				: list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return activity;
	}

	/** The rows of list that show data: its headers and footers left out. */
	public static int dataRows(android.widget.ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits for list to have more than rows rows, then taps the row at position. */
	public static void tapRow(AbsListView list, int position) throws Exception {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		shadowOf(list).performItemClick(position);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the latest SweetAlert dialog's content. */
	public static String latestAlert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog == null ? null : dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text);
		return content == null ? null : ((TextView) content).getText().toString();
	}
}
