/*
 * Binds each game in the list to a scoreboard row: start time, status, team names and scores,
 * park, and two logos fetched on a worker thread. getView reuses a recycled row through a
 * ViewHolder kept in the view's tag. It then builds three web links from
 * ListViewScoreMyTeam.currDate and the team ids cut from the logo URLs, and wires the live,
 * result, VOD and team-area taps to open them with ACTION_VIEW. Which buttons and lines show, the
 * result button's label and the score colors all follow the game's status string and its two
 * scores.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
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

/**
 * Adapter whose rows mirror arylst by position; getItem and getItemId return the element and its
 * index.
 */
class ListAdapterMyTeam extends BaseAdapter  {

    private String txtAll;
    /**
     * The context is kept so the click handlers can start activities, and arylst is the caller's
     * list itself, so getView reads whatever that list holds when a row is bound.
     */
    Context context;
    int layout;
    ArrayList<ListItemMyTeam> arylst;
    LayoutInflater Inflater;

    public ListAdapterMyTeam(Context c, int pLayout,  ArrayList<ListItemMyTeam> pAry){

        context=c;
        layout = pLayout;
        arylst = pAry;
        // The inflater is fetched once here and reused by every getView call that needs a fresh
        // row.
        Inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

    }

    /**
     * Builds or reuses a row for the game at position and fills every field from
     * arylst.get(position). It replaces all four click listeners on each call, so a recycled row
     * keeps no listener from its previous game.
     */
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View v, final ViewGroup parent) {

        View curView = v;
        final int p = position;
        ViewHolder holder;

        // Only a newly inflated row pays for the findViewById lookups; a recycled one gets its
        // holder back from the tag set below.
        if ( curView == null ) {
            curView = Inflater.inflate (layout, parent, false);
            holder = new ViewHolder();

            holder.startTime = (TextView) curView.findViewById(R.id.score_item_start_time);
            holder.gameStatus = (TextView) curView.findViewById(R.id.score_item_game_status);
            holder.awayLogo = (ImageView) curView.findViewById(R.id.score_item_awayteam_logo);
            holder.awayTeamName = (TextView) curView.findViewById(R.id.score_item_awayteam_name);
            holder.awayTeamScore = (TextView) curView.findViewById(R.id.score_item_awayteam_score);
            holder.homeLogo = (ImageView) curView.findViewById(R.id.score_item_hometeam_logo);
            holder.homeTeamName = (TextView) curView.findViewById(R.id.score_item_hometeam_name);
            holder.homeTeamScore = (TextView) curView.findViewById(R.id.score_item_hometeam_score);
            holder.pitchResult = (TextView) curView.findViewById(R.id.score_item_result);
            holder.gamePark = (TextView) curView.findViewById(R.id.game_park);

            curView.setTag(holder);
        } else {
            holder = (ViewHolder) curView.getTag();
        }

        holder.startTime.setText(arylst.get(p).game_time);
        holder.gameStatus.setText(arylst.get(p).game_status);

        // getIcon blocks until a logo is downloaded, so both run on a worker thread; the logos are
        // set on the UI thread unless the row has been bound to another game by then.
        final ImageView awayLogo = holder.awayLogo, homeLogo = holder.homeLogo;
        final ListItemMyTeam item = arylst.get(p);
        // The item object itself is the tag, and the posted check compares it by identity, so any
        // later bind of this row makes the stale result be dropped. The home logo has no tag of
        // its own and relies on the away logo's tag.
        awayLogo.setTag(item);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                // Both downloads run one after the other on the same pool thread. Either may yield
                // null, which clears that logo when posted.
                final Bitmap bitmapImg1 = getIcon(item.away_team_logo);
                final Bitmap bitmapImg2 = getIcon(item.home_team_logo);
                awayLogo.post(new Runnable() {
                    public void run() {
                        if (awayLogo.getTag() == item) {
                            awayLogo.setImageBitmap(bitmapImg1);
                            homeLogo.setImageBitmap(bitmapImg2);
                        }
                    }
                });
            }
        });
        holder.awayTeamName.setText(arylst.get(p).away_team_name);
        holder.awayTeamScore.setText(arylst.get(p).away_team_score);

        holder.homeTeamName.setText(arylst.get(p).home_team_name);
        holder.homeTeamScore.setText(arylst.get(p).home_team_score);

        holder.pitchResult.setText(arylst.get(p).pitch_status);
        holder.gamePark.setText(arylst.get(p).game_park);

        // team id is the part of the logo URL between "mlb/" and the first "_"
        String away_team = arylst.get(p).away_team_logo.split("mlb/")[1];
        // For example, a logo URL of the form .../mlb/ab_small.png yields "ab"; a URL without
        // "mlb/" makes the [1] index throw.
        away_team = away_team.split("_")[0];

        String home_team = arylst.get(p).home_team_logo.split("mlb/")[1];
        home_team = home_team.split("_")[0];

        Log.d("check","V.getDate(0):"+V.getDate(0));
        Log.d("check","Value.open_date:20180404");

        // Both sides are parsed as integers, so V.getDate(0) and Value.open_date must be digit
        // strings; when the first is smaller, both logos are hidden.
        if(Integer.parseInt(V.getDate(0)) < Integer.parseInt(Value.open_date)){
            holder.awayLogo.setVisibility(View.GONE);
            holder.homeLogo.setVisibility(View.GONE);
        }


        // All three links share a game id made of ListViewScoreMyTeam.currDate, the away id, the
        // home id and "0", as in currDate + "ab" + "cd" + "0". The links are final so the click
        // listeners can capture them.
        final String DetailLink, LiveLink, VodLink;
        // When the status contains "경기전", the detail link is the item's own detail_link; any other
        // status gets the record tab for the built game id.
        if(arylst.get(p).game_status.contains("경기전")){
            DetailLink = arylst.get(p).detail_link;
        }
        else{
            DetailLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId="+ListViewScoreMyTeam.currDate+away_team+home_team+"0";
        }
        LiveLink = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId="+ListViewScoreMyTeam.currDate+away_team+home_team+"0";
        VodLink="http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=vod&gameId="+ListViewScoreMyTeam.currDate+away_team+home_team+"0";


        Button liveBtn = (Button) curView.findViewById(R.id.score_item_live_btn);
        RelativeLayout liveLine = (RelativeLayout) curView.findViewById(R.id.score_item_live_r);
        // The live line shows only for a status exactly equal to "경기중". Otherwise it is hidden, so
        // a recycled row drops it.
        if(arylst.get(p).game_status.equals("경기중"))
            liveLine.setVisibility(View.VISIBLE);
        else
            liveLine.setVisibility(View.GONE);

        // Each of the three buttons first starts ListViewScoreMyTeam.player, then opens its link
        // with ACTION_VIEW through the adapter's context.
        liveBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListViewScoreMyTeam.player.start();
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(LiveLink);
                i.setData(u);
                context.startActivity(i);
            }
        });

        Button resultBtn = (Button) curView.findViewById(R.id.score_item_result_btn);
        resultBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListViewScoreMyTeam.player.start();
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(DetailLink);
                i.setData(u);
                context.startActivity(i);
            }
        });

        Button vodBtn = (Button) curView.findViewById(R.id.score_item_vod_btn);
        vodBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListViewScoreMyTeam.player.start();
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(VodLink);
                i.setData(u);
                context.startActivity(i);
            }
        });

        // Both branches set the label and the visibility, as a recycled row may carry another
        // game's.
        if(arylst.get(p).game_status.contains("경기전")) {
            resultBtn.setText("전력분석");
        } else {
            resultBtn.setText("경기기록");
        }

        // A status containing "취소" or "연기" hides the result and VOD buttons; the live line is
        // handled separately above.
        if(arylst.get(p).game_status.contains("취소") ||  arylst.get(p).game_status.contains("연기")){
            resultBtn.setVisibility(View.GONE);
            vodBtn.setVisibility(View.GONE);
        } else {
            resultBtn.setVisibility(View.VISIBLE);
            vodBtn.setVisibility(View.VISIBLE);
        }

        // A "-" away score means there are no scores to compare; otherwise both scores must parse
        // as integers. The higher side is red and the lower blue, and a tie makes both red: home
        // 5, away 3 gives home red, away blue.
        if(!arylst.get(p).away_team_score.equals("-")) {
            if (Integer.parseInt(arylst.get(p).home_team_score) > Integer.parseInt(arylst.get(p).away_team_score)){
                holder.homeTeamScore.setTextColor(curView.getResources().getColor(R.color.red));
                holder.awayTeamScore.setTextColor(curView.getResources().getColor(R.color.blue));
            }
            else if (Integer.parseInt(arylst.get(p).home_team_score) == Integer.parseInt(arylst.get(p).away_team_score)){
                holder.homeTeamScore.setTextColor(curView.getResources().getColor(R.color.red));
                holder.awayTeamScore.setTextColor(curView.getResources().getColor(R.color.red));
            }
            else{
                holder.homeTeamScore.setTextColor(curView.getResources().getColor(R.color.blue));
                holder.awayTeamScore.setTextColor(curView.getResources().getColor(R.color.red));
            }
        }
        // The status text is blue for every game, whatever its state.
        holder.gameStatus.setTextColor(curView.getResources().getColor(R.color.blue));


        // Tapping the team area opens DetailLink like the result button, but without starting
        // ListViewScoreMyTeam.player.
        RelativeLayout rl = (RelativeLayout) curView.findViewById(R.id.score_team_layout);
        rl.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(DetailLink);
                i.setData(u);
                context.startActivity(i);
            }
        });

        return curView;
    }

    /**
     * Holds the views found once per inflated row; it is kept in the row's tag for reuse.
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



    /**
     * Downloads and decodes one image synchronously, so it must run off the UI thread, where
     * Android rejects network calls. An IOException is printed and null is returned, as is the
     * decoder's null for a stream it cannot read.
     */
    private Bitmap getIcon(String imageU){
        URL imageURL = null;
        Bitmap bm = null;
        try {
            imageURL = new URL(imageU);
            BitmapFactory.Options options = new BitmapFactory.Options(); options.inDither=true; options.inSampleSize = 1000; options.inPreferredConfig=Bitmap.Config.RGB_565; options.inPurgeable=true;
            HttpURLConnection conn= (HttpURLConnection)imageURL.openConnection();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 512);
            bm = BitmapFactory.decodeStream(bis); bis.close();
        } catch (IOException e) { e.printStackTrace(); }
        return bm;
    }

    /**
     * Returns text percent-encoded as UTF-8 form data, so "a b" becomes "a+b"; null would come
     * back only if the charset were unsupported.
     */
    private String getURLEncode(String text){

        String encode = null;
        try{
            encode = URLEncoder.encode( text, "utf-8");
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * The row count follows arylst's current size, and each row's id is just its position.
     */
    @Override
    public int getCount() { return arylst.size();}

    @Override
    public long getItemId(int pos) {return pos;}

    @Override
    public Object getItem(int position) {	return arylst.get(position);}

}
