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
		TestSupport.startServer();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ListView pulled(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	static void hasRows(AbsListView list, int rows) throws Exception {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	/** Opens the menu's row, picks the first patient, and shows the screen the picker opens. */
	static Activity forPatient(Activity menu, int row) throws Exception {
		tapRow((ListView) menu.findViewById(R.id.listView), row);
		Activity picker = next(menu);
		hasRows((ListView) picker.findViewById(R.id.ls_list), 1);
		click(picker, R.id.bt_cx);
		return next(picker);
	}

	@Test
	public void treatmentPlanShowsSurgeriesAndExams() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "李四", "13900000001", "ZY0002", "2");
		ZljhActivity plan = Robolectric.setupActivity(ZljhActivity.class);
		Activity surgeries = forPatient(plan, 0);
		tapRow((ListView) surgeries.findViewById(R.id.ssap_list_view), 0);
		Activity surgery = next(surgeries);
		assertEquals("腹腔镜胆囊切除术", text(surgery, R.id.tv_ssmc));
		Activity exams = forPatient(plan, 1);
		hasRows((ListView) exams.findViewById(R.id.jcaplistview), 1);
	}

	@Test
	public void feesShowPaymentsBalanceAndDailyLists() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "李四", "13900000001", "ZY0002", "2");
		FyqkActivity fees = Robolectric.setupActivity(FyqkActivity.class);
		hasRows((ListView) forPatient(fees, 0).findViewById(R.id.jkjl_listview), 2);
		Activity balance = forPatient(fees, 1);
		waitUntil(() -> text(balance, R.id.tv_zhye).contains("1800.00"));
		Activity days = forPatient(fees, 2);
		ListView dayRows = pulled(days, R.id.pull_to_refresh);
		waitUntil(() -> dayRows.getAdapter().getCount() > 2);
		shadowOf(dayRows).performItemClick(1);
		Activity day = next(days);
		ListView items = pulled(day, R.id.pull_to_refresh);
		waitUntil(() -> items.getAdapter().getCount() > 12);
		assertTrue(TestSupport.served("/user/getZyfyqd", "date=2026-12-05"));
	}

	@Test
	public void lookUpsSearchFeesAndDrugsByName() throws Exception {
		XxcxActivity lookUps = Robolectric.setupActivity(XxcxActivity.class);
		tapRow((ListView) lookUps.findViewById(R.id.listView), 0);
		Activity fees = next(lookUps);
		ListView feeRows = pulled(fees, R.id.pull_fycx_list);
		waitUntil(() -> feeRows.getAdapter() != null && feeRows.getAdapter().getCount() > 10);
		type(fees, R.id.fycx_mc, "CT");
		click(fees, R.id.fycx_ss);
		waitUntil(() -> feeRows.getAdapter().getCount() < 5);
		shadowOf(feeRows).performItemClick(1);
		Activity fee = next(fees);
		assertEquals("300.00", text(fee, R.id.tv_fydj));

		tapRow((ListView) lookUps.findViewById(R.id.listView), 1);
		Activity drugs = next(lookUps);
		ListView drugRows = pulled(drugs, R.id.pull_refresh_list);
		type(drugs, R.id.et_jiancheng, "阿莫西林");
		click(drugs, R.id.bt_search);
		waitUntil(() -> drugRows.getAdapter() != null && drugRows.getAdapter().getCount() > 1
				&& drugRows.getAdapter().getCount() < 5);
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
		waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 2);
		shadowOf(notices).performItemClick(1);
		Intent web = shadowOf(education).getNextStartedActivity();
		assertEquals("冬季预防流感", web.getStringExtra("title"));

		tapRow((ListView) reminders.findViewById(R.id.listView), 1);
		Activity medication = next(reminders);
		ListView doses = pulled(medication, R.id.pull_to_refresh);
		waitUntil(() -> doses.getAdapter().getCount() > 1);
		shadowOf(doses).performItemClick(1);
		Activity prescription = next(medication);
		hasRows((ListView) prescription.findViewById(R.id.listview), 1);

		tapRow((ListView) reminders.findViewById(R.id.listView), 2);
		Activity followUp = next(reminders);
		assertEquals("诊后随访", ((TextView) followUp.findViewById(R.id.tv_title_ex)).getText().toString());
	}

	@Test
	public void visitHistoryLeadsToEachKindOfRecord() throws Exception {
		TestSupport.loggedInUser("secret1");
		new UserInfoService().saveRelMedBind2(null, "张三", "13800000000", "MZ0001", "1");
		Activity main = ReportsTest.mainTab(R.id.tab_service);
		Activity visits = forPatient(main, 4);
		ListView visitRows = pulled(visits, R.id.prv_jzls);
		waitUntil(() -> visitRows.getAdapter().getCount() > 2);
		shadowOf(visitRows).performItemClick(1);
		Activity records = next(visits);
		ListView kinds = (ListView) records.findViewById(R.id.base_listview);
		hasRows(kinds, 4);
		int[] lists = { R.id.listview, R.id.listview, R.id.listview, R.id.listview };
		for (int i = 0; i < 4; i++) {
			shadowOf(kinds).performItemClick(i);
			hasRows((ListView) next(records).findViewById(lists[i]), 1);
		}
	}
}
