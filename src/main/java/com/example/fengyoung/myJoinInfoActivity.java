/*
 * Shows one joined plan's details (total, sign count, name), lets the user sign in for today, set
 * or clear a daily reminder time, and open the sign-in record calendar. The joinEntity arrives as
 * the "myjoin" extra; when "show_close" is false its reminder is replaced by the one stored in
 * LocalSQLiteOpenHelper, and when true the close view is shown instead. Signing and reminder
 * uploads run DataClass calls on worker threads, and only the sign path reports back through the
 * handler, which touches the views on the main thread. The entity is shared by every callback and
 * is mutated in place, then handed back under "joinPlan" with resultCode when the user presses
 * back.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.anim.Rotate3d;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.service.RmService;
import com.example.fengyoung.util.TimeUtils;
import com.example.fengyoung.view.tpDialog;

import java.util.Date;

/**
 * Each view field is assigned in onCreate before init reads jEntity into them, so the listeners
 * never see a null view.
 */
public class myJoinInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Id of the current user, copied from MyApplication by initMeInfo.
	 */
	public String me;
	ImageView remind;
	TextView num, signNum, context, remindText, tip;
	ImageView sign;
	Button recode;
	joinEntity jEntity;
	View close;

	private void initMeInfo() {
		MyApplication myApplication = ((MyApplication) getApplication());
		me = myApplication.getId();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initMeInfo();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_planinfo);
		remind = (ImageView) findViewById(R.id.planinfo_remind);
		num = (TextView) findViewById(R.id.planinfo_num);
		signNum = (TextView) findViewById(R.id.planinfo_sign_num);
		sign = (ImageView) findViewById(R.id.planinfo_sign);
		context = (TextView) findViewById(R.id.planinfo_context);
		tip = (TextView) findViewById(R.id.planinfo_tip);
		recode = (Button) findViewById(R.id.planinfo_recode);
		remindText = (TextView) findViewById(R.id.planinfo_remind_text);
		close = findViewById(R.id.planinfo_close);
		// init must run after every findViewById above, because it writes into those views and
		// attaches the click listeners.
		init();
	}

	private void init() {
		jEntity = (joinEntity) getIntent().getSerializableExtra("myjoin");
		// With no entity, only a log line is written: the views keep their layout defaults and no
		// listener is attached, so none of the buttons react.
		if (jEntity == null) {
			Log.e("myJoinInfoActivity", "hasExtra = "
					+ (getIntent().hasExtra("myjoin")));
		} else {
			boolean isFromPush = getIntent().getBooleanExtra(
					"show_close", false);
			// A push-opened screen shows the close view and keeps the reminder carried in the
			// extra, skipping the local lookup.
			if (isFromPush) {
				close.setVisibility(View.VISIBLE);
			} else {
				LocalSQLiteOpenHelper mHelper = LocalSQLiteOpenHelper
						.newInstance(this);
				// The local store is keyed by plan id plus user and overrides whatever reminder
				// the extra carried.
				jEntity.setRemind(mHelper.getRemind(jEntity.getPlan().getId(),
						jEntity.getUser()));
			}
			// Appending "" makes a String; setText with a bare int would be read as a string
			// resource id.
			num.setText(jEntity.getPlan().getSum() + "");
			signNum.setText(jEntity.getSignNum() + "");
			context.setText(jEntity.getPlan().getName());
			setSign(jEntity.isSign());
			recode.setOnClickListener(this);
			remind.setOnClickListener(this);
			sign.setOnClickListener(this);
			close.setOnClickListener(this);
			setRemindText();
		}
	}

	public void goBack(View v) {
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.planinfo_remind:
			showSelectTimeDialog();
			break;
		case R.id.planinfo_sign:
			// The network sign and the flip animation start together; the flip shows the signed
			// state at its midpoint, and a FAILED reply rotates it back.
			sign();
			showRotate(true);
			// The plan id must be a numeric string, or parseInt throws before the notification is
			// cleared.
			RmService.cleanNotification(Integer.parseInt(jEntity.getPlan()
					.getId()));
			break;
		case R.id.planinfo_recode:
			Intent intent = new Intent(this, recordActivity.class);
			// recordActivity reads this same entity from its "plan" extra.
			intent.putExtra("plan", jEntity);
			startActivity(intent);
			break;
		case R.id.planinfo_close:
			// This path records the sign only in the local database, with no DataClass.sign call,
			// and finishes without setting a result.
			RmService.cleanNotification(Integer
					.parseInt(jEntity.getPlan().getId()));
			LocalSQLiteOpenHelper mHelper = LocalSQLiteOpenHelper
					.newInstance(this);
			mHelper.addSign(jEntity.getPlan().getId(), jEntity.getUser());
			finish();
			break;
		}
	}

	/**
	 * The reminder is either the TimeUtils.TIME_NOT_NOTIFI marker, shown as the no-reminder label,
	 * or a string whose first five characters are shown, so it must be at least five characters
	 * long.
	 */
	private void setRemindText() {
		String s = jEntity.getRemind();
		if (s.equals(TimeUtils.TIME_NOT_NOTIFI)) {
			remindText.setText("不提醒");
		} else {
			remindText.setText(s.substring(0, 5));
		}
	}

	/**
	 * Two-stage flip: the first Rotate3d starts at 0, and when it ends setSign swaps the icon and
	 * tip, then a second Rotate3d starting at 270 runs over the new image, both centred on half
	 * the view's size.
	 */
	private void showRotate(final boolean siged) {
		Rotate3d rotate = new Rotate3d();
		rotate.setDuration(500);
		sign.measure(0, 0);
		rotate.setRotateY(0);
		rotate.setCenter(sign.getWidth() / 2, sign.getHeight() / 2);
		rotate.setFillAfter(true);
		sign.startAnimation(rotate);
		rotate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setSign(siged);
				Rotate3d rotate = new Rotate3d();
				rotate.setDuration(500);
				sign.measure(0, 0);
				rotate.setRotateY(270);
				rotate.setCenter(sign.getWidth() / 2, sign.getHeight() / 2);
				rotate.setFillAfter(true);
				sign.startAnimation(rotate);
			}
		});
	}

	/**
	 * Disabling the signed icon stops a second tap from starting another sign request; the
	 * unsigned state re-enables it.
	 */
	private void setSign(boolean isSign) {
		if (isSign) {
			tip.setText("今日任务已完成");
			sign.setImageResource(R.drawable.ic_signed);
			sign.setEnabled(false);
			sign.setClickable(false);
		} else {
			tip.setText("(点此签到)");
			sign.setImageResource(R.drawable.ic_sign_no);
			sign.setClickable(true);
			sign.setEnabled(true);
		}
	}

	/**
	 * Message codes passed from the sign thread to the handler.
	 */
	final int SUCCESS = 100;
	final int FAILED = 200;
	/**
	 * Stays RESULT_CANCELED until a sign succeeds, then becomes 1; onBackPressed returns it as the
	 * result code.
	 */
	int resultCode = RESULT_CANCELED;

	/**
	 * DataClass.sign blocks, so it runs off the main thread; any exception becomes FAILED with its
	 * message in msg.obj.
	 */
	private void sign() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					DataClass.sign(jEntity.getUser(), jEntity.getPlan().getId());
					msg.what = SUCCESS;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = FAILED;
					msg.obj = e.getMessage();
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread as a field initializer, so handleMessage runs where Toasts, views
	 * and the local database may be used.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(myJoinInfoActivity.this, "签到成功",
						Toast.LENGTH_SHORT).show();
				LocalSQLiteOpenHelper mHelper = LocalSQLiteOpenHelper
						.newInstance(myJoinInfoActivity.this);
				mHelper.addSign(jEntity.getPlan().getId(), jEntity.getUser());
				// Marking the entity signed means the "joinPlan" result returned by onBackPressed
				// carries the new state.
				jEntity.setSign(true);
				resultCode = 1;
				break;
			case FAILED:
				showRotate(false);
				Toast.makeText(myJoinInfoActivity.this,
						"签到失败：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Uploads the reminder with every space removed; a false return is turned into an exception
	 * that is only printed, leaving the local value as already set.
	 */
	private void updateRemindNet() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!DataClass.updateRemind(jEntity.getUser(), jEntity
							.getPlan().getId(), jEntity.getRemind().replaceAll(
							" ", ""))) {
						throw new Exception("更新提醒失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Opens a 24-hour picker preset from the current reminder. A picked time is joined as
	 * hour:minute, for example 9 and 5 give "9:5", and formatted by TimeUtils before being stored;
	 * either choice updates the entity, uploads it, saves it with updateJoin and refreshes the
	 * label.
	 */
	private void showSelectTimeDialog() {
		Date date = TimeUtils.stringToDate(jEntity.getRemind());
		TimePickerDialog.OnTimeSetListener mListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				jEntity.setRemind(TimeUtils.formatTime(hourOfDay + ":" + minute));
				updateRemindNet();
				LocalSQLiteOpenHelper mHelper = LocalSQLiteOpenHelper
						.newInstance(myJoinInfoActivity.this);
				mHelper.updateJoin(jEntity);
				setRemindText();
			}
		};
		tpDialog mDialog = new tpDialog(this, mListener, date.getHours(),
				date.getMinutes(), true);
		mDialog.setTitle("设置提醒");
		// The negative button stores the no-reminder marker instead of a time.
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不提醒",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						jEntity.setRemind(TimeUtils.TIME_NOT_NOTIFI);
						updateRemindNet();
						LocalSQLiteOpenHelper mHelper = LocalSQLiteOpenHelper
								.newInstance(myJoinInfoActivity.this);
						mHelper.updateJoin(jEntity);
						updateRemindNet();
						setRemindText();
					}
				});
		mDialog.show();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("joinPlan", jEntity);
		// setResult has to come before super.onBackPressed, which finishes the activity.
		setResult(resultCode, intent);
		super.onBackPressed();
	}

}
