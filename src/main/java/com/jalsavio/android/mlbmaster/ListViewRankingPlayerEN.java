/*
 * A fragment that downloads a player stats page, cuts a few columns out of one of its tables and
 * shows the result in a WebView. onCreateView sets the first URL and starts a GetXmlAsync task,
 * and four buttons each rewrite the url and player_gubun fields and start a fresh task. Each task
 * opens a progress dialog on the UI thread, then calls threadProcessing and HTMLParsing4 on a
 * background thread. HTMLParsing4 scrapes rows with Jericho, builds an HTML string and posts
 * loadData to the WebView. The dialog closes in onPageFinished when the page loads, or in
 * onPostExecute when fetching or parsing failed.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

//리스트뷰..
public class ListViewRankingPlayerEN extends SherlockFragment{
	/**
	 * Root view inflated in onCreateView; every findViewById here and in getGoogleBanner goes
	 * through it, so it must be set before those calls.
	 */
	View v;			
	public static Context context;
	
	AdView adView;
	/**
	 * Unit id given to the native ad view that is built only when the display ratio is above 1.8.
	 */
	private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	LinearLayout nativeContainer;
	
	// InputMethodManager(소프트키보드) 관련
    private InputMethodManager imm;	
    
	ProgressBar progressbar ; //로딩이미지에 필요
	ImageView searchImage;
	WebView mWeb;   //웹뷰 관련	
	// 데이터 로딩 관련 
	private GetXmlAsync getXmlAsync;
	Handler handler;
	int page_cnt = 0 ;
	String webUrl ;
	
	/**
	 * Full page built by HTMLParsing4 on the background thread and read later on the UI thread by
	 * the Runnable posted to mWeb; each new fetch overwrites it.
	 */
	String html_total ="";
	
	static String strTitle = ""; 
	static int intBackground = R.drawable.back_for_waiting, intLinstIcon = R.drawable.icon01_list_icon, intListButton = R.drawable.icon01_list_button;
	public static PackageManager pm;
    public static String strAppId, strAppVer;
    
    //멤버변수
    Button btnAl_bat,btnAl_pitch,btnNl_bat,btnNl_pitch,btnHome ; //버튼 보여줄 버튼들 
    
    /**
     * Picks the row layout in HTMLParsing4: 1 copies batting cells, any other value copies
     * pitching cells; the default of 1 means the first load uses the batting layout.
     */
    int player_gubun = 1;
	/**
	 * A public no-argument constructor lets Android re-create the fragment from saved state.
	 */
	public ListViewRankingPlayerEN(){ } 
	public ListViewRankingPlayerEN(String gubunReceive){ gubun = gubunReceive; }
	
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		 // attachToRoot is false because the framework attaches the returned view to the container
		 // itself.
		 v = inflater.inflate(R.layout.show_web_view_playerrank_en, container,false);
		 
		 player = MediaPlayer.create(getActivity(), R.raw.click);
		// 안드로이드 internetPermission 처리
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		
		 //버전정보 가지고 오기
        pm = getActivity().getPackageManager();
        strAppId = getActivity().getPackageName();
        // If the package lookup throws, strAppVer keeps its previous value, which is null on first
        // use.
        try {strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName; } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
        
		//검색 URL값 설정 후 AsyncTack 데이터 로딩 시작... 
        url = Value.checkUrlPlaeryRankEN;
        
		// execute runs onPreExecute synchronously on this thread, so handler and dialog are set
		// before the next line; mWeb is only assigned further down, while the background work
		// first sleeps 500 ms and then fetches.
		getXmlAsync = new GetXmlAsync(); //프로그래스바 처리... 로딩처리
		getXmlAsync.execute();
		Log.d("check","여기-0");
        
		imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		
		double disHW = 0;
		
		//광고영역
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		// The display ratio comes from another fragment class chosen by system language,
		// ListViewScore3 for "ko" and ListViewScoreEN otherwise.
		if(strLanguage.equals("ko")) disHW = ListViewScore3.getDisplay();
		else disHW = ListViewScoreEN.getDisplay();
		
		Log.e("check","disHW: "+disHW);
		// The comparison is strict: a ratio of 2.0 shows the native ad, while exactly 1.8 or 1.78
		// falls through to the banner.
		if(disHW > 1.8){
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			
			//광고요청
			AdRequest adRequest = new AdRequest.Builder().build();
			
			NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
			// Size is in dp; the ad view is added to the container before loadAd so it has a
			// parent when the ad arrives.
			admobNative.setAdSize(new AdSize(320, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
			
			nativeContainer.addView(admobNative);
			admobNative.loadAd(adRequest);
			
		}else{
			adView.setVisibility(View.VISIBLE);
			nativeContainer.setVisibility(View.GONE);
			getGoogleBanner();
		}
		
		Log.d("check","여기-1");
		mWeb = (WebView) v.findViewById(R.id.web); // 레이아웃(show_web_view)Layout에 webview를 연동함.
		mWeb.getSettings().setLoadWithOverviewMode(true);
	    mWeb.getSettings().setUseWideViewPort(true);		
			// The dialog is closed here for every finished page load, including each reload after
			// a button press; dialog always points to the one opened by the latest task.
			mWeb.setWebViewClient(new MyWebClient(){
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				public void onPageFinished(WebView view, String url) { 
					Log.d("check","여기체크-onPageFinished");
					dialog.cancel();
					Log.d("check","url:"+url);
				}
			});
			
			//메뉴부분....
			Log.d("check","여기-2");
			btnNl_bat	= (Button) v.findViewById(R.id.national_bat); 
			btnAl_bat	= (Button) v.findViewById(R.id.american_bat);
			btnNl_pitch	= (Button) v.findViewById(R.id.national_pitch); 
			btnAl_pitch	= (Button) v.findViewById(R.id.american_pitch);
			
			// Underlining NL Batting at start marks it as the selected tab; the other buttons keep
			// their layout defaults until a click.
			btnNl_bat.setText(Html.fromHtml("<u>NL Batting</u>")); //버튼에 html속성값 주기...
			btnNl_bat.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		btnNl_bat.setText(Html.fromHtml("<u>NL Batting</u>")); //밑줄 추가..버튼에..
	        		btnNl_bat.setBackgroundColor(getResources().getColor(R.color.gray));  
	        		//다른버튼들 모두 원상복귀...
	        		btnAl_bat.setText(Html.fromHtml("AL Batting")); 
	        		btnNl_pitch.setText(Html.fromHtml("NL Pitch")); 
	        		btnAl_pitch.setText(Html.fromHtml("AL Pitch")); 
	        		
	        		btnAl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));  
	        		btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));  
	        		btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));  
	        		
                    // The first four characters of V.getDate(0) become the year in the URL; a
                    // value of "20160415" would give year 2016.
                    String year = V.getDate(0).substring(0,4);
                    url = "http://espn.go.com/mlb/stats/batting/_/year/"+year+"/seasontype/2/league/nl";
                    // url and player_gubun are fields read by the background thread, so both are
                    // set before the task starts.
                    player_gubun = 1;
        			// A new task is created on each click because an AsyncTask instance can be
        			// executed only once; getXmlAsync keeps only the first task.
        			new GetXmlAsync().execute();
				}
			});
			
			// Same steps as NL batting, but with the AL league in the URL and AL Batting as the
			// selected button.
			btnAl_bat.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		
	        		btnAl_bat.setText(Html.fromHtml("<u>AL Batting</u>")); //밑줄 추가..버튼에..
	        		btnAl_bat.setBackgroundColor(getResources().getColor(R.color.gray));  
	        		//다른버튼들 모두 원상복귀...
	        		btnNl_bat.setText(Html.fromHtml("NL Batting")); 
	        		btnNl_pitch.setText(Html.fromHtml("NL Pitch")); 
	        		btnAl_pitch.setText(Html.fromHtml("AL Pitch")); 
	        		
	        		btnNl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray));  
	        		btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray));  
	        		btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		
	        		String year = V.getDate(0).substring(0,4);
	                url = "http://espn.go.com/mlb/stats/batting/_/year/"+year+"/seasontype/2/league/al";
	                player_gubun = 1;
	    			new GetXmlAsync().execute();
				}
			});
			
			// Pitching URL with player_gubun 2, so HTMLParsing4 uses the pitching cell indexes.
			btnNl_pitch.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		btnNl_pitch.setText(Html.fromHtml("<u>NL Pitch</u>")); //밑줄 추가..버튼에..
	        		btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.gray));  
	        		//다른버튼들 모두 원상복귀...
	        		btnNl_bat.setText(Html.fromHtml("NL Batting")); 
	        		btnAl_bat.setText(Html.fromHtml("AL Batting")); 
	        		btnAl_pitch.setText(Html.fromHtml("AL Pitch")); 
	        		
	        		btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		btnNl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		btnAl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		
	        		String year = V.getDate(0).substring(0,4);
	                url = "http://espn.go.com/mlb/stats/pitching/_/year/"+year+"/seasontype/2/league/nl";
	                player_gubun = 2;
	    			new GetXmlAsync().execute();
				}
			});
			
			// Same as NL pitch, but for the AL league.
			btnAl_pitch.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		
	        		btnAl_pitch.setText(Html.fromHtml("<u>AL Pitch</u>")); //밑줄 추가..버튼에..
	        		btnAl_pitch.setBackgroundColor(getResources().getColor(R.color.gray));  
	        		//다른버튼들 모두 원상복귀...
	        		btnNl_bat.setText(Html.fromHtml("NL Batting")); 
	        		btnAl_bat.setText(Html.fromHtml("AL Batting")); 
	        		btnNl_pitch.setText(Html.fromHtml("NL Pitch")); 
	        		
	        		btnNl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		btnAl_bat.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		btnNl_pitch.setBackgroundColor(getResources().getColor(R.color.dimgray)); 
	        		
	        		String year = V.getDate(0).substring(0,4);
	                url = "http://espn.go.com/mlb/stats/pitching/_/year/"+year+"/seasontype/2/league/al";
	                player_gubun = 2;
	    			new GetXmlAsync().execute();
				}
			});
			
			
			 
		return v;
	}
	
	// 데이터 가지고 오기 및 처리
	ProgressDialog dialog;
	ProgressDialog dialog2;
	private String newAdd;
	private int searchCnt;
    // 스레드로부터 넘어오는 이벤트에 대한 처리는 핸들러를 통해 해야합니다.
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check","doUpdateGUI..1");
			updateGUI();	
		}
	};
    
	
	//스레드로 작업할... 내용...
	private void updateGUI() {
		Log.d("check","updateGUI");
	}
	
	/**
	 * Runs on the background thread; if HTMLParsing4 throws, the post below is skipped and the
	 * exception reaches doInBackground, which marks the task as failed.
	 */
	private void threadProcessing() throws IOException{
		HTMLParsing4(searchCnt,newAdd);
		handler.post(doUpdateGUI); 
	}
	
	//현재 검색된(보여지는) 페이지 카운트 설정
	public int cntSet(int cnt){
		SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE); 
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt++;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		return cnt;
	}
	
	
	private String HTMLStr;
	private Source source;
	String total_cnt;
	String url;
	String gubun;	
	
	// 실제 데이터 파싱하는 부분(리스트 담아서 가져오는 부분 실행)
	private void HTMLParsing4(int sCnt, String newAdd) throws IOException{
		URL nURL = null; // url을 읽기 위해 java.net.URL 객체 생성
		// Both failures are logged and rethrown so the task's failure path shows the toast.
		try {nURL = new URL(url);} catch (MalformedURLException e) {e.printStackTrace(); throw e;}
		HTMLStr = null;		
			InputStream html = null; // InputStream 설정
			try {html = nURL.openStream();} catch (IOException e) {e.printStackTrace(); throw e;} // url을 읽어서 InputStream으로 반환, 실패하면 GetXmlAsync의 실패 처리로
			// The stream is decoded as UTF-8 before Jericho parses it.
			try {source = new Source(new InputStreamReader(html, "UTF-8"));} catch (UnsupportedEncodingException e) {e.printStackTrace(); throw e;} catch (IOException e) {e.printStackTrace(); throw e;} // InputStream을 source에 담음. 이때 한글 인코딩 처리 해야함
		
		// 1.헤더
		String html_head = "<html lang='ko'><head>";
		// The viewport fixes scale at 1.0 and disables user zoom, so the table fits the device
		// width.
		html_head +=  "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head +=  "<link rel='search' type='application/opensearchdescription+xml' href='http://a.espncdn.com/search/opensearch.xml' title='ESPN Search' />";
		//--------- css 정보들 시작---------------------------------------------
	    html_head +=  "<link rel='stylesheet' href='http://a.espncdn.com/combiner/c/201401211964?css=global_reset.r1.css,base.r236.css,modules.r462.css,global_header.r44.css,header_topbar.r1.css,modules/global_nav.r54.css,modules/insider_enhanced.r1.css,modules/mem/mem.r12.1.css,modules/mem/mem_espn360.r8.4.css,modules/mem/skirmish.r8.css,modules/twin.r1.css,modules/facebook/button.r2.css,universal_overlay/universal_overlay.css,universal_overlay/media_overlay.css,universal_overlay/video_overlay.css,universal_overlay/photo_overlay.css,universal_overlay/dyk_overlay.css,fonts/bentonsans.css,fonts/bentonsansmedium.css' type='text/css' media='screen' charset='utf-8' />";
	    html_head +=  "<link rel='stylesheet' href='http://a.espncdn.com/combiner/c/201303290924?css=sprites/teamlogos.r18.css' type='text/css' media='screen' charset='utf-8' />";
	    html_head +=  "<link rel='stylesheet' href='http://a.espncdn.com/combiner/c/20120509325?css=modules/master_tables_09.r3.css' type='text/css' media='screen' charset='utf-8' />";
	    html_head +=  "<link rel='stylesheet' href='http://a.espncdn.com/prod/styles/transitionalHeader/transitional-header.css' type='text/css' media='screen' charset='utf-8' />";
	    html_head +=  "<link rel='stylesheet' charset='utf-8' media='screen' href='http://a.espncdn.com/prod/styles/modules/hideGravity.css' type='text/css' />";
	    html_head +=  "</head><body class='mlb mlb-secondary-bg {sportId:10}'  data-sport='mlb' >"; //-------- css 정보들 끝---------------------------------------------
	    
	    String html_body = "";
	    
	    html_body +=  "<div class='mod-content'>";		    	
	    html_body +=  "<table cellspacing='1' cellpadding='1' class='tablehead'>";
	    html_body +=  "<tbody>";	    
	    
	    // 2.바디(data)
	    // 실제 자료들..
			    String html_end = "</body></html>"; //여기까지 html 마무리...
			    
				// Only the second element with class mod-content is used; if the page has fewer
				// than two, get(1) throws and the task ends with the "No Data" toast.
				List<Element> tclass = source.getAllElementsByClass("mod-content");
				Log.d("check","mod-content class size: "+tclass.size());
				String tdString;
				List<Element> ttr = tclass.get(1).getAllElements("tr");
				Log.d("check","tr size: "+ttr.size());
				// Starts at row 1, skipping the first tr; i%11==1 marks rows 1, 12, 23 and so on
				// as headers, for example 12%11 is 1.
				for(int i=1;i<ttr.size();i++){
						if(player_gubun==1){//타자
							if(i%11==1){ //11줄마다 나오는 헤더 행은 colhead로 표시
								html_body +=  "<tr class='colhead' align='right'>";
							}else {
								html_body += "<tr align='right'>";
							}		
					   List<Element> ttd = ttr.get(i).getAllElements("td");
					   // Batting rows copy cells 0 to 5, the first three left-aligned, then cell
					   // 14 as the sort column; a row with fewer than 15 td elements throws and
					   // fails the whole load.
					   for(int j=0;j<6;j++){			
					    	if(j<3)html_body += "<td align='left'>";		
					    	else html_body += "<td>";
							
							tdString = ttd.get(j).getContent().toString();
							
							// Turning anchors into spans keeps the link text but makes it inert
							// inside the WebView.
							tdString = tdString.replace("<a","<span");
							tdString = tdString.replace("</a>","</span>");		
							
							// Listed player names are wrapped in red font tags; replace leaves the
							// cell unchanged when a name is absent.
							tdString = tdString.replace("Jung Ho Kang","<font color=red>Jung Ho Kang</font>");
							tdString = tdString.replace("Shin-Soo Choo","<font color=red>Shin-Soo Choo</font>");
							
							tdString = tdString.replace("Byung Ho Park","<font color=red>Byung Ho Park</font>");
							tdString = tdString.replace("Dae-Ho Lee","<font color=red>Dae-Ho Lee</font>");
							tdString = tdString.replace("Hyun Soo Kim","<font color=red>Hyun Soo Kim</font>");
							tdString = tdString.replace("Ji-Man Choi","<font color=red>Ji-Man Choi</font>");
							
								html_body += tdString;							
							html_body += "</td>";
						}
						html_body += "<td class='sortcell'>";
							tdString = ttd.get(14).getContent().toString();
							
							tdString = tdString.replace("<a","<span");
							tdString = tdString.replace("</a>","</span>");								
								html_body += tdString;							
						html_body += "</td>";
				 }else{
					 //투수....
					 if(i%11==1){ //11줄마다 나오는 헤더 행은 colhead로 표시
						html_body +=  "<tr class='colhead' align='right'>";
					 }else {
						html_body += "<tr align='right'>";
					 }				
					   List<Element> ttd = ttr.get(i).getAllElements("td");
					   // Pitching rows copy cells 0 to 2, all left-aligned because j is always
					   // below 3 here.
					   for(int j=0;j<3;j++){			
					    	if(j<3)html_body += "<td align='left'>";		
					    	else html_body += "<td>";
							
							tdString = ttd.get(j).getContent().toString();
							
							tdString = tdString.replace("<a","<span");
							tdString = tdString.replace("</a>","</span>");									
							
							tdString = tdString.replace("Hyun-Jin Ryu","<font color=red>Hyun-Jin Ryu</font>");
							tdString = tdString.replace("Seung Hwan Oh","<font color=red>Seung Hwan Oh</font>");
							
								html_body += tdString;							
							html_body += "</td>";
						}
						// Then cells 11, 12 and 16 are copied, with cell 17 last as the sort
						// column, so a pitching row needs at least 18 td elements.
						html_body += "<td>";
							tdString = ttd.get(11).getContent().toString();
							
							tdString = tdString.replace("<a","<span");
							tdString = tdString.replace("</a>","</span>");								
								html_body += tdString;							
						html_body += "</td>";
						html_body += "<td>";
						tdString = ttd.get(12).getContent().toString();
						
						tdString = tdString.replace("<a","<span");
						tdString = tdString.replace("</a>","</span>");								
						html_body += tdString;							
						html_body += "</td>";
						html_body += "<td>";
						tdString = ttd.get(16).getContent().toString();
						
						tdString = tdString.replace("<a","<span");
						tdString = tdString.replace("</a>","</span>");								
						html_body += tdString;							
						html_body += "</td>";
						html_body += "<td class='sortcell'>";
							tdString = ttd.get(17).getContent().toString();
							
							tdString = tdString.replace("<a","<span");
							tdString = tdString.replace("</a>","</span>");								
								html_body += tdString;							
						html_body += "</td>";
				 }
			    }					     		   
				html_body += "</tbody>";
				html_body += "</table></div>";	//mod-content 닫는 테그

				// Head, body and closing tags are joined into the page that loadData receives.
				html_total = html_head+html_body+html_end;
				
				int SDK_INT = Build.VERSION.SDK_INT;
				Log.d("check","SDK_INT:"+SDK_INT);
					
				// WebView methods must run on the UI thread, so loading is queued with post
				// instead of being called from the background thread.
				mWeb.post(new Runnable() { //웹뷰는 UI 스레드에서만
					public void run() {
						// Newer versions get the charset inside the MIME type with a null
						// encoding, older ones get "UTF-8" as the encoding argument.
						if(SDK_INT > Build.VERSION_CODES.GINGERBREAD){ //SDK 10 이상은 charset을 mime type에 지정
							mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
						}else{
							mWeb.loadData(html_total, "text/html", "UTF-8");
						}
					}
				});
				
		Log.d("check","HTMLParsing4-끝");
	}
	
	/**
	 * Asks for confirmation: the positive button finishes the host activity and the negative
	 * button only dismisses the dialog.
	 */
	public void onBackPressed(){
		Log.d("check","초기화면 백키..1");
		//초기화면에서 백키를 누르면 확인 후 프로그램 종료...~
		new AlertDialog.Builder(getActivity())
			.setTitle("종료하시겠습니까?")
			.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						getActivity().finish();
					}
				}
			)
			.setNegativeButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
					}
				}
			)
			.show();
	}
    //====================================
	private void getGoogleBanner(){
        //ADMOB// Look up the AdView as a resource and load a request.
        AdView adView = (AdView)v.findViewById(R.id.mainLayout);
        // Requests from the emulator and the listed test device are registered as test devices, so
        // those devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) //에뮬레이터
        .addTestDevice("TEST_DEVICE_ID") //나의 테스트 기기 ID 
        .build();
		// The view is looked up again from v rather than read from the adView field; both refer to
		// R.id.mainLayout.
		adView.loadAd(adRequest);
	}
	

		
	/**
	 * Decides which URLs the WebView loads itself and which go to other apps through intents.
	 */
	class MyWebClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {		
			Log.d("check","여기는동영상..1");
			boolean retVal = false;
        if (url.startsWith("http://")) {
        	retVal = false;            
        }else{
        	retVal = false;
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        	intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
    		intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
            // If no activity can handle the browsable VIEW intent, the exception is swallowed and
            // retVal stays false, which triggers the fallbacks.
            try { startActivity(intent); retVal = true; } catch (ActivityNotFoundException ex) {}
            if(!retVal){ //위에서 열지 못한 경우에만
             if(url.startsWith("sms:")){
 			   Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
 			   // sms: and mailto: links use ACTION_SENDTO and tel: opens the dialer; these calls
 			   // are not wrapped in a try.
 			   startActivity(i);
 			   retVal = true;
 		   }else if (url.startsWith("tel:")) {
 			   Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
 			   startActivity(i);
 			   retVal = true;
 		   }else if(url.startsWith("mailto:")){
 			   Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
 			   startActivity(i);
 			   retVal = true;
 		   }else{
               // Any other scheme retries the same VIEW intent; if that fails too, false lets the
               // WebView try to load the URL.
               try { startActivity(intent); retVal = true; } catch (ActivityNotFoundException ex) {}
 		   }          
            }
        }
        // true tells the WebView that the URL was handled and must not be loaded.
        return retVal;
    }
		
		@Override
	    public void onPageFinished(WebView view, String url) { //페이지 로딩시 처리~~~
			Log.d("check","여기는동영상..3");
	        super.onPageFinished(view, url);
		}
	}
	
    //====================================
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
		/**
		 * Set only in doInBackground and read in onPostExecute, which runs on the UI thread after
		 * the background work ends.
		 */
		boolean failed; //불러오기 실패
		@Override
		protected void onPreExecute() { //시작전 세팅...
			super.onPreExecute();
			
			Log.d("check","onPreExecute-1");
			handler = new Handler();
			// The new dialog replaces the shared field, so later cancel calls close this one.
			dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
		}
		@Override
		protected Void doInBackground(String... aurl) { //진행중...
			try {
				// The 500 ms pause runs off the UI thread before the download starts.
				Thread.sleep(500);
				Log.d("check","doInBackground-1");
				threadProcessing(); 
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}			
			return null;
		}
		@Override
		protected void onProgressUpdate(Void... progress) {
		}
		@Override
		protected void onPostExecute(Void unused) {
			Log.d("check","onPostExecute-1");
			// A failed load never reaches the WebView, so onPageFinished will not close the
			// dialog; it is closed here and a toast is shown instead.
			if(failed){ //페이지가 로드되지 않아 onPageFinished가 오지 않으므로 여기서 닫고 알림
				dialog.cancel();
				Toast.makeText(getActivity(), " No Data", Toast.LENGTH_LONG).show();
			}
			Log.d("check","onPostExecute-4");
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * true shows the soft keyboard for the given field; false hides it using the field's window
	 * token.
	 */
	public void softKeyBoardControl(EditText et, Boolean show){  
		if(show)((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et,InputMethodManager.SHOW_IMPLICIT);
		else{
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow (et.getWindowToken(), 0);
		}
	}
	ArrayList<String> arraylist;
	MediaPlayer player;
}
