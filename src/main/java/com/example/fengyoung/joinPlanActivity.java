/*
 * Takes the plan passed in the intent extra "plan", lets the user pick a reminder time and, for a
 * new plan, who may see it, and then either creates that plan or joins the existing one on the
 * server. Plan type -1 decides both which settings rows show and whether createPlan or joinPlan
 * runs. Both run a DataClass call on a worker thread behind a loading dialog and report through
 * handler. On SUCCESS the join record jEntity is saved through LocalSQLiteOpenHelper and the
 * activity closes.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.util.TimeUtils;
import com.example.fengyoung.view.MyDialog;
import com.example.fengyoung.view.selectDialog;

public class joinPlanActivity extends Activity implements View.OnClickListener {
	TextView title, finish;
	TextView remind, priv;
	/**
	 * Join record built in init from the plan and the user. onClick fills in its reminder,
	 * createPlan sets its plan id, and saveToLocal stores it.
	 */
	joinEntity jEntity;
	public String me;
	Dialog pd;

	private final int SUCCESS = 0;
	private final int FAIL = 1;

	private void initMeInfo() {
		MyApplication myApplication = ((MyApplication) this.getApplication());
		me = myApplication.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init, because init copies me into jEntity.
		initMeInfo();
		setContentView(R.layout.av_joinplan);
		title = (TextView) findViewById(R.id.sta_title);
		finish = (TextView) findViewById(R.id.sta_finish);
		remind = (TextView) findViewById(R.id.joinplan_remind);
		priv = (TextView) findViewById(R.id.joinplan_priv);
		finish.setOnClickListener(this);
		init();
	}

	private void init() {
		View s1 = findViewById(R.id.joinplan_s1);
		View s2 = findViewById(R.id.joinplan_s2);
		View tipView = findViewById(R.id.joinplan_tip3);
		s1.setOnClickListener(this);
		s2.setOnClickListener(this);
		// Expects a Serializable planEntity under "plan"; without it pEntity is null and the
		// getType call below throws.
		planEntity pEntity = (planEntity) getIntent().getSerializableExtra(
				"plan");
		title.setText(R.string.joinplan_title);
		// type -1 marks a plan that does not exist yet and will be created
		if (pEntity.getType() != -1) {
			// Existing plans hide the privacy row and its tip, because only createPlan reads priv.
			s2.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
		}
		jEntity = new joinEntity();
		jEntity.setPlan(pEntity);
		jEntity.setUser(me);
	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sta_finish:
			// The reminder is read from the displayed text at the moment finish is tapped, so it
			// is whatever the time dialog last wrote into remind.
			jEntity.setRemind(TimeUtils.formatTime(remind.getText().toString()));
			if(jEntity.getPlan().getType()==-1){
				createPlan();
			}else{
				joinPlan();
			}
			break;
		case R.id.joinplan_s1:
			// Both dialogs write the user's choice into the TextView they are given, and the
			// values are later read back from those views.
			selectDialog.showSelectTimeDialog(this, remind);
			break;
		case R.id.joinplan_s2:
			String[] pStrings = { getResources().getString(R.string.priv_all),
					getResources().getString(R.string.priv_onlyme) };
			selectDialog.showSelectDialog(this, pStrings, priv);
			break;
		}
	}

	private void saveToLocal() {
		LocalSQLiteOpenHelper mHelper = LocalSQLiteOpenHelper
				.newInstance(joinPlanActivity.this);
		// Called only from the SUCCESS branch, so the local record is written after the server
		// accepted the request and, for a new plan, after its id was set.
		mHelper.addJoin(jEntity);
	}

	private void joinPlan() {
		showDiag("正在参与...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean result = DataClass.joinPlan(me, jEntity.getPlan()
							.getId(), jEntity.getRemind());
					if (result) {
						Message msg = new Message();
						msg.what = SUCCESS;
						handler.sendMessage(msg);
					} else {
						// A false result is turned into an exception, so both kinds of failure
						// take the FAIL path and its text becomes the toast.
						throw new Exception("参与失败");
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = FAIL;
					msg.obj = e.getMessage();
					e.printStackTrace();
					handler.sendMessage(msg);
				}finally{
					// Runs whatever the outcome, so the loading dialog is always dismissed.
					missDiog();
				}
			}
		}).start();
	}

	private void createPlan() {
		showDiag("正在创建...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Visibility 1 is the default; it becomes 0 when the chosen privacy text
					// contains the word checked below.
					int look = 1;
					try {
						if (priv.getText().toString().contains("自己")) {
							look = 0;
						}
						String pid = DataClass.createPlan(jEntity.getPlan().getName(), jEntity.getPlan().getContent(), jEntity.getPlan().getUserId(), look, jEntity.getRemind().trim());
						// The id returned by the server is stored on the plan so that saveToLocal
						// records it.
						jEntity.getPlan().setId(pid);
						Message msg=new Message();
						msg.what=SUCCESS;
						handler.sendMessage(msg);
					} catch (Exception e) {
						Message msg=new Message();
						msg.what=FAIL;
						msg.obj=e.getMessage();
						e.printStackTrace();
						handler.sendMessage(msg);
					}
				} finally {
					missDiog();
				}
			}
		}).start();
	}

	private void showDiag(String msg) {
		// Each call replaces pd, so missDiog dismisses only the latest dialog.
		pd = MyDialog.createLoadingDialog(this, msg);
		pd.show();
	}

	private void missDiog() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(joinPlanActivity.this, "操作成功", Toast.LENGTH_SHORT)
						.show();
				saveToLocal();
				// Closing only on success leaves the form open after a failure so the user can try
				// again.
				finish();
				break;
			case FAIL:
				Toast.makeText(joinPlanActivity.this, (String)msg.obj, Toast.LENGTH_SHORT)
					.show();
				break;
			}
		};
	};
}
