/*
 * Shows one day's baseball games in a pull-to-refresh list, with buttons that step the shown day
 * back or forward. Each load runs on an AsyncTask. threadProcessing fetches a scoreboard XML for
 * the day before the shown date, and HTMLParsing4 then scrapes the schedule page at url into
 * parsedItems, matching each game to an XML entry to attach extra status text. onPostExecute runs
 * on the UI thread, copies parsedItems into aryItem (the list the adapter holds) and shows a
 * no-game message when data_cnt is zero. The shown day is kept as plusMinus, a day offset from
 * today that the buttons change before rebuilding url.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.jalsavio.android.item.AddressItem;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

@SuppressLint("NewApi")
public class ListViewScore3 extends SherlockFragment {
    private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Static, so every instance of this fragment shares it; HTMLParsing4 clears and refills it on
	 * each parse, and its size becomes add_cnt.
	 */
	static ArrayList<ListViewItemScore> aryGeneral = new ArrayList<ListViewItemScore>();
	/**
	 * The adapter la wraps this exact list object, so loads clear and refill it rather than
	 * assigning a new list, which the adapter would never see.
	 */
	ArrayList<ListItemScore3> aryItem = new ArrayList<ListItemScore3>();
	// The rows of the latest parse; onPostExecute hands them to aryItem on the UI thread.
	ArrayList<ListItemScore3> parsedItems = new ArrayList<ListItemScore3>();
	private List<AddressItem> addressItems;
	private ListView addressListView;
	ProgressBar progressbar;
	ListView lv;
	ListAdapterScore3 la;
	Handler handler;
	static String strTitle = "";
	private String sendResult = "";
	private String newAdd;
	private int searchCnt;

	private InputMethodManager imm;
	private String HTMLStr;
	private GetXmlAsync getXmlAsync;
	public static MediaPlayer player;
	private int[] to = { android.R.id.text1, };
	AdView adView;
	NativeExpressAdView mAdView;
	LinearLayout nativeContainer;
	static EditText et;
	public TabMenu2 mActivity;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	int add_cnt;
	private boolean isToggle = false;
	/**
	 * Static drawable ids; intLinstIcon and intListButton are passed into every ListItemScore3 row
	 * that HTMLParsing4 builds.
	 */
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	static int searchItem = 0;
	static String sch_sel = "2";
	/**
	 * Day offset from today, where 0 is today and -1 is yesterday; static, so it is shared by all
	 * instances and outlives a recreated view.
	 */
	public static int plusMinus = 0;
	/**
	 * Set in onCreate and read by the static getDisplay, which returns 0 while it is still null.
	 */
	public static Context context;
	public static String currDate;
	public static String selectDate;
	String gubun;
	TextView noGameText; Button noGameBtn; Button premierBtn;
	LinearLayout scoreBoardLinear;

	public ListViewScore3() { // 생성자 하나는 있어야된다.

	}
	/**
	 * gubun is set only here and not in the arguments bundle, so an instance rebuilt through the
	 * no-arg constructor has it null.
	 */
	public ListViewScore3(String gubunReceive) {
		gubun = gubunReceive;
	}
	String total_cnt;
	/**
	 * Stores the title in the arguments bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static ListViewScore3 newInstance(String title) {
		ListViewScore3 f = new ListViewScore3();
		Bundle args = new Bundle();
		args.putString("title", title);
		f.setArguments(args);
		return f;
	}
	String url;
	TextView dateText; Button btnNext; Button btnPrev; Button btnHome;
	Calendar calendar; String dayWeek; String webUrl;
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_score, container, false);
		// Widens the calling thread's policy to allow network access, which replaces whatever
		// thread policy was set before.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);
		player = MediaPlayer.create(getActivity(), R.raw.arrow);


		scoreBoardLinear = (LinearLayout)v.findViewById(R.id.scoreBoardLinear);
		url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
		Log.d("check","여기-0");
		noGameText = (TextView) v.findViewById(R.id.noGame);
		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		premierBtn = (Button) v.findViewById(R.id.premier_btn);
		dateText = (TextView) v.findViewById(R.id.scoreDate);
		calendar = Calendar.getInstance();
		dayWeek = getWeek(calendar);
		// Builds the Korean "M월 D일" label from today; MONTH is zero-based, hence the +1, and the
		// weekday comes from getWeek.
		String dateStr = String.format("%d월 %d일", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
		dateText.setText(dateStr + "(" + dayWeek + ")");

		// currDate is always in yyyyMMdd form, which the button handlers slice by fixed positions.
		currDate = getDate(0);
		btnPrev = (Button) v.findViewById(R.id.btn_before);
		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The offset moves first, then currDate, the query string and the label are all
				// rebuilt from it before a new load starts.
				plusMinus = plusMinus - 1;
				currDate = getDate(plusMinus);
				Log.d("check", "currDate:" + currDate);
				// 여기서 다시 파싱 생성
				url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
				// Slices yyyyMMdd by position; month and day are zero-padded by getDate, so
				// positions 4 to 6 and 6 to 8 are always two digits.
				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);
				url = url + "game_year=" + tYear + "&game_month=" + tMonth
						+ "&game_day=" + tDay + "&date=" + currDate;
				Log.d("check", "url=" + url);
				// getDate must run before this line, because it is what fills selectDate and
				// dayWeek for the newly chosen day.
				dateText.setText(selectDate + "(" + dayWeek + ")");
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
		});

		btnNext = (Button) v.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same steps as the previous-day button, with the offset raised by one instead.
				plusMinus = plusMinus + 1;
				currDate = getDate(plusMinus);
				Log.d("check", "currDate:" + currDate);
				// 여기서 다시 파싱 생성
				url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);
				url = url + "game_year=" + tYear + "&game_month=" + tMonth
						+ "&game_day=" + tDay + "&date=" + currDate;
				dateText.setText(selectDate + "(" + dayWeek + ")");
				Log.d("check", "url=" + url);
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
		});

		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		noGameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both values are yyyyMMdd strings, so comparing them as integers orders them as
				// dates; before open_date a web page opens, and from then on the main activity.
				if(Integer.parseInt(getDate(0)) < Integer.parseInt(open_date)){
					Intent i = new Intent(getActivity(), WebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("url", "http://203.0.113.10/mlb/score_iframe.php");
					i.putExtra("title", " 시범경기결과 ");
					getActivity().startActivity(i);
				}else{
					Intent i = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The static menu_move is set before the activity starts, so the activity can
					// read it; CLEAR_TOP returns to an existing instance on the back stack.
					MainActivity.menu_move = 5;
					Log.d("check","뉴스버튼이동클릭..1");
                    getActivity().startActivity(i);
				}
				Log.d("check","경기없을경우..");
			}
		});

		premierBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// premier_chk does network work, so it runs on its own thread; ExceptionHandler
				// logs any crash there before rethrowing it.
				Thread thread = new Thread(null, premier_chk, "premier_chk");
				thread.setUncaughtExceptionHandler(new ExceptionHandler());
				thread.start();				
			}			
		});

		lv = (ListView) v.findViewById(R.id.scoreBoardListView);
		Log.d("check","여기-1");
		// The adapter is built once over aryItem; later loads change the contents of that list and
		// call notifyDataSetChanged.
		la = new ListAdapterScore3(getActivity(), R.layout.activity_score_item,
				aryItem);

		// First load of the view, using the url set above, which has no date query, together with
		// plusMinus as it stands.
		newAdd = "new";
		page = 1;
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		((PullToRefreshListView) lv)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A pull gesture reloads through GetDataTask, which ends the refresh
						// animation when it finishes, with no progress dialog.
						new GetDataTask().execute();
					}
				});
		Log.d("check","여기-2");
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		// 화면 세로/가로 비율에 따라 네이티브 광고 또는 배너 광고를 보여준다
        double disHW = getDisplay();
		Log.e("check","disHW: "+disHW);
        if (disHW > 1.8) {

			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();


			NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
			admobNative.setAdSize(new AdSize(320,100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
			nativeContainer.addView(admobNative);
			admobNative.loadAd(adRequest);

		} else {

			adView.setVisibility(View.VISIBLE);
			nativeContainer.setVisibility(View.GONE);
			getGoogleBanner();
		}

		return v;
	}

	Button btnLoadMore;
	int row_cnt;
	int page = 1;
	int page_cnt = 0;
	/**
	 * yyyyMMdd date compared as an integer with today's date in the no-game button and its label.
	 */
	String open_date = "20150406";
	boolean existSearchResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The base context is kept in a static field so the static getDisplay can reach display
		// metrics; onCreate runs before onCreateView, so it is set by then.
		context = getActivity().getBaseContext();
	}

	public static double getDisplay() {
		if (context == null) {
			return 0;

		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		double width = dm.widthPixels;
		double height = dm.heightPixels;
		Log.e("check", "width: " + width);
		Log.e("check", "height: " + height);

		// Rounded to two decimals by scaling by 100, rounding and dividing by 100.0; for example
		// 1.7777 becomes 178 and then 1.78.
		double imsi_hw = height / width;
		Log.e("check", "imsi_hw: " + imsi_hw);

		// 소수점 둘째 자리까지 반올림
		return (Math.round(imsi_hw * 100) / 100.0);
	}

	TextView txtTotal;

	/**
	 * Returns today shifted by iDay days as yyyyMMdd. As side effects it sets dayWeek and
	 * selectDate for that day and resets the calendar field to now.
	 */
	public String getDate(int iDay) {
		Calendar temp = Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();
		temp.add(Calendar.DATE, iDay);
		int nYear = temp.get(Calendar.YEAR);
		int nMonth2 = temp.get(Calendar.MONTH) + 1;
		int nMonth = temp.get(Calendar.MONTH);
		int nDay = temp.get(Calendar.DATE);

		calendar = Calendar.getInstance();
		dayWeek = getWeek(temp);
		selectDate = String.format("%d월 %d일", nMonth + 1, nDay);
		sbDate.append(nYear);
		// Pads month and day to two digits, so month 3 and day 5 give "0305" after the year, which
		// keeps the string eight characters long.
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

	/**
	 * Maps Calendar.DAY_OF_WEEK to the one-character Korean weekday used in the date label; week
	 * stays null only for a value outside SUNDAY to SATURDAY.
	 */
	public static String getWeek(Calendar calendar) {
		String week = null;
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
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
		}
		return week;
	}

	String[] return_status2;

	/**
	 * Refresh path: parses on a worker thread, then publishes the rows on the UI thread, without
	 * the no-game handling that GetXmlAsync does.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				threadProcessing(); // 스레드 함수를 실행시켜 모든작업을 마침

				// Keeps the refresh indicator up for at least one more second after parsing ends.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The copy happens here on the UI thread, so the adapter's list never changes while
			// the list view may be reading it.
			aryItem.clear();
			aryItem.addAll(parsedItems);
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-GetDataTask");
			la.notifyDataSetChanged();
			((PullToRefreshListView) lv).onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private void updateGUI() {
		Log.e("check", "updateGUI");
	}

	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	/**
	 * Main load path: shows a progress dialog, runs threadProcessing in the background, then
	 * updates the views from data_cnt and parsedItems.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			Log.d("check", "onPreExecute-1-2");
			dialog = ProgressDialog.show(getActivity(), "",
					" Loading..\n Please Wait");
		}

		@Override
		protected Void doInBackground(String... aurl) {
			try {
				// Waits half a second before parsing starts, which gives the progress dialog shown
				// in onPreExecute time to appear.
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");
				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
				data_cnt = 0; // a failed load shows no games, not the previous day's
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d("check", "onPostExecute-1");
			Log.d("check", "onPostExecute-2");
			// The dialog field was set in onPreExecute of this task; it is cancelled only if it is
			// still on screen.
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			lv.setVisibility(View.VISIBLE);

			Log.d("check", "onPostExecute-3");
			handler = new Handler();
			Log.d("check", "onPostExecute-4");

			Log.d("check", "add_cnt: " + add_cnt);
				// Zero games hides the list and shows the message and button, with a label chosen
				// by the same open_date test as the button's click handler.
				if (data_cnt == 0) {
					noGameText.setVisibility(View.VISIBLE);
					if (Integer.parseInt(getDate(0)) < Integer.parseInt(open_date)) {
						noGameBtn.setText(" 시범경기결과 보기 ");
					}else{
						noGameBtn.setText(" 최신뉴스 보러가기 ");
					}
				
					noGameBtn.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
					scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.black));				
				}else{
					noGameText.setVisibility(View.GONE);
					noGameBtn.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.mlb_gray));
				}

			// Each load replaces every row at once; the adapter is reattached and notified so the
			// list redraws with the new contents.
			aryItem.clear();
			aryItem.addAll(parsedItems);
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-5");
			la.notifyDataSetChanged();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	int data_cnt;
	
	/**
	 * Saves cnt + 1 under "search_cnt2" in the "User" preferences and returns it, so 4 is stored
	 * and returned as 5; commit writes synchronously.
	 */
	public int cntSet(int cnt) { // 검색 카운트를 1 증가시켜 저장

		SharedPreferences settings = getActivity().getSharedPreferences("User",
				getActivity().MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int searchCnt2 = cnt + 1;
		prefEditor.putInt("search_cnt2", searchCnt2);
		prefEditor.commit();
		return searchCnt2;
	}

	String return_status;

	/**
	 * Runs on a worker thread and performs both fetches in order; HTMLParsing4 reads
	 * return_status2, so the XML fetch must finish first.
	 */
	private void threadProcessing() {

		// 전날 경기 결과: plusMinus는 바꾸지 않는다 (버튼이 UI 스레드에서 바꾸고, 실패해도 날짜가 어긋나지 않게)
		String currDateEN = getDate(plusMinus - 1);
		// Builds year, month and day path segments from the yyyyMMdd string; getDate here also
		// overwrites selectDate and dayWeek.
		String MLBurl = "http://gd2.mlb.com/components/game/mlb/year_"
				+ currDateEN.substring(0, 4) + "/month_"
				+ currDateEN.substring(4, 6) + "/day_"
				+ currDateEN.substring(6, 8) + "/master_scoreboard.xml";

		// Each entry is later split on "|" and read as at least five fields: away, home, two
		// detail fields and a doubleheader marker.
		return_status2 = V.DomParserMLBEN(MLBurl);
		Log.d("check", "return_status2[0]:" + return_status2[0]);

		HTMLParsing4(searchCnt, newAdd);
	}

	private Source source;

	/**
	 * 경기 일정 페이지를 파싱해 스코어 목록을 채운다.
	 */
	private void HTMLParsing4(int sCnt, String newAdd) {
		// 불러오기에 실패하면 경기도 행도 없다
		data_cnt = 0;
		// Resetting before any network step means each early return below leaves zero games and an
		// empty list for onPostExecute to show.
		parsedItems = new ArrayList<ListItemScore3>();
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
			// Opens the schedule page at url, which the date buttons rebuild before each load.
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			// Jericho parses the whole page, read as UTF-8, into source, and the element lookups
			// below work on that tree.
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Log.d("check", "newAdd: " + newAdd);

		// 행은 새 목록에 모으고, onPostExecute가 UI 스레드에서 aryItem(어댑터 목록)에 옮긴다
		aryGeneral.clear();
		ArrayList<ListItemScore3> items = new ArrayList<ListItemScore3>();
		add_cnt = 0 ;
	                    
		int i = 0;
		// Each element with class box_g is one game card, so the card count is also the game count
		// stored in data_cnt.
		List<Element> box_g = source.getAllElementsByClass("box_g");
		data_cnt = box_g.size();
		Log.d("check","box_g카운트:"+box_g.size());
		// No cards means no games that day, and control moves to the main activity with menu_move
		// set to 5.
		if(box_g.size() == 0){
			Intent intent = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			MainActivity.menu_move = 5;
			getActivity().startActivity(intent);
		}
		
		for(i=0; i<box_g.size(); i++){	
			String pitch_status = "";
			List<Element> txt_time = box_g.get(i).getAllElementsByClass("txt_time");
			// Strips double spaces, tabs and line breaks from the time text, leaving a single-line
			// value for the row.
			String game_time = txt_time.get(0).getContent().toString();
			game_time = game_time.replaceAll("  ", "");
			game_time = game_time.replaceAll("\t", "");
			game_time = game_time.replaceAll("\r\n", "");
			game_time = game_time.replaceAll("\n", "");
			
			List<Element> txt_place = box_g.get(i).getAllElementsByClass("txt_place");
			String game_park = txt_place.get(0).getContent().toString();
			
			List<Element> txt_state = box_g.get(i).getAllElementsByClass("txt_state");
			String game_status = txt_state.get(0).getContent().toString();
			
			// The first info_game element holds the away team and the second the home team; each
			// has spans for logo, name and score.
			List<Element> info_game = box_g.get(i).getAllElementsByClass("info_game");
			List<Element> away_1 = info_game.get(0).getAllElements("span");

			// Span 0 holds the logo image, span 1 the name and span 2 the score.
			String away_team_1 = away_1.get(1).getContent().toString();
			String away_team_logo = away_1.get(0).getAllElements("img").get(0)
					.getAttributeValue("src");
			// Removes HTML tags from the name span, keeping only its text.
			String away_team_name = away_team_1.replaceAll(
					"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			String away_team_score = away_1.get(2).getContent().toString();
			
			List<Element> home_1 = info_game.get(1).getAllElements("span");
			String home_team_1 = home_1.get(1).getContent().toString();
			String home_team_logo = home_1.get(0).getAllElements("img").get(0)
					.getAttributeValue("src");
			String home_team_name = home_team_1.replaceAll(
					"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			String home_team_score = home_1.get(2).getContent().toString();				
			
			List<Element> wrap_btn = box_g.get(i).getAllElementsByClass("wrap_btn");
			String live_link = "";
			String detail_link = "";
			
					
			// Cancelled, postponed or suspended games get a single space for both links and do not
			// read the wrap_btn anchors.
			if(game_status.contains("취소") || game_status.contains("연기") || game_status.contains("서스펜")){
				live_link = " ";
				detail_link = " ";
			}else{
				live_link = wrap_btn.get(0).getAllElements("a").get(0)
						.getAttributeValue("href");
				detail_link = wrap_btn.get(0).getAllElements("a").get(1)
						.getAttributeValue("href");
			}
			Log.d("check","live_link:"+live_link);
			
			Resources res = getResources();
			String[] imsi_all;
			String team_array[] = res.getStringArray(R.array.search_spinner_items_team2);
			// Takes the logo path after "mlb/" up to the first "_" as a team code for the lookup
			// below.
			String awayId = away_team_logo.split("mlb/")[1];
			awayId = awayId.split("_")[0];
			String homeId = home_team_logo.split("mlb/")[1];
			homeId = homeId.split("_")[0];
			String[] imsi_all2;
			String homeIdMLB = "";
			String awayIdMLB = "";
			// Each resource entry splits on "-"; field 2 is matched against the logo code and
			// field 3 is the name used to find the game in return_status2.
			for (int k = 0; k < team_array.length; k++) {
				imsi_all = team_array[k].split("-");
				if (awayId.contains(imsi_all[2]))
					awayIdMLB = imsi_all[3];

				if (homeId.contains(imsi_all[2]))
					homeIdMLB = imsi_all[3];
			}
			// Because "-" separates the resource fields, the entry stores this team name with "=",
			// which is turned back into the hyphen here.
			if (awayIdMLB.contains("D=backs"))
				awayIdMLB = "D-backs";
			if (homeIdMLB.contains("D=backs"))
				homeIdMLB = "D-backs";
			
			
				// Matching is skipped when the first entry is null, and pitch_status then stays
				// empty for this game.
				for (int m = 0; m < box_g.size() && return_status2[0] != null; m++) {
						imsi_all2 = return_status2[m].split("\\|");
						Log.d("check", "awayIdMLB:" + awayIdMLB);
						Log.d("check", "imsi_all2[0]:" + imsi_all2[0]);
						Log.d("check", "homeIdMLB:" + homeIdMLB);
						Log.d("check", "imsi_all2[1]:" + imsi_all2[1]);
						// A match needs both names found in the entry; if no resource entry
						// matched, a name stays empty, and contains() then matches any entry.
						if (imsi_all2[0].contains(awayIdMLB) && imsi_all2[1].contains(homeIdMLB)) {
							Log.e("check","awayIdMLB: " + awayIdMLB);
                            Log.e("check","homeIdMLB: " + homeIdMLB);
                            Log.e("check", "return_status2-"+m+": " + return_status2[m]);
							Log.d("check", "double_check-awayIdMLB-0: "+double_check + "-" + awayIdMLB);
							// 더블헤더: 같은 대진이 두 번 나오면 번갈아 건너뛴다
							if (imsi_all2[4].contains("Y-1")) {
								if (double_check.equals("Y")) {
									double_check = "N";
									continue;
								} else {
									double_check = "Y";
								}
							} else if (imsi_all2[4].contains("Y-2")) {
								if (double_check.equals("Y")) {
									double_check = "N";
									continue;
								}
							}
                            
							// Finished games get fields 2 and 3, other games only field 2; the
							// doubleheader field is appended in every case.
							if (game_status.contains("종료") ) {
								pitch_status = imsi_all2[2] + "|" + imsi_all2[3];

							} else {
								pitch_status = imsi_all2[2];

							}
							pitch_status += "|" + imsi_all2[4];
							Log.e("check","imsi_all2[3]-"+m+": " + imsi_all2[3]);
							Log.e("check","파싱-pitch_status: " + pitch_status);
							// For a game in progress whose entry contains the inning marker "회",
							// field 3 is added in parentheses to the status shown.
							if (game_status.contains("경기중")){
								if(return_status2[m].contains("회")){
									game_status = game_status + "(" + imsi_all2[3] + ")";
								}
							}
							
							// Stops at the first matching entry so a game never takes details from
							// two entries.
							break; // for문 죽음
						}
				}
			
				Log.d("check","pitch_status:"+pitch_status);
			
			// The same values go into the static aryGeneral and into the local list, which becomes
			// parsedItems.
			ListViewItemScore item = new ListViewItemScore(game_time, game_status, game_park, away_team_name,
					home_team_name, away_team_logo,
					home_team_logo, away_team_score, home_team_score, live_link, detail_link, pitch_status);
			aryGeneral.add(item);
			items.add(new ListItemScore3(intLinstIcon, game_time, game_status, game_park,
					away_team_name, home_team_name, away_team_logo, home_team_logo,
					away_team_score, home_team_score, live_link, detail_link, pitch_status, intListButton));	
			
		}
		Log.d("check","HTMLParsing4-끝");  
		// Publishes the finished list in one assignment; the UI thread copies it only in
		// onPostExecute.
		parsedItems = items;
		add_cnt = aryGeneral.size();
		Log.d("check", "add_cnt: " + add_cnt);

	}
	
	/**
	 * Not reset at the start of HTMLParsing4, so its value carries over into the next load.
	 */
	String double_check = "N";
	
	/**
	 * Loads the banner into adView; onCreateView calls it only when the aspect ratio is 1.8 or
	 * below.
	 */
	private void getGoogleBanner() {

		AdRequest adRequest = new AdRequest.Builder()
		.build();		
        adView.loadAd(adRequest);
	}

	View v;

	/**
	 * 소프트키패드 제어하기.
	 */

	public void softKeyBoardControl(EditText et, Boolean show) {
		// Both branches get the input method service from the activity; hiding uses the window
		// token of the field passed in.
		if (show == true) {
			// 키패드 보이기
			InputMethodManager keyPad = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			keyPad.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// 키패드 숨기기
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}
	
	/**
	 * Attached to the premier_chk thread; it logs the failure with the thread name and then throws
	 * it again.
	 */
	class ExceptionHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			Log.e("phonebook",
					"uncaught_exception_handler: uncaught exception in thread "
							+ thread.getName(), ex);

			// Rethrowing lets a RuntimeException or Error carry on as an uncaught failure after it
			// has been logged.
			if (ex instanceof RuntimeException) {
				throw (RuntimeException) ex;
			} else if (ex instanceof Error) {
				throw (Error) ex;
			}
		}

	}
	
	/**
	 * Posts a form to a server, reads the response body as a URL and opens it in a browser; any IO
	 * failure logs and returns without opening anything.
	 */
	private Runnable premier_chk = new Runnable(){//바로가기 버튼 관련
		@Override
		public void run() {
			String premier_url = "";
			
		try{
				URL url = new URL("http://203.0.113.10/mlb/premier.php");
				HttpURLConnection http = (HttpURLConnection) url.openConnection();
				http.setDefaultUseCaches(false);	
				http.setDoInput(true);
				http.setDoOutput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				
				StringBuffer buffer = new StringBuffer();
				// The request body is the single form field "version=check".
				buffer.append("version").append("=").append("check");
						
				OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream(), "UTF-8"); 
				PrintWriter writer = new PrintWriter(outStream);
				writer.write(buffer.toString());
				writer.flush();
				
				InputStreamReader tmp = new InputStreamReader(http.getInputStream(), "UTF-8");
				BufferedReader reader = new BufferedReader(tmp);
				StringBuilder builder = new StringBuilder();
				String str;
				// Joins all response lines without separators, so any line breaks in the returned
				// URL are dropped.
				while ((str = reader.readLine()) != null) {
					builder.append(str);		
				}
				premier_url = builder.toString();
			} catch (MalformedURLException e) {    
				e.printStackTrace();
				return;
			} catch (IOException e) {    
				e.printStackTrace();					
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
		    Uri u = Uri.parse(premier_url);
		    i.setData(u);
		    i.addCategory(Intent.CATEGORY_BROWSABLE);
		    // Clearing the component and, on API 15 and later, the selector leaves the system to
		    // choose the handler from the URI and the BROWSABLE category.
		    i.setComponent(null);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		    	i.setSelector(null);
		    }
		    startActivity(i);
			
		}
	};
}
