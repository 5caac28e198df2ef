/*
 * Shows a month calendar grid inside a fragment. Tapping a day cell opens a dialog listing that
 * day's games, scraped from a schedule web page and enriched with pitcher and inning details from
 * a scoreboard XML feed. On creation, GetXmlAsync2 builds the month schedule URL, waits briefly,
 * then builds the first grid; arrow taps and horizontal flings swap in a new grid for the next or
 * previous month through the ViewFlipper. A tap fills the day fields, builds the day URL and
 * starts GetXmlAsync, whose background step runs threadProcessing and HTMLParsing4 to refill
 * aryItem before the list adapter is redrawn on the UI thread. The handler created in
 * GetXmlAsync2.onPostExecute is the one background work posts to, so it exists before any day can
 * be tapped.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class CalendarActivity extends SherlockFragment implements OnClickListener{
	/**
	 * Splits today's date, formatted without zero padding as year-month-day, into the three
	 * integer fields that every CalendarAdapter receives as its reference date.
	 */
	public CalendarActivity() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}
	/**
	 * Sets the reference date exactly as the no-argument constructor does.
	 */
	public CalendarActivity(String gubun) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}
	
	private GestureDetector gestureDetector = null;
	private CalendarAdapter calV = null;
	private ViewFlipper flipper = null;
	private GridView gridView = null;
	/**
	 * Month offset from the reference month; being static it outlives a fragment instance, and
	 * each month switch moves it by one before a new adapter is built.
	 */
	private static int jumpMonth = 0;
	/**
	 * Year offset passed to every adapter alongside jumpMonth; nothing in this class changes it.
	 */
	private static int jumpYear = 0;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private TextView currentMonth;
	private ImageView prevMonth;
	private ImageView nextMonth;
	/**
	 * Base index for inserting a new grid: the new grid goes to gvFlag + 1, beside the one shown
	 * at index 0.
	 */
	private int gvFlag = 0;
	Dialog msgDialog;
	ListView lv;
	View v;
	LinearLayout scoreBoardLinear;
	
	String scheduleYear;
	String scheduleMonth;
	String scheduleDay;
	/**
	 * Selected day as yyyyMMdd, written by the grid click handler and parsed by threadProcessing;
	 * public static, so it is readable without an instance.
	 */
	public static String schedule_yyyymmdd;
	public static String currDate;
	ProgressDialog dialog;
	
	Calendar calendar;
	String dayWeek;
	String selectDate;
	
	String url;
	public static int plusMinus=0;
	/**
	 * Number of game boxes found on the day page; onPostExecute treats zero as a day without games
	 * and closes the dialog.
	 */
	int data_cnt;
	
	String game_url; // 그 달에 대한 모든 야구일정!!
	/**
	 * Static list rebuilt alongside aryItem on every parse, holding the same games without the
	 * drawable ids.
	 */
	static ArrayList<ListViewItemScore> aryGeneral = new ArrayList<ListViewItemScore>();
	
	static int intBackground=R.drawable.back_for_waiting;
	static int intLinstIcon=R.drawable.icon01_list_icon;
	static int intListButton=R.drawable.icon01_list_button;
	
	ListViewAdapterCalendar la;
	/**
	 * Backing list of the dialog's adapter; it is filled on the background thread and redrawn only
	 * through notifyDataSetChanged on the UI thread.
	 */
	ArrayList<ListItemScore> aryItem = new ArrayList<ListItemScore>();	
	
	public static MediaPlayer player;
	ProgressBar progressbar;
	
	private GetXmlAsync getXmlAsync;
	private GetXmlAsync2 getXmlAsync2;
	/**
	 * Created on the UI thread in each onPostExecute; threadProcessing posts list refreshes
	 * through it from the background thread.
	 */
	Handler handler;
	ProgressDialog dialog2;
	
	/**
	 * Each entry is split on '|' by HTMLParsing4 into away name, home name, pitcher status and
	 * inning text.
	 */
	String [] return_status2; // MLB scoreboard XML에서 가져온 투수 status
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.calendar, container, false);

		// Replaces the thread policy so that network calls are permitted on the main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build());
		
		currentMonth = (TextView) v.findViewById(R.id.currentMonth);
		prevMonth = (ImageView) v.findViewById(R.id.prevMonth);
		nextMonth = (ImageView) v.findViewById(R.id.nextMonth);
		// Must follow the findViewById calls, because setListener attaches this fragment as click
		// listener to prevMonth and nextMonth.
		setListener();
		player = MediaPlayer.create(getActivity(), R.raw.click);
		getGoogleBanner();
		// The touch listener that addGridView puts on each grid feeds this detector, so flings
		// switch months.
		gestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
		flipper = (ViewFlipper) v.findViewById(R.id.flipper);
		// Starts empty so that GetXmlAsync2 can insert the first grid at index 0.
		flipper.removeAllViews();
		
		// The first grid is built in this task's onPostExecute, so the calendar appears only after
		// its short background wait.
		getXmlAsync2 = new GetXmlAsync2();
        getXmlAsync2.execute();
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	// 그 달의 일정 url을 만들고 달력을 표시하자
    class GetXmlAsync2 extends AsyncTask<String, Void, Void> {
		/**
		 * Runs on the UI thread: shows a blocking progress dialog and builds game_url for the
		 * current month, padding a single-digit month, so month 3 becomes "03".
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			dialog2 = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
			Calendar temp = Calendar.getInstance();
			// Adding zero days leaves the instance at the current date.
			temp.add(Calendar.DAY_OF_MONTH, 0);
			int nYear = temp.get(Calendar.YEAR);
			int nMonth = temp.get(Calendar.MONTH) + 1;
			String curr_year = Integer.toString(nYear);
			String curr_month = "";
			if (nMonth < 10) {
				curr_month+="0";
				curr_month+=nMonth;
			} else {
				curr_month=Integer.toString(nMonth);
			}
			
			game_url="http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
			game_url=game_url+"game_year="+curr_year+"&game_month="+curr_month+"&date_sort=month";
			
            Log.d("check", "CalendarActivity-pre-game_url: "+game_url);
            Log.d("check", "onPreExecute-1");
		}
	
		/**
		 * Only waits half a second; no network work happens in this task.
		 */
		protected Void doInBackground(String... aurl) {
			try {
				Thread.sleep(500); 
				Log.d("check", "doInBackground-1");
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
			return null;
		}
	
		protected void onProgressUpdate(Void... progress) {
			
		}
	
		protected void onPostExecute(Void unused) { 
			Log.d("check", "onPostExecute-1");
			Log.d("check", "onPostExecute-3");
			// Handler bound to the UI thread; threadProcessing later posts list refreshes to it.
			handler = new Handler();
			
			// jumpMonth and jumpYear are applied to the reference date, so a nonzero static offset
			// left by an earlier instance opens the calendar on that shifted month.
			calV = new CalendarAdapter(getActivity(), getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			addGridView();
			gridView.setAdapter(calV);
			// Index 0 in the emptied flipper makes this grid the displayed child.
			flipper.addView(gridView, 0);
			addTextToTopTextView(currentMonth);
			dialog2.cancel();
		}
		
		protected void onCancelled() {
            super.onCancelled();
		} 
    }
	
	private void getGoogleBanner() {

		// Looks up the banner view under the mainLayout id and loads an ad request marked for the
		// emulator and one named test device.
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);
	}

	/**
	 * Builds a fresh grid, advances jumpMonth, attaches a new adapter and header text, then
	 * inserts the grid at gvFlag + 1 and animates to it. With gvFlag 0 the flipper briefly holds
	 * two children; showNext moves to index 1 and removeViewAt(0) drops the old grid, leaving one
	 * grid after each switch.
	 */
	private void enterNextMonth(int gvFlag) {
		addGridView(); // 삭제 했다가 다시 만들 때 필요함
		jumpMonth++;
		calV = new CalendarAdapter(getActivity(), getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth);
		flipper.addView(gridView, gvFlag + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_out));
		flipper.showNext();
		flipper.removeViewAt(0); //현재 뷰를 삭제!
	}

	/**
	 * Mirror of enterNextMonth, with jumpMonth decreased and right-push animations. The new grid
	 * is again inserted at index 1, and showPrevious from index 0 wraps around to the last child,
	 * which is that grid, before the old grid at index 0 is removed.
	 */
	private void enterPrevMonth(int gvFlag) {
		addGridView();
		jumpMonth--;
		calV = new CalendarAdapter(getActivity(), getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth);
		flipper.addView(gridView, gvFlag + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_right_out));
		flipper.showPrevious();
		flipper.removeViewAt(0); //현재 뷰를 삭제!
	}

	/**
	 * Writes the adapter's shown year and month, each followed by its Korean unit character, plus
	 * a trailing tab; it must run after calV is replaced so the header matches the grid.
	 */
	public void addTextToTopTextView(TextView view) {
		final StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("년").append(" ").append(calV.getShowMonth()).append("월").append("\t");
		view.setText(textDate);
	}

	private void addGridView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		WindowManager wm = getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay();
		int Width=display.getWidth();
		int Height=display.getHeight();
		
		
		gridView = new GridView(getActivity());
		// Seven columns, one per weekday.
		gridView.setNumColumns(7);
		gridView.setColumnWidth(40);
		if ( Width==720 && Height==1280 ) {
			gridView.setColumnWidth(40);
		}
		gridView.setGravity(Gravity.CENTER_VERTICAL);

		// A transparent selector hides the default pressed highlight on cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Forwards every touch to the gesture detector; its return value tells the grid
				// whether the event was consumed by a fling.
				return gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				// Only positions from startPosition - 7 through endPosition - 7 open a dialog; for
				// example, with start 3 and end 33, positions 0 through 26 pass and other taps are
				// ignored.
				if (startPosition <= position + 7 && position <= endPosition - 7) {
					// The day is the text before the first '.' in the clicked item's date string.
					scheduleDay=calV.getDateByClickItem(position).split("\\.")[0];
					scheduleYear = calV.getShowYear();	
					scheduleMonth = calV.getShowMonth();
					// Month and day are padded to two digits, so month "4" and day "9" become "04"
					// and "09" and schedule_yyyymmdd ends in "0409".
					if (Integer.valueOf(scheduleMonth)<10) {
						scheduleMonth="0"+scheduleMonth;
					}
					if (Integer.valueOf(scheduleDay)<10) {
						scheduleDay="0"+scheduleDay;
					}
	 				schedule_yyyymmdd=scheduleYear+scheduleMonth+scheduleDay;
	 				
	        		// A new untitled dialog is built on every tap, and its close button cancels
	        		// it.
	        		msgDialog = new Dialog(getActivity());
	        		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                msgDialog.setContentView(R.layout.dialog2);
	        		msgDialog.show();
	                
	                TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
	                dialogTitle.setText(scheduleYear+"년 "+scheduleMonth+"월 "+scheduleDay+"일");
	                
	                Button close = (Button) msgDialog.findViewById(R.id.close);
	                close.setOnClickListener(new OnClickListener() {
	                	  
	        			@Override
	        			public void onClick(View v) {
	        				msgDialog.cancel();
	        				
	        			}
	        		}); 
	                
                	// Day-view URL for the chosen date; HTMLParsing4 reads it from the url field,
                	// so it must be set before the task starts.
                	url="http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
                	url=url+"game_year="+scheduleYear+"&game_month="+scheduleMonth+"&game_day="+scheduleDay+"&date="+scheduleYear+scheduleMonth+scheduleDay+"&date_sort=day";
                    Log.d("check", "Calendar-url:"+url);
                    
                    lv = (ListView) msgDialog.findViewById(R.id.scoreBoardListView);
                    progressbar=(ProgressBar) msgDialog.findViewById(R.id.show_list_search_progressbar);
                    Log.d("check","여기-1");
        			// The adapter wraps the shared aryItem list, which the task clears and
        			// refills.
        			la = new ListViewAdapterCalendar(getActivity(),R.layout.activity_score_item_cal, aryItem);
        			getXmlAsync = new GetXmlAsync();
                    getXmlAsync.execute();
        			
              	    // Looked up on the fragment's root view v, not on the tapped cell.
              	    scoreBoardLinear = (LinearLayout) v.findViewById(R.id.scoreBoardLinear);	
					
				}

			}
		});
		// Layout params make the grid fill the flipper in both directions.
		gridView.setLayoutParams(params);
	}

	private void setListener() {
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Arrow taps reuse the same month-switch methods as flings, passing the gvFlag field.
		switch (v.getId()) {
		case R.id.prevMonth:
			enterPrevMonth(gvFlag);
			break;
		case R.id.nextMonth:
			enterNextMonth(gvFlag);
			break;
		}
	}

	/**
	 * 
	 * 선택한 날짜의 경기 목록을 Dialog에 채우는 작업
	 */
    class GetXmlAsync extends AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog's spinner while the day's games load.
			progressbar.setVisibility(View.VISIBLE);
            Log.d("check", "onPreExecute-1");
		}
	
		protected Void doInBackground(String... aurl) {
			try {
				// Half-second pause before the fetch begins.
				Thread.sleep(500); 
				Log.d("check", "doInBackground-1");
				// Runs the network fetch and parsing off the UI thread; on any exception the list
				// is emptied, so onPostExecute shows no games rather than the earlier day's.
				threadProcessing();
			} catch (Exception e) { 
				e.printStackTrace(); 
				aryItem.clear();
				data_cnt = 0;
			}
			return null;
		}
	
		protected void onProgressUpdate(Void... progress) {
			
		}
	
		protected void onPostExecute(Void unused) { 
	        Log.d("check", "onPostExecute-1");
	        Log.d("check", "onPostExecute-3");
			handler = new Handler();
			
			// Hides the spinner, then binds the adapter and redraws it with whatever aryItem now
			// holds.
			progressbar.setVisibility(View.GONE);
			lv.setAdapter(la); 
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            Log.d("check", "onPostExecute-5");
            
            la.notifyDataSetChanged();
            
            // Zero covers both a page with no game boxes and any failure caught in doInBackground;
            // either way a toast says there are no games and the dialog closes.
            if (data_cnt==0) {
                Log.d("check", "box_g카운트0 으로 들어와야지..");
		        Toast.makeText(getActivity(), " 경기일정이 없습니다", Toast.LENGTH_LONG).show();
		        msgDialog.cancel();
            }
		}
		
        protected void onCancelled() {
            super.onCancelled();
        } 
    }
	
	/**
	 * Redraws the list from aryItem; it has to run on the UI thread, which is why it is reached
	 * through doUpdateGUI and the handler.
	 */
	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}	
	
	private Runnable doUpdateGUI = new Runnable() {	
		@Override
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};  
	
    /**
     * Parses the selected date, steps back one day and builds the scoreboard feed path from the
     * result. Calendar handles rollover, so the first of a month gives the last day of the
     * previous month, and the first of January gives the last day of the previous year. It then
     * stores the feed result, parses the day page and posts a refresh to the handler.
     */
    private void threadProcessing(){
    	// 선택한 날짜의 하루 전 날짜로 MLB scoreboard XML url을 만든다
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
        Date mlb_date = null;
		try {
			mlb_date = dataFormat.parse(schedule_yyyymmdd);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        Calendar temp = Calendar.getInstance();  
        temp.setTime(mlb_date);
        temp.add(Calendar.DAY_OF_MONTH, -1);  
        String str_mlb_date = dataFormat.format(temp.getTime());  
        Log.d("check", "str_mlb_date:"+str_mlb_date);
        
        // Substrings 0-4, 4-6 and 6-8 of the yyyyMMdd string become the year_, month_ and day_
        // path segments, keeping the zero padding.
        String MLBurl="http://gd2.mlb.com/components/game/mlb/year_"+str_mlb_date.substring(0,4)+"/month_"+str_mlb_date.substring(4,6)+"/day_"+str_mlb_date.substring(6,8)+"/master_scoreboard.xml";
		Log.d("check", "MLBurl:"+MLBurl);
		// The returned array is read entry by entry in HTMLParsing4's matching loop.
		return_status2=V.DomParserMLBEN(MLBurl);
        
        	HTMLParsing4(); // 실질적으로 배열을 채우는 작업을...부르는 곳..	
            // The refresh is posted rather than called, because this code runs on the AsyncTask's
            // background thread.
            handler.post(doUpdateGUI);
    }
    
	private String HTMLStr;  
    private Source source;
	/**
	 * Downloads the day page from url, parses it as UTF-8 and rebuilds aryGeneral and aryItem with
	 * one entry per element of class box_g. Each box supplies time, park, status, away and home
	 * name, logo and score, and two link hrefs; pitcher and inning details are then attached by
	 * matching team names against return_status2.
	 */
	private void HTMLParsing4(){
            URL nURL = null;
			try {
				nURL=new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}    		
    		HTMLStr = null;
    		
            InputStream html = null;
			try {
				html = nURL.openStream();
			} catch (IOException e) {
				// An open failure is rethrown unchecked, so it reaches doInBackground's catch,
				// which empties the list.
				throw new RuntimeException(e);
			}
	          
	        try {
				source = new Source(new InputStreamReader(html, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
	                // Both lists are cleared before refilling, so a later tap does not append to
	                // the previous day's games.
	                aryGeneral.clear();
	            	aryItem.clear();
	            	
	                String game_time;
	                String away_team_1;
	                String home_team_1;
	                String away_team_name;
	                String away_team_logo;
	                String away_team_score;
	                String home_team_name;
	                String home_team_logo;
	                String home_team_score;
	                String game_status;
	                String game_park;
	                String live_link;
	                String detail_link;
	                String pitch_status="";
	                
	            	List<Element> box_g;
	            	box_g = source.getAllElementsByClass("box_g");
	                Log.d("check", "box_g카운트:"+box_g.size());
	                // Counts the game boxes; onPostExecute treats zero as a day without games.
	                data_cnt=box_g.size();
	                
	            	for (int i=0;i<box_g.size();i++) {	
		                pitch_status="";
		                List<Element> txt_time = box_g.get(i).getAllElementsByClass("txt_time");
		                game_time = txt_time.get(0).getContent().toString();
		                // Strips double spaces, tabs and line breaks so only the time text
		                // remains.
		                game_time=game_time.replaceAll("  ", "");
		                game_time=game_time.replaceAll("\t", "");
		                game_time=game_time.replaceAll("\r\n", "");
		                game_time=game_time.replaceAll("\n", "");
		                
		                List<Element> txt_place = box_g.get(i).getAllElementsByClass("txt_place");
		                game_park = txt_place.get(0).getContent().toString();
		                
		                List<Element> txt_state = box_g.get(i).getAllElementsByClass("txt_state");
		                game_status = txt_state.get(0).getContent().toString();
		                Log.d("check", "game_status:"+game_status);
		                
		                List<Element> info_game = box_g.get(i).getAllElementsByClass("info_game");
				 		// In each info_game block, span 0 holds the logo image, span 1 the team
				 		// name markup and span 2 the score; the first block is the away team and
				 		// the second the home team.
				 		List<Element> away_1 = info_game.get(0).getAllElements("span");
				 		away_team_1 = away_1.get(1).getContent().toString();
				 		away_team_logo = away_1.get(0).getAllElements("img").get(0).getAttributeValue("src");
				 		// The pattern removes opening, closing and self-closing tags with optional
				 		// attributes, leaving the plain team name text.
				 		away_team_name = away_team_1.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");	
				 		away_team_score = away_1.get(2).getContent().toString();
				 		
				 		List<Element> home_1 = info_game.get(1).getAllElements("span");
				 		home_team_1 = home_1.get(1).getContent().toString();
				 		home_team_logo = home_1.get(0).getAllElements("img").get(0).getAttributeValue("src");
				 		home_team_name = home_team_1.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
				 		home_team_score = home_1.get(2).getContent().toString();	
				 		
				 		List<Element> wrap_btn = box_g.get(i).getAllElementsByClass("wrap_btn");
				 		// When the status contains either of the two words checked here, both
				 		// links become a single space instead of being read from wrap_btn;
				 		// otherwise the first anchor gives the live link and the second the detail
				 		// link.
				 		if (game_status.contains("취소") || game_status.contains("연기")) {
				 			live_link=" ";
				 			detail_link=" ";
				 		} else {
					 		live_link = wrap_btn.get(0).getAllElements("a").get(0).getAttributeValue("href");
					 		detail_link = wrap_btn.get(0).getAllElements("a").get(1).getAttributeValue("href");
				 		}

				 		
				 		// 실시간 투수 현황표시
				 		Log.d("check", "Calendar-detail_link:"+detail_link);
				 		
		                Resources res = getResources();
		                // Each team entry is split on '-' and needs at least four fields: index 2
		                // is compared with the id taken from the logo path, and index 3 becomes
		                // the name matched against the feed.
		                String [] team_array = res.getStringArray(R.array.search_spinner_items_team2);
		                
		                String [] imsi_all;
		                String [] imsi_all2;
		                String awayId;
		                String homeId;
		                // The team id is the logo path segment after "mlb/" up to the first '_',
		                // so ".../mlb/abc_1.png" yields "abc".
		                awayId=away_team_logo.split("mlb/")[1];
		                awayId=awayId.split("_")[0];
		                homeId=home_team_logo.split("mlb/")[1];
		                homeId=homeId.split("_")[0];
		                
		                String homeIdMLB = "";
		 		        String awayIdMLB = "";

		 		        // Every entry is checked, so when several share an id the last one wins; a
		 		        // team with no matching entry keeps the initial "".
		 		        for (int k=0;k<team_array.length;k++) {
					 		imsi_all=team_array[k].split("-");
					 		if (awayId.equals(imsi_all[2])) {
					 			awayIdMLB=imsi_all[3];
					 		}
					 		if (homeId.equals(imsi_all[2])) {	
					 			homeIdMLB=imsi_all[3];
					 		}
		 		        }
		 		        // Because entries are split on '-', a name containing a hyphen is stored
		 		        // with '=' and restored here.
		 		        if (awayIdMLB.contains("D=backs")) {
		 		        	awayIdMLB="D-backs";
		 		        }
		 		        if (homeIdMLB.contains("D=backs")) {
		 		        	homeIdMLB="D-backs";
		 		        }
		 		        
	 	                // Scans the feed entries in order and stops at the first whose away and
	 	                // home fields contain this game's names; a null first entry skips the
	 	                // scan, leaving pitch_status empty.
	 	                for (int m=0;m<box_g.size();m++) {
	 	                	if ( return_status2[0]==null ) {
	 	                		break;
	 	                	}
	 	                	Log.d("check", "return_status2-"+m+": "+return_status2[m]);
	 	                	
	 	                	imsi_all2=return_status2[m].split("\\|");
	 	                	Log.d("check", "awayIdMLB:"+awayIdMLB);
	 	                	Log.d("check", "imsi_all2[0]:"+imsi_all2[0]);
	 	                	Log.d("check", "homeIdMLB:"+homeIdMLB);
	 	                	Log.d("check", "imsi_all2[1]:"+imsi_all2[1]);
	 	                	
	 	                	if (imsi_all2[0].contains(awayIdMLB) && imsi_all2[1].contains(homeIdMLB)) {
	 	                		pitch_status=imsi_all2[2];
	 	                		// 야구중(4회말) 표시를 바꿔주자
	 	                		if (game_status.contains("경기중")) {
	 	                			// For a game whose status marks it as in progress, the feed's
	 	                			// inning text is appended in parentheses.
	 	                			game_status=game_status+"("+imsi_all2[3]+")";
	 	                		}
	 	                		break;
	 	                	}
	 	                }
	 	                Log.d("check", "pitch_status:"+pitch_status);
	 	                
	 	                // The same game goes into the static aryGeneral and, with the list icon
	 	                // and button drawables added, into aryItem for the adapter.
	 	                ListViewItemScore item = new ListViewItemScore(game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, detail_link, pitch_status);
		                aryGeneral.add(item);
	 	                
	 	                aryItem.add(new ListItemScore(intLinstIcon, game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, detail_link, pitch_status, intListButton));	        		
	            	}    	
    }

    /**
     * Same refresh as updateGUI, reached through doUpdateGUI2 after threadProcessing2.
     */
    private void updateGUI2() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}
	
	private Runnable doUpdateGUI2 = new Runnable() {	
		@Override
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI2();
		}
	};  
	
	/**
	 * Returns today shifted by iDay days as zero-padded yyyyMMdd, so month 3, day 7 gives a string
	 * ending in "0307"; Calendar rolls across month and year ends. It also sets selectDate to the
	 * month and day with Korean unit characters and resets the calendar field to now.
	 */
	public String getDate(int iDay) {
		Calendar temp = Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();
		temp.add(Calendar.DAY_OF_MONTH, iDay);
		int nYear = temp.get(Calendar.YEAR);
		int nMonth2 = temp.get(Calendar.MONTH) + 1;
		int nMonth = temp.get(Calendar.MONTH);
		int nDay = temp.get(Calendar.DAY_OF_MONTH);
		calendar = Calendar.getInstance();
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
	
    /**
     * Stores the month's game-day string from HTMLParsing5 in gameday_sum, then posts a list
     * refresh to the UI-thread handler.
     */
    private void threadProcessing2(){
        gameday_sum=HTMLParsing5();
        handler.post(doUpdateGUI2);
    }
    
	String gameday_sum;
    /**
     * Reads the month schedule page at game_url and concatenates the content of each element
     * matched by class "box_g time_day", stripping "월 " and "일 " after each append and ending
     * every day with '|'. A page with no matches returns "".
     */
    private String HTMLParsing5() {
            URL nURL = null;
    		Source source = null;
			try {
				nURL=new URL(game_url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}    		
    		
            InputStream html = null;
			try {
				html = nURL.openStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
	        try {
				source = new Source(new InputStreamReader(html, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	                  
	                String game_day="";
	                List<Element> box_g = source.getAllElementsByClass("box_g time_day");
	            	for (int k=0;k<box_g.size();k++) {
	            		game_day=(game_day+box_g.get(k).getContent().toString()).replace("월 ", "").replace("일 ", "");
	            		game_day+="|";
	            	}
	            	Log.d("check", "game_day:"+game_day);
	            	return game_day;
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// This local zero shadows the field, so flings always insert the new grid at index 1.
			int gvFlag = 0;
			if (e1.getX() - e2.getX() > 120) {
				enterNextMonth(gvFlag);
				return true;
			} else if (e1.getX() - e2.getX() < -120) {
				enterPrevMonth(gvFlag);
				return true;
			}
			return false;
		}
	}

}
