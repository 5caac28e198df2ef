/*
 * Binds a list of game rows to recycled list-item views, where each row is either a date header
 * (its game_time contains "NO") or a game card with teams, scores, park and action buttons. For
 * game rows, getView derives team codes from the two logo URLs and joins them with the second pipe
 * field of pitch_status to build record, relay and vod page links. The game status decides which
 * buttons show and what they open; before a game, the second button schedules an alarm through
 * AlarmSetting. The fields intent, alarmSet, sender and alarm_cnt are shared by every row and
 * rewritten on each alarm click.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.DefineValue;
import common.Utils2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Reads rows straight from the list reference passed in, so getCount, getItem and getView all see
 * the caller's list.
 */
class ListAdapterScore4 extends BaseAdapter {
    Context context;
    int layout;
    ArrayList<ListItemScore2> arylst = null;
    LayoutInflater Inflater;
	private String txtAll;
	String game_date = "";
	Intent intent;
	/**
	 * These three fields are only written inside the alarm click handler and hold whatever the
	 * last click on any row produced.
	 */
	AlarmSetting alarmSet;
	PendingIntent[] sender;
	/**
	 * Reloaded from preferences at the start of every alarm click, so this starting value of 0 is
	 * replaced before it is used.
	 */
	int alarm_cnt=0;
	

    public ListAdapterScore4(Context context, int layout, ArrayList<ListItemScore2> arylst) {
        this.context = context;
        this.layout = layout;
        this.arylst = arylst;
        // Fetched once and reused for every inflation in getView.
        this.Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@SuppressLint("ResourceAsColor")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// Every listener below reads the row through this captured index, so the data is looked up
    	// again when the click happens.
    	final int p = position;
		ViewHolder holder;
    	// A new view runs the findViewById lookups once and stores them in its tag; a recycled
    	// view reuses that holder, so each field set below must be reset for every row.
    	if (convertView == null) {
    		convertView = Inflater.inflate(layout, parent, false);
    		holder = new ViewHolder();
    		
    		holder.startTime = (TextView) convertView.findViewById(R.id.score_item_start_time);
            holder.gameStatus = (TextView) convertView.findViewById(R.id.score_item_game_status);
            holder.awayLogo = (ImageView) convertView.findViewById(R.id.score_item_awayteam_logo);
            holder.awayTeamName = (TextView) convertView.findViewById(R.id.score_item_awayteam_name);
            holder.awayTeamScore = (TextView) convertView.findViewById(R.id.score_item_awayteam_score);
            holder.homeLogo = (ImageView) convertView.findViewById(R.id.score_item_hometeam_logo);
            holder.homeTeamName = (TextView) convertView.findViewById(R.id.score_item_hometeam_name);
            holder.homeTeamScore = (TextView) convertView.findViewById(R.id.score_item_hometeam_score);
            holder.pitchResult = (TextView) convertView.findViewById(R.id.score_item_result);
            holder.gamePark = (TextView) convertView.findViewById(R.id.game_park);            
            holder.headerDate = (TextView) convertView.findViewById(R.id.lv_list_hdr);
            holder.headerLine = (LinearLayout)convertView.findViewById(R.id.score_top_layout_header);
            holder.bodyLine = (LinearLayout)convertView.findViewById(R.id.score_top_layout_body);
            holder.totalLine = (RelativeLayout)convertView.findViewById(R.id.layout_total);
            convertView.setTag(holder);
    	}else {
			holder = (ViewHolder) convertView.getTag();
    	}
    	
        holder.startTime.setText(arylst.get(p).game_time);
        holder.gameStatus.setText(arylst.get(p).game_status);
		holder.awayTeamName.setText(arylst.get(p).away_team_name);
		// An away name containing any of these eight substrings is shown red and bold; the else
		// branch restores black and normal weight so a recycled view does not keep the old style.
		if (arylst.get(p).away_team_name.contains("피츠버그") ||
				arylst.get(p).away_team_name.contains("텍사스") ||
				arylst.get(p).away_team_name.contains("미네소타") ||
				arylst.get(p).away_team_name.contains("볼티모어") ||
				arylst.get(p).away_team_name.contains("샌프란시스코") ||
				arylst.get(p).away_team_name.contains("LA에인절스") ||
				arylst.get(p).away_team_name.contains("루이스") ||
				arylst.get(p).away_team_name.contains("LA다저스")) {
		holder.awayTeamName.setTextColor(convertView.getResources().getColor(R.color.red));
				holder.awayTeamName.setTypeface(null, Typeface.BOLD);
			} else {
		holder.awayTeamName.setTextColor(convertView.getResources().getColor(R.color.black));
				holder.awayTeamName.setTypeface(null, Typeface.NORMAL);
			}

		holder.awayTeamScore.setText(arylst.get(p).away_team_score);
		holder.homeTeamName.setText(arylst.get(p).home_team_name);
		// Same eight-substring rule as for the away name, applied to the home name.
		if (arylst.get(p).home_team_name.contains("피츠버그") ||
				arylst.get(p).home_team_name.contains("텍사스") ||
				arylst.get(p).home_team_name.contains("미네소타") ||
				arylst.get(p).home_team_name.contains("볼티모어") ||
				arylst.get(p).home_team_name.contains("샌프란시스코") ||
				arylst.get(p).home_team_name.contains("LA에인절스") ||
				arylst.get(p).home_team_name.contains("루이스") ||
				arylst.get(p).home_team_name.contains("LA다저스")) {
		holder.homeTeamName.setTextColor(convertView.getResources().getColor(R.color.red));
				holder.homeTeamName.setTypeface(null, Typeface.BOLD);
			} else {
		holder.homeTeamName.setTextColor(convertView.getResources().getColor(R.color.black));
				holder.homeTeamName.setTypeface(null, Typeface.NORMAL);
			}
		holder.homeTeamScore.setText(arylst.get(p).home_team_score);		
        holder.gamePark.setText(arylst.get(p).game_park);
        
		String away_team_code = "";
		String home_team_code = "";
        // Header rows hide the game body and show the first pipe field of pitch_status as the
        // header text; their team codes stay empty.
        if(arylst.get(p).game_time.contains("NO")) {
        	holder.bodyLine.setVisibility(View.GONE);
        	holder.headerLine.setVisibility(View.VISIBLE);
        	holder.headerDate.setText(arylst.get(p).pitch_status.split("\\|")[0]);
        } else {
        	holder.headerLine.setVisibility(View.GONE);
        	holder.bodyLine.setVisibility(View.VISIBLE);
        	
        	// The logo URL must contain "mlb/"; for example ".../mlb/ABC_x.png" splits to
        	// "ABC_x.png" and then to "ABC". Without "mlb/" there is no index 1 and the call
        	// throws.
        	away_team_code = arylst.get(p).away_team_logo.split("mlb/")[1];
        	away_team_code = away_team_code.split("_")[0];
        	home_team_code = arylst.get(p).home_team_logo.split("mlb/")[1];
        	home_team_code = home_team_code.split("_")[0];
        }
        
        // Both values are compared as integers; when the first is smaller, both logo views are
        // hidden.
        if(Integer.parseInt(V.getDate(0)) <  Integer.parseInt(Value.open_date)) {
			holder.awayLogo.setVisibility(View.GONE);
			holder.homeLogo.setVisibility(View.GONE);
        }
        
        Button liveBtn = (Button) convertView.findViewById(R.id.score_item_live_btn);
        RelativeLayout liveLine = (RelativeLayout) convertView.findViewById(R.id.score_item_live_r);
        
        // gameId is the second pipe field of pitch_status, then away code, home code and "0"; for
        // example "d|20190401" with codes "AB" and "CD" gives "20190401ABCD0". pitch_status must
        // contain "|" even for header rows, or index 1 throws.
        String DetailLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId="
		+ arylst.get(p).pitch_status.split("\\|")[1] + away_team_code + home_team_code + "0";
        // Same gameId as the detail link, pointing at the relay tab; this one is final because the
        // live button listener reads it.
        final String LiveLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId="
		+ arylst.get(p).pitch_status.split("\\|")[1] + away_team_code + home_team_code + "0";

        final String VodLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=vod&gameId="
        		+ arylst.get(p).pitch_status.split("\\|")[1] + away_team_code + home_team_code + "0";
        
        Log.e("check", "game_day-세부: "+arylst.get(p).pitch_status.split("\\|")[0]);
        Log.e("check", "game_date-세부: "+arylst.get(p).pitch_status.split("\\|")[1]);
        
        Log.e("check", "DetailLink-세부: "+DetailLink);
        
        final Button resultBtn = (Button) convertView.findViewById(R.id.score_item_result_btn);

		Button vodBtn = (Button)convertView.findViewById(R.id.score_item_vod_btn);
        
        // "경기중" (in progress) shows all three controls, "경기전" (before the game) swaps the detail
        // link for the row's own detail_link and relabels the buttons, "취소"/"연기"
        // (cancelled/postponed) hide them, and "종료" (finished) shows only the record button. A
        // status matching none of these keeps whatever the recycled view had.
        if (arylst.get(p).game_status.equals("경기중")) {
        	resultBtn.setVisibility(View.VISIBLE);
        	liveLine.setVisibility(View.VISIBLE);
        	vodBtn.setVisibility(View.VISIBLE);
        	vodBtn.setText("영상보기");
        	resultBtn.setText("경기기록");
        } else if (arylst.get(p).game_status.contains("경기전")) {
        	DetailLink = arylst.get(p).detail_link;
        	resultBtn.setVisibility(View.VISIBLE);
        	liveLine.setVisibility(View.GONE);
        	vodBtn.setVisibility(View.VISIBLE);
        	// The live and finished branches set these labels back for a recycled view.
        	vodBtn.setText("알람설정");
        	resultBtn.setText("전력분석");
        } else if (arylst.get(p).game_status.contains("취소") || arylst.get(p).game_status.contains("연기")) {
        	resultBtn.setVisibility(View.GONE);
        	vodBtn.setVisibility(View.GONE);
        	liveLine.setVisibility(View.GONE);
        } else if (arylst.get(p).game_status.contains("종료")) {
        	resultBtn.setVisibility(View.VISIBLE);
        	vodBtn.setVisibility(View.GONE);
        	liveLine.setVisibility(View.GONE);
        	resultBtn.setText("경기기록");
        }
        
        liveBtn.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View view)
	        {
	        	Intent i = new Intent(android.content.Intent.ACTION_VIEW); 
	            Uri u = Uri.parse(LiveLink); 
	            i.setData(u); 
	            context.startActivity(i); 
	        }
        });

		// DetailLink may be reassigned above, so the listeners capture this unchanging copy
		// instead.
		String DetailLink2 = DetailLink;
        resultBtn.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View view)
	        {
	        	Intent i = new Intent(android.content.Intent.ACTION_VIEW); 
	            Uri u = Uri.parse(DetailLink2);
	            i.setData(u); 
	            context.startActivity(i); 
	        }
        });

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		String yyyy = FourthTab_ex.currDate.substring(0, 4);
		String mm = FourthTab_ex.currDate.substring(4, 6);
		String dd = FourthTab_ex.currDate.substring(6, 8);
		String hourmin = arylst.get(p).game_time;
		String dateStr = yyyy + "." + mm + "." + dd + " " + hourmin;

        vodBtn.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View view)
	        {
	        	// The status is checked again at click time, so the button schedules an alarm only
	        	// for a row that is still before its game.
	        	if (arylst.get(p).game_status.contains("경기전")) {
	        	
	        		alarm_cnt = Utils2.getIntFromPreferences(context,"pref", DefineValue.KEY_ALARM_CNT);
	        		// Keeps alarm ids in the range 0 to 99.
	        		if(alarm_cnt > 99)
	        			alarm_cnt = 0; // -- 최대 100까지만
	        		
	        		// The array has alarm_cnt+1 slots so that index alarm_cnt exists; only that
	        		// slot is filled, and alarm_cnt also serves as the broadcast request code.
	        		sender  = new PendingIntent[alarm_cnt+1];
	        		intent = new Intent(context, C22_AlarmReceiver.class);
	        		sender[alarm_cnt] = PendingIntent.getBroadcast(context, alarm_cnt, intent, 0);
	        		alarmSet = new AlarmSetting(context);

	        		String alarmTitle = arylst.get(p).away_team_name + " : " + arylst.get(p).home_team_name  + " ["+ arylst.get(p).game_time +" "+ arylst.get(p).game_park  + "]\n";
	        		alarmTitle = alarmTitle + "경기가 곧 시작합니다\n경기보러 GO~GO!";

	        		// currDate must hold at least eight characters in yyyyMMdd form; it is
	        		// rewritten as yyyy-MM-dd for the alarm.
	        		String date = FourthTab_ex.currDate.substring(0, 4) + "-"+ FourthTab_ex.currDate.substring(4, 6) + "-"+ FourthTab_ex.currDate.substring(6, 8);
	        		
	        		String yyyy = FourthTab_ex.currDate.substring(0, 4);
	        		String mm = FourthTab_ex.currDate.substring(4, 6);
	        		String dd = FourthTab_ex.currDate.substring(6, 8);
	        		// A game time of "19:05" becomes "19 : 05", which is appended after the date
	        		// and passed to SetTodoAlarmStr.
	        		String hourmin = arylst.get(p).game_time.replaceAll(":", " : ");
	        		String dateStr = yyyy + "." + mm + "." + dd + " " + hourmin;
	        		
	        		// The post-increment passes the current count as the alarm id; the raised
	        		// field value is replaced by the preference read on the next click.
	        		alarmSet.SetTodoAlarmStr(alarmTitle, Integer.toString(alarm_cnt++), date+" "+ hourmin ,"0");
	        		
					Toast.makeText(context, "경기 알람이 설정되었습니다~", 3000).show();
					
	        	} else {
	        		// For any status other than before the game, the button opens the vod page
	        		// link.
	        		Intent i = new Intent(android.content.Intent.ACTION_VIEW); 
	        		Uri u = Uri.parse(VodLink);
	        		i.setData(u); 
	        		context.startActivity(i);
	        	}
	        }
        });
        
		// 스코어 색깔 변경
		if (arylst.get(p).away_team_score.equals("-")
				|| arylst.get(p).game_time.contains("NO")) {
			// 껍데기 값 처리
		} else {
			// Scores are parsed as integers, so both must be numeric here. The higher side turns
			// red and the lower side blue, and a tie turns both red; for home 5 and away 3, home
			// is red and away is blue.
			if (Integer.parseInt(arylst.get(p).home_team_score) > Integer.parseInt(arylst.get(p).away_team_score)) {
		holder.homeTeamScore.setTextColor(convertView.getResources().getColor(R.color.red));
		holder.awayTeamScore.setTextColor(convertView.getResources().getColor(R.color.blue));
			} else if (Integer.parseInt(arylst.get(p).home_team_score) == Integer.parseInt(arylst.get(p).away_team_score)){
		holder.homeTeamScore.setTextColor(convertView.getResources().getColor(R.color.red));
		holder.awayTeamScore.setTextColor(convertView.getResources().getColor(R.color.red));
			} else {
		holder.homeTeamScore.setTextColor(convertView.getResources().getColor(R.color.blue));
		holder.awayTeamScore.setTextColor(convertView.getResources().getColor(R.color.red));
			}
		}

		// 스코어 시간 색깔 변경
		holder.gameStatus.setTextColor(convertView.getResources().getColor(R.color.blue));

		// Tapping the team area opens the same link as the record button.
		final RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.score_team_layout);
		rl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(android.content.Intent.ACTION_VIEW);
				Uri u = Uri.parse(DetailLink2);
				i.setData(u);
				context.startActivity(i);
			}
		});

		return convertView;
		
	}

	/**
	 * Holds the child views found at inflation, so recycled rows skip the lookups.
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
		public TextView headerDate;
		public LinearLayout headerLine;
		public LinearLayout bodyLine;
		public RelativeLayout totalLine;		
	}
	
	/**
	 * Opens the URL and decodes the stream on the calling thread, so it must run off the main
	 * thread; it returns null when an IOException occurs.
	 */
	private Bitmap getIcon(String imgurl) {
		URL imageURL;
		Bitmap bitmap = null;
		try {
			imageURL = new URL(imgurl);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
	        options.inSampleSize = 1000;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			HttpURLConnection conn = (HttpURLConnection)imageURL.openConnection();
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 512);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Encodes the string as UTF-8 form data; it returns null if the encoding is unsupported.
	 */
	private String getURLEncode(String str){ 
		String strUTF = null;

		try {
			strUTF = URLEncoder.encode(str,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return strUTF;
	} 
	
	@Override
	public int getCount() {
		// Header rows count as items, so this equals the full list size.
		return arylst.size();
	}

	@Override
	public Object getItem(int position) {
		return arylst.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids change when rows are inserted or removed.
		return position;
	}
}
