/*
 * Shows one game-detail page. onCreate reads the url and title extras, wires the back button,
 * banner ad and WebView, then queues HTMLParsing4 on a background task. HTMLParsing4 downloads the
 * page at url and keeps only the inner content of the first element with class mtch_bx_wrp. It
 * wraps that content in a fixed head that links remote stylesheets and scripts, stores the result
 * in html_total and loads it into mWeb on the UI thread. The WebViewClient shows a progress dialog
 * for each page load and hands non-http links to other apps through intents.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class WebViewActivityScoreDetail extends Activity {
    /**
     * These three are static and filled in onCreate, so they hold the values from the most
     * recently created instance.
     */
    public static PackageManager pm;
    public static String strAppVer, strAppId;
    ImageView searchImage;
    WebView mWeb;
    Handler handler;
    static String strTitle="";
    String title,url;
    ArrayList<String> arraylist;
    ProgressBar progressbar, progressbar1;
    Button back, home;
    ProgressDialog dialog, dialog2;
    static int intBackground = R.drawable.back_for_waiting, intLinstIcon = R.drawable.icon01_list_icon, intListButton = R.drawable.icon01_list_button;
    private InputMethodManager imm;
    private Source source;
    View v;
    String webUrl;
    private String newAdd;
    public static Context context;
    int page_cnt = 0;
    private int searchCnt;
    private String HTMLStr;
    /**
     * html_total is written on the background thread by HTMLParsing4 and read inside the UI-thread
     * Runnable; it stays empty when parsing returns early.
     */
    String current_date,total_cnt,html_total="";
    String gubun;
    MediaPlayer player;

    public WebViewActivityScoreDetail(){

    }

    public WebViewActivityScoreDetail(String gubunReceive){
        this.gubun = gubunReceive;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_web_view2);

        player = MediaPlayer.create(this, R.raw.click);

        // Installs a thread policy built with only permitNetwork, so StrictMode does not report
        // network work on this thread; the page fetch itself still runs on a background task.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        progressbar = (ProgressBar) findViewById(R.id.show_list_search_progressbar);

        pm = getPackageManager();
        strAppId = getPackageName();
        try {
            // If the lookup fails, strAppVer keeps its previous value, which is null on the first
            // run.
            strAppVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // getExtras() is not null-checked, so starting this activity without extras throws here;
        // url must be set before the background task below reads it.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");

        TextView detailTitle = (TextView)findViewById(R.id.show_web_view_title_text);
        detailTitle.setText(title);
        Log.d("check","여기-0");
        //Back버튼클릭시
        back = (Button) findViewById(R.id.show_web_view_back_home_button);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              finish();
            }
        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        getGoogleBanner();

        Log.d("check","여기-1");
        //웹뷰처리 부분
        mWeb = (WebView) findViewById(R.id.web);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setUseWideViewPort(true);
        // The page is fetched and parsed off the UI thread; HTMLParsing4 hands it to mWeb on the UI
        // thread.
        AsyncTask.execute(new Runnable() {
            public void run() {
                HTMLParsing4(searchCnt,newAdd);
            }
        });
        // The client is set after the task is queued, but the task reaches mWeb only through
        // runOnUiThread, which from a background thread posts to the main thread and so runs after
        // onCreate returns.
        mWeb.setWebViewClient(new MyWebClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new progress dialog is shown on every page start and stored in dialog;
                // onPageFinished cancels whichever dialog that field holds at the time.
                dialog = ProgressDialog.show(WebViewActivityScoreDetail.this, "", " Loading..\n Please Wait");

            }

            // This overrides MyWebClient's onPageFinished without calling super, so MyWebClient's
            // version does not run for this WebView.
            public void onPageFinished(WebView view, String url) {
                Log.d("check","여기체크-onPageFinished");
                dialog.cancel();
                Log.d("check", "url:"+url);

            }
        });
        Log.d("check","여기-2");
    }

    /**
     * Returns cnt plus one and also saves that value as search_cnt2 in the private User
     * preferences; commit writes synchronously. Example: cnt 4 stores and returns 5.
     */
    public int cntSet(int cnt){
        SharedPreferences settings = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        int searchCnt2 = cnt+1;
        prefEditor.putInt("search_cnt2", searchCnt2);
        prefEditor.commit();
        return searchCnt2;
    }

    /**
     * url 페이지를 파싱해 경기 정보(mtch_bx_wrp) 부분을 웹뷰에 표시하는 함수
     */
    private void HTMLParsing4(int sCnt,String newAdd) {
        // Runs off the UI thread. A malformed url, a failed connection, an unsupported encoding or
        // a read error each prints the stack trace and returns, leaving mWeb without content.
        URL nURL = null;
        try {
            nURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        HTMLStr = null;
        InputStream html = null;
        try {
            html = nURL.openStream();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {

            // The whole stream is decoded as UTF-8 whatever charset the server declares.
            source = new Source(new InputStreamReader(html, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }



        //해드 부분

        String html_head = "<html lang='ko'><head>";
        // The head ends by opening div#ct and a div with class mtch_bx_wrp, so the extracted inner
        // content is placed back inside an mtch_bx_wrp wrapper.
        html_head += "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
        html_head +="<link rel='stylesheet' type='text/css' href='http://m.sports.naver.com/css/w.css?v=201410160000'>";
        html_head +="<link rel='stylesheet' type='text/css' href='http://m.sports.naver.com/css/w_new.css?v=201410160000'>";
        html_head +="<link rel='stylesheet' type='text/css' href='http://m.sports.naver.com/css/e.css?v=201410160000'>";
        html_head +="<link rel='stylesheet' href='http://m.sports.naver.com/css/comment.css?v=201410160000' type='text/css'>";
        html_head +="<script type='text/javascript' src='http://m.sports.naver.com/js/generated/baseJsTop.js?v=201410211500'></script>";
        html_head +="<script type='text/javascript' src='http://m.sports.naver.com/js/generated/gameCenterCommon.js?v=20150305052108'></script>";
        html_head +="<script src='http://m.sports.naver.com/js/source/service/home/worldbaseball_relay.js'></script>";
        html_head += "<link rel='manifest' href='http://m.sports.naver.com/manifest.json'>";
        html_head += "</head><body class='o' id='body' >";
        html_head += "<div id='ct'><div class='mtch_bx_wrp'>";

        String html_end = "</div></body></html>";

        source.getAllElements("div");

        // Only the first match is used, so any later mtch_bx_wrp blocks are dropped; with no match
        // nothing is loaded.
        List<Element> me = source.getAllElementsByClass("mtch_bx_wrp");
        if (me.isEmpty()) { // 경기 정보가 없는 페이지(오류 페이지 등)
            return;
        }

        Element temp = me.get(0);

        // getContent leaves out the element's own start and end tags, which is why html_head
        // recreates the wrapper div.
        String html_body = temp.getContent().toString();

        html_total = html_head + html_body + html_end;

        Log.d("check","html_total:"+html_total);

        // Kept in an effectively final local so the Runnable below can capture it.
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        Log.d("check","SDK_INT:"+SDK_INT);
        runOnUiThread(new Runnable() {
            public void run() {
                // Above GINGERBREAD the charset goes inside the MIME type and the encoding
                // argument is null; on older versions UTF-8 is passed as the separate encoding
                // argument.
                if (SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                    mWeb.loadData(html_total, "text/html; charset=UTF-8",null);
                }else {
                    mWeb.loadData(html_total, "text/html", "UTF-8");

                }
            }
        });

        Log.d("check","HTMLParsing4-끝");

    }

    @Override
    public void onBackPressed() {
        Log.d("check", "초기화면 백키..1");
        finish();
    }

    private void getGoogleBanner() {

        // The AdView is looked up by the mainLayout id. The request registers the emulator and one
        // named device as test devices, so those devices receive test ads.
        AdView adView = (AdView)this.findViewById(R.id.mainLayout);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .build();

        adView.loadAd(adRequest);

    }

    /**
     * When show is true, the soft keyboard is requested for et with SHOW_IMPLICIT; when false, it
     * is hidden using et's window token, so et must be attached to a window.
     */
    public void softKeyBoardControl(EditText et,Boolean show){
        if(show){
            InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            mgr.showSoftInput(et,InputMethodManager.SHOW_IMPLICIT);
        }else{
            InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("check","여기는동영상..1");

            boolean result = false;
            if (url.startsWith("http://")) {
                result = false;

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                result = true;

                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.putExtra (Browser.EXTRA_APPLICATION_ID, getPackageName());
                // 어플리케이션을 재정의 가능하도록 설정하려면 위의 2줄을 추가한다.

                intent.addCategory( android.content.Intent.CATEGORY_BROWSABLE );
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                // result ends true when startActivity succeeds and false when no activity can
                // handle the intent.
                try {
                    result = true;
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    result = false;
                }

                // 첫 시도로 아무것도 열리지 않았을 때만 스킴별로 다시 연다 (처리할 앱이 없으면 열지 않는다)
                if (!result) {
                    try {
                        if (url.startsWith("sms:")) {
                            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url)); startActivity(i); result = true;
                        } else if (url.startsWith("tel:")) {
                            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            startActivity(i);
                            result = true;
                        } else if (url.startsWith("mailto:")) { Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                            startActivity(i);
                            result = true;
                        } else {
                            startActivity(intent);
                            result = true;
                        }
                    } catch (ActivityNotFoundException ex) {
                    }
                }

            }

            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d("check","여기는동영상..3");
            super.onPageFinished(view, url);

        }

    }
}
