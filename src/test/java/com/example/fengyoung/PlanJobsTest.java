package com.example.fengyoung;

import static com.example.fengyoung.ServerJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.DataSet;
import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.service.RmService;
import com.example.fengyoung.util.TimeUtils;
import com.example.fengyoung.view.tpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

/** The plan jobs against the stub server: browse, search and join, create, my plans, sign, remind. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest extends ServerTest {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The text of view id in a screen or a row. */
	static String text(Object in, int id) {
		View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String name(ListView list, int i) {
		return ((planEntity) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getName();
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i of the data as the list shows it (laid out by idle()). */
	static View row(ListView list, int i) {
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	/** Opens the time dialog behind the view and sets h:m, or presses 不提醒 when h < 0. */
	static void chooseTime(Activity screen, int viewId, int h, int m) {
		screen.findViewById(viewId).performClick();
		tpDialog dialog = (tpDialog) ShadowDialog.getLatestDialog();
		if (h >= 0) {
			dialog.updateTime(h, m);
		}
		dialog.getButton(h >= 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
	}

	/** The server's row of the user's join of the plan, or null. */
	static DataSet joined(String user, String planId) throws Exception {
		DataSet mine = DataClass.myJoin(user, 100, 1);
		while (mine.next()) {
			if (mine.getString("plan_id").equals(planId)) {
				return mine;
			}
		}
		return null;
	}

	@Test
	public void categoryListsTheMostJoinedPlansFirstTenAtATime() throws Exception {
		// Plan i has 3 + i participants, more than any other test gives a public plan, and the
		// other tests add at most one public plan.
		for (int i = 0; i < 12; i++) {
			String id = DataClass.createPlan("热门" + i, "热门" + i, "hot@plans", 1, "08:00:00");
			for (int j = 0; j < i + 2; j++) {
				DataClass.joinPlan("fan" + j + "@plans", id, "08:00:00");
			}
		}
		Intent intent = new Intent(app, planListActivity.class).putExtra("name", "热门习惯").putExtra("type", 0);
		planListActivity screen = Robolectric.buildActivity(planListActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.planlist_ll);
		Ui.waitFor(() -> rows(list) == 10);
		idle();
		assertEquals("14人参与", text(row(list, 0), R.id.item_sum));
		for (int i = 0; i < 10; i++) {
			assertEquals("热门" + (11 - i), name(list, i));
		}
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.findViewById(R.id.more).performClick();
		Ui.waitFor(() -> rows(list) > 10);
		assertEquals("热门1", name(list, 10));
		assertEquals("热门0", name(list, 11));
		assertEquals(View.GONE, footer.findViewById(R.id.more).getVisibility());
		assertEquals(View.VISIBLE, footer.findViewById(R.id.loadFull).getVisibility());
	}

	@Test
	public void searchFindsAPlanToJoinWithAChosenReminder() throws Exception {
		String id = DataClass.createPlan("晨跑打卡", "晨跑打卡", "owner@plans", 1, "06:00:00");
		app.setId("runner@plans");
		createPlanActivity search = Robolectric.buildActivity(createPlanActivity.class).setup().get();
		((TextView) search.findViewById(R.id.createplan_title)).setText("晨跑打");
		search.findViewById(R.id.createplan_search).performClick();
		ListView list = (ListView) search.findViewById(R.id.createplan_ll);
		Ui.waitFor(() -> rows(list) == 2);
		idle();
		View found = row(list, 1);
		assertEquals("晨跑打卡", text(found, R.id.item_title));
		assertEquals("1人参与", text(found, R.id.item_sum));
		assertEquals("加入", text(found, R.id.item_submit));
		found.findViewById(R.id.item_submit).performClick();

		joinPlanActivity join = Ui.next(joinPlanActivity.class);
		assertEquals(View.GONE, join.findViewById(R.id.joinplan_s2).getVisibility());
		chooseTime(join, R.id.joinplan_s1, 7, 5);
		assertEquals("07 : 05", text(join, R.id.joinplan_remind));
		join.findViewById(R.id.sta_finish).performClick();
		waitToast("操作成功");
		assertTrue(join.isFinishing());
		assertEquals("07:05:00", joined("runner@plans", id).getString("join_remind"));
		assertEquals("07:05:00", LocalSQLiteOpenHelper.newInstance(app).getRemind(id, "runner@plans"));
	}

	@Test
	public void newPlanKeptToItselfWithoutReminderStaysOutOfSearch() throws Exception {
		app.setId("maker@plans");
		createPlanActivity create = Robolectric.buildActivity(createPlanActivity.class).setup().get();
		((TextView) create.findViewById(R.id.createplan_title)).setText("冥想十分钟");
		ListView list = (ListView) create.findViewById(R.id.createplan_ll);
		idle();
		assertEquals("创建", text(row(list, 0), R.id.item_submit));
		row(list, 0).findViewById(R.id.item_submit).performClick();

		joinPlanActivity join = Ui.next(joinPlanActivity.class);
		join.findViewById(R.id.joinplan_s2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("仅自己可见", text(join, R.id.joinplan_priv));
		chooseTime(join, R.id.joinplan_s1, 6, 0);
		assertEquals("06 : 00", text(join, R.id.joinplan_remind));
		chooseTime(join, R.id.joinplan_s1, -1, 0);
		assertEquals("不提醒", text(join, R.id.joinplan_remind));
		join.findViewById(R.id.sta_finish).performClick();
		waitToast("操作成功");

		DataSet mine = DataClass.myJoin("maker@plans", 10, 1);
		assertTrue(mine.next());
		assertEquals("冥想十分钟", mine.getString("plan_name"));
		assertEquals(TimeUtils.TIME_NOT_NOTIFI, mine.getString("join_remind"));
		assertFalse(DataClass.searchPlan("冥想十分钟").next());
	}

	/** Home's second tab for the user, once it shows that many rows. */
	ListView openMyPlans(String me, int count) throws Exception {
		Robolectric.buildService(RmService.class).create();
		app.setId(me);
		homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.main_ll)).getChildAt(1).performClick();
		Ui.waitFor(() -> home.findViewById(R.id.myplan_ll) != null
				&& rows((ListView) home.findViewById(R.id.myplan_ll)) == count);
		idle();
		return (ListView) home.findViewById(R.id.myplan_ll);
	}

	@Test
	public void scrolledRowsSignTheirOwnPlanAndTheListFollowsTheUser() throws Exception {
		String me = "scroll@plans";
		String[] ids = new String[10];
		for (int i = 0; i < 10; i++) {
			ids[i] = DataClass.createPlan("计划" + i, "x", me, 0, "08:00:00");
			if (i < 4) {
				DataClass.sign(me, ids[i]);
			}
		}
		ListView list = openMyPlans(me, 10);
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(40);
			idle();
		}
		View last = row(list, 9);
		assertEquals("计划9", text(last, R.id.item_title));
		assertTrue("a recycled row of a signed plan", last.findViewById(R.id.ll_menu).isClickable());
		last.findViewById(R.id.ll_menu).performClick();
		waitToast("签到成功");
		assertEquals(1, joined(me, ids[9]).getInt("sign_count"));

		DataClass.createPlan("乙的计划", "x", "next@plans", 0, "08:00:00");
		assertEquals("乙的计划", text(row(openMyPlans("next@plans", 1), 0), R.id.item_title));
	}

	@Test
	public void myPlansListSignsFromTheRowAndLeavesOnLongPress() throws Exception {
		String me = "list@plans";
		String early = DataClass.createPlan("早睡", "早睡", me, 0, "22:00:00");
		String water = DataClass.createPlan("喝水", "喝水", me, 0, "10:00:00");
		DataClass.joinPlan("rival@plans", early, "22:00:00");
		DataClass.sign("rival@plans", early);
		ListView list = openMyPlans(me, 2);
		View row = row(list, 0);
		assertEquals("早睡", text(row, R.id.item_title));
		assertEquals("2人参与", text(row, R.id.item_sum));
		assertEquals("0", text(row, R.id.item_sign_num));
		assertEquals("rival signed more", R.drawable.ic_y_2,
				shadowOf(((ImageView) row.findViewById(R.id.top_1)).getDrawable()).getCreatedFromResId());

		row.findViewById(R.id.ll_menu).performClick();
		waitToast("签到成功");
		idle();
		assertEquals("今日已完成", text(row(list, 0), R.id.item_sign));
		assertEquals("1", text(row(list, 0), R.id.item_sign_num));
		assertEquals(1, joined(me, early).getInt("sign_count"));

		// Signed meanwhile elsewhere: the row still offers it, the server refuses.
		DataClass.sign(me, water);
		row(list, 1).findViewById(R.id.ll_menu).performClick();
		waitToast("签到失败：今日已签到");

		assertTrue("the long press is consumed", row(list, 0).performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		while (joined(me, early) != null) {
			Thread.sleep(20);
		}
		// The second leaves after the server has answered the first, before the list has heard.
		Thread.sleep(300);
		row(list, 1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Ui.waitFor(() -> rows(list) == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(joined(me, water));
	}

	@Test
	public void myPlansLeftBeforeTheServerFailsStayQuiet() throws Exception {
		String server = System.getProperty("fengyoung.server");
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("fengyoung.server", "http://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		try {
			app.setId("away@plans");
			homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
			ViewGroup tabs = (ViewGroup) home.findViewById(R.id.main_ll);
			tabs.getChildAt(1).performClick();
			home.getSupportFragmentManager().executePendingTransactions();
			tabs.getChildAt(2).performClick();
			home.getSupportFragmentManager().executePendingTransactions();
			Thread.sleep(500);
			idle();
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("fengyoung.server", server);
		}
	}

	/** Opens the plan's screen with the extra the list gives. */
	myJoinInfoActivity open(String me, String planId) {
		joinEntity join = new joinEntity();
		join.getPlan().setId(planId);
		join.getPlan().setName("计划" + planId);
		join.setUser(me);
		app.setId(me);
		Intent intent = new Intent(app, myJoinInfoActivity.class).putExtra("myjoin", join);
		return Robolectric.buildActivity(myJoinInfoActivity.class, intent).setup().get();
	}

	@Test
	public void planScreenSignsWithAFlipAndReturnsTheSign() throws Exception {
		String id = DataClass.createPlan("读英语", "读英语", "flip@plans", 0, "08:00:00");
		Robolectric.buildService(RmService.class).create();
		myJoinInfoActivity info = open("flip@plans", id);
		ImageView sign = (ImageView) info.findViewById(R.id.planinfo_sign);
		assertEquals(R.drawable.ic_sign_no, shadowOf(sign.getDrawable()).getCreatedFromResId());
		sign.performClick();
		waitToast("签到成功");
		idle();
		assertEquals(R.drawable.ic_signed, shadowOf(sign.getDrawable()).getCreatedFromResId());
		assertEquals(1, joined("flip@plans", id).getInt("sign_count"));
		info.onBackPressed();
		assertEquals(1, shadowOf(info).getResultCode());
	}

	@Test
	public void reminderChangeReachesServerAndLocalStore() throws Exception {
		String me = "remind@plans";
		String id = DataClass.createPlan("午休", "午休", me, 0, "08:00:00");
		joinEntity saved = new joinEntity();
		saved.getPlan().setId(id);
		saved.setUser(me);
		saved.setRemind("08:00:00");
		LocalSQLiteOpenHelper.newInstance(app).addJoin(saved);
		myJoinInfoActivity info = open(me, id);
		assertEquals("08:00", text(info, R.id.planinfo_remind_text));
		chooseTime(info, R.id.planinfo_remind, 13, 30);
		assertEquals("13:30", text(info, R.id.planinfo_remind_text));
		assertEquals("13:30:00", LocalSQLiteOpenHelper.newInstance(app).getRemind(id, me));
		Ui.waitFor(() -> "13:30:00".equals(joined(me, id).getString("join_remind")));
	}
}
