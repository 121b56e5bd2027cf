/*
 * Signs a user in by email and password against the server and can remember the credentials in the
 * user_login SharedPreferences, which mainActivity reads for auto login. init pre-fills the fields
 * from those preferences. When finish is tapped, checkInput validates the fields and login calls
 * DataClass.userLogin on a worker thread behind a loading dialog. On success the user id is set on
 * MyApplication, the preferences are updated, and handler opens homeActivity; on failure it shows
 * the error text.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.util.CipherUtil;
import com.example.fengyoung.view.MyDialog;

public class loginActivity extends Activity implements View.OnClickListener {

	/**
	 * Name of the preferences file shared with mainActivity; it holds userName, userPasswd,
	 * isrempasswd and auto_login.
	 */
	public static final String USER_LOGININFO = "user_login";
	TextView title;
	TextView finish;
	TextView reg;
	EditText mail;
	EditText pwd;
	CheckBox chkRemPasswd;
	Dialog pd;

	private final int SUCCESS = 0;
	private final int FAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_login);
		title = (TextView) findViewById(R.id.sta_title);
		title.setText(R.string.login_log);
		finish = (TextView) findViewById(R.id.sta_finish);
		finish.setOnClickListener(this);
		mail = (EditText) findViewById(R.id.login_mail);
		pwd = (EditText) findViewById(R.id.login_pwd);
		reg = (TextView) findViewById(R.id.login_reg);
		reg.setOnClickListener(this);
		chkRemPasswd=(CheckBox) findViewById(R.id.login_remberpwd);
		init();
	}

	private void init(){
		SharedPreferences preferences=getSharedPreferences(USER_LOGININFO, 0);
		mail.setText(preferences.getString("userName", ""));
		pwd.setText(preferences.getString("userPasswd", ""));
		// Remember-password starts checked when nothing has been saved yet.
		chkRemPasswd.setChecked(preferences.getBoolean("isrempasswd", true));
	}
	public void goBack(View v) {
		// mainActivity finishes itself when it opens this screen, so going back has to start it
		// again.
		startActivity(new Intent(this,mainActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sta_finish:
			if (checkInput()) {
				login();
			}
			break;
		case R.id.login_reg:
			startActivity(new Intent(this, registerActivity.class));
			break;
		}
	}

	/**
	 * Shows the toast for the first empty field and returns false; text made only of whitespace
	 * counts as empty.
	 */
	private boolean checkInput() {
		boolean result = false;
		if (mail.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.login_input_mail, Toast.LENGTH_SHORT)
					.show();
		} else if (pwd.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.login_input_pwd, Toast.LENGTH_SHORT)
					.show();
		} else {
			result = true;
		}
		return result;
	}

	private void login() {
		showDiag(getString(R.string.login_ing));
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Computed once, so the value sent to the server is the same value that
					// remberPWD stores.
					String sent=hashedPwd();
					boolean result=DataClass.userLogin(mail.getText().toString(),
							sent);
					if(result){
						MyApplication myApplication = ((MyApplication)loginActivity.this.getApplication());
						// The email becomes the app-wide user id that the other activities read
						// through MyApplication.getId.
						myApplication.setId(mail.getText().toString());
						remberPWD(sent);
						Message msg=new Message();
						msg.what=SUCCESS;
						handler.sendMessage(msg);
					}else{
						// A rejected login takes the same FAIL path as a thrown error, with this
						// text as the toast.
						throw new Exception("登录失败");
					}
				} catch (Exception e) {
					Message msg=new Message();
					msg.what=FAIL;
					msg.obj=e.getMessage();
					e.printStackTrace();
					handler.sendMessage(msg);
				}finally{
					missDiog();
				}
			}
		}).start();
	}
	
	private void remberPWD(String sent){
		SharedPreferences preferences=getSharedPreferences(USER_LOGININFO, 0);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString("userName", mail.getText().toString());
		editor.putBoolean("isrempasswd", chkRemPasswd.isChecked());
		// Unchecking stores an empty password, which turns off auto login in mainActivity and
		// makes hashedPwd hash whatever text is typed.
		if(chkRemPasswd.isChecked()){
			editor.putString("userPasswd", sent);
		}else{
			editor.putString("userPasswd", "");
		}
		// commit writes synchronously before the SUCCESS message is sent, so the preferences are
		// stored before homeActivity opens.
		editor.commit();
	}
	

	/**
	 * A remembered password is kept only as its hash, which init puts in the field; that text is
	 * sent as it is, any other is hashed.
	 */
	private String hashedPwd(){
		String saved=getSharedPreferences(USER_LOGININFO, 0).getString("userPasswd", "");
		String text=pwd.getText().toString();
		// Example: with hash H saved and H in the field, H is sent unchanged; if the user types a
		// new password p, generatePassword(p) is sent; with nothing saved, any text is hashed.
		return !saved.isEmpty()&&text.equals(saved)?saved:CipherUtil.generatePassword(text);
	}

	private void showDiag(String msg) {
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
				// This screen is closed after login, so going back from home does not return here.
				loginActivity.this.startActivity(new Intent(loginActivity.this, homeActivity.class));
				loginActivity.this.finish();
				break;
			case FAIL:
				Toast.makeText(loginActivity.this, (String)msg.obj, Toast.LENGTH_SHORT)
					.show();
				break;
			}
		};
	};
	
}
