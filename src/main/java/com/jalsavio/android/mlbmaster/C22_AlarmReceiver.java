package com.jalsavio.android.mlbmaster;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Fired by the alarms set in AlarmSetting and the score lists; the intent data URI carries the
 * message text.
 */
public class C22_AlarmReceiver extends BroadcastReceiver {
	private MediaPlayer player;
	static final int NAPNOTI = 1;
	Dialog msgDialog;
	NotificationManager mNotiManager;
	Notification noti;

	String msgStr_title;
	String msgStr_content;
	@Override
	public void onReceive(Context context, Intent intent) {


		Uri msg = intent.getData();
		// The message text, set by AlarmSetting's and the score lists' alarms; SetAlarmF (unused)
		// sets none, so its alarm would throw here.
		String msgStr = msg.toString();
	
		
		
		Log.e("check","msgStr: "+msgStr);
	
		
		mNotiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		noti = new Notification(R.drawable.ic_launcher, msgStr, System.currentTimeMillis());
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		// FLAG_INSISTENT keeps the sound and vibration repeating until the notification is
		// handled.
		noti.flags |= Notification.FLAG_INSISTENT;		
		
		
		Intent i = new Intent();
		i.setClassName("com.jalsavio.android.mlbmaster",
				"com.jalsavio.android.mlbmaster.AlarmActivity");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("title", "메이저리그 경기시작알림");
		i.putExtra("content",msgStr);
		
		// Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(i);
		
			Intent popupIntent = new Intent(context, AlarmActivity.class);
			popupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			popupIntent.putExtra("title", "메이저리그 경기시작알림");
			popupIntent.putExtra("content",msgStr);
			// UPDATE_CURRENT: an earlier alarm's pending intent, not yet tapped, would otherwise be
			// reused with its own content.
			PendingIntent pie = PendingIntent.getActivity(context, 0, popupIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);	
			noti.setLatestEventInfo(context, "메이저리그마스터", msgStr, pie);
			// Every alarm uses the fixed id NAPNOTI, so a newer notification replaces the older
			// one.
			mNotiManager.notify(NAPNOTI, noti);
	
	
	}
	



}
