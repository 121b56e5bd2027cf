/*
 * Converts clock-time text in HH:mm:ss or HH:mm form into a normalized HH:mm:ss string or a Date.
 * Both converters first strip every space, then try the seconds pattern, then the minutes pattern,
 * and finally fall back to TIME_NOT_NOTIFI, so unparseable text never surfaces a ParseException.
 */
package com.example.fengyoung.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	private static String format = "HH:mm:ss";
	/**
	 * Sentinel used when input matches neither pattern; it is itself valid HH:mm:ss, so parsing it
	 * cannot fail.
	 */
	public static String TIME_NOT_NOTIFI = "00:00:01";
	
	public static String getCurrentTime() {
		DateFormat df= new SimpleDateFormat(format);
		return df.format(new Date());
	}
	
	public static String formatTime(String time) {
		time = timeTrim(time);
		String result;
		DateFormat df= new SimpleDateFormat(format);
		try {
			result = df.format(df.parse(time));
		} catch (ParseException e) {
			try {
				DateFormat df1= new SimpleDateFormat("HH:mm");
				// Parsed with HH:mm but printed with the seconds pattern, so "9:30" becomes
				// "09:30:00".
				result = df.format(df1.parse(time));
			} catch (ParseException e1) {
				result = TIME_NOT_NOTIFI;
			}
		} 
		return result;
	}

	public static Date stringToDate(String time) {
		Date date;
		time = timeTrim(time);
		try {
			DateFormat df= new SimpleDateFormat(format);
			date = df.parse(time);
		} catch (ParseException e) {
			try {
				DateFormat df1= new SimpleDateFormat("HH:mm");
				date = df1.parse(time);
			} catch (ParseException e1) {
				// This recursion ends after one step because the sentinel matches the first
				// pattern, giving 00:00:01 on the epoch date.
				date = stringToDate(TIME_NOT_NOTIFI);
			}
			
		} 
		return date;
	}

	/**
	 * Removes every space before trimming, so the picker's "07 : 05" display becomes "07:05" and
	 * parses under HH:mm.
	 */
	private static String timeTrim(String s) {
		if (s.contains(" ")) {
			s = s.replaceAll(" ", "");
		}
		return s.trim();
	}
}
