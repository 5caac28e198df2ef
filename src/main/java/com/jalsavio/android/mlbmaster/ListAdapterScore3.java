/*
 * Binds a list of ListItemScore3 games into score rows and wires each row's buttons to a browser
 * page, a highlight screen or a game alarm. getView inflates a row or reuses a recycled one
 * through ViewHolder, fills times, names, scores and status, and colours a fixed set of team names
 * and the winning score. It builds game links from team ids cut out of the logo URLs, the shared
 * date in ListViewScore3.currDate and a doubleheader number parsed from pitch_status. Click
 * listeners capture final copies of these links or the row position. Other state comes from
 * statics held elsewhere (ListViewScore3.currDate, ListViewScore3.plusMinus, V.getDate), so those
 * must be set before rows are drawn.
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
 * Rows are rebuilt from arylst each time getView runs; fields below carry values between calls and
 * across rows.
 */
class ListAdapterScore3 extends BaseAdapter {
    int layout;
    /**
     * Holds the counter read from preferences in the alarm click; it is the request code for that
     * click's PendingIntent.
     */
    int alarm_cnt = 0;
    String highlight_link = "";
    Context context;
    LayoutInflater Inflater;

    AlarmSetting alarmSet;
    /**
     * Rebuilt on every alarm click with length alarm_cnt+1, so only the slot at index alarm_cnt is
     * filled.
     */
    PendingIntent[] sender;
    Intent intent;
    /**
     * Shared by all rows: each getView call overwrites it from pitch_status and reads it back
     * later in the same call.
     */
    String picth_result;
    private String txtAll;
    /**
     * The caller's list itself, not a copy; getCount and getItem read it live, so edits to it show
     * up after the list is refreshed.
     */
    ArrayList<ListItemScore3> arylst;

    public ListAdapterScore3(Context c, int pLayout, ArrayList<ListItemScore3> pAry) {
        this.context = c;
        this.layout = pLayout;
        this.arylst = pAry;
        this.Inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent){
        View v = convertView;
        ViewHolder holder;
        // A new row gets its child views looked up once and stored as the tag; a recycled row
        // takes them back from the tag.
        if (v == null) {
            v = Inflater.inflate(this.layout, parent, false);
            holder = new ViewHolder();
            holder.startTime = (TextView)v.findViewById(R.id.score_item_start_time);
            holder.gameStatus = (TextView)v.findViewById(R.id.score_item_game_status);
            holder.awayLogo = (ImageView)v.findViewById(R.id.score_item_awayteam_logo);
            holder.awayTeamName = (TextView)v.findViewById(R.id.score_item_awayteam_name);
            holder.awayTeamScore = (TextView)v.findViewById(R.id.score_item_awayteam_score);
            holder.homeLogo = (ImageView)v.findViewById(R.id.score_item_hometeam_logo);
            holder.homeTeamName = (TextView)v.findViewById(R.id.score_item_hometeam_name);
            holder.homeTeamScore = (TextView)v.findViewById(R.id.score_item_hometeam_score);
            holder.pitchResult = (TextView)v.findViewById(R.id.score_item_result);
            holder.gamePark = (TextView)v.findViewById(R.id.game_park);
            v.setTag(holder);
        }else{
            holder = (ViewHolder)v.getTag();
        }
        holder.startTime.setText(arylst.get(position).game_time);
        holder.gameStatus.setText(arylst.get(position).game_status);
        holder.awayTeamName.setText(arylst.get(position).away_team_name);
        // Away names containing any of these substrings are drawn red and bold; the else branch
        // restores black and normal for reused rows.
        if(arylst.get(position).away_team_name.contains("피츠버그")||
            arylst.get(position).away_team_name.contains("텍사스")||
            arylst.get(position).away_team_name.contains("미네소타")||
            arylst.get(position).away_team_name.contains("볼티모어")||
            arylst.get(position).away_team_name.contains("샌프란시스코")||
            arylst.get(position).away_team_name.contains("LA에인절스")||
            arylst.get(position).away_team_name.contains("루이스")||
            arylst.get(position).away_team_name.contains("LA다저스")){
            holder.awayTeamName.setTextColor(v.getResources().getColor(R.color.red));
            holder.awayTeamName.setTypeface(null, Typeface.BOLD);
        }else{
            holder.awayTeamName.setTextColor(v.getResources().getColor(R.color.black));
            holder.awayTeamName.setTypeface(null, Typeface.NORMAL);
        }
        holder.awayTeamScore.setText(arylst.get(position).away_team_score);
        holder.homeTeamName.setText(arylst.get(position).home_team_name);
        holder.homeTeamScore.setText(arylst.get(position).home_team_score);

        // Team id is the text after "mlb/" up to the next underscore, e.g. ".../mlb/ab_logo.png"
        // gives "ab"; a logo URL without "mlb/" throws ArrayIndexOutOfBoundsException here.
        String awayId = arylst.get(position).away_team_logo.split("mlb/")[1];
        awayId = awayId.split("_")[0];

        String homeId = arylst.get(position).home_team_logo.split("mlb/")[1];
        homeId = homeId.split("_")[0];

        // Same name test as for the away team, applied to the home name.
        if(arylst.get(position).home_team_name.contains("피츠버그")||
                arylst.get(position).home_team_name.contains("텍사스")||
                arylst.get(position).home_team_name.contains("미네소타")||
                arylst.get(position).home_team_name.contains("볼티모어")||
                arylst.get(position).home_team_name.contains("샌프란시스코")||
                arylst.get(position).home_team_name.contains("LA에인절스")||
                arylst.get(position).home_team_name.contains("루이스")||
                arylst.get(position).home_team_name.contains("LA다저스")){
            holder.homeTeamName.setTextColor(v.getResources().getColor(R.color.red));
            holder.homeTeamName.setTypeface(null, Typeface.BOLD);
        }else{
            holder.homeTeamName.setTextColor(v.getResources().getColor(R.color.black));
            holder.homeTeamName.setTypeface(null, Typeface.NORMAL);
        }

      String VodLink;
        // Both branches append "/highlight" to the item's detail_link, so the VOD link is the same
        // whichever team plays.
        if(arylst.get(position).home_team_name.contains("피츠버그")||
                arylst.get(position).home_team_name.contains("텍사스")||
                arylst.get(position).home_team_name.contains("미네소타")||
                arylst.get(position).home_team_name.contains("볼티모어")||
                arylst.get(position).home_team_name.contains("샌프란시스코")||
                arylst.get(position).home_team_name.contains("LA에인절스")||
                arylst.get(position).home_team_name.contains("루이스")||
                arylst.get(position).home_team_name.contains("LA다저스")||
                arylst.get(position).away_team_name.contains("피츠버그")||
                arylst.get(position).away_team_name.contains("텍사스")||
                arylst.get(position).away_team_name.contains("미네소타")||
                arylst.get(position).away_team_name.contains("볼티모어")||
                arylst.get(position).away_team_name.contains("샌프란시스코")||
                arylst.get(position).away_team_name.contains("LA에인절스")||
                arylst.get(position).away_team_name.contains("루이스")||
                arylst.get(position).away_team_name.contains("LA다저스")){
            VodLink = arylst.get(position).detail_link +"/highlight";
        }else{
            VodLink = arylst.get(position).detail_link + "/highlight";
        }
        final String VodLink2 = VodLink;

        // The highlight button shows only for ended games ("종료" in the status) and is hidden
        // otherwise.
        Button highlight_btn = (Button)v.findViewById(R.id.highlight_btn);
        String double_chk;
        // pitch_status is '|'-separated and its first field is the result text. Ended games carry
        // the doubleheader flag in field 2 when there are 3 fields; other games carry it in field
        // 1 when there are 2 fields. Any other count gives "N".
        if(arylst.get(position).game_status.contains("종료")){
            picth_result = arylst.get(position).pitch_status.split("\\|")[0];
            highlight_btn.setVisibility(View.VISIBLE);
            Log.e("check", "pitch_status길이-1: " +arylst.get(position).pitch_status.split("\\|").length);
            if(arylst.get(position).pitch_status.split("\\|").length == 3) double_chk = arylst.get(position).pitch_status.split("\\|")[2];
            else double_chk ="N";
        }else{
            picth_result = arylst.get(position).pitch_status.split("\\|")[0];
            highlight_btn.setVisibility(View.GONE);
            Log.e("check", "pitch_status길이-2: " +arylst.get(position).pitch_status.split("\\|").length);
            if(arylst.get(position).pitch_status.split("\\|").length == 2) double_chk = arylst.get(position).pitch_status.split("\\|")[1];
            else double_chk ="N";
        }
        Log.e("check", "highlight_link: " +highlight_link);
        final String double_gameno;
        // Maps the flag to the game number in the gameId: "Y-1" gives "1", "Y-2" gives "2",
        // anything else "0". E.g. "W|x|Y-2" on an ended game gives result "W" and number "2".
        if(double_chk.equals("Y-1")) double_gameno = "1";
        else if(double_chk.equals("Y-2")) double_gameno = "2";
        else double_gameno = "0";
        final int p = position;
        highlight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent highlightIntent = new Intent(context, ListViewVodEN.class);
                // The highlights XML path uses the date at plusMinus-1, but the title shows the
                // plusMinus date. Each V.getDate value must have at least 8 characters, read as
                // yyyy, mm and dd; game_id is field 1 of pitch_status.
                highlightIntent.putExtra("url", "http://gd2.mlb.com/components/game/mlb/year_" + V.getDate(ListViewScore3.plusMinus-1).substring(0,4) + "/month_" + V.getDate(ListViewScore3.plusMinus-1).substring(4,6) + "/day_" + V.getDate(ListViewScore3.plusMinus-1).substring(6,8) + "/media/highlights.xml");
                highlightIntent.putExtra("game_id", arylst.get(p).pitch_status.split("\\|")[1]);
                String curr_day = V.getDate(ListViewScore3.plusMinus).substring(0,4) + "." + V.getDate(ListViewScore3.plusMinus).substring(4,6) + "." + V.getDate(ListViewScore3.plusMinus).substring(6,8);
                highlightIntent.putExtra("title",arylst.get(p).away_team_name + " : " + arylst.get(p).home_team_name + " (" + curr_day + ")");
                context.startActivity(highlightIntent);
            }
        });
        holder.pitchResult.setText(picth_result);
        holder.gamePark.setText(arylst.get(position).game_park);

        Log.d("check", "V.getDate(0):" + V.getDate(0));
        Log.d("check", "Value.open_date:" + "20180404");
        // Both values must parse as integers, or parseInt throws NumberFormatException.
        if(Integer.parseInt(V.getDate(0)) >= Integer.parseInt(Value.open_date)){
        }


        final String DetailLink;
        // Pre-game rows open the item's own detail_link; others open the record tab. Its gameId is
        // currDate + awayId + homeId + number, e.g. "20180404" + "ab" + "cd" + "0" =
        // "20180404abcd0".
        if(arylst.get(position).game_status.contains("경기전")) DetailLink = arylst.get(position).detail_link;
        else DetailLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId=" + ListViewScore3.currDate + awayId + homeId + double_gameno;

        // The relay tab uses the same gameId as the record link.
        final String LiveLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId=" + ListViewScore3.currDate + awayId + homeId + double_gameno;

        final Button liveBtn = (Button)v.findViewById(R.id.score_item_live_btn);
        RelativeLayout liveLine = (RelativeLayout)v.findViewById(R.id.score_item_live_r);
        // The live line is made visible in both branches; only non-live rows get their label set
        // here.
        if(arylst.get(position).game_status.contains("경기중")){
            liveLine.setVisibility(View.VISIBLE);
        }else{
            liveLine.setVisibility(View.VISIBLE);
            liveBtn.setText(" 경기정보 ");
        }
        // Opens LiveLink in a browser whatever text the button shows.
        liveBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick (View v){
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(LiveLink);
                i.setData(u);
                context.startActivity(i);
            }
        });
        // Opens DetailLink, so pre-game rows go to the item's link and the rest to the record
        // page.
        final Button resultBtn = (Button)v.findViewById(R.id.score_item_result_btn);
        resultBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick (View v){
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(DetailLink);
                i.setData(u);
                context.startActivity(i);
            }
        });
        final Button vodBtn = (Button)v.findViewById(R.id.score_item_vod_btn);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Log.d("check", "currDate: " + ListViewScore3.currDate.substring(0,4));
        // currDate must have at least 8 characters, or substring throws
        // StringIndexOutOfBoundsException.
        String yyyy = ListViewScore3.currDate.substring(0,4);
        String mm = ListViewScore3.currDate.substring(4,6);
        String dd = ListViewScore3.currDate.substring(6,8);
        String hourmin = arylst.get(position).game_time;
        String game_time = yyyy+"."+mm+"."+dd+" "+hourmin;
        Log.d("check", "game_time:" + game_time);


        // Pre-game rows schedule an alarm through AlarmSetting; other rows open the highlight link
        // in a browser. It reads arylst through p, so the item is looked up again when clicked.
        vodBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick (View v){
                if(arylst.get(p).game_status.contains("경기전")){
                    // The alarm counter is read from preferences "pref" under
                    // DefineValue.KEY_ALARM_CNT (0 if not stored yet) and wrapped to 0 after 99.
                    // That keeps the request codes, and so the distinct PendingIntents, in the
                    // range 0..99.
                    alarm_cnt = Utils2.getIntFromPreferences(context, "pref", DefineValue.KEY_ALARM_CNT);
                    if(alarm_cnt > 99) alarm_cnt = 0;
                    // Sizing the array to alarm_cnt+1 makes index alarm_cnt valid; the broadcast
                    // request code is the same counter.
                    sender = new PendingIntent[alarm_cnt+1];
                    Log.d("check", "alarm_cnt:" + alarm_cnt);
                    intent = new Intent(context, C22_AlarmReceiver.class);
                    sender[alarm_cnt] = PendingIntent.getBroadcast(context,  alarm_cnt, intent, 0);
                    alarmSet = new AlarmSetting(context);
                    String alarmTitle = arylst.get(p).away_team_name + " : " + arylst.get(p).home_team_name + " [" + arylst.get(p).game_time + " " + arylst.get(p).game_park + "]\n";
                    alarmTitle += " 경기가 곧 시작합니다\n 경기보러 GO~GO!";

                    // Builds "yyyy-mm-dd" from currDate; with a time of "19:05", hourmin becomes
                    // "19 : 05" and the alarm gets "2018-04-04 19 : 05" for a currDate of
                    // "20180404".
                    String date = ListViewScore3.currDate.substring(0,4) + "-" + ListViewScore3.currDate.substring(4,6) + "-" +ListViewScore3.currDate.substring(6,8);
                    String yyyy = ListViewScore3.currDate.substring(0,4);
                    String mm = ListViewScore3.currDate.substring(4,6);
                    String dd = ListViewScore3.currDate.substring(6,8);
                    String hourmin= arylst.get(p).game_time.replaceAll(":", " : ");
                    String game_time = yyyy+"."+mm+"."+dd+" "+hourmin;
                    // Increment happens before the call, so the id string passed to
                    // SetTodoAlarmStr is one more than the request code, from 1 to 100.
                    alarm_cnt++;
                    alarmSet.SetTodoAlarmStr(alarmTitle, Integer.toString(alarm_cnt), date + " " + hourmin, "0");
                    Toast.makeText(context, "경기 알람이 설정되었습니다~", 3000).show();
                }else{
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri u = Uri.parse(VodLink2);
                    i.setData(u);
                    context.startActivity(i);
                }
            }
        });

        // Pre-game rows relabel the VOD and result buttons for alarm and analysis; other rows set
        // the VOD and record labels back, so a recycled row shows what its clicks open.
        if(arylst.get(position).game_status.contains("경기전")){
            vodBtn.setText("알람설정");
            resultBtn.setText("전력분석");
        }else{
            vodBtn.setText("영상보기");
            resultBtn.setText("경기기록");
        }
        if(arylst.get(position).game_status.contains("취소") || arylst.get(position).game_status.contains("연기") ||arylst.get(position).game_status.contains("서스펜")){
        }

        // A "-" away score means no score, so colours are left unchanged. Otherwise both scores
        // must parse as integers: the higher is red, the lower blue, and a tie makes both red.
        if(!arylst.get(position).away_team_score.equals("-")){
            if(Integer.parseInt(arylst.get(position).home_team_score) > Integer.parseInt(arylst.get(position).away_team_score)){
                holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.red));
                holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.blue));
            }else if(Integer.parseInt(arylst.get(position).home_team_score) ==  Integer.parseInt(arylst.get(position).away_team_score)){
                holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.red));
                holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.red));
            }else{
                holder.homeTeamScore.setTextColor(v.getResources().getColor(R.color.blue));
                holder.awayTeamScore.setTextColor(v.getResources().getColor(R.color.red));
            }
        }
        // Status text is set blue for every row.
        holder.gameStatus.setTextColor(v.getResources().getColor(R.color.blue));

        // Tapping the team area opens the same DetailLink as the result button.
        RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.score_team_layout);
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
     * Downloads an image over HttpURLConnection and decodes the stream with
     * BitmapFactory.decodeStream. It returns null on IOException or when the data cannot be
     * decoded. The options object is built but not passed to the decoder.
     */
    private Bitmap getIcon(String imageU){
        Bitmap bm=null;
        try{
            URL imageURL = new URL(imageU);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;//optional
            options.inSampleSize = 1000;
            options.inPreferredConfig=Bitmap.Config.RGB_565;//optional
            options.inPurgeable = true;//optional

            //Get It the Streem and capture it to bitmap
            HttpURLConnection conn= (HttpURLConnection)imageURL.openConnection();

            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(),512);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * URL-encodes text as UTF-8; returns null if the encoding throws UnsupportedEncodingException.
     */
    private String getURLEncode(String text){
        String enc = null;
        try {
            enc = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return enc;
    }

    /**
     * Row count is the live size of arylst, so it follows changes to the shared list.
     */
    @Override
    public int getCount() {
        return this.arylst.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return this.arylst.get(position);
    }

    /**
     * Child views cached per inflated row and stored as the row's tag, so getView looks them up
     * only once per row.
     */
    private static class ViewHolder{
        public TextView startTime; // 경기시작시간
        public TextView gameStatus; // 경기상태
        public ImageView awayLogo; // 어웨이팀 로고
        public TextView awayTeamName; // 어웨이팀 이름
        public TextView awayTeamScore; // 어웨이팀 점수
        public ImageView homeLogo; // 홈팀 로고
        public TextView homeTeamName; // 홈팀 이름
        public TextView homeTeamScore; // 홈팀 점수
        public TextView pitchResult; // 승패 결과
        public TextView gamePark; // 구장
    }
}
