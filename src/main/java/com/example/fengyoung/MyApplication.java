/*
 * On process start, registers a receiver for the system clock tick. It also holds the signed-in
 * user's id, which activities read and write through getId and setId, and offers a static lookup
 * of the app's version code.
 */
package com.example.fengyoung;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MyApplication extends Application{
	/**
	 * Null until setId is called; changePwdActivity reads it as the account whose password it
	 * changes.
	 */
	private String me_Id;
	@Override  
    public void onCreate() {
		IntentFilter mIntent = new IntentFilter("android.intent.action.TIME_TICK");
		MyBroadcastReceiver mBootReceiver = new MyBroadcastReceiver();  
	    registerReceiver(mBootReceiver, mIntent); 
		super.onCreate();
	}
	public String getId(){
		return this.me_Id;
	}
	public void setId(String id){
		this.me_Id=id;
	}
	public static int getVersionCode(Context context){
		 int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		// Stays 0 when the package lookup throws, so callers cannot tell a failed lookup from a
		// real version code of 0.
		return versionCode;
	}
}
