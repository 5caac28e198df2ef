/*
 * Fetches a baseball standings web page, copies one league's table out of it into a small
 * self-made HTML document, and shows that document in a WebView. onCreateView starts a
 * GetXmlAsync, picks a native or banner ad from the display ratio, and wires the National and
 * American buttons. Each button sets league_gubun and starts a new GetXmlAsync. Each task shows a
 * progress dialog, then runs threadProcessing and HTMLParsing4 off the main thread. HTMLParsing4
 * posts loadData to the WebView. The dialog is closed by the page-finished callback, or by
 * onPostExecute when the load failed. The url, league_gubun, handler, dialog and html_total fields
 * are shared between the main thread and these tasks.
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
import java.util.Calendar;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

/**
 * 팀 순위(리그별)를 보여주는 Fragment
 */
public class ListViewRankingTeamEN extends SherlockFragment {

	public static Context context;
	/**
	 * Static, so creating another instance overwrites pm, strAppId and strAppVer for every
	 * instance; onCreateView fills them from the host activity.
	 */
	public static PackageManager pm;
	public static String strAppId;
	public static String strAppVer;
	MediaPlayer player;

	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	String webUrl;
	
	Button btnHome;
	Button btnNl;
	Button btnAl;
	
	// 정보 갱신 Thread 사용시
	Handler handler;

	/**
	 * Holds only the task started in onCreateView; tasks started by the league buttons are not
	 * kept.
	 */
	private GetXmlAsync getXmlAsync;
	private InputMethodManager imm;
	ImageView searchImage;

	/**
	 * Replaced by each task's onPreExecute, so cancel calls always reach the latest task's dialog.
	 */
	ProgressDialog dialog;
	ProgressDialog dialog2;
	ProgressBar progressbar;

	private String HTMLStr;

	private Source source;

	/**
	 * Page fetched by HTMLParsing4; both buttons set the same address, so only league_gubun
	 * decides which table is shown.
	 */
	String url;
	String gubun;

	private int searchCnt;

	private String newAdd;

	public static String currDate;
	WebView mWeb;

	ArrayList<String> arraylist;
	String total_cnt;
	String open_date = "20150406";

	// 2: 아메리칸 리그, 그 외: 내셔널 리그
	int league_gubun = 2;

	/**
	 * 생성자
	 */
	public ListViewRankingTeamEN() {

	}

	public ListViewRankingTeamEN(String gubunReceive) {

		gubun = gubunReceive;

	}

	View v;
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the view; v is kept so
		// getGoogleBanner can find the banner later.
		v = inflater.inflate(R.layout.show_web_view_teamrank_en, container,
				false);
		player = MediaPlayer.create(getActivity(), R.raw.click);
		
		// Installs a main-thread policy that permits network access there; the fetch itself runs
		// on GetXmlAsync's background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);
		
		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName();

		try {

			// If the lookup fails, strAppVer keeps its earlier value, which is null before any
			// successful lookup.
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		url = "https://espn.go.com/mlb/standings";
		Log.d("check", "여기-0");
		// 쓰레드 실행
			getXmlAsync = new GetXmlAsync();
			// mWeb and its client are assigned further down in this method; the task reads mWeb
			// only after a 500 ms sleep and the page fetch.
			getXmlAsync.execute();
			

			adView = (AdView) v.findViewById(R.id.mainLayout);
			nativeContainer =  (LinearLayout) v.findViewById(R.id.adView);
			
			
			// 화면 비율에 따라 광고 형태(네이티브 / 배너)를 달리한다.
			 double disHW =  ListViewScoreEN.getDisplay();   
		     Log.e("check", "disHW: " + disHW);
		     
		     // A ratio above 1.8 hides the banner and builds a 320x100 native ad in code; 1.8 or
		     // less shows the banner from the layout.
		     if(disHW > 1.8) {
					// nativeContainer 추가
					adView.setVisibility(View.GONE);
					nativeContainer.setVisibility(View.VISIBLE);
				     
					AdRequest adRequest = new AdRequest.Builder().build();

					// 가로 320, 세로 100 으로 조절
					NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
				    admobNative.setAdSize(new AdSize(320, 100));
					admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
					// The ad view is added to the container before loadAd, so it has a place on
					// screen when the ad arrives.
					nativeContainer.addView(admobNative);
					admobNative.loadAd(adRequest);
		    	 
		     } else {
		    	 
				adView.setVisibility(View.VISIBLE);
				nativeContainer.setVisibility(View.GONE);
		    	 
				getGoogleBanner();		    	 
		     }

			Log.d("check", "여기-1");
			mWeb = (WebView) v.findViewById(R.id.web);
			// Overview mode plus a wide viewport lets the generated page's viewport meta tag set
			// the layout width to the device width.
			mWeb.getSettings().setLoadWithOverviewMode(true);
			mWeb.getSettings().setUseWideViewPort(true);
			// This anonymous subclass replaces MyWebClient's onPageFinished but keeps its
			// shouldOverrideUrlLoading for link clicks.
			mWeb.setWebViewClient(new MyWebClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.d("check", "여기체크-onPageFinished");
					// Closes the loading dialog once loadData has rendered; it also fires after
					// any later page load inside the WebView.
					dialog.cancel();
					Log.d("check", "url:" + url);
				}
			});

			Log.d("check", "여기-2");

			btnNl = (Button) v.findViewById(R.id.national);
			btnAl = (Button) v.findViewById(R.id.american);

			// Starts underlined because league_gubun starts at 2, the American table.
			btnAl.setText(Html.fromHtml("<u>American</u>"));
			
			// Swaps the underline and background to National, sets league_gubun to 1, and
			// refetches the page with a new task that shows its own dialog.
			btnNl
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							btnNl.setText(Html.fromHtml("<u>National</u>"));
							btnNl.setBackgroundColor(getResources().getColor(
									R.color.gray));

							btnAl.setText(Html.fromHtml("American"));
							btnAl.setBackgroundColor(getResources().getColor(
									R.color.dimgray));

							url = "https://espn.go.com/mlb/standings";

							league_gubun = 1;

							new GetXmlAsync().execute();
						}
					});

			
			// Mirror of the National button; league_gubun 2 selects the first table wrapper.
			btnAl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					btnAl.setText(Html.fromHtml("<u>American</u>"));
					btnAl.setBackgroundColor(getResources().getColor(
							R.color.gray));

					btnNl.setText(Html.fromHtml("National"));
					btnNl.setBackgroundColor(getResources().getColor(
							R.color.dimgray));

					url = "https://espn.go.com/mlb/standings";

					league_gubun = 2;

					new GetXmlAsync().execute();

				}
			});

			return v;

		}

	AdView adView;
	LinearLayout nativeContainer;

	private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Runs on the main thread through doUpdateGUI and only logs.
	 */
	private void updateGUI() {
		Log.d("check", "updateGUI");
	}

	/**
	 * This runs from doInBackground. handler is created in onPreExecute, on the main thread. A
	 * failed load throws on to doInBackground.
	 */
	private void threadProcessing() throws IOException {

		// An IOException here skips the handler post below and propagates to doInBackground.
		HTMLParsing4 (
				searchCnt,  newAdd );

		// handler was built in onPreExecute on the main thread, so doUpdateGUI runs there.
		handler.post(doUpdateGUI);

	}

	/**
	 * 검색카운트를 설정하는 함수
	 * 
	 */
	public int cntSet(int cnt) {

		// Increments cnt, saves it under search_cnt2 in the User preferences and returns it; for
		// example, 4 stores and returns 5. commit writes synchronously, and its boolean result is
		// not checked.
		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		cnt++;

		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		return cnt;
	}

	// 순위 페이지를 파싱하여 만든 결과를 웹뷰에 로드한다
	int page_cnt = 0;
	/**
	 * A field rather than a local, so the Runnable posted to mWeb reads the document built by the
	 * latest parse.
	 */
	String html_total = "";

	// 리스트뷰는 아니고, 파싱한 표를 html 로 출력을 한다.
	private void HTMLParsing4 (
			int sCnt, String newAdd) throws IOException {
		
		// A malformed URL, a failed fetch or a failed read is thrown on to the catch in
		// doInBackground, which ends the load as failed.
		URL nURL = null;

		try {
			nURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}

		HTMLStr = null;
		InputStream html;
		html = null;
		
		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		try {
			// The Source reads and parses the whole stream as UTF-8 before any table lookup.
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		// The viewport meta tag fixes the scale to device width, and the linked stylesheets come
		// from the source site's CDN so the copied markup keeps that site's styling.
		String html_head = "<html lang='ko'><head>";
		  
		html_head += "<meta charset='utf-8'>" +
				"<meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		
		html_head+="<link rel='stylesheet' href='https://a.espncdn.com/redesign/v.253g/css/page.css'>";
		html_head+="<link class='page-type-include' rel='stylesheet' href='https://a.espncdn.com/redesign/v.253g/css/standings.css'>";
		html_head+="<link rel='stylesheet' href='https://a.espncdn.com/redesign/fonts/base64-woff.css'>";
		
		
		html_head +="</head>";

		html_head += "<body bgcolor='565656'>";

		html_head += "<div width='95%'>";
		String html_body = "";

		 // The classes on this table match the page's own standings table, so rules in the linked
		 // stylesheets keyed on them apply.
		 html_body += "<table width='90%' cellspacing='0' cellpadding='0'  class='standings has-team-logos'>";
		
		String html_end = "</div></body></html>";

		// The first wrapper is read when league_gubun is 2 and the second otherwise; if the page
		// has fewer wrappers, get throws, doInBackground catches it and the load ends as failed.
		List<Element> tdiv = source
				.getAllElementsByClass("responsive-table-wrap");
		
		List<Element> ttr;
		List<Element> thead;
		if(league_gubun==2) {
			ttr = tdiv.get(0).getAllElements("tr");
			thead = tdiv.get(0).getAllElements("thead");
		} else {
			ttr = tdiv.get(1).getAllElements("tr");
			thead = tdiv.get(1).getAllElements("thead");
		}

		// getAllElements finds tr at any depth, including rows inside thead; those rows have th
		// but no td and pass the td check below with no cells.
		for (int i = 0; i < ttr.size(); i++) {
			// tr 시작
			html_body+="<tr>";

			List<Element> ttd = ttr.get(i).getAllElements("td");
			
			// 5행마다 해당 지구의 헤더(th)를 넣는다.
			if(i==0 || i==5 || i==10 || i ==15 || i == 20 || i ==25) {
				String thString; 
				
				// Rows 0, 5, 10, 15, 20 and 25 map to thead 0 through 5; for example, i = 10 reads
				// thead 2. A missing thead or fewer than five th cells throws, and the load ends
				// as failed.
				int thead_cnt = i / 5;
				
				Log.e("check","thead_cnt:" + thead_cnt );
				List<Element> tth = thead.get(thead_cnt).getAllElements("th");
				
				for(int j=0;j<5;j++) {
					
					if(j==0) {
						html_body+="<th style='text-align: left; width:25%;'>";
						thString = tth.get(j).getContent().toString();
						// Turning anchors into spans keeps header text but removes its links.
						thString = thString.replace("<a", "<span");
						thString = thString.replace("</a>", "</span>");
						html_body+=thString;
					} else {
						html_body+="<th data-sortable='true' style='width:20%;'>";
						thString = tth.get(j).getContent().toString();
						// <span> 태그로 변경
						thString = thString.replace("<a", "<span");
						thString = thString.replace("</a>", "</span>");
						
						html_body+=thString;
					}
					
					// tooltip 태그 삭제
					html_body = html_body.replaceAll("tooltip", "");
					html_body+="</th>";
				}
				
				html_body+="</tr>";
			}
			
			// td 가 없는 행도 있다.
			if (ttd.size() > 0) {
				String tdString;
				// td 시작
				for (int j = 0; j < 5; j++) {
					// The first cell is the team cell: it is left-aligned at 25% width, and its
					// anchors become spans.
					if(j==0) {
						html_body += "<td style='text-align:left; width:25%;' class='team'>";
						tdString = ttd.get(j).getContent().toString();
						
						tdString = tdString.replace("<a", "<span");
						tdString = tdString.replace("</a>", "</span>");
						
						int cnt_date = Integer.parseInt(V.getDate(0));
						int cnt_date2 = Integer.parseInt(Value.open_date);
							
						// "<span class=" --> "<span "
						tdString = tdString.replaceAll("<span class=", "<span ");
						
						html_body +=tdString;
						
					} else {
						// The remaining four cells are copied unchanged, so any links in them
						// still go through MyWebClient.
						html_body += "<td style='width:17%;' class>";
						tdString = ttd.get(j).getContent().toString();
						
						html_body +=tdString;
					}
					
					html_body += "</td>";
				}
			}

			// tr 끝
			html_body +="</tr>";
		}

		html_body += "</table>";

		html_total = html_head + html_body + html_end;
		
		Log.e("check","html_total:" + html_total);

		/**
		 * Android 버전에 따라 loadData 방식을 달리한다.
		 */
		int SDK_INT = Build.VERSION.SDK_INT;
		Log.d("check","SDK_INT:"+SDK_INT);
		// Above API 9, the charset is given inside the MIME type and the encoding argument is
		// null. Otherwise, the encoding goes in the third argument.
		// The WebView is called on the main thread only, so the load is posted to it.
		mWeb.post(new Runnable() {
			public void run() {
				if(SDK_INT > Build.VERSION_CODES.GINGERBREAD){
					mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
				}else{
					mWeb.loadData(html_total, "text/html", "UTF-8");
				}
			}
		});
		
		Log.d("check","HTMLParsing4-끝");
	}


	/**
	 * Posted by threadProcessing after a successful parse.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	/**
	 * 오늘날짜를 가져오는 함수
	 * 0이면 오늘날짜
	 * 마이너스면 전날부터 계산
	 * 플러스면 차후날짜기준으로 계산 
	 */
	public String getDate(int iDay) {
		// Shifts the current date by iDay days. Calendar.MONTH is zero-based, hence the +1.
		// Single-digit months and days are zero-padded, so month 4 and day 6 append 04 and 06. As
		// side effects it sets calendar, dayWeek and selectDate.
		Calendar temp = Calendar.getInstance(); // 현재날짜

		StringBuffer sbDate = new StringBuffer();
		temp.add(Calendar.DATE, iDay);

		int nYear = temp.get(Calendar.YEAR);
		int nMonth2 = temp.get(Calendar.MONTH) + 1;
		int nMonth = temp.get(Calendar.MONTH);
		int nDay = temp.get(Calendar.DAY_OF_MONTH);
		calendar = Calendar.getInstance();

		dayWeek = getWeek(temp);

		selectDate = String.format("%d월 %d일", nMonth + 1, nDay);

		sbDate.append(nYear);
		if (nMonth2 < 10) {
			sbDate.append("0");
		}
		sbDate.append(nMonth2);
		if (nDay < 10) {
			sbDate.append("0");
		}
		sbDate.append(nDay);
		return sbDate.toString();

	}

	Calendar calendar;
	String dayWeek;

	String selectDate;

	public static String getWeek(Calendar calendar) {
		String weekName = null;
		// Maps DAY_OF_WEEK to a one-character Korean weekday name, starting with Sunday.
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		switch (week) {
		case Calendar.SUNDAY:
			weekName = "일";
			break;
		case Calendar.MONDAY:
			weekName = "월";
			break;
		case Calendar.TUESDAY:
			weekName = "화";
			break;
		case Calendar.WEDNESDAY:
			weekName = "수";
			break;
		case Calendar.THURSDAY:
			weekName = "목";
			break;
		case Calendar.FRIDAY:
			weekName = "금";
			break;
		case Calendar.SATURDAY:
			weekName = "토";
		}
		return weekName;
	}

	 
	public void onBackPressed() {  
		Log.d("check","초기화면 백키..1");
		  // Confirm finishes the host activity; Cancel only closes the dialog.
		  new AlertDialog.Builder(getActivity())
		  .setTitle("종료하시겠습니까?")
		  .setPositiveButton("확인", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
			   
			   getActivity().finish();
		    
		   }
		  })
		  .setNegativeButton("취소", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
		   }
		  })
		  .show();
	}  

	
	/**
	 * Each instance runs once; the buttons create a new one for every refresh.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
		// Set when fetching or parsing failed; onPostExecute then closes the dialog and says so.
		boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			// onPreExecute runs on the main thread, so a Handler built here posts back to it; each
			// new task replaces the shared handler and dialog.
			handler = new Handler();
			// The three-argument show makes the dialog non-cancelable, so it stays until
			// onPageFinished or onPostExecute cancels it.
			dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Waits 500 ms before parsing. Any exception from fetching or parsing marks the
				// load as failed.
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");

				threadProcessing();
			} catch (Exception e) {

				e.printStackTrace();
				failed = true;

			}
			return null;
		}

		protected void onProgressUpdate(Void... values) {

		}

		/**
		 * On success the dialog is left open here, because onPageFinished closes it after
		 * rendering.
		 */
		protected void onPostExecute(Void result) {

			Log.d("check", "onPostExecute-1");

			// No page was loaded, so onPageFinished will not close the dialog.
			if (failed) {
				dialog.cancel();
				Toast.makeText(getActivity(), " No Data", Toast.LENGTH_LONG).show();
			}
			Log.d("check", "onPostExecute-4");
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	class MyWebClient extends WebViewClient {

		// http 가 아닌 링크는 외부 앱으로 넘긴다.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("check","여기는동영상..1");

			// Only plain http links load in the WebView; https and every other scheme go to the
			// else branch.
			if (url.startsWith("http://")) {  
				
				// false: 웹뷰 안에서 그대로 로드
				return false;
				
			} else {
				
				// First tries an ACTION_VIEW intent. EXTRA_APPLICATION_ID asks a browser to reuse
				// one window for this app.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());

				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());

				try {
					// If any activity handles the intent, the WebView does not load the URL.
					startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					
				}

				// Reached only when no activity took the ACTION_VIEW intent; SENDTO is not
				// guarded, so no handler for it throws.
				if (url.startsWith("sms:")) {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url)); // 문자메시지
																				// 발송
					startActivity(intent);

					return true;
				} else if (url.startsWith("tel:")) {
					// ACTION_DIAL opens the dialer with the number; the user places the call.
					// It is not wrapped in a try block, so a failure throws.
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); // 전화
																				// 걸기
					startActivity(intent);
					return true;

				} else if (url.startsWith("mailto:")) {
					// Mail links also use SENDTO, which shows only apps that can send to the
					// address.
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url)); // 메일
																				// 보내기
					startActivity(intent);
					return true;
				}

				// For other schemes, this retries the same ACTION_VIEW intent; if it fails again,
				// returning false lets the WebView try the URL itself.
				try {
					startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
				}

				return false;
			}
		}
		/**
		 * Only logs; the anonymous subclass in onCreateView overrides it for the page shown there.
		 */
		@Override    
		public void onPageFinished(WebView view, String url) {    

			Log.d("check","여기는동영상..3");
			super.onPageFinished(view, url);

		}   
	}

	// 광고보여주는 함수
		private void getGoogleBanner() {

			// Finds the same banner view as the adView field and asks for ads, with the emulator
			// registered as a test device.
			AdView adView = (AdView) v.findViewById(R.id.mainLayout);
			AdRequest adRequest = new AdRequest.Builder()
					// Add a test device to show Test Ads
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("TEST_DEVICE_ID").build();
			adView.loadAd(adRequest);

		}

	/**
	 * 소프트 키보드 담당함수
	 * 열어야 할때, 닫아야 할때를 판단한다.
	 */
	public void softKeyBoardControl(EditText et, Boolean show) {

		// true shows the keyboard for et with SHOW_IMPLICIT; false hides it using et's window
		// token and no flags.
		if (show) {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}

	}

	
}
