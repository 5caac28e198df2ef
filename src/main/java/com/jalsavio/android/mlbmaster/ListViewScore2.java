/*
 * Shows one day of baseball game results in a pull-to-refresh list, downloading a schedule page
 * and scraping each game box from its HTML. onCreateView builds the screen and starts a
 * GetXmlAsync load; the previous and next buttons move a day offset and rebuild the request URL
 * before loading again. Each load runs HTMLParsing4 off the UI thread, which fills parsedItems and
 * data_cnt; onPostExecute then copies the rows into aryItem, the list behind adapter la, and
 * chooses between the list and a no-games message. A pull-to-refresh runs the same parse through
 * GetDataTask.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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
 * Fragment for the score tab; the layout's scoreBoardListView must be a PullToRefreshListView,
 * because onCreateView and GetDataTask cast it to that type.
 */
@SuppressLint("NewApi")
public class ListViewScore2 extends SherlockFragment {

	/**
	 * Static, so every instance shares it; each parse clears it before adding that day's games.
	 */
	static ArrayList<ListViewItemScore> aryGeneral = new ArrayList<ListViewItemScore>();
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	
	public static Context context;
	static EditText et;
	/**
	 * Click sound played by every button; static, and reassigned each time a view is created.
	 */
	public static MediaPlayer player;
	ArrayList<ListItemScore> aryItem = new ArrayList<ListItemScore>();
	// The rows of the latest parse; onPostExecute hands them to aryItem on the UI thread.
	ArrayList<ListItemScore> parsedItems = new ArrayList<ListItemScore>();
	static int searchItem = 0;
	private List<AddressItem> addressItems;

	int page = 1;
	private String sendResult = "";

	ListAdapterScore la;
	private GetXmlAsync getXmlAsync;
	public static String currDate;
	private int searchCnt;
	static String sch_sel = "2";

	private String HTMLStr;
	Handler handler;
	ProgressDialog dialog, dialog2;
	ListView lv;
	boolean existSearchResult;


	private InputMethodManager imm;
	private ListView addressListView;
	
	ProgressBar progressbar;
	private Source source;
	private String newAdd;
	private int[] to = {android.R.id.text1};
	private boolean isToggle = false;
	Button btnPrev, btnNext, btnHome;
	TextView dateText;
	Calendar calendar;
	String dayWeek;
	int page_cnt = 0, data_cnt;
	String open_date = "20150406";

	/**
	 * plusMinus is the day offset from today that the previous and next buttons move by one;
	 * add_cnt is the number of games the last parse added.
	 */
	int plusMinus = 0, row_cnt, add_cnt;
	Button noGameBtn, btnLoadMore;
	TextView noGameText;
	String total_cnt, gubun, webUrl;
	TextView txtTotal; // 총건수 세팅을 위한 TextView

	public TabMenu2 mActivity;

	/**
	 * Display text such as "3월 5일", written by getDate as a side effect and read by the day
	 * buttons.
	 */
	String selectDate;
	String url;
	
	
	public ListViewScore2(){};
	
	/**
	 * Stores the given value in gubun; arguments and title are not set by this constructor.
	 */
	public ListViewScore2(String gubunReceive){
		this.gubun = gubunReceive;
	}
  
	/**
	 * Puts the title under the "title" key of the fragment arguments.
	 */
	public static ListViewScore2 newInstance(String title){
		ListViewScore2 fragment = new ListViewScore2();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}
	
    View v;
    
    /**
     * Inflates the score layout, wires the day buttons, the no-games button and pull-to-refresh,
     * shows today's date, loads the banner and starts the first load.
     */
    @SuppressLint({ "ResourceAsColor", "NewApi" })
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	v = inflater.inflate(R.layout.activity_score, container, false);
        
        // 메인 스레드에서의 네트워크 접근 허용
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .permitNetwork().build();
        // Lets this thread open network connections without a StrictMode violation.
        StrictMode.setThreadPolicy(policy);
        
        progressbar = (ProgressBar)v.findViewById(R.id.show_list_search_progressbar);

		scoreBoardLinear = (LinearLayout)v.findViewById(R.id.scoreBoardLinear);
    	player = MediaPlayer.create(getActivity(), R.raw.click);
		
		// When the host is not a TabMenu2 the static TabMenu2.mActivity is used instead.
		if(getActivity() instanceof TabMenu2){
		    mActivity = (TabMenu2)getActivity();
		} else {
		    mActivity = TabMenu2.mActivity;
		}
		
        /*
        * 다음스포츠 일정 및 결과
        */
		this.url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
		// The first load requests the page with no date parameters; only the day buttons add them.
		Log.d("check","여기-0");
		
		noGameText = (TextView) v.findViewById(R.id.noGame);
		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		
		dateText = (TextView) v.findViewById(R.id.scoreDate);
		
		calendar = Calendar.getInstance();//캘린더 객체 얻기
		dayWeek = getWeek(calendar);

		// Calendar months start at zero, hence the +1 for display.
		String str = String.format("%d월 %d일", (calendar.get(Calendar.MONTH) + 1),
				calendar.get(Calendar.DAY_OF_MONTH));

		dateText.setText(str + "(" + dayWeek + ")");
		
		// getDate(0) also sets selectDate and dayWeek to today's values as a side effect.
		currDate = getDate(0);
		
		btnPrev = (Button) v.findViewById(R.id.btn_before);
		btnPrev.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        player.start();
		        // 1. 버튼 클릭 시 event 발생 시
		        plusMinus--;
		        // getDate must run before dateText is set below, since it is what updates
		        // selectDate and dayWeek for the new day.
		        currDate = getDate(plusMinus);
		        Log.d("check", "currDate:" + currDate);
		        
		        url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
		        // currDate is yyyyMMdd, so characters 0-4 are the year, 4-6 the month and 6-8 the
		        // day; a day in the third month on the fifth gives game_month=03 and game_day=05.
		        String tYear = currDate.substring(0,4);
		        String tMonth = currDate.substring(4,6);
		        String tDay = currDate.substring(6,8);
		        url += "game_year=" + tYear + "&game_month=" + tMonth + "&game_day=" + tDay + "&date=" + currDate;
		        Log.d("check", "url=" +url);
		        
		        dateText.setText(selectDate + "(" + dayWeek + ")");

		        // 6. 서버 쪽 값을 받아오는 작업으로, 버튼 static 선언 값만 다를뿐이다..
				getXmlAsync = new GetXmlAsync();
				// A task instance runs once, so each click creates a new GetXmlAsync.
				getXmlAsync.execute();

		    }
		});
	
		btnNext = (Button) v.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        player.start();
		        //다음 날짜 계산하기 위해 바꿔줌
		        plusMinus++;
		        // Same steps as the previous button, with the offset moved forward one day.
		        currDate = getDate(plusMinus);
		        Log.d("check", "currDate:" + currDate);
		        
		        url = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
		        String tYear = currDate.substring(0,4);
		        String tMonth = currDate.substring(4,6);
		        String tDay = currDate.substring(6,8);
		        url += "game_year=" + tYear + "&game_month=" + tMonth + "&game_day=" + tDay + "&date=" + currDate;
		        
		        dateText.setText(selectDate + "(" + dayWeek + ")");
		        Log.d("check", "url=" +url);

		        // 6. 서버 쪽 값을 받아오는 작업으로, 버튼 static 선언 값만 다를뿐이다..
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();

		    }
		});
		
		noGameBtn = (Button)v.findViewById(R.id.noGame_btn);
		noGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				player.start();
				// Both dates are yyyyMMdd strings, so comparing them as integers orders them by
				// day.
				if (Integer.parseInt(getDate(0)) < Integer.parseInt(open_date)){
					// Before open_date the button opens a web page with a title; from then on it
					// returns to MainActivity.
					Intent it = new Intent(getActivity(), WebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.putExtra("url","http://203.0.113.10/mlb/score_iframe.php");
					it.putExtra("title"," 시범경기결과 ");
					getActivity().startActivity(it);

				} else {
					Intent it = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Set before startActivity so MainActivity can read it when it handles the
					// intent.
					MainActivity.menu_move = 5;
					Log.d("check","뉴스버튼이동클릭..1");
					getActivity().startActivity(it);
				}

				Log.d("check","경기없을경우..");
			}
		});

		getGoogleBanner();

	    lv = (ListView)  v.findViewById(R.id.scoreBoardListView);

		Log.d("check","여기-1");
		
        // The adapter holds aryItem, which each load refills in place rather than replacing.
        la = new ListAdapterScore(getActivity(), R.layout.activity_score_item, aryItem);
  		newAdd = "new";
  		page = 1;

		// 6. 서버 쪽 값을 받아오는 작업으로, result page에서 본문 부분만 parsing해
		getXmlAsync = new GetXmlAsync();
		// The initial load; pull-to-refresh below uses GetDataTask instead.
		getXmlAsync.execute();
				
		((PullToRefreshListView) lv).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			// Runs on each pull gesture; GetDataTask ends the refresh in its onPostExecute.
			@Override
			public void onRefresh() {
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});
		
		Log.d("check","여기-2");

		return v;
        
    }

	// 5. Class 생성
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		/**
		 * Shows a blocking progress dialog that onPostExecute later cancels.
		 */
		protected void onPreExecute() {
			
			super.onPreExecute();
			Log.d("check","onPreExecute-1");
			Log.d("check","onPreExecute-1-2");
			
			// Stored in the shared dialog field, so a task started before the last one finishes
			// replaces the reference.
			dialog = ProgressDialog.show(getActivity(), "",
					" Loading..\n Please Wait");
		}
		
		@Override
		protected Void doInBackground(String... urls) {
			 
			try {
				// Waits half a second, then parses; any exception is logged and the task still
				// goes on to onPostExecute.
				Thread.sleep(500);
				Log.d("check","doInBackground-1");
		        threadProcessing( );		

			} catch (Exception e) {

				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {

			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Log.d("check","onPostExecute-1");
			Log.d("check","onPostExecute-2");

			// The dialog is closed first, whatever the parse found.
			dialog.cancel();
			
				lv.setVisibility(View.VISIBLE);
				Log.d("check","onPostExecute-3");

	            handler = new Handler();
  		        Log.d("check","onPostExecute-4");
  		        Log.d("check","add_cnt: " + add_cnt);

				// data_cnt is the number of game boxes found; zero shows the message and button
				// and hides the list.
				if(data_cnt == 0){
					noGameText.setVisibility(View.VISIBLE);
					// Before open_date the button label points to exhibition results, afterwards
					// to news, matching the click handler.
					if (Integer.parseInt(getDate(0)) < Integer.parseInt(open_date)){
						noGameBtn.setText(" 시범경기결과 보기 ");
					} else {
						noGameBtn.setText(" 최신뉴스 보러가기 ");
					}
					noGameBtn.setVisibility(View.VISIBLE);		// 점수없을 경우 버튼 Visible Mode 설정.
					lv.setVisibility(View.GONE);
					scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.black));
				} else {
					// 경기가 있을 경우 버튼 숨김.
					noGameText.setVisibility(View.GONE);
					noGameBtn.setVisibility(View.GONE);		// 점수있을 경우 버튼 미Visible Mode 설정.
					lv.setVisibility(View.VISIBLE);
					scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.mlb_gray));
				}
				// The adapter is reattached after every load so the list reflects aryItem, refilled
				// here with the rows of this parse.
				aryItem.clear();
				aryItem.addAll(parsedItems);
				// Reattaching the adapter also shows the list again from its start.
				lv.setAdapter(la);
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	  	          
				Log.d("check","onPostExecute-5");
	            la.notifyDataSetChanged();

		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	// 오늘 기준 iDay일 이동한 날짜를 yyyyMMdd 형식으로 반환
	public String getDate(int iDay) {

		// Starts from the current date each call, so the offset is always relative to today, not
		// to the last date shown.
		Calendar temp = Calendar.getInstance();// 오늘
		StringBuffer sbDate = new StringBuffer();

		// Calendar.add rolls over months and years, so an offset of -1 on the first of a month
		// yields the last day of the previous month.
		temp.add(Calendar.DAY_OF_MONTH, iDay); // iDay일 이동
		int nYear = temp.get(Calendar.YEAR);
		int nMonth = temp.get(Calendar.MONTH) + 1;
		int nMonth2 = temp.get(Calendar.MONTH);			// 표시용 월 (0부터 시작)
		int nDay = temp.get(Calendar.DAY_OF_MONTH);
		
		// Resets the calendar field to now; the date string below comes from temp only.
		calendar = Calendar.getInstance();				// 1.캘린더 객체 얻기
		// Side effect read by the day buttons when they set dateText.
		dayWeek = getWeek(temp);

		this.selectDate = String.format("%d월 %d일", (nMonth2 + 1),
				nDay);
		
		sbDate.append(nYear);

		// Pads month and day to two digits, so the fifth day of the third month ends in "0305" and
		// the result always has eight characters for a four-digit year.
		if (nMonth < 10)
			sbDate.append("0");
			sbDate.append(nMonth);

		if (nDay < 10)
			sbDate.append("0");
			sbDate.append(nDay);

		return sbDate.toString();
	}

	// 요일구하는 함수
	public static String getWeek(Calendar c) {
		// Stays null only if the day number matches no case.
		String week = null;

		int n = c.get(Calendar.DAY_OF_WEEK);

		// Maps Calendar.DAY_OF_WEEK (SUNDAY through SATURDAY) to a one-character Korean day name.
		switch (n) {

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
	
	/**
	 * Posted to handler after a parse to refresh the adapter on the thread that created handler.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		
		public void run() {
			Log.d("check","doUpdateGUI..1");
			updateGUI();
		}
	};

	private void updateGUI() {
		Log.d("check","updateGUI");
		la.notifyDataSetChanged();
	}
	
	/**
	 * Runs on a background thread from either task; the UI refresh is handed to handler.
	 */
	private void threadProcessing() {
	    HTMLParsing4(searchCnt, newAdd);
	    
	    handler.post(doUpdateGUI); 
	}
	
	// Counter값을 SharedPreferences에 저장.
	    public int cntSet(int cnt){
		    
		    // Stores the incremented count under "search_cnt2" in the private "User" preferences
		    // and returns it, so cnt 4 stores and returns 5.
		    SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
		    SharedPreferences.Editor prefEditor = settings.edit(); 

		    int search_cnt = cnt + 1;   
		 
		    // Editor의 putXXX를 이용하여 xml파일에 데이터 저장
		    prefEditor.putInt("search_cnt2", search_cnt); 
		    
		    //SharedPreferences.Editor로 저장할 경우에는 commit()을 반드시 호출해야 한다.
		    prefEditor.commit();
			return search_cnt;
		    
		 }
		
		
		// 6. URL에서 parsing하는 부분
		private void HTMLParsing4(int sCnt, String newAdd) {
			// A load that fails below leaves no games and no rows.
			data_cnt = 0;
			// parsedItems is reset before any network step, so an early return leaves an empty
			// day.
			parsedItems = new ArrayList<ListItemScore>();
			URL url = null;
			try {
				// Uses the url field, which the day buttons rebuild before each load.
				url = new URL(this.url);
								
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			}
			
			HTMLStr = null;

			InputStream htmlStream = null;
			try {
				// A connection error logs and returns, leaving data_cnt at zero so the no-games
				// view is shown.
				htmlStream = url.openStream();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			
			try {
				// The page is decoded as UTF-8 and parsed by Jericho into source.
				source = new Source(new InputStreamReader(htmlStream,
						"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			Log.d("check","newAdd: "+newAdd);
			
			// Both lists start empty on each parse, so a reload replaces the rows instead of
			// appending to them. The rows go to a new list, not to aryItem, which adapter la shows:
			// onPostExecute copies them into aryItem on the UI thread.
			aryGeneral.clear();
			// Rows collect in a local list and are published to parsedItems only after the loop.
			ArrayList<ListItemScore> items = new ArrayList<ListItemScore>();
			
	  			add_cnt = 0;
	  			
	  			// 경기 박스 parsing
	  			List<Element> box_g = source.getAllElementsByClass("box_g");
	  			
	  			// 해당 box_g 카운트
	  			data_cnt =	box_g.size();
	  			
	  			// Each element with class box_g is one game; data_cnt was set to their count just
	  			// above.
	  			Log.d("check","box_g카운트:" + box_g.size());
	  			
	  			String game_time = "", game_park = "", game_status = "";
	  			String away_team_1 = "", away_team_name = "", away_team_logo = "", away_team_score = "", home_team_1 = "", home_team_name = "", home_team_logo = "", home_team_score = "", home_pitcher = "", away_pitcher = "", pitch_status = "";
	  			String live_link = "", detail_link = "";
	  			ListViewItemScore itemScore = null;
	  			
	  			
  				// 게임정보 parsing
	  		    for(int i=0; i < box_g.size();  i++)
	  			{
	  		       // Reset per game so a save from one game is not carried into the next.
	  		       String save_pitcher = "";
	  				// 경기시간
	  				List<Element> txt_time = box_g.get(i).getAllElementsByClass("txt_time");
	  				// Takes the first txt_time element and strips double spaces, tabs and line
	  				// breaks from its markup.
	  				game_time = txt_time.get(0).getContent().toString();
	  			
	  				game_time = game_time.replaceAll("  ", "");			// 두개 공백문자 제거.
	  				game_time = game_time.replaceAll("	", "");			// 탭 제거.
	  				game_time = game_time.replaceAll("\r\n", "");		// 엔터 제거.
	  				game_time = game_time.replaceAll("\n", "");			// 엔터 제거.
		  			
		  			// 경기장
	  				List<Element> txt_place = box_g.get(i).getAllElementsByClass("txt_place");
	  				game_park = txt_place.get(0).getContent().toString();
	  				
	  				// 경기상태
	  				List<Element> txt_state = box_g.get(i).getAllElementsByClass("txt_state");
	  				game_status = txt_state.get(0).getContent().toString();

	  				// 원정팀 정보
	  				List<Element> info_game = box_g.get(i).getAllElementsByClass("info_game");
	  				
	  				// The first info_game block is the away team and the second the home team; in
	  				// each, span 0 holds the logo image, span 1 the name and span 2 the score.
	  				List<Element> away_1 = info_game.get(0).getAllElements("span");
	  				away_team_1 = away_1.get(1).getContent().toString();
	  				away_team_logo = away_1.get(0).getAllElements("img").get(0).getAttributeValue("src");
	  				// This pattern removes opening, closing and self-closing tags with optional
	  				// attributes, leaving only the text of the name.
	  				away_team_name = away_team_1.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
	  				away_team_score = away_1.get(2).getContent().toString();
	  				
	  				// 홈팀 정보
	  				List<Element> home_1 = info_game.get(1).getAllElements("span");
	  				home_team_1 = home_1.get(1).getContent().toString();
	  				home_team_logo = home_1.get(0).getAllElements("img").get(0).getAttributeValue("src");
	  				home_team_name = home_team_1.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
	  				home_team_score = home_1.get(2).getContent().toString();
	  						  				
	  				
	  				// 각종 링크 버튼 정보
		  			List<Element> wrap_btn = box_g.get(i).getAllElementsByClass("wrap_btn");
		  			// Link buttons are read only when the status contains none of these three
		  			// markers; otherwise both links become a single space.
		  			if (!game_status.contains("취소") && !game_status.contains("연기") && !game_status.contains("서스펜")){
			  			// The first anchor in wrap_btn is the live link and the second the detail
			  			// link.
			  			live_link = wrap_btn.get(0).getAllElements("a").get(0).getAttributeValue("href");	
			  			detail_link = wrap_btn.get(0).getAllElements("a").get(1).getAttributeValue("href");
		  			} else {
		  				live_link = " ";
		  				detail_link = " ";
		  			}
		  		    Log.d("check","live_link:"+live_link);
	  			
	  			
	  				// 승패투수 정보
	  				if (game_status.contains("종료")){
		  				// For a finished game the txt_info entries are the winning pitcher, the
		  				// losing pitcher and, if a third exists, the save.
		  				List<Element> info_type2 = box_g.get(i).getAllElementsByClass("info_type2");
		  				List<Element> pitch_state = info_type2.get(0).getAllElementsByClass("txt_info");
		  				String win_pitcher = pitch_state.get(0).getContent().toString();
		  				String lose_pitcher = pitch_state.get(1).getContent().toString();
		  				
		  				
		  				if (pitch_state.size() > 2){
		  					save_pitcher =  ", 세이브:"+pitch_state.get(2).getContent().toString();
		  				}
		  				save_pitcher = save_pitcher.replaceAll("  ", "");			// 두개 공백문자 제거.
		  				save_pitcher = save_pitcher.replaceAll("	", "");			// 탭 제거.
		  				
		  				// With three entries this becomes " 승리:A, 패전:B, 세이브:C"; with two, the save
		  				// part is empty.
		  				pitch_status = " 승리:"+win_pitcher+", 패전:"+lose_pitcher+save_pitcher;
	  				} else {
	  					// 투수 정보
		  				List<Element> info_type1 = box_g.get(i).getAllElementsByClass("info_type1");
		  				
		  				// For other games the first info_type1 entry is used as the home pitcher
		  				// and the second as the away pitcher; without any the status is a single
		  				// space.
		  				if (info_type1.size() > 0){
		  					home_pitcher = info_type1.get(0).getContent().toString();
				  			away_pitcher = info_type1.get(1).getContent().toString();
		  				
		  					// HTML 태그 제거
		  					home_pitcher = home_pitcher.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
		  					away_pitcher = away_pitcher.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
		  					
				  			pitch_status = home_pitcher + " , "+away_pitcher;
				  		} else {
				  			pitch_status = " ";
				  		}
	  				}
	  		        					
		  			// The same values go to the shared aryGeneral and, with the two icon
		  			// resources, to the list rows.
		  			itemScore = new ListViewItemScore(game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, detail_link, pitch_status);
					aryGeneral.add(itemScore);
					
					items.add(new ListItemScore(intLinstIcon, game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, detail_link, pitch_status, intListButton));
	  		     
				}
	  			// 게임정보 parsing 끝.
	  		    parsedItems = items;
	  		    
	  		
			Log.d("check", "HTMLParsing4-끝");

			// Equals the number of games parsed, since aryGeneral was cleared before the loop.
			add_cnt = aryGeneral.size();
			Log.d("check", "add_cnt: " + add_cnt);

		}

		// 구글 배너 광고 로드
		private void getGoogleBanner(){
			
			// The view with id mainLayout must be an AdView for this cast to hold.
			AdView gglAdView = (AdView) v.findViewById(R.id.mainLayout);
			
			// Requests ads with the emulator and one more device registered as test devices.
			AdRequest adRequest = new AdRequest.Builder()
			    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			    .addTestDevice("TEST_DEVICE_ID")
			    .build();
			
			gglAdView.loadAd(adRequest);
			
		}
	    

		
		// 소프트 키보드 표시/숨김
		@SuppressLint("InlinedApi")
		public void softKeyBoardControl(EditText et, Boolean show) {
			// Shows the keyboard for et when show is true, otherwise hides it using et's window
			// token.
			if (show) {
				((InputMethodManager) getActivity().getSystemService(
						getActivity().INPUT_METHOD_SERVICE)).showSoftInput(et,
						InputMethodManager.SHOW_IMPLICIT);
			} else {
				InputMethodManager mgr = (InputMethodManager) getActivity()
						.getSystemService(getActivity().INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
			}
		}
		 /**
		  * Background reload used by pull-to-refresh, ending the refresh animation when done.
		  */
		 private class GetDataTask extends AsyncTask<Void, Void, String[]> {    
			 @Override
		     protected String[] doInBackground(Void... params) { 
		    	   
		        // Parses first, then waits one second before onPostExecute runs.
		        try{  		
		  	        threadProcessing( );
		  	        Thread.sleep(1000);
		  	        } catch (InterruptedException e) { 
		  	        } 
		        return null;
		     }
		     protected void onPostExecute(String[] st ) {
		    	 // Same hand-off as GetXmlAsync: replace aryItem's contents with the new rows and
		    	 // reattach the adapter.
		    	 aryItem.clear();
		    	 aryItem.addAll(parsedItems);
		    	 lv.setAdapter(la);
		    	 lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		    	 
		  	     Log.d("check","onPostExecute-GetDataTask"); 
		  	     // The refresh header is hidden only after the adapter has the new rows.
		  	     la.notifyDataSetChanged();
		  	     ((PullToRefreshListView) lv).onRefreshComplete();
		  	     
		  	     super.onPostExecute(st);
	      }
		 }
		 
		 /**
		  * Root layout whose background becomes black with no games and gray otherwise.
		  */
		 LinearLayout scoreBoardLinear;
		
}
