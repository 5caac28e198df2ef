/*
 * Shows one day's baseball schedule in a WebView, with buttons that step to the previous or next
 * day. The date is turned into a year/month/day schedule path, and GetXmlAsync downloads that page
 * on a worker thread through threadProcessing and HTMLParsing4. The page is parsed with Jericho
 * and rebuilt as a small HTML document of heading-plus-table sections, which is handed back to the
 * UI thread for loadData. getDate is the shared source of date state: it sets currDate,
 * selectDate, dayWeek and monthKo, and the button handlers read those values right after calling
 * it. A banner or native ad is chosen from the display ratio.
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

/**
 * Can be built with no argument or with a gubun value, which is only stored in a field.
 */
public class ListViewScheduleEN extends SherlockFragment {
	/**
	 * Root view inflated in onCreateView; getGoogleBanner also looks up its ad view through it, so
	 * that method needs onCreateView to have run first.
	 */
	View v;

	/* public static 변수 */
	public static String currDate; // 현재날자
	/**
	 * Set by getDate as the short month name, a space and the day number without padding, for
	 * example "Mar 7". The button handlers put it into the date label.
	 */
	public static String selectDate; // 달력에서 넘어온 날자
	public static Context context;
	public static PackageManager pm;
	public static String strAppId;
	public static String strAppVer;

	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;

	WebView mWeb;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	private InputMethodManager imm;
	String gubun;
	String url;
	String webUrl;
	String total_cnt;
	private String HTMLStr;
	private String newAdd;
	private int searchCnt;
	private Source source;
	AdView adView;

	MediaPlayer player;
	ProgressBar progressbar;
	/**
	 * Day offset from the current device date. It is reduced by Prev and raised by Next, and
	 * getDate adds it to a fresh Calendar on each click, so the offset always counts from the time
	 * of that click.
	 */
	int plusMinus = 0;
	int page_cnt = 0;
	String html_total = "";
	int player_gubun = 1;

	Handler handler;
	private GetXmlAsync getXmlAsync;

	Button btnHome;
	Button btnPrev;
	Button btnNext;

	ImageView searchImage;
	ArrayList<String> arraylist;

	/* 달력에서 월,일 가져오기 */
	Calendar calendar;
	String dayWeek;
	String monthKo;
	TextView dateText;

	private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	LinearLayout nativeContainer;

	public ListViewScheduleEN() {
	}

	public ListViewScheduleEN(String gubunReceive) {
		gubun = gubunReceive;
	}

	/**
	 * Builds the screen, loads today's schedule, picks an ad type and wires the Prev/Next buttons.
	 * currDate must be set before url is built, because url is sliced out of its yyyyMMdd
	 * characters.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_web_view_schedule_en, container, false);

		player = MediaPlayer.create(getActivity(), R.raw.click);
		// Lets network calls made on the UI thread pass the thread policy; the schedule download
		// itself runs on GetXmlAsync's worker thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName(); // package name return
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		/* 현재날짜 추출해서 가져오기 */
		dateText = (TextView) v.findViewById(R.id.scoreDate);
		calendar = Calendar.getInstance();
		dayWeek = getWeek(calendar);

		// Month is zero-based in Calendar, so 1 is added before getMonth looks it up by number.
		Object[] objDate = { calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) };
		monthKo = getMonth(calendar.get(Calendar.MONTH) + 1);
		String strDate = String.format("%d", objDate[1]);
		dateText.setText(dayWeek + ", " + monthKo + " " + strDate);
		// getDate(0) returns today as yyyyMMdd. It also sets selectDate, dayWeek and monthKo as a
		// side effect.
		currDate = getDate(0);

		url = "http://m.mlb.com/schedule/" + currDate.substring(0, 4) + "/" + currDate.substring(4, 6) + "/"
				+ currDate.substring(6, 8) + "/";

		// The task's onPreExecute opens the loading dialog. Either onPostExecute or the WebView's
		// onPageFinished cancels it.
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();

		Log.d("check", "여기-0");

		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// 구글배너 붙이기
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);

		// A height-to-width style ratio above 1.8 gets a 320x100 native express ad in
		// nativeContainer; any other ratio gets the banner in adView. The unused container is set
		// to GONE either way.
		double disHW = ListViewScoreEN.getDisplay();
		Log.e("check", "disHW: " + disHW);
		if (disHW > 1.8) {
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);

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

		Log.d("check", "여기-1");
		/* 웹뷰 */
		mWeb = (WebView) v.findViewById(R.id.web);
		// 줌 컨트롤
		mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);

		// This anonymous subclass overrides onPageFinished without calling super, so MyWebClient's
		// own onPageFinished log does not run. Its URL handling is still inherited.
		mWeb.setWebViewClient(new MyWebClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("check", "여기체크-onPageFinished");
				// Cancels the dialog created by the most recent GetXmlAsync.onPreExecute, since
				// the field is replaced on each run.
				dialog.cancel();

				Log.d("check", "url:" + url);

			}
		});

		Log.d("check", "여기-2");
		/* 하단 이동 버튼 */
		btnPrev = (Button) v.findViewById(R.id.btn_before);
		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				player.start();

				// Steps one day back. getDate then returns, for example, the padded string for the
				// previous calendar day, rolling over month and year ends through Calendar.add.
				plusMinus--;

				currDate = getDate(plusMinus);
				Log.d("check", "currDate:" + currDate);
				url = "http://m.mlb.com/schedule/";

				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);

				// http://m.mlb.com/schedule/2014/04/09/
				url += tYear + "/" + tMonth + "/" + tDay + "/";
				Log.d("check", "url=" + url);

				// dayWeek and selectDate were both just updated by getDate(plusMinus), so the
				// label matches the new date.
				dateText.setText(dayWeek + ", " + selectDate);

				// An AsyncTask can run only once, so a new instance is created for each click.
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();

			}
		});

		btnNext = (Button) v.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				player.start();

				// Steps one day forward, mirroring the Prev handler.
				plusMinus++;

				currDate = getDate(plusMinus);

				Log.d("check", "currDate:" + currDate);

				url = "http://m.mlb.com/schedule/";

				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);

				// http://m.mlb.com/schedule/2014/04/09/
				url += tYear + "/" + tMonth + "/" + tDay + "/";

				dateText.setText(dayWeek + ", " + selectDate);

				Log.d("check", "url=" + url);

				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();

			}
		});

		return v;

	}

	/**
	 * 날짜 구하기(이전 & 다음) - 실제 쓸때 getDate(-1) , getDate(+1) 문자열을 반환함.
	 * **/
	public String getDate(int iDay) {
		// Starts from the current instant on every call, so iDay is an offset from the present
		// time and not from the last date shown.
		Calendar temp = Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();
		temp.add(Calendar.DATE, iDay);

		int nYear = temp.get(Calendar.YEAR);
		int nMonth = temp.get(Calendar.MONTH) + 1;
		int nMonth2 = temp.get(Calendar.MONTH);
		int nDay = temp.get(Calendar.DAY_OF_MONTH);

		// Resets calendar to now, while dayWeek is taken from the shifted temp.
		calendar = Calendar.getInstance();
		dayWeek = getWeek(temp);

		Object[] objDate = { nMonth2 + 1, nDay };
		monthKo = getMonth(nMonth2 + 1);

		String strDate = String.format("%d", objDate[1]);

		// Same text format as the initial label; for example month 3 and day 7 give "Mar 7".
		selectDate = monthKo + " " + strDate;

		sbDate.append(nYear);

		// Pads the month and day to two digits, so month 3 and day 7 give year + "0307". Callers
		// rely on this fixed 8-character layout for their substring(0,4), (4,6) and (6,8) calls.
		if (nMonth < 10) {
			sbDate.append("0");
		}
		sbDate.append(nMonth);

		if (nDay < 10) {
			sbDate.append("0");
		}

		sbDate.append(nDay);

		return sbDate.toString();
	}

	/* 날짜로 요일구하기 */
	public static String getWeek(Calendar cal) {
		String weekName = null;
		// DAY_OF_WEEK is always in SUNDAY..SATURDAY, so one of the seven cases always matches and
		// the result is never null.
		int week = cal.get(Calendar.DAY_OF_WEEK);

		switch (week) {
		case Calendar.SUNDAY:
			weekName = "Sun";
			break;

		case Calendar.MONDAY:
			weekName = "Mon";
			break;

		case Calendar.TUESDAY:
			weekName = "Tue";
			break;

		case Calendar.WEDNESDAY:
			weekName = "Wed";
			break;

		case Calendar.THURSDAY:
			weekName = "Thu";
			break;

		case Calendar.FRIDAY:
			weekName = "Fri";
			break;

		case Calendar.SATURDAY:
			weekName = "Sat";
			break;
		}

		return weekName;
	}

	/* 날짜로 월 구하기 */
	public static String getMonth(int month) {
		// Takes a 1-based month; any value outside 1 to 12 returns null.
		String monthName = null;

		switch (month) {
		case 1:
			monthName = "Jan";
			break;

		case 2:
			monthName = "Feb";
			break;

		case 3:
			monthName = "Mar";
			break;

		case 4:
			monthName = "Apr";
			break;

		case 5:
			monthName = "May";
			break;

		case 6:
			monthName = "Jun";
			break;

		case 7:
			monthName = "Jul";
			break;

		case 8:
			monthName = "Aug";
			break;

		case 9:
			monthName = "Sep";
			break;

		case 10:
			monthName = "Oct";
			break;

		case 11:
			monthName = "Nov";
			break;

		case 12:
			monthName = "Dec";
			break;
		}

		return monthName;
	}

	/**
	 * Only logs and calls updateGUI, which itself only logs.
	 */
	private Runnable doUpdateGUI = new Runnable() {

		@Override
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}

	};

	private void updateGUI() {
		Log.d("check", "updateGUI");
	}

	/**
	 * Runs on GetXmlAsync's worker thread and uses the url field as it stands when the task
	 * starts.
	 */
	private void threadProcessing() {
		HTMLParsing4(searchCnt, newAdd);
	}

	/**
	 * Stores cnt + 1 under "search_cnt2" in the private "User" preferences and returns it; for
	 * example cntSet(4) stores and returns 5.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor;
		prefEditor = settings.edit();
		int searchCnt2 = cnt + 1;

		// 공유환경에 값을 저장
		prefEditor.putInt("search_cnt2", searchCnt2);
		// commit writes synchronously, so the value is saved before the method returns.
		prefEditor.commit();

		return searchCnt2;
	}

	/**
	 * Downloads the page at url and rebuilds each element of class "module" as a section with an
	 * h4 heading and a two-column Matchup/Time table. It then posts the result to the WebView. A
	 * malformed URL or a failed open or read returns early without touching the WebView. Missing
	 * elements throw from get(0) or get(1), and doInBackground catches and logs that. In both
	 * cases only onPostExecute closes the dialog.
	 */
	private void HTMLParsing4(int sCnt, String newAdd) {
		URL nURL = null;

		Log.d("check", "HTMLParsing4-url: " + url);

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
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Stylesheets are linked by absolute URLs because the document is loaded as data and has
		// no base URL.
		String html_head = "<html lang='ko'><head>";
		html_head += "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head += "<link rel='search' type='application/opensearchdescription+xml' href='http://a.espncdn.com/search/opensearch.xml' title='ESPN Search' />";
		html_head += "<link rel='stylesheet' type='text/css' href='http://ui.bamstatic.com/fedapp/headers/builds/0.0.0/styles/header.css' />";
		html_head += "<link rel='stylesheet' type='text/css' href='http://ui.bamstatic.com/fedapp/headers/builds/0.0.0/styles/club/mlb.css' />";
		html_head += "<link rel='stylesheet' type='text/css' href='http://ui.bamstatic.com/fedapp/footers/builds/footer/0.0.0/styles/footer.css' />";
		html_head += "<link rel='stylesheet' type='text/css' href='http://ui.bamstatic.com/fedapp/footers/builds/club-styles/mlb/0.0.0/styles/mlb.css' />";

		html_head += "<link rel='stylesheet' type='text/css' href='http://m.mlb.com/bundler?less=/style/reset.less&less=/style/global.less&less=/style/header/header.less&less=/style/mlb.less&less=/style/web.less&less=/style/debug.less&css=http://mlb.mlb.com/style/mlb.css&v=1.4' />";
		html_head += "<link rel='stylesheet' type='text/css' href='http://m.mlb.com/bundler?less=/sections/schedule/style/schedule.less&v=1.4' />";

		html_head += "</head><body id='schedule_index' class='lang-en mlb ' data-ad-id='mlb.mlb/schedule' >";

		String html_body = "";
		String html_end = "</body></html>";

		// Each matching module becomes one section. If none match, the body is empty and only the
		// head is shown.
		List<Element> tclass = source.getAllElementsByClass("module");

		for (int i = 0; i < tclass.size(); i++) {
			html_body += "<section>";
			List<Element> th4 = tclass.get(i).getAllElements("h4");
			html_body += "<h4 style='background: #565656; color: #ffffff;padding:5px;'>";
			// Each module must hold at least one h4. Its content gets a line break before each
			// span, so the span text appears on its own line.
			String h4String = th4.get(0).getContent().toString().replace("<span>", "<br><span>");
			html_body += h4String;

			html_body += "</h4>";

			html_body += "<table class='data schedule-list' width='100%'>";
			// The l-th thead is paired with the l-th tbody of the same module. The source's header
			// cells are replaced by fixed Matchup and Time headings.
			List<Element> thead = tclass.get(i).getAllElements("thead");
			for (int l = 0; l < thead.size(); l++) {
				html_body += "<thead>";

				html_body += "<tr>";
				html_body += "<th style='width:50%; text-align:center;'>Matchup</th>";
				html_body += "<th style='width:50%; text-align:center;'>Time</th>";

				html_body += "</tr>";

				html_body += "</thead>";

				html_body += "<tbody>";
				List<Element> tbody = tclass.get(i).getAllElements("tbody");

				List<Element> ttr = tbody.get(l).getAllElements("tr");

				for (int k = 0; k < ttr.size(); k++) {
					List<Element> ttd = ttr.get(k).getAllElements("td");

					html_body += "<tr>";

					// 첫번째
					html_body += "<td style='width:50%; text-align:center;'>";
					// Each row must have at least two td cells. In the first cell, every "@"
					// between teams becomes a blue "VS".
					html_body += ttd.get(0).getContent().toString().replace("@", "<font color='blue'>VS</font> ");
					html_body += "</td>";

					// 두번째
					html_body += "<td style='width:50%; text-align:center;'>";
					html_body += ttd.get(1).getContent().toString();
					html_body += "</td>";

					html_body += "</tr>";
				}

				html_body += "</tbody>";
			}

			html_body += "</table>";

			html_body += "</section>";

		}

		Log.d("check", "html_body:" + html_body);

		// loadData takes URL data: '%' and '#' (the colour styles) are escaped, or the page ends at '#'
		String html_total = (html_head + html_body + html_end).replace("%", "%25").replace("#", "%23");

		// Captured by the posted Runnable, as is the local html_total, so neither may be
		// reassigned after its declaration.
		int SDK_INT = Build.VERSION.SDK_INT;
		Log.d("check", "SDK_INT:" + SDK_INT);
		// WebView methods run on the UI thread; this method runs on GetXmlAsync's worker
		mWeb.post(new Runnable() {
			@Override
			public void run() {
				// Above GINGERBREAD the charset goes in the MIME type with a null encoding; on
				// older versions it is passed as the encoding argument.
				if (SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					Log.d("check", "웹로드-1");
					mWeb.loadData(html_total, "text/html; charset=UTF-8", null); // 깨질때
				} else {
					Log.d("check", "웹로드-2");

					mWeb.loadData(html_total, "text/html", "UTF-8"); // 구버전에서 한글 깨질때
				}

				Log.d("check", "HTMLParsing4-끝");
				// Runs after loadData in the same UI-thread task.
				mWeb.reload(); // webview 새로고침.
			}
		});
	}

	/* 초기화면 백키시 종료여부 확인 */
	public void onBackPressed() {
		// Asks for confirmation before finishing the host activity; the negative button does
		// nothing beyond closing the dialog.
		Log.d("check", "초기화면 백키..1");
		new AlertDialog.Builder(getActivity()).setTitle("종료하시겠습니까?").setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().finish();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();

	}

	/* 구글배너 붙이기-1 */
	private void getGoogleBanner() {
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		// Registers the emulator and a fixed device id as test devices for this banner request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	// 소프트 키보드
	public void softKeyBoardControl(EditText et, Boolean show) {
		// 키보드 올리기
		if (show) {
			// show=true asks the IME to show the keyboard for et; false hides it using et's window
			// token, so et must be attached to a window.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

			// 키보드 내리기
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	/**
	 * Keeps plain http pages inside the WebView and hands other URL schemes to other apps.
	 */
	class MyWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;
			Log.d("check", "여기는동영상..1");
			if (url.startsWith("http://")) {
				flag = false;
			} else {
				// 외부 실행 프로그램 호출
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				// The BROWSABLE category and the app id extra let the receiving browser reuse one
				// window for this app's links.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());

				try {
					startActivity(intent);
					flag = true;
				} catch (ActivityNotFoundException e) {
					// 장치내 설치된 어플리케이션으로 분기할 수 없는 경우 예외가 발생한다.
				}

				/***
				 * intent 검색 결과 처리 webview는 기본적으로 intent를 처리하지 않으므로 따로 intent scheme을
				 * 처리해 주는 부분 (위 실행이 열지 못했을 때만)
				 ***/
				if (!flag) {
					// Reached only if the first startActivity found no handler. sms and mailto use
					// SENDTO and tel uses DIAL; these three calls are not inside a try.
					if (url.startsWith("sms:")) {
						Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						startActivity(i);
						flag = true;
					} else if (url.startsWith("tel:")) {
						Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(i);
						flag = true;
					} else if (url.startsWith("mailto:")) {
						Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						startActivity(i);
						flag = true;
					} else {
						// For any other scheme the same view intent is tried again; if it fails,
						// flag stays false and the WebView tries the URL itself.
						try {
							startActivity(intent);
							flag = true;
						} catch (ActivityNotFoundException e) {
							// 장치내 설치된 어플리케이션으로 분기할 수 없는 경우 예외가 발생한다.
						}
					}
				}
			}
			return flag;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("check", "여기는동영상..3");

			super.onPageFinished(view, url);
		}

	}

	/**
	 * Shows a loading dialog on the UI thread, runs the download and parse off it, then closes the
	 * dialog. The execute parameters are ignored, and url is read from the fragment.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			// 객체 생성
			dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
		}

		@Override
		protected Void doInBackground(String... aurl) {
			try {
				// Delays the download by 500 ms; an interrupt lands in the same catch as parse
				// errors.
				Thread.sleep(500);

				Log.d("check", "doInBackground-1");

				// Exceptions from parsing are caught here and only logged, so onPostExecute still
				// runs and closes the dialog.
				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {

		}

		@Override
		protected void onPostExecute(Void unused) {
			Log.d("check", "onPostExecute-1");
			dialog.cancel(); // also when the download failed and no page loads

			// Created on the UI thread, so the Handler is bound to the main looper.
			handler = new Handler();
			Log.d("check", "onPostExecute-4");

		}

		// 백그라운드 중지 - 취소 버튼 누를시 처리
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

}
