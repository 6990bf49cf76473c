/*
 * Robolectric tests that walk through the two booking paths against the local server that
 * TestSupport starts, using TestSupport's helpers to click, type, tap rows and move to the next
 * started screen. The first test books a session of doctor D201 through the department and doctor
 * lists and checks the form's phone and ID checks. It then finds the booking in the records and
 * the session count down by one. The second test binds a card, books a number of a department
 * session and reads the booking back through OrderService.
 */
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
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.activity.doctor.DoctorActivity;
import com.zenrilix.hrzy.activity.home.yygh.KspbActivity;
import com.zenrilix.hrzy.activity.home.yygh.WyghActivity;
import com.zenrilix.hrzy.activity.home.yygh.Xzjzr2Activity;
import com.zenrilix.hrzy.activity.home.yygh.YyjlActivity;
import com.zenrilix.hrzy.activity.home.yygh.YyqrActivity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	static {
		// Runs once when the class loads, so the server is up before any test in this class.
		TestSupport.startServer();
	}

	/** The sessions of doctor D201 left to book, from the first that the schedule shows. */
	private static int firstSessionLeft() throws Exception {
		JSONArray list = new JSONObject(new HomeService().getYspbByDoc2("D201")).getJSONObject("data").getJSONArray("list");
		// Reads syhygs from the first entry under the 外科 key of the schedule's first list item.
		return list.getJSONObject(0).getJSONArray("外科").getJSONObject(0).getInt("syhygs");
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void bookWithoutACardFromTheHomeGridThenSeeItInTheRecords() throws Exception {
		TestSupport.loggedInUser("secret1");
		int before = firstSessionLeft();
		WyghActivity wygh = Robolectric.setupActivity(WyghActivity.class);
		click(wygh, R.id.bt_keshimingcheng);
		Activity departments = next(wygh);
		tapRow((ListView) departments.findViewById(R.id.yysubjectListone), 1);
		Activity doctors = next(departments);
		tapRow((ListView) doctors.findViewById(R.id.base_listview), 0);
		DoctorActivity doctor = next(doctors);
		// The doctor screen is expected to open on page 1 of its pager.
		assertEquals(1, ((ViewPager) doctor.findViewById(R.id.viewpager)).getCurrentItem());
		ListView schedule = (ListView) doctor.findViewById(R.id.listView);
		tapRow(schedule, 1);
		Xzjzr2Activity pick = next(doctor);
		((TitleLayoutEx) pick.findViewById(R.id.layout_titleex)).getmRightSelector().performClick();
		// Picking the title bar's right choice should leave the sex toggle reading 男.
		assertEquals("男", ((android.widget.ToggleButton) pick.findViewById(R.id.brxb_btn)).getText().toString());
		type(pick, R.id.et_brxm, "钱七");
		type(pick, R.id.et_age, "30");
		type(pick, R.id.et_idcard, "330203199001011236");
		// Only the phone is wrong here, so the toast names it.
		type(pick, R.id.et_tel, "12345");
		click(pick, R.id.btn_order);
		assertEquals("手机号码格式不正确.", TestSupport.latestToast());
		type(pick, R.id.et_tel, "13911112222");
		// The ID check digit comes from the first 17 digits: for 33020319900101123 the weighted
		// sum is 171, 171 % 11 is 6, and the table gives 6, so an ID ending 1235 is rejected and
		// one ending 1236 accepted.
		type(pick, R.id.et_idcard, "330203199001011235");
		click(pick, R.id.btn_order);
		assertEquals("身份证号码格式不正确.", TestSupport.latestToast());

		type(pick, R.id.et_idcard, "330203199001011236");
		click(pick, R.id.btn_order);
		waitUntil(() -> "预约成功".equals(TestSupport.latestToast()));
		YyjlActivity records = next(pick);
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.fragmentDoctorList)).getRefreshableView();
		waitUntil(() -> TestSupport.dataRows(list) >= 1);
		// Row 1 is read as the booking because the pull-to-refresh list keeps its own header at
		// position 0.
		assertEquals("钱七", rowText(list, 1, R.id.recordBrxm));
		assertEquals("已预约", rowText(list, 1, R.id.recordGhbz));
		assertEquals("外科", rowText(list, 1, R.id.recordKsmc));
		// The server's count of sessions left should have dropped by exactly the one booking.
		assertEquals(before - 1, firstSessionLeft());
	}

	@Test
	public void olderBookingPathBooksANumberOfADepartmentsSession() throws Exception {
		TestSupport.loggedInUser("secret1");
		// Binds a patient card first, so the patient list on a later screen has a row to tap.
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Intent intent = new Intent().putExtra("ksdm", "K01").putExtra("ksmc", "内科");
		KspbActivity sessions = Robolectric.buildActivity(KspbActivity.class, intent).setup().get();
		Spinner days = (Spinner) sessions.findViewById(R.id.tv_yy_qbrq);
		waitUntil(() -> days.getAdapter() != null);
		java.util.List<Object> dates = new java.util.ArrayList<Object>();
		for (int i = 0; i < days.getCount(); i++) {
			dates.add(days.getItemAtPosition(i));
		}
		// The day spinner offers the weekly schedule entry ahead of three days.
		assertEquals("[周排班, 2026-12-21, 2026-12-22, 2026-12-23]", dates.toString());
		((Spinner) sessions.findViewById(R.id.tv_yy_qt)).setSelection(2);
		// Idling the main looper lets the selection listener reload the list before its row 0 is
		// tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tapRow((ListView) sessions.findViewById(R.id.lv_yy_list), 0);
		Activity numbers = next(sessions);
		tapRow((GridView) numbers.findViewById(R.id.DoctorSubsribeNumber), 0);
		Activity patient = next(numbers);
		tapRow((ListView) patient.findViewById(R.id.fragmentregistrationList), 0);
		assertEquals("男", ((android.widget.ToggleButton) patient.findViewById(R.id.brxb_btn)).getText().toString());
		click(patient, R.id.fragmentSubscribeBtn);
		YyqrActivity confirm = next(patient);
		click(confirm, R.id.fragment_ghqr_btn);
		// Success here is shown in an alert dialog rather than a toast, so the wait reads the
		// dialog's message.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "预约成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject records = new OrderService().getYyjl(null, "15", "1");
		JSONObject booked = records.getJSONObject("page").getJSONArray("data").getJSONObject(0);
		// The first record must carry the bound patient, brid P001 and zblb 下午.
		assertEquals("张三 P001 下午", booked.getString("brxm") + " " + booked.getString("brid") + " " + booked.getString("zblb"));
	}
}
