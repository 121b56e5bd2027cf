package com.example.fengyoung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.service.RmService;
import com.example.fengyoung.util.CipherUtil;
import com.example.fengyoung.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

/** Each screen opens from where the app starts it; the reminder; the sign calendar. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTest {
	@Test
	public void mainOpensRegisterAndLoginOrLogsInByItself() throws Exception {
		mainActivity main = Robolectric.buildActivity(mainActivity.class).setup().get();
		main.findViewById(R.id.main_reg).performClick();
		assertTrue(Ui.next(registerActivity.class).findViewById(R.id.register_name).isShown());
		main.findViewById(R.id.main_log).performClick();
		loginActivity login = Ui.next(loginActivity.class);
		assertEquals("登录", ((TextView) login.findViewById(R.id.sta_title)).getText().toString());

		app.getSharedPreferences(loginActivity.USER_LOGININFO, 0).edit()
				.putString("userName", "auto@test").putString("userPasswd", "123456").commit();
		main = Robolectric.buildActivity(mainActivity.class).setup().get();
		Ui.next(homeActivity.class);
		assertEquals("auto@test", ((MyApplication) app).getId());
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeHasThreeTabsThatOpenTheirScreens() throws Exception {
		((MyApplication) app).setId("tabs@test");
		homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
		assertEquals(RmService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertSame(app, homeActivity.getContext());
		LinearLayout tabs = (LinearLayout) home.findViewById(R.id.main_ll);
		assertEquals(3, tabs.getChildCount());
		assertFalse(tabs.getChildAt(0).isEnabled());

		ListView categories = (ListView) home.findViewById(R.id.homepage_ll);
		assertEquals(7, categories.getAdapter().getCount());
		categories.performItemClick(null, 1, 1);
		planListActivity list = Ui.next(planListActivity.class);
		assertEquals("当季习惯", ((TextView) list.findViewById(R.id.sta_title)).getText().toString());
		home.findViewById(R.id.homepage_create).performClick();
		assertTrue(Ui.next(createPlanActivity.class).findViewById(R.id.createplan_title).isShown());

		tabs.getChildAt(2).performClick();
		Ui.waitFor(() -> home.findViewById(R.id.me_name) != null);
		assertEquals("tabs@test", ((TextView) home.findViewById(R.id.me_name)).getText().toString());
		assertTrue(tabs.getChildAt(0).isEnabled() && !tabs.getChildAt(2).isEnabled());
		home.findViewById(R.id.me_pwd).performClick();
		assertTrue(Ui.next(changePwdActivity.class).findViewById(R.id.change_pwd_submit).isShown());

		tabs.getChildAt(1).performClick();
		Ui.waitFor(() -> home.findViewById(R.id.myplan_ll) instanceof XListView);
	}

	@Test
	public void reminderNotifiesAnUnsignedPlanPastItsTimeUntilItIsSigned() throws Exception {
		app.getSharedPreferences("user_login", 0).edit().putString("userName", "rm@test").commit();
		joinEntity join = new joinEntity();
		join.getPlan().setId("7");
		join.getPlan().setName("早起");
		join.setUser("rm@test");
		join.setRemind("00:00:00");
		LocalSQLiteOpenHelper.newInstance(app).addJoin(join);
		final ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		ServiceController<RmService> service = Robolectric.buildService(RmService.class).create()
				.startCommand(0, 1);
		try {
			Ui.waitFor(() -> notifications.size() == 1);
			Intent tap = shadowOf(notifications.getNotification(7).contentIntent).getSavedIntent();
			assertTrue(tap.getBooleanExtra("show_close", false));
			myJoinInfoActivity info = Robolectric.buildActivity(myJoinInfoActivity.class, tap).setup().get();
			info.findViewById(R.id.planinfo_close).performClick();
			assertEquals(0, notifications.size());

			// A new start forgets what was shown and checks again: the plan is signed now.
			service.startCommand(0, 2);
			Thread.sleep(500);
			assertEquals(0, notifications.size());

			// A destroyed service checks no more.
			join.getPlan().setId("8");
			LocalSQLiteOpenHelper.newInstance(app).addJoin(join);
			service.startCommand(0, 3).destroy();
			Thread.sleep(500);
			assertEquals(0, notifications.size());
		} finally {
			RmService.stop();
		}
	}

	@Test
	public void recordCalendarPadsTheMonthAndMarksSignedDays() throws Exception {
		String me = "cal@test";
		DataClass.userRegister(me, "cal", CipherUtil.generatePassword("123456"), 1);
		String id = DataClass.createPlan("读书", "读书", me, 0, "08:00:00");
		DataClass.sign(me, id);
		((MyApplication) app).setId(me);
		joinEntity join = new joinEntity();
		join.getPlan().setId(id);
		join.setUser(me);
		Intent intent = new Intent(app, myJoinInfoActivity.class).putExtra("myjoin", join);
		Robolectric.buildActivity(myJoinInfoActivity.class, intent).setup().get()
				.findViewById(R.id.planinfo_recode).performClick();
		recordActivity record = Ui.next(recordActivity.class);
		final GridView grid = (GridView) record.findViewById(R.id.planrecord_gv);
		Ui.waitFor(() -> grid.getAdapter().getCount() > 0);

		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		int space = first.get(Calendar.DAY_OF_WEEK) - 1;
		assertEquals(space + first.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
		for (int i = 0; i < space; i++) {
			assertEquals(-1, grid.getAdapter().getItem(i));
		}
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals(1, grid.getAdapter().getItem(space + today - 1));

		record.findViewById(R.id.record_left).performClick();
		first.add(Calendar.MONTH, -1);
		assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH),
				grid.getAdapter().getCount());
	}
}
