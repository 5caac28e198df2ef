/*
 * Shows season statistics for a fixed set of eight players in a WebView. Each player button
 * fetches that player's XML stat feeds over the network and turns them into one generated HTML
 * page. The page is built in shared string fields in a fixed order: HTMLParsingHead fills
 * html_head, then HTMLParsingPitcher or HTMLParsingBatter with seq 1 resets html_body, later seq 2
 * calls append to it, and HTMLParsingEnd closes the markup and joins everything into html_total. A
 * new thread running premier_chk then posts html_total to the WebView. The parsers also set
 * game_id and the highlight video button, and the WebView client routes non-http links to other
 * apps and shows a dialog on load errors.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Browser;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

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

import net.htmlparser.jericho.Source;

/**
 * Extends the ActionBarSherlock fragment. Every widget field, including v, mWeb and video_button,
 * stays null until onCreateView has run, so the parser methods and premier_chk depend on it having
 * completed first.
 */
public class WebViewActivityKorean extends SherlockFragment{
	
	
	/**
	 * Ad unit id given to the native ad view created in onCreateView. It is set on the view before
	 * loadAd is called there.
	 */
	private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	WebView mWeb;
	Context context;
	/**
	 * Set in onCreateView from the first four characters of V.getDate(0). The page builders take
	 * that same substring again rather than reading this field.
	 */
	String currYear;
	/**
	 * Set to 1 by every handler and by the initial load. Inside the parsers their own seq
	 * parameter shadows this field, so what a parser does follows the argument, not this value.
	 */
	int seq;
	/**
	 * html_head holds the title and column header table, html_body the stat rows gathered over
	 * several parser calls, html_end the closing tags, and html_total the joined page that
	 * premier_chk loads. html_body is emptied only by a seq 1 parser call or a failed seq 1 fetch;
	 * every other write appends to it.
	 */
	String html_head, html_body, html_end, html_total;
	ProgressBar progressbar1;
	Button ryu,kang,oh,choo,park, kim, hwang, choi;
	MediaPlayer player;
	String title;
	/**
	 * Scratch address overwritten before each feed fetch in the handlers, so after a handler it
	 * holds the last feed address used.
	 */
	String url;
	/**
	 * Read only in the WebView client's onPageFinished, which cancels it when it is non-null and
	 * showing.
	 */
	ProgressDialog dialog2;
	/**
	 * Written by the handlers for the selected player. The highlight button's title is built from
	 * the name parameter that HTMLParsingBatter captures, not from this field.
	 */
	String player_name;
	String player_id;
	/**
	 * Holds a whole img tag, not a bare address. The parsers insert it unescaped as the first cell
	 * of a seq 1 row, so a handler must set it before its first parser call.
	 */
	String img_url;
	/**
	 * Shown or hidden by whichever parser call last reached a visibility branch. Its click
	 * listener is replaced on every HTMLParsingBatter call.
	 */
	Button video_button;
	View v; 
	NativeExpressAdView mAdView;
	public static  int tabSelect = 1;
	/**
	 * Set only by the one-argument constructor. The parsers use their own gubun parameter, and
	 * Android recreates fragments through the public no-argument constructor, so this value is not
	 * restored after such a recreation.
	 */
	String gubun;
	String video_link;
	/**
	 * Starts empty. It changes only when a parsed feed's game_id contains the current year's four
	 * characters, or is cleared by a seq 1 call whose feed lacks one. An empty value hides the
	 * recent-game row and the video button. It carries over between player switches until one of
	 * those writes happens.
	 */
	String game_id = "";
	Button home, back;
	
	String[] return_status2;  
	/**
	 * Jericho Source holding the most recently fetched feed. Each parser call replaces it, and
	 * only its toString text is searched.
	 */
	private Source source;
	private String HTMLStr;
	public WebViewActivityKorean() {
		
		
	}
	/**
	 * Stores the given value in gubun. The fragment can also be built through the no-argument
	 * constructor above, which leaves gubun null.
	 */
	public WebViewActivityKorean(String gubunReceive) {
		gubun = gubunReceive;
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {
		// Local helper class for calls from page JavaScript. Its test method shows a toast and
		// logs. testParams opens the MoviePlay activity for the address it receives.
		final class JavaScriptExtention {
		    public void test(){
		    	Toast.makeText(getActivity(), "테스트..", Toast.LENGTH_LONG).show();
		    	Log.d("check", "test..");
		    }
		    //javascript에서 호출시
		    //window.javaktest.testParams('2#123')
		    public void testParams(String movie_url) {
		    	Log.d("check", movie_url);
		    	// MoviePlay receives the address in the url extra, with the type extra set to
		    	// "http".
		    	Intent intent = new Intent(getActivity(), MoviePlay.class);
	        	intent.putExtra("type", "http");
	        	intent.putExtra("url", movie_url);
	    		startActivity(intent);
		    } 
		}
			  // Inflated first because every findViewById below, and the view this method returns,
			  // come from v.
			  v = inflater.inflate(R.layout.show_web_view3, container, false);

		super.onCreate(savedInstanceState);
		
		// 메인 스레드에서 네트워크 접근 허용
		StrictMode.setThreadPolicy (new StrictMode.ThreadPolicy.Builder().permitNetwork().build()); 
    	
    	progressbar1 = (ProgressBar)v.findViewById(R.id.show_web_view_progressbar);
    	
    	progressbar1.setBackgroundColor(Color.TRANSPARENT);
      	
        mWeb = (WebView) v.findViewById(R.id.web);
        
        // Together these two settings make the WebView lay the page out at its viewport width and
        // zoom out to fit the screen when the page first loads.
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setUseWideViewPort(true);
        
        video_button = (Button)v.findViewById(R.id.video_button);
        
        // 광고추가
		LinearLayout nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		// The native ad view is created in code at 320 by 100 dp. It receives its unit id and is
		// added to the adView container before the request is loaded.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
		admobNative.setAdSize(new AdSize(320, 100));
		admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
		
		nativeContainer.addView(admobNative);
		
		admobNative.loadAd(adRequest);

        	
		// The anonymous subclass keeps MyWebClient's link routing and error dialog. It replaces
		// onPageFinished without calling super, so for this WebView a finished page only dismisses
		// dialog2, and the .mp4 handling in MyWebClient does not run.
		mWeb.setWebViewClient(new MyWebClient() {

	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            super.onPageStarted(view, url, favicon);
	            
	            Log.d("check", "여기체크-onPageStarted");
	        }
	        
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	
	        	Log.d("check", "여기체크-onPageFinished");
	        	if(dialog2 != null){
	            	if(dialog2.isShowing()) 
	            		dialog2.cancel();
	        	}
	        }
	    });

        Log.d("check","여기체크-1");
	    
		//소리발생기
	    player = MediaPlayer.create(getActivity(), R.raw.arrow);
	    
	    //현재년도구하기
	    currYear = V.getDate(0).substring(0,4);
	    
	    // All eight buttons are looked up here because every click handler below restyles all of
	    // them, not only its own.
	    ryu = (Button) v.findViewById(R.id.ryu);
	    kang = (Button) v.findViewById(R.id.kang);
	    choo = (Button) v.findViewById(R.id.choo);
	    park = (Button) v.findViewById(R.id.park);
	    kim = (Button) v.findViewById(R.id.kim);
	    oh = (Button) v.findViewById(R.id.oh);
	    hwang = (Button) v.findViewById(R.id.hwang);
	    choi = (Button) v.findViewById(R.id.choi);
		
	    // Only the first button starts underlined, which matches the player loaded at the end of
	    // this method. Its background keeps the layout's value until a click sets it.
	    ryu.setText(Html.fromHtml("<u>류현진</u>"));
	    
	    // Every handler follows one pattern. It underlines and grays its own label and resets the
	    // other seven to plain dimgray text. It then clears the WebView cache, rebuilds the page
	    // with synchronous feed fetches on the UI thread, which the relaxed thread policy above
	    // allows, and starts premier_chk on a new thread to load the result.
	    ryu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ryu.setText(Html.fromHtml("<u>류현진</u>"));
				ryu.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				// clearCache(true) also deletes the on-disk cache, not just the in-memory one.
				mWeb.clearCache(true);
				
				seq = 1;
				player_id = "547943";
				img_url = "<img src='http://203.0.113.10/mlb/images/ryu2.png' height='100'>";
				// For this button the page gets a pitcher-layout header, current and previous
				// season pitching rows, and then a current-season batting section. Because gubun
				// is "pitcher" there, the batting section is titled with the current year.
				HTMLParsingHead("류현진", 1, img_url, "pitcher");
				// The year segment of each feed address is the first four characters of
				// V.getDate(0). The previous-season addresses take the same slice of
				// V.getDate(-365).
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/pitchers/"+player_id+".xml"; //현지날짜
				HTMLParsingPitcher(url, "류현진", 1);
				
		    	url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(-365).substring(0,4)+"/pitchers/"+player_id+".xml";//이전날짜
		    	HTMLParsingPitcher(url, "류현진", 2);
		    	url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml";
		    	HTMLParsingBatter(url, "류현진", 2,"pitcher");
		    	// Assigned after the parser calls, so none of them sees the new value.
		    	player_name = "류현진";
		    	HTMLParsingEnd("류현진", 1);
		    	
		    	
		    	Log.d("check", "류현진클릭!!!");
				// A fresh thread per click runs premier_chk. ExceptionHandler is attached so that
				// an uncaught error is logged with the thread name.
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
	    
	    // Fetches two batter seasons. The current feed is parsed as seq 1, with the image cell and
	    // possibly the recent-game row. The previous year's feed is seq 2 and becomes a separate
	    // table titled with that year.
	    kang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				kang.setText(Html.fromHtml("<u>강정호</u>"));
				kang.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				mWeb.clearCache(true);
				
				player_id = "628356";
				player_name = "강정호";
				seq = 1;
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml"; //현지날짜
				img_url = "<img src='http://203.0.113.10/mlb/images/kang2.png' height='100'>";
				HTMLParsingHead(player_name, 1, img_url, "batter");
				HTMLParsingBatter(url, player_name, 1,"batter");
		    	url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(-365).substring(0,4)+"/batters/"+player_id+".xml";//이전날짜
		    	HTMLParsingBatter(url, player_name, 2,"batter");
		    	HTMLParsingEnd(player_name, 1);
				
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
	    
	    // Fetches only the current batter feed, so the page holds one stat row plus the
	    // recent-game row when game_id is set.
	    choo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				choo.setText(Html.fromHtml("<u>추신수</u>"));
				choo.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				mWeb.clearCache(true);
				
				player_id = "425783";
				player_name = "추신수";
				seq = 1;
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml"; //현지날짜
				img_url = "<img src='http://203.0.113.10/mlb/images/choo2.png' height='100'>";
				HTMLParsingHead(player_name, 1, img_url, "batter");
				HTMLParsingBatter(url, player_name, 1,"batter");
				HTMLParsingEnd(player_name, 1);
				
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
		    	
	    // Follows the same current-season-only flow as the handler above, with this button's id
	    // and image.
	    park.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				park.setText(Html.fromHtml("<u>박병호</u>"));
				park.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				mWeb.clearCache(true);
				
				player_id = "666560";
				player_name = "박병호";
				seq = 1;
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml"; //현지날짜
				img_url = "<img src='http://203.0.113.10/mlb/images/park.jpg' height='100'>";
				HTMLParsingHead(player_name, 1, img_url, "batter");
				HTMLParsingBatter(url, player_name, 1,"batter");
				HTMLParsingEnd(player_name, 1);
				
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
	    
	    kim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				kim.setText(Html.fromHtml("<u>김현수</u>"));
				kim.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				mWeb.clearCache(true);
				
				player_id = "547957";
				player_name = "김현수";
				seq = 1;
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml"; //현지날짜
				img_url = "<img src='http://203.0.113.10/mlb/images/kim.jpg' height='100'>";
				HTMLParsingHead(player_name, 1, img_url, "batter");
				HTMLParsingBatter(url, player_name, 1,"batter");
				HTMLParsingEnd(player_name, 1);
				
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
	    

	    
	    // A pitcher-only flow: two pitching seasons and no batting section. player_name is
	    // assigned after HTMLParsingEnd.
	    oh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				oh.setText(Html.fromHtml("<u>오승환</u>"));
				oh.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				player_id = "493200";
				seq = 1;
				mWeb.clearCache(true);
				img_url = "<img src='http://203.0.113.10/mlb/images/oh.jpg' height='100'>";
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/pitchers/"+player_id+".xml"; //현지날짜
				HTMLParsingHead("오승환", 1, img_url, "pitcher");
				HTMLParsingPitcher(url, "오승환", 1);
		    	url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(-365).substring(0,4)+"/pitchers/"+player_id+".xml";//이전날짜
		    	HTMLParsingPitcher(url, "오승환", 2);
		    	HTMLParsingEnd("오승환", 1);
				player_name = "오승환";
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
				Log.d("check", "오승환클릭!!!");
			}
		});
	    
	    // Follows the same single-season batter flow as the handlers above it.
	    hwang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				hwang.setText(Html.fromHtml("<u>황재균</u>"));
				hwang.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				choi.setText(Html.fromHtml("최지만"));
				choi.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				mWeb.clearCache(true);
				
				player_id = "666561";
				player_name = "황재균";
				seq = 1;
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml"; //현지날짜
				img_url = "<img src='http://203.0.113.10/mlb/images/hwang.jpg' height='100'>";
				HTMLParsingHead(player_name, 1, img_url, "batter");
				HTMLParsingBatter(url, player_name, 1,"batter");
				HTMLParsingEnd(player_name, 1);
				
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
	    
	    // Fetches two batter seasons, like the second button's handler: the current feed as seq 1
	    // and the previous year as a seq 2 table.
	    choi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				choi.setText(Html.fromHtml("<u>최지만</u>"));
				choi.setBackgroundColor(getResources().getColor(R.color.gray)); //색상바꾸기!!
				
				kang.setText(Html.fromHtml("강정호"));
				kang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				ryu.setText(Html.fromHtml("류현진"));
				ryu.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				
				choo.setText(Html.fromHtml("추신수"));
				choo.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				park.setText(Html.fromHtml("박병호"));
				park.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				kim.setText(Html.fromHtml("김현수"));
				kim.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				oh.setText(Html.fromHtml("오승환"));
				oh.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				hwang.setText(Html.fromHtml("황재균"));
				hwang.setBackgroundColor(getResources().getColor(R.color.dimgray)); //색상바꾸기!!
				mWeb.clearCache(true);
				
				player_id = "596847";
				player_name = "최지만";
				seq = 1;
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml"; //현지날짜
				img_url = "<img src='http://203.0.113.10/mlb/images/choi2.jpg' height='100'>";
				HTMLParsingHead(player_name, 1, img_url, "batter");
				HTMLParsingBatter(url, player_name, 1,"batter");
				url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(-365).substring(0,4)+"/batters/"+player_id+".xml";//이전날짜
				HTMLParsingBatter(url, player_name, 2,"batter");
				HTMLParsingEnd(player_name, 1);
				
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();
			}
		});
	    
	    
	    
		// Builds the initial page while the view is created, using the same call sequence as the
		// first button's handler. Button styles are not reset here; only the label underline set
		// above applies.
		seq = 1;
		player_id = "547943";
		img_url = "<img src='http://203.0.113.10/mlb/images/ryu2.png' height='100'>";
		HTMLParsingHead("류현진", 1, img_url, "pitcher");
		url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/pitchers/"+player_id+".xml";
		HTMLParsingPitcher(url, "류현진", 1);
    	url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(-365).substring(0,4)+"/pitchers/"+player_id+".xml";
    	HTMLParsingPitcher(url, "류현진", 2);
    	url = "http://gd2.mlb.com/components/game/mlb/year_"+V.getDate(0).substring(0,4)+"/batters/"+player_id+".xml";
    	HTMLParsingBatter(url, "류현진", 2,"pitcher");
    	HTMLParsingEnd("류현진", 1);
		
    	// The page load runs on its own thread, so the 500 ms sleep in premier_chk does not hold
    	// up onCreateView.
    	Thread thread = new Thread(null, premier_chk, "premier_chk");
		thread.setUncaughtExceptionHandler(new ExceptionHandler());
		thread.start();
		
        return v;
	      
						
	}//Oncreate함수

	// 잠시 기다린 뒤 완성된 HTML을 웹뷰에 로드
	private Runnable premier_chk = new Runnable() {
		// Sleeps 500 ms on the worker thread, reads the SDK level, then queues the actual load on
		// the WebView's thread.
		public void run() {
			try {
				Thread.sleep(500);
				int SDK_INT = android.os.Build.VERSION.SDK_INT;
				Log.d("check", "SDK_INT:"+SDK_INT);
				// The WebView and html_total are used on the UI thread only, so the load is posted
				// there.
				mWeb.post(new Runnable() {
					public void run() {
					  // Above API 9 the charset goes inside the MIME type and the encoding
					  // argument is null. On older releases UTF-8 is passed as the encoding
					  // argument instead.
					  if (SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					    Log.d("check", "web로드-1");
						mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
						mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
					  }else{
						  Log.d("check", "web로드-2");
						  mWeb.loadData(html_total, "text/html", "UTF-8");
						  mWeb.loadData(html_total, "text/html", "UTF-8");
					  }  
					}
				});
				
			} catch (InterruptedException e) {
				// If the sleep is interrupted, only the stack trace is printed; no load is posted
				// for that run.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Rewrites html_head from scratch, so it must run before a new page's parser calls. The gubun
	 * value chooses the title text, the column widths and the header cells, and name fills the
	 * first header cell.
	 */
	private void HTMLParsingHead(String name, int seq, String img_url, String gubun){
		html_head = "<html lang='ko'><head>";
    	html_head += "<meta charset='utf-8'>";
    	html_head += "<meta name='viewport' content='width=device-width,initial-scale=1.0,maximum-scale=2.0,minimum-scale=1.0,user-scalable=yes,target-densitydpi=medium-dpi'/>";
    	
    	// The body and the white outer div stay open here. HTMLParsingEnd later closes the div,
    	// body and html tags.
    	html_head += "</head><body style='background-color:#D8DADF;''>";
    	html_head += "<div align='center' style='background-color:white;'>";
    	html_head += "<table width='100%' cellpadding='1' cellspacing='0'>";
    	html_head += "<tr>";
    	html_head += "<th style='width:100%; height:30px; vertical-align:middle; background-color:#1F198F; color:white; font-weight:bold; font-size: 20px; '>";
    	// A gubun equal to "pitcher" gives the pitching title; any other value gives the batting
    	// title. The title's year is the first four characters of V.getDate(0).
    	if(gubun.equals("pitcher")){
    		html_head += V.getDate(0).substring(0,4)+"년 투수성적";
    	}else{
    		html_head += V.getDate(0).substring(0,4)+"년 타격성적";
    	}
    	// 정규시즌 개막 전이면 시범경기 표시
    	if(Integer.parseInt(V.getDate(0)) < Integer.parseInt(Value.open_date)){
    		html_head += " [시범경기]";
    	}
    	html_head += "</th>";
    	html_head += "</tr>";
  	  	html_head += "</table>";
  	  	html_head += "<div style='height:1px; background-color:#D8DADF;'></div>";
  	  	html_head += "<table width='100%' cellpadding='1' cellspacing='0' style='border:0px solid #000000;'>";
    	// Pitcher layout uses six columns: a 20% name column and five of 12%. Batter layout uses
    	// seven: the name column plus six stat columns of 16%, 16% and 12%.
    	if(gubun.equals("pitcher")){
    		html_head += "<col width='20%'/><col width='12%' /><col width='12%'/><col width='12%' /><col width='12%'/><col width='12%' />"; //6개
    	}else{
    		html_head += "<col width='20%'/><col width='16%' /><col width='16%'/><col width='12%' /><col width='12%'/><col width='12%' /><col width='12%' />"; //7개
    	}
    	html_head += "<tr style='border-bottom:1px solid #B0AFAF; background-color:#B5B6B9; font-size: 13px;'>";
    	html_head += "<th style='height:25px; vertical-align:middle; border-bottom:1px solid #B0AFAF;'>";
    	html_head += "<div style='text-align:left;padding-left:10px; color:#372EE8; font-size: 15px;'>";
    	// The name is inserted without escaping, so it must be plain text.
    	html_head += "&nbsp;&nbsp;&nbsp;&nbsp; "+name;
    	html_head +="</div>";
    	html_head += "</th>";
    	// Each branch closes the header row itself. The table stays open, so the stat row that a
    	// seq 1 parser call appends lands in this same table.
    	if(gubun.equals("pitcher")){
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>승-패</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>방어율</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>세이브</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>WHIP</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>삼진</th>";
    		html_head += "</tr>";
    	}else{
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>타율</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>출루율</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>안타</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>홈런</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>타점</th>";
    		html_head += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>득점</th>";
    		html_head += "</tr>";
    	}
    }
	
	/**
	 * Appends closing tags for the last row, the table and the outer div, then joins head, body
	 * and end into html_total for premier_chk. Call it once, after a page's last parser call.
	 * Since it appends to html_body, a second call would add another set of closing tags.
	 */
	private void HTMLParsingEnd(String name, int seq){
    	html_body += "</tr>";
    	html_body += "</table>";
    	html_body += "</div>";
    	html_end = "</body></html>";
    	
    	html_total = html_head+html_body+html_end;  
    	Log.d("check", "html_total:"+html_total);
	}
	
	/**
	 * Fetches one pitcher feed, reads the first pitching tag's attributes by position, and appends
	 * one season row to html_body. When a current-year game_id is known, it also appends a
	 * recent-game row. A seq 1 call starts html_body over with the image cell; a seq 2 call labels
	 * its row with the previous year and closes the table.
	 */
	private void HTMLParsingPitcher(String address, String name, int seq){
		URL nURL = null;
		
		try {
			nURL = new URL(address);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		Log.d("check", "address: "+address);
		Log.d("check", "seq: "+seq);
		HTMLStr = null;
		InputStream html = null;
		// On a failed fetch or read the feed is left out; a player's first feed (seq 1) also
		// drops the previous player's rows.
		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			if(seq == 1) html_body = "";
			return;
		}
		
		try {
			// Jericho reads the whole stream as UTF-8 text, so the fetch completes before any
			// parsing starts.
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if(seq == 1) html_body = "";
			return;
		} catch (IOException e) {
			e.printStackTrace();
			if(seq == 1) html_body = "";
			return;
		}
		
		// <pitching> 태그의 속성값들을 '|'로 나눠 배열로 만든다
		String imsi_all = source.toString().split("<pitching ")[1].replaceAll("=\"", "|");
		// Worked example: text after the tag such as a="6.0" b="2" becomes a|6.0| b|2|, which
		// splits into [a, 6.0, " b", 2, ...]. Attribute names land at even indexes and values at
		// odd ones, so index 1 is the first attribute's value. Text before the first "<pitching "
		// is dropped by taking element 1 of the split.
		imsi_all = imsi_all.replaceAll("\"","|");
		
		// Only the array elements are HTML-escaped. imsi_all stays raw, because the contains
		// checks and the game_id search below work on it.
		String[] recordAll = imsi_all.split("\\|");
		for (int i = 0; i < recordAll.length; i++) {
			// Escaping each element keeps characters such as < or & in feed values from becoming
			// markup once they are inserted into the page.
			recordAll[i] = TextUtils.htmlEncode(recordAll[i]);
		}
		Log.d("check","imsi_all1 :"+imsi_all);
		Log.d("check","recordAll[1] :"+recordAll[1]);
		// game_id is the text between "game_id|" and "| game_pk". It is kept only when it contains
		// the current year, so an older game_id from a past season never replaces one already
		// stored. A player's first feed (seq 1) without one clears it, so that no other player's
		// game is shown.
		String imsi_id1 = imsi_all.split("game_id\\|")[1];
		String imsi_id2 = imsi_id1.split("\\| game_pk")[0];
		// 올해 경기일 때만 최근경기 id 저장
		if(imsi_id2.contains(V.getDate(0).substring(0,4))){
			game_id = imsi_id1.split("\\| game_pk")[0]; 
		}else if(seq == 1){
			game_id = "";
		}
		
		// A seq 1 call throws away the previous page's rows and starts a new row with the image
		// cell.
		if(seq == 1){
    		Log.d("check","여기오나~ 피칭 1111");
    		html_body = "";
    		html_body += "<tr>";
	    	html_body += "<th style='height:35px; vertical-align:middle; border-bottom:1px dotted #B0AFAF; font-size: 15px;'> ";
	    	html_body += "<div style='text-align:center;padding-left:0px;'>";
	    	html_body += img_url;
	    	html_body += "</div>";
	    	html_body += "</th> ";
    	}else{
    		Log.d("check","여기오나~ 피칭 2222");
    		html_body += "<tr>";
    		html_body += "<th style='height:35px; vertical-align:middle; border-bottom:1px dotted #B0AFAF; font-size: 15px;'>";
    		html_body += "<div style='text-align:center;padding-left:0px;'>";
		   	// The seq 2 row label is the first four characters of V.getDate(-365) followed by the
		   	// year suffix.
		   	html_body += V.getDate(-365).substring(0,4)+"년";
		   	html_body += "</div>";
		   	html_body += "</th>";
 		}
		// Positions 25 and 27 (joined by a dash), then 29, 43, 13 and 41 fill the five stat
		// columns in header order. The indexes assume the feed's attribute order; a feed with
		// fewer attributes throws ArrayIndexOutOfBoundsException here.
		html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF; color:blue;'><span>"+recordAll[25]+"-"+recordAll[27]+"</span></th>";
    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF; color:red;'><span>"+recordAll[29]+"</span></th>";
    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+recordAll[43]+"</span></th>";
    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+recordAll[13]+"</span></th>";
    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+recordAll[41]+"</span></th>";
    	html_body += "</tr>";
    	
    	// recordAll[1] is the first attribute value and is compared as the text "0.0". Any other
    	// value, including a differently formatted zero, shows the recent-game row and the video
    	// button, when a game of this year is known (game_id). Otherwise only the player's first
    	// feed (seq 1) hides the button, so last season's feed leaves it as this season's set it.
    	if(!recordAll[1].equals("0.0") && !game_id.equals("")){
    		video_button.setVisibility(View.VISIBLE);
    		
    		html_body += "<tr style='background-color:#A4BCFB;'>";
    		html_body += "<th style='height:35px; vertical-align:middle; border-bottom:1px dotted #B0AFAF; font-size: 15px; ' colspan='1'>";
    		html_body += "<div style='text-align:center;padding-left:3px; color:blue; '>최근경기: ";
    		// Built from characters 0-3, 5-6 and 8-9 of game_id. Month and day go through
    		// parseInt, which drops a leading zero, and 1 is added to the day. Example: characters
    		// 5-6 "07" and 8-9 "09" give month 7 and day 10.
    		String ko_day = game_id.substring(0,4)+"."+Integer.parseInt(game_id.substring(5,7))+"."+(Integer.parseInt(game_id.substring(8,10))+1);
    		html_body += "("+TextUtils.htmlEncode(ko_day)+")";
    		html_body +="</div>";
    		html_body +="</th>";
    		html_body += "<th style='text-align:left; vertical-align:middle; border-bottom:1px dotted #B0AFAF; ' colspan='5'>";
    		html_body += "<span>";
        	// Positions 1, 7 and 5 always appear in the summary. Positions 3, 11 and 9 are added
        	// only when their text differs from "0".
        	String last_result = recordAll[1]+"이닝 "+recordAll[7]+"실점 "+recordAll[5]+"자책<br>";
        	if(!recordAll[3].equals("0")){
        		last_result += "피안타: "+recordAll[3];
        	}
        	if(!recordAll[11].equals("0")){
        		last_result += " 삼진: "+recordAll[11];
        	}
        	if(!recordAll[9].equals("0")){
        		last_result += " 포볼 "+recordAll[9];
        	}
    		html_body += last_result;
    		html_body += "</span>";
	    	html_body += "</th>";
    		html_body += "</tr>";
	    	
    	}else if(seq == 1){
    		video_button.setVisibility(View.GONE);
    	}
		// Only a seq 2 call closes its table here. A seq 1 row stays in the open header table, and
		// HTMLParsingEnd's closing tags follow later.
		if(seq == 2){
			html_body += "</table>";
		}

	}
	
	/**
	 * Fetches one batter feed and appends a batting row to html_body; the current-year case may
	 * add a recent-game row with a hit breakdown. A seq 1 call starts html_body over with the
	 * image cell. Any other seq opens its own titled section and table first. It also decides
	 * game_id, the video button's visibility and the button's click target. The last table it
	 * touches is always closed at the end.
	 */
	private void HTMLParsingBatter(String address, String name, int seq, String gubun){
		URL nURL = null;
		
		try {
			nURL = new URL(address);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		Log.d("check", "address: "+address);
		Log.d("check", "seq: "+seq);
		HTMLStr = null;
		InputStream html = null;
		// On a failed fetch or read the feed is left out; a player's first feed (seq 1) also
		// drops the previous player's rows.
		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			if(seq == 1) html_body = "";
			return;
		}
		
		try {
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if(seq == 1) html_body = "";
			return;
		} catch (IOException e) {
			e.printStackTrace();
			if(seq == 1) html_body = "";
			return;
		}
		
		// As in the pitcher parser, seq 1 drops the earlier rows and starts a row that begins with
		// the image cell.
		if(seq == 1){
			html_body = "";
			html_body += "<tr>";
	    	html_body += "<th style='height:35px; vertical-align:middle; border-bottom:1px dotted #B0AFAF; font-size: 15px;'> ";
	    	html_body += "<div style='text-align:center;padding-left:0px;'>";
	    	html_body += img_url;
	    	html_body += "</div>";
	    	html_body += "</th> ";
		}else{
			// Both branches build the same title table and six-column table with its own header
			// row, then open the stat row. gubun "pitcher" titles the section with the current
			// year; any other value uses the first four characters of V.getDate(-365).
			if(gubun.equals("pitcher")){
				html_body += "<table width='100%' cellpadding='0' cellspacing='0'>";
				html_body += "<div style='height:10px; background-color:#D8DADF;'></div>";
			    html_body += "<tr>";
			    html_body += "<th style='width:100%; height:30px; vertical-align:middle; background-color:#1F198F; color:white; font-weight:bold; font-size: 20px; '>";
			    html_body += V.getDate(0).substring(0,4)+"년 타격성적";
			    html_body += "</th>";
			    html_body += "</tr>";
			    html_body += "</table>";
				html_body += "<table width='100%' cellpadding='0' cellspacing='0'>";
				html_body += "<col width='17%'/><col width='17%' /><col width='17%'/><col width='17%' /><col width='17%'/><col width='17%' />"; //6개
				html_body += "<tr style='height:25px; border-bottom:1px solid #B0AFAF; background-color:#B5B6B9; font-size: 13px;'>";
			}else{
				html_body += "<table width='100%' cellpadding='0' cellspacing='0'>";
				html_body += "<div style='height:10px; background-color:#D8DADF;'></div>";
			    html_body += "<tr>";
			    html_body += "<th style='width:100%; height:30px; vertical-align:middle; background-color:#1F198F; color:white; font-weight:bold; font-size: 20px; '>";
			    html_body += V.getDate(-365).substring(0,4)+"년 타격성적";
			    html_body += "</th>";
			    html_body += "</tr>";
			    html_body += "</table>";
				html_body += "<table width='100%' cellpadding='0' cellspacing='0'>";
				html_body += "<col width='17%'/><col width='17%' /><col width='17%'/><col width='17%' /><col width='17%'/><col width='17%' />"; //6개
				html_body += "<tr style='height:25px; border-bottom:1px solid #B0AFAF; background-color:#B5B6B9; font-size: 13px;'>";
			}
			html_body += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>타율</th>";
			html_body += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>출루율</th>";
			html_body += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>안타</th>";
			html_body += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>홈런</th>";
			html_body += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>타점</th>";
			html_body += "<th style='vertical-align:middle; border-bottom:1px solid #B0AFAF;'>득점</th>";
			html_body += "</tr>";
			html_body += "<tr>";
		}		
		// <batting> 태그의 속성값들을 '|'로 나눠 배열로 만든다
		String imsi_all = source.toString().split("<batting ")[1].replaceAll("=\"", "|");
		imsi_all = imsi_all.replaceAll("\"","|");
		
		String[] recordAll = imsi_all.split("\\|");
		for (int i = 0; i < recordAll.length; i++) {
			recordAll[i] = TextUtils.htmlEncode(recordAll[i]);
		}
		Log.d("check","imsi_all1 :"+imsi_all);
		Log.d("check","recordAll[1] :"+recordAll[1]);
		// Follows the same game_id rule as HTMLParsingPitcher: a value containing the current year
		// is kept, and otherwise only a seq 1 call clears it.
		String imsi_id1 = imsi_all.split("game_id\\|")[1];
		String imsi_id2 = imsi_id1.split("\\| game_pk")[0];
		// 올해 경기일 때만 최근경기 id 저장
		if(imsi_id2.contains(V.getDate(0).substring(0,4))){
			game_id = imsi_id1.split("\\| game_pk")[0]; 
		}else if(seq == 1){
			game_id = "";
		}
		
		// These hold the figures used for the on-base value. s_cs and s_err count only toward the
		// all-zero check below; they are not part of the ratio.
		double s_h = 0, s_bb = 0, s_hbp = 0, s_ab = 0, s_cs = 0, s_err = 0; //총출루
		double total_chul = 0;
		String s_hr = "", s_rbi = "", s_r = "";
		double avg_real = 0;
		
		// 속성 구성(last_at_bat, slg 유무)에 따라 값의 위치가 달라진다
		if(imsi_all.contains("last_at_bat")){
			// There are four index sets: last_at_bat with slg, last_at_bat without slg, seq 1 with
			// slg but no last_at_bat, and everything else. Each set shifts the positions by a
			// fixed amount; for example, s_h is read from 67, 41, 65 or 39 respectively.
			if(imsi_all.contains("slg")){
				// Double.parseDouble throws NumberFormatException if the chosen position does not
				// hold numeric text.
				s_h = Double.parseDouble(recordAll[67]);
				s_bb = Double.parseDouble(recordAll[77]);
				s_hbp = Double.parseDouble(recordAll[85]);
				s_ab = Double.parseDouble(recordAll[49]);
				s_cs = Double.parseDouble(recordAll[79]);
				s_err = Double.parseDouble(recordAll[83]);
				s_hr = recordAll[61];
				s_rbi = recordAll[63];
				s_r = recordAll[69];
			}else{
				s_h = Double.parseDouble(recordAll[41]);
				s_bb = Double.parseDouble(recordAll[51]);
				s_hbp = Double.parseDouble(recordAll[59]);
				s_ab = Double.parseDouble(recordAll[33]);
				s_cs = Double.parseDouble(recordAll[53]);
				s_err = Double.parseDouble(recordAll[57]);
				s_hr = recordAll[35];
				s_rbi = recordAll[37];
				s_r = recordAll[43];
			}
			
			
			Log.e("check","투수체크-1");
		}else{
			if(seq == 1 && imsi_all.contains("slg")){
				s_h = Double.parseDouble(recordAll[65]);
				s_bb = Double.parseDouble(recordAll[75]);
				s_hbp = Double.parseDouble(recordAll[83]);
				s_ab = Double.parseDouble(recordAll[47]);
				s_cs = Double.parseDouble(recordAll[77]);
				s_err = Double.parseDouble(recordAll[81]);
				s_hr = recordAll[59];
				s_rbi = recordAll[61];
				s_r = recordAll[67];
				Log.e("check","투수체크-2");
			}else{
				s_h = Double.parseDouble(recordAll[39]);
				s_bb = Double.parseDouble(recordAll[49]);
				s_hbp = Double.parseDouble(recordAll[57]);
				s_ab = Double.parseDouble(recordAll[31]);
				s_cs = Double.parseDouble(recordAll[51]);
				s_err = Double.parseDouble(recordAll[55]);
				s_hr = recordAll[33];
				s_rbi = recordAll[35];
				s_r = recordAll[41];
				Log.e("check","투수체크-3");
			}
			
		}
		Log.e("check","game_id:"+game_id);
		
		// The listener is replaced on every call, so the most recent HTMLParsingBatter call
		// decides the highlight link. The title uses this call's name parameter.
		video_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ListViewVodEN.class);
	    		// This URL is built from the same yyyy/mm/dd slices of game_id. The button is shown
	    		// only when game_id is set.
	    		intent.putExtra("url", "http://gd2.mlb.com/components/game/mlb/year_"+game_id.substring(0,4)+"/month_"+game_id.substring(5,7)+"/day_"+game_id.substring(8,10)+"/media/highlights.xml");
	    		intent.putExtra("game_id", game_id);
	    		intent.putExtra("title", name + "팀 경기 하이라이트");
	    		startActivity(intent);
			}
		});
    	
    	// The on-base value stays 0 when all five counts are zero. A seq 1 feed with slg takes it
    	// ready-made from position 17. Otherwise it is (s_h + s_bb + s_hbp) / (s_ab + s_bb +
    	// s_hbp), rounded to three places: 30, 10, 2 and 100 give 42 / 112 = 0.375.
    	if(s_ab+s_bb+s_hbp+s_cs+s_err!= 0){
    		Log.e("check","투수체크-4");
    		if(seq == 1 && imsi_all.contains("slg")){
    			total_chul = Double.parseDouble(recordAll[17]);
    			Log.e("check","투수체크-5");
    		}else{
    			total_chul = Math.round( ((s_h+s_bb+s_hbp)/(s_ab+s_bb+s_hbp))*1000.0)/1000.0;
    			Log.e("check","투수체크-6");
    		}
    	}
    	Log.e("check","s_ab:s_bb:s_hbp:s_cs:s_err : "+s_ab+": "+s_bb+": "+s_hbp+": "+s_cs+": "+s_err);
    	Log.e("check","total_chul: "+total_chul);
		// The average stays 0 when s_ab is 0. A seq 1 call reads it from position 13; other calls
		// compute s_h / s_ab rounded to three places. Java prints the double without trailing
		// zeros, so 30 / 100 shows as 0.3.
		if(s_ab!= 0){
			Log.e("check","s_h/s_ab : "+s_h/s_ab);
			if(seq == 1){
				avg_real = Double.parseDouble(recordAll[13]);
			}else{
				avg_real = Math.round( (s_h/s_ab)*1000.0)/1000.0;
			}
		}
		int nowDev = Integer.parseInt(V.getDate(0));
		int startDay = Integer.parseInt(Value.open_date);
    	Log.e("check","s_h:s_ab : s_r"+s_h+":"+s_ab+":"+s_r);
    	Log.e("check","avg_real: "+avg_real);
		// Both values are printed as doubles, so a zero shows as 0.0.
		html_body += "<th style='height:35px; vertical-align:middle; border-bottom:1px dotted #B0AFAF; color:red;'><span>"+avg_real+"</span></th>";
    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF; color:red;'><span>"+total_chul+"</span></th>";
    	// Both branches append the same four cells. s_h is cast to int so the hit count prints
    	// without a decimal part.
    	if(imsi_all.contains("last_at_bat")){
    		html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+(int)s_h+"</span></th>";
        	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+s_hr+"</span></th>";
        	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+s_rbi+"</span></th>";
        	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+s_r+"</span></th>";
        	html_body += "</tr>";
    	}else{ 
    	
	    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+(int)s_h+"</span></th>";
	    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+s_hr+"</span></th>";
	    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+s_rbi+"</span></th>";
	    	html_body += "<th style='vertical-align:middle; border-bottom:1px dotted #B0AFAF;'><span>"+s_r+"</span></th>";
	    	html_body += "</tr>";
    	}
    	
		if(seq == 1){
			// In the seq 1 layout, index 1 and index 37 both being "0" hides the recent-game row,
			// as does no game of this year (game_id). The meaning of index 37 depends on which
			// layout matched.
			if((recordAll[1].equals("0") && recordAll[37].equals("0")) || game_id.equals("")){
				video_button.setVisibility(View.GONE);
			}else{
				video_button.setVisibility(View.VISIBLE);
				// The recent-game row's second cell spans six columns, which matches the six stat
				// columns following the name cell.
				html_body += "<tr style='background-color:#A4BCFB;'>";
		    	html_body += "<th style='height:35px; vertical-align:middle; border-bottom:1px dotted #B0AFAF; font-size: 15px; ' colspan='1'>";
		    	html_body += "<div style='text-align:center;padding-left:3px; color:blue; '>최근경기: ";
		    	// Produces the same date text as in HTMLParsingPitcher: month and day without
		    	// leading zeros, with 1 added to the day.
		    	String ko_day = game_id.substring(0,4)+"."+Integer.parseInt(game_id.substring(5,7))+"."+(Integer.parseInt(game_id.substring(8,10))+1);
		    	html_body += "("+TextUtils.htmlEncode(ko_day)+")";
		    	html_body +="</div>";
		    	html_body +="</th>";
		    	html_body += "<th style='text-align:left; vertical-align:middle; border-bottom:1px dotted #B0AFAF; ' colspan='6'>";
		    	html_body += "<span>&nbsp;";
	        	// Positions 1 and 5 always appear. Positions 7, 9 and 3 are added only when not
	        	// "0", and the line break comes only with position 3, so without it the detail
	        	// values continue on the same line.
	        	String last_result = recordAll[1]+"타수 "+recordAll[5]+"안타 ";
	        	if(!recordAll[7].equals("0")){
	        		last_result += recordAll[7]+"홈런 ";
	        	}
	        	if(!recordAll[9].equals("0")){
	        		last_result += recordAll[9]+"타점 ";
	        	}
	        	if(!recordAll[3].equals("0")){
	        		last_result += recordAll[3]+"득점<br>";
	        	}
	        	
	        	// With slg present, the detail values are at 31, 33, 35, 37 and 45; without it, at
	        	// 15, 17, 19, 21 and 29. Position 11 is checked in both layouts.
	        	if(imsi_all.contains("slg")){
	        		if(!recordAll[31].equals("0")){
	        			last_result +="1루타:<font color=blue> "+recordAll[31] +" </font> &nbsp;";
	        		}
	        		if(!recordAll[33].equals("0")){
	        			last_result +="2루타:<font color=blue> "+recordAll[33]+" </font> &nbsp;";
	        		}
	        		if(!recordAll[35].equals("0")){
	        			last_result +="3루타:<font color=blue> "+recordAll[35]+" </font> &nbsp;  ";
	        		}
	        		if(!recordAll[37].equals("0")){
	        			last_result +="포볼:<font color=blue> "+recordAll[37]+" </font> &nbsp; ";
	        		}
	        		if(!recordAll[45].equals("0")){
	        			last_result +="데드볼:<font color=blue> "+recordAll[45]+" </font> &nbsp;";
	        		}
	        	}else{
	        		if(!recordAll[15].equals("0")){
	        			last_result +="1루타:<font color=blue> "+recordAll[15] +" </font> &nbsp;";
	        		}
	        		if(!recordAll[17].equals("0")){
	        			last_result +="2루타:<font color=blue> "+recordAll[17]+" </font> &nbsp;";
	        		}
	        		if(!recordAll[19].equals("0")){
	        			last_result +="3루타:<font color=blue> "+recordAll[19]+" </font> &nbsp;  ";
	        		}
	        		if(!recordAll[21].equals("0")){
	        			last_result +="포볼:<font color=blue> "+recordAll[21]+" </font> &nbsp; ";
	        		}
	        		if(!recordAll[29].equals("0")){
	        			last_result +="데드볼:<font color=blue> "+recordAll[29]+" </font> &nbsp;";
	        		}		        		
	        	}
	        	
	        	if(!recordAll[11].equals("0")){
	        		last_result += "도루:<font color=blue> "+recordAll[11]+" </font> &nbsp;";
	        	}
	    		html_body += last_result;
	    		
	    		html_body += "</span>";
		    	html_body += "</th>";
	    		html_body += "</tr>";
			}
		}
    	
    	// Closes the table this call's row went into. For seq 1 that is the header table, so any
    	// later seq 2 section and HTMLParsingEnd's tags come after it.
    	html_body += "</table>";
	}
	 
	 /**
	  * Loads a banner into the AdView with id mainLayout, using a request that registers the
	  * emulator and one named test device as test devices.
	  */
	 private void getGoogleBanner(){
		    AdView adView = (AdView) v.findViewById(R.id.mainLayout); 
		    AdRequest adRequest = new AdRequest.Builder() 
		    			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 
		    			.addTestDevice("TEST_DEVICE_ID")
		    			.build();
		    adView.loadAd(adRequest);

	}		 
	 
	 @Override
	 public void onStop() { 
		super.onStop(); 
		Log.d("check", "WebViewActivity onStop");
	 }
	 
	 /**
	  * Fragment declares no onBackPressed, so this runs only when some code calls it directly, and
	  * all it does is log.
	  */
	 public void onBackPressed() { 
		 
		 Log.d("check", "WebViewActivity-onBackPressed");
	 }
	 
	 /**
	  * With true, the VM exits through System.exit(0) after finalizers-on-exit is enabled. With
	  * false, the current process is killed by its own pid, and no shutdown hooks or finalizers
	  * run.
	  */
	 public static void killApp(boolean killSafely){

	        if (killSafely){
	           
	        	System.runFinalizersOnExit(true);
	            System.exit(0);
	        } 

	        else {
	            android.os.Process.killProcess(android.os.Process.myPid());
	        }
	    }

	 /**
	  * Attached to each premier_chk thread. It logs the thread name and the exception, then
	  * rethrows it if it is a RuntimeException or an Error; any other Throwable is only logged.
	  */
	 class ExceptionHandler implements Thread.UncaughtExceptionHandler {
		 @Override
		 public void uncaughtException(Thread thread, Throwable ex) {
			 Log.e("phonebook", "uncaught_exception_handler: uncaught exception in thread " + thread.getName(), ex);
			 if (ex instanceof RuntimeException) {
				 throw (RuntimeException) ex;
			 }
			 if (ex instanceof Error) {
				 throw (Error) ex;
			 }
		 }
	 }
	 
	 class MyWebClient extends WebViewClient
	    {
		 	
		 	
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	            Log.d("check", "여기는동영상..1");
	        	
	         	boolean result = false;
	         	
	         	// For non-http URLs the generic VIEW intent is tried first. The sms/tel/mailto
	         	// branches run only when it did not start.
	         	if (!url.startsWith("http://")) 
	         	{
	         		
	         	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	         	    // BROWSABLE plus the app's package as EXTRA_APPLICATION_ID let a browser that
	         	    // handles the intent reuse one window for this app.
	         	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	         	    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
	         	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	         	    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
	         	    try 
	         	    {
	         	      startActivity(intent);
	         	      result = true;
	         	    } 
	         	    catch (ActivityNotFoundException ex) 
	         	    {
	         	    }
	         	    if (result) 
	         	    {
	         	      return result;
	         	    }
	   
	         	    if (url.startsWith("sms:")) 
	         	    {
	         	      Intent i = new Intent(Intent.ACTION_SENDTO, Uri
	         	        .parse(url));
	         	      startActivity(i);
	         	      result = true;
	         	      return result;
	         	    }
	         	    else if (url.startsWith("tel:")) 
	         	    {
	         	      Intent i = new Intent(Intent.ACTION_DIAL, Uri
	         	        .parse(url));
	         	      startActivity(i);
	         	      result = true;
	         	      return result;
	         	    }
	         	    else if (url.startsWith("mailto:")) 
	         	    {
	         	      Intent i = new Intent(Intent.ACTION_SENDTO, Uri
	         	        .parse(url));
	         	      startActivity(i);
	         	      result = true;
	         	      return result;
	         	    }
	         	     
	         	    try 
	         	    {
	         	      startActivity(intent);
	         	      result = true;
	         	    } 
	         	    catch (ActivityNotFoundException ex) 
	         	    {
	         	    }
	         	}
	         	return result;
			}

	        @Override
	        public void onPageFinished(WebView view,String url) {
	        	Log.d("check", "여기는동영상..3");
				// An address ending in .mp4 goes to a VIEW intent typed video/mp4 once the page
				// has finished loading. Other addresses are only logged before super runs.
				if(url.endsWith(".mp4")) {
					Log.d("check", "여기는동영상..4");
					Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
				}
	            super.onPageFinished(view, url);
	        }
	        
	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            super.onReceivedError(view, errorCode, description, failingUrl);
	            // For the listed error codes the page is blanked and a dialog is shown; any other
	            // code falls through to default and nothing more happens.
	            switch (errorCode) {
	                case ERROR_TOO_MANY_REQUESTS:
	                case ERROR_FILE_NOT_FOUND:
	                case ERROR_FILE:
	                case ERROR_BAD_URL:
	                case ERROR_FAILED_SSL_HANDSHAKE:
	                case ERROR_UNSUPPORTED_SCHEME:
	                case ERROR_REDIRECT_LOOP:
	                case ERROR_TIMEOUT:
	                case ERROR_IO:
	                case ERROR_CONNECT:
	                case ERROR_PROXY_AUTHENTICATION:
	                case ERROR_AUTHENTICATION:
	                case ERROR_UNSUPPORTED_AUTH_SCHEME:
	                case ERROR_HOST_LOOKUP:
	                case ERROR_UNKNOWN:
	                	// Loading about:blank replaces the failed page, so the WebView's own error
	                	// page does not stay behind the dialog.
	                	mWeb.loadUrl("about:blank");
	                	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	                	builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// Pressing OK finishes the activity hosting this fragment, not
								// only the fragment.
								getActivity().finish();
			    				
							}		
						});
						builder.setMessage("네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해 주세요.");
	                	builder.show();
						break;
	                default:
	                        break;
	                }
	        	
	        }
	        
	    }
}
