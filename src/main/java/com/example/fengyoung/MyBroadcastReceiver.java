/*
 * On each minute tick broadcast, scans the running services for RmService by class name and starts
 * it if it is absent, so a stopped service is brought back within about a minute.
 */
package com.example.fengyoung;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.fengyoung.service.RmService;

public class MyBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.TIME_TICK")){
			// Restart RmService on every time tick if it is not running
			boolean serviceOK = false;
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);     
		    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {     
		        // The match is on a literal class-name string, so renaming or moving RmService
		        // without changing this text means the check never matches and startService runs
		        // on every tick.
		        if ("com.example.fengyoung.service.RmService".equals(service.service.getClassName())) {     
		        	serviceOK = true;
		        	break;
		        }
		    }
		    if(!serviceOK){
		    	Intent i = new Intent(context, RmService.class);
				context.startService(i);
		    }
			return;
		}
		
	}

}
