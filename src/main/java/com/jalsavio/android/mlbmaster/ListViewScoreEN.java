/*
 * Shows one day's game scoreboard in a pull-to-refresh list inside a TabMenu2 activity, with
 * buttons that step the day back or forward. Each day change rebuilds the feed URL from currDate
 * and starts a GetXmlAsync. Its worker thread runs threadProcessing and DomParser, which download
 * and parse the XML into parsedItems and aryGeneral. Its onPostExecute then copies the rows into
 * aryItem, which backs the ListAdapterScoreEN, and toggles the no-game views by add_cnt. A pull on
 * the list runs the same parse through GetDataTask. getDate both returns a yyyyMMdd string and
 * sets the dayWeek and selectDate labels, so the order of its calls decides which day the header
 * shows.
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.htmlparser.jericho.Source;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A SherlockFragment whose state sits in instance and static fields that the click handlers, the
 * two AsyncTasks and DomParser read and write in turn.
 */
@SuppressLint("NewApi")
public class ListViewScoreEN extends SherlockFragment{
	/**
	 * Base context saved in onCreate. getDisplay is static and reads it, so getDisplay must not
	 * run before some instance's onCreate.
	 */
	public static Context context;
	/**
	 * Date of the loaded feed as yyyyMMdd. The URL builders and DomParser cut it with
	 * substring(0,4), (4,6) and (6,8), so it must have at least eight characters.
	 */
	public static String currDate;
	static EditText et;
	public static MediaPlayer player;
	/**
	 * Three-letter weekday from the last getDate call, shown in dateText before the comma.
	 */
	String dayWeek;
	public TabMenu2 mActivity;
	TextView dateText;
	
	TextView noGameText;
	Button noGameBtn;
	/**
	 * Day offset from today used for the header label, and for the fetched date outside the ko
	 * language. Each button press moves it by one.
	 */
	public static int plusMinus;
	/**
	 * Day offset used for the fetched date when the language is ko. It starts at -1 there, one day
	 * behind plusMinus, and moves with it on every button press.
	 */
	public static int plusMinusKO;
	/**
	 * Month abbreviation and unpadded day from the last getDate call, such as Apr 6, shown after
	 * the weekday.
	 */
	public static String selectDate;
	Calendar calendar;
	/**
	 * Progress dialog opened by each GetXmlAsync in onPreExecute and cancelled in its
	 * onPostExecute. A new task replaces the reference.
	 */
	ProgressDialog dialog;
	ProgressDialog dialog2;
	boolean existSearchResult;
	String monthKo;
	/**
	 * Ad unit id given to the native express ad that onCreateView builds on tall screens.
	 */
	private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * No-arg constructor, used by newInstance and by the system when it recreates the fragment.
	 * gubun stays null on this path.
	 */
	public ListViewScoreEN() {
	}
	/**
	 * Stores gubunReceive in gubun. A fragment the system recreates goes through the no-arg
	 * constructor instead, so the value is not kept across recreation.
	 */
	public ListViewScoreEN(String gubunReceive) {
		gubun = gubunReceive;
	}
	View v;
	static String strTitle ="";
	String gubun;
    
    /**
     * Builds the fragment through the no-arg constructor and puts title in its arguments Bundle
     * under the key title. The framework keeps that Bundle when it recreates the fragment.
     */
    public static ListViewScoreEN newInstance(String title) {
    	ListViewScoreEN f = new ListViewScoreEN();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);

        return f;
    }
    
    @SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates activity_score without attaching it. The root is kept in v so getGoogleBanner
		// can look up the banner view later.
		v =  inflater.inflate(R.layout.activity_score, container, false);
		
		// The policy built here permits network access on the calling UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		Locale systemLocale = getResources().getConfiguration().locale;
		// strLanguage is static and is matched with contains("ko") throughout, to choose the date
		// offsets and the menu index for MainActivity.
		strLanguage = systemLocale.getLanguage();

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		// Click sound, started at the top of every button handler.
		player = MediaPlayer.create(getActivity(), R.raw.arrow);
		
		scoreBoardLinear = (LinearLayout) v.findViewById(R.id.scoreBoardLinear);
		// Uses the host activity when it is a TabMenu2; otherwise it falls back to the
		// TabMenu2.mActivity static.
		if (getActivity() instanceof TabMenu2) {
			mActivity = (TabMenu2) getActivity();
		} else {
			mActivity = TabMenu2.mActivity;
		}
		Log.d("check", "여기-0");
		
		noGameText = (TextView) v.findViewById(R.id.noGame);
		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		dateText = (TextView) v.findViewById(R.id.scoreDate);
		
		// 현재 날짜를 구함(시스템 시간)  
		
		if(strLanguage.contains("ko")){
			// In the ko language the feed date is one day behind the label. currDate is computed
			// for yesterday, then getDate(0) runs last so dayWeek and selectDate describe today.
			// For example, on a Tuesday the header shows Tue while the URL points at Monday's
			// folder.
			currDate = getDate(-1);
			plusMinusKO = -1;
			plusMinus = 0;
			getDate(0);
		} else {
			// Elsewhere the same call gives both the feed date and the label for today.
			currDate = getDate(0);
			plusMinus = 0;
		}
		
		// The header, such as Tue, Apr 6, is built from the side effects of the last getDate call.
		dateText.setText(dayWeek + ", "+ selectDate);
		
		// The feed URL takes year_, month_ and day_ path parts cut from currDate. For a currDate
		// ending in 0406 the path ends month_04/day_06/master_scoreboard.xml.
		url = "http://gd2.mlb.com/components/game/mlb/"+"year_"+currDate.substring(0,4)+"/month_"+
														currDate.substring(4,6)+"/day_"+
														currDate.substring(6,8)+"/master_scoreboard.xml";
		
		btnPrev = (Button) v.findViewById(R.id.btn_before);
		// Both offsets move together, so the ko and non-ko paths stay one day apart after any
		// number of presses.
		btnPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				player.start();
				// 오늘 날짜기준
				plusMinus--;
				plusMinusKO--;
				// Outside ko this line sets currDate and the labels at once. In ko the next two
				// lines overwrite currDate from V.getDate with the ko offset. They then call
				// getDate(plusMinus) again, so the labels follow plusMinus and not the fetched
				// day.
				currDate = getDate(plusMinus);
				if(strLanguage.contains("ko")){
					currDate = V.getDate(plusMinusKO);
					getDate(plusMinus);
				}
				
				Log.d("check", "currDate:"+currDate);
				// Rebuilds the URL from the new currDate in the same way onCreateView does.
				url = "http://gd2.mlb.com/components/game/mlb/";
				String tYear  = currDate.substring(0,4);
				String tMonth = currDate.substring(4,6);
				String tDay   = currDate.substring(6,8);
				url = url + "year_"+ tYear + "/month_"+ tMonth +"/day_"+ tDay + "/master_scoreboard.xml";
				Log.d("check", "url="+url);
				dateText.setText(dayWeek + ", "+ selectDate);
				// A fresh task is created on each press, since an AsyncTask instance can be
				// executed only once.
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
		});
			
		btnNext = (Button) v.findViewById(R.id.btn_next);
		// Mirror of the previous-day handler with both offsets incremented. Here the ko branch
		// does not first call the plain getDate for currDate.
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				player.start();
				plusMinus++;
				plusMinusKO++;
				if(strLanguage.contains("ko")){
					
					// The fetch date comes from V.getDate with the ko offset. getDate(plusMinus)
					// is then called only for its label side effects.
					currDate = V.getDate(plusMinusKO);
					getDate(plusMinus);
				}else{
					currDate = getDate(plusMinus);
				}
				
				Log.d("check", "currDate:"+currDate);
					
					url = "http://gd2.mlb.com/components/game/mlb/";
					String tYear  = currDate.substring(0,4);
					String tMonth = currDate.substring(4,6);
					String tDay   = currDate.substring(6,8);
					url = url + "year_"+ tYear + "/month_"+ tMonth +"/day_"+ tDay + "/master_scoreboard.xml";
					dateText.setText(dayWeek + ", "+ selectDate);
					Log.d("check", "url="+url);
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
		});
		
		noGameBtn = (Button) v.findViewById(R.id.noGame_btn);
		noGameBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				player.start();
				// Compares today's yyyyMMdd with open_date as integers. This orders days correctly
				// because both are eight-digit year-month-day numbers, so any value lower than
				// open_date opens the preseason web page. getDate(0) here also resets dayWeek and
				// selectDate to today.
				if(Integer.parseInt(getDate(0)) < Integer.parseInt(open_date)) { // 프리시즌 경기결과
					Intent i = new Intent(getActivity(), WebViewActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("url", "http://203.0.113.10/mlb/score_iframe.php");
					i.putExtra("title", " 시범경기결과 ");
					getActivity().startActivity(i);
				} else {
					// From open_date on, this opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The
					// static menu_move is set to 5 for ko and 4 otherwise, before startActivity is
					// called.
					Intent i = new Intent(getActivity(), MainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					if(strLanguage.contains("ko")){
						MainActivity.menu_move = 5;
					} else {
						MainActivity.menu_move = 4;
					}
								
					Log.d("check", "뉴스버튼이동클릭..1");
					getActivity().startActivity(i);
				}
				Log.d("check", "경기없을경우..");
			}
		});
		
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		// getDisplay returns height over width, rounded to two decimals. A 1080x2160 screen gives
		// 2.0 and gets the 320x100 native express ad in nativeContainer. A 1080x1920 screen gives
		// 1.78, which is not above 1.8, so the banner is shown instead.
		double disHW = getDisplay();
		Log.e("check", "disHW: "+disHW);
		if(disHW > 1.8) {
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			  AdRequest adRequest = new AdRequest.Builder().build();
	            // The native ad view is built in code and given its size and unit id; only then is
	            // it added to the container and loaded.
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
		
		// This view is cast to PullToRefreshListView when the refresh listener is set, so the
		// layout must declare that class for this id.
		lv = (ListView)v.findViewById(R.id.scoreBoardListView);
		Log.d("check", "여기-1");
		// The adapter is bound to aryItem. The tasks' onPostExecute refill this same list object from
		// the rows DomParser parsed, so notifyDataSetChanged is enough and the adapter is never rebuilt.
		la = new ListAdapterScoreEN(getActivity(), R.layout.activity_score_item_en, aryItem);
			
		newAdd = "new";
		page=1;
		
		// First load, for the day in currDate. It starts after la exists because onPostExecute
		// attaches la to the list.
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
	
		((PullToRefreshListView) lv).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			// A pull runs GetDataTask, which parses the same url again and ends by calling
			// onRefreshComplete.
			public void onRefresh() {
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});
		Log.d("check", "여기-2");		
		return v;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle calls onCreate before onCreateView, so context is set before
        // getDisplay runs there.
        context = getActivity().getBaseContext();
    }
    
    
    /**
     * Returns height divided by width, rounded by scaling by 100. For 720x1280 the ratio 1.7777
     * becomes 177.78, rounds to 178, and returns 1.78. The metrics follow the current orientation,
     * so portrait and landscape give different values.
     */
    public static double getDisplay() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels;
        double height = metrics.heightPixels;
        Log.e("check", "width: " + width);
        Log.e("check", "height: " + height);
        double imsi_hw = height / width;
	        Log.e("check", "imsi_hw: "+imsi_hw);
	        
        return Math.round(imsi_hw * 100d) / 100d;
    }
	
	/**
	 * Returns today plus iDay days as yyyyMMdd, zero-padding month and day. As side effects it
	 * sets dayWeek, monthKo, selectDate and calendar. Calendar.add rolls across month and year
	 * ends, so an iDay of -1 on the first of a month gives the last day of the previous month.
	 * Month 4 and day 6 end the string in 0406, with selectDate Apr 6.
	 */
	public String getDate(int iDay){
		
		Calendar temp = Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();

		//날짜 계산
		temp.add(Calendar.DATE, iDay);
		
		int year = temp.get(java.util.Calendar.YEAR);
		// Calendar months count from 0, hence the +1 on both month values.
		int monthNumber  = temp.get(java.util.Calendar.MONTH) + 1;
		int month  = temp.get(java.util.Calendar.MONTH)+1;
		int date   = temp.get(java.util.Calendar.DATE);

		calendar = Calendar.getInstance();
		dayWeek =  getWeek(temp);
		
		Object dateArgs[] = {month ,date};		
		monthKo = getMonth(month);
		// The day is formatted without padding, so selectDate shows 6, not 06, while the returned
		// string pads it.
		String fm2 = String.format("%d",dateArgs[1]);
		selectDate = monthKo + " " + fm2;
		
		sbDate.append(year);

		// Padding keeps the result exactly eight characters, which the substring calls on currDate
		// rely on.
		if(monthNumber<10){
			sbDate.append("0");
		}

		sbDate.append(monthNumber);

		if(date<10){
			sbDate.append("0");
		}

		sbDate.append(date);

		return sbDate.toString();

	}
	 
		
	/**
	 * Maps the Calendar weekday constant to a three-letter English name.
	 */
	public static String getWeek(Calendar calendar){
	    String dayWeek = null;
	     
	    switch(calendar.get(calendar.DAY_OF_WEEK)) {
	        case Calendar.SUNDAY: dayWeek = "Sun"; break;
	        case Calendar.MONDAY: dayWeek = "Mon"; break;
	        case Calendar.TUESDAY: dayWeek = "Tue"; break;
	        case Calendar.WEDNESDAY: dayWeek = "Wed"; break;
	        case Calendar.THURSDAY: dayWeek = "Thu"; break;
	        case Calendar.FRIDAY: dayWeek = "Fri"; break;
	        case Calendar.SATURDAY: dayWeek = "Sat"; 
	    }
	    return dayWeek;
	}
	/**
	 * Maps 1 to 12 to a three-letter month name. Any other number returns null.
	 */
	public static String getMonth(int mon){
	    String month = null;
	     
	    switch(mon) {
	        case 1: month = "Jan"; break;
	        case 2: month = "Feb"; break;
	        case 3: month = "Mar"; break;
	        case 4: month = "Apr"; break;
	        case 5: month = "May"; break;
	        case 6: month = "Jun"; break;
	        case 7: month = "Jul"; break;
	        case 8: month = "Aug"; break;
	        case 9: month = "Sep"; break;
	        case 10: month = "Oct"; break;
	        case 11: month = "Nov"; break;
	        case 12: month = "Dec"; 
	    }
	    return month;
	}
	 /**
	  * Tells the adapter that aryItem has changed. doUpdateGUI wraps it in a Runnable.
	  */
	 private void updateGUI(){
		 	Log.d("check", "updateGUI");
			la.notifyDataSetChanged();	
		}
	 /**
	  * This runs on the AsyncTask worker thread. DomParser fills aryGeneral and a new list of rows
	  * (parsedItems); onPostExecute copies the rows into aryItem on the UI thread.
	  */
	 private void threadProcessing(){
		    // Reads the url field as the last handler set it before execute, so a day change must
		    // update url before starting a task.
		    DomParser(url,newAdd);
	 }
	 
	//리스트뷰 관련 
	 ArrayList<ListItemScoreEN> aryItem = new ArrayList<ListItemScoreEN>();
	 /** The rows of the last load, set by DomParser once complete and never changed after. */
	 volatile ArrayList<ListItemScoreEN> parsedItems = new ArrayList<ListItemScoreEN>();
	 /**
	  * Static, so every instance shares it. DomParser clears and refills it, and its size becomes
	  * add_cnt.
	  */
	 static ArrayList<ListViewItemScore> aryGeneral = new ArrayList<ListViewItemScore>();
	 
	 
	 String url;
	 String webUrl;
	 /**
	  * Drawables passed into each ListItemScoreEN row: the icon as the first argument and the
	  * button as the last.
	  */
	 static int intLinstIcon = R.drawable.icon01_list_icon;
	 static int intListButton = R.drawable.icon01_list_button;
	 static int intBackground = R.drawable.back_for_waiting;
	 int page = 1;
	 ListAdapterScoreEN la;
	 ListView lv;

	 	private String 	HTMLStr;
	 	private String sendResult = "";
	 	private int[] to = {android.R.id.text1};
	 	
	 	private boolean isToggle = false;
	    
	    /** The list of addresses. */
	    private List<AddressItem> addressItems;
	    
	    /** The ListView for the addresses. */
	    private ListView addressListView;
	    
	    /** The AsyncTask for getting the XML data from the Webservice */
	    private GetXmlAsync getXmlAsync;
	    
	    private String newAdd;

	    private int searchCnt;
	    
	    private Source source;
	    private InputMethodManager imm;
	    int page_cnt = 0;
		/** The 'Load more' button. */
		Button btnLoadMore;
		Button btnHome;
		Button btnPrev;
		Button btnNext;
		static int searchItem = 0;
		ProgressBar progressbar;	
		static String sch_sel = "2";
		int add_cnt;
		public static String strLanguage;
		TextView txtTotal;
		String total_cnt;
		int data_cnt;
		int row_cnt;
		Handler handler;
		 /**
		  * Season start as yyyyMMdd. Days before it point the no-game button at preseason results.
		  */
		 String open_date = "20150406";
		 AdView adView;
		 NativeExpressAdView mAdView;
		 LinearLayout scoreBoardLinear;
		 LinearLayout nativeContainer;

		 /**
		  * Wraps updateGUI so it can be posted to a Handler.
		  */
		 private Runnable doUpdateGUI = new Runnable() {
			 public void run() {
				 Log.d("check", "doUpdateGUI..1");
				 updateGUI();
			 }
		 };

		/**
		 * Loads the current url. It shows a blocking progress dialog, parses on the worker thread,
		 * then publishes the rows and picks between the list and the no-game views on the UI
		 * thread.
		 */
		class GetXmlAsync extends AsyncTask<String, Void, Void>{

			    @Override
			    protected void onPreExecute() {
			      super.onPreExecute();
			      Log.d("check", "onPreExecute-1");
				  Log.d("check", "onPreExecute-1-2");  	
			      // ProgressDialog.show needs an attached activity, so the task must start while
			      // the fragment is attached.
			      dialog = ProgressDialog.show(getActivity(), "",
			    		  " Loading..\n Please Wait");
			    }
			    
			/**
			 * Waits 500 ms, then parses. Any exception is logged, and the task still reaches
			 * onPostExecute with whatever DomParser left in parsedItems and add_cnt.
			 */
			protected Void doInBackground(String... aurl) {
				try {
			    	  
			        	Thread.sleep(500);
			      Log.d("check", "doInBackground-1");  	
			         threadProcessing();
				} catch (Exception e) {
			      e.printStackTrace();
			    }
			    return null;
			}

			@Override
	        protected void onProgressUpdate(Void... progress) {

	    }
			protected void onPostExecute(Void unused) {
			Log.d("check", "onPostExecute-1");  	
			Log.d("check", "onPostExecute-2");  	
			// Closes the dialog opened in onPreExecute before the views change.
			if(dialog.isShowing()) {
				dialog.cancel();
			}
			
			lv.setVisibility(View.VISIBLE);
			
			Log.d("check", "onPostExecute-3");  	
  
			handler = new Handler();
			
			Log.d("check", "onPostExecute-4");  	
			
			Log.d("check", "add_cnt: "+add_cnt);  	
			// add_cnt is the number of game elements parsed. Zero, including after a failed
			// download, shows the no-game text and button on a black background and hides the
			// list.
			if(add_cnt < 1) {
				noGameText.setVisibility(View.VISIBLE);
				// getDate(0) gives today for the comparison and also resets dayWeek and
				// selectDate. dateText was set before the task ran, so the header does not change
				// here.
				int cDate = Integer.parseInt(getDate(0));
				if(cDate < Integer.parseInt(open_date)) { // 프리시즌 경기결과
					noGameBtn.setText(" See Pre Season ");
				} else {
					noGameBtn.setText(" See MLB News ");
				}
				noGameBtn.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
				scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.black));
			} else {
				// At least one game was parsed: hide the no-game views, show the list and use the
				// gray background.
				noGameText.setVisibility(View.GONE);
				noGameBtn.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				scoreBoardLinear.setBackgroundColor(getResources().getColor(R.color.mlb_gray));
				
			}
			// The adapter is reattached on every load. This happens after the visibility changes,
			// so the list shows the rows just copied into aryItem.
			aryItem.clear();
			aryItem.addAll(parsedItems);
			lv.setAdapter(la);

			// Single choice mode is applied again after each setAdapter.
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-5");  	
			la.notifyDataSetChanged();	
		
	     }

			    @Override
			    protected void onCancelled() {
			      super.onCancelled();
			    }
	}

	
	 
	/**
	 * Adds one to cnt, saves it as search_cnt2 in the private User preferences with a synchronous
	 * commit, and returns the new value. For cnt 4 it stores and returns 5.
	 */
	public int cntSet(int cnt){
		SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt = cnt + 1;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		return cnt;
	}
	
	  /**
	   * This downloads the scoreboard XML at addr and rebuilds aryGeneral and parsedItems with one
	   * row per game element. It runs on a background thread. If the download or the parse fails,
	   * both are left empty and add_cnt is 0.
	   */
	  private void DomParser(String addr, String newAdd) {
		  // Rows collect in this local list and are published to parsedItems only at the end, so
		  // the UI thread never sees a half-built list. The next line empties the published list
		  // first.
		  ArrayList<ListItemScoreEN> items = new ArrayList<ListItemScoreEN>();
		  parsedItems = new ArrayList<ListItemScoreEN>();
		  // aryGeneral is cleared in place, and add_cnt is zeroed, so an early return leaves a
		  // count of 0.
		  aryGeneral.clear();
		  add_cnt = 0;
		  URL url = null;
		  try {
		   url = new URL(addr);
		  } catch (MalformedURLException e) {
		   e.printStackTrace();
		  }
		  HttpURLConnection conn = null;
		  try {
		   conn = (HttpURLConnection) url.openConnection();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		  if (conn != null) {

		   // Ten-second connect timeout. Caching is off, so each load asks the server again.
		   conn.setConnectTimeout(10000);

		   conn.setUseCaches(false);
			   int responseCode = 0;
			   try {
				// If getResponseCode throws, responseCode stays 0 and the parse is skipped.
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			   // Only a 200 response is parsed. For any other code the lists stay empty.
			   if (responseCode == HttpURLConnection.HTTP_OK) {
				   InputStream in = null;
					   try {
						in = conn.getInputStream();
					} catch (IOException e) {
						e.printStackTrace();
						// Returning here leaves parsedItems as the empty list set at the top and
						// add_cnt at 0.
						return;
					}
				   DocumentBuilderFactory dbf = DocumentBuilderFactory
				     .newInstance();
				   // no external entities in the downloaded XML
				   try {
					   // Both features are set on the factory before the builder is created, so
					   // the builder made below uses them.
					   dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					   dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				   } catch (ParserConfigurationException e) {
					   e.printStackTrace();
				   }
		    			   DocumentBuilder db = null;
		    			try {
		    				db = dbf.newDocumentBuilder();
		    			} catch (ParserConfigurationException e) {
		    				e.printStackTrace();
		    			}
		    			   Document dom = null;
						try {
							dom = db.parse(in);
						} catch (SAXException e) {
							e.printStackTrace();
							return;
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
		    			   Element docEle = dom.getDocumentElement();
		    			   
		    			   Log.d("check", "newAdd: "+newAdd);
		    			   
		    			   
		    			   // Every game element in the document, at any depth, becomes one row.
		    			   NodeList nl = docEle.getElementsByTagName("game");
		    			   Log.e("check", "nl.getLength(): " + nl.getLength());
		    			   // A day with no game elements sends the user to MainActivity's news page,
		    			   // as the no-game button does.
		    			   if(nl.getLength()==0 || nl == null) {
		    				   Log.e("check", "nl.getLength()-2: " + nl.getLength());
		    				   Intent i = new Intent(getActivity(), MainActivity.class)
		    				   .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				   MainActivity.menu_move = strLanguage.contains("ko") ? 5 : 4;
		    				   getActivity().startActivity(i);
		    			   }
		    			   if(nl!=null && nl.getLength()>0){
		    				    for(int i=0;i<nl.getLength();i++){
		    				     
		    				    	// Every field starts empty, so a missing attribute leaves an
		    				    	// empty string in the row, never null.
		    				    	String game_park 	= "";
		    				    	String game_time 	= "";
		    				    	String game_status 	= "";
		    				    	String away_team_name 	= "";
		    				    	String home_team_name 	= "";
		    				    	String away_team_logo 	= "";
		    				    	String home_team_logo 	= "";
		    				    	String away_team_score 	= "";
		    				    	String home_team_score 	= "";
		    				    	String live_link 	= "";	
		    				    	String detail_link 	= "";
		    				    	String game_id = "";
		    				    	String game_pk = "";
		    				    	String homerun_players = "";
		    				    	String win_pitcher_win = "";
		    				    	String win_pitcher_lose = "";
		    				    	String lose_pitcher_win = "";
		    				    	String lose_pitcher_lose = "";
		    				    	String save_pitcher_win = "";
		    				    	String save_pitcher_lose = "";
		    				    	String win_pitcher_name = "";
		    				    	String lose_pitcher_name = "";
		    				    	String save_pitcher_save = "";
		    				    	String save_pitcher_name = "";
		    				    	String wrapup = "";
		    				    	String game_data_directory = "";
		    				    	String gameday = "";
		    				    	String highlight_xml = "";
		    				    	String batter = "";
		    				    	String pitcher = "";
		    				    	String pitch_status = "";
		    				     
		    				    	Element entry = (Element) nl.item(i);

		    				    	//게임정보 
		    				    	NamedNodeMap gameAttributes = entry.getAttributes();
		    			     
		    				    	for(int j=0; j < gameAttributes.getLength(); j++) {
		    				    		Node theAttribute = gameAttributes.item(j);
		    				    		if (theAttribute.getNodeName().equals("id")){
		    				    			game_id = theAttribute.getNodeValue();
			    				    	} else if (theAttribute.getNodeName().equals("venue")){
		    				    			game_park = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("game_pk")){
		    				    			game_pk = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("time")){
		    				    			game_time = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("time_zone")){
		    				    			String time_zone = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("ampm")){
		    				    			String ampm = theAttribute.getNodeValue();
		    				    			 
		    				    			// ampm is appended to the time read so far. If time is
		    				    			// visited before ampm in the attribute map, time 7:05
		    				    			// and ampm PM give 7:05 PM.
		    				    			game_time = game_time + " " + ampm;
		    				    		} else if (theAttribute.getNodeName().equals("away_team_city")){
		    				    			String away_team_city = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("home_team_city")){
		    				    			String home_team_city = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("away_team_name")){
		    				    			away_team_name = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("home_team_name")){
		    				    			home_team_name = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("gameday")){
		    				    			gameday = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("game_data_directory")){
		    				    			game_data_directory = theAttribute.getNodeValue();
			    				    	}
		    				    	}

		    				    	Log.d("check", "game_id: "+game_id);   
		    				    	// 경기상태
		    				    	Element statusTag = (Element) entry.getElementsByTagName("status").item(0);
		    				    		// Reads the first status element of the game. game_status
		    				    		// later decides whether the pitcher and batter are shown.
		    				    		NamedNodeMap statusAttributes = statusTag.getAttributes();
		    				    		for(int k=0; k < statusAttributes.getLength(); k++) {
		    				    			Node theAttribute = statusAttributes.item(k);
		    				    			if (theAttribute.getNodeName().equals("status")){
				    				    		game_status = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("inning")){
		    				    			String inning = theAttribute.getNodeValue();
		    				    		} else if (theAttribute.getNodeName().equals("inning_state")){
		    				    			String inning_state = theAttribute.getNodeValue();	
		    				    		}
		    				    	}
		    				    	Log.d("check", "game_status: "+game_status);   
		    				    	// 득점 
		    				    	Element scoreTag = (Element) entry.getElementsByTagName("linescore").item(0);
		    				    	// Runs are read only when a linescore element with an r child
		    				    	// exists. The away and home attributes of the first r element
		    				    	// in the game become the scores; without them the scores stay
		    				    	// empty.
		    				    	if(scoreTag!=null && scoreTag.getElementsByTagName("r").getLength()>0) {
		    				    	NodeList scoreNode = scoreTag.getElementsByTagName("r");
		    				    	if(scoreNode!=null && scoreNode.getLength()>0){
		    				    		Element rDataTag = (Element) entry.getElementsByTagName("r").item(0);	
			    				    		NamedNodeMap rDataAttributes = rDataTag.getAttributes();
			    				    		for(int m=0; m < rDataAttributes.getLength(); m++) {
			    				    			Node theAttribute = rDataAttributes.item(m);
			    				    			if (theAttribute.getNodeName().equals("away")){
			    				    				away_team_score = theAttribute.getNodeValue();
			    				    		} else if (theAttribute.getNodeName().equals("home")){
			    				    			home_team_score = theAttribute.getNodeValue();
			    				    		}
			    				    	}
		    				    	}
		    				    	}
		    				    	// 타자 
		    				    	Element batterTag = (Element) entry.getElementsByTagName("batter").item(0);
		    				    	// The last attribute of the first batter element becomes
		    				    	// Batter: followed by the name. The pitcher block below works
		    				    	// the same way.
		    				    	if(batterTag!=null && batterTag.getAttributes().getLength()>0) {
		    				    		NamedNodeMap batterDataAttributes = batterTag.getAttributes();
		    				    		for(int n=0; n < batterDataAttributes.getLength(); n++) {
		    				    			Node theAttribute = batterDataAttributes.item(n);
		    				    			if (theAttribute.getNodeName().equals("last")){
		    				    				batter = "Batter: " + theAttribute.getNodeValue();
		    				    			}
		    				    	}
		    				    	}
		    				    	
		    				    	// 투수 
		    				    	Element pitcherTag = (Element) entry.getElementsByTagName("pitcher").item(0);
		    				    	if(pitcherTag!=null && pitcherTag.getAttributes().getLength()>0) {
		    				    		NamedNodeMap pitcherDataAttributes = pitcherTag.getAttributes();
		    				    		for(int p=0; p < pitcherDataAttributes.getLength(); p++) {
		    				    			Node theAttribute = pitcherDataAttributes.item(p);
		    				    			if (theAttribute.getNodeName().equals("last")){
		    				    				pitcher = "Pitcher: " + theAttribute.getNodeValue();
		       				    			}
		    				    	}
		    				    	}
		    				    	
		    				    	// home run
		    				    	
		    				    	Element homeRunTag = (Element) entry.getElementsByTagName("home_runs").item(0);
		    				    	// Home run players are joined by spaces, each followed by its
		    				    	// team code in parentheses. Two players whose first is visited
		    				    	// before team_code give A(x) B(y). The loop runs once per
		    				    	// player under home_runs and reads the player at the same
		    				    	// index from the whole game element.
		    				    	if(homeRunTag!=null && homeRunTag.getElementsByTagName("player").getLength()>0) {
		    			    		NodeList playerNode = homeRunTag.getElementsByTagName("player");
		    			    		if(playerNode !=null && playerNode.getLength()>0){
		    			    			for(int q=0;q<playerNode.getLength();q++){
		    	    				    		Element playerDataTag = (Element) entry.getElementsByTagName("player").item(q);	
		    		    				    		NamedNodeMap playerDataAttributes = playerDataTag.getAttributes();
		    		    				    		for(int u=0; u < playerDataAttributes.getLength(); u++) {
		    	    				    			Node theAttribute = playerDataAttributes.item(u);
		    	    				    			if (theAttribute.getNodeName().equals("first")){
		    	    				    				if(q==0) {
		    	    				    					homerun_players = theAttribute.getNodeValue();
		    	    				    				} else {
		    	    				    					homerun_players = homerun_players + " " + theAttribute.getNodeValue();
		    	    				    				}
		    	    				    			} else if (theAttribute.getNodeName().equals("team_code")){
		    	    				    				homerun_players = homerun_players + "("+theAttribute.getNodeValue()+")";	
		    	    				    			}
		    	    				    		}
		    			    				}
		    			    		}
		    			    	}
		    				    	
		    				    	Log.d("check", "homerun_players: "+homerun_players);  
		    				    	//win_pitcher
		    				    	Element wPitcherTag = (Element) entry.getElementsByTagName("winning_pitcher").item(0);
		    				    	// The winner's name, wins and losses feed the W part of
		    				    	// pitch_status. The loser and save blocks below follow the
		    				    	// same pattern; saves are read only for the save pitcher.
		    				    	if(wPitcherTag!=null && wPitcherTag.getAttributes().getLength()>0) {
		    				    		NamedNodeMap wPitcherAttributes = wPitcherTag.getAttributes();
		    				    		for(int r=0; r < wPitcherAttributes.getLength(); r++) {
		    				    			Node theAttribute = wPitcherAttributes.item(r);
		    				    			if (theAttribute.getNodeName().equals("name_display_roster")){
		    				    				win_pitcher_name = theAttribute.getNodeValue();
		    				    			} else if (theAttribute.getNodeName().equals("era")){
		    				    				String win_pitcher_era = theAttribute.getNodeValue();
		    				    			} else if (theAttribute.getNodeName().equals("wins")){
		    				    				win_pitcher_win = theAttribute.getNodeValue();	
		    				    			} else if (theAttribute.getNodeName().equals("losses")){
		    				    				win_pitcher_lose = theAttribute.getNodeValue();	
		    				    			}
		    				    		}
		    				    	Log.d("check", "win_pitcher_win: "+win_pitcher_win);    	
		    				    	Log.d("check", "win_pitcher_lose: "+win_pitcher_lose);    		
		    				    	}
		    				    	
		    				    	//lose_pitcher
		    				    	Element lPitcherTag = (Element) entry.getElementsByTagName("losing_pitcher").item(0);
		    				    	if(lPitcherTag!=null && lPitcherTag.getAttributes().getLength()>0) {
		    				    		NamedNodeMap lPitcherAttributes = lPitcherTag.getAttributes();
		    				    		for(int s=0; s < lPitcherAttributes.getLength(); s++) {
		    				    			Node theAttribute = lPitcherAttributes.item(s);
		    				    			if (theAttribute.getNodeName().equals("name_display_roster")){
		    				    				lose_pitcher_name = theAttribute.getNodeValue();
		    				    			} else if (theAttribute.getNodeName().equals("era")){
		    				    				String lose_pitcher_era = theAttribute.getNodeValue();
		    				    			} else if (theAttribute.getNodeName().equals("wins")){
		    				    				lose_pitcher_win = theAttribute.getNodeValue();	
		    				    			} else if (theAttribute.getNodeName().equals("losses")){
		    				    				lose_pitcher_lose = theAttribute.getNodeValue();	
		    				    			}
		    				    		}
		    				    	Log.d("check", "lose_pitcher_win: "+lose_pitcher_win);    	
		    				    	Log.d("check", "lose_pitcher_lose: "+lose_pitcher_lose);    		
		    				    	}
		    				    	
		    				    	//save_pitcher
		    				    	Element sPitcherTag = (Element) entry.getElementsByTagName("save_pitcher").item(0);
		    				    	if(sPitcherTag!=null && sPitcherTag.getAttributes().getLength()>0) {
		    				    		NamedNodeMap sPitcherAttributes = sPitcherTag.getAttributes();
		    				    		for(int v=0; v < sPitcherAttributes.getLength(); v++) {
		    				    			Node theAttribute = sPitcherAttributes.item(v);
		    				    			if (theAttribute.getNodeName().equals("name_display_roster")){
		    				    				save_pitcher_name = theAttribute.getNodeValue();
		    				    			} else if (theAttribute.getNodeName().equals("era")){
		    				    				String save_pitcher_era = theAttribute.getNodeValue();
		    				    			} else if (theAttribute.getNodeName().equals("wins")){
		    				    				save_pitcher_win = theAttribute.getNodeValue();	
		    				    			} else if (theAttribute.getNodeName().equals("losses")){
		    				    				save_pitcher_lose = theAttribute.getNodeValue();	
		    				    			} else if (theAttribute.getNodeName().equals("saves")){
		    				    				save_pitcher_save = theAttribute.getNodeValue();
		    				    			}
		    				    		}
		    				    	Log.d("check", "save_pitcher_win: "+save_pitcher_win);    	
		    				    	Log.d("check", "save_pitcher_lose: "+save_pitcher_lose);    		
		    				    	}
		    				    	
		    				    	
		    				    	
		    				    	// wrapUp 
		    				    	Element linkTag = (Element) entry.getElementsByTagName("links").item(0);
		    				    	if(linkTag!=null && linkTag.getAttributes().getLength()>0) {
		    				    		NamedNodeMap linkAttributes = linkTag.getAttributes();
		    				    		for(int t=0; t < linkAttributes.getLength(); t++) {
		    				    			Node theAttribute = linkAttributes.item(t);
		    				    			if (theAttribute.getNodeName().equals("wrapup")){
		    				    				wrapup = theAttribute.getNodeValue();
		    				    			}
			    				    	}
		    				    	Log.d("check", "wrapup: "+wrapup);
		    				    	}
		    				    	
		    				    	
		    				    	// The pitching summary is built only when a winning pitcher
		    				    	// was found. With winner X 10-5, loser Y 3-8 and saver Z with
		    				    	// 20 saves, it reads W: X(10-5)  L: Y(3-8)  SV: Z(20), then a
		    				    	// new line with HR: and the home run list. A missing saver
		    				    	// leaves an empty part such as SV: ().
		    				    	if(win_pitcher_name.length()>0) {
		    				    		pitch_status = "W: "+ win_pitcher_name + "(" + win_pitcher_win + "-"  +win_pitcher_lose+")"+"  ";
		    				    		pitch_status = pitch_status + "L: "+ lose_pitcher_name + "(" + lose_pitcher_win + "-"  +lose_pitcher_lose+")"+"  ";
		    				    		pitch_status = pitch_status + "SV: "+save_pitcher_name + "(" + save_pitcher_save + ")"
		    				    										+"\n"+"HR: "+ homerun_players;
		    				    	}
		    				    	
		    				    	// 경기중일때만 투수/타자
		    				    	if (game_status.contains("In Progress")){
		    				    		// For games whose status contains In Progress, the pitcher
		    				    		// and batter are appended, such as Pitcher: P , Batter: B.
		    				    		// Either side is empty when its element was absent.
		    				    		pitch_status = pitch_status + pitcher + " , " + batter;
		    				    		
		    				    	}
		    				    	// Logo paths point into the app's assets, built from the team
		    				    	// name with a .png suffix.
		    				    	away_team_logo 	= "file:///android_asset/logo/"+away_team_name+".png";
		    				    	home_team_logo	= "file:///android_asset/logo/"+home_team_name+".png";
		    				    	// The link date comes from currDate, not from the game, so
		    				    	// every row of a load shares the day of the request.
		    				    	String tYear  = currDate.substring(0,4);
		    				    	String tMonth = currDate.substring(4,6);
		    				    	String tDay   = currDate.substring(6,8);
		    				    	String tDate = tYear + "_" + tMonth + "_" + tDay;	    				    	
		    				    	// detail_link uses the gameday attribute and live_link uses
		    				    	// the id attribute. Both carry game_pk and the currDate parts
		    				    	// in the path.
		    				    	detail_link = "http://m.mlb.com/game/"+tYear+"/"+tMonth+"/"+tDay+"/"+game_pk+"/#gid_"+gameday+",game_state=PitchByPitch,game_tab=game";
		    				    	live_link = "http://m.mlb.com/game/"+tYear+"/"+tMonth+"/"+tDay+"/"+game_pk+"/#game=gid_"+game_id+",game_state=PitchByPitch,game_tab=game";
		    				    	
		    				    	// The detail link differs from the live link by showing the
		    				    	// Summary state instead of PitchByPitch.
		    				    	detail_link = detail_link.replace("PitchByPitch","Summary");
		    				    	
		    				    	Log.d("check", "live_link: "+live_link);
		    				    	Log.d("check", "detail_link: "+detail_link);
		    				    	// highlight_xml appends game_data_directory and
		    				    	// /media/highlights_es.xml to the same host.
		    				    	highlight_xml = "http://gd2.mlb.com"+game_data_directory+"/media/highlights_es.xml";
		    				     // ArrayList에 추가 
		    				    	
		    				    	ListViewItemScore item = new ListViewItemScore(game_time, game_status, game_park, away_team_name, home_team_name, away_team_logo, home_team_logo, away_team_score, home_team_score, live_link, (detail_link + "~" + highlight_xml), pitch_status);
				    				aryGeneral.add(item);
		    				    	
		    				     items.add(new ListItemScoreEN(intLinstIcon, game_time, game_status, game_park, 
		    				     									away_team_name, 
		    				     									home_team_name, 
		    				     									away_team_logo, 
		    				     									home_team_logo, 
		    				     									away_team_score, 
		    				     									home_team_score, 
		    				     									live_link, 
		    				     									detail_link+ "~" + highlight_xml,
		    				     									pitch_status,
		    				     									intListButton));
		    				     
		    				    }
		    				   }
			   }
			    		 	// Reached after a non-200 response or a finished parse; the early
			    		 	// returns above skip it.
			    		 	conn.disconnect();
			    		    Log.d("check", "DomParsing-끝");
			    		
			    		    // add_cnt counts aryGeneral, which has the same size as items because
			    		    // each game adds to both.
			    		    add_cnt = aryGeneral.size(); // 결과 리스트 카운트
			    		    // onPostExecute of both tasks copies from this field.
			    		    parsedItems = items;
							Log.d("check", "add_cnt: "+add_cnt);
		  }
	  }
	  
	  /**
	   * Loads a banner into the view with id mainLayout. It is called only when the aspect ratio
	   * is 1.8 or lower.
	   */
	  private void getGoogleBanner() {
			//구글 배너
		      AdView adView = (AdView)v.findViewById(R.id.mainLayout);
		      // Request for Ads
		      // Emulators and the listed test device get test ads instead of live ones.
		      AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
		      // Load ads into Banner Views
		      adView.loadAd(adRequest);
		  }
	  
	  /**
	   * A true value for show shows the keyboard for et. Any other value hides it using et's window
	   * token.
	   */
	  public void softKeyBoardControl(EditText et, Boolean show){
			if(show == true)
			{
				((InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
			else
			{
				InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
			}
		}
	  
	  /**
	   * Pull-to-refresh task: it parses the same url again on the worker thread, waits one second,
	   * then republishes the rows. Unlike GetXmlAsync, it shows no dialog and leaves the no-game
	   * views and background as they were.
	   */
	  private class GetDataTask extends AsyncTask<Void, Void, String[]> {

	      @Override
	      protected String[] doInBackground(Void... params) {
	         try {
	        	 threadProcessing();
	             Thread.sleep(1000);
	         } catch (InterruptedException e) {
	         }
	         return null;
	      }

	      @Override
	      protected void onPostExecute(String[] result) {
	    	  // Copies parsedItems into the adapter's list on the UI thread, as GetXmlAsync does.
	    	  aryItem.clear();
	    	  aryItem.addAll(parsedItems);
	    	  lv.setAdapter(la);

			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-GetDataTask");  	
			// After the adapter is notified, onRefreshComplete resets the pull-to-refresh header.
			la.notifyDataSetChanged();	
	    	  ((PullToRefreshListView) lv).onRefreshComplete();
	    	  
	         super.onPostExecute(result);
	      }
	  }

}
