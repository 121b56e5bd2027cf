package com.example.fengyoung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the application class of the manifest first, then the launcher
 * activity, pointed at the stub server (fengyoung.server, or one of its own). Prints what the
 * first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsFirstScreen() throws Exception {
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		StringBuilder shown = new StringBuilder();
		collectText(first.getWindow().getDecorView(), shown);
		System.out.println("First screen (" + first.getClass().getSimpleName() + ", server "
				+ System.getProperty("fengyoung.server") + "):" + shown);
		assertEquals(mainActivity.class, first.getClass());
		assertTrue(shown.toString().contains("注册") && shown.toString().contains("登录"));
	}

	private static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view.getContentDescription() != null) {
			out.append(" [").append(view.getContentDescription()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
