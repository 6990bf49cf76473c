/*
 * Robolectric tests for the report and encyclopedia screens, opened from the home grid or built
 * directly. The class also holds mainTab and homeCell, which the other test classes call to reach
 * a main tab or a home grid cell. Each test logs in and binds patients through UserInfoService
 * first, because the report screens show data only for the current user's bound patients. The
 * tests then follow each started activity and assert rows, fields and dialogs once the background
 * loads have filled them.
 */
package com.zenrilix.hrzy;

import static com.zenrilix.hrzy.TestSupport.click;
import static com.zenrilix.hrzy.TestSupport.next;
import static com.zenrilix.hrzy.TestSupport.showsRows;
import static com.zenrilix.hrzy.TestSupport.tapRow;
import static com.zenrilix.hrzy.TestSupport.type;
import static com.zenrilix.hrzy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.service.UserInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs on Robolectric's simulated Android against the shared test server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	static {
		// Starts the backend once when the class loads, also when another class first calls the
		// static helpers below.
		TestSupport.startServer();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The main screen on its tab tab. */
	static MainActivity mainTab(int tab) {
		// Uses a fresh main screen on each call, so a tab chosen by an earlier caller does not
		// carry over.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((android.widget.RadioGroup) main.findViewById(R.id.main_tabs)).check(tab);
		// Runs the posted work of the tab switch so the tab's views exist when the caller returns.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Taps the home grid's cell at position, and shows what it opens. */
	static Activity homeCell(int position) throws Exception {
		MainActivity main = mainTab(R.id.tab_home);
		RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_recyclerview);
		// Measuring and laying out the grid is what creates its view holders; without it,
		// findViewHolderForAdapterPosition returns null.
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		// A position outside the laid-out cells gives a null holder and a NullPointerException.
		grid.findViewHolderForAdapterPosition(position).itemView.performClick();
		return next(main);
	}

	@Test
	public void labAndExamReportsOfTheChosenPatient() throws Exception {
		TestSupport.loggedInUser("secret1");
		// Two bound patients: the first has reports, the second, ZY0002, has none.
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		new UserInfoService().saveRelMedBind2(null, "李四", "13900000001", "ZY0002", "2");
		// Home cell 4 is the report menu; its row 0 leads to lab and exam reports.
		Activity menu = homeCell(4);
		tapRow((ListView) menu.findViewById(R.id.base_listview), 0);
		Activity picker = next(menu);
		waitUntil(() -> ((ListView) picker.findViewById(R.id.ls_list)).getCount() == 2);
		// Queries with the picker's default choice, the first patient.
		click(picker, R.id.bt_cx);
		Activity reports = next(picker);
		ListView list = ((PullToRefreshListView) reports.findViewById(R.id.lst_jcbg)).getRefreshableView();
		waitUntil(() -> list.getAdapter().getCount() == 4);
		// Position 1 is the first data row after the pull-to-refresh header and opens a lab
		// report.
		shadowOf(list).performItemClick(1);
		Activity lab = next(reports);
		ListView items = (ListView) lab.findViewById(R.id.lstv_jybgxq);
		waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
		// Each result is checked exactly as the row renders it, including any leading arrow.
		assertEquals("↑11.2", text(items.getAdapter().getView(0, null, items), R.id.tv_jyjg));
		assertEquals("↓95", text(items.getAdapter().getView(1, null, items), R.id.tv_jyjg));
		assertEquals("200", text(items.getAdapter().getView(2, null, items), R.id.tv_jyjg));
		shadowOf(list).performItemClick(2);
		Activity exam = next(reports);
		waitUntil(() -> text(exam.getWindow().getDecorView(), R.id.tv_zdjg).equals("双肺纹理清晰,未见明显异常。"));

		// Chooses the second patient, who has no reports, so the no-data text shows.
		tapRow((ListView) picker.findViewById(R.id.ls_list), 1);
		click(picker, R.id.bt_cx);
		Activity none = next(picker);
		waitUntil(() -> none.findViewById(R.id.jyjcbg_wsj).isShown());
		assertEquals("暂无报告", text(none.getWindow().getDecorView(), R.id.jyjcbg_wsj));

		// Another user, who has not bound 张三, gets none of his reports.
		TestSupport.loggedInUser("secret1");
		// The lab detail is rebuilt with the same intent under the new login; the server returns
		// nothing, and the empty-data dialog and an empty list show it.
		Activity others = Robolectric.buildActivity(lab.getClass(), lab.getIntent()).setup().get();
		waitUntil(() -> "目前没有信息".equals(text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				cn.pedant.SweetAlert.R.id.title_text)));
		assertEquals(0, ((ListView) others.findViewById(R.id.lstv_jybgxq)).getCount());
		Activity otherExam = Robolectric.buildActivity(exam.getClass(), exam.getIntent()).setup().get();
		// For the exam detail the loading dialog just closes and the diagnosis stays empty.
		waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(otherExam.getWindow().getDecorView(), R.id.tv_zdjg));
	}

	@Test
	public void physicalExamReportByItsNumberOrItsPatient() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Activity menu = homeCell(4);
		// Row 1 of the report menu is the physical exam search form.
		tapRow((ListView) menu.findViewById(R.id.base_listview), 1);
		Activity form = next(menu);
		type(form, R.id.et_tjno, "TJ999");
		click(form, R.id.btn_search_tjbglist);
		Activity nothing = next(form);
		ListView empty = (ListView) nothing.findViewById(R.id.base_listview);
		// Waits for the request, then idles the looper so any reply is applied before the empty
		// check.
		waitUntil(() -> TestSupport.served("/user/getTjBgList", "tjbh=TJ999"));
		shadowOf(Looper.getMainLooper()).idle();
		// An unknown number may leave the adapter unset or empty; either passes.
		assertTrue(empty.getAdapter() == null || empty.getAdapter().getCount() == 0);

		// Clears the number so this search uses name, ID card and phone instead.
		type(form, R.id.et_tjno, "");
		type(form, R.id.et_name, "张三");
		type(form, R.id.et_idcard, "330203199001011236");
		type(form, R.id.et_tel, "13800000000");
		click(form, R.id.btn_search_tjbglist);
		Activity list = next(form);
		tapRow((ListView) list.findViewById(R.id.base_listview), 0);
		Activity report = next(list);
		waitUntil(() -> text(report.getWindow().getDecorView(), R.id.tv_tjbgxq_tjjy).contains("血压偏高"));
		// The two tabs toggle each other: details show while the conclusion hides, and back again.
		click(report, R.id.rt_tjbgxq_bgxq);
		ViewGroup details = (ViewGroup) report.findViewById(R.id.lv_tjbgxq_bgxq);
		waitUntil(() -> details.getChildCount() > 0);
		assertEquals(2, ((android.widget.Spinner) report.findViewById(R.id.iv_tjbgxq_bgxq)).getCount());
		assertTrue(details.isShown() && !report.findViewById(R.id.tv_tjbgxq_tjjy).isShown());
		click(report, R.id.rt_tjbgxq_zjjl);
		assertTrue(report.findViewById(R.id.tv_tjbgxq_tjjy).isShown() && !details.isShown());
	}

	@Test
	public void encyclopediaArticlesOfACategory() throws Exception {
		// Home cell 5 opens the encyclopedia categories.
		Activity categories = homeCell(5);
		tapRow((android.widget.GridView) categories.findViewById(R.id.gridView1), 0);
		Activity articles = next(categories);
		ListView list = ((PullToRefreshListView) articles.findViewById(R.id.prf_listview)).getRefreshableView();
		// Counts data rows only, since the list also carries a pull-to-refresh header.
		waitUntil(() -> TestSupport.dataRows(list) == 2);
		shadowOf(list).performItemClick(1);
		Intent web = shadowOf(articles).getNextStartedActivity();
		assertEquals("冠心病的日常保健", web.getStringExtra("title"));
		assertTrue(TestSupport.page(web).contains("戒烟限酒"));
	}

	@Test
	public void screensNothingStartsShowTheirRows() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Activity tjbg = Robolectric.setupActivity(com.zenrilix.hrzy.activity.home.tjbg.TjbgActivity.class);
		click(tjbg, R.id.tv_tjbg_tjbh);
		type(tjbg, R.id.ev_tjbg_zh, "TJ001");
		type(tjbg, R.id.ev_tjbg_mm, "13800000000");
		// The phone typed in the ev_tjbg_mm field is the one the SMS code is sent to.
		click(tjbg, R.id.tv_tjbg_hqyz);
		waitUntil(() -> TestSupport.served("/addsmscode", "13800000000"));
		// The screen keeps the code it received in msgcode; waiting for it makes the later match
		// check meaningful.
		waitUntil(() -> TestSupport.smsCode("13800000000").equals(org.robolectric.util.ReflectionHelpers.getField(tjbg, "msgcode")));
		type(tjbg, R.id.ev_tjbg_yzm, TestSupport.smsCode("13800000000"));
		// A different phone with the same code must fail, giving a toast and no new screen.
		type(tjbg, R.id.ev_tjbg_mm, "13800000001");
		click(tjbg, R.id.tv_tjbg_sfzcx);
		assertEquals("手机号码和验证码不匹配！", TestSupport.latestToast());
		assertTrue(shadowOf(tjbg).peekNextStartedActivity() == null);
		type(tjbg, R.id.ev_tjbg_mm, "13800000000");
		click(tjbg, R.id.tv_tjbg_sfzcx);
		waitUntil(() -> shadowOf(tjbg).peekNextStartedActivity() != null);
		Activity found = next(tjbg);
		waitUntil(() -> ((ListView) found.findViewById(R.id.base_listview)).getCount() == 1);
		// Patient mode: picks the first bound patient and searches by it.
		click(tjbg, R.id.tv_tjbg_jzr);
		tapRow((ListView) tjbg.findViewById(R.id.lv_tjbg_jzr), 0);
		click(tjbg, R.id.bv_tjbg_jzr);
		Activity byPatient = next(tjbg);
		waitUntil(() -> ((ListView) byPatient.findViewById(R.id.base_listview)).getCount() == 1);

		// The id of the first bound patient, which the report lists take as brid.
		String brid = new UserInfoService().getRelMedBindList(null, null).getJSONObject("data").getJSONArray("brda")
				.getJSONObject(0).getString("id");
		// type 0 and type 1 list two kinds of report for the same patient.
		showsRows(com.zenrilix.hrzy.activity.home.bgcx.JyjcbglbActivity.class, new Intent().putExtra("brid", brid).putExtra("type", 0),
				R.id.lst_jcbg, a -> { });
		Activity exams = showsRows(com.zenrilix.hrzy.activity.home.bgcx.JyjcbglbActivity.class,
				new Intent().putExtra("brid", brid).putExtra("type", 1), R.id.lst_jcbg, a -> { });
		ListView examRows = ((PullToRefreshListView) exams.findViewById(R.id.lst_jcbg)).getRefreshableView();
		// Position 1 skips the header and opens the first exam.
		shadowOf(examRows).performItemClick(1);
		Activity exam = next(exams);
		waitUntil(() -> text(exam.getWindow().getDecorView(), R.id.tv_zdmx).equals("胸部CT平扫"));

		Activity jbk = Robolectric.setupActivity(com.zenrilix.hrzy.activity.home.jkbk.JBKActivity.class);
		type(jbk, R.id.et_qingshuruguanjianzi, "感冒");
		click(jbk, R.id.bt_search2);
		Activity search = next(jbk);
		tapRow((ListView) search.findViewById(R.id.listView6), 0);
		Activity disease = next(search);
		waitUntil(() -> text(disease.getWindow().getDecorView(), R.id.cjjbMsgKsmc).equals("内科"));
		// The symptom text stays hidden until its button is clicked.
		assertTrue(!disease.findViewById(R.id.cjjbMsgZzms).isShown());
		click(disease, R.id.cjjbMsgZzmsBtn);
		assertTrue(disease.findViewById(R.id.cjjbMsgZzms).isShown());
		// Tapping the department name opens a screen for that department, K01.
		click(disease, R.id.cjjbMsgKsmc);
		waitUntil(() -> shadowOf(disease).peekNextStartedActivity() != null);
		assertEquals("K01", shadowOf(disease).getNextStartedActivity().getStringExtra("ksdm"));

		showsRows(com.zenrilix.hrzy.activity.home.jkbk.CjjbActivity.class, new Intent(), R.id.cjjbList, a -> { });
		Activity parts = Robolectric.setupActivity(com.zenrilix.hrzy.activity.home.jkbk.ABWCXActivity.class);
		ListView partRows = ((PullToRefreshListView) parts.findViewById(R.id.cjjbList)).getRefreshableView();
		// Row 1 is the first data row; its body part lists one disease.
		tapRow(partRows, 1);
		Activity byPart = next(parts);
		ListView partDiseases = ((PullToRefreshListView) byPart.findViewById(R.id.cjjbList)).getRefreshableView();
		waitUntil(() -> TestSupport.dataRows(partDiseases) == 1);
		// getItem(1) is the first data row, a map whose jbmc field is the disease name.
		assertEquals("骨折", ((java.util.Map<?, ?>) partDiseases.getAdapter().getItem(1)).get("jbmc"));
		Activity az = Robolectric.setupActivity(com.zenrilix.hrzy.activity.home.jkbk.AZMCXActivity.class);
		android.widget.ExpandableListView letters = (android.widget.ExpandableListView) az.findViewById(R.id.indexExpandListview);
		// Four letter groups are expected, B first and H third.
		waitUntil(() -> letters.getExpandableListAdapter() != null && letters.getExpandableListAdapter().getGroupCount() == 4);
		assertEquals("B", letters.getExpandableListAdapter().getGroup(0));
		assertEquals("H", letters.getExpandableListAdapter().getGroup(2));

		// toActivities names the extras that hold the target screen for each side; without the
		// selector, one screen serves both sides.
		Intent radio = new Intent().putExtra("leftStr", "门诊").putExtra("rightStr", "住院")
				.putExtra("toActivities", new String[] { "left", "right" }).putExtra("left", com.zenrilix.hrzy.activity.service.jzls.JzlsActivity.class)
				.putExtra("right", com.zenrilix.hrzy.activity.service.jzls.JzlsActivity.class);
		showsRows(com.zenrilix.hrzy.activity.common.XzjrzActivity.class, radio, R.id.listview, a -> { });
		// With the selector, the side chosen last picks the screen.
		radio.putExtra("hasSelector", true).putExtra("right", com.zenrilix.hrzy.activity.service.jzls.DzblActivity.class);
		Activity chooser = showsRows(com.zenrilix.hrzy.activity.common.XzjrzActivity.class, radio, R.id.listview, a -> { });
		// Choosing the right side makes the search open that side's class, DzblActivity.
		click(chooser, R.id.tv_selector_right);
		tapRow((ListView) chooser.findViewById(R.id.listview), 0);
		click(chooser, R.id.btn_serach);
		assertEquals(com.zenrilix.hrzy.activity.service.jzls.DzblActivity.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		// ShowAlert shows its dialog as soon as it is created.
		Activity alert = Robolectric.setupActivity(com.zenrilix.hrzy.activity.common.ShowAlert.class);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}
}
