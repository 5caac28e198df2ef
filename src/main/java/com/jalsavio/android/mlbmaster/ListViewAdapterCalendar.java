/*
 * Binds a list of ListItemScore games for one calendar day to score rows. getView fills a cached
 * ViewHolder, shows or hides the live line, the result area, the logos and the buttons by
 * substring matches on the Korean status text, and colors the scores by comparing them as
 * integers. Game-center URLs are built from CalendarActivity.schedule_yyyymmdd and two team ids
 * cut from the logo strings, so that static day must be set before rows are drawn. Before a game
 * the third button schedules an AlarmManager broadcast to C22_AlarmReceiver for the game time;
 * otherwise the buttons and the team area open pages through ACTION_VIEW intents.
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

class ListViewAdapterCalendar extends BaseAdapter
{
	Context context;
	int layout;
	ArrayList<ListItemScore> arylst;
    LayoutInflater Inflater;
    /**
     * These static buttons are reassigned on every getView call, so after drawing they point at
     * the buttons of the last row bound.
     */
    public static Button liveBtn;
    public static Button resultBtn;
    public static Button vodBtn;
    String open_date = "20150406";
    /**
     * Request code for the next alarm; it is reloaded from preferences on each alarm click rather
     * than taken from this field.
     */
    int alarm_cnt = 0;
    Intent intent;
    /**
     * Recreated on each alarm click with alarm_cnt+1 slots so that index alarm_cnt exists; only
     * that slot is filled.
     */
    PendingIntent[] sender;
    private String txtAll;
	
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public ListViewAdapterCalendar(Context c, int pLayout, ArrayList<ListItemScore> pAry)
	{
		context = c;
		layout = pLayout;
		arylst = pAry;
		Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    /**
     * Builds or recycles one row. Every visibility, text and listener is set again on each call,
     * because a recycled view still carries the previous game's state.
     */
    @Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View v, ViewGroup parent) 
	{	
		final int p = position;
	   	  // Only a freshly inflated row does the holder lookups; later reuses take the holder from
	   	  // the view's tag.
	   	  if(v == null)
	   	  {
            v = Inflater.inflate(layout, parent, false);

            ViewHolder holder = new ViewHolder();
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
	   	 
	      }
	   	  
	   	  ViewHolder holder = (ViewHolder) v.getTag();
	   	  
	   	  holder.startTime.setText(arylst.get(p).game_time);
	   	  holder.gameStatus.setText(arylst.get(p).game_status);
	   	  holder.awayTeamName.setText(arylst.get(p).away_team_name);
	   	  holder.awayTeamScore.setText(arylst.get(p).away_team_score);
	   	  holder.homeTeamName.setText(arylst.get(p).home_team_name);
	   	  holder.homeTeamScore.setText(arylst.get(p).home_team_score);
	   	  holder.pitchResult.setText(arylst.get(p).pitch_status);
	   	  holder.gamePark.setText(arylst.get(p).game_park);

	   	  // The team id is the logo text after "mlb/" up to the first "_"; for example, a logo
	   	  // ending in mlb/ABC_x.png gives ABC. A logo without "mlb/" makes index 1 throw.
	   	  String awayId = (arylst.get(p).away_team_logo.split("mlb/")[1]).split("_")[0];
	   	  String homeId = (arylst.get(p).home_team_logo.split("mlb/")[1]).split("_")[0];
	   	  
	   	  if(Integer.parseInt(V.getDate(0)) < Integer.parseInt(Value.open_date)) {
	   		  holder.awayLogo.setVisibility(View.GONE);
	   		  holder.homeLogo.setVisibility(View.GONE);
	   	  }
	   	  
	   	  String DetailLink;
	   	  // Before the game the row links to the given detail link; otherwise the record page is
	   	  // built from the tapped day and both team ids.
	   	  if(arylst.get(p).game_status.contains("경기전"))
	   		  DetailLink = arylst.get(p).detail_link;
	   	  else
	   		  DetailLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId=" + CalendarActivity.schedule_yyyymmdd + awayId + homeId + "0";
	   	  
	   	  // The game id is the day, then the away id, then the home id, then a trailing 0; for
	   	  // example, 20150406, ABC and XYZ give 20150406ABCXYZ0. The live, video and record tabs
	   	  // share this id.
	   	  final String LiveLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId=" + CalendarActivity.schedule_yyyymmdd + awayId + homeId + "0";
	   	  final String VodLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=vod&gameId=" + CalendarActivity.schedule_yyyymmdd + awayId + homeId + "0";

	   	  // Buttons and layouts are not kept in the holder, so each bind looks them up again.
	   	  liveBtn = (Button) v.findViewById(R.id.score_item_live_btn);
	      RelativeLayout liveLine = (RelativeLayout) v.findViewById(R.id.score_item_live_r);
	      RelativeLayout pitch_result = (RelativeLayout) v.findViewById(R.id.score_item_result_layout);
	      
	      // Live line is hidden for finished, cancelled or postponed games and shown again for
	      // others, as a recycled row may carry another game's; status is matched by substring.
	      if((arylst.get(p).game_status.contains("종료") || arylst.get(p).game_status.contains("취소") || arylst.get(p).game_status.contains("연기"))) {
	      	liveLine.setVisibility(View.GONE);
	      } else {
	      	liveLine.setVisibility(View.VISIBLE);
	      }
	   	   
	      liveBtn.setOnClickListener(new View.OnClickListener()
	   	  {
	   	     	public void onClick(View v)
	   	 	{
	   	 		// Calls start on the player held statically by ListViewScore2 before opening the
	   	 		// relay tab, so that player must already exist.
	   	 		ListViewScore2.player.start();
	   			Intent i = new Intent(Intent.ACTION_VIEW);
	   			Uri u = Uri.parse(LiveLink);
	   			i.setData(u);
	   			context.startActivity(i);
	   	 	}
	   	  });
	   	  
	   	  resultBtn = (Button) v.findViewById(R.id.score_item_result_btn);

	   	  // Cancelled games lose the result and video buttons; every other row makes them visible
	   	  // again for recycled views.
	   	  if(arylst.get(p).game_status.contains("취소")) {
	   		  resultBtn.setVisibility(View.GONE);
	   	  } else {
	   		  resultBtn.setVisibility(View.VISIBLE);
	   	  }
	   	  
	   	  resultBtn.setOnClickListener(new View.OnClickListener()
	   	  {
	   	     	public void onClick(View v) 
	   	 	{
	   			Intent i = new Intent(Intent.ACTION_VIEW);
	   			Uri u = Uri.parse(DetailLink);
	   			i.setData(u);
	   			context.startActivity(i);
	   	 	}
	   	  });
	   	  
	   	  vodBtn = (Button) v.findViewById(R.id.score_item_vod_btn);

	   	  if(arylst.get(p).game_status.contains("취소")) {
	   		  vodBtn.setVisibility(View.GONE);
	   	  } else {
	   		  vodBtn.setVisibility(View.VISIBLE);
	   	  }
	   	  
  		  final AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

	   	  // schedule_yyyymmdd needs at least eight characters in yyyyMMdd order. The pieces are
	   	  // joined with the row time into the yyyy.MM.dd kk:mm form the alarm parser expects; for
	   	  // example, 20150406 and 08:05 give 2015.04.06 08:05.
	   	  String yyyy = CalendarActivity.schedule_yyyymmdd.substring(0, 4);
		  String mm = CalendarActivity.schedule_yyyymmdd.substring(4, 6);
		  String dd = CalendarActivity.schedule_yyyymmdd.substring(6, 8);
		  String hourmin = arylst.get(p).game_time;
		  
		  final String game_time = yyyy + "." + mm + "." + dd + " " + hourmin;
		  Log.d("check", "game_time:" + game_time);
		  
	   	  vodBtn.setOnClickListener(new View.OnClickListener()
	   	  {
	   	 	public void onClick(View v) 
	   	 	{
	   			// The status is checked again at click time against the list entry at this row's
	   			// position, to choose between setting an alarm and opening the video tab.
	   			if(arylst.get(p).game_status.contains("경기전")) {

					alarm_cnt = Utils2.getIntFromPreferences(context, "pref", DefineValue.KEY_ALARM_CNT);
					// The counter wraps to 0 once it passes 99, so request codes stay within 0 to
					// 99 and old codes get reused.
					if(alarm_cnt > 99) alarm_cnt = 0;
					sender = new PendingIntent[alarm_cnt+1];

					Log.d("check", "alarm_cnt:" + alarm_cnt);

					intent = new Intent(context, C22_AlarmReceiver.class);
					intent.setData(Uri.parse(arylst.get(p).away_team_name + " : " + arylst.get(p).home_team_name));
					// Distinct request codes give distinct PendingIntents, so a new alarm does not
					// replace one set for another game; the data URI carries the two team names.
					sender[alarm_cnt] = PendingIntent.getBroadcast(context, alarm_cnt, intent, 0);

					//현재시간
					SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy.MM.dd kk:mm", Locale.KOREA);
					Date currentTime = new Date();
					// The current time is formatted and parsed back so that seconds drop out,
					// matching the minute precision of game_time.
					String dTime = dataFormat.format(currentTime);
					Log.d("check", "dTime:" + dTime);
					
					Date startDate = null;
					try {
						startDate = dataFormat.parse(dTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Date endDate = null;
					try {
						// On a parse failure the stack trace is printed and the date stays null.
						endDate = dataFormat.parse(game_time);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Log.d("check", "endDate:" + endDate);
					
					// Milliseconds from the current minute to the game minute; for example,
					// 2015.04.06 07:50 and 2015.04.06 08:05 give 900000.
					long duration = endDate.getTime() - startDate.getTime();
					Log.d("check", "duration:" + duration);
					
	                Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					// The offset is added in whole seconds to the real current time, so the
					// example fires 900 seconds from now. The seconds dropped from startDate carry
					// over, so the alarm lands up to a minute after the game minute.
					calendar.add(Calendar.SECOND, (int) (duration/1000));
	                // RTC alarms do not wake the device; the broadcast is delivered once the
	                // device is awake at or after that time.
	                am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender[alarm_cnt]);

					alarm_cnt++;
					// The incremented count is passed to Settings.saveAlarmCount; the next click
					// reads the count back through Utils2.getIntFromPreferences.
					Settings.saveAlarmCount(context, alarm_cnt);
					Log.d("check", "알람등록!");
					Toast.makeText(context, "경기 알람이 설정되었습니다~", 3000).show();
	   			}
	   			else {
	   				Intent i = new Intent(Intent.ACTION_VIEW);
		   			Uri u = Uri.parse(VodLink);
		   			i.setData(u);
		   			context.startActivity(i);
	   			}
	   	 	}
	   	  });
	   	  
	   	  // Before the game the live line and result area are hidden and the buttons are
	   	  // relabelled for alarm and analysis; other games get the result area and the video and
	   	  // record labels back.
	   	  if(arylst.get(p).game_status.contains("경기전"))
	   	  {
	   		  // This overrides the earlier live-line check, which shows the line for pre-game rows
	   		  // because they match none of its three words.
	   		  liveLine.setVisibility(View.GONE);
	   		  pitch_result.setVisibility(View.GONE);
	   		  vodBtn.setText("알람설정");
	   		  resultBtn.setText("전력분석");
	   	  }
	   	  else
	   	  {
	   		  pitch_result.setVisibility(View.VISIBLE);
	   		  vodBtn.setText("영상보기");
	   		  resultBtn.setText("경기기록");
	   	  }
	   	  
	   	  // A "-" away score means no score yet and leaves the colors as they were; otherwise both
	   	  // scores must parse as integers. The higher score turns red and the lower blue, so home
	   	  // 5 and away 3 make home red and away blue, and a tie makes both red.
	   	  if(!arylst.get(p).away_team_score.equals("-"))
	   	  {
		   	  if(Integer.parseInt(arylst.get(p).home_team_score) > Integer.parseInt(arylst.get(p).away_team_score))
		      {
		         holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.red));
		         holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.blue));
		      }
		      else if(Integer.parseInt(arylst.get(p).home_team_score) == Integer.parseInt(arylst.get(p).away_team_score))
		      {
		         holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.red));
		         holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.red));
		      }
		      else
		      {
		    	 holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.blue));
		  	   	 holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.red)); 
		      }
	   	  }
	      
	      // Status text is blue on every row, whatever the game state.
	      holder.gameStatus.setTextColor(v.getResources().getColor(R.color.blue));
	   	  
	   	  RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.score_team_layout);

	   	  // Tapping the team area opens the same page as the result button.
	   	  rl.setOnClickListener(new View.OnClickListener()
	   	  {
	   	     	public void onClick(View v)
	   	 	{
	   			Intent i = new Intent(Intent.ACTION_VIEW);
	   			Uri u = Uri.parse(DetailLink);
	   			i.setData(u);
	   			context.startActivity(i);
	   	 	}
	   	  });
	      
	      return v;
	   }
	   

	    /**
	     * Downloads an image over HttpURLConnection and decodes it from a stream with a 512-byte
	     * buffer; it returns null if the connection or read throws IOException.
	     */
	    private Bitmap getIcon(String imageU) {
	      URL imageURL = null;
	      Bitmap bm = null;
	      try {
	         imageURL = new URL(imageU);
	         BitmapFactory.Options options = new BitmapFactory.Options();
	         options.inDither = true;
	         options.inSampleSize = 1000;
	         options.inPreferredConfig = Bitmap.Config.RGB_565;
	         options.inPurgeable = true;
	         HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
	         BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 512);
	         bm = BitmapFactory.decodeStream(bis);
	         bis.close();
	      } catch (IOException e) {
	         e.printStackTrace();
	      }

	      return bm;
	   }

	   /**
	    * Percent-encodes text as UTF-8 form data, so for example a space becomes +; it returns
	    * null only if the encoding name is rejected.
	    */
	   private String getURLEncode(String text) {
	      String result = null;
	      try {
	         result = URLEncoder.encode(text, "utf-8");
	      } catch (UnsupportedEncodingException e) {        
	         e.printStackTrace();
	      }
	      return result;
	   }

	   @Override
	   public int getCount() {
	      return arylst.size();
	   }

	   @Override
	   public long getItemId(int position) {
	      // The position doubles as the id, so ids follow list order rather than the game.
	      return position;
	   }

	   @Override
	   public Object getItem(int position) {
	      return arylst.get(position);
	   }
	   
	   /**
	    * Caches a row's views in its tag so recycled rows skip repeated findViewById calls.
	    */
	   private static class ViewHolder {
		     public TextView startTime;
		     public TextView gameStatus;
		     public TextView awayTeamName;
		     public TextView awayTeamScore;
		     public TextView homeTeamName;
		     public TextView homeTeamScore;
		     public ImageView awayLogo;
		     public ImageView homeLogo;
		     public TextView pitchResult;
		     public TextView gamePark;
		   }

}
