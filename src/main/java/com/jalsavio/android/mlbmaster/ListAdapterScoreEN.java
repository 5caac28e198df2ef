/*
 * Binds ListItemScoreEN game rows into a score list and turns each row's buttons and team area
 * into launchers for web pages or the VOD list. getView inflates or recycles a row and fills its
 * texts through a cached ViewHolder. It then derives preview, lineup, summary and box links from
 * the row's live link and splits the detail link into a page link and a highlight xml. When
 * ListViewScoreEN.strLanguage contains "ko", statuses get Korean labels and listed team names are
 * highlighted. In that mode every tap opens a game-center page built from
 * V.getDate(ListViewScoreEN.plusMinus) and a tab name instead of the row's own links.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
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

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

class ListAdapterScoreEN extends BaseAdapter {

    /**
     * Every tap launches activities through this context, and the intents carry no
     * FLAG_ACTIVITY_NEW_TASK, so it needs to be an Activity context.
     */
    Context context;
    int layout;
    LayoutInflater Inflater;
    ArrayList<ListItemScoreEN> arylst; //보여줄 데이터 모임
    private String txtAll;
    PendingIntent[] sender;
    Intent intent;
    int alarm_cnt = 0;

    /**
     * pAry is kept by reference, not copied, so getCount, getItem and getView read whatever the
     * caller holds in that list at the time.
     */
    public ListAdapterScoreEN(Context pContext, int pLayout, ArrayList<ListItemScoreEN> pAry)
    {
        context = pContext;
        layout = pLayout;
        arylst = pAry;
        // Fetched once here and reused for every row that getView inflates.
        Inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return arylst.size();
    }

    public Object getItem(int position)
    {
        return arylst.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order rather than identifying a game.
        return position;
    }
    /**
     * Holds the views found once per inflated row and rides on the row through setTag, so recycled
     * rows skip those findViewById calls; the buttons and the live row are not cached and are
     * looked up on every bind.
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

    @SuppressLint("ResourceAsColor") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The listeners below capture p and the final link strings; each bind installs fresh
        // listeners, so a recycled row never keeps handlers for an earlier item.
        final int p = position;
        final ViewHolder holder;
        View view = convertView;

        // A null convertView means no row is available for reuse: inflate one without attaching
        // it, since the ListView adds it itself, and build its holder.
        if (view == null) {
            view = Inflater.inflate(layout, parent, false);

                holder = new ViewHolder();

            holder.startTime = (TextView) view.findViewById(R.id.score_item_start_time);
            holder.gameStatus = (TextView) view.findViewById(R.id.score_item_game_status);
            holder.awayLogo = (ImageView) view.findViewById(R.id.score_item_awayteam_logo);
            holder.awayTeamName = (TextView) view.findViewById(R.id.score_item_awayteam_name);
            holder.awayTeamScore = (TextView) view.findViewById(R.id.score_item_awayteam_score);
            holder.homeLogo = (ImageView) view.findViewById(R.id.score_item_hometeam_logo);
            holder.homeTeamName = (TextView) view.findViewById(R.id.score_item_hometeam_name);
            holder.homeTeamScore = (TextView) view.findViewById(R.id.score_item_hometeam_score);
            holder.pitchResult = (TextView) view.findViewById(R.id.score_item_result);
            holder.gamePark = (TextView) view.findViewById(R.id.game_park);

            view.setTag(holder);
        } else {
            // Rows reaching this branch were built by the branch above, so their tag is the
            // ViewHolder set there.
            holder = (ViewHolder) view.getTag();
        }

        holder.startTime.setText(arylst.get(p).game_time);


        String change_status;
        // Relabeling happens only in ko mode, and the checks run in order: a status containing
        // "Final" takes that label even if it also matches a later key, and an unmatched status is
        // shown as is.
        if (ListViewScoreEN.strLanguage.contains("ko")){
            if (arylst.get(p).game_status.contains("Final")){
                change_status = "종료";
            }else if (arylst.get(p).game_status.contains("In Progress")){
                change_status = "진행중";
            }else if (arylst.get(p).game_status.contains("Preview")||arylst.get(p).game_status.contains("Pre-Game")||arylst.get(p).game_status.contains("Warmup")){
                change_status = "시작전";
            }else if (arylst.get(p).game_status.contains("Manager Challenge")){
                change_status = "챌린지중";
            }else {
                change_status = arylst.get(p).game_status;
            }
        }else {
            change_status = arylst.get(p).game_status;
        }
        holder.gameStatus.setText(change_status);

        holder.awayTeamName.setText(arylst.get(p).away_team_name);
        // In ko mode a name containing any of the seven listed substrings turns red and bold, and
        // any other name turns black and normal; both branches set color and typeface so a
        // recycled row drops an earlier highlight.
        if (ListViewScoreEN.strLanguage.contains("ko")){
            if (arylst.get(p).away_team_name.contains("Giants")||arylst.get(p).away_team_name.contains("Twins")||arylst.get(p).away_team_name.contains("Rangers")||arylst.get(p).away_team_name.contains("Dodgers")||arylst.get(p).away_team_name.contains("Pirates")||arylst.get(p).away_team_name.contains("Cardinals")||arylst.get(p).away_team_name.contains("Orioles")){
                holder.awayTeamName.setTextColor(view.getResources().getColor(R.color.red));
                holder.awayTeamName.setTypeface(null, Typeface.BOLD);
            }else{
                holder.awayTeamName.setTextColor(view.getResources().getColor(R.color.black));
                holder.awayTeamName.setTypeface(null, Typeface.NORMAL);
            }
        }
        holder.awayTeamScore.setText(arylst.get(p).away_team_score);


        holder.homeTeamName.setText(arylst.get(p).home_team_name);
        // Same highlight rule as for the away name, applied to the home name.
        if (ListViewScoreEN.strLanguage.contains("ko")){
            if (arylst.get(p).home_team_name.contains("Giants")||arylst.get(p).home_team_name.contains("Twins")||arylst.get(p).home_team_name.contains("Rangers")||arylst.get(p).home_team_name.contains("Dodgers")||arylst.get(p).home_team_name.contains("Pirates")||arylst.get(p).home_team_name.contains("Cardinals")||arylst.get(p).home_team_name.contains("Orioles")){
                holder.homeTeamName.setTextColor(view.getResources().getColor(R.color.red));
                holder.homeTeamName.setTypeface(null, Typeface.BOLD);
            }else{
                holder.homeTeamName.setTextColor(view.getResources().getColor(R.color.black));
                holder.homeTeamName.setTypeface(null, Typeface.NORMAL);
            }
        }
        holder.homeTeamScore.setText(arylst.get(p).home_team_score);
        holder.pitchResult.setText(arylst.get(p).pitch_status);
        holder.gamePark.setText(arylst.get(p).game_park);



        Log.d("check","V.getDate(0):"+V.getDate(0));
        Log.d("check","Value.open_date:20180404");
        // Both inputs go through Integer.parseInt, so V.getDate(0) and Value.open_date must be
        // plain digit strings, or NumberFormatException is thrown and the row cannot be built.
        final int todayDate = Integer.parseInt(V.getDate(0));
        final int openDate = Integer.parseInt(Value.open_date);


        // The preview link swaps "PitchByPitch" for "Pregame" in the live link, and the lineup,
        // summary and box links then swap "game_tab=game" in that result for their own tab. For
        // example, a live link with game_tab=game gives a LineupLink with game_tab=lineups; when a
        // substring is absent, replace leaves the text unchanged.
        final String PreviewLink = arylst.get(p).live_link.replace("PitchByPitch","Pregame");
        Log.d("check","분리전..detail_link: "+arylst.get(p).detail_link);
        // detail_link must hold at least one "~": "a~b" gives DetailLink "a" and Highlight_xml
        // "b", a link without "~" makes DetailArray[1] throw ArrayIndexOutOfBoundsException, and
        // anything after a second "~" is dropped.
        String[] DetailArray = arylst.get(p).detail_link.split("~");
        final String DetailLink = DetailArray[0];
        final String Highlight_xml = DetailArray[1]; //highlight xml
        Log.d("check","Highlight_xml:"+Highlight_xml);
        final String LiveLink = arylst.get(p).live_link;
        final String LineupLink =  PreviewLink.replace("game_tab=game","game_tab=lineups");
        final String SummaryLink =  PreviewLink.replace("game_tab=game","game_tab=summary");
        final String BoxLink =  PreviewLink.replace("game_tab=game","game_tab=boxscore");

        Log.d("check","getView-DetailLink:"+DetailLink);

        final Button liveBtn = (Button) view.findViewById(R.id.score_item_live_btn);
        final RelativeLayout liveLine = (RelativeLayout) view.findViewById(R.id.score_item_live_r);
        // Starts ListViewScoreEN.player, then opens the live link, or the relay tab in ko mode,
        // through an ACTION_VIEW intent answered by whatever app handles that URI.
        liveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = LiveLink;
                if (ListViewScoreEN.strLanguage.contains("ko")){
                    link= "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=relay";
                }
                ListViewScoreEN.player.start();
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(link);
                i.setData(u);
                context.startActivity(i);

            }
        });

        Button resultBtn = (Button) view.findViewById(R.id.score_item_result_btn);
        // Whatever label the status gives this button, a tap opens SummaryLink, or the record tab
        // in ko mode.
        resultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = SummaryLink;
                if (ListViewScoreEN.strLanguage.contains("ko")){
                    link= "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=record";
                }
                Log.d("check","세번째버튼 DetailLink: "+DetailLink);
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(link);
                i.setData(u);
                context.startActivity(i);

            }
        });

        Button vodBtn = (Button) view.findViewById(R.id.score_item_vod_btn);
        // Labels are set in three passes that overwrite each other. Final gives VOD and anything
        // else Box; a pre-game status then makes the buttons Preview and lineup; In Progress or
        // Manager Challenge shows the live row and renames the result button Summary. For example,
        // "Final" ends as VOD and Wrap with the live row hidden.
        if(arylst.get(p).game_status.contains("Final")){
            vodBtn.setText("VOD");
        }else{
            vodBtn.setText("Box");
        }
        if(arylst.get(p).game_status.contains("Preview")||arylst.get(p).game_status.contains("Pre-Game")||arylst.get(p).game_status.contains("Warmup")){
            resultBtn.setText("Preview");
            vodBtn.setText("lineup");
        }else{
            resultBtn.setText("Wrap");
        }
        if(arylst.get(p).game_status.contains("In Progress")||arylst.get(p).game_status.contains("Manager Challenge")){
            liveLine.setVisibility(View.VISIBLE);
            resultBtn.setText("Summary");
        }else{
            liveLine.setVisibility(View.GONE);

        }


        // The tap re-reads the status through arylst.get(p) at click time, so it follows the
        // list's current item at that position rather than the one bound here.
        vodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListViewScoreEN.player.start();
                if (arylst.get(p).game_status.contains("Final")){

                        if (ListViewScoreEN.strLanguage.contains("ko")){
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String imsiLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=vod";
                            Uri u = Uri.parse(imsiLink);
                            i.setData(u);
                            context.startActivity(i);
                        }else {
                            // Outside ko mode a final game opens ListViewVodEN with the highlight
                            // xml, a game id and a title of the form "away : home (x)", where x is
                            // ListViewScoreEN.selectDate; the live link must contain both markers
                            // used in the split, or the [1] index throws.
                            Intent j = new Intent(context, ListViewVodEN.class);
                            j.putExtra("url", Highlight_xml);
                            // The row's game id is the gid_ part of its live link.
                            j.putExtra("game_id", LiveLink.split("#game=gid_")[1].split(",game_state")[0]);
                            j.putExtra("title", arylst.get(p).away_team_name + " : " + arylst.get(p).home_team_name + " (" + ListViewScoreEN.selectDate + ")");
                            context.startActivity(j);
                        }
                }else{
                    // Games that are not final follow the labels: pre-game statuses open
                    // LineupLink, In Progress or Manager Challenge open BoxLink, and any other
                    // status opens DetailLink; ko mode swaps these for the relay, relay and record
                    // tabs.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if(arylst.get(p).game_status.contains("Preview")||arylst.get(p).game_status.contains("Pre-Game")||arylst.get(p).game_status.contains("Warmup")){
                        String link = LineupLink;
                        if (ListViewScoreEN.strLanguage.contains("ko")){
                            link = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=relay";
                        }
                        Uri u = Uri.parse(link);
                        i.setData(u);
                        context.startActivity(i);
                    }else {
                        Uri u;
                        String link;
                        if(arylst.get(p).game_status.contains("In Progress")||arylst.get(p).game_status.contains("Manager Challenge")){
                            link = BoxLink;
                            if (ListViewScoreEN.strLanguage.contains("ko")){
                                link = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=relay";
                            }
                            u = Uri.parse(link);
                        }else{
                            link = DetailLink;
                            if (ListViewScoreEN.strLanguage.contains("ko")){
                                link= "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=record";
                            }
                            u = Uri.parse(link);
                        }
                        i.setData(u);
                        context.startActivity(i);
                    }
                }
            }
        });


        // Scores are compared only when the away score is non-empty, and both must then parse as
        // integers. The higher side turns red and the lower blue, and a tie makes both red; for
        // example, home "5" and away "3" give a red home score and a blue away score.
        if(arylst.get(p).away_team_score.length()>0){
            if (Integer.parseInt(arylst.get(p).home_team_score)>Integer.parseInt(arylst.get(p).away_team_score)){
                holder.homeTeamScore.setTextColor(view.getResources().getColor(R.color.red));
                holder.awayTeamScore.setTextColor(view.getResources().getColor(R.color.blue));
            }else if (Integer.parseInt(arylst.get(p).home_team_score)==Integer.parseInt(arylst.get(p).away_team_score)){
                holder.homeTeamScore.setTextColor(view.getResources().getColor(R.color.red));
                holder.awayTeamScore.setTextColor(view.getResources().getColor(R.color.red));
            }else{
                holder.homeTeamScore.setTextColor(view.getResources().getColor(R.color.blue));
                holder.awayTeamScore.setTextColor(view.getResources().getColor(R.color.red));
            }
        }


        // The status text is blue on every row, whatever the status.
        holder.gameStatus.setTextColor(view.getResources().getColor(R.color.blue));


        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.score_team_layout);
        // Tapping the team area opens DetailLink, or the relay tab in ko mode.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = DetailLink;
                if (ListViewScoreEN.strLanguage.contains("ko")){
                    link= "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?gameId="+V.getDate(ListViewScoreEN.plusMinus)+"HOLA0&tab=relay";
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(link);
                i.setData(u);
                context.startActivity(i);
            }
        });



        return view;
    }


    // URLEncoding 메소드 - 한글 깨지는 것 방지
    private String getURLEncode(String text) {
        // Uses form encoding with UTF-8, so spaces become "+" and non-ASCII text becomes percent
        // escapes; an UnsupportedEncodingException yields null instead of text.
        try {
            text = URLEncoder.encode(text, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            text = null;
        }
        return text;
    }


    /**
     * Downloads the image at imageU and decodes it with BitmapFactory. It returns null when the
     * URL is malformed, the connection fails or the stream is not a decodable image. The network
     * call blocks, so it must run off the main thread, where Android refuses network access.
     */
    private Bitmap getIcon(String imageU){

        Bitmap bm = null;

        try{
            URL imageURL = new URL(imageU);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither=true;
            options.inSampleSize = 1000;
            options.inPreferredConfig=Bitmap.Config.RGB_565;//Quality
            options.inPurgeable=true;
            HttpURLConnection conn= (HttpURLConnection)imageURL.openConnection();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 512);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();

        }catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }
}
