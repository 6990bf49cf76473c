/*
 * Drives the app's service screens under Robolectric against the hospital server, checking what
 * each screen shows once the server answers. Most tests first log in a freshly registered user
 * with TestSupport.loggedInUser and bind a patient with saveRelMedBind2. They then start a screen
 * and follow each started intent with TestSupport.next. Results arrive from background work, so
 * checks go through waitUntil, which idles the main looper and polls for up to ten seconds. The
 * private helpers read views by id, and forPatient walks a menu row through the patient picker to
 * the screen it opens.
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.activity.service.JKXGJAActivity;
import com.zenrilix.hrzy.activity.service.fyqk.FyqkActivity;
import com.zenrilix.hrzy.activity.service.jktx.JktxActivity;
import com.zenrilix.hrzy.activity.service.xxcx.XxcxActivity;
import com.zenrilix.hrzy.activity.service.zljh.ZljhActivity;
import com.zenrilix.hrzy.service.UserInfoService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	static {
		// startServer has an empty body; calling it loads TestSupport, whose static initializer
		// starts HospitalServer before any test runs.
		TestSupport.startServer();
	}

	static String text(Activity activity, int id) {
		// The view must be a TextView, so a wrong id fails here with a cast error rather than in
		// an assertion.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ListView pulled(Activity activity, int id) {
		// Adapters, item clicks and row counts live on the inner ListView, not on the
		// pull-to-refresh wrapper.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The value under key of the list's row at position, or null where that is no row. */
	static Object value(ListView list, int position, String key) {
		// Position counts header views too, so with one header, position 1 is the first data row;
		// the fee loop below runs from 1 to 12 for that reason.
		Object row = list.getAdapter().getItem(position);
		return row instanceof Map ? ((Map<?, ?>) row).get(key) : null;
	}

	static void hasRows(AbsListView list, int rows) throws Exception {
		// The count is the adapter's full count, headers and footers included, and must match
		// exactly; a list that overshoots never matches and times out.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	/** Opens the menu's row, picks the first patient, and shows the screen the picker opens. */
	static Activity forPatient(Activity menu, int row) throws Exception {
		tapRow((ListView) menu.findViewById(R.id.listView), row);
		Activity picker = next(menu);
		// The picker must show exactly one row before bt_cx is clicked, so the patient picked is
		// the one the test bound; with a second binding this wait times out.
		hasRows((ListView) picker.findViewById(R.id.ls_list), 1);
		click(picker, R.id.bt_cx);
		return next(picker);
	}

	@Test
	public void treatmentPlanShowsSurgeriesAndExams() throws Exception {
		TestSupport.loggedInUser("secret1");
		// The patient is bound after the login, so the picker that forPatient opens lists it as
		// its only row.
		new UserInfoService().saveRelMedBind2(null, "李四", "13900000001", "ZY0002", "2");
		ZljhActivity plan = Robolectric.setupActivity(ZljhActivity.class);
		Activity surgeries = forPatient(plan, 0);
		tapRow((ListView) surgeries.findViewById(R.id.ssap_list_view), 0);
		Activity surgery = next(surgeries);
		assertEquals("腹腔镜胆囊切除术", text(surgery, R.id.tv_ssmc));
		// forPatient starts again from the same menu, so row 1 opens a fresh picker rather than
		// reusing the first one.
		Activity exams = forPatient(plan, 1);
		hasRows((ListView) exams.findViewById(R.id.jcaplistview), 1);
	}

	@Test
	public void feesShowPaymentsBalanceAndDailyLists() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "李四", "13900000001", "ZY0002", "2");
		FyqkActivity fees = Robolectric.setupActivity(FyqkActivity.class);
		// The payments list is a plain ListView, so the exact count of 2 has no header or footer
		// rows in it.
		hasRows((ListView) forPatient(fees, 0).findViewById(R.id.jkjl_listview), 2);
		Activity balance = forPatient(fees, 1);
		// The balance is filled in after the server answers, and contains allows for text around
		// the amount.
		waitUntil(() -> text(balance, R.id.tv_zhye).contains("1800.00"));
		Activity days = forPatient(fees, 2);
		ListView dayRows = pulled(days, R.id.pull_to_refresh);
		waitUntil(() -> TestSupport.dataRows(dayRows) == 2);
		// Position 1 is the first data row below the pull-to-refresh header.
		shadowOf(dayRows).performItemClick(1);
		Activity day = next(days);
		ListView items = pulled(day, R.id.pull_to_refresh);
		waitUntil(() -> TestSupport.dataRows(items) == 12);
		// served scans target/hospital.log, so this proves the day screen asked for the tapped
		// day's items.
		assertTrue(TestSupport.served("/user/getZyfyqd", "date=2026-12-05"));
		java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
		for (int i = 1; i <= 12; i++) {
			// Each zjje value has a one-character prefix that substring(1) drops before parsing.
			// BigDecimal keeps two decimal places, so "1.50" plus "2.25" gives "3.75", and the
			// total prints as "1200.00" without floating-point noise.
			sum = sum.add(new java.math.BigDecimal(value(items, i, "zjje").toString().substring(1)));
		}
		assertEquals("1200.00", sum.toString());

		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		// Index 1 of brda is taken as the second binding, which assumes the list keeps binding
		// order.
		String zhang = new UserInfoService().getRelMedBindList(null, null).getJSONObject("data").getJSONArray("brda")
				.getJSONObject(1).getString("id");
		// The balance screen is built straight from its brid and brxm extras, because the picker
		// now holds two patients and forPatient would time out.
		Activity none = Robolectric.buildActivity(com.zenrilix.hrzy.activity.service.fyqk.YecxActivity.class,
				new Intent().putExtra("brid", zhang).putExtra("brxm", "张三")).setup().get();
		waitUntil(() -> text(none, R.id.tv_zhye).equals("暂无数据"));
	}

	@Test
	public void lookUpsSearchFeesAndDrugsByName() throws Exception {
		XxcxActivity lookUps = Robolectric.setupActivity(XxcxActivity.class);
		tapRow((ListView) lookUps.findViewById(R.id.listView), 0);
		Activity fees = next(lookUps);
		ListView feeRows = pulled(fees, R.id.pull_fycx_list);
		// The first page holds at least ten data rows, so the search below has a full list to
		// narrow.
		waitUntil(() -> TestSupport.dataRows(feeRows) >= 10);
		type(fees, R.id.fycx_mc, "CT");
		click(fees, R.id.fycx_ss);
		// A count from 2 to 4 includes the header, so the filtered list holds one to three
		// matches, with CT检查 first.
		waitUntil(() -> feeRows.getAdapter().getCount() > 1 && feeRows.getAdapter().getCount() < 5
				&& "CT检查".equals(value(feeRows, 1, "fymc")));
		shadowOf(feeRows).performItemClick(1);
		Activity fee = next(fees);
		assertEquals("300.00", text(fee, R.id.tv_fydj));
		PullToRefreshListView feeList = (PullToRefreshListView) fees.findViewById(R.id.pull_fycx_list);
		// Pulled up: the next page is empty, which disables pulling.
		org.robolectric.util.ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<ListView>>getField(feeList, "mOnRefreshListener")
				.onRefresh(feeList);
		waitUntil(() -> feeList.getMode() == PullToRefreshBase.Mode.DISABLED);
		type(fees, R.id.fycx_mc, "");
		click(fees, R.id.fycx_ss);
		// The mode is checked at once without waiting, so the search click itself restores
		// PULL_FROM_END before the first page reloads.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, feeList.getMode());
		waitUntil(() -> TestSupport.dataRows(feeRows) >= 10);

		tapRow((ListView) lookUps.findViewById(R.id.listView), 1);
		Activity drugs = next(lookUps);
		ListView drugRows = pulled(drugs, R.id.pull_refresh_list);
		type(drugs, R.id.et_jiancheng, "阿莫西林");
		click(drugs, R.id.bt_search);
		// The drug list has no adapter until its first results arrive, hence the null check that
		// the fee list above did not need.
		waitUntil(() -> drugRows.getAdapter() != null && drugRows.getAdapter().getCount() > 1 && drugRows.getAdapter().getCount() < 5
				&& "阿莫西林胶囊".equals(value(drugRows, 1, "ypmc")));
		shadowOf(drugRows).performItemClick(1);
		Activity drug = next(drugs);
		assertEquals("华北制药", text(drug, R.id.tv_ypcd));
	}

	@Test
	public void remindersListNoticesAndMedication() throws Exception {
		TestSupport.loggedInUser("secret1");
		JktxActivity reminders = Robolectric.setupActivity(JktxActivity.class);
		tapRow((ListView) reminders.findViewById(R.id.listView), 0);
		Activity education = next(reminders);
		ListView notices = pulled(education, R.id.prf_listview);
		waitUntil(() -> TestSupport.dataRows(notices) == 2);
		shadowOf(notices).performItemClick(1);
		// The web screen is not built; only its intent's title extra is checked, and
		// getNextStartedActivity consumes that intent.
		Intent web = shadowOf(education).getNextStartedActivity();
		assertEquals("冬季预防流感", web.getStringExtra("title"));

		tapRow((ListView) reminders.findViewById(R.id.listView), 1);
		Activity medication = next(reminders);
		ListView doses = pulled(medication, R.id.pull_to_refresh);
		waitUntil(() -> TestSupport.dataRows(doses) == 1);
		shadowOf(doses).performItemClick(1);
		Activity prescription = next(medication);
		// The prescription screen opened from a dose row lists exactly one row.
		hasRows((ListView) prescription.findViewById(R.id.listview), 1);

		tapRow((ListView) reminders.findViewById(R.id.listView), 2);
		Activity followUp = next(reminders);
		// The follow-up screen is only checked for its title, read from tv_title_ex.
		assertEquals("诊后随访", ((TextView) followUp.findViewById(R.id.tv_title_ex)).getText().toString());
	}

	@Test
	public void visitHistoryLeadsToEachKindOfRecord() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Activity main = ReportsTest.mainTab(R.id.tab_service);
		Activity visits = forPatient(main, 4);
		ListView visitRows = pulled(visits, R.id.prv_jzls);
		waitUntil(() -> TestSupport.dataRows(visitRows) == 2);
		shadowOf(visitRows).performItemClick(1);
		Activity records = next(visits);
		ListView kinds = (ListView) records.findViewById(R.id.base_listview);
		hasRows(kinds, 4);
		// One list id per record kind, all the same, so each of the four screens is read the same
		// way.
		int[] lists = { R.id.listview, R.id.listview, R.id.listview, R.id.listview };
		for (int i = 0; i < 4; i++) {
			shadowOf(kinds).performItemClick(i);
			// Each next(records) takes the intent started by that pass's tap, in order, so every
			// kind's screen is built and checked in turn.
			hasRows((ListView) next(records).findViewById(lists[i]), 1);
		}
	}

	@Test
	public void selfTestsGiveTheirResults() throws Exception {
		JKXGJAActivity tools = Robolectric.setupActivity(JKXGJAActivity.class);
		android.widget.GridView tiles = (android.widget.GridView) tools.findViewById(R.id.service_jkxgj_list);
		tapRow(tiles, 0);
		Activity bmi = next(tools);
		type(bmi, R.id.et_value1, "175");
		type(bmi, R.id.et_value2, "abc");
		click(bmi, R.id.bt_submit);
		// A weight that is not a number is refused with a toast, and no result screen is started.
		assertEquals("请正确填写后再测试", TestSupport.latestToast());
		type(bmi, R.id.et_value2, "70");
		click(bmi, R.id.bt_submit);
		// 70 / 1.75² = 22.857, shown with one decimal as 22.9.
		assertEquals("您的BMI为22.9,体重正常", text(next(bmi), R.id.zcjg));
		tapRow(tiles, 2);
		Activity hepatitis = next(tools);
		click(hepatitis, R.id.cb_hbsag);
		click(hepatitis, R.id.cb_hbeab);
		click(hepatitis, R.id.cb_hbcab);
		click(hepatitis, R.id.bt_submit);
		// The three checked markers produce a result that starts with 小三阳.
		assertTrue(text(next(hepatitis), R.id.zcjg).startsWith("小三阳"));

		// ZNFJActivity embeds its pages with a LocalActivityManager, which Robolectric's ActivityThread
		// cannot start on SDK 35; the list page is started as ZNFJActivity starts it.
		tapRow(tiles, 4);
		// Only the intent and its resolution through the manifest are checked; the list page is
		// then built by hand.
		Intent triage = shadowOf(tools).getNextStartedActivity();
		assertEquals(com.zenrilix.hrzy.activity.service.znfz.ZNFJActivity.class.getName(), triage.getComponent().getClassName());
		assertTrue(tools.getPackageManager().resolveActivity(triage, 0) != null);
		Activity listPage = Robolectric.buildActivity(com.zenrilix.hrzy.activity.service.znfz.ZNFJListActivity.class,
				new Intent().putExtra("sex", 2)).setup().get();
		ListView bodies = (ListView) listPage.findViewById(R.id.lv_body);
		tapRow(bodies, 0);
		ListView symptoms = (ListView) listPage.findViewById(R.id.lv_symptom);
		hasRows(symptoms, 1);
		// The symptom row is clicked through a view that the adapter builds, because the click
		// listener sits on the row's view and not on the list.
		symptoms.getAdapter().getView(0, null, symptoms).performClick();
		Activity question = next(listPage);
		waitUntil(() -> text(question, R.id.alert_message).equals("是否伴有发热?"));
		click(question, R.id.btn_yes);
		Activity result = next(question);
		waitUntil(() -> text(result, R.id.tv_result).startsWith("可能为感冒引起的头痛"));
	}

	@Test
	public void suggestionBoxRefusesAnEmptyTextAndSendsOne() throws Exception {
		TestSupport.loggedInUser("secret1");
		Activity box = ReportsTest.homeCell(7);
		// An empty submit is refused with a toast, before anything is sent.
		click(box, R.id.bt_submit);
		assertEquals("请填写你的意见", TestSupport.latestToast());
		type(box, R.id.et_message, "挂号窗口太少");
		click(box, R.id.bt_submit);
		waitUntil(() -> "提交成功,感谢您的意见建议.".equals(TestSupport.latestToast()));
		// The sent suggestion reaches the server as type=1.
		assertTrue(TestSupport.served("/user/saveSuggestionBox", "type=1"));
	}

	@Test
	public void screensNothingStartsWorkWithTheirExtras() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Activity survey = Robolectric.setupActivity(com.zenrilix.hrzy.activity.service.myd.MYDDCActivity.class);
		// CALL_PHONE must be requested in the manifest.
		assertTrue(java.util.Arrays.asList(survey.getPackageManager().getPackageInfo(survey.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.CALL_PHONE));
		ListView visits = (ListView) survey.findViewById(R.id.bw_list);
		hasRows(visits, 1);
		// As with the symptom rows, the click is handled by the row view that the adapter returns.
		visits.getAdapter().getView(0, null, visits).performClick();
		Activity rating = next(survey);
		ListView questions = (ListView) rating.findViewById(R.id.listview);
		hasRows(questions, 3);
		// A row recycled for the second question rates that question.
		com.zenrilix.hrzy.adapter.ListViewRateAdapter rows = (com.zenrilix.hrzy.adapter.ListViewRateAdapter) questions.getAdapter();
		// Passing the first row's view as convertView imitates ListView recycling it for position
		// 1.
		View recycled = rows.getView(1, rows.getView(0, null, questions), questions);
		((android.widget.RatingBar) recycled.findViewById(1)).setRating(2);
		String[] given = rows.getPjmx().split(";");
		// getPjmx joins one entry per question with ";", each ending ",rating"; the first question
		// keeps its starting 5 and the second takes the 2 just set.
		assertTrue(given[0].endsWith(",5") && given[1].endsWith(",2"));
		((android.widget.RatingBar) rating.findViewById(R.id.rb_ratingbar)).setRating(4);
		type(rating, R.id.et_message, "医生很耐心");
		click(rating, R.id.tv_commit);
		android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Submitting asks for confirmation first; only the positive button sends the rating.
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "评价成功！".equals(TestSupport.latestToast()));

		Activity mine = Robolectric.setupActivity(com.zenrilix.hrzy.activity.message.JktzActivity.class);
		waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		// The logged-in user has no notices, so after the loading dialog closes the list has no
		// adapter.
		assertTrue(((ListView) mine.findViewById(R.id.listView)).getAdapter() == null);
		// The notices for 13800000000 include the rating just sent, which row 0 shows read-only:
		// commit hidden, message and 4 stars restored.
		TestSupport.loggedInAs("13800000000", "123456");
		Activity notices = Robolectric.setupActivity(com.zenrilix.hrzy.activity.message.JktzActivity.class);
		ListView messages = (ListView) notices.findViewById(R.id.listView);
		hasRows(messages, 2);
		shadowOf(messages).performItemClick(0);
		Activity rated = next(notices);
		waitUntil(() -> rated.findViewById(R.id.tv_commit).getVisibility() == View.GONE);
		assertEquals("医生很耐心", text(rated, R.id.et_message));
		assertEquals(4f, ((android.widget.RatingBar) rated.findViewById(R.id.rb_ratingbar)).getRating(), 0f);
		shadowOf(messages).performItemClick(1);
		hasRows((ListView) next(notices).findViewById(R.id.lstv_jybgxq), 3);

		ListView news = pulled(Robolectric.buildActivity(com.zenrilix.hrzy.activity.service.InfoActivity.class,
				new Intent().putExtra("title", "医院新闻").putExtra("type", "1")).setup().get(), R.id.pull_refresh_list);
		// The news list is ready once it holds more rows than its headers and footers.
		waitUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > news.getHeaderViewsCount() + news.getFooterViewsCount());
		hasRows((ListView) Robolectric.setupActivity(com.zenrilix.hrzy.activity.service.xxcx.CwcxActivity.class)
				.findViewById(R.id.cwcx_listView), 2);
		Activity fees = Robolectric.setupActivity(com.zenrilix.hrzy.activity.service.xxcx.Fycx2Activity.class);
		tapRow((ListView) fees.findViewById(R.id.pull_fycx_list), 0);
		assertEquals("挂号费", text(next(fees), R.id.tv_fymc));
		Activity drugs = Robolectric.setupActivity(com.zenrilix.hrzy.activity.service.xxcx.Ypcx2Activity.class);
		// Each drug is listed once, and paging may go on once the first page is in.
		waitUntil(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(drugs, "loadfinish"));
		assertEquals(12, TestSupport.dataRows((ListView) drugs.findViewById(R.id.pull_ypcx_list)));
		tapRow((ListView) drugs.findViewById(R.id.pull_ypcx_list), 0);
		assertEquals("阿莫西林胶囊", text(next(drugs), R.id.tv_ypmc));
		Activity dispensing = Robolectric.setupActivity(com.zenrilix.hrzy.activity.service.zljh.MzyyActivity.class);
		// The dispensing screen shows its head layout when it opens.
		assertTrue(dispensing.findViewById(R.id.layout_head).isShown());
	}
}
