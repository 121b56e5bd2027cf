/*
 * Shows the personal page: the user id as the name, a switch for reminder notifications, and
 * entries for changing the password, checking for updates and logging out. The switch and logout
 * both write to the "user_login" preferences, the switch storing the "showNotifi" flag.
 * checkUpdate calls DataClass.getVersions with the app's version code on a new thread and posts
 * the outcome to handler. On success handler opens a dialog with the server's message and link; on
 * failure it shows the exception message in a toast.
 */
package com.example.fengyoung.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.MyApplication;
import com.example.fengyoung.R;
import com.example.fengyoung.changePwdActivity;
import com.example.fengyoung.mainActivity;
import com.example.fengyoung.service.RmService;
import com.example.fengyoung.widget.SwitchButton;

import java.util.Map;

public class meFragment extends Fragment implements View.OnClickListener {
	final String ME_ID = "id";
	
	/**
	 * Returns a new fragment with the id in its arguments; onCreateView later reads that id to
	 * show as the name.
	 */
	public meFragment newInstance(String id) {
		meFragment mFragment = new meFragment();
		Bundle mBundle = new Bundle();
		mBundle.putString(ME_ID, id);
		mFragment.setArguments(mBundle);
		return mFragment;
	}

	TextView title, name, exit;
	SwitchButton remind;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fg_me_page, container, false);
		title = (TextView) rootView.findViewById(R.id.sta_title);
		name = (TextView) rootView.findViewById(R.id.me_name);
		exit = (TextView) rootView.findViewById(R.id.me_exit);
		remind = (SwitchButton) rootView.findViewById(R.id.me_set_remind);
		// Hides the shared title bar's back and finish buttons on this page.
		rootView.findViewById(R.id.sta_back).setVisibility(View.GONE);
		rootView.findViewById(R.id.sta_finish).setVisibility(View.GONE);
		rootView.findViewById(R.id.me_update).setOnClickListener(this);
		title.setText("个人中心");
		name.setText(getArguments().getString(ME_ID));
		exit.setOnClickListener(this);
		rootView.findViewById(R.id.me_pwd).setOnClickListener(this);

		SharedPreferences preferences = getActivity().getSharedPreferences("user_login", Context.MODE_PRIVATE);
		// A missing key reads as true, so reminders start switched on for a user who never changed
		// the setting.
		remind.setChecked(preferences.getBoolean("showNotifi", true));

		remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Switching off clears all notifications and stops RmService; switching on only
				// saves the flag and starts nothing here.
				if (!isChecked) {
					RmService.cleanAllNotification();
					RmService.stop();
					Log.i("meFragment", "isChecked=" + isChecked);
				}
				SharedPreferences preferences = getActivity().getSharedPreferences("user_login", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("showNotifi", isChecked);
				// commit writes the flag synchronously, before the listener returns.
				editor.commit();
			}
		});

		return rootView;
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_pwd:
			startActivity(new Intent(getActivity(), changePwdActivity.class));
			break;

		case R.id.me_update:
			checkUpdate();
			break;

		case R.id.me_exit:
			SharedPreferences preferences = getActivity().getSharedPreferences("user_login", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Only the stored password is blanked; every other key in "user_login" stays as it
			// was.
			editor.putString("userPasswd", "");
			editor.commit();

			startActivity(new Intent(getActivity(), mainActivity.class));
			// Finishing the host activity removes the logged-in screen from the back stack after
			// mainActivity is opened.
			getActivity().finish();
			break;
		}
	}

	/**
	 * Message codes for the update check; handler acts only on UPDATE_SUCCESS and UPDATE_FAIL, so
	 * any other code does nothing there.
	 */
	final int UPDATE_SUCCESS = 10;
	final int UPDATE_FAIL = 20;
	final int UPDATE_NO = 30;

	private void checkUpdate() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					Map<String, String> map = DataClass.getVersions(MyApplication.getVersionCode(getActivity()));
					// Any normal return from getVersions counts as success and leads to the update
					// dialog.
					msg.what = UPDATE_SUCCESS;
					msg.obj = map;
				} catch (Exception e) {
					// The exception's message text becomes the toast text shown by handler.
					msg.what = UPDATE_FAIL;
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void showUpdateWindow(final Map<String, String> map) {
		// The context is captured once here so that the button listener can start the link
		// activity later.
		final Context mContext = getActivity();
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.setTitle("检测到新版本");
		// '$' in the server message marks a line break
		dialog.setMessage(map.get("update_msg").replace("$", "\r\n"));
		dialog.setButton("更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String url = map.get("link");
				Intent intent = new Intent();
				// A VIEW intent with the link's URI opens it in whatever app handles that kind of
				// address, such as a browser.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				// NEW_TASK lets the activity start even when the captured context is not an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// The second button has an empty listener, so it just closes the dialog.
		dialog.setButton2("忽略", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_SUCCESS:
				showUpdateWindow((Map<String, String>) msg.obj);
				break;
			case UPDATE_FAIL:
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		};
	};

}
