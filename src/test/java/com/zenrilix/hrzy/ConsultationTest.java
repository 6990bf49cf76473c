package com.zenrilix.hrzy;

import static com.zenrilix.hrzy.TestSupport.click;
import static com.zenrilix.hrzy.TestSupport.next;
import static com.zenrilix.hrzy.TestSupport.tapRow;
import static com.zenrilix.hrzy.TestSupport.type;
import static com.zenrilix.hrzy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.hrzy.activity.doctor.DoctorActivity;
import com.zenrilix.hrzy.activity.zxzx.ZxzxActivity;
import com.zenrilix.hrzy.service.ZXZXService2;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
	static {
		// Runs once at class load, so every test finds the server up.
		TestSupport.startServer();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Puts a picture on the SD card and lets the gallery's provider answer with it. */
	private static void galleryHolds(String name) throws Exception {
		// Marks the card as mounted so the app finds external storage present.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(Environment.getExternalStorageDirectory(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(picture);
		// Saves a plain 40×40 JPEG at quality 90 as the picked picture.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ShadowContentResolver.registerProviderInternal("media", new PictureProvider(picture));
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null before any alert is shown; otherwise the latest alert's message as text.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static JSONObject doctor(String code) throws Exception {
		// Uses the token saved by the login the test set up, read from the app preferences.
		String token = com.zenrilix.hrzy.sys.AppCfg.getInstatce(com.MyApplication.getInstance()).getString("pref_key_token", "");
		return new ZXZXService2().getAdviceDoc(code, token).getJSONObject("data");
	}

	@Test
	public void findADoctorToAskFromTheHomeGrid() throws Exception {
		TestSupport.loggedInUser("secret1");
		Activity depts = ReportsTest.homeCell(2);
		GridView grid = (GridView) depts.findViewById(R.id.gridView1);
		// Tapping cell 1 opens the doctor list for that department.
		tapRow(grid, 1);
		// The cells' subtitles are expected to read 2 and 1 for the first two departments.
		assertEquals("2 1", text(grid.getAdapter().getView(0, null, grid), R.id.tv_subtitle) + " "
				+ text(grid.getAdapter().getView(1, null, grid), R.id.tv_subtitle));
		Activity doctors = next(depts);
		assertEquals("外科", ((TextView) doctors.findViewById(R.id.tv_title_ex)).getText().toString());
		tapRow((ListView) doctors.findViewById(R.id.base_listview), 0);
		DoctorActivity doctor = next(doctors);
		// The doctor screen should open on pager page 2.
		assertEquals(2, ((ViewPager) doctor.findViewById(R.id.viewpager)).getCurrentItem());
		// ysxm is filled in by a background load, so the test waits for it.
		waitUntil(() -> "陈明".equals(doctor.ysxm));
	}

	@Test
	public void askADoctorWithAPhoto() throws Exception {
		TestSupport.loggedInUser("secret1");
		// The question count before asking, compared with the count afterwards.
		int before = doctor("D101").getInt("count");
		galleryHolds("picked.jpg");

		Intent intent = new Intent().putExtra("ysdm", "D101").putExtra("index", 2);
		DoctorActivity doctor = Robolectric.buildActivity(DoctorActivity.class, intent).setup().get();
		// ksdm arrives with the doctor's details; the later request is checked against it.
		waitUntil(() -> doctor.ksdm != null);
		// The ask button is found as a sibling of tv_zxsl inside the same parent.
		android.view.View ask = ((android.view.View) doctor.findViewById(R.id.tv_zxsl).getParent()).findViewById(R.id.bt_wytw);
		ask.performClick();
		Activity form = next(doctor);
		click(form, R.id.btn_wytw);
		// Submitting with empty content must raise an alert asking for it.
		waitUntil(() -> "请填写您要咨询的内容！".equals(alertMessage()));
		type(form, R.id.et_wytw_xq, "饭后胸口疼是怎么回事?");
		// The terms box starts ticked, so this tap unticks it and the next submit is refused with
		// the terms alert.
		click(form, R.id.ib_wytw_tk);
		click(form, R.id.btn_wytw);
		waitUntil(() -> "请确认同意条款！".equals(alertMessage()));
		// Ticks the terms again, then opens the picture choice dialog.
		click(form, R.id.ib_wytw_tk);
		click(form, R.id.ib_wytw_tp);
		// The positive button starts the picture picker for a result; idling the looper lets that
		// start happen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult pick = TestSupport.forResult(form);
		// Answers the picker with a media URI, which PictureProvider maps to the saved JPEG.
		shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		click(form, R.id.btn_wytw);
		waitUntil(() -> "向医生咨询成功！".equals(alertMessage()));
		// Closing the success alert leads on to the list of the user's questions.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity mine = next(form);
		ListView questions = (ListView) mine.findViewById(R.id.listView);
		waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
		// The upload must have reached /user/addAdvice with image=1 and the doctor's department
		// code.
		assertTrue(TestSupport.served("/user/addAdvice", "image=1"));
		assertTrue(TestSupport.served("/user/addAdvice", "departmentCode=" + doctor.ksdm));
		// The server's question count for D101 grows by one.
		assertEquals(before + 1, doctor("D101").getInt("count"));

		// The question's thread shows its photo, and the asker replies with a picture.
		shadowOf(questions).performItemClick(0);
		Activity thread = next(mine);
		ListView rows = (ListView) thread.findViewById(R.id.listView);
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// Row 1 of the thread holds the question's photo, whose tag is a .jpg path.
		assertTrue(rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_sendPicture).getTag().toString().endsWith(".jpg"));
		click(thread, R.id.bt_reply_img);
		ShadowActivity.IntentForResult pickReply = TestSupport.forResult(thread);
		shadowOf(thread).receiveResult(pickReply.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		// The reply with picture 8 is appended as a third row.
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		android.view.View reply = rows.getAdapter().getView(2, null, rows);
		assertEquals("我", text(reply, R.id.tv_userid));
		// Shown as sent by 我, with a tag pointing at the server's upload path for replies.
		assertTrue(reply.findViewById(R.id.iv_sendPicture).getTag().toString().contains("/upload/reply-"));
	}

	@Test
	public void myQuestionsShowTheReplyAndAnAnsweredOneIsRated() throws Exception {
		// Logs in by phone and password rather than by token.
		TestSupport.loggedInAs("13800000000", "123456");
		Intent intent = new Intent().putExtra("ksdm", "K01").putExtra("ksmc", "内科");
		Activity doctors = Robolectric.buildActivity(com.zenrilix.hrzy.activity.zxzx.YslbActivity.class, intent).setup().get();
		// The title bar's right text opens the user's own questions.
		click(doctors, R.id.tv_right);
		Activity mine = next(doctors);
		ListView questions = (ListView) mine.findViewById(R.id.listView);
		waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
		// Item 1 is the answered question; its thread shows the question and then the doctor's
		// reply.
		shadowOf(questions).performItemClick(1);
		Activity answered = next(mine);
		ListView replies = (ListView) answered.findViewById(R.id.listView);
		waitUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2);
		android.view.View question = replies.getAdapter().getView(0, null, replies);
		android.view.View answer = replies.getAdapter().getView(1, null, replies);
		assertEquals("我: 最近血压偏高,需要吃药吗?", text(question, R.id.tv_userid) + ": " + text(question, R.id.tv_chatcontent));
		assertEquals("医生: 建议先监测一周血压再决定。", text(answer, R.id.tv_userid) + ": " + text(answer, R.id.tv_chatcontent));

		// Item 0 opens the rating screen instead of a thread.
		shadowOf(questions).performItemClick(0);
		Activity rate = next(mine);
		((android.widget.RatingBar) rate.findViewById(R.id.rb_score)).setRating(1);
		type(rate, R.id.et_evaluation, "回复太慢");
		click(rate, R.id.bt_submit);
		// The rating screen finishes itself once the server accepts the review.
		waitUntil(rate::isFinishing);
		// After the one-star review the doctor's stored score reads 3.
		assertEquals("3", doctor("D101").getJSONObject("doctor").getString("score"));
	}

	@Test
	public void groupChatIsJoinedAndSpokenIn() throws Exception {
		TestSupport.loggedInUser("secret1");
		ZxzxActivity menu = Robolectric.setupActivity(ZxzxActivity.class);
		// Row 0 of the consultation menu lists chat groups; row 1 of that list is group G1002.
		tapRow((ListView) menu.findViewById(R.id.base_listview), 0);
		Activity groups = next(menu);
		tapRow((ListView) groups.findViewById(R.id.base_listview), 1);
		Activity chat = next(groups);
		assertEquals("G1002", chat.getIntent().getStringExtra("groupId"));
		// Joining should leave G1002 as the first group the chat library's group manager holds.
		assertEquals("G1002", com.easemob.chat.EMGroupManager.getInstance().getAllGroups().get(0).getGroupId());
		type(chat, android.R.id.edit, "请问饮食要注意什么?");
		click(chat, android.R.id.button1);
		ListView messages = (ListView) chat.findViewById(android.R.id.list);
		// The sent text appears at once as the only message.
		assertEquals(1, messages.getAdapter().getCount());

		// Back on the menu, row 1 opens a list that should load five experts.
		tapRow((ListView) menu.findViewById(R.id.base_listview), 1);
		Activity experts = next(menu);
		waitUntil(() -> ((ListView) experts.findViewById(R.id.base_listview)).getCount() == 5);
	}

	@Test
	public void doctorsProfileAndTheOtherAskScreenWork() throws Exception {
		TestSupport.loggedInUser("secret1");
		Intent intent = new Intent().putExtra("id", "101").putExtra("doctorName", "王建国");
		Activity profile = Robolectric.buildActivity(com.zenrilix.hrzy.activity.zxzx.YsjjActivity.class, intent).setup().get();
		ListView reviews = (ListView) profile.findViewById(R.id.list_zxzx);
		// Waits for at least one review to load before checking the profile.
		waitUntil(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() >= 1);
		assertEquals("王建国", text(profile, R.id.tv_xm_zxzx));
		((android.view.ViewGroup) reviews.getParent()).getChildAt(((android.view.ViewGroup) reviews.getParent()).getChildCount() - 1).performClick();
		// The last child beside the review list is a button that should start WytwActivity.
		assertEquals(com.zenrilix.hrzy.activity.zxzx.WytwActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		Activity ask = Robolectric.buildActivity(com.zenrilix.hrzy.activity.zxzx.ZXZXWYTWActivity.class,
				new Intent().putExtra("doctorCode", "D301").putExtra("departmentCode", "K03")).setup().get();
		type(ask, R.id.et_wytw_xq, "孩子咳嗽一周了怎么办?");
		click(ask, R.id.btn_wytw);
		// The ask form answers with an alert whose positive button may appear a moment later, so
		// the wait covers both.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the activity that the positive button starts be recorded before next() reads
		// it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Activity asked = next(ask);
		click(asked, R.id.bt_wdtw);
		Activity mine = next(asked);
		ListView questions = (ListView) mine.findViewById(R.id.listView);
		// The new question shows as the one row of the user's questions.
		waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
	}

	/** The gallery's media provider, answering with one picture's path. */
	private static class PictureProvider extends ContentProvider {
		/**
		 * The file whose path every query returns.
		 */
		private final File picture;

		PictureProvider(File picture) {
			this.picture = picture;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// _data is the media column that holds a file path; the cursor has that one row
			// whatever the URI or projection.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { picture.getAbsolutePath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
