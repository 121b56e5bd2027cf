package com.example.fengyoung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.adapter.recordAdapter;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;

/** The rules that the jobs rest on: reminder times, the local store, the calendar's colours. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void formatTimeReadsPickerTextAndNoReminder() {
		assertEquals("08:30:00", TimeUtils.formatTime("08 : 30"));
		assertEquals("08:05:00", TimeUtils.formatTime("8:5"));
		assertEquals(TimeUtils.TIME_NOT_NOTIFI, TimeUtils.formatTime("不提醒"));
	}

	@Test
	public void localStoreJoinsOncePerPlanSignsAndLeaves() {
		Application app = RuntimeEnvironment.getApplication();
		LocalSQLiteOpenHelper.mHelper = null;
		LocalSQLiteOpenHelper db = LocalSQLiteOpenHelper.newInstance(app);
		joinEntity join = new joinEntity();
		join.getPlan().setId("3");
		join.getPlan().setName("跑步");
		join.setUser("me");
		join.setRemind("07:00:00");
		db.addJoin(join);
		join.setRemind("21:30:00");
		db.addJoin(join);
		ArrayList<joinEntity> joined = db.getJoin("me");
		assertEquals(1, joined.size());
		assertEquals("21:30:00", db.getRemind("3", "me"));
		assertFalse(joined.get(0).isSign());

		db.addSign("3", "me");
		assertTrue(db.getJoin("me").get(0).isSign());
		assertEquals(LocalDate.now(ZoneOffset.UTC).toString(),
				new SimpleDateFormat("yyyy-MM-dd").format(db.getSign("3", "me").get(0)));

		db.outjoin(join);
		assertEquals(0, db.getJoin("me").size());
		assertEquals(TimeUtils.TIME_NOT_NOTIFI, db.getRemind("3", "me"));
		db.addJoin(join);
		assertFalse("leaving drops the plan's signs", db.getJoin("me").get(0).isSign());
	}

	@Test
	public void calendarColoursAWeekLongStreakGreen() {
		// Two blanks, a seven-day streak, an unsigned day, then a two-day streak.
		ArrayList<Integer> days = new ArrayList<Integer>(Arrays.asList(-1, -1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1));
		recordAdapter adapter = new recordAdapter(RuntimeEnvironment.getApplication(), days);
		int[] expected = { 0, 0, R.drawable.shape_green, R.drawable.shape_green, R.drawable.shape_green,
				R.drawable.shape_green, R.drawable.shape_green, R.drawable.shape_green, R.drawable.shape_green,
				R.drawable.shape_gray, R.drawable.shape_blue, R.drawable.shape_blue };
		for (int i = 0; i < expected.length; i++) {
			View cell = adapter.getView(i, null, null).findViewById(R.id.item_content);
			assertEquals("cell " + i, expected[i],
					cell.getBackground() == null ? 0 : shadowOf(cell.getBackground()).getCreatedFromResId());
		}
		assertEquals("1", ((android.widget.TextView) adapter.getView(2, null, null).findViewById(R.id.record_on))
				.getText().toString());
	}
}
