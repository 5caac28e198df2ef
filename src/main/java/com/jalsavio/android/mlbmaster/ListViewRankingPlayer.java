/*
 * Shows an MLB player ranking table inside a WebView and switches among four views chosen by
 * buttons. Each button press sets the shared url and player_gubun fields, plays a click sound and
 * runs the parsing Runnable on a background thread. That thread downloads the page, cuts out one
 * ranking block with the Jericho parser, wraps it in a small HTML page and posts it to the WebView
 * on the UI thread. A WebViewClient subclass shows a progress dialog while a page loads and hands
 * non-http links to other apps. Helpers load a banner ad, count searches in shared preferences,
 * confirm exit and toggle the soft keyboard.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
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

public class ListViewRankingPlayer extends SherlockFragment {

	String gubun;
	public static Context context;
	/**
	 * pm, strAppId and strAppVer are static, so each onCreateView overwrites them and every
	 * instance sees the latest values.
	 */
	public static PackageManager pm;
	public static String strAppId; 
	public static String strAppVer; 
	Handler handler;
	/**
	 * Public no-argument constructor that the framework needs to re-create the fragment; gubun
	 * stays null on this path.
	 */
	public ListViewRankingPlayer() {
	
	}
	public ListViewRankingPlayer(String gubunReceive) {
		gubun = gubunReceive;
	}
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	ArrayList<String> arraylist;
	private String newAdd;
	int page_cnt = 0;

	private String HTMLStr;
	private Source source;
	String url;
	String webUrl;
	ImageView searchImage;
	ProgressBar progressbar;
	WebView mWeb;
	private int searchCnt;
	private InputMethodManager imm;
	
	ProgressDialog dialog,dialog2; 
	
	String total_cnt;
	Button btnAl_bat,btnAl_pitch,btnNl_bat,btnNl_pitch; 
	Button btnHome;
	View v;
	/**
	 * Written by the worker thread in HTMLParsing4 and read later by the Runnable it posts to the
	 * WebView.
	 */
	String html_total ="";
	
	MediaPlayer player; 
	
	/**
	 * Selects the ranking view: 1 and 2 come from the national and american batter buttons, 3 and
	 * 4 from the pitcher buttons. HTMLParsing4 reads it to pick the div index where its scan
	 * starts.
	 */
	int player_gubun=1;
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 v = inflater.inflate(
				R.layout.show_web_view_playerrank, container, false);
 
		// One click sound, replayed from the start of each button handler.
		player = MediaPlayer.create(getActivity(), R.raw.click);
		
		// Relaxes the policy of the calling thread, the UI thread here, so it may use the network;
		// the parse itself runs on an AsyncTask pool thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName();
		try {
			// If the lookup fails, strAppVer keeps its previous value, which is null on the first
			// run.
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The starting view is the national batter ranking, matching the underlined first button
		// and player_gubun 1.
		url="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=n";
		Log.d("check","여기-0");
		
		imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  

         // Must come after the inflate above, because the ad view is looked up in v.
         getGoogleBanner();		
		Log.d("check", "여기-1");

		mWeb = (WebView) v.findViewById(R.id.web);
		mWeb.getSettings().setLoadWithOverviewMode(true);
		
		mWeb.getSettings().setUseWideViewPort(true);
		
		// The parse starts before the client below is set. Its result is posted to the UI thread,
		// so loadData cannot run until onCreateView returns and the client is in place.
		AsyncTask.execute(parsing);  
				 
		mWeb.setWebViewClient(new MyWebClient() {

			/**
			 * 웹뷰의 URL이 로딩을 시작하는 경우 호출된다. 로딩 시작되면 프로그레스 다이얼로그를 출력한다.
			 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start opens a new dialog and stores it in the shared field.
				// onPageFinished cancels whatever that field holds, so it relies on start being
				// called before finish.
				dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
			}

			/**
			 * 웹뷰의 URL이 로딩이 완료된 경우 호출된다. 로딩 끝나면 프로그레스 다이얼로그를 종료한다.
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("check", "여기체크-onPageFinished");
				dialog.cancel();  
				Log.d("check", "url:"+url);
			}

		});

		Log.d("check", "여기-2");
		
		btnNl_bat = (Button) v.findViewById(R.id.national_bat);
		btnAl_bat = (Button) v.findViewById(R.id.american_bat);
	
		btnNl_pitch = (Button) v.findViewById(R.id.national_pitch);
		btnAl_pitch = (Button) v.findViewById(R.id.american_pitch);

		btnNl_bat.setText(Html.fromHtml("<u>"+"내셔널타자"+"</u>")); 

		// All four handlers follow one pattern: underline and gray the pressed button, reset the
		// other three to plain dimgray, then set url and player_gubun before starting the parse so
		// the worker reads the new values.
		btnNl_bat.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				btnNl_bat.setText(Html.fromHtml("<u>"+"내셔널타자"+"</u>")); 
				btnNl_bat.setBackgroundColor(getResources().getColor(R.color.gray));	
     			btnAl_bat.setText(Html.fromHtml("아메리칸타자")); 
				btnNl_pitch.setText(Html.fromHtml("내셔널투수")); 
				btnAl_pitch.setText(Html.fromHtml("아메리칸투수")); 
				btnAl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));	
     	
				url="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=n";
				player.start();
				player_gubun =1; 
				AsyncTask.execute(parsing);
				
			}
		});
		
		btnAl_bat.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				btnAl_bat.setText(Html.fromHtml("<u>"+"아메리칸타자"+"</u>")); 
				btnAl_bat.setBackgroundColor(getResources().getColor(R.color.gray));	
				btnNl_bat.setText(Html.fromHtml("내셔널타자")); 
				btnNl_pitch.setText(Html.fromHtml("내셔널투수")); 
				btnAl_pitch.setText(Html.fromHtml("아메리칸투수")); 
				btnNl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));	
     	
				url="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=a";
				player.start();
				player_gubun =2; 
				AsyncTask.execute(parsing);
				
			}
		}); 
		

		
		btnNl_pitch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				btnNl_pitch.setText(Html.fromHtml("<u>"+"내셔널투수"+"</u>")); 
				btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.gray));	
				btnNl_bat.setText(Html.fromHtml("내셔널타자")); 
				btnAl_bat.setText(Html.fromHtml("아메리칸타자")); 
				btnAl_pitch.setText(Html.fromHtml("아메리칸투수")); 
				btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnNl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnAl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));	
     	
				// The pitcher views reuse the league URLs of the batter views; only player_gubun
				// differs, which moves the scan start in HTMLParsing4.
				url="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=n";
				player.start();
				player_gubun =3; 
				AsyncTask.execute(parsing);
				
			}
		});
		
		
		btnAl_pitch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		     	btnAl_pitch.setText(Html.fromHtml("<u>"+"아메리칸투수"+"</u>")); 
				btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.gray));	
				btnNl_bat.setText(Html.fromHtml("내셔널타자")); 
				btnAl_bat.setText(Html.fromHtml("아메리칸타자")); 
				btnNl_pitch.setText(Html.fromHtml("내셔널투수")); 
				btnNl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnAl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));	
				btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));	

				url="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=a";
				player.start();
				player_gubun =4; 
				AsyncTask.execute(parsing);
				
			}
		});
		
		
		return v;

	} 
  
	/**
	 * Stores cnt + 1 under "search_cnt2" in the "User" preferences and returns it; for example, 4
	 * stores and returns 5. commit writes synchronously before returning.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int searchCnt2 = cnt + 1;
		prefEditor.putInt("search_cnt2", searchCnt2);
		prefEditor.commit();
		return searchCnt2;
	}
	
	// 성적 페이지는 작업 스레드에서 읽는다
	private Runnable parsing = new Runnable() {
		public void run() {
			HTMLParsing4(searchCnt,newAdd);
		}
	};

	/**
	 * Any failure in building the URL, opening the stream or reading it returns early, so the
	 * WebView keeps showing its previous content.
	 */
	private void HTMLParsing4(int sCnt, String newAdd) {

		URL nURL = null;
		try {
			nURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}

		HTMLStr = null;

		// 1. Data Stream 수신
		InputStream html = null;
		try {
			html = nURL.openStream();
		} catch (IOException e) {

			e.printStackTrace();
			return;
		}

		// 2. Data Stream을 얻어서 Jericho HTML Parser로 Parsing
		try {
			// Source reads the whole stream, decoded as UTF-8, before any element search below.
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			return;
		} catch (IOException e) {

			e.printStackTrace();
			return;
		}

		// The head fixes a mobile viewport and links a stylesheet so the extracted block is styled
		// without the rest of the page.
		String html_head = "<html lang='ko'><head>";
		html_head += "<meta charset='utf-8'>"
				+ "<meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head += "<link rel='stylesheet' href='http://s1.daumcdn.net/svc/original/U03/cssjs/media/scp/planus/20150109135848/sportsdb.m.min.css' />";
		html_head += "</head><body bgcolor='565656'>";

		String html_body = "";
		String html_end = "</body></html>";

		List<Element> tdiv = source.getAllElements("div");

		int rank_chk = 0;
		int rank_cnt; 
        // Batter views start scanning at div 23 and pitcher views at 25; for player_gubun 3 the
        // loop begins at index 25, skipping divs 0 through 24.
        if(player_gubun==1||player_gubun==2)rank_cnt=23;
        else rank_cnt=25;
        Log.d("check","rank_cnt:"+rank_cnt);
		// Takes the first div from the start index that contains a box_g element and appends the
		// content of its first wrap_record. rank_chk reaches 1 on that first match, so at most one
		// block is kept. If nothing matches, the body stays empty and a blank grey page is shown.
		for (int i = rank_cnt; i < tdiv.size(); i++) {

			if (tdiv.get(i).getAllElementsByClass("box_g").size() > 0) { //playerRank
				
				html_body += tdiv.get(i).getAllElementsByClass("wrap_record").get(0).getContent().toString();
				
				
				rank_chk++;
				if (rank_chk == 1)
					break;

			}
		}

		html_total = html_head + html_body + html_end;
		// Held in a local so the posted anonymous Runnable can read it.
		int SDK_INT = Build.VERSION.SDK_INT;
		Log.d("check", "SDK_INT:"+SDK_INT);

		mWeb.post(new Runnable() { // 웹뷰는 UI 스레드에서
			public void run() {
				// Above Gingerbread the charset goes into the MIME type with a null encoding; on
				// Gingerbread and older, "UTF-8" is passed as the encoding argument.
				if (SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
				} else {
					mWeb.loadData(html_total, "text/html", "UTF-8");
				}
			}
		});
		 	
		Log.d("check", "HTMLParsing4-끝");
		
	}

	/**
	 * Asks for confirmation: the positive button finishes the host activity, and the negative
	 * button only closes the dialog.
	 */
	public void onBackPressed() {

		Log.d("check", "초기화면 백키..1");
		new AlertDialog.Builder(getActivity()).setTitle("종료하시겠습니까?")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();

	}

	class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("check", "여기는동영상..1");
			if (!url.startsWith("http://")) {
				// http:// 이외의 스키마는 외부 앱으로 넘긴다
				boolean handled = false;
				// Opens the link with any browsable app first and tags the request with this app's
				// package name.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);

				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());

				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
				try {
					startActivity(intent);
					handled = true;
				} catch (ActivityNotFoundException e) {
				}
				// 위에서 열렸으면 다시 열지 않는다
				if (handled) {
					return true;
				}
				// These checks are reached only when no activity took the VIEW intent. sms and
				// mailto use SENDTO and tel opens the dialer without placing a call; these starts
				// have no catch.
				if (url.startsWith("sms:")) {
					Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					startActivity(i);
					return true;
				}
				if (url.startsWith("tel:")) {
					Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(i);
					return true;
				}
				if (url.startsWith("mailto:")) {
					Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					startActivity(i);
					return true;
				}

				// Retries the same VIEW intent. If it fails again, handled is still false, so the
				// WebView tries to load the URL itself.
				try {
					startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
				}
				return handled;
			}

			// Plain http links load inside this WebView.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("check", "여기는동영상..3");
			super.onPageFinished(view, url);

		}

	}
	
	private void getGoogleBanner() {
  		// The banner view has the id mainLayout. The emulator and the listed device id are
  		// registered as test devices so they receive test ads.
  		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
  		AdRequest adRequest = new AdRequest.Builder()
  		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
  		.addTestDevice("TEST_DEVICE_ID") //ADD YOUR TEST DEVICE
  		.build(); 
  		// Load ads into Banner Views
  		adView.loadAd(adRequest);
  		
  	}
	

   /**
    * True shows the keyboard for et with SHOW_IMPLICIT; false hides it using et's window token, so
    * et must be attached to a window.
    */
   public void softKeyBoardControl(EditText et, Boolean show) {
		//키보드 controler method
		
		if (show == true) {
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	

}
