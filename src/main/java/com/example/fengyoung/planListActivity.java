/*
 * Shows a paged list of plans for one type, with the title and type taken from the "name" and
 * "type" extras. Pull-to-refresh reloads the current first page and replaces the list, while
 * load-more asks for page num + 1 and appends. Each load runs DataClass.getPlanlist on a worker
 * thread, maps its rows to planEntity objects and posts what 0 (refresh), 1 (load more) or
 * LOADDEFILED with the origin in arg1. The handler ends the matching list spinner and refreshes
 * the shared mList through the adapter.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.DataSet;
import com.example.fengyoung.adapter.createPlanAdapter;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.widget.AutoListView;

import java.util.ArrayList;

public class planListActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	AutoListView ll;
	ArrayList<planEntity> mList = new ArrayList<planEntity>();
	createPlanAdapter mAdapter;
	TextView title;
	/**
	 * num is the last page successfully shown (1-based), page is the page size passed to every
	 * request, and type filters the plans.
	 */
	int num = 1, page = 10, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_planlist);
		title = (TextView) findViewById(R.id.sta_title);
		findViewById(R.id.sta_finish).setVisibility(View.GONE);
		ll = (AutoListView) findViewById(R.id.planlist_ll);
		mAdapter = new createPlanAdapter(this, mList);
		ll.setAdapter(mAdapter);
		ll.setOnRefreshListener(this);
		ll.setOnLoadListener(this);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String name = bundle.getString("name");
		type = bundle.getInt("type", 0);
		title.setText(name);
		ll.onRefresh();
	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Resetting before the reload makes the next load-more ask for page 2.
		num = 1;
		loadData(0);
	}

	/**
	 * Kept apart from 0 and 1, which double as the refresh and load-more message codes.
	 */
	final int LOADDEFILED = 10;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			ArrayList<planEntity> result = (ArrayList<planEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				ll.onRefreshComplete();
				mList.clear();
				mList.addAll(result);
				break;
			case 1:
				ll.onLoadComplete();
				mList.addAll(result);
				// num advances only after a successful append, so a failed load-more asks for the
				// same page again. For example, after a refresh num is 1, load-more requests page
				// 2, and success sets num to 2.
				num++;
				break;
			case LOADDEFILED:
				if (msg.arg1 == 0) {
					ll.onRefreshComplete();
				} else {
					ll.onLoadComplete();
				}
				Toast.makeText(planListActivity.this,
						getString(R.string.warning_internet), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Passes the size of this batch only, not the whole list.
			ll.setResultSize(result.size());
			mAdapter.notifyDataSetChanged();
		}
	};

	private void loadData(final int what) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					DataSet dSet;
					// what is also the message code: 1 fetches the next page, and any other value
					// refetches page num.
					if (what == 1) {
						dSet = DataClass.getPlanlist(page, num + 1, type);
					} else {
						dSet = DataClass.getPlanlist(page, num, type);
					}
					ArrayList<planEntity> result = new ArrayList<planEntity>();
					while (dSet.next()) {
						planEntity mEntity = new planEntity();
						mEntity.setId(dSet.getString("plan_id"));
						mEntity.setName(dSet.getString("plan_name"));
						mEntity.setContent(dSet.getString("plan_content"));
						mEntity.setUserId(dSet.getString("plan_user_id"));
						mEntity.setStart(dSet.getString("plan_start"));
						mEntity.setSum(dSet.getInt("plan_sum"));
						result.add(mEntity);
					}
					Log.i("planlist", result.size() + "");
					msg.obj = result;
					msg.what = what;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = LOADDEFILED;
					msg.arg1 = what;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
}
