/*
 * Robolectric tests for the profile area: the header before and after logout, avatar upload, name
 * and password changes, changing the login phone, binding patients, settings and sharing. Results
 * are checked in three places: the UI, the saved preferences read through cfg(), and the server,
 * queried again through UserInfoService or canLogIn. Server-side flows such as upload, SMS and
 * binding are awaited with waitUntil or with TestSupport.served, which shows a request reached the
 * test server. Screens that return results are built from the captured intent, and their result is
 * passed back to the caller with receiveResult.
 */
package com.zenrilix.hrzy;

import static com.zenrilix.hrzy.TestSupport.click;
import static com.zenrilix.hrzy.TestSupport.next;
import static com.zenrilix.hrzy.TestSupport.tapRow;
import static com.zenrilix.hrzy.TestSupport.type;
import static com.zenrilix.hrzy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.MyApplication;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.activity.my.GRZLActivity;
import com.zenrilix.hrzy.activity.my.XGSJActivity;
import com.zenrilix.hrzy.activity.welcome.LoginActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs on Robolectric's simulated Android; each test gets fresh activities but shares the server
 * started below.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	static {
		// Starts the backend once when the class loads, before any test needs it.
		TestSupport.startServer();
	}

	/**
	 * The app's preference store, taken from the application singleton; tests read the saved login
	 * name, password and avatar path from it.
	 */
	private static AppCfg cfg() {
		return AppCfg.getInstatce(MyApplication.getInstance());
	}

	/**
	 * Fails with ClassCastException if the view is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * True only when the server answers ret "1"; optString yields an empty string for a missing
	 * key, so any other reply counts as a refused login.
	 */
	private static boolean canLogIn(String phone, String password) {
		return "1".equals(new UserInfoService().userLogin(phone, password, "", null).optString("ret"));
	}

	@Test
	public void headerShowsTheUserUntilLogout() throws Exception {
		String phone = TestSupport.loggedInUser("secret1");
		// Sets the nickname on the server before logging in, so the header can show 赵云.
		new UserInfoService().editOneUser("赵云", null);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.btn_login);
		// Waiting for the login screen to finish makes sure the login is complete before the main
		// screen reads the user.
		waitUntil(login::isFinishing);
		// The controller is kept so the same instance can replay its lifecycle after logout.
		org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		((android.widget.RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_profile);
		// Runs the tab switch's posted work so the profile header is filled before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("赵云", text(main, R.id.tv_user_nickname));
		assertEquals("手机号:" + phone, text(main, R.id.tv_user_phone));

		click(main, R.id.profile_set);
		Activity settings = next(main);
		// Logging out sends the app back to MainActivity, which is the started intent checked
		// next.
		click(settings, R.id.profile_tcdl);
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Replays pause through resume on the same instance, so its resume path refreshes the
		// header without building a new activity.
		screen.pause().stop().restart().start().resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// With no user, the header falls back to 公众用户 and a phone label with nothing after it.
		assertEquals("公众用户", text(main, R.id.tv_user_nickname));
		assertEquals("手机号:", text(main, R.id.tv_user_phone));
		((android.widget.RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_home);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.home_recyclerview);
		// RecyclerView makes no view holders until it is measured and laid out; a 480 by 800 area
		// is large enough to hold cell 4.
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		grid.findViewHolderForAdapterPosition(4).itemView.performClick();
		// Cell 4 needs a login, so with no user it opens the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void personalInfoChangesTheAvatarTheNameAndThePassword() throws Exception {
		String phone = TestSupport.loggedInUser("secret1");
		// Mounted external storage lets the avatar flow reach the picker instead of stopping
		// early.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		GRZLActivity info = Robolectric.setupActivity(GRZLActivity.class);
		click(info, R.id.grzl_img_layout);
		// The cancel button of the choice dialog takes the gallery path, which starts ACTION_PICK.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Feeding a content URI back makes the screen start the crop step next.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff336699);
		// The crop result carries the bitmap in the data extra, as the camera crop action returns
		// it.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The stored path changes to the server's upload/ path only after the upload succeeds.
		waitUntil(() -> cfg().getString("headImage", "").startsWith("upload/"));
		assertTrue(TestSupport.served("/user/uploadPic", "token"));
		// Reads the file the screen wrote, at the path in its img_url field.
		byte[] saved = java.nio.file.Files.readAllBytes(new java.io.File(
				org.robolectric.util.ReflectionHelpers.<String>getField(info, "img_url")).toPath());
		int pictures = 0;
		for (int i = 0; i + 1 < saved.length; i++) {
			// Counts JPEG start-of-image markers, FF D8; the & 0xff turns a signed byte such as -1
			// into 255 before comparing.
			if ((saved[i] & 0xff) == 0xff && (saved[i + 1] & 0xff) == 0xd8) {
				pictures++;
			}
		}
		// Exactly one marker means the file holds one JPEG image.
		assertEquals(1, pictures);
		// The avatar URL is the image host prefix joined to the stored upload path.
		String avatar = com.zenrilix.hrzy.sys.Contants.DEFAULT_IMAGE_IP + cfg().getString("headImage", "");
		waitUntil(() -> com.zenrilix.hrzy.cache.NetImageCache.getInstance().getImgByUrl(avatar) != null);

		click(info, R.id.grzl_xm_layout);
		Activity name = next(info);
		type(name, R.id.xgxm_name, "黄忠");
		click(name, R.id.xgxm_btn);
		waitUntil(name::isFinishing);
		// Reads the name back from the server to prove the change was saved there.
		assertEquals("黄忠", new UserInfoService().getUserInfo(null).getJSONObject("retUser").getString("realName"));

		click(info, R.id.grzl_xgmm_layout);
		Activity password = next(info);
		type(password, R.id.xgmm_old, "secret1");
		type(password, R.id.xgmm_xin, "abc");
		type(password, R.id.xgmm_xin2, "abc");
		click(password, R.id.xgmm_btn);
		// abc has 3 characters, under the 6 needed, so the check fails before any request.
		assertEquals("新密码不能小于六位!", TestSupport.latestAlert());
		type(password, R.id.xgmm_xin, "newpass");
		type(password, R.id.xgmm_xin2, "newpas2");
		click(password, R.id.xgmm_btn);
		// newpass against newpas2 fails the match check.
		assertEquals("两次输入的新密码不同!", TestSupport.latestAlert());
		type(password, R.id.xgmm_xin2, "newpass");
		click(password, R.id.xgmm_btn);
		waitUntil(password::isFinishing);
		// On success the stored password is updated as well as the server's.
		assertEquals("newpass", cfg().getString("pref_key_login_pw", ""));
		// The server now refuses the old password and accepts the new one.
		assertFalse(canLogIn(phone, "secret1"));
		assertTrue(canLogIn(phone, "newpass"));
	}

	@Test
	public void loginPhoneIsChangedWithTheSmsCode() throws Exception {
		String phone = TestSupport.loggedInUser("secret1");
		// A phone not yet in use, so the change cannot clash with an existing account.
		String newPhone = TestSupport.newPhone();
		XGSJActivity change = Robolectric.setupActivity(XGSJActivity.class);
		type(change, R.id.xgsj_yhm, newPhone);
		click(change, R.id.xgsj_hqyzm);
		// The success toast shows the SMS request was accepted before the code is typed.
		waitUntil(() -> "发送成功".equals(TestSupport.latestToast()));
		type(change, R.id.xgsj_mm, "secret1");
		// The code comes from the test server, the same one it sent for newPhone.
		type(change, R.id.xgsj_yzm, TestSupport.smsCode(newPhone));
		click(change, R.id.xgsj_btn);
		waitUntil(change::isFinishing);
		// The stored login name follows the new phone, so later automatic logins use it.
		assertEquals(newPhone, cfg().getString("pref_key_login_name", ""));
		assertFalse(canLogIn(phone, "secret1"));
		assertTrue(canLogIn(newPhone, "secret1"));
	}

	/** The names of the bound patients that a patient list shows. */
	private static java.util.List<String> names(ListView list) {
		// A null adapter gives an empty list through the loop condition; items must be
		// JSONObjects, and a missing brxm reads as an empty string.
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((org.json.JSONObject) list.getAdapter().getItem(i)).optString("brxm"));
		}
		return names;
	}

	@Test
	public void boundPatientsAreBoundAndUnboundForEveryTab() throws Exception {
		TestSupport.loggedInUser("secret1");
		MainActivity main = ReportsTest.mainTab(R.id.tab_profile);
		click(main, R.id.profile_jzrgl);
		Activity patients = next(main);
		ListView list = (ListView) patients.findViewById(R.id.listView);
		// Waits for the first list request so the later reload is the one the assertion sees.
		waitUntil(() -> TestSupport.served("/user/getRelMedBindList", "token"));
		click(patients, R.id.bt_bind);
		// The bind screen is started for a result, so it is built by hand from the captured
		// intent.
		ShadowActivity.IntentForResult toBind = shadowOf(patients).getNextStartedActivityForResult();
		Activity noCard = Robolectric.buildActivity(com.zenrilix.hrzy.activity.my.JzrbdNoCardActivity.class, toBind.intent).setup().get();
		type(noCard, R.id.et_brxm, "张三");
		type(noCard, R.id.et_jzhm, "MZ0009");
		click(noCard, R.id.btn_bind);
		// MZ0009 matches no patient named 张三, so the screen shows the not-found alert and stays
		// open.
		waitUntil(() -> "没有找到该就诊人,请核对姓名、手机号或就诊号".equals(TestSupport.latestAlert()));
		type(noCard, R.id.et_jzhm, "MZ0001");
		click(noCard, R.id.btn_bind);
		waitUntil(noCard::isFinishing);
		// Passing the bind screen's result code back makes the list screen reload.
		shadowOf(patients).receiveResult(toBind.intent, shadowOf(noCard).getResultCode(), null);
		waitUntil(() -> names(list).equals(java.util.Arrays.asList("张三")));

		Activity sms = Robolectric.setupActivity(com.zenrilix.hrzy.activity.my.JZRBDActivity.class);
		// Simulates returning from a successful relogin so the screen continues as logged in.
		shadowOf(sms).callOnActivityResult(com.zenrilix.hrzy.activity.BaseActivity.REQUEST_RELOGIN, Activity.RESULT_OK, null);
		type(sms, R.id.et_input, "13700000003");
		click(sms, R.id.bt_query);
		// Querying the phone opens a search screen for a result; its result and intent are passed
		// back below.
		ShadowActivity.IntentForResult toSearch = shadowOf(sms).getNextStartedActivityForResult();
		Activity found = Robolectric.buildActivity(com.zenrilix.hrzy.activity.my.XQJZRActivity.class, toSearch.intent).setup().get();
		waitUntil(() -> ((ListView) found.findViewById(R.id.listView)).getCount() == 1);
		click(found, R.id.bt_ok);
		shadowOf(sms).receiveResult(toSearch.intent, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
		click(sms, R.id.bt_code);
		// The alert shows the SMS code, so the wait ends only when the server has issued the code
		// for this phone.
		waitUntil(() -> TestSupport.served("/addsmscode", "13700000003") && ShadowAlertDialogs.message() != null
				&& ShadowAlertDialogs.message().equals(TestSupport.smsCode("13700000003")));
		type(sms, R.id.et_code, TestSupport.smsCode("13700000003"));
		click(sms, R.id.bt_commit);
		waitUntil(sms::isFinishing);

		Activity picker = Robolectric.buildActivity(com.zenrilix.hrzy.activity.common.Xzjrz2Activity.class,
				new Intent().putExtra("toActivity", com.zenrilix.hrzy.activity.service.jzls.JzlsActivity.class)).setup().get();
		ListView pickerList = (ListView) picker.findViewById(R.id.ls_list);
		// Both bindings now show: 张三 from the card-free path and 王五 from the phone search.
		waitUntil(() -> names(pickerList).equals(java.util.Arrays.asList("张三", "王五")));

		Activity again = Robolectric.setupActivity(com.zenrilix.hrzy.activity.my.JZRGLActivity.class);
		ListView bound = (ListView) again.findViewById(R.id.listView);
		// Selects row 1, 王五, so that only 张三 remains after unbinding.
		tapRow(bound, 1);
		click(again, R.id.bt_unbind);
		// The unbind asks for confirmation first; the confirm button sends the request.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		waitUntil(() -> names(bound).equals(java.util.Arrays.asList("张三")));
	}

	@Test
	public void settingsSwitchPushAndClearTheChatHistory() throws Exception {
		TestSupport.loggedInUser("secret1");
		// A joined group with one message gives the clear action something to remove.
		com.easemob.chat.EMGroupManager.getInstance().joinGroup("G1001");
		com.easemob.chat.EMChatManager.getInstance().sendTextMessage("G1001", "大家好");
		Activity settings = Robolectric.setupActivity(com.zenrilix.hrzy.activity.my.SettingActivity.class);
		click(settings, R.id.sz_xxtz);
		// The first click turns push off and the label reads 关闭; the second click turns it back
		// on.
		assertEquals("关闭", text(settings, R.id.tv_xxtz));
		assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
		click(settings, R.id.sz_xxtz);
		assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(settings));

		click(settings, R.id.sz_cjwt);
		assertEquals("常见问题", shadowOf(settings).getNextStartedActivity().getStringExtra("title"));
		click(settings, R.id.sz_gywm);
		assertEquals("当前版本: 1.0", text(next(settings), R.id.version));

		click(settings, R.id.profile_qkltjl);
		ShadowActivity.IntentForResult confirm = shadowOf(settings).getNextStartedActivityForResult();
		// The clear action asks through a dialog activity; button1 is its positive button, and its
		// result code is passed back to settings.
		Activity dialog = Robolectric.buildActivity(com.easemob.chatui.activity.AlertDialog.class, confirm.intent).setup().get();
		dialog.findViewById(android.R.id.button1).performClick();
		shadowOf(settings).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), null);
		waitUntil(() -> "清空聊天记录成功".equals(TestSupport.latestToast()));
		assertTrue(com.easemob.chat.EMChatManager.getInstance().getMessages("G1001").isEmpty());
	}

	@Test
	public void theAppIsSharedThroughTheBoard() throws Exception {
		MainActivity main = ReportsTest.mainTab(R.id.tab_profile);
		click(main, R.id.profile_fxd);
		android.app.AlertDialog board = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, board.getListView().getAdapter().getCount());
		// Item 1 of the three share targets is the one the toast names WEIXIN_CIRCLE.
		shadowOf(board).clickOnItem(1);
		assertEquals("WEIXIN_CIRCLE 分享成功啦", TestSupport.latestToast());
		// The started intent is a chooser wrapping the real ACTION_SEND in EXTRA_INTENT.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/wx/download") && send.getStringExtra(Intent.EXTRA_SUBJECT).length() > 0);
		// Only checks that these two screens build: one has its message field and the other stays
		// open.
		assertTrue(Robolectric.setupActivity(com.zenrilix.hrzy.activity.my.AppSuggestion.class).findViewById(R.id.et_message) != null);
		assertFalse(Robolectric.setupActivity(com.zenrilix.hrzy.activity.my.ShareMe.class).isFinishing());
	}

	private static class ShadowAlertDialogs {
		/**
		 * Returns null when no alert dialog exists; String.valueOf turns a null message into the
		 * text "null", so callers check for null before comparing.
		 */
		static String message() {
			android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
		}
	}
}
