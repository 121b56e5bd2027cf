package com.example.fengyoung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.util.CipherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the stub server: register, log in, change password, update check. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends ServerTest {
	/** Fills fields given as id, text, id, text... */
	static void fill(Activity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2) {
			((TextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		}
	}

	static void waitToast(String text) throws Exception {
		Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerChecksTheFormThenRegistersAMailOnce() throws Exception {
		Object[] form = { R.id.register_mail, "reg@jobs", R.id.register_pwd, "secret1",
				R.id.register_pwd_true, "secret1" };
		registerActivity reg = Robolectric.buildActivity(registerActivity.class).setup().get();
		fill(reg, form);
		reg.findViewById(R.id.sta_finish).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull("nothing sent", ShadowDialog.getLatestDialog());

		fill(reg, R.id.register_name, "小明");
		reg.findViewById(R.id.sta_finish).performClick();
		waitToast("注册成功");
		Ui.next(loginActivity.class);
		assertTrue(reg.isFinishing());
		assertTrue(DataClass.userLogin("reg@jobs", CipherUtil.generatePassword("secret1")));

		registerActivity again = Robolectric.buildActivity(registerActivity.class).setup().get();
		fill(again, form);
		fill(again, R.id.register_name, "小红");
		again.findViewById(R.id.sta_finish).performClick();
		waitToast("该邮箱已注册");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginChecksMailAndPasswordThenOpensHomeAndRemembersTheUser() throws Exception {
		DataClass.userRegister("log@jobs", "log", CipherUtil.generatePassword("secret1"), 1);
		loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
		fill(login, R.id.login_pwd, "secret1");
		login.findViewById(R.id.sta_finish).performClick();
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());

		fill(login, R.id.login_mail, "log@jobs", R.id.login_pwd, "wrong1");
		login.findViewById(R.id.sta_finish).performClick();
		waitToast("邮箱或密码错误");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(app.getId());

		fill(login, R.id.login_pwd, "secret1");
		login.findViewById(R.id.sta_finish).performClick();
		Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Ui.next(homeActivity.class);
		assertEquals("log@jobs", app.getId());
		SharedPreferences saved = app.getSharedPreferences(loginActivity.USER_LOGININFO, 0);
		assertEquals("log@jobs", saved.getString("userName", null));
		assertEquals("only the hash is kept", CipherUtil.generatePassword("secret1"),
				saved.getString("userPasswd", null));

		loginActivity again = Robolectric.buildActivity(loginActivity.class).setup().get();
		again.findViewById(R.id.sta_finish).performClick();
		Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Ui.next(homeActivity.class);
	}

	@Test
	public void changedPasswordReplacesTheOldOneAndAsksToLogInAgain() throws Exception {
		DataClass.userRegister("pwd@jobs", "pwd", CipherUtil.generatePassword("oldpass"), 1);
		app.setId("pwd@jobs");
		changePwdActivity change = Robolectric.buildActivity(changePwdActivity.class).setup().get();
		fill(change, R.id.change_pwd_oldpwd, "oldpass", R.id.change_pwd_newpwd, "newpass",
				R.id.change_pwd_newpwd2, "newpass");
		change.findViewById(R.id.change_pwd_submit).performClick();
		Ui.waitFor(() -> change.isFinishing());
		Ui.next(loginActivity.class);
		assertEquals("邮箱或密码错误", assertThrows(Exception.class,
				() -> DataClass.userLogin("pwd@jobs", CipherUtil.generatePassword("oldpass"))).getMessage());
		assertTrue(DataClass.userLogin("pwd@jobs", CipherUtil.generatePassword("newpass")));
	}

	@Test
	public void updateCheckShowsTheNewerVersionTheServerOffers() throws Exception {
		app.setId("upd@jobs");
		homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.main_ll)).getChildAt(2).performClick();
		Ui.waitFor(() -> home.findViewById(R.id.me_update) != null);
		home.findViewById(R.id.me_update).performClick();
		Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
		assertEquals("发现新版本\r\n修复了一些已知问题", shadowOf(dialog).getMessage().toString());
	}
}
