/*
 * Shows one team's games for a chosen day, parsed from a schedule page, and after a team pick that
 * team's batting and pitching tables in a WebView. A team pick or a prev/next tap rebuilds url
 * from currDate and chkTeamId and starts GetXmlAsync, whose worker parses into loadedItem and
 * whose onPostExecute copies those rows into aryItem behind the adapter. Only a team pick runs
 * HTMLParsing5 and HTMLParsing6 on a pool thread to fill and load the tables. The progress dialog
 * closes when the WebView finishes that page, or directly after a day change. Pull-to-refresh
 * reruns the parse without the dialog.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;
import com.markupartist.android.widget.PullToRefreshListView;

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
 * Most fields are written by background work and read in onPostExecute on the UI thread; the
 * static ones are shared by every instance of the fragment.
 */
public class ListViewScoreMyTeam extends SherlockFragment {
	/**
	 * Schedule page address rebuilt by each listener; the background parse reads it, so it must be
	 * set before a task starts.
	 */
	String url;
	private LinearLayout mSearchBar; // 검색바
	private Button mSearchButton; // 검색바
	private String sendResult = "";
	private int searchCnt = 0;
	ListView lv;
	/**
	 * Position of the last team chosen in the spinner; static, so it outlives this fragment
	 * instance.
	 */
	static int searchItem = 0;
	static String sch_sel = "2";
	ArrayList<ListItemMyTeam> aryItem = new ArrayList<ListItemMyTeam>();
	// The worker's rows of the last load, handed to aryItem on the UI thread.
	ArrayList<ListItemMyTeam> loadedItem = new ArrayList<ListItemMyTeam>();
	int page = 1;
	/**
	 * One ListViewItemScore per parsed game, cleared and refilled by every HTMLParsing4 run
	 * alongside the rows that end up in loadedItem; static, so every instance shares it.
	 */
	static ArrayList<ListViewItemScore> aryGeneral = new ArrayList<ListViewItemScore>();
	ListAdapterMyTeam la;
	static EditText et;
	private InputMethodManager imm;
	boolean existSearchResult;
	int row_cnt;
	Button btnLoadMore;
	Button btnHome;
	public static Button share = null; // 공유버튼
	// 카카오톡 + 페북
	View v;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	public static int kakao_name;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	public static PackageManager pm;
	public static MediaPlayer player;

	/**
	 * threadProcessing posts doUpdateGUI through this handler from worker threads; both tasks
	 * replace it in onPostExecute on the UI thread.
	 */
	Handler handler = new Handler();
	private int[] to = new int[] { android.R.id.text1 };
	private boolean isToggle = false;
	Button btnNext, btnPrev;
	/**
	 * Day being shown as yyyyMMdd, from getDate; every URL built in the listeners reads it.
	 */
	public static String currDate;
	int page_cnt = 0;

	/**
	 * Day offset from today: prev and next step it by one and pass it to getDate, so three taps on
	 * next show today plus three days.
	 */
	int plusMinus = 0;
	Calendar calendar;
	String dayWeek,selectDate;
	LinearLayout scoreBoardLinear;

	public static String strAppId;
	public static String strAppVer;
	public static Context context;

	Button noGameBtn;
	TextView noGameText;
	ProgressBar progressbar;
	TextView txtTotal;

	String open_date = "20150406";

	String gubun;

	public ListViewScoreMyTeam() {
	}

	public ListViewScoreMyTeam(String gubunReceive) {
		gubun = gubunReceive;
	}

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.activity_score_myteam, container, false);

		// Replaces the current thread's policy with one that only permits network access, so
		// network calls on this thread are not flagged by StrictMode.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);

		// Click sound started by the prev, next and no-game buttons; created once per view.
		player = MediaPlayer.create(getActivity(), R.raw.click);

		// 테이블
		scoreBoardLinear = (LinearLayout) v.findViewById(R.id.scoreBoardLinear);
		try {
			// On NameNotFoundException strAppVer keeps whatever value it held before.
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 일정표
		url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
		Log.d("check","여기-0");

		noGameText = (TextView) v.findViewById(R.id.noGame);
		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		mWeb = (WebView) v.findViewById(R.id.web);
		mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);
		// The anonymous client keeps MyWebClient's link routing but replaces its onPageFinished: a
		// finished page closes the dialog opened by GetXmlAsync, which is how that dialog ends
		// after a team pick, and MyWebClient's own onPageFinished is not called.
		mWeb.setWebViewClient(new MyWebClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("check", "여기체크-onPageFinished");
				dialog.cancel();

			}

		});

		dateText = (TextView) v.findViewById(R.id.scoreDate);
		calendar = Calendar.getInstance();
		dayWeek = getWeek(calendar);
		// Calendar.MONTH is zero-based, hence the +1: a MONTH of 3 prints as 4.
		String formattedDate = String.format("%d월 %d일", calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
		dateText.setText(formattedDate+"("+dayWeek+")");
		// Each entry must read name-number-id; split("-") puts them in parts 0, 1 and 2, and only
		// the number is used, as chkTeamId. The arrays hold 30 slots, so the resource may list at
		// most 30 teams, and because one spinner position indexes both resources they must list
		// teams in the same order.
		String team_array[] = getResources().getStringArray(R.array.search_spinner_items_team2);
		String team_name[] = new String[30];
		String team_no[] = new String[30];
		String team_id[] = new String[30];
		for (int i = 0; i < team_array.length; i++) {
			String[] imsi_title = team_array[i].split("-");
			team_name[i] = imsi_title[0];
			team_no[i] = imsi_title[1];
			team_id[i] = imsi_title[2];
		}

		// getDate(0) also sets selectDate and dayWeek, which the spinner listener uses for the
		// date label.
		currDate = getDate(0); // 현재날짜를 가져오기 위해
		Spinner s = (Spinner) v.findViewById(R.id.show_list_search_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.search_spinner_items_team,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		// The spinner reports its initial selection once laid out, so this listener also performs
		// the first load.
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				searchItem = position;
				chkTeamId = team_no[position];
				Log.d("check", "currDate:" + currDate);
				// 일정표
				url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
				// currDate is yyyyMMdd, so fixed substrings give year, month and day; plusMinus is
				// not reset, so picking a team keeps the day already shown.
				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);
				url += "game_year=" + tYear + "&game_month=" + tMonth
						+ "&game_day=" + tDay + "&date=" + currDate
						+ "&team_id=" + chkTeamId;

				Log.d("check", "url=" + url);
				dateText.setText(selectDate+"("+dayWeek+")");
				// first_check 0 tells GetXmlAsync to also load the team's player tables after the
				// schedule.
				first_check = 0;
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
				Log.d("check", "여기-5");
			}// 아이템선텍완료됨

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				V.sToast(getActivity(), "검색 대상을 변경하지 않았습니다.");
			}
		});

		// 버튼
		btnPrev = (Button) v.findViewById(R.id.btn_before);
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.start();
				// getDate also refreshes selectDate and dayWeek, so the label below shows the new
				// day.
				plusMinus--; // -는 이전
				currDate = getDate(plusMinus);
				Log.d("check", "currDate:" + currDate);
				// 일정표
				url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);
				url += "game_year=" + tYear + "&game_month=" + tMonth
						+ "&game_day=" + tDay + "&date=" + currDate
						+ "&team_id=" + chkTeamId;
				Log.d("check", "url=" + url);
				dateText.setText(selectDate+"("+dayWeek+")");
				// A day change reloads only the schedule, and onPostExecute closes the dialog
				// itself.
				first_check = 1;
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();

			}
		});
		btnNext = (Button) v.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.start();
				// Same steps as the prev button with the offset moved forward one day.
				plusMinus++; // +는 다음
				currDate = getDate(plusMinus);
				Log.d("check", "currDate:" + currDate);
				// 일정표
				url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
				String tYear = currDate.substring(0, 4);
				String tMonth = currDate.substring(4, 6);
				String tDay = currDate.substring(6, 8);
				url += "game_year=" + tYear + "&game_month=" + tMonth
						+ "&game_day=" + tDay + "&date=" + currDate
						+ "&team_id=" + chkTeamId;
				Log.d("check", "url=" + url);
				dateText.setText(selectDate+"("+dayWeek+")");
				first_check = 1;
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();

			}
		});

		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		noGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.start();
				// The static MainActivity.menu_move is set before startActivity, so it is already
				// in place when MainActivity receives the intent; CLEAR_TOP clears activities
				// above an existing MainActivity in the task.
				Intent i = new Intent(getActivity(), MainActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.menu_move = 6;
				Log.d("check", "뉴스버튼이동클릭..1");
				getActivity().startActivity(i);
				Log.d("check", "뉴스버튼이동클릭..2");
			}
		});


		// Must run after v is inflated, since the ad view is looked up in v.
		getGoogleBanner();

		lv = (ListView) v.findViewById(R.id.scoreBoardListView);
		Log.d("check", "여기-1");
		// The adapter wraps aryItem itself, so changes to that list appear after
		// notifyDataSetChanged; it is attached to the list only in the tasks' onPostExecute.
		la = new ListAdapterMyTeam(getActivity(), R.layout.activity_score_item, aryItem);
		newAdd = "new";
		// The layout's list must be a PullToRefreshListView for the cast below; a pull reruns the
		// schedule parse through GetDataTask.
		page = 1;
		((PullToRefreshListView) lv)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 끌어당겨서 새로고침 만들기 ☆
						new GetDataTask().execute();
					}
				});

		Log.d("check", "여기-2");

		return v;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Static context taken from the hosting activity's base context.
		context = getActivity().getBaseContext();
	}

	public static WebView mWeb;
	String webUrl;
	private ListView addressListView;
	private SimpleAdapter adapter2;
	private List<AddressItem> addressItems;
	private String newAdd;
	private String HTMLStr;
	private Source source; // 소스
	int data_cnt;
	String total_cnt;
	int add_cnt;
	static String strTitle = "";
	/**
	 * Drawable ids handed to every ListItemMyTeam built by HTMLParsing4.
	 */
	static int intBackground = R.drawable.back_for_waiting, intLinstIcon = R.drawable.icon01_list_icon, intListButton = R.drawable.icon01_list_button;
	private GetXmlAsync getXmlAsync;

	/**
	 * Returns today shifted by iDay days as yyyyMMdd, zero-padding month and day, so a month of 3
	 * and a day of 7 append "0307" after the year; adding to Calendar.DATE rolls over months and
	 * years. As side effects it sets dayWeek and selectDate for the shifted day and resets
	 * calendar to now.
	 */
	public String getDate(int iDay) {
		Calendar temp = Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();

		temp.add(Calendar.DATE, iDay);

		int nYear = temp.get(Calendar.YEAR);
		int nMonth2 = temp.get(Calendar.MONTH) + 1;
		int nMonth = temp.get(Calendar.MONTH);
		int nDay = temp.get(Calendar.DAY_OF_MONTH);
		calendar = Calendar.getInstance();
		dayWeek = getWeek(temp);
		selectDate = String.format("%d월 %d일", nMonth+1, nDay);
		
		sbDate.append(nYear);
		if (nMonth2 < 10)
			sbDate.append("0");
		sbDate.append(nMonth2);
		if (nDay < 10)
			sbDate.append("0");
		sbDate.append(nDay);
		
		return sbDate.toString();
	}

	// 월,화,수,목,금,토,일로 프린트하는 함수
	public static String getWeek(Calendar calendar) {
		String week = null;
		// Only the day of week is read; each of the seven Calendar constants has its own case.
		int nWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch (nWeek) {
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

	// 끌어당겨서 새로고침 만들기 ☆
	private class GetDataTask extends
			AsyncTask<Void, Void, String[]> {
		/**
		 * Pull-to-refresh path: parses the current url on a worker thread, then swaps the rows in
		 * and ends the refresh. Unlike GetXmlAsync it opens no dialog, leaves the no-game views
		 * alone and never loads player tables.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				threadProcessing();
				// Delays onPostExecute, and so the end of the refresh indicator, by one second; an
				// InterruptedException is swallowed and the parsed rows are still shown.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			lv.setVisibility(View.VISIBLE);
			scoreBoardLinear.setVisibility(View.VISIBLE);
			handler = new Handler();
			Log.d("check", "onPostExecute-GetDataTask");
			Log.d("check", "add_cnt: " + add_cnt);
			// Rows move into the adapter's list only here, on the UI thread, after the worker has
			// finished writing loadedItem.
			aryItem.clear();
			aryItem.addAll(loadedItem);
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-GetDataTask");
			la.notifyDataSetChanged();

			// Call onRefreshComplete when the list has been refreshed.
			((PullToRefreshListView) lv).onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	// 스레드 처리
	private void threadProcessing() {
			// Runs on a worker thread; the posted doUpdateGUI notifies an aryItem that still holds
			// the previous rows, since the copy is made in the task's onPostExecute.
			HTMLParsing4(searchCnt, newAdd);
			handler.post(doUpdateGUI); // 메인스레드에서 GUI작업을 하기 위해
	}

	// 어뎁터 업데이트 처리를 위해 선언
	private Runnable doUpdateGUI = new Runnable() {
		@Override
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	// 어뎁터 업데이트 처리
	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}

	/**
	 * Returns cnt plus one and stores it under "search_cnt2" in the private "User" preferences
	 * with a synchronous commit, so 4 comes back as 5 and 5 is saved.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"User", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		cnt = cnt + 1;

		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();

		return cnt;
	}


	/**
	 * Team number from the spinner, sent as team_id in the schedule and player-record URLs.
	 */
	String chkTeamId;
	String chkTeamShort;
	TextView dateText;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	/**
	 * 0 after a team pick, 1 after a day change; GetXmlAsync.onPostExecute branches on it.
	 */
	int first_check;

	// 일정표 (경기결과)
	private void HTMLParsing4(int sCnt, String newAdd) {
		// Each element of class box_g is one game, turned into both a ListViewItemScore in
		// aryGeneral and a ListItemMyTeam in a local list; data_cnt counts the games found and
		// add_cnt the items added.
		URL nURL = null;
		try {
			nURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HTMLStr = null;
		InputStream html = null;

		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			// If the page cannot be opened the result is an empty list with data_cnt 0, which
			// onPostExecute shows as the no-game text.
			loadedItem = new ArrayList<ListItemMyTeam>();
			data_cnt = 0;
			return;
		}

		try {
			source = new Source(new InputStreamReader(html, "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.d("check", "newAdd: " + newAdd);

		aryGeneral.clear();
		ArrayList<ListItemMyTeam> items = new ArrayList<ListItemMyTeam>();
		add_cnt = 0;

		// 경기
		List<Element> box_g = source.getAllElementsByClass("box_g");
		// Set before the loop, so it counts box_g elements even if a later game fails;
		// GetXmlAsync's catch then resets it to 0.
		data_cnt = box_g.size();
		Log.d("check", "box_g카운트:" + box_g.size());

		for (int i = 0; i < box_g.size(); i++) {
			// 세이브 투수
			String save_pitcher = "";
			// 경기시간
			List<Element> txt_time = box_g.get(i).getAllElementsByClass("txt_time");
			// Only the first element of each class is read; a box missing one throws out of the
			// loop, and GetXmlAsync's catch turns that into an empty result.
			String game_time = txt_time.get(0).getContent().toString();
			// Removes double spaces, tabs and line breaks; a single space survives, so three
			// spaces in a row shrink to one.
			game_time = game_time.replaceAll("  ", "");
			game_time = game_time.replaceAll("\t", "");
			game_time = game_time.replaceAll("\r\n", ""); // 줄바꿈
			game_time = game_time.replaceAll("\n", ""); // 줄바꿈
			// 경기구장
			List<Element> txt_place = box_g.get(i).getAllElementsByClass("txt_place");
			String game_park = txt_place.get(0).getContent().toString();
			// 경기상태
			List<Element> txt_state = box_g.get(i).getAllElementsByClass("txt_state");
			String game_status = txt_state.get(0).getContent().toString();
			Log.d("check", "game_status:" + game_status);
			// 경기점수
			List<Element> info_game = box_g.get(i).getAllElementsByClass("info_game");
			// 원정팀
			List<Element> away_1 = info_game.get(0).getAllElements("span");
			String away_team_1 = away_1.get(1).getContent().toString();
			String away_team_logo = away_1.get(0).getAllElements("img").get(0)
					.getAttributeValue("src");
			// The pattern strips opening and closing tags with at most one attribute-like suffix,
			// so "<b>Name</b>" becomes "Name".
			String away_team_name = away_team_1.replaceAll(
					"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			String away_team_score = away_1.get(2).getContent().toString();
			// 홈팀
			List<Element> home_1 = info_game.get(1).getAllElements("span");
			String home_team_1 = home_1.get(1).getContent().toString();
			String home_team_logo = home_1.get(0).getAllElements("img").get(0)
					.getAttributeValue("src");
			String home_team_name = home_team_1.replaceAll(
					"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			String home_team_score = home_1.get(2).getContent().toString();
			// 라이브, 경기상세 링크
			List<Element> wrap_btn = box_g.get(i).getAllElementsByClass("wrap_btn");
			String live_link, detail_link;
			// Games whose status contains 취소 or 연기 get a single space for both links and their
			// wrap_btn is not read; other games take the first two anchors of the first wrap_btn
			// as live and detail link, in that order.
			if (game_status.contains("취소") || game_status.contains("연기")) {
				live_link = " ";
				detail_link = " ";
			} else {
				live_link = wrap_btn.get(0).getAllElements("a").get(0)
						.getAttributeValue("href");
				detail_link = wrap_btn.get(0).getAllElements("a").get(1)
						.getAttributeValue("href");
			}
			// 승리투수 / 패전투수 / 세이브 투수
			String pitch_status;
			// Winning and losing pitchers come from the first two txt_info entries of info_type2,
			// a save only when a third exists; with entries A, B and C the text is " 승리:A, 패전:B,
			// 세이브:C".
			if (game_status.contains("종료")) {
				List<Element> info_type2 = box_g.get(i).getAllElementsByClass("info_type2");
				List<Element> pitch_state = info_type2.get(0).getAllElementsByClass("txt_info");
				String win_pitcher = pitch_state.get(0).getContent().toString();
				String lose_pitcher = pitch_state.get(1).getContent().toString();
				if (pitch_state.size() > 2)
					save_pitcher = ", 세이브:" + pitch_state.get(2).getContent().toString();
				save_pitcher = save_pitcher.replaceAll("  ", "");
				save_pitcher = save_pitcher.replaceAll("\t", "");

				pitch_status = " 승리:"+win_pitcher + ", 패전:" + lose_pitcher + save_pitcher;

			} else {
				List<Element> info_type1 = box_g.get(i).getAllElementsByClass("info_type1");
				
				// Two pitchers are read from info_type1 when that class is present, tag-stripped
				// and joined with " , "; with none present the text is a single space.
				if(info_type1.size()>0){
					String home_pitcher = info_type1.get(0).getContent().toString();
					String away_pitcher = info_type1.get(1).getContent().toString();
					home_pitcher = home_pitcher.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
					away_pitcher = away_pitcher.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
					pitch_status = home_pitcher+" , "+away_pitcher;
				}
				else
				{
					pitch_status = " ";
				}
				
				
			}
			// Both lists receive the same twelve values per game; the row also carries the list
			// icon and button drawables.
			ListViewItemScore item = new ListViewItemScore(game_time, game_status,
					game_park, away_team_name, home_team_name, away_team_logo,
					home_team_logo, away_team_score, home_team_score,
					live_link, detail_link, pitch_status);
			aryGeneral.add(item);

			items.add(new ListItemMyTeam(intLinstIcon, game_time, game_status,
					game_park, away_team_name, home_team_name, away_team_logo,
					home_team_logo, away_team_score, home_team_score,
					live_link, detail_link, pitch_status, intListButton));

		}
		Log.d("check", "HTMLParsing4-끝");
		// The finished list replaces loadedItem in one assignment, so loadedItem never holds a
		// partial day's rows.
		loadedItem = items;
		add_cnt = aryGeneral.size();
		Log.d("check", "add_cnt: " + add_cnt);
	}

	/**
	 * Batting and pitching page parts; HTMLParsing6 loads their concatenation, so HTMLParsing5
	 * must run first.
	 */
	String html_total1, html_total2;

	@SuppressWarnings("deprecation")
	private void HTMLParsing5(String address) {
		// Builds a batting-records page from the page at address: the team header comes from the
		// first top_teaminfo element, followed by an 18-column header and a copy of every row of
		// the first tbody. The result is only stored in html_total1.
		URL nURL = null;
		
		try {
			nURL = new URL(address);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		HTMLStr = null;
		InputStream html = null;

		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			// No page will load to close the dialog on this path, so it is closed here;
			// html_total1 keeps its previous contents.
			dialog.cancel();
			return;
		}

		try {
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) { 	e.printStackTrace();
		} catch (IOException e) {	e.printStackTrace(); }

		String html_head = "<html lang='ko'><head>";
		html_head += "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head += "<link rel='stylesheet' href='http://s1.daumcdn.net/svc/original/U03/cssjs/media/scp/planus/20150306141252/sportsdb.min.css' />";
		html_head += "<link rel='stylesheet' href='style1.css' />";
		html_head += "</head><body bgcolor='565656'>";

		html_head += "<div class='section_schedule2'>";
		html_head += "<div class='top_teaminfo'>";
		String html_head2 = source.getAllElementsByClass("top_teaminfo").get(0)
				.getContent().toString();
		
		// Today and Value.open_date are compared as yyyyMMdd integers, whose numeric order matches
		// calendar order; before that day the 118-pixel team images are shrunk to zero size, from
		// then on to 60. getDate(0) here also resets selectDate and dayWeek to today.
		if(Integer.parseInt(getDate(0)) < Integer.parseInt(Value.open_date)){
			html_head2 = html_head2.replaceAll("width=\"118\" height=\"118\"","width='0' height='0'");	
		}
		else{
			html_head2 = html_head2.replaceAll("width=\"118\" height=\"118\"","width='60' height='60'");
		}
		
		html_head += html_head2;
		html_head += "</div></div>";
		Log.d("check", "html_head:" + html_head);

		html_head += "<div class='wrap_schedule wrap_record'>";
		html_head += "<div class='inner_record'>";
		html_head += "<div class='team_rank team_type2'>";
		html_head += "<table class='tbl tbl_record' id='table1'>";
		html_head += "<caption class='screen_hide'>야구 타자 순위표</caption>";
		html_head += "<colgroup>";
		html_head += "<col class='col1'><col class='col2'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'>";	
		html_head += "</colgroup>";
		
		html_head += "<thead>";
		html_head += "<tr scope='col' ><td><font color='red'><b>타격성적</font></b></td></tr>";
		html_head += "<th scope='col'>순위</th>";
		html_head += "<th class='txt_league' scope='col'>선수</th>";
		html_head += "<th scope='col' >경기</th>";
		html_head += "<th scope='col' >타석</th>";
		html_head += "<th scope='col' >타수</th>";
		html_head += "<th scope='col' >안타</th>";
		html_head += "<th scope='col' >2루타</th>";
		html_head += "<th scope='col' >3루타</th>";
		html_head += "<th scope='col' >홈런</th>";
		html_head += "<th scope='col' >타점</th>";
		html_head += "<th scope='col' >득점</th>";
		html_head += "<th scope='col' >도루</th>";
		html_head += "<th scope='col' >사사구</th>";
		html_head += "<th scope='col' >삼진</th>";
		html_head += "<th scope='col'  class='on'>타율</th>";
		html_head += "<th scope='col' >출루율</th>";
		html_head += "<th scope='col' >장타율</th>";
		html_head += "<th scope='col' >OPS</th>";
		html_head += "</tr>";
		html_head += "</thead>";

		String html_body = "";
		String html_end = "</div></div></div></div></body></html>";
		
		List<Element> tbody = source.getAllElements("tbody");
		html_body +="<tbody>";
		List<Element> ttr = tbody.get(0).getAllElements("tr");
		// Each source row is copied cell by cell with its inner HTML; cell 0 gets the rank class,
		// cell 1 the name class, and later cells none.
		for(int i=0;i<ttr.size();i++){
			html_body +="<tr>";
			List<Element> ttd = ttr.get(i).getAllElements("td");
			for(int j=0;j<ttd.size();j++){
				if(j==0){
					html_body +="<td class='num_rank'>"+ttd.get(j).getContent().toString()+"</td>";
				}
				else if(j==1){
					html_body +="<td class='txt_league'>"+ttd.get(j).getContent().toString()+"</td>";
				}
				else{
					html_body +="<td>"+ttd.get(j).getContent().toString()+"</td>";
				}
				
			}
			html_body +="</tr>";
			
		}
		
		
		html_body +="</tbody></table>";
		
		// Only stored; nothing is shown until HTMLParsing6 finishes.
		html_total1 = html_head + html_body + html_end; 
		int SDK_INT = android.os.Build.VERSION.SDK_INT; 
		Log.d("check", "SDK_INT:"+SDK_INT); 
		Log.d("check", "HTMLParsing4-끝");
	}

	private void HTMLParsing6(String address) {
		// Same fetch and row copy as HTMLParsing5, with pitching headings and 17 columns,
		// producing html_total2; it then loads the batting and pitching parts together into mWeb.
		URL nURL = null;
		try {
			nURL = new URL(address);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HTMLStr = null;
		InputStream html = null;

		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			dialog.cancel();
			return;
		}

		try {
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String html_head = "<html lang='ko'><head>";
		html_head += "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head += "<link rel='stylesheet' href='http://s1.daumcdn.net/svc/original/U03/cssjs/media/scp/planus/20150306141252/sportsdb.min.css' />";
		html_head += "<link rel='stylesheet' href='http://s1.daumcdn.net/svc/original/U03/cssjs/media/scp/planus/20150306141252/sportsdb.extra.min.css' />";
		html_head += "</head><body bgcolor='565656'>";

		html_head += "<div id='daumWrap' class='sports_type2'>";
		html_head += "<div class='wrap_schedule wrap_record'>";
		html_head += "<div class='inner_record'>";
		html_head += "<div class='team_rank team_type2'>";
		html_head += "<table class='tbl tbl_record' id='table1'>";
		html_head += "<caption class='screen_hide'>야구 투수 순위표</caption>";
		html_head += "<colgroup>";
		html_head += "<col class='col1'><col class='col2'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'><col class='col8'><col class='col8'><col class='col8'>";
		html_head += "<col class='col8'>";	
		html_head += "</colgroup>";
		
		html_head += "<thead>";
		html_head += "<tr scope='col' ><td><font color='red'><b>투수성적</font></b></td></tr>";
		html_head += "<th scope='col'>순위</th>";
		html_head += "<th class='txt_league' scope='col'>선수</th>";
		html_head += "<th scope='col' >경기</th>";
		html_head += "<th scope='col' >승</th>";
		html_head += "<th scope='col' >패</th>";
		html_head += "<th scope='col' >세이브</th>";
		html_head += "<th scope='col' >홀드</th>";
		html_head += "<th scope='col' >이닝</th>";
		html_head += "<th scope='col' >피안타</th>";
		html_head += "<th scope='col' >피홈런</th>";
		html_head += "<th scope='col' >탈삼진</th>";
		html_head += "<th scope='col' >사사구</th>";
		html_head += "<th scope='col' >실점</th>";
		html_head += "<th scope='col' >자책</th>";
		html_head += "<th scope='col' >평균자책</th>";
		html_head += "<th scope='col' >WHIP</th>";
		html_head += "<th scope='col' >QS</th>";
		html_head += "</tr>";
		html_head += "</thead>";

		String html_body = "";
		String html_end = "</div></div></div></div></body></html>";
		
		List<Element> tbody = source.getAllElements("tbody");
		html_body +="<tbody>";
		List<Element> ttr = tbody.get(0).getAllElements("tr");
		for(int i=0;i<ttr.size();i++){
			html_body +="<tr>";
			List<Element> ttd = ttr.get(i).getAllElements("td");
			for(int j=0;j<ttd.size();j++){
				if(j==0){
					html_body +="<td class='num_rank'>"+ttd.get(j).getContent().toString()+"</td>";
				}
				else if(j==1){
					html_body +="<td class='txt_league'>"+ttd.get(j).getContent().toString()+"</td>";
				}
				else{
					html_body +="<td>"+ttd.get(j).getContent().toString()+"</td>";
				}
			}
			html_body +="</tr>";
		}
		html_body +="</tbody></table>";
		
		
		html_total2 = html_head + html_body + html_end; 
		
		int SDK_INT = android.os.Build.VERSION.SDK_INT; 
		Log.d("check", "SDK_INT:"+SDK_INT); 
		
		// This method runs on a pool thread, so the load is posted to the UI thread; with the
		// asset folder as base URL the relative style1.css link in the batting part resolves from
		// the app's assets. The finished load fires onPageFinished, which closes the dialog. Above
		// GINGERBREAD the encoding is passed as "charset=UTF-8", otherwise as "UTF-8".
		mWeb.post(new Runnable() {
			public void run() {
				if (SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					mWeb.loadDataWithBaseURL("file:///android_asset/", html_total1 + html_total2, "text/html", "charset=UTF-8", null);
				} else {
					mWeb.loadDataWithBaseURL("file:///android_asset/", html_total1 + html_total2, "text/html", "UTF-8", null);
				}
			}
		});
		Log.d("check", "HTMLParsing4-끝");
	}

	/**
	 * Fragment has no such callback, so this runs only when some caller invokes it; the positive
	 * button finishes the hosting activity.
	 */
	public void onBackPressed() {
		Log.d("check", "초기화면 백키..1");
		new AlertDialog.Builder(getActivity())
				.setTitle("종료하시겠습니까?")
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								getActivity().finish();
							}
						}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 아무 처리를 하지 않아도 창이 사라지므로 비워둔다.
					}
				}).show();
	}

	// 커스텀 웹클라이언트 클래스
	class MyWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("check", "여기는동영상..1");
			boolean handled = false;
			if (url.startsWith("http://")) {
				return false;
			}

			else {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);

				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity()
						.getPackageName());

				intent.addCategory(Intent.CATEGORY_BROWSABLE);

				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity()
						.getPackageName());

				try {
					startActivity(intent);

					handled = true;

				} catch (ActivityNotFoundException e) {
				}

				// The scheme's own intent only when the view intent opened nothing.
				if (handled) {
					return true;
				}

				// sms: and mailto: open an ACTION_SENDTO intent and tel: opens the dialer with the
				// number filled in.
				if (url.startsWith("sms:")) {

					Intent i = new Intent(Intent.ACTION_SENDTO,
							Uri.parse(url));

					startActivity(i);

					return true;

				}

				else if (url.startsWith("tel:")) {

					Intent i = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));

					startActivity(i);

					return true;

				}

				else if (url.startsWith("mailto:")) {

					Intent i = new Intent(Intent.ACTION_SENDTO,
							Uri.parse(url));

					startActivity(i);

					return true;

				}

				else {

					// Otherwise allow the OS to handle it
					try {

						startActivity(intent);

						return true;

					} catch (ActivityNotFoundException e) {

					}

				}

			}

			// Reached only when neither view-intent attempt started an activity, so handled is
			// false and the WebView tries the URL itself.
			return handled;

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			Log.d("check", "여기는동영상..3");

			super.onPageFinished(view, url);

		}

	} // MyWebClient 끝

	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		/**
		 * Runs on the UI thread before the worker and opens the dialog that onPostExecute, the
		 * WebView's onPageFinished or a failed player-page fetch closes later.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
				Log.d("check", "onPreExecute-1-2");

				dialog = ProgressDialog.show(getActivity(), ""," Loading..\n Please Wait");
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {
				// Waits half a second before parsing; any exception from the parse is caught below
				// and turned into an empty result with data_cnt 0.
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");

				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
				loadedItem = new ArrayList<ListItemMyTeam>();
				data_cnt = 0;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d("check", "onPostExecute-1");
			Log.d("check", "onPostExecute-2");
			lv.setVisibility(View.VISIBLE);
			Log.d("check", "onPostExecute-3");
			handler = new Handler();
			Log.d("check", "onPostExecute-4");
			Log.d("check", "add_cnt: " + add_cnt);
			// Zero games shows the no-game text and hides the list and score area, otherwise the
			// reverse; the no-game button stays hidden in both cases.
			if(data_cnt == 0){
				noGameText.setVisibility(View.VISIBLE);
				noGameBtn.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				scoreBoardLinear.setVisibility(View.GONE);
				scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.black));
			}
			else{
				noGameText.setVisibility(View.GONE);
				noGameBtn.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				
				scoreBoardLinear.setVisibility(View.VISIBLE);
				scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.mlb_gray));
			}
			
			// Rows are swapped in and the adapter reattached on every load, so the list shows
			// exactly the last parse.
			aryItem.clear();
			aryItem.addAll(loadedItem);
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-5");
			la.notifyDataSetChanged();
			
			// After a team pick the player tables are fetched on AsyncTask's shared pool, batting
			// before pitching since HTMLParsing6 displays both, and the dialog stays open until
			// the page loads; after a day change it is closed here.
			if (first_check == 0) {
				AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					public void run() {
						String address = "http://score.sports.media.daum.net/record/baseball/mlb/tinf_plrrec_b.daum?team_id="+chkTeamId;
						HTMLParsing5(address);
						String address2 = "http://score.sports.media.daum.net/record/baseball/mlb/tinf_plrrec_p.daum?team_id="+chkTeamId;
						HTMLParsing6(address2);
					}
				});
				
			} else {
				dialog.cancel();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

	}

	/**
	 * Loads an ad into the AdView with id mainLayout, registering the emulator and one fixed
	 * device id as test devices.
	 */
	private void getGoogleBanner() {
		// Google 的banner
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	public void softKeyBoardControl(EditText et, Boolean show) {
		// show must not be null, since it is unboxed; true shows the keyboard for et with
		// SHOW_IMPLICIT, false hides it using et's window token.
		if (show)
			// input method 열기...
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).showSoftInput(et,
					InputMethodManager.SHOW_IMPLICIT);
		else {
			// input method 닫기..
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}
	
}
