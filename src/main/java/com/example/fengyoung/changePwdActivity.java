/*
 * Changes the signed-in user's password. onClick validates the three fields, then changePwdNet
 * hashes the old and new passwords with CipherUtil on a worker thread and calls
 * DataClass.changePwd. The outcome returns to the UI thread through handler as SUCCESS or FAIL. On
 * success, the saved password is blanked and the login screen opens.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.util.CipherUtil;
import com.example.fengyoung.view.MyDialog;

public class changePwdActivity extends Activity implements View.OnClickListener {
	TextView title;
	EditText old_pwd;
	EditText new_pwd;
	EditText new_pwd2;
	Button submit;
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	public String me;
	/**
	 * The id stored in MyApplication is passed unchanged to DataClass.changePwd as the account to
	 * update.
	 */
	private void initMeInfo(){
		MyApplication myApplication = (MyApplication)getApplication();  
		me = myApplication.getId();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initMeInfo();
		setContentView(R.layout.av_change_pwd);
		old_pwd = (EditText)findViewById(R.id.change_pwd_oldpwd);
		new_pwd = (EditText)findViewById(R.id.change_pwd_newpwd);
		new_pwd2 = (EditText)findViewById(R.id.change_pwd_newpwd2);
		title = (TextView)findViewById(R.id.sta_title);
		title.setText("密码修改");
		findViewById(R.id.sta_finish).setVisibility(View.GONE);
		submit = (Button)findViewById(R.id.change_pwd_submit);
		submit.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	public void goBack(View v){
		finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.change_pwd_submit:
				if(checkInput()){
					changePwdNet();
				}
				break;
		}
		
	}
	private void changePwdNet(){
		showDiag("正在修改...");
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Taken before the work so that both the success branch and the catch send this
				// one object, with a different what.
				Message msg = handler.obtainMessage();
				try{
					String oldPwd = CipherUtil.generatePassword(old_pwd.getText().toString());
					String newPwd = CipherUtil.generatePassword(new_pwd.getText().toString());
					if(DataClass.changePwd(me, oldPwd, newPwd)){
						msg.what = SUCCESS;
						handler.sendMessage(msg);
					}else{
						// A false return is turned into an exception so that the catch builds the
						// single FAIL message, with this text as msg.obj for the toast.
						throw new Exception("修改密码失败");
					}
				}catch(Exception e){
					msg.what = FAIL;
					msg.obj  = e.getMessage();
					handler.sendMessage(msg);
				}finally{
					// Runs on both outcomes, so the loading dialog opened by showDiag is dismissed
					// whether changePwd succeeds, returns false or throws.
					missDiog();
				}
			}
			
		}).start();
	}
	/**
	 * Checks run in order and stop at the first failure, showing one toast: an empty old password,
	 * a new password shorter than 6 characters, then a mismatch between the two new fields. For
	 * example, "abc" typed twice fails the length rule.
	 */
	private boolean checkInput(){
		boolean result = false;
		if(old_pwd.getText().toString().trim().isEmpty()){
			Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
		}else if(new_pwd.getText().toString().length()<6){
			Toast.makeText(this, "密码不能少于6位字符", Toast.LENGTH_SHORT).show();
		}else if(new_pwd.getText().toString().isEmpty()){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!new_pwd2.getText().toString().equals(new_pwd.getText().toString())){
			Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}		
		return result;
	}
	
	/**
	 * Created on the activity's thread, so the toasts and the start of the login activity run
	 * there rather than on the worker.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case SUCCESS:
					Toast.makeText(changePwdActivity.this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
					SharedPreferences preferences = getSharedPreferences("user_login", MODE_PRIVATE);
					SharedPreferences.Editor editor=preferences.edit();
					// Blanks the password stored under "user_login", so the login screen opened
					// next has no saved password to reuse.
					editor.putString("userPasswd","");
					editor.commit();
					Intent intent = new Intent(changePwdActivity.this, loginActivity.class);
					startActivity(intent);
					finish();
					break;
				case FAIL:
					Toast.makeText(changePwdActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
			}
		}
		
	};
	/**
	 * The current loading dialog; each showDiag call replaces it with a new one.
	 */
	Dialog pd;
	private void showDiag(String message) {
		pd = MyDialog.createLoadingDialog(changePwdActivity.this, message);
		pd.show();
	}
	
	private void missDiog(){
		if(pd!=null && pd.isShowing()){
			pd.dismiss();
		}
	}
}
