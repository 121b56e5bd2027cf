/*
 * Hosts the main screen, where three image buttons inside R.id.main_ll act as tabs that swap a
 * home, joined-plans or profile fragment into R.id.context, each built for the current user id.
 * onCreate reads that id from MyApplication before init, because the first fragment is built from
 * it, and then starts RmService. A disabled button marks the current tab: setFragmentIndex swaps
 * the content and setCurrentIndex moves the disabled state. The application context is kept in a
 * static field for getContext.
 */
package com.example.fengyoung;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.fengyoung.fragment.homeFragment;
import com.example.fengyoung.fragment.meFragment;
import com.example.fengyoung.fragment.myjoinFragment;
import com.example.fengyoung.service.RmService;

public class homeActivity extends FragmentActivity {
	/**
	 * Tab buttons in layout order; each index is the fragment position used by setFragmentIndex.
	 */
	private ImageView[] buttons;
	private int currentIndex;

	public String me;
	private static Context context;

	private void initMeInfo() {
		MyApplication myApplication = ((MyApplication) this.getApplication());
		me = myApplication.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.av_home);
		// The application context outlives this activity and is returned by the static getContext.
		context = getApplicationContext();
		initMeInfo();
		init();
		Intent i = new Intent(this,RmService.class);
		startService(i);
	}

	private void init() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.main_ll);
		buttons = new ImageView[3];
		int index = 0;
		// Only direct children whose class is exactly ImageView are counted, so subclasses are
		// skipped. The array has three slots, so more than three matching children would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ll.getChildCount(); i++) {
			View view = ll.getChildAt(i);
			if (view.getClass().getName().equals(ImageView.class.getName())) {
				buttons[index] = (ImageView) view;
				buttons[index].setEnabled(true);
				index++;
			}
		}
		currentIndex = 0;
		buttons[currentIndex].setEnabled(false);
		setFragmentIndex(currentIndex);
		setButtonsOnClickListener();
	}

	private void setCurrentIndex(int position) {
		// The enabled state doubles as the selection marker: the new tab becomes untappable and
		// the old one tappable again.
		buttons[position].setEnabled(false);
		buttons[currentIndex].setEnabled(true);
		currentIndex = position;
	}

	private void setFragmentIndex(int position) {
		Fragment mFragment;
		switch (position) {
		case 0:
			// newInstance is called through a fresh instance and builds the fragment for the user
			// in me. replace drops whatever fragment was shown before.
			mFragment = new homeFragment().newInstance(me);
			if (mFragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.context, mFragment).commit();
			}
			break;
		case 1:
			mFragment = new myjoinFragment().newInstance(me);
			if (mFragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.context, mFragment).commit();
			}
			break;
		case 2:
			mFragment = new meFragment().newInstance(me);
			if (mFragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.context, mFragment).commit();
			}
			break;
		}
	}

	private void setButtonsOnClickListener() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(new buttonOnClickLisener(i));
		}
	}

	class buttonOnClickLisener implements View.OnClickListener {
		int position;

		public buttonOnClickLisener(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			// Clicks on the current tab are ignored, so its fragment is not rebuilt.
			if ((position >= 0 && position <= buttons.length - 1)
					&& currentIndex != position) {
				setFragmentIndex(position);
				setCurrentIndex(position);
			}
		}
	}

	/**
	 * Returns null until onCreate has run once.
	 */
	public static Context getContext() {
		return context;
	}
}
