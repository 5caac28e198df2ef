package com.jalsavio.android.mlbmaster;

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

public class ListViewScore extends SherlockFragment {
	View v;
	public static Context context;
	static String strTitle="";
	static int intBackground = R.drawable.back_for_waiting;//배경
	static int intLinstIcon = R.drawable.icon01_list_icon;//리스트 아이콘
	static int intListButton = R.drawable.icon01_list_button;//리스트내 삼각형 버튼
	public static String strAppVer;
	int page_cnt=0;
	public static PackageManager pm;
	public static  String strAppId;
	Button btnHome;
	Button btn_before;
	Button btn_next;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	Handler handler;
	WebView mWeb;
    ArrayList<String> arraylist; 
	MediaPlayer player;
	ProgressBar progressbar;
	ImageView searchImage;
	String total_cnt;
	String webUrl;
	String html_total = "";
	String gubun;

	//검색위한 주소 
	String url;
	
	private String newAdd;
	
	private  InputMethodManager  imm;
	private String HTMLStr; 
	private Source source;
	private int searchCnt;
	int plusMinus = 0; // the shown day, in days from today

	public ListViewScore(){//기본 생성자
	}

	public ListViewScore(String gubunReceive){
		gubun = gubunReceive;
	}

	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_web_view_score,container,false);
		player = MediaPlayer.create(getActivity(), R.raw.click);
		
    // Network access on the main thread is permitted here, although HTMLParsing4 runs on a worker
    // thread (see parse).
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
    
    progressbar = (ProgressBar)v.findViewById(R.id.show_list_search_progressbar);
    pm = getActivity().getPackageManager();
    strAppId = getActivity().getPackageName();

    try {
		strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
					} 
    
		// The first load shows today, and the class filter in HTMLParsing4 names the same date.
		url = dayUrl();
		Log.d("check", "여기-0 url:" + url);
		
	    imm  = (InputMethodManager)      getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

		getGoogleBanner();
		Log.d("check", "여기-1");
	    
		//web view 부분 
		mWeb = (WebView) v.findViewById(R.id.web);
	     //##### 한번에 다 보이도록 
		mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);

	    // The page reaches mWeb after the WebViewClient below is set, so its load opens and closes
	    // the progress dialog like the buttons' loads.
	    AsyncTask.execute(parse);
         
		mWeb.setWebViewClient(new MyWebClient(){
					@Override
					public void onPageStarted(WebView view, String url,Bitmap favicon){
							super.onPageStarted(view, url, favicon);
							  // A new dialog is shown on every page start and only the latest one
							  // is kept in the field, so if two loads overlap, the earlier dialog
							  // is never cancelled.
							  dialog = ProgressDialog.show(getActivity(), "",
						                " Loading..\n Please Wait");
							}
					@Override 
					public void onPageFinished(WebView view, String url) { 
						  Log.d("check", "여기체크-onPageFinished");
						   dialog.cancel();
						 Log.d("check", "url:"+url);
						}
		});
		   Log.d("check","여기-2");

		btn_before = (Button)v.findViewById(R.id.btn_before);
		btn_next = (Button)v.findViewById(R.id.btn_next);
		
		btn_before.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// before and next move the shown day by one and load that day's page.
				plusMinus--;
				url = dayUrl();
				player.start();
				AsyncTask.execute(parse);
			}
		
		});
		btn_next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				plusMinus++;
				url = dayUrl();
				player.start();
				AsyncTask.execute(parse);
			}
		
		});    
		
		return v;

}

	public int cntSet(int cnt){

  	      SharedPreferences user = getActivity().getSharedPreferences("User",
		        getActivity().MODE_PRIVATE);

        SharedPreferences.Editor prefEditor = user.edit();
        // Stores the count plus one, so a call with 4 writes 5 under "search_cnt2" and returns 5;
        // commit writes synchronously.
        int searchCnt2 = cnt+1;
        prefEditor.putInt("search_cnt2", searchCnt2);
  	    prefEditor.commit();

	return  searchCnt2;
}


	// Fetches and parses the page off the UI thread; HTMLParsing4 hands the page to mWeb on the UI
	// thread.
	private final Runnable parse = new Runnable() {
		public void run() {
			HTMLParsing4(searchCnt,newAdd);
		}
	};

	/** The schedule page of the day plusMinus days from today. */
	private String dayUrl() {
		String date = V.getDate(plusMinus);
		return "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?game_year=" + date.substring(0, 4)
				+ "&game_month=" + date.substring(4, 6) + "&game_day=" + date.substring(6, 8) + "&date=" + date;
	}

	/**
	 * The parameters are not read; the page comes from the url field. A bad URL or a failed fetch
	 * is logged and ends the load, leaving the shown page as it was.
	 */
	private void HTMLParsing4(int sCnt,String newAdd) {
		URL nURL = null; 
		try {
		nURL = new URL(url);
		} catch (MalformedURLException e) {
		e.printStackTrace();
		return;
		} 
		// HTMLStr is reset on each call but nothing here reads it.
		HTMLStr = null; 
		InputStream html = null;
		try {
		html = nURL.openStream();
		} catch (IOException e) {
		e.printStackTrace();
		return;
		} 
		try {
		source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		return;
		} catch (IOException e) {
		e.printStackTrace();
		return;
		} 		
		
		String html_head ="<html lang='ko'><head>";
		html_head = html_head+ "<meta charset='utf-8'>"+
		 "<meta name='viewport' content='user-scalable=no, initial-scale=1.0," +
		 " maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head = html_head +
		"<link rel='stylesheet' href='http://s1.daumcdn.net/svc/original/U03/cssjs/media/scp/planus/20150109135848/sportsdb.m.min.css' />";

		html_head = html_head +"</head><body bgcolor='565656'>";
		
		html_head = html_head+"<div class='section_schedule'>";
		
		String html_body = "";
		String html_end = "</div></body></html>";
		//body start
		 List<Element> box_g=source.getAllElementsByClass("wrap_livescore date_" + url.substring(url.length() - 8));
	 for(int i=0;i<box_g.size();i++){
			html_body = html_body + box_g.get(i).getContent().toString();
		}
		 
		// The result is rebuilt from scratch on each call, replacing the previous page in
		// html_total.
		html_total = html_head+html_body+html_end;
		
        Log.d("check","html_total:"+html_total);
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        Log.d("check","SDK_INT:"+SDK_INT);
        
        // Above API 9 the charset travels in the MIME type and the encoding argument is null;
        // older versions take it as a separate encoding argument.
        mWeb.post(new Runnable() {
        	public void run() {
        		if(SDK_INT>Build.VERSION_CODES.GINGERBREAD){
        			mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
        		}else{
        			mWeb.loadData(html_total, "text/html","UTF-8");	
        		}
        	}
        });
        Log.d("check","HTMLParsing4-끝");

		
	}
	
    /**
     * This fragment method is not an override, so it runs only when the hosting activity calls it.
     */
    public void onBackPressed() { // 뒤로가기 버튼 클릭

    	Log.d("check", "초기화면 백키..1");
    	 new AlertDialog.Builder(getActivity())
             .setTitle("종료하시겠습니까?")
             .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                 	getActivity().finish();//현재 창을 종료
                 }
             })
              .setNegativeButton("취소", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//여기에는 아무런 이벤트도 하지 않는다. 
				}
            	  
              })
             .show();
	}

	// web Client 클래스(WebViewClient 상속)
	class MyWebClient extends WebViewClient {
		//동영상을 html안에서 스트리밍할때나 전화걸기, 이메일 보내기 할때(외부 링크등)
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
           //웹뷰를 띄우지 않고 안드로이드 OS기반에서 이메일,전화,동영상 등을 수행하도록 한다. 
           Log.d("check","여기는동영상..1");
	        boolean bRet;
	        // Returning false for http links lets the WebView load them itself; every other scheme
	        // is handed to another app.
	        if (url.startsWith("http://")) {
	            bRet = false;
	        } else {
	            bRet = false;
	            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	            intent.addCategory(Intent.CATEGORY_BROWSABLE);
	            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
	            intent.addCategory(Intent.CATEGORY_BROWSABLE);
	            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
	            try {
	                // A first attempt with the generic VIEW intent; if no app handles it,
	                // ActivityNotFoundException is swallowed and the scheme checks below run.
	                startActivity(intent);
	                bRet = true;
	            } catch (ActivityNotFoundException e) {
	            } 
	            // The scheme checks run only when the first attempt opened nothing; a device with
	            // no app for sms, tel or mailto opens nothing.
	            if (!bRet) {
	                try {
	                    if (url.startsWith("sms:")) { //SMS 링크일 경우
	                        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
	                        startActivity(i);
	                        bRet = true;
	                    } else if (url.startsWith("tel:")) { // tel 링크일 경우
	                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	                        startActivity(i);
	                        bRet = true;
	                    } else if (url.startsWith("mailto:")) { // 이메일 링크일 경우
	                        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
	                        startActivity(i);
	                        bRet = true;
	                    } else {
	                        // The same VIEW intent is tried once more.
	                        startActivity(intent);
	                        bRet = true;
	                    }
	                } catch (ActivityNotFoundException e) {
	                }
	            }
	        }
	        return bRet;
	    }
	    


	    @Override
	    public void onPageFinished(WebView view, String url) {
	    	Log.d("check","여기는동영상..3");
	        super.onPageFinished(view, url);
	      }
	}
	
	//구글 광고부분. 
	private void getGoogleBanner(){

    AdView adView = (AdView ) v.findViewById(R.id.mainLayout);
 	//google에서 제공한 AdRequest 생성 클래스를 통해 Request 생성(광고 단말기 설정)
     AdRequest request = new AdRequest.Builder()
     .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)// 에뮬레이터...
     .addTestDevice("TEST_DEVICE_ID")       // This is an example device ID                                                                                                                         
     .build();
     
   //Start loading the ad in the background.                                                                                                                       
     adView.loadAd(request);      
		
		
	}
	
	public void softKeyBoardControl(EditText et , Boolean show){

		// A null Boolean throws NullPointerException when unboxed in this comparison.
		if(show==true){
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// With SHOW_IMPLICIT the keyboard may stay hidden if the system judges the request
			// implicit.
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT); //키보드 보여주기
		}
		else{
			InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);//키보드 숨기기
		} 
}	
}
