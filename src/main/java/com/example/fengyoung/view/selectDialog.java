/*
 * Shows two dialogs that write the user's choice straight into a given TextView. One lists fixed
 * strings and copies the tapped one into the view. The other opens a time picker seeded from the
 * view's current text through TimeUtils.stringToDate and writes the picked time back as
 * zero-padded "HH : mm". Its negative button writes a no-reminder label instead.
 */
package com.example.fengyoung.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.fengyoung.util.TimeUtils;

import java.util.Date;

public class selectDialog {
	
	public static void showSelectDialog(Context ctx, final String[] items, final TextView view) {
		Dialog alertDialog = new AlertDialog.Builder(ctx)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped row, matching the order of items.
						view.setText(items[which]);
					}
				}).create();
		alertDialog.show();
	}
	
	public static void showSelectTimeDialog(Context ctx, final TextView tView) {
	    // The spaced "HH : mm" form this dialog writes parses once spaces are removed; the
	    // no-reminder label matches neither pattern and yields 00:00:01, so the picker opens at
	    // 00:00.
	    Date date = TimeUtils.stringToDate(tView.getText().toString());
	    TimePickerDialog.OnTimeSetListener mListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay,
					int minute) {
				String h = hourOfDay + "";
		    	String m = minute + "";
		    	// Pads single digits, so 7 and 5 give "07 : 05"; TimeUtils strips these spaces
		    	// again when the dialog reopens.
		    	if (hourOfDay < 10) h = 0 + h;
		    	if (minute < 10) m = 0 + m;
				tView.setText(h + " : " + m);
			}
	    };
	    tpDialog mDialog = new tpDialog(ctx, mListener, date.getHours(), date.getMinutes(), true);
	    mDialog.setTitle("设置提醒");
	    mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不提醒", new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) {
	    		tView.setText("不提醒");
	    	}
		});
	    mDialog.show();
	 }
}
