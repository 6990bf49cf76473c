/*
 * Robolectric tests that drive the home-section screens against a server that the static block
 * starts once when the class loads. Each test seeds data first, through a logged-in session or a
 * direct service call, so that the screen's first load already sees it. It then sets up an
 * activity, taps rows or buttons, and follows the next started activity. Checks cover views,
 * started intents and fetched page text. Screens that fill in from background requests are checked
 * through waitUntil, never right after setup.
 */
package com.zenrilix.hrzy;

import static com.zenrilix.hrzy.TestSupport.click;
import static com.zenrilix.hrzy.TestSupport.next;
import static com.zenrilix.hrzy.TestSupport.showsRows;
import static com.zenrilix.hrzy.TestSupport.tapRow;
import static com.zenrilix.hrzy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.activity.SimpleListViewActivity;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.activity.doctor.DoctorActivity;
import com.zenrilix.hrzy.activity.home.jzzn.JzznActivity;
import com.zenrilix.hrzy.activity.home.ks.DeptGridList;
import com.zenrilix.hrzy.activity.home.ksjs.KSCXActivity;
import com.zenrilix.hrzy.activity.home.ksjs.KsjsActivity;
import com.zenrilix.hrzy.activity.home.ksjs.KsjsKslbActivity;
import com.zenrilix.hrzy.activity.home.ksjs.YygkActivity;
import com.zenrilix.hrzy.activity.home.pdjh.PDJHActivity;
import com.zenrilix.hrzy.activity.home.pdjh.PDJHYJXQActivity;
import com.zenrilix.hrzy.activity.home.yygh.YyjlActivity;
import com.zenrilix.hrzy.activity.home.yygh.YylsActivity;
import com.zenrilix.hrzy.activity.home.yygh.TsksActivity;
import com.zenrilix.hrzy.activity.home.yygh.Yspb2Activity;
import com.zenrilix.hrzy.activity.home.yygh.YscxActivity;
import com.zenrilix.hrzy.activity.home.yygh.MytjActivity;
import com.zenrilix.hrzy.activity.home.yygh.KslbActivity;
import com.zenrilix.hrzy.activity.home.yygh.YyxqActivity;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.service.UserInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs every test on Robolectric's simulated Android, so activities, views and the main looper
 * exist without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	static {
		// Starts once per class load, before any test, because every screen under test reads from
		// this server.
		TestSupport.startServer();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the row
	 * lacks it.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row from the adapter with a null convertView, so it reflects adapter data
	 * even when the ListView has never been laid out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void appointmentIsCancelledFromItsDetails() throws Exception {
		// The argument is the account's password, which later tests type back in as the old
		// password.
		TestSupport.loggedInUser("secret1");
		// Books through the service before the records screen exists, so the screen's first load
		// lists this appointment.
		new OrderService().execYygh(null, "2026-12-22", "K04", "D401", "", "孙八", "13911112222", "330203199001011236", "1", "下午", "30");
		YyjlActivity records = Robolectric.setupActivity(YyjlActivity.class);
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.fragmentDoctorList)).getRefreshableView();
		// Position 1 is the first data row: the pull-to-refresh list puts its header at position 0
		// of the wrapped adapter.
		tapRow(list, 1);
		YyxqActivity details = next(records);
		assertEquals(View.VISIBLE, details.findViewById(R.id.btn_cancelOrder).getVisibility());
		click(details, R.id.btn_cancelOrder);
		// The details screen finishes only after the cancel request returns, so the reload below
		// sees the new status.
		waitUntil(details::isFinishing);

		// A second records screen forces a fresh load from the server instead of reusing the first
		// screen's rows.
		YyjlActivity again = Robolectric.setupActivity(YyjlActivity.class);
		ListView reloaded = ((PullToRefreshListView) again.findViewById(R.id.fragmentDoctorList)).getRefreshableView();
		waitUntil(() -> TestSupport.dataRows(reloaded) >= 1);
		// Row 1 again skips the header; its status field must now read 已取消.
		assertEquals("已取消", text(row(reloaded, 1), R.id.recordGhbz));
	}

	@Test
	public void departmentIntroLeadsToADoctorsProfile() throws Exception {
		DeptGridList depts = Robolectric.setupActivity(DeptGridList.class);
		// Cell 0 of the department grid is expected to be 内科, as the next assertion checks.
		tapRow((GridView) depts.findViewById(R.id.gridView1), 0);
		Activity dept = next(depts);
		assertEquals("内科", ((TextView) dept.findViewById(R.id.dept_name)).getText().toString());
		ListView doctors = (ListView) dept.findViewById(R.id.listView);
		tapRow(doctors, 0);
		DoctorActivity doctor = next(dept);
		// No index reaches the doctor screen on this path, so it opens on page 0, unlike the
		// consult test, which passes index 2.
		assertEquals(0, ((ViewPager) doctor.findViewById(R.id.viewpager)).getCurrentItem());
		waitUntil(() -> "王建国".equals(((TextView) doctor.findViewById(R.id.tv_ysxm)).getText().toString()));
		// The department screen is still alive after starting the doctor screen, so its toggle can
		// be clicked to open the intro web page.
		click(dept, R.id.toggle);
		Intent web = shadowOf(dept).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
		// The page text comes from the server, so the check proves the intro belongs to this
		// department.
		String brief = TestSupport.page(web);
		assertTrue(brief.contains("内科诊治呼吸") && brief.contains("刘芳"));
	}

	@Test
	public void doctorsConsultTabShowsTheQuestionsAnswered() throws Exception {
		TestSupport.loggedInUser("secret1");
		// index 2 makes the doctor screen open on its consult page; ysdm picks doctor D101.
		Intent intent = new Intent().putExtra("ysdm", "D101").putExtra("index", 2);
		DoctorActivity doctor = Robolectric.buildActivity(DoctorActivity.class, intent).setup().get();
		TextView count = (TextView) doctor.findViewById(R.id.tv_zxsl);
		// The count text holds the number of answered questions, which is 2 for this doctor.
		waitUntil(() -> count.getText().toString().contains("2"));
		// Looked up through the count's parent, because other pager pages can hold views with the
		// same listView id and Activity.findViewById returns the first match.
		ListView list = (ListView) ((View) count.getParent()).findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		View first = row(list, 0);
		assertEquals("血压高怎么办", text(first, R.id.tv_title));
		// Delta 0 demands exactly five stars.
		assertEquals(5f, ((android.widget.RatingBar) first.findViewById(R.id.rb_zxzx)).getRating(), 0f);
	}

	@Test
	public void webPagesOfTheScreensComeFromTheServer() throws Exception {
		TestSupport.loggedInUser("secret1");
		// Home cell 8 opens a web screen whose server page lists department locations.
		assertTrue(TestSupport.page(ReportsTest.homeCell(8).getIntent()).contains("外科: 门诊楼3楼"));
		Activity settings = Robolectric.setupActivity(com.zenrilix.hrzy.activity.my.SettingActivity.class);
		click(settings, R.id.sz_cjwt);
		assertTrue(TestSupport.page(shadowOf(settings).getNextStartedActivity()).contains("常见问题"));
		MainActivity main = ReportsTest.mainTab(R.id.tab_profile);
		click(main, R.id.profile_mzsm);
		assertTrue(TestSupport.page(shadowOf(main).getNextStartedActivity()).contains("免责声明"));
		Activity register = Robolectric.setupActivity(com.zenrilix.hrzy.activity.welcome.RegisterActivity.class);
		click(register, R.id.text_register);
		assertTrue(TestSupport.page(shadowOf(register).getNextStartedActivity()).contains("隐私政策"));
	}

	@Test
	public void hospitalOverviewOpensFromTheHomeTab() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Runs posted main-thread work so the home tab's views are ready before the link is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.tv_nvlink);
		YygkActivity overview = next(main);
		assertTrue(overview.findViewById(R.id.webView).isShown());
	}

	@Test
	public void visitGuideListsTheArticlesOfAType() throws Exception {
		JzznActivity guide = Robolectric.setupActivity(JzznActivity.class);
		ListView types = (ListView) guide.findViewById(R.id.base_listview);
		// Waits for both article types to load; tapping earlier would hit a null adapter.
		waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
		tapRow(types, 0);
		Activity articles = next(guide);
		ListView list = (ListView) articles.findViewById(R.id.base_listview);
		// Row 1 is the second article, so its title carries the 2、 prefix and its URL ends with
		// id=22.
		tapRow(list, 1);
		Intent web = shadowOf(articles).getNextStartedActivity();
		assertEquals("2、预约挂号须知", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("/wapPage/view?id=22"));
	}

	@Test
	public void queueShowsMyPlaceAndADepartmentsQueues() throws Exception {
		TestSupport.loggedInUser("secret1");
		// Binds patient MZ0001 so the queue has a place of this user's own to show.
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		PDJHActivity queue = Robolectric.setupActivity(PDJHActivity.class);
		ListView mine = (ListView) queue.findViewById(R.id.lv_my_line);
		waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
		assertEquals("12号", text(row(mine, 0), R.id.tv_pdhm));

		// Switches the selector to its right side, which lists the departments' queues.
		queue.findViewById(R.id.tv_selector_right).performClick();
		ListView depts = (ListView) queue.findViewById(R.id.lv_pdks);
		tapRow(depts, 0);
		Activity detail = next(queue);
		ListView rows = (ListView) detail.findViewById(R.id.lst_jhmz);
		// The department queue detail is expected to show exactly two rows.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
	}

	@Test
	public void screensNothingStartsShowTheirRows() throws Exception {
		TestSupport.loggedInUser("secret1");
		// Passed to showsRows for screens whose rows appear with no input; the search screens
		// instead pass a lambda that types a query and submits it.
		java.util.function.Consumer<Activity> none = a -> { };
		Activity kslb = showsRows(KslbActivity.class, new Intent(), R.id.subjectListone, none);
		tapRow((ListView) kslb.findViewById(R.id.subjectListtwo), 0);
		Activity yslb = next(kslb);
		tapRow((ListView) yslb.findViewById(R.id.subjectDoctorList), 0);
		Activity ysxq = next(yslb);
		waitUntil(() -> ((TextView) ysxq.findViewById(R.id.doctorName)).getText().toString().equals("王建国"));

		Activity mytj = showsRows(MytjActivity.class, new Intent().putExtra("type", "0").putExtra("title", "名医推荐"), R.id.listView4, none);
		// The filter 陈明 narrows the list, so row 0 is that doctor and the started intent carries
		// his description.
		TestSupport.type(mytj, R.id.recommendSeek, "陈明");
		tapRow((ListView) mytj.findViewById(R.id.listView4), 0);
		assertEquals("胆囊结石、疝气", shadowOf(mytj).getNextStartedActivity().getStringExtra("doctorDes"));
		Activity yscx = showsRows(YscxActivity.class, new Intent(), R.id.yyDoctorInquryList, a -> {
			TestSupport.type(a, R.id.yyDoctorInquryKey, "王");
			click(a, R.id.yyDoctorInquryBtn);
		});
		tapRow((ListView) yscx.findViewById(R.id.yyDoctorInquryList), 0);
		Activity yspb = next(yscx);
		// The schedule of the doctor found by the search 王 is expected to have six rows.
		waitUntil(() -> ((ListView) yspb.findViewById(R.id.listDoctorSubsribe)).getCount() == 6);
		showsRows(Yspb2Activity.class, new Intent().putExtra("ysdm", "D301").putExtra("doctorImage", "img/doctor1.png"),
				R.id.lv_yygh_yshy, none);
		showsRows(TsksActivity.class, new Intent(), R.id.YytsksList, none);
		showsRows(KSCXActivity.class, new Intent(), R.id.list_kscx, a -> {
			TestSupport.type(a, R.id.tv_kscx, "外科");
			click(a, R.id.btn_kscx);
		});
		showsRows(KsjsActivity.class, new Intent(), R.id.listview, none);
		Activity kinds = showsRows(KsjsKslbActivity.class, new Intent().putExtra("url", "2").putExtra("title", "普通科室"), R.id.listview, none);
		tapRow((ListView) kinds.findViewById(R.id.listview), 0);
		assertTrue(TestSupport.page(shadowOf(kinds).getNextStartedActivity()).contains("儿科为14岁以下儿童"));
		showsRows(PDJHYJXQActivity.class, new Intent().putExtra("ksdm", "K01").putExtra("ksmc", "内科"), R.id.lst_jhmz, none);
		Activity experts = showsRows(SimpleListViewActivity.class, new Intent().putExtra("type", "1").putExtra("title", "专家"),
				R.id.listView, none);
		// Row 3 of the expert list opens a doctor list, which only needs to be non-empty.
		tapRow((ListView) experts.findViewById(R.id.listView), 3);
		Activity doctors = next(experts);
		waitUntil(() -> ((ListView) doctors.findViewById(R.id.base_listview)).getCount() > 0);
		// Binds a patient right before the patient list, so the list has a row to check below.
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Activity patients = showsRows(YylsActivity.class, new Intent(), R.id.fragmentregistrationList, none);
		// The query rows show the patient's phone in the phone field.
		ListView bound = (ListView) patients.findViewById(R.id.fragmentregistrationList);
		// A separate query-type adapter over the bound list's data checks how that view type
		// renders rows, without changing the screen.
		com.zenrilix.hrzy.adapter.PatientAdapter query = new com.zenrilix.hrzy.adapter.PatientAdapter(patients,
				com.zenrilix.hrzy.adapter.PatientAdapter.TYPE_QUERY);
		query.addData(((com.zenrilix.hrzy.adapter.PatientAdapter) bound.getAdapter()).getData());
		// The bound phone 13800000000 keeps only its last four digits: ****0000.
		assertEquals("****0000", ((TextView) query.getView(0, null, bound).findViewById(R.id.tv_phone_value)).getText().toString());
	}
}
