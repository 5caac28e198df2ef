/*
 * Shows a pull-to-refresh list of news headlines scraped from the MLB mobile news page, with an
 * AdMob ad above it. onCreateView sets up the views and ads, binds ListAdapterNewsEN to aryItem,
 * and starts GetXmlAsync for the first load, while a pull gesture starts GetDataTask for later
 * ones. Both tasks call threadProcessing on a worker thread, where HTMLParsing4 downloads the page
 * and fills aryParsed. Each task then copies aryParsed into aryItem and notifies the adapter on
 * the UI thread. The parsed rows are also kept in the static aryGeneral, whose size becomes
 * add_cnt and decides whether the empty-result toast appears.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalsavio.android.item.AddressItem;
import com.markupartist.android.widget.PullToRefreshListView;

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

public class ListViewNewsEN extends SherlockFragment {

	private List<AddressItem> addressItems;
	private SimpleAdapter adapter2;
	private ListView addressListView;

	private String HTMLStr;

	public static PackageManager pm;
	public static String strAppId;
	public static String strAppVer;

	/**
	 * Static, so it is shared by every instance of this fragment; HTMLParsing4 clears it on a
	 * "new" load, and its size becomes add_cnt.
	 */
	static ArrayList<ListViewItem01> aryGeneral = new ArrayList<ListViewItem01>();
	static String strTitle = "";
	public static Context context;
	/**
	 * Number of headlines from the last parse, set from aryGeneral.size(); GetXmlAsync shows a
	 * toast when it is below 1.
	 */
	int add_cnt;
	int row_cnt;
	int page_cnt = 0;
	int page = 1;
	private int searchCnt;

	static EditText et;
	boolean existSearchResult;

	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;

	static int searchItem = 0;
	static String sch_sel = "2";

	private GetXmlAsync getXmlAsync;
	ProgressDialog dialog2;
	private InputMethodManager imm;

	public static Button share = null;

	public static Dialog msgDialog = null;
	public static EditText edit = null;

	public static int kakao_name;

	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	
	String url;

	ListAdapterNewsEN la;
	/**
	 * Assigned in each task's onPostExecute on the UI thread; threadProcessing posts doUpdateGUI
	 * through it from the worker thread.
	 */
	Handler handler;
	ListView lv;
	TextView txtTotal;
	ProgressBar progressbar;
	Button btnLoadMore;
	ImageView searchImage;
	private Source source;
	Button btnHome;
	public static ClipboardManager clipboard;

	ArrayList<String> arraylist;
	private String sendResult = "";
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	private int[] to = { android.R.id.text1 };
	private boolean isToggle = false;

	// ================================================================
	// About Admob
	View v;
	AdView adView;

	// ================================================================
	String webUrl;
	String yyyymm1;
	String yyyymm2;
	// ================================================================
	// Admob Native
	private static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";

	LinearLayout nativeContainer;
	
	private LinearLayout mSearchBar;
	private Button mSearchButton;
	// ================================================================

	ArrayList<ListItemNewsEN> aryItem = new ArrayList<ListItemNewsEN>();
	// The rows a parse builds on its worker thread; handed to aryItem on the UI thread.
	ArrayList<ListItemNewsEN> aryParsed = new ArrayList<ListItemNewsEN>();

	ProgressDialog dialog;

	String yyyymm;
	private String newAdd;
	String total_cnt;

	Handler custom_dialog_Handler;

	// ================================================================

	public ListViewNewsEN() {
	}

	String gubun;

	/**
	 * Stores gubunReceive in gubun; the no-argument constructor leaves gubun null.
	 */
	public ListViewNewsEN(String gubunReceive) {
		gubun = gubunReceive;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { // 상속받은 메소드를 Override할때 @Override로 알려준다.
		
		v = inflater.inflate(R.layout.show_list_search_news, container, false);

		// Replaces the calling thread's StrictMode policy with one built only with permitNetwork.
		android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		android.os.StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);

		// These are static, so other classes can read them once a view has been created; on
		// NameNotFoundException strAppVer keeps its previous value.
		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName();
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The page HTMLParsing4 downloads and scrapes on every load.
		url = "http://m.mlb.com/news/";

		
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); // 어플에서 클립보드 사용하기 위한 부분
		Log.d("check", "여기-0");
		
		
		
		// 키보드와 나타날 View 와의 관계 정의한다.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// =============================================================================
		// About Admob
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		double disHW = ListViewScoreEN.getDisplay();
		Log.e("check", "disHW: " + disHW);
		
		// Above 1.8, the layout's banner is hidden and a 320x100 native express ad is built in
		// code and added to nativeContainer; otherwise the banner is shown and loaded by
		// getGoogleBanner. Only one of the two containers is visible at a time.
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

		// [7] GridView와 ListView 구분 => ListView
		lv = (ListView) v.findViewById(R.id.show_list_search);
		
		Log.d("check", "여기-1");

		// 더보기 버튼 생성
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
		

		// list에 결과 총갯수 표시하기
		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));

		// The adapter holds aryItem itself, so rows are swapped by clearing and refilling that
		// same list rather than assigning a new one.
		la = new ListAdapterNewsEN(getActivity(),
				R.layout.show_list_cell_subtitle_news_en, aryItem);
		
		// "new" makes HTMLParsing4 drop the previous rows, so each load replaces the list instead
		// of appending to it.
		newAdd = "new";
		page = 1;
		
		// [2] PullToRefresh 리스너 등록
		// - 당겨서 새로고침 리스너
		((PullToRefreshListView) lv)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						// Do work to refresh the list here.
						new GetDataTask().execute();
					}
				});
		
		// First load; it runs before any pull gesture can start GetDataTask.
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		
		Log.d("check", "여기-2");
		// [3] 검색결과 없음 안내 다이얼로그 핸들러
		custom_dialog_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = vi.inflate(R.layout.custom_search_dialog, null);

				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("");

				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText("                    검색된 자료가 없습니다.");

				dialog.setView(layout);
				dialog.setCancelable(false);
				dialog.setNegativeButton("닫기",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				dialog.show();
			}
		};

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Calls updateGUI on the thread that owns handler, which is the UI thread because handler is
	 * created in onPostExecute.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	/**
	 * Refresh task for the pull gesture: it parses on a worker thread, waits one more second, then
	 * swaps the rows in on the UI thread and closes the pull header.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			try {
				threadProcessing();
				
				// Simulates a background job.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			
			handler = new Handler();
			Log.d("check", "onPostExecute-GetDataTask");
			Log.d("check", "add_cnt: " + add_cnt);

			// The adapter is set again after each load. This rebinds the list to aryItem, which
			// takes the rows HTMLParsing4 has parsed.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			Log.d("check", "onPostExecute-GetDataTask");
			aryItem.clear();
			aryItem.addAll(aryParsed);
			la.notifyDataSetChanged();

			((PullToRefreshListView) lv).onRefreshComplete();

			super.onPostExecute(result);
		}
	}
	

	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}
	
	/**
	 * Runs on a task's worker thread: it parses into aryParsed and posts an adapter notify, while
	 * aryItem itself is refilled later in onPostExecute.
	 */
	private void threadProcessing() {
		HTMLParsing4(searchCnt, newAdd);
		handler.post(doUpdateGUI);
	}
	

	/**
	 * Stores cnt + 1 under "search_cnt2" in the private "User" preferences and returns it; for
	 * example, cnt 4 stores and returns 5. The local searchCnt shadows the field, so the field
	 * keeps its value.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		int searchCnt = cnt + 1;
		prefEditor.putInt("search_cnt2", searchCnt);
		prefEditor.commit();

		return searchCnt;
	}
	

	/**
	 * First-load task: it shows a progress dialog, parses after a 500 ms pause, then closes the
	 * dialog, reveals the list and swaps in the rows.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {
			
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");

			Log.d("check", "onPreExecute-1-2");

			// ProgressDialog 객체 초기화
			dialog = ProgressDialog.show(getActivity(), "",
					" Loading..\n Please Wait");
		}

		@Override
		protected Void doInBackground(String... aurl) {

			try {
				// Any exception thrown during parsing is only printed. onPostExecute still runs
				// and shows whatever was parsed.
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");
				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		protected void onProgressUpdate(Void... progress) {

		}

		protected void onPostExecute(Void unused) {
			Log.d("check", "onPostExecute-1");

			Log.d("check", "onPostExecute-2");
			// Closes the progress dialog opened in onPreExecute.
			dialog.cancel();
			lv.setVisibility(View.VISIBLE);

			Log.d("check", "onPostExecute-3");
			handler = new Handler();
			Log.d("check", "onPostExecute-4");

			Log.d("check", "add_cnt: " + add_cnt);
		
			// add_cnt is 0 when the page had no matching articles, and also on a first load whose
			// download failed, since HTMLParsing4 then returns before setting it.
			if (add_cnt < 1) {		
				Toast.makeText(getActivity(),
						" 검색정보가 없습니다", Toast.LENGTH_LONG).show();
			}

			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-5");
			// Clearing and refilling keeps the adapter pointed at the same list; assigning a new
			// list to aryItem would leave the adapter showing the old rows.
			aryItem.clear();
			aryItem.addAll(aryParsed);
			la.notifyDataSetChanged();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	private void HTMLParsing4(int sCnt, String newAdd) {
		URL nURL = null;
		try {
			nURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HTMLStr = null;

		InputStream html = null;
		try {
			// If the stream cannot be opened, the method returns before touching aryParsed or
			// add_cnt, so the next onPostExecute shows the previous parse's rows again.
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		try {
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ListViewItem01 item;

		Log.d("check", "newAdd: " + newAdd);
		// A new list is built here, and aryItem is only read, so the adapter's list is never
		// changed from this worker thread. On "new" this copy and aryGeneral are emptied, so only
		// this page's rows remain.
		aryParsed = new ArrayList<ListItemNewsEN>(aryItem);
		if (newAdd.equals("new")) {
			aryGeneral.clear();
			aryParsed.clear();
			add_cnt = 0;
		}

		// Articles are the elements with class "item article cf" found inside each element with
		// class "article-list".
		List<Element> box_g = source.getAllElementsByClass("article-list");
		
		Log.d("check", "check-1...");

		for (int j = 0; j < box_g.size(); j++) {
			List<Element> tli = box_g.get(j).getAllElementsByClass("item article cf");
			
			Log.d("check", "check-2...");
			
				for (int i = 0; i < tli.size(); i++) {
					// Each article needs an anchor and a headline element; get(0) throws if either
					// is missing, and that ends the whole parse.
					String news_link = tli.get(i).getAllElements("a").get(0).getAttributeValue("href");
					Log.d("check", "news_link:" + news_link);
					
					String news_thumb = "";
					// The thumbnail URL is cut from the first "img-container" element: text after
					// `data-src="` up to `" alt`. For example, `<img data-src="a.jpg" alt="x">`
					// gives a.jpg.
					if (tli.get(i).getContent().toString().contains("<img class=")) {
						List<Element> thumb_l = tli.get(i).getAllElementsByClass("img-container");
						if (thumb_l.get(0).getContent().toString().contains("data-src")) {
							Log.d("check", "thumb-1: " + thumb_l.get(0).getContent().toString());
							String imsi_right1 = thumb_l.get(0).getContent().toString().split("data-src=\"")[1];
							Log.d("check", "imsi_right1: " + imsi_right1);
							String imsi_left1 = imsi_right1.split("\" alt")[0];
							Log.d("check", "imsi_left1: " + imsi_left1);
							news_thumb = imsi_left1;
						}
					} else {
						// "NO" marks a row with no image at all; news_thumb stays empty when an
						// img exists but its container has no data-src.
						news_thumb = "NO";
					}
					
					Log.d("check", "news_thumb:" + news_thumb);
					

					String news_title = tli.get(i).getAllElementsByClass("headline").get(0).getContent().toString();
					// These entity replacements substitute characters rather than decode them.
					// `&quot;` becomes a backtick, `&#39;` a space, and `&lt;`/`&gt;` become
					// square brackets.
					news_title = news_title.replaceAll("&quot;", "`");
					news_title = news_title.replaceAll("&#39;", " ");
					news_title = news_title.replaceAll("&lt;", "[");
					news_title = news_title.replaceAll("&gt;", "]");
					Log.d("check", "news_title: " + news_title);
					
					// Every row gets a single space as its source text.
					String news_source = " ";
					item = new ListViewItem01(news_title, news_source, news_link, news_thumb);

					aryGeneral.add(item);
					aryParsed.add(new ListItemNewsEN(intLinstIcon,
							 news_title,
							news_source,
							 news_link, news_thumb, intListButton));
				}
		}
		
		
		Log.d("check", "HTMLParsing4-끝");

		// ================================================================

		add_cnt = aryGeneral.size();
		
		Log.d("check", "add_cnt: " + add_cnt);
	}
	
	/**
	 * Asks for confirmation and finishes the host activity on the positive button, while the
	 * negative button only closes the dialog. Fragment has no onBackPressed of its own, so this
	 * runs only when it is called directly.
	 */
	public void onBackPressed() {
		// 처음화면 백키시는 기능 지정하기..
		Log.d("check", "초기화면 백키..1");

		new AlertDialog.Builder(getActivity())
				.setTitle("종료하시겠습니까?")
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								getActivity().finish();
							}
						})
				.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						}).show();
	}



	/**
	 * Loads the layout's banner, with the emulator and one listed device registered as test
	 * devices; it runs only on the branch where the display value is 1.8 or less.
	 */
	private void getGoogleBanner() {
		// 구글 애드몹 배너광고 보여주기
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();

		adView.loadAd(adRequest);
	}

	/**
	 * Showing uses an implicit request; hiding uses et's window token, so et must be attached to a
	 * window for the keyboard to close.
	 */
	public void softKeyBoardControl(EditText et, Boolean show) {
		if (show) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

}
