/*
 * Drives the app's login, registration, forgotten-password and change-password screens and the
 * home banner under Robolectric, against the hospital server that the static block starts. Each
 * test checks what the screen shows, the result it finishes with, what the server then accepts,
 * and what lands in the app's settings. logIn builds and submits a login screen. canLogIn asks the
 * login service directly, so a password can be checked without any screen. cfg reads the settings
 * the screens write. Background work is awaited with TestSupport.waitUntil on a visible outcome,
 * such as a toast, an alert or a finished activity, before anything is asserted.
 */
package com.zenrilix.hrzy;

import static com.zenrilix.hrzy.TestSupport.click;
import static com.zenrilix.hrzy.TestSupport.type;
import static com.zenrilix.hrzy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.MyApplication;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.activity.welcome.ChangepasswordActivity;
import com.zenrilix.hrzy.activity.welcome.LoginActivity;
import com.zenrilix.hrzy.activity.welcome.RegisterActivity;
import com.zenrilix.hrzy.activity.welcome.WjmiActivity;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.sys.AppCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	static {
		// Runs once when the class loads, so the server is up before the first test's activity
		// sends a request.
		TestSupport.startServer();
	}

	private static AppCfg cfg() {
		return AppCfg.getInstatce(MyApplication.getInstance());
	}

	private static boolean canLogIn(String phone, String password) {
		// Only a reply whose ret is "1" counts as accepted; the server answers "2" for an unknown
		// phone or a wrong password.
		return "1".equals(new UserInfoService().userLogin(phone, password, "", null).optString("ret"));
	}

	private static LoginActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		// The login request finishes later, so callers wait on the returned activity or on the
		// message it shows.
		click(login, R.id.btn_login);
		return login;
	}

	@Test
	public void registerFromTheLoginScreenThenTheNewUserIsLoggedIn() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.tv_register_lebel);
		// The register screen is started for a result, so its intent is taken from the shadow to
		// build that screen and, later, to hand its result back to login.
		Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		assertTrue(register.findViewById(R.id.img_left).isShown() && register.findViewById(R.id.img_left).hasOnClickListeners());
		String phone = TestSupport.newPhone();
		type(register, R.id.et_phone, phone);
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_confirm_password, "secret2");
		click(register, R.id.btn_register);
		// The mismatch is caught on the device: the toast appears at once, without waiting for the
		// server.
		assertEquals("两次输入的密码不一致!", TestSupport.latestToast());
		type(register, R.id.et_confirm_password, "secret1");
		// This first tap on dagou_register clears the privacy-policy agreement, as the toast that
		// follows shows; the second tap below sets it again.
		click(register, R.id.dagou_register);
		click(register, R.id.btn_register);
		assertEquals("请同意隐私政策！", TestSupport.latestToast());

		click(register, R.id.dagou_register);
		click(register, R.id.btn_register);
		// Registration runs in the background, so the screen only finishes once the server has
		// answered.
		waitUntil(register::isFinishing);
		ShadowActivity shadowRegister = shadowOf(register);
		assertEquals(Activity.RESULT_OK, shadowRegister.getResultCode());

		// Robolectric does not pass an activity's result back to its caller by itself, so the test
		// delivers RESULT_OK to login; login then logs the new user in and finishes.
		shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(phone, cfg().getString("pref_key_login_name", ""));
		// The server's tokens are UUIDs without dashes, 32 characters long; the empty default
		// fails this check.
		assertTrue(cfg().getString("pref_key_token", "").length() > 5);
	}

	@Test
	public void wrongPasswordShowsTheRefusalAndTheRightOneLogsIn() throws Exception {
		String phone = TestSupport.newPhone();
		// Registers through the service, not the screen, so that only the login screen is under
		// test.
		new UserInfoService().userReg(phone, "secret1", "", null);

		LoginActivity refused = logIn(phone, "wrong99");
		waitUntil(() -> "手机号或密码错误".equals(TestSupport.latestAlert()));
		assertFalse(refused.isFinishing());
		// An empty token shows that the refused login stored nothing.
		assertEquals("", cfg().getString("pref_key_token", ""));

		LoginActivity login = logIn(phone, "secret1");
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(phone, cfg().getString("pref_key_login_name", ""));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String phone = TestSupport.newPhone();
		new UserInfoService().userReg(phone, "oldpass", "", null);
		WjmiActivity wjmm = Robolectric.setupActivity(WjmiActivity.class);
		type(wjmm, R.id.wjmm_sjhm, phone);
		click(wjmm, R.id.wjmm_hqyzm);
		waitUntil(() -> "发送成功".equals(TestSupport.latestToast()));

		// The server's codes have four digits, so either six-digit value is wrong. "111111" is
		// used only in the case where "000000" would equal the sent code.
		type(wjmm, R.id.wjmm_yzm, "000000".equals(TestSupport.smsCode(phone)) ? "111111" : "000000");
		type(wjmm, R.id.wjmm_xmm, "newpass");
		type(wjmm, R.id.wjmm_xmmqr, "newpass");
		click(wjmm, R.id.wjmm_xgmm);
		// Waits for the progress dialog of the rejected reset to close. A wrong code leaves the
		// sent one in place, because the server discards a code only once it is used correctly.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(wjmm.isFinishing());
		assertFalse(canLogIn(phone, "newpass"));

		type(wjmm, R.id.wjmm_yzm, TestSupport.smsCode(phone));
		click(wjmm, R.id.wjmm_xgmm);
		waitUntil(wjmm::isFinishing);
		assertFalse(canLogIn(phone, "oldpass"));
		assertTrue(canLogIn(phone, "newpass"));
	}

	@Test
	public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
		// The phone of a user that TestSupport sets up with the password oldpass.
		String phone = TestSupport.loggedInUser("oldpass");
		ChangepasswordActivity change = Robolectric.setupActivity(ChangepasswordActivity.class);
		type(change, R.id.et_oldpassword, "oldpass");
		type(change, R.id.et_inputpassword, "newpass");
		type(change, R.id.et_surepassword, "other");
		click(change, R.id.bt_submit);
		// This mismatch is also caught before any request is sent.
		assertEquals("两次输入密码不同", TestSupport.latestToast());

		type(change, R.id.et_surepassword, "newpass");
		click(change, R.id.bt_submit);
		waitUntil(() -> "修改成功".equals(TestSupport.latestToast()));
		// The screen stores the new password in the settings as well as sending it to the server.
		assertEquals("newpass", cfg().getString("pref_key_login_pw", ""));
		assertFalse(canLogIn(phone, "oldpass"));
		assertTrue(canLogIn(phone, "newpass"));
	}

	@Test
	public void homeBannerShowsTheServersImages() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// mainimage2 is the third banner path, at index 2. Waiting for it means the banner list
		// has arrived and been saved.
		waitUntil(() -> "img/banner3.png".equals(cfg().getString("mainimage2", "")));
		// Runs the work posted to the main thread, so the pager's adapter holds the three banners
		// before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("img/banner1.png", cfg().getString("mainimage0", ""));
		String banner = Contants.DEFAULT_IMAGE_IP + "img/banner1.png";
		// The image is fetched from the server's img folder in the background; waits until the
		// cache holds it under the URL built from Contants.DEFAULT_IMAGE_IP.
		waitUntil(() -> NetImageCache.getInstance().getImgByUrl(banner) != null);
	}
}
