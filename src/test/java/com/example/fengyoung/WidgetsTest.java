package com.example.fengyoung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.example.fengyoung.swipe.SwipeLayout;
import com.example.fengyoung.swipe.adapters.BaseSwipeAdapter;
import com.example.fengyoung.widget.AutoListView;
import com.example.fengyoung.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	int[] calls = new int[3];

	/** PlanJobsTest pages a list through the screen; here the ends it can't reach. */
	@Test
	public void autoListViewOffersNoMoreAfterAShortPageAndSaysWhenThereIsNoData() {
		AutoListView list = new AutoListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
		list.setOnLoadListener(new AutoListView.OnLoadListener() {
			public void onLoad() { calls[1]++; }
		});
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		list.onRefresh();
		list.onRefreshComplete();
		list.setResultSize(4);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.loadFull).getVisibility());
		footer.findViewById(R.id.more).performClick();
		assertEquals(0, calls[1]);
		list.onRefresh();
		list.onRefreshComplete();
		list.setResultSize(0);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.noData).getVisibility());
	}

	@Test
	public void xListViewSwipeRowsOpenCloseAndTapsCountTheHeader() {
		XListView list = new XListView(activity, null);
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() { calls[0]++; }
			public void onLoadMore() { calls[1]++; }
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { calls[2] = position; }
		});
		list.setAdapter(new BaseSwipeAdapter() {
			public int getSwipeLayoutResourceId(int position) { return R.id.swipe; }
			public View generateView(int position, ViewGroup parent) {
				SwipeLayout swipe = new SwipeLayout(activity, null);
				View menu = new View(activity);
				menu.setId(R.id.ll_menu);
				menu.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) { calls[1] = 100; }
				});
				swipe.addView(menu, new FrameLayout.LayoutParams(100, 80, Gravity.RIGHT));
				swipe.addView(new View(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
				return swipe;
			}
			public void fillValues(int position, View convertView) {}
			public int getCount() { return 2; }
			public Object getItem(int position) { return "row" + position; }
			public long getItemId(int position) { return position; }
		});
		list.autoRefresh();
		assertEquals(1, calls[0]);
		assertEquals("row0", list.getItemAtPosition(1));
		activity.setContentView(list);
		idle();
		SwipeLayout row = (SwipeLayout) list.getChildAt(1);
		View surface = row.getChildAt(1);
		int w = list.getWidth(), y = row.getTop() + 40;
		touch(list, MotionEvent.ACTION_DOWN, 50, y);
		touch(list, MotionEvent.ACTION_UP, 50, y);
		assertEquals(1, calls[2]); // the row under the header is position 1
		touch(list, MotionEvent.ACTION_DOWN, w - 20, y);
		touch(list, MotionEvent.ACTION_MOVE, w - 70, y + 2);
		touch(list, MotionEvent.ACTION_MOVE, w - 150, y + 2);
		touch(list, MotionEvent.ACTION_UP, w - 150, y + 2);
		idle();
		assertEquals(-100f, surface.getTranslationX(), 0.01f);
		touch(list, MotionEvent.ACTION_DOWN, w - 50, y);
		touch(list, MotionEvent.ACTION_UP, w - 50, y);
		idle();
		assertEquals(100, calls[1]);
		row.close();
		idle();
		assertEquals(0f, surface.getTranslationX(), 0.01f);
	}

	void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

	void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
