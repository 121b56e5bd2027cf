/*
 * Entry screen that offers register and login, and skips straight to homeActivity when auto login
 * is on and both a user name and a password are stored. The auto login flag lives in the same
 * user_login preferences as loginActivity's remembered credentials. It is edited through a
 * SwitchButton in a popup opened from the settings icon. The popup is built once and reused, and
 * its switch writes the flag every time it changes.
 */
package com.example.fengyoung;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.fengyoung.widget.SwitchButton;

public class mainActivity extends Activity implements View.OnClickListener {

	Button main_reg;
	Button main_log;
	ImageView main_seting;
	
	PopupWindow popup;
	SwitchButton auto_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_main);
		main_reg = (Button) findViewById(R.id.main_reg);
		main_log = (Button) findViewById(R.id.main_log);
		main_seting = (ImageView) findViewById(R.id.main_setting);
		main_reg.setOnClickListener(this);
		main_log.setOnClickListener(this);
		main_seting.setOnClickListener(this);
		init();
	}
	
	private void init(){
		SharedPreferences preferences=getSharedPreferences(loginActivity.USER_LOGININFO, 0);
		// Auto login defaults to on, so it depends only on the stored credentials until the user
		// turns it off. The empty password saved when remember-password is unchecked also blocks
		// it.
		boolean auto_login=preferences.getBoolean("auto_login", true);
		String id=preferences.getString("userName", "");
		String pwd=preferences.getString("userPasswd", "");
		if(auto_login&&!id.isEmpty()&&!pwd.isEmpty()){
			((MyApplication)mainActivity.this.getApplication()).setId(id);
			startActivity(new Intent(mainActivity.this,homeActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_setting:
			showWindow(v.getRootView());
			break;
		case R.id.main_reg:
			startActivity(new Intent(this, registerActivity.class));
			break;
		case R.id.main_log:
			startActivity(new Intent(this,loginActivity.class));
			// Finishing here is why loginActivity.goBack has to start this activity again.
			finish();
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void showWindow(View parent) {

		// The popup and its switch are created on first use only; later calls just show the
		// existing popup.
		if (popup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.auto_setting_dialog,
					null);
			
			auto_login = (SwitchButton) view.findViewById(R.id.auto_login);
			auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences preferences=getSharedPreferences(loginActivity.USER_LOGININFO, 0);
					SharedPreferences.Editor editor=preferences.edit();
					editor.putBoolean("auto_login", isChecked);
					editor.commit();
				}
			});
			
			popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			popup.setAnimationStyle(R.style.popwin_anim_style);
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			// A background drawable is set so that touches outside the popup can dismiss it.
			popup.setBackgroundDrawable(new BitmapDrawable());

		}

		if (!popup.isShowing()) {
			popup.showAtLocation(parent.getRootView(), Gravity.CENTER, 0, 0);
			SharedPreferences preferences=getSharedPreferences(loginActivity.USER_LOGININFO, 0);
			// Refreshes the switch from preferences each time the popup opens, with the same
			// default of true that init uses.
			auto_login.setChecked(preferences.getBoolean("auto_login", true));
		}
	}
}
