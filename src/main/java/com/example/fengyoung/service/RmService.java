/*
 * Runs as a started service that, when a login name is stored and notifications are enabled,
 * checks every minute whether any unsigned joined plan in the local database has reached its
 * reminder time and posts an ongoing notification for it. Notification ids are the plan ids, and
 * showList records which are already shown, so each plan is posted once until it is cleared. The
 * static helpers cancel notifications or stop the service through the context saved in the
 * constructor, so they depend on an instance having been created first.
 */
package com.example.fengyoung.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.R;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.myJoinInfoActivity;
import com.example.fengyoung.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RmService extends Service {
	 /**
	  * Static so stop() can cancel it without a service reference; set back to null whenever it is
	  * cancelled.
	  */
	 static Timer timer =null;
	 private String me;
	 private boolean showNotifi;
	 
	 private static Context context;
	 /**
	  * Plan ids whose notification is currently posted.
	  */
	 private static List<Integer> showList=null;
	 /**
	  * 1000 × 60 = 60000 ms, one minute between checks.
	  */
	 long period =1000*60;
	 
	 public RmService() {
		 context=this;
		 if(showList==null){
			 // Shared with the timer thread, so every call on it is synchronized.
			 showList=Collections.synchronizedList(new ArrayList<Integer>());
		 }
	}
	/**
	 * An empty userName means nobody is logged in.
	 */
	private void initMeInfo(){
		SharedPreferences preferences=getSharedPreferences("user_login", MODE_PRIVATE);
		me=preferences.getString("userName", "");
		showNotifi=preferences.getBoolean("showNotifi", true);
	}
	 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("RmService", "==========onStart===========");
		// Clearing at each start lets reminders that were already shown be posted again.
		showList.clear();
		initMeInfo();
		if(!showNotifi||"".equals(me)){
			stopSelf();
		}else{
			// The timer is created once and reused; the first check runs 100 ms after scheduling.
			if(timer==null){
				timer=new Timer();
			}
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					String now=TimeUtils.getCurrentTime();
					LocalSQLiteOpenHelper mHelper=LocalSQLiteOpenHelper.newInstance(RmService.this);
					ArrayList<joinEntity> mList=mHelper.getJoin(me);
					for(joinEntity entity:mList){
						String jt=TimeUtils.formatTime(entity.getRemind());
						if(!entity.isSign()&&!jt.equals(TimeUtils.TIME_NOT_NOTIFI)){
							// Times are compared as strings, so the order is that of the text
							// TimeUtils produces; an entry is notified once now is equal to or
							// past its reminder.
							if((now.compareTo(jt)>=0)){
								showNotification(entity);
							}
						}
					}
				}
			}, 100,period);
		}
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}
	@Override
	public void onDestroy() {
		Log.i("RmService", "==========destory===========");
		// The reminder checks end with the service; the next start schedules them again.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/*取消所有状态栏通知*/
	public static void cleanAllNotification(){
		NotificationManager mn=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mn.cancelAll();
		showList.clear();
	}
	/*取消指定通知*/
	public static void cleanNotification(int id){
		NotificationManager mn=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mn.cancel(id);
		// The Integer cast selects remove(Object), not remove(int index), so the id value itself
		// is removed.
		showList.remove((Integer)id);
	}
	/*停止服务*/
	public static void stop(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		context.stopService(new Intent(context,RmService.class));

	}
	
	private void showNotification(joinEntity jEntity){
		// A plan id that is not numeric throws NumberFormatException on the timer thread.
		int id=Integer.parseInt(jEntity.getPlan().getId());
		if(!showList.contains(id)){
			//弹出通知
			NotificationManager mn=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder=new NotificationCompat.Builder(RmService.this);
			
			Intent intent=new Intent(RmService.this, myJoinInfoActivity.class);
			intent.putExtra("myjoin", jEntity);
			intent.putExtra("show_close", true);
			// Using the plan id as request code gives each plan its own PendingIntent;
			// FLAG_UPDATE_CURRENT refreshes its extras.
			PendingIntent conIntent=PendingIntent.getActivity(RmService.this, id,intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			builder.setContentIntent(conIntent);
			builder.setSmallIcon(R.drawable.ico_young,0);
			builder.setTicker("您有一个提醒任务："+jEntity.getPlan().getName());
			builder.setContentText(getContentTitle(id));
			builder.setContentTitle(jEntity.getPlan().getName());
			builder.setAutoCancel(false);
			builder.setDefaults(Notification.DEFAULT_ALL);
			Notification notification=builder.build();
			// Assigning, not OR-ing, leaves FLAG_ONGOING_EVENT as the only flag, so the user
			// cannot swipe the notification away; cleanNotification removes it.
			notification.flags=Notification.FLAG_ONGOING_EVENT;
			mn.notify(id, notification);
			showList.add(id);
		}
	}
	/**
	 * id % 5 picks one of five messages, e.g. id 12 gives 2; a negative id gives a negative
	 * remainder, no case matches and the text stays empty.
	 */
	private String getContentTitle(int id){
		String result="";
		switch(id%5){
		case 0:
			result="据说21天就能养成一个好习惯！";
			break;
		case 1:
			result="马上就能养成这个习惯了，加油加油！";
			break;
		case 2:
			result="自己定的习惯，含着泪也要把它做完！";
			break;
		case 3:
			result="距离成功只有一小步了！！";
			break;
		case 4:
			result="没有最好，只有更好的自己！";
			break;
		}
		return result;
	}
}
