package com.example.fengyoung.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 设置提醒的时间对话框，调用者另加一个“不提醒”按钮。
 */
public class tpDialog extends TimePickerDialog {

	public tpDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

	/**
	 * On 4.1 to 4.4 TimePickerDialog.onStop calls onTimeSet again whenever the dialog closes, which
	 * would overwrite the “不提醒” just chosen with the picker's time. Later versions do not, so
	 * they keep the normal onStop.
	 */
	@Override
	protected void onStop() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.onStop();
		}
	}
}
