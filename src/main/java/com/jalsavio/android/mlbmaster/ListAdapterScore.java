/*
 * Binds a list of ListItemScore games to rows of a ListView, one row per game. getView reuses row
 * views through a ViewHolder tag, fills the text and Picasso-loaded logos, and builds record, live
 * and video links from ListViewScore2.currDate plus team ids cut from the logo URLs. The row's
 * buttons either open one of those links or, for games matching the pre-game status marker,
 * schedule an AlarmManager broadcast to C22_AlarmReceiver at the game's start time. The alarm
 * request code comes from a counter kept in preferences, and setAlarmByScore writes to the shared
 * alarm_cnt, sender and intent fields.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import common.DefineValue;
import common.Settings;
import common.Utils2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class ListAdapterScore extends BaseAdapter {
	Context context;
	ArrayList<ListItemScore> arylst;
	int layout;
	LayoutInflater Inflater;
	Intent intent;
	/**
	 * Holds the last counter read from or saved to preferences; it is used as the PendingIntent
	 * request code.
	 */
	int alarm_cnt=0;
	/**
	 * Rebuilt on each alarm request, and only its last slot is filled.
	 */
	PendingIntent[]	sender;
	private String txtAll;
	public ListAdapterScore(Context c, int pLayout, ArrayList<ListItemScore> pAry) {
		this.context = c;
		this.layout = pLayout;
		this.arylst = pAry;
		this.Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View v, ViewGroup parent) { 
		ViewHolder holder;
		final int p = position;
		// A null v means there is no recycled row, so the layout is inflated and its views are
		// looked up once and cached in the tag; a recycled row reuses its cached holder.
		if (v == null) { 
			v = Inflater.inflate(layout,parent,false);
			holder = new ViewHolder();
			holder.startTime = (TextView) v.findViewById(R.id.score_item_start_time);
			holder.gameStatus = (TextView) v.findViewById(R.id.score_item_game_status);
			holder.awayLogo = (ImageView) v.findViewById(R.id.score_item_awayteam_logo);
			holder.awayTeamName = (TextView) v.findViewById(R.id.score_item_awayteam_name);
			holder.awayTeamScore = (TextView) v.findViewById(R.id.score_item_awayteam_score);
			holder.homeLogo = (ImageView) v.findViewById(R.id.score_item_hometeam_logo);
			holder.homeTeamName = (TextView) v.findViewById(R.id.score_item_hometeam_name);
			holder.homeTeamScore = (TextView) v.findViewById(R.id.score_item_hometeam_score);
			holder.pitchResult = (TextView) v.findViewById(R.id.score_item_result);
			holder.gamePark = (TextView) v.findViewById(R.id.game_park);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		holder.startTime.setText(arylst.get(p).game_time);
		holder.gameStatus.setText(arylst.get(p).game_status);
		Picasso.with(context).load(arylst.get(p).away_team_logo).resize(45 , 45).into(holder.awayLogo);
		holder.awayTeamName.setText(arylst.get(p).away_team_name);
		holder.awayTeamScore.setText(arylst.get(p).away_team_score);

		Picasso.with(context).load(arylst.get(p).home_team_logo).resize(45 , 45).into(holder.homeLogo);
		holder.homeTeamName.setText(arylst.get(p).home_team_name);
		holder.homeTeamScore.setText(arylst.get(p).home_team_score);

		holder.pitchResult.setText(arylst.get(p).pitch_status);
		holder.gamePark.setText(arylst.get(p).game_park);

		// The team id is the text between "mlb/" and the next "_" in the logo URL, so a path
		// ending in "mlb/ABC_x.png" gives "ABC". A logo URL without "mlb/" throws
		// ArrayIndexOutOfBoundsException here.
		final String awayId = arylst.get(p).away_team_logo.split("mlb/")[1].split("_")[0];
		final String homeId = arylst.get(p).home_team_logo.split("mlb/")[1].split("_")[0];
		
		Log.d("check", "V.getDate(0):"+V.getDate(0));
		Log.d("check", "Value.open_date:20180404");

		// hide the team logos before 20180404
		if(Integer.parseInt(V.getDate(0)) < Integer.parseInt(Value.open_date)){
			holder.awayLogo.setVisibility(View.GONE);
			holder.homeLogo.setVisibility(View.GONE);
		}
		
		final String DetailLink;
		
		// Pre-game rows link to the item's own detail_link. Other rows build a record-tab URL
		// whose gameId is currDate, then the away id, then the home id, then "0". The live and
		// video URLs use the same gameId with a different tab.
		if (arylst.get(p).game_status.contains("\uacbd\uae30\uc804")) {
			DetailLink = arylst.get(p).detail_link;
		} else 
			DetailLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId="+
					ListViewScore2.currDate+awayId+homeId+"0";
			final String LiveLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId="+					 
					ListViewScore2.currDate+awayId+homeId+"0";
			final String VodLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=vod&gameId="+
					ListViewScore2.currDate+awayId+homeId+"0";
		
		
		final Button liveBtn = (Button) v.findViewById(R.id.score_item_live_btn);
		RelativeLayout liveLine = (RelativeLayout) v.findViewById(R.id.score_item_live_r);

		// The live line shows only when the status equals this marker exactly, not when it merely
		// contains it.
		if (arylst.get(p).game_status.equals("\uacbd\uae30\uc911")) {
			liveLine.setVisibility(View.VISIBLE);
		} else {
			liveLine.setVisibility(View.GONE);
		}
		liveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls start() on the shared ListViewScore2.player before handing the live URL to
				// whatever activity handles ACTION_VIEW.
				ListViewScore2.player.start();
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(LiveLink);
				i.setData(u);
				context.startActivity(i);
			}
		});
		final Button resultBtn = (Button) v.findViewById(R.id.score_item_result_btn);
		resultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(DetailLink);
				i.setData(u);
				context.startActivity(i);
			}
		});
		final Button vodBtn = (Button) v.findViewById(R.id.score_item_vod_btn);
		
		final AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Log.d("check", "currDate: " + ListViewScore2.currDate.substring(0, 4) );
		// currDate must hold at least eight characters. Characters 0-4, 4-6 and 6-8 become the
		// year, month and day, which are joined with the row's hour:minute into the "yyyy.MM.dd
		// kk:mm" form parsed by setAlarmByScore.
		String yyyy = ListViewScore2.currDate.substring(0, 4);
		String mm = ListViewScore2.currDate.substring(4, 6);
		String dd = ListViewScore2.currDate.substring(6, 8);
		String hourmin = arylst.get(p).game_time;
		final String game_time = yyyy+"."+mm+"."+dd+" "+hourmin;
		Log.d("check", "game_time:" + game_time);
		vodBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListViewScore2.player.start();
				// The status is read again at click time from arylst, so the choice between
				// setting an alarm and opening the video follows the list's current item at p.
				if (arylst.get(p).game_status.contains("\uacbd\uae30\uc804")) {
					this.setAlarmByScore(p);
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW);
					Uri u = Uri.parse(VodLink);
					i.setData(u);
					context.startActivity(i);
				}
			}

			private void setAlarmByScore(final int position) {
				// A stored count above 99 restarts at 0, so request codes stay within 0-99 and
				// repeat after a hundred alarms.
				alarm_cnt = Utils2.getIntFromPreferences(context, "pref", DefineValue.KEY_ALARM_CNT);
				
				if(alarm_cnt > 99){
					alarm_cnt =0;
				}
				
				// The array is sized alarm_cnt+1 only so that index alarm_cnt is valid.
				sender = new PendingIntent[alarm_cnt+1];
				Log.d("check","alarm_cnt:"+alarm_cnt);
				intent = new Intent(context,C22_AlarmReceiver.class);
				// The "away : home" data makes the intent of each matchup differ, so alarms for
				// different games are not treated as the same PendingIntent.
				intent.setData(Uri.parse(arylst.get(position).away_team_name + " : " + arylst.get(position).home_team_name));
				sender[alarm_cnt] = PendingIntent.getBroadcast(context, alarm_cnt, intent, 0);
				SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy.MM.dd kk:mm", Locale.KOREA);
				Date currentTime = new Date();
				// Formatting and then reparsing the current time drops its seconds, so the
				// duration counts whole minutes from the start of the current minute.
				String dTime = dataFormat.format(currentTime);
				Log.d("check", "dTime:"+dTime);
	    		Date startDate=null;
				try {
					startDate = dataFormat.parse(dTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date endDate=null;
				try {
					// game_time must match the "yyyy.MM.dd kk:mm" pattern above, e.g. "2018.04.05
					// 13:10"; a row without such a start time sets no alarm.
					endDate = dataFormat.parse(game_time);
				} catch (ParseException e) {
					e.printStackTrace();
					return;
				}
				Log.d("check", "endDate:"+endDate);
				long duration = endDate.getTime() - startDate.getTime();
				Log.d("check", "duration:"+duration);

				// fire the alarm when the game starts
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// The offset is added to the real current time, seconds included. At 12:58:40 with
				// a 13:10 start, startDate is 12:58, the duration is 720000 ms, and the alarm is
				// set for 13:10:40.
				calendar.add(Calendar.SECOND, (int) duration/1000);

				// An RTC alarm does not wake the device; it is delivered once the device is next
				// awake.
				am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender[alarm_cnt]);

				// The counter is advanced and saved, so the next alarm gets a new request code.
				alarm_cnt++;
				Settings.saveAlarmCount(context,alarm_cnt);
				Log.d("check", "\uc54c\ub78c\ub4f1\ub85d!");
				Toast.makeText(context, "\uacbd\uae30 \uc54c\ub78c\uc774 \uc124\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4~", 3000).show();
			}
		});
		
		// The button labels follow what a click does, so a recycled row does not keep another
		// game's labels.
		if (arylst.get(p).game_status.contains("\uacbd\uae30\uc804")) {
			vodBtn.setText("\uc54c\ub78c\uc124\uc815");
			resultBtn.setText("\uc804\ub825\ubd84\uc11d");
		} else {
			vodBtn.setText("\uc601\uc0c1\ubcf4\uae30");
			resultBtn.setText("\uacbd\uae30\uae30\ub85d");
		}
		if (arylst.get(p).game_status.contains("\ucde8\uc18c")||
				arylst.get(p).game_status.contains("\uc5f0\uae30")||
				arylst.get(p).game_status.contains("\uc11c\uc2a4\ud39c")) {
		}
		// A "-" away score means there is no score yet, so colouring is skipped. Otherwise both
		// scores must parse as integers. The higher score is red and the lower blue, and a tie
		// makes both red.
		if (!arylst.get(p).away_team_score.equals("-")) {
			if (Integer.parseInt(arylst.get(p).home_team_score) > Integer.parseInt(arylst.get(p).away_team_score)) {
				holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.red));
				holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.blue));
			} else if (Integer.parseInt(arylst.get(p).home_team_score) == Integer.parseInt(arylst.get(p).away_team_score)) {
				holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.red));
				holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.red));
			} else {
				holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.blue));
				holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.red));
			}
		}		
		holder.gameStatus.setTextColor(v.getResources().getColor(R.color.blue));

		// Tapping the team area opens the same DetailLink as the result button.
		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.score_team_layout);
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(DetailLink);
				i.setData(u);
				context.startActivity(i);
			}
		});
		return v;
	}
	
 /**
  * Fetches the image over HttpURLConnection on the calling thread and decodes it. On Android this
  * must run off the main thread, and it returns null when an IOException occurs.
  */
 private Bitmap getIcon(String imageU){
		
		Bitmap bm = null;
		
		try{
			URL imageURL = new URL(imageU);
			BitmapFactory.Options options = new BitmapFactory.Options();

		    options.inDither = true;     

		    options.inSampleSize = 1000;

		    options.inPreferredConfig = Bitmap.Config.RGB_565;

		    options.inPurgeable = true;

			HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 512);
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch(IOException e){
			e.printStackTrace();
		}
		
		return bm;
	}
 /**
  * Form-encodes the value as UTF-8; it returns null only if that encoding is unsupported.
  */
 private String getURLEncode(String value){
	  String returnValue = null;
	  
	  try {
	   returnValue = URLEncoder.encode(value, "utf-8");
	  } catch (UnsupportedEncodingException e) {
	   e.printStackTrace();
	  }
	  
	  return returnValue;
	 }
	@Override
	public int getCount() {
		return arylst.size();
	}

	/**
	 * Item ids are simply list positions, so they change when the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return arylst.get(position);
	}

	/**
	 * Caches the row's view lookups so a recycled row skips findViewById for these fields.
	 */
	private static class ViewHolder {
		public TextView startTime;
		public TextView gameStatus;
		public ImageView awayLogo;
		public TextView awayTeamName;
		public TextView awayTeamScore;
		public ImageView homeLogo;
		public TextView homeTeamName;
		public TextView homeTeamScore;
		public TextView pitchResult;
		public TextView gamePark;
	}


}
