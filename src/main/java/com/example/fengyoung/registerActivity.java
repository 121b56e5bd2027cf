/*
 * Collects the sign-up form and validates it on the main thread, then registers the account on a
 * worker thread and reports back through a Handler. The finish view in the title bar triggers
 * onClick, which runs checkInput() and calls register() only if it passes. The worker posts
 * SUCCESS or FAIL. The handler then shows a toast, and on success it also opens the login screen
 * and closes this one. A loading dialog appears before the thread starts and is dismissed in the
 * thread's finally block.
 */
package com.example.fengyoung;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.util.CipherUtil;
import com.example.fengyoung.view.MyDialog;

public class registerActivity extends Activity implements View.OnClickListener
{
	TextView title;
	TextView finish;
	EditText user, mail, pwd, pwdTrue;
	RadioGroup sex;
	Dialog pd;
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	/**
	 * Created on the main thread, so handleMessage runs there and can show toasts and start
	 * activities for the worker.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case SUCCESS:
					Toast.makeText(registerActivity.this, "注册成功", Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent(registerActivity.this,
							loginActivity.class));
					registerActivity.this.finish();

					break;
				case FAIL:
					// msg.obj holds the exception message set by the worker, which can be null.
					Toast.makeText(registerActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_register);
		title = (TextView) findViewById(R.id.sta_title);
		title.setText(R.string.main_reg);
		finish = (TextView) findViewById(R.id.sta_finish);
		finish.setOnClickListener(this);
		user = (EditText) findViewById(R.id.register_name);
		mail = (EditText) findViewById(R.id.register_mail);
		pwd = (EditText) findViewById(R.id.register_pwd);
		pwdTrue = (EditText) findViewById(R.id.register_pwd_true);
		sex = (RadioGroup) findViewById(R.id.register_sex);
	}

	public void goBack(View v)
	{
		finish();
	}

	//輸入驗證
	private boolean checkInput()
	{
		// Checks run in order and stop at the first failure, showing its toast. For example, an
		// empty username is reported even if the passwords also differ.
		if (user.getText().toString().isEmpty())
		{
			Toast.makeText(registerActivity.this, "用户名不能为空", Toast.LENGTH_SHORT)
					.show();
		}
		else if (mail.getText().toString().isEmpty())
		{
			Toast.makeText(registerActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT)
					.show();
		}
		else if (pwd.getText().toString().length() < 6)
		{
			Toast.makeText(registerActivity.this, "密码不能少于6位字符",
					Toast.LENGTH_SHORT).show();
		}
		else if (pwd.getText().toString().isEmpty())
		{
			Toast.makeText(registerActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		}
		else if (!pwdTrue.getText().toString().equals(pwd.getText().toString()))
		{
			Toast.makeText(registerActivity.this, "两次输入密码不一致",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v)
	{
		if (checkInput())
		{
			register();
		}
	}
	//註冊
	private void register()
	{

		showDiag("正在注册...");
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					int uSex = 0;
					try
					{
						// Only the first child of the radio group is read: checked gives 1,
						// anything else leaves 0.
						RadioButton rb = (RadioButton) sex.getChildAt(0);
						if (rb.isChecked())
							uSex = 1;//选中第一项为1
						// The password goes through CipherUtil.generatePassword first, so
						// userRegister receives that result rather than the typed text.
						DataClass.userRegister(mail.getText().toString(), 
								user.getText().toString(), CipherUtil.generatePassword(pwd
										.getText().toString()), uSex);
						Message msg = new Message();
						msg.what = SUCCESS;
						handler.sendMessage(msg);
					}
					catch (Exception e)
					{
						// Any exception from registration becomes a FAIL message carrying its
						// text.
						Message msg = new Message();
						msg.what = FAIL;
						msg.obj = e.getMessage();
						e.printStackTrace();
						handler.sendMessage(msg);
					}
				}
				finally
				{
					// Runs after both success and failure, so the loading dialog is dismissed once
					// the attempt ends.
					missDiog();
				}
			}
		}).start();
	}

	private void showDiag(String msg)
	{
		// Each call creates a new dialog and overwrites pd, so missDiog() can dismiss only the
		// latest one.
		pd = MyDialog.createLoadingDialog(this, msg);
		pd.show();
	}

	private void missDiog()
	{
		if (pd != null)
			pd.dismiss();
	}
}
