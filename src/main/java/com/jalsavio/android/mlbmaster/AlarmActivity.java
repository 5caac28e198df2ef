/*
 * Shows an alarm popup. On creation it reads a title and content from the launching intent's
 * extras, plays a completion sound and shows both in a title-less dialog. If the screen is off, it
 * first takes a wake lock and releases it at once to light the screen. Closing the dialog plays a
 * click, finishes the activity and starts MainActivity in a new task.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AlarmActivity extends Activity{
	
	/**
	 * Null whenever no lock is held. acquireCpuWakeLock creates nothing while this is set, and
	 * releaseCpuLock clears it so the next acquire builds a fresh lock.
	 */
	private static PowerManager.WakeLock sCpuWakeLock;
	public static MediaPlayer player;
	public static MediaPlayer player2;
	Dialog msgDialog;
	public void onCreate(Bundle savedInstanceState) {
		
	
		
		
		super.onCreate(savedInstanceState);
		Log.d("check", "알람왔어~");
		Context context = getApplicationContext();
		// C22_AlarmReceiver's direct start and its notification both carry the title and content
		// extras.
		final String rcTitle = getIntent().getExtras().getString("title");
		// The launching intent must carry extras, or getExtras() returns null and this throws.
		final String rcContent = getIntent().getExtras().getString("content");

	
		// The players are static, so each new alarm replaces the references held from earlier
		// ones.
		this.player = MediaPlayer.create(this, R.raw.complete);
		msgDialog = new Dialog(this);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog_alarm);
		TextView content = (TextView) msgDialog.findViewById(R.id.content);
		TextView title = (TextView) msgDialog.findViewById(R.id.dialogTitle);
		player.start();
		title.setText(rcTitle);
		content.setText(rcContent);

		Log.d("check", "화면상태: " + isScreenOn(context));
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it lit
		// for a while after the immediate release, so the dialog can be seen.
		if (!isScreenOn(context)) {

			  acquireCpuWakeLock(context); 
			  releaseCpuLock();

		}	
		
		msgDialog.show();
		Log.d("check", "알람왔어~5");
		final Button close = (Button) msgDialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		        player2 = MediaPlayer.create(AlarmActivity.this, R.raw.click);
		        player2.start();
				msgDialog.cancel();
				finish();
				Intent i = new Intent();
				i.setClassName("com.jalsavio.android.mlbmaster",
						"com.jalsavio.android.mlbmaster.MainActivity");
				// The flag lets MainActivity start as a new task from an activity that has already
				// called finish().
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
			}
		});
		

	}
	public static boolean isScreenOn(Context context) {
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); 
		
		return pm.isScreenOn(); 
		
		}
	
	
	static void acquireCpuWakeLock(Context context) {
		Log.e("PushWakeLock", "Acquiring cpu wake lock");
		Log.e("PushWakeLock","wake sCpuWakeLock = " +sCpuWakeLock);
		if (sCpuWakeLock != null) {
			return;
		}
		
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		
		sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP |
				PowerManager.ON_AFTER_RELEASE, "hello");
		
		sCpuWakeLock.acquire();
		
	}
	
	static void releaseCpuLock() {
		Log.e("PushWakeLock", "Releasing cpu wake lock");
		Log.e("PushWakeLock","relase sCpuWakeLock = " +sCpuWakeLock);
		if (sCpuWakeLock != null) {
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
	}
}
