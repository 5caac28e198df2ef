/*
 * Shows a league team-ranking table in a WebView. When the view is created, and each time one of
 * the two league buttons is tapped, url is set to one league's query and the parsing Runnable is
 * queued on a background executor. That worker downloads the page, keeps the inner content of the
 * first four elements with class box_g, rewrites some labels, highlights several team names, and
 * wraps the result in a fixed HTML head. It then posts a loadData call to the WebView's own
 * thread. The fields url and html_total carry state between the UI thread and the worker, and the
 * display ratio decides which ad slot is filled.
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
 * Fragment hosting the ranking WebView, the two league buttons and one ad slot.
 */
public class ListViewRankingTeam extends SherlockFragment {

	public static Context context;
	/**
	 * These statics are set in onCreateView, so every instance shares them and the most recently
	 * created fragment's values win.
	 */
	public static PackageManager pm;

	ImageView searchImage;
	Button btnHome, btnNl, btnAl;

	public static String strAppId, strAppVer;
	/**
	 * Address fetched by HTMLParsing4; onCreateView and both league buttons write it on the UI
	 * thread before queuing a parse.
	 */
	String url;

	String total_cnt;

	int page_cnt = 0;
	/**
	 * Kept in a field so the Runnable posted to the WebView can read the finished page after
	 * HTMLParsing4 returns.
	 */
	String html_total = "";

	/**
	 * dialog is shown in onPageStarted and cancelled in onPageFinished, so each load gets a new
	 * progress dialog.
	 */
	ProgressDialog dialog, dialog2;

	private int searchCnt;
	private InputMethodManager imm;

	View v;

	WebView mWeb;
	static String strTitle = "";

	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;

	public static String currDate;

	String open_date = "20150406";
	Calendar calendar;

	MediaPlayer player;
	String dayWeek, selectDate;
	ProgressBar progressbar;

	ArrayList<String> arraylist;
	Handler handler;

	/**
	 * Fragments need a public no-argument constructor for the framework to recreate them; on that
	 * path gubun stays null.
	 */
	public ListViewRankingTeam(){
		
	}
	public ListViewRankingTeam(String gubunReceive){
		gubun=gubunReceive;
	}
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		v = inflater.inflate(R.layout.show_web_view_teamrank, container, false);

		player = MediaPlayer.create(getActivity(), R.raw.click);
		// Relaxes the thread policy of the calling thread only, so network access made there is
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		
		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName();

		// If the package lookup fails, strAppVer keeps whatever value it already held.
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		url ="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=n";
		Log.d("check", "여기-0");
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout)v.findViewById(R.id.adView);
	
		double disHW=ListViewScore3.getDisplay();
		Log.e("check", "disHW: "+disHW);
		
		// The ratio comes from ListViewScore3. Above 1.8, for example 2.0, a 320x100 native ad is
		// added and the banner is hidden. At 1.8 or below the banner is loaded instead.
		if(disHW>1.8){
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			NativeExpressAdView admobNative=new NativeExpressAdView(getActivity());
			admobNative.setAdSize(new AdSize(320, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
			nativeContainer.addView(admobNative);
	
			admobNative.loadAd(adRequest);
		}else{
			adView.setVisibility(View.VISIBLE);
			nativeContainer.setVisibility(View.GONE);
			getGoogleBanner();
		}
		Log.d("check", "여기-1");

		mWeb = (WebView) v.findViewById(R.id.web);

		mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);
		// Starts the first fetch using the url assigned above; the page reaches the WebView later
		// through mWeb.post.
		AsyncTask.execute(parsing);
		mWeb.setWebViewClient(new MyWebClient() {
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog = ProgressDialog.show( getActivity(), "",
						" Loading..\n Please Wait");
			}



			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("check", "여기체크-onPageFinished");
				dialog.cancel();
				Log.d("check", "url:" +url);
			}
		});
		Log.d("check", "여기-2");
		btnNl = (Button) v.findViewById(R.id.national);
		btnAl = (Button) v.findViewById(R.id.american);
		
		// The first button starts underlined because the initial url uses league=n.
		btnNl.setText(Html.fromHtml("<u>내셔널리그</u>"));
		
		btnNl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each button underlines itself and gives itself the gray background, clears the
				// underline and sets dimgray on the other, switches url to its league, plays the
				// click sound and queues a new parse.
				btnNl.setText(Html.fromHtml("<u>내셔널리그</u>"));
				btnNl.setBackgroundColor(getResources().getColor(R.color.gray));
				btnAl.setText(Html.fromHtml("아메리칸리그"));
				btnAl.setBackgroundColor(getResources().getColor(R.color.dimgray));
				
				url ="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=n";
				player.start();
				AsyncTask.execute(parsing);
			}
		});

		btnAl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				btnAl.setText(Html.fromHtml("<u>아메리칸리그</u>"));
				btnAl.setBackgroundColor(getResources().getColor(R.color.gray));
				btnNl.setText(Html.fromHtml("내셔널리그"));
				btnNl.setBackgroundColor(getResources().getColor(R.color.dimgray));
				
				url ="http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=a";
				player.start();
				AsyncTask.execute(parsing);
			}
		});
		
		
		return v;
	}
	
	/**
	 * Stores cnt + 1 under "search_cnt2" in the private "User" preferences and returns it; for
	 * example, 4 is saved and returned as 5. commit writes synchronously before returning.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int searchCnt2 = cnt + 1;
		prefEditor.putInt("search_cnt2", searchCnt2);
		prefEditor.commit();

		return searchCnt2;
	}


	private String newAdd, HTMLStr;

	private Source source;

	// 순위 페이지는 작업 스레드에서 읽는다
	private Runnable parsing = new Runnable() {
		public void run() {
			HTMLParsing4( searchCnt, newAdd );
		}
	};

	/**
	 * Runs on the background thread. If the URL is malformed, the stream can't be opened or the
	 * reader can't be built, the method returns early and the WebView keeps its previous content.
	 */
	private void HTMLParsing4( int sCnt, String newAdd ){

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
			// Decodes the response as UTF-8 whatever charset the server declares.
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// The head fixes the viewport scale, links an external stylesheet and sets the body
		// background; it wraps whatever body text is collected below.
		String html_head = "<html lang='ko'><head>";
		
		html_head = html_head + "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head = html_head + "<link rel='stylesheet' href='http://s1.daumcdn.net/svc/original/U03/cssjs/media/scp/planus/20150109135848/sportsdb.m.min.css' />";
		html_head = html_head + "</head><body bgcolor='565656'>";
		String html_body = "";
		String html_end = "</body></html>";
		
		
		source.getAllElements("div");
		
		int rank_chk=0;
		
		// The list is in document order. If it holds fewer than four boxes, all of them are used;
		// if it is empty, the body is empty and only the head and end are loaded.
		List<Element> tbox = source.getAllElementsByClass("box_g");

		// only the first four ranking boxes are shown
		for(int i = 0 ; i < tbox.size(); i++){
			// getContent gives the box's inner markup without its own opening and closing tags.
			html_body = html_body + tbox.get(i).getContent().toString();
			rank_chk++;
			if(rank_chk==4) break;
		}
		
		// replaceAll treats its first argument as a regular expression; among these patterns only
		// the dot in one team name is special and matches any character. The steps remove a header
		// phrase, relabel two column headings, shrink 20x20 images to zero size, and then wrap the
		// listed team names in red font tags.
		html_body=html_body.replaceAll("종합 순위", "");
		html_body=html_body.replaceAll("팀", "팀이름");
		html_body=html_body.replaceAll("승차", "게임차");
		html_body=html_body.replaceAll("width=\"20\" height=\"20\"", "width='0' height='0'");
		html_body=html_body.replaceAll("LA다저스", "<font color=red>LA다저스</font>");
		html_body=html_body.replaceAll("피츠버그", "<font color=red>피츠버그</font>");
		html_body=html_body.replaceAll("텍사스", "<font color=red>텍사스</font>");
		html_body=html_body.replaceAll("St.루이스", "<font color=red>St.루이스</font>");
		html_body=html_body.replaceAll("볼티모어", "<font color=red>볼티모어</font>");
		html_body=html_body.replaceAll("샌프란시스코", "<font color=red>샌프란시스코</font>");
		html_body=html_body.replaceAll("LA에인절스", "<font color=red>LA에인절스</font>");
		html_body=html_body.replaceAll("미네소타", "<font color=red>미네소타</font>");
		html_total = html_head + html_body + html_end;

		int SDK_INT = android.os.Build.VERSION.SDK_INT;
		Log.d("check", "SDK_INT:" +SDK_INT );
		mWeb.post(new Runnable() { // 웹뷰는 UI 스레드에서
			public void run() {
				// On API levels above GINGERBREAD the charset goes in the MIME type with a null
				// encoding; older levels get the encoding as a separate argument.
				if( SDK_INT > Build.VERSION_CODES.GINGERBREAD ){
					mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
				}else{
					mWeb.loadData(html_total, "text/html", "UTF-8");
				}
			}
		});

		Log.d("check", "HTMLParsing4-끝");

	}

	
	/**
	 * Moves today's date by iDay days, positive or negative, and fills dayWeek and selectDate as
	 * side effects. It returns year, month and day as digits with month and day zero-padded to two
	 * places; for example, month index 2 becomes 3 and is appended as "03", and day 7 as "07".
	 */
	public String getDate(int iDay){
		Calendar temp = Calendar.getInstance();

		StringBuffer sbDate = new StringBuffer();

		temp.add(Calendar.DATE, iDay);

		int nYear = temp.get(Calendar.YEAR);
		int nMonth2 = (temp.get(Calendar.MONTH)+1); //월은 +1
		int nMonth = (temp.get(Calendar.MONTH));
		int nDay = temp.get(Calendar.DAY_OF_MONTH);
		calendar = Calendar.getInstance();

		dayWeek=getWeek(temp);
		
		// Uses nMonth + 1 for the same month number that nMonth2 holds.
		selectDate = String.format("%d월 %d일", nMonth+1,nDay );
		
		sbDate.append(nYear);
		if(nMonth2 < 10)
			sbDate.append("0");
		sbDate.append(nMonth2); //월은 +1
		if(nDay < 10)
			sbDate.append("0");
		sbDate.append(nDay);

		return sbDate.toString();

	}

	/**
	 * Maps DAY_OF_WEEK to a one-character weekday label. Calendar only returns SUNDAY through
	 * SATURDAY here, so the default branch is not reached with a valid Calendar.
	 */
	public static String getWeek( Calendar cal ){
		String week = null;
		int nWeek = cal.get(Calendar.DAY_OF_WEEK);

		switch(nWeek){
		case Calendar.SUNDAY:
			week = "일";
			break;
		case Calendar.MONDAY:
			week = "월";
			break;
		case Calendar.TUESDAY:
			week = "화";
			break;
		case Calendar.WEDNESDAY:
			week = "수";
			break;
		case Calendar.THURSDAY:
			week = "목";
			break;
		case Calendar.FRIDAY:
			week = "금";
			break;
		case Calendar.SATURDAY:
			week = "토";
			break;

		default:
			week = null;
		}
		return week;
	}

	/**
	 * Fragment has no such callback, so this runs only when something calls it explicitly. The
	 * positive button finishes the host activity; the negative button only closes the dialog.
	 */
	public void onBackPressed() { // 초기화면에서 백버튼
		Log.d("check", "초기화면 백키..1");
		new AlertDialog.Builder(getActivity())
				.setTitle("종료하시겠습니까?")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();
	}

	class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("check", "여기는동영상..1");
			boolean isAvailable = false;
			if (url.startsWith("http://")) {
				// WebView 에서 처리
				isAvailable = false;
			} else {
				// 외부 앱에서 실행
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID,
						getActivity().getPackageName());
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID,
						getActivity().getPackageName());
				try {
					startActivity(intent);
					isAvailable = true;
				} catch (ActivityNotFoundException ex) {
				}
				// 위에서 열지 못한 경우에만
				if (!isAvailable) {
					if (url.startsWith("sms:")) {
						Intent i = new Intent(Intent.ACTION_SENDTO,Uri.parse(url));
						startActivity(i);
						isAvailable = true;
					} else if (url.startsWith("tel:")) {
						Intent i = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
						startActivity(i);
						isAvailable = true;
					} else if (url.startsWith("mailto:")) {
						Intent i = new Intent(Intent.ACTION_SENDTO,Uri.parse(url));
						startActivity(i);
						isAvailable = true;
					} else {
						try {
							startActivity(intent);
							isAvailable = true;
						} catch (ActivityNotFoundException ex) {
						}
					}
				}
			}
			return isAvailable;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("check", "여기는동영상..3");
			super.onPageFinished(view, url);

		}

	}

	/**
	 * Assigned in onCreateView; getGoogleBanner looks up the same view again into a local
	 * variable.
	 */
	AdView adView;
	
	private static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
	LinearLayout nativeContainer;
	
	// google banner 생성
	private void getGoogleBanner() {
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);

		// 리퀘스트 생성
				AdRequest adRequest = new AdRequest.Builder()
				// 모든 모의 장치의 광고를 받을 요청을 구성
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				// 특정 시험 장치의 광고를 받아 요청을 구성
				 .addTestDevice("TEST_DEVICE_ID") 
					// 요청을 빌드
					.build();

		// AdView 로드
		adView.loadAd(adRequest);
	}
	
	
	/**
	 * show selects between the implicit show request and hiding by the field's window token;
	 * passing a null Boolean throws when it is unboxed.
	 */
	public void softKeyBoardControl(EditText et, Boolean show){
		if(show){
			((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et,InputMethodManager.SHOW_IMPLICIT);
		}else{
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}
	

	String webUrl;
	String gubun;
	
}
