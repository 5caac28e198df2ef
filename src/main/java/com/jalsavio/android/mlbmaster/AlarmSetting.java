package com.jalsavio.android.mlbmaster;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

public class AlarmSetting {

	Context ctx;
	
	public AlarmSetting(Context _ctx){
		ctx=_ctx;
	}
	
	public void SetTodoAlarmStr(String names,String idx,String calStr,String alarmTime){
		
		
		// An alarmTime of 99 means no alarm. Any other value is the number of minutes before the
		// event, so an event at 19:05 with alarmTime 30 fires at 18:35.
		if(Integer.parseInt(alarmTime)!=99){
			Calendar compC = Calendar.getInstance();
			Calendar alarmC = Calendar.getInstance();
			
			// calStr must have at least 18 characters in fixed positions: year at 0-3, month 5-6,
			// day 8-9, hour 11-12 and minute 16-17. A shorter string throws
			// StringIndexOutOfBoundsException.
			String sYear = calStr.substring(0,4);
			String sMonth = calStr.substring(5,7);
			String sDay = calStr.substring(8,10);		
			String sHour = calStr.substring(11,13);
			String sMinute = calStr.substring(16,18);
			
			alarmC.set(Calendar.YEAR, Integer.parseInt(sYear));
			alarmC.set(Calendar.MONTH, Integer.parseInt(sMonth)-1);
			alarmC.set(Calendar.DATE, Integer.parseInt(sDay));
			alarmC.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sHour));
			alarmC.set(Calendar.MINUTE, Integer.parseInt(sMinute));
			alarmC.add(Calendar.MINUTE, -Integer.parseInt(alarmTime));
	
			
	        compC.setTimeInMillis(System.currentTimeMillis());
			
			// Times already past are skipped, so no alarm is scheduled for them.
			if(compC.getTimeInMillis()<alarmC.getTimeInMillis()){		
				AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);  
				Intent intent = new Intent(ctx, C22_AlarmReceiver.class);
		        intent.setData(Uri.parse(names));
				// Flags 0 returns any matching existing PendingIntent, so setting again with the
				// same text and idx replaces the earlier alarm. These codes stay apart from the
				// end-date codes only while idx is below 40000.
				PendingIntent sender = PendingIntent.getBroadcast(ctx,10000+Integer.parseInt(idx), intent, 0);
				
				am.set(AlarmManager.RTC_WAKEUP, alarmC.getTimeInMillis(), sender);
				
			}
		}
		
		
		
	}
	
	public void DeleteTodoAlarm(String names,String idx){
		

		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);  
		Intent intent = new Intent(ctx, C22_AlarmReceiver.class);
		// The intent must match the one used when setting, its data included, or nothing is
		// cancelled.
		intent.setData(Uri.parse(names));
		PendingIntent sender = PendingIntent.getBroadcast(ctx,10000+Integer.parseInt(idx), intent, 0);
		am.cancel(sender);
		sender.cancel();

			
	}
	
	public void SetEndDateAlarm(String name, String idx, String calStr,String alarmDate){
		
		
			Calendar compC = Calendar.getInstance();
			Calendar alarmC = Calendar.getInstance();
			String sYear = calStr.substring(0,4);
			String sMonth = calStr.substring(5,7);
			String sDay = calStr.substring(8,10);			
			alarmC.set(Calendar.YEAR, Integer.parseInt(sYear));
			alarmC.set(Calendar.MONTH, Integer.parseInt(sMonth)-1);
			alarmC.set(Calendar.DATE, Integer.parseInt(sDay));
			// The alarm fires at 10:14 on the date moved back alarmDate months. Calendar clamps
			// the day, so day 31 moved back into a 30-day month lands on day 30.
			alarmC.set(Calendar.HOUR_OF_DAY,10);
			alarmC.set(Calendar.MINUTE, 14);
			alarmC.add(Calendar.MONTH, -Integer.parseInt(alarmDate));
			
	        compC.setTimeInMillis(System.currentTimeMillis());
			if(compC.getTimeInMillis()<alarmC.getTimeInMillis()){		
				AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);  
				Intent intent = new Intent(ctx, C22_AlarmReceiver.class);
		        // The text includes alarmDate, so DeleteEndDateAlarm must be given the same
		        // alarmDate for its intent to match this one.
		        intent.setData(Uri.parse(name+"님 약정 만료일 "+alarmDate+"개월 전입니다."));
				PendingIntent sender = PendingIntent.getBroadcast(ctx, 50000+Integer.parseInt(idx), intent, 0);
				
				am.set(AlarmManager.RTC_WAKEUP, alarmC.getTimeInMillis(), sender);
	
			}

	}	
	
	public void DeleteEndDateAlarm(String name, String idx, String alarmDate){
		
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);  
		Intent intent = new Intent(ctx, C22_AlarmReceiver.class);
		intent.setData(Uri.parse(name+"님 약정 만료일 "+alarmDate+"개월 전입니다."));
		PendingIntent sender = PendingIntent.getBroadcast(ctx,50000+Integer.parseInt(idx), intent, 0);
		am.cancel(sender);
		sender.cancel();

			
	}
	
	public void ModifyEndDateAlarm(){
		
	}

	public void SetBootAlarm(){
		
	}
	
	/**
	 * Schedules a broadcast 30 seconds from now with request code 0 and no data URI.
	 */
	public void SetAlarmF(){
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);  
		Intent i = new Intent(ctx, C22_AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, i, 0);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 30);
		
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	



}
