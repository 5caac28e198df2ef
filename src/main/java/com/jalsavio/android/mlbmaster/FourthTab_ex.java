/*
 * Shows a list of baseball game rows scraped from a web schedule page. onCreateView inflates the
 * layout, picks a native or a banner ad, binds adapter la to the aryItem list, prepares two-digit
 * month strings and starts GetXmlAsync. The task waits half a second and downloads the page, and
 * HTMLParsing4 turns each element of class box_g into one row in aryItem and one in the static
 * aryGeneral. aryItem is filled on the background thread but read by la on the main thread, so the
 * list is refreshed from onPostExecute and from a runnable posted to the main-thread handler.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class FourthTab_ex extends SherlockFragment {

    ListView MyList1;
    ListView MyList2;
    ListView MyList3;

    Button before_btn;
    LinearLayout sch1_layout, sch2_layout, sch3_layout;
    Button monthPrevious;
    Button monthNext;
    TextView monthText;
    EditText scheduleInput;
    Button saveButton;
    ListView scheduleList;

    /**
     * Number of box_g elements found by the last parse, which is the number of game rows built.
     */
    int data_cnt;

    Button all_schA_btn, month_schA_btn, week_schA_btn;

    Calendar week_calendar;
    TextView week_txt;
    int curPosition;
    int week_value;
    ListAdapterScore4 la;
    LinearLayout nativeContainer;

    private String HTMLStr;
    private Source source;
    ListView lv;
    Context context;
    /**
     * Static, so all instances share it; doInBackground sets it just before parsing, and
     * HTMLParsing4 reads it.
     */
    static String url;
    String webUrl;
    Handler handler;
    Handler handler2;
    Handler ViewHandler;

    /**
     * Static and shared by every instance of this fragment; HTMLParsing4 clears it and refills it
     * with one ListViewItemScore per game, in the same order as aryItem.
     */
    static ArrayList<ListViewItemScore> aryGeneral = new ArrayList<>();
    static String strTitle = "";
    static int intBackground = R.drawable.back_for_waiting;
    /**
     * Drawable ids; intLinstIcon and intListButton are passed into every ListItemScore2 that
     * HTMLParsing4 builds.
     */
    static int intLinstIcon = R.drawable.icon01_list_icon;
    static int intListButton = R.drawable.icon01_list_button;

    AdView adView;

    ProgressBar progressbar;
    View v;

    int plusMinus = 0;

    String fName;
    String goods_idx;
    String sch_idx;
    private GetXmlAsync getXmlAsync;

    /**
     * Ad unit id given to the native ad built in onCreateView when the display value is above 1.8.
     */
    private static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";

    private TextView date_tv, detail_ti, detail_tv, with_tv, where_tv;

    String gubun;

    @SuppressWarnings("static-access")
    public FourthTab_ex(String gubunReceive) {
        this.gubun = gubunReceive;
    }

    public FourthTab_ex() {

    }

    @SuppressWarnings("rawtypes")
    public static FourthTab_ex newInstance(String title) {
        // The title goes into the arguments Bundle, which the framework keeps when it recreates
        // the fragment.
        FourthTab_ex f = new FourthTab_ex();

        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is attached during onCreate, so its base context can be captured once
        // here.
        context = getActivity().getBaseContext();

    }

    /**
     * CreateView : Activity에 최초 들어왔을 경우 초기 설정 실행
     **/

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The inflated root is kept in v because getGoogleBanner later looks its banner view up
        // through it.
        v = inflater.inflate(R.layout.fourthtab_ex, container, false);

        progressbar = (ProgressBar) v.findViewById(R.id.showweb_progressbar);

        currDate = V.getDate(0);

        sch1_layout = (LinearLayout) v.findViewById(R.id.sch1_layout);
        sch1_layout.setVisibility(View.VISIBLE);


        adView = (AdView) v.findViewById(R.id.mainLayout);


        nativeContainer = (LinearLayout) v.findViewById(R.id.adView);

        double disHW = ListViewScore3.getDisplay();
        Log.e("check", "disHW: " + disHW);

        // Ad format follows ListViewScore3.getDisplay(): above 1.8 the banner is hidden and a
        // 320x100 native express ad is built in code and added to nativeContainer; otherwise the
        // native container is hidden and getGoogleBanner loads the banner. Example: 2.0 takes the
        // native branch, 1.7 the banner branch.
        if (disHW > 1.8) {
            adView.setVisibility(View.GONE);
            nativeContainer.setVisibility(View.VISIBLE);

            @SuppressWarnings("deprecation")
            AdRequest adRequest = new AdRequest.Builder().build();

            NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());


            admobNative.setAdSize(new AdSize(320, 100));
            admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
            nativeContainer.addView(admobNative);

            admobNative.loadAd(adRequest);
        } else {
            adView.setVisibility(View.VISIBLE);
            nativeContainer.setVisibility(View.GONE);

            getGoogleBanner();

        }

        // Hides the progress bar whenever any message arrives; it is created on the main thread,
        // so it runs there.
        ViewHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                progressbar.setVisibility(View.GONE);
            }
        };


        curPosition = -1;
        // The adapter holds the aryItem list itself, so rows added later by HTMLParsing4 show up
        // after notifyDataSetChanged without a new adapter; aryItem is a field initializer and is
        // already set here even though it is declared further down.
        la = new ListAdapterScore4(getActivity(),
                R.layout.activity_schedule_item, aryItem);

        lv = (ListView) v.findViewById(R.id.list);


        week_calendar = Calendar.getInstance();

        // Created on the main thread and so bound to the main Looper; threadProcessing posts
        // doUpdateGUI to it from the background thread.
        handler = new Handler();

        // Calendar.MONTH is zero-based, hence the +1, and each month string is padded to two
        // digits. Example: for June selectedMonth is 6, giving mmMonth "06", preMonth "05" and
        // nxtMonth "07".
        int selectedMonth = cMonth.get(Calendar.MONTH) + 1;
        int pre_s_month = selectedMonth - 1;
        int nxt_s_month = selectedMonth + 1;

        mmMonth = String.valueOf(selectedMonth);
        if (mmMonth.length() == 1) {
            mmMonth = "0" + mmMonth;
        }

        preMonth = String.valueOf(pre_s_month);
        if (preMonth.length() == 1) {
            preMonth = "0" + preMonth;
        }

        nxtMonth = String.valueOf(nxt_s_month);
        if (nxtMonth.length() == 1) {
            nxtMonth = "0" + nxtMonth;
        }

        // The bar stays visible until onPostExecute hides it once the parse has finished.
        progressbar.setVisibility(View.VISIBLE);
        getXmlAsync = new GetXmlAsync();
        getXmlAsync.execute();

        return v;
    }

    int week_all_flag;
    public static String currDate;
    String phoneNum;
    int save_flag;
    int modify_flag;

    int duplicate_flag;
    int page_flag;

    String start_date;
    String end_date;
    String dsp_start_date;
    String dsp_end_date;
    String today_date;
    String mYear;
    String mMonth;
    String mDay;

    int curYear;
    int curMonth;
    /**
     * Field initializer, so cMonth holds the time the fragment object was created, not the time
     * its view was made.
     */
    private Calendar cMonth = Calendar.getInstance();
    int information_flag;
    int phone_num_flag;

    /**
     * Two-digit month strings filled in onCreateView.
     */
    private String preMonth = "";
    private String mmMonth = "";
    private String nxtMonth = "";

    /**
     * Backing list for la; each HTMLParsing4 call clears and refills it.
     */
    ArrayList<ListItemScore2> aryItem = new ArrayList<>();

    /**
     * Loads the banner into the mainLayout view, so it must run after v is inflated; the request
     * marks the emulator and one named device as test devices.
     */
    private void getGoogleBanner() {

        AdView adView = (AdView) v.findViewById(R.id.mainLayout);

        // Create an ad request. Check logcat output for the hashed device ID
        // to get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID").build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Does the download and parse off the main thread; execute() is called with no parameters and
     * the task returns nothing, so all results travel through the fragment's fields.
     */
    class GetXmlAsync extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("check", "onPreExecute-1");
        }

        @Override
        protected Void doInBackground(final String... aurl) {

            try {

                // Waits 500 ms before fetching; any exception, parse failures included, is printed
                // and swallowed, so onPostExecute still runs and shows whatever aryItem then
                // holds.
                Thread.sleep(500);

                // The page address is fixed here and stored in the static url that HTMLParsing4
                // reads.
                url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
                Log.d("check", "doInBackground-1");
                threadProcessing();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        /**
         * Runs on the main thread after doInBackground returns: makes the list visible, attaches
         * la in single-choice mode, refreshes it and hides the progress bar.
         */
        protected void onPostExecute(Void unused) {

            Log.d("check", "onPostExecute-1");

            Log.d("check", "onPostExecute-2");

                lv.setVisibility(View.VISIBLE);

                Log.d("check", "onPostExecute-3");

                // Replaces handler with a new main-thread Handler; runnables already posted to the
                // old one still run, because they sit in the same main Looper queue.
                handler = new Handler();

                lv.setAdapter(la);

                lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                Log.d("check", "onPostExecute-5");


            la.notifyDataSetChanged();
            progressbar.setVisibility(View.GONE);
        }


        /**
         * Parsing finishes before doUpdateGUI is posted, so the refresh sees the complete list;
         * the post goes to the main-thread handler because adapter updates must happen on that
         * thread.
         */
        private void threadProcessing() {
            HTMLParsing4(1, "new");

            handler.post(doUpdateGUI);

        }

        // 작업 Thread 로 부터 넘어온 메시지를 처리 하는 Runnable 객체를 생성
        private Runnable doUpdateGUI = new Runnable() {
            @Override
            public void run() {
                Log.d("check", "doUpdateGUI..1");
                updateGUI();
            }
        };


        private void updateGUI() {
            // 뷰 갱신 작업을 진행
            Log.d("check", "updateGUI");

            la.notifyDataSetChanged();
        }


        /**
         * Reads the page named by the static url through a Jericho Source, decoding the stream as
         * UTF-8.
         */
        public void HTMLParsing4(int sCnt, String newAdd) {

            URL nURL = null;
            try {
                nURL = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // If the URL is malformed or the stream cannot be opened, the exception is printed and
            // the null nURL or html makes a following call throw; doInBackground's catch then ends
            // the parse before the lists are cleared, so the previous rows stay.
            HTMLStr = null;
            InputStream html = null;
            try {
                html = nURL.openStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                source = new Source(new InputStreamReader(html, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("check", "newAdd: " + newAdd);

            // Both lists are cleared before the loop, so a repeat call replaces the rows instead
            // of appending duplicates.
            aryGeneral.clear();
            aryItem.clear();

            List<Element> box_g = source.getAllElementsByClass("box_g");

            data_cnt = box_g.size();
            Log.e("check", "box_g카운트:" + box_g.size());


            // Each box_g element is one game, and the first matching child of each class is used;
            // a box that lacks an expected element makes get() throw, which ends the loop and
            // keeps the boxes already parsed.
            for (int i = 0; i < box_g.size(); i++) {

                /** LIST 안에 내용  */
                List<Element> txt_time = box_g.get(i).getAllElementsByClass("txt_time");
                String game_time = txt_time.get(0).getContent().toString();

                // Removes runs of two spaces, tabs and line breaks but keeps single spaces.
                // Example: "\n\t  19:05  \n" becomes "19:05".
                game_time = game_time.replaceAll("  ", "");
                game_time = game_time.replaceAll("\t", "");
                game_time = game_time.replaceAll("\r\n", "");
                game_time = game_time.replaceAll("\n", "");
                Log.e("check", "흠..game_time: " + game_time);

                List<Element> txt_place = box_g.get(i).getAllElementsByClass("txt_place");
                String game_park = txt_place.get(0).getContent().toString();
                List<Element> txt_state = box_g.get(i).getAllElementsByClass("txt_state");
                String game_status = txt_state.get(0).getContent().toString();
                List<Element> info_game = box_g.get(i).getAllElementsByClass("info_game");

                // The first info_game block is the away team and the second the home team; in
                // each, span 0 holds the logo img, span 1 the name and span 2 the score.
                List<Element> away_1 = info_game.get(0).getAllElements("span");
                String away_team_1 = away_1.get(1).getContent().toString();
                String away_team_logo = away_1.get(0).getAllElements("img").get(0).getAttributeValue("src");
                // The regex strips opening, closing and self-closing tags with optional
                // attributes, so "<em class="a">ABC</em>" becomes "ABC".
                String away_team_name = away_team_1.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
                String away_team_score = away_1.get(2).getContent().toString();

                List<Element> home_1 = info_game.get(1).getAllElements("span");
                String home_team_1 = home_1.get(1).getContent().toString();
                String home_team_logo = home_1.get(0).getAllElements("img").get(0).getAttributeValue("src");
                String home_team_name = home_team_1.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
                String home_team_score = home_1.get(2).getContent().toString();

                List<Element> wrap_btn = box_g.get(i).getAllElementsByClass("wrap_btn");
                final String live_link;
                final String detail_link;

                // When the status text contains either checked word, no buttons are read and both
                // links are a single space; otherwise the first two anchors of the first wrap_btn
                // give the live and detail links.
                if (game_status.contains("취소") || game_status.contains("연기")) {
                    live_link = " ";
                    detail_link = " ";
                } else {
                    live_link = wrap_btn.get(0).getAllElements("a").get(0).getAttributeValue("href");
                    detail_link = wrap_btn.get(0).getAllElements("a").get(1).getAttributeValue("href");
                }

                String game_day = "0" + "|" + V.getDate(0);

                Log.e("check", "game_day: " + game_day);

                ListViewItemScore item = new ListViewItemScore(game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, detail_link, game_day);

                // The same values go into both lists, so index i of aryGeneral and of aryItem
                // describe the same game; the list item also carries the icon and button
                // drawables.
                aryGeneral.add(item);
                ListItemScore2 listItem;

                listItem = new ListItemScore2(intLinstIcon, game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, detail_link, game_day, intListButton);
                aryItem.add(listItem);

            }

            Log.d("check", "HTMLParsing4-끝");

        }

        /**
         * Writes the current local time into today_date as year-month-day, then hour and minute
         * joined by " : ", padding each part below 10 with a leading zero (month 3 gives "03",
         * minute 7 gives "07"). The local mYear, mMonth and mDay shadow the fragment's String
         * fields of the same names, which stay unchanged.
         */
        public void getTodayDate() {
            Calendar c = Calendar.getInstance();

            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH) + 1;
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            String sMonth;
            if (mMonth < 10) {
                sMonth = "0" + mMonth;
            } else {
                sMonth = "" + mMonth;
            }

            String sDay;
            if (mDay < 10) {
                sDay = "0" + mDay;
            } else {
                sDay = "" + mDay;
            }

            today_date = mYear + "-" + sMonth + "-" + sDay;

            String sHour;
            if (hourOfDay < 10) {
                sHour = "0" + hourOfDay;
            } else {
                sHour = "" + hourOfDay;
            }

            String sMinute;
            if (minute < 10) {
                sMinute = "0" + minute;
            } else {
                sMinute = "" + minute;
            }
            today_date = today_date + " " + sHour + " : " + sMinute;
        }


        /**
         * Puts today's month and day, each padded to two digits, into date_tv and a schedule
         * message into detail_tv, then hides the progress bar; it touches views, so it has to run
         * on the main thread, for example through handler.
         */
        private Runnable doUpdateCalendar = new Runnable() {

            @Override
            public void run() {

                Calendar now = Calendar.getInstance();

                int sch_flag = 0;
                String sch_data = "";

                int today_month_i = now.get(Calendar.MONTH) + 1;
                String today_month = String.valueOf(today_month_i);
                if (today_month.length() == 1) {
                    today_month = "0" + today_month;
                }

                int today_i = now.get(Calendar.DATE);
                String today_s = String.valueOf(today_i);
                if (today_s.length() == 1) {
                    today_s = "0" + today_s;
                }

                date_tv.setText("[ " + today_month + "월 " + today_s + "일 일정입니다. ]");

                if (sch_flag == 1) {
                    detail_tv.setText(sch_data);
                } else {
                    detail_tv.setText("해당일에는 일정이 없습니다");
                }

                progressbar.setVisibility(View.GONE);

            }

        };


    }
}
