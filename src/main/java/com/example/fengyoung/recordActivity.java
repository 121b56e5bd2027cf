/*
 * Shows a month calendar marking the days on which the current user signed in to the plan passed
 * as the "plan" extra. On create, DataClass.mySign runs on a worker thread, every yyyy-MM-dd
 * substring of its reply is parsed into a Date, and the handler caches the dates in mSignList and
 * builds the grid. showCal turns year and month into a cell list for recordAdapter: -1 for blank
 * cells before day 1, 0 for an unsigned day and 1 for a signed day. The arrow buttons move year,
 * month and the header date together and rebuild the grid from the cached dates without fetching
 * again.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.adapter.recordAdapter;
import com.example.fengyoung.entity.joinEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class recordActivity extends Activity implements View.OnClickListener {
	TextView sDate;
	ImageView left, right;
	GridView gView;
	/**
	 * year is the full calendar year and month is 1 to 12, unlike java.util.Date's year-minus-1900
	 * and 0-based month.
	 */
	int year, month;
	public String me;
	recordAdapter mAdapter;
	ArrayList<Integer> mShowList;
	Date now;
	ArrayList<Date> mSignList = new ArrayList<Date>();
	joinEntity jEntity;
	View loading;

	private void initMeInfo() {
		MyApplication myApplication = ((MyApplication) getApplication());
		me = myApplication.getId();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initMeInfo();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_planrecord);
		sDate = (TextView) findViewById(R.id.record_date);
		left = (ImageView) findViewById(R.id.record_left);
		right = (ImageView) findViewById(R.id.record_right);
		gView = (GridView) findViewById(R.id.planrecord_gv);
		loading = findViewById(R.id.record_loading);
		init();
		LoadDate();
	}

	/**
	 * Shows the loading view; the handler hides it after both success and failure.
	 */
	private void LoadDate() {
		loading.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					String s = DataClass.mySign(me, jEntity.getPlan().getId());
					// Scans the reply for every date-shaped substring, whatever text surrounds it.
					Pattern p = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");
					Matcher m = p.matcher(s);
					ArrayList<Date> result = new ArrayList<Date>();
					while (m.find()) {
						result.add(stringToDate(m.group()));
					}
					msg.obj = result;
					msg.what = SUCCESS;
					handler.sendMessage(msg);
				} catch (Exception e) {
					msg.obj = e.getMessage();
					msg.what = FAILED;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	final int SUCCESS = 100;
	final int FAILED = 200;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				mSignList.clear();
				// Replaces the cached dates, then draws the month currently selected.
				mSignList.addAll((ArrayList<Date>) msg.obj);
				showCal();
				break;
			case FAILED:
				Toast.makeText(recordActivity.this, "载入失败：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			loading.setVisibility(View.GONE);
		};
	};

	private void init() {
		jEntity = (joinEntity) getIntent().getSerializableExtra("plan");
		jEntity.getJoinTime();
		now = new Date();
		year = now.getYear() + 1900;
		month = now.getMonth() + 1;
		// 固定为1号，切换月份时不会溢出到下个月
		now.setDate(1);
		SimpleDateFormat matter1 = new SimpleDateFormat("yyyy 年 MM 月");
		sDate.setText(matter1.format(now));
		mShowList = new ArrayList<Integer>();
		mAdapter = new recordAdapter(this, mShowList);
		gView.setAdapter(mAdapter);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	private void showCal() {
		// month is not zero-padded here; yyyy-MM-dd parsing still accepts a one-digit month
		// between the dashes.
		int space = getWeek(year + "-" + month + "-" + "01");
		int monDay = getMonDay(year, month);
		ArrayList<Integer> rList = new ArrayList<Integer>();
		int i;
		// For example, a 30-day month starting on Wednesday gives space 3 and 33 cells, and a sign
		// on day 5 lands at index 5 + 3 - 1 = 7.
		for (i = 0; i < space; i++) {
			rList.add(-1);
		}
		for (i = 0; i < monDay; i++) {
			rList.add(0);
		}
		for (Date d : mSignList) {
			// Only signs in the shown month are marked, compared in Date's offset form.
			if (d.getYear() == year - 1900 && d.getMonth() == month - 1) {
				rList.set(d.getDate() + space - 1, 1);
			}
		}
		mShowList.clear();
		mShowList.addAll(rList);
		mAdapter.notifyDataSetChanged();
	}

	public void goBack(View v) {
		finish();
	}

	/**
	 * Gregorian leap rule: 2024 and 2000 give 29 for February, 1900 gives 28; a month outside 1 to
	 * 12 gives 0.
	 */
	private int getMonDay(int year, int month) {

		int day = 0;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			day = 30;
			break;
		case 2:
			day = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29
					: 28;
			break;
		default:
			day = 0;
			break;
		}
		return day;
	}

	/**
	 * A date that fails to parse yields 0, Sunday, so the grid then gets no leading blank cells.
	 */
	public int getWeek(String sDate) {
		int week = 0;
		try {
			// 获得输入日期对应的Date
			Date date = stringToDate(sDate);
			// 返回date中对应的星期中的某一天
			week = getWeek(date);
		} catch (Exception e) {
			System.out.println("输入的日期格式不合理！");
		}
		return week;
	}

	public int getWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		// 将日历的时间设为date
		cal.setTime(date);
		// 星期中的某一天，范围为:0~6（0为星期日）
		int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}
		return week_index;
	}

	/**
	 * Uses SimpleDateFormat in the default locale and time zone, and rethrows after printing.
	 */
	public static Date stringToDate(String s) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return format.parse(s);
		} catch (Exception e) {
			System.out.println("输入的日期格式不合理！");
			throw e;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_left:
			// Stepping back from January wraps to December of the previous year, keeping year and
			// now's year in step, for example January 2024 becomes December 2023.
			if (month > 1) {
				month--;
			} else {
				month = 12;
				year--;
				now.setYear(now.getYear() - 1);
			}
			now.setMonth(month - 1);
			SimpleDateFormat matter1 = new SimpleDateFormat("yyyy 年 MM 月");
			sDate.setText(matter1.format(now));
			showCal();
			break;
		case R.id.record_right:
			if (month < 12) {
				month++;
			} else {
				month = 1;
				year++;
				now.setYear(now.getYear() + 1);
			}
			now.setMonth(month - 1);
			SimpleDateFormat matter2 = new SimpleDateFormat("yyyy 年 MM 月");
			sDate.setText(matter2.format(now));
			showCal();
			break;
		}
	}
}
