/*
 * Lets the user type a plan title, shows that text as a single placeholder plan in a list, and,
 * when search is tapped, fetches matching plans from the server and appends them below it. Each
 * edit of title rebuilds arrayList, the list the adapter reads, from the one reused mPlanEntity,
 * whose type -1 marks a plan that does not exist yet. search calls DataClass.searchPlan on a
 * worker thread and reports back through handler: first SUCCESS or FAIL, then LOADING_GONE. init
 * needs the views found first, because it binds the adapter and the text listener to them.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.DataSet;
import com.example.fengyoung.adapter.createPlanAdapter;
import com.example.fengyoung.entity.planEntity;

import java.util.ArrayList;

public class createPlanActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	EditText title;
	TextView search;

	createPlanAdapter adapter;
	ListView ll;
	ProgressBar loading;

	/**
	 * Backing list owned by the activity and shared with the adapter. It changes only in the text
	 * watcher and in handler, and each change is followed by notifyDataSetChanged.
	 */
	ArrayList<planEntity> arrayList = new ArrayList<planEntity>();

	/**
	 * Placeholder for a new plan built from the typed title. It is created once and then updated
	 * in place, so it keeps its user id and zero sum across edits.
	 */
	planEntity mPlanEntity;
	
	public String me;

	/**
	 * Message codes passed from the worker thread in search to handler.
	 */
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	private final int LOADING_GONE=2;

	private void initMeInfo() {
		MyApplication myApplication = ((MyApplication) this.getApplication());
		me = myApplication.getId();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_createplan);

		title = (EditText) findViewById(R.id.createplan_title);
		search = (TextView) findViewById(R.id.createplan_search);
		ll = (ListView) findViewById(R.id.createplan_ll);
		loading = (ProgressBar) findViewById(R.id.createplan_loading);
		search.setOnClickListener(this);
		init();
	}

	private void init() {
		initMeInfo();
		adapter = new createPlanAdapter(this, arrayList);
		ll.setAdapter(adapter);
		title.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing first drops the results of any earlier search on every edit, which
				// leaves at most the placeholder in the list.
				arrayList.clear();
				if (title.getText().toString().length() > 0) {
					search.setVisibility(View.VISIBLE);
					if (mPlanEntity == null) {
						mPlanEntity = new planEntity();
						mPlanEntity.setName(title.getText().toString());
						mPlanEntity.setContent(title.getText().toString());
						mPlanEntity.setUserId(me);
						mPlanEntity.setSum(0);
						// Type -1 is the value joinPlanActivity checks when choosing between
						// creating a plan and joining one.
						mPlanEntity.setType(-1);
					} else {
						mPlanEntity.setName(title.getText().toString());
						mPlanEntity.setContent(title.getText().toString());
						mPlanEntity.setType(-1);
					}
					arrayList.add(mPlanEntity);
					
				} else {
					// With empty text the list stays empty and the search button is hidden.
					search.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ll.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createplan_search:
			search();
			break;
		}
	}

	public void goBack(View v) {
		finish();
	}

	private void search() {
		// Shown here and hidden only when the LOADING_GONE message from the worker's finally block
		// arrives.
		loading.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DataSet dSet = DataClass.searchPlan(title.getText()
							.toString());
					// Rows are collected into a fresh list off the UI thread and handed over
					// whole, so arrayList itself is only changed by handler.
					ArrayList<planEntity> mArrayList = new ArrayList<planEntity>();
					while (dSet.next()) {
						planEntity mEntity = new planEntity();
						mEntity.setId(dSet.getString("plan_id"));
						mEntity.setName(dSet.getString("plan_name"));
						mEntity.setContent(dSet.getString("plan_content"));
						mEntity.setUserId(dSet.getString("plan_user_id"));
						mEntity.setStart(dSet.getString("plan_start"));
						mEntity.setSum(dSet.getInt("plan_sum"));
						mArrayList.add(mEntity);
					}
					Message msg=new Message();
					msg.obj=mArrayList;
					msg.what=SUCCESS;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Message msg=new Message();
					msg.what=FAIL;
					msg.obj=e.getMessage();
					e.printStackTrace();
					handler.sendMessage(msg);
				}finally{
					Message msg=new Message();
					msg.what=LOADING_GONE;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				// Hiding search blocks repeating the same query until the text changes again. The
				// results are appended after the placeholder that the text watcher left in the
				// list.
				search.setVisibility(View.GONE);
				arrayList.addAll((ArrayList<planEntity>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case FAIL:
				// obj holds the exception message that the worker stored.
				Toast.makeText(createPlanActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case LOADING_GONE:
				loading.setVisibility(View.GONE);
				break;
			}
		}
	};
}
