/*
 * Shows a pull-to-refresh news list filled from an RSS feed, which it downloads over HTTP and
 * reads with a DOM parser. On creation GetXmlAsync does the first load behind a progress dialog,
 * and each pull starts GetDataTask; both call threadProcessing on a worker thread, which runs
 * DomParser. DomParser uses the static aryGeneral as scratch and builds the new rows in aryParsed.
 * Each task's onPostExecute then, on the UI thread, copies aryParsed into aryItem, the list behind
 * the adapter, and notifies it. The same onPostExecute creates the handler that threadProcessing
 * later posts a redraw through. The fragment also loads a banner ad, asks before closing the
 * activity, keeps a counter in preferences and shows or hides the soft keyboard.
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

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.htmlparser.jericho.Source;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListViewNews3 extends SherlockFragment {
	int add_cnt;
	private GetXmlAsync getXmlAsync;
	/**
	 * Static, so every instance of this fragment shares it; DomParser clears it and refills it
	 * with the items of one parse before turning them into rows.
	 */
	static ArrayList<ListViewItem01> aryGeneral = new ArrayList<ListViewItem01>();
	String yyyymm;
	String yyyymm1;
	String yyyymm2;
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	public static Context context;
	ListView lv; // 리스트 뷰.
	ListAdapterNews la;
	/**
	 * aryItem is the list the adapter reads, and it is changed only in onPostExecute on the UI
	 * thread, each time followed by notifyDataSetChanged.
	 */
	ArrayList<ListItemNews> aryItem = new ArrayList<ListItemNews>();
	// The rows a parse builds on its worker thread; handed to aryItem on the UI thread.
	ArrayList<ListItemNews> aryParsed = new ArrayList<ListItemNews>();

	static int searchItem = 0;
	ArrayList<String> arraylist;
	ProgressDialog dialog, dialog2;
	private Source source;
	public static PackageManager pm;
	public static String strAppId, strAppVer;
	String webUrl;
	View v;
	int page = 1;
	String total_cnt;
	TextView txtTotal;

	Button btnLoadMore;
	Button btnHome;

	boolean existSearchResult;
	ProgressBar progressbar;

	static EditText et;
	String url;

	static String sch_sel = "2";
	ImageView searchImage;
	private String HTMLStr;
	private String sendResult = "";
	private LinearLayout mSearchBar;
	private Button mSearchButton;
	private int searchCnt;

	public static Button share = null;
	public static ClipboardManager clipboard;
	public static int kakao_name;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	private SimpleAdapter adapter2;
	private int[] to = new int[] { android.R.id.text1 };
	private boolean isToggle = false;
	/**
	 * Stays null until the first task's onPostExecute creates it on the UI thread;
	 * threadProcessing posts through it.
	 */
	Handler handler;
	int page_cnt = 0;
	private List<AddressItem> addressItems;
	private ListView addressListView;
	private String newAdd;
	private InputMethodManager imm;
	String gubun;

	public ListViewNews3() {
	}

	/**
	 * Keeps the given value in gubun; the no-argument constructor leaves it null.
	 */
	public ListViewNews3(String gubunReceive) {
		gubun = gubunReceive;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_list_search_news, container, false);

		// A fresh builder with only permitNetwork replaces the calling UI thread's policy, so
		// network calls made on that thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);

		pm = this.getActivity().getPackageManager();
		strAppId = this.getActivity().getPackageName();

		try {
			// If the package is not found, the stack trace is printed and strAppVer keeps its
			// earlier value, which is null on the first run.
			strAppVer = this.getActivity().getPackageManager()
					.getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Every load, first or refresh, reads this one feed.
		url = "http://media.daum.net/syndication/worldbaseball.rss";

		clipboard = (ClipboardManager) getActivity().getSystemService(
				getActivity().CLIPBOARD_SERVICE);

		Log.d("check", "여기-0");
		
		imm = (InputMethodManager) getActivity().getSystemService(
				getActivity().INPUT_METHOD_SERVICE);
		getGoogleBanner();

		lv = (ListView) v.findViewById(R.id.show_list_search);

		Log.d("check", "여기-1");
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);

		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);

		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));

		// The adapter is bound to aryItem, so a later change shows up only after that list is
		// changed and the adapter is notified.
		la = new ListAdapterNews(getActivity(),
				R.layout.show_list_cell_subtitle_news, aryItem);

		// "new" makes DomParser start its rows from empty instead of appending to the rows already
		// shown.
		newAdd = "new";
		page = 1;

		((PullToRefreshListView) lv)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Each pull starts its own GetDataTask, which parses the feed again and
						// ends the refresh indicator when it is done.
						new GetDataTask().execute();
					}
				});

		// The first load, run as soon as the view is built.
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();

		Log.d("check", "여기-2");
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			// update the GUI.
			Log.d("check", "doUpdateGUI..1");
			updateGUI();

		}
	};

	private void updateGUI() {

		Log.d("check", "updateGUI");
		// 목록 갱신.
		la.notifyDataSetChanged();

	}

	/**
	 * Runs on a worker thread. After parsing it hands doUpdateGUI to the handler so the adapter is
	 * notified on the UI thread; the handler is set only in a task's onPostExecute, so it is
	 * non-null here only once a task has finished.
	 */
	private void threadProcessing() {
		// 화면 업데이트를 위한 실제 편의 동작..
		DomParser(url, newAdd);

		// 화면 업데이트를 위한 명령이 담긴 runnable 객체를 화면에 보냄.
		handler.post(doUpdateGUI);

	}

	// 검색 count
	public int cntSet(int cnt) {
		// Example: cntSet(4) stores 5 under "search_cnt2" in the private "User" preferences and
		// returns 5. commit writes the value at once, before the return.
		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		cnt = cnt + 1;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();

		return cnt;

	}

	/**
	 * addr is fetched and read as XML; each item element becomes a ListViewItem01 in aryGeneral
	 * and then a ListItemNews in aryParsed. If the stream cannot be opened or the parse fails, it
	 * disconnects and returns with aryParsed untouched.
	 */
	private void DomParser(String addr, String newAdd) {
		URL u = null;
		try {
			u = new URL(addr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) u.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (conn != null) {
			// Only the connect step is bounded, at 10000 ms, that is 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			int responseCode = 0;
			try {
				// getResponseCode sends the request and waits for the status line.
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Any non-200 code, and also the 0 left when getResponseCode throws, skips parsing.
			// The connection is still disconnected, and the rows already shown are kept as they
			// are.
			aryGeneral.clear();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = null;
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return;
				}
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// 외부 엔티티를 읽지 않도록 설정
				try {
					// Turns off loading of external general and parameter entities. If the parser
					// does not support a feature, the stack trace is printed and parsing goes on
					// with the factory defaults.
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
					// A parse failure disconnects and returns before aryParsed is touched, so
					// onPostExecute shows the same rows again.
					dom = db.parse(in);
				} catch (SAXException e) {
					e.printStackTrace();
					conn.disconnect();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return;
				}
				Element docEle = dom.getDocumentElement();

				// Rows start as a copy of those shown now. For "new" the copy is cleared, so the
				// result is only this feed; for any other value the feed's rows come after the
				// existing ones.
				aryParsed = new ArrayList<ListItemNews>(aryItem);
				if (newAdd.equals("new")) {

					aryGeneral.clear();
					aryParsed.clear();
					add_cnt = 0;

				} else {

					aryGeneral.clear();

				}

				// getElementsByTagName finds item elements at any depth, in document order.
				NodeList nl = docEle.getElementsByTagName("item");

				if (nl != null && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {

						Element entry = (Element) nl.item(i);
						Element titleData = (Element) entry
								.getElementsByTagName("title").item(0);
						Element linkData = (Element) entry
								.getElementsByTagName("link").item(0);
						Element dateData = (Element) entry
								.getElementsByTagName("pubDate").item(0);
						Element contentData = (Element) entry
								.getElementsByTagName("description").item(0);

						String thumbDataStr = "";

						// The factory is left non-namespace-aware, so "media:content" is matched
						// by its whole tag name. If an item has no such element, "NO" stands in
						// for the thumbnail address.
						NodeList media = entry
								.getElementsByTagName("media:content");

						Element thumbData = (Element) media.item(0);

						if (thumbData != null) {

							thumbDataStr = thumbData.getAttribute("url");

						} else {
							thumbDataStr = "NO";
						}

						Log.d("check", "thumbDataStr: " + thumbDataStr);

						String titleDataStr = "";
						try {
							if (titleData != null) {

								// Only the first child node's value is read. An empty element has
								// no child, and the exception that follows is swallowed, so the
								// field stays "".
								titleDataStr = titleData.getFirstChild()
										.getNodeValue();

							}
						} catch (Exception e) {

						}

						String linkDataStr = "";
						try {
							if (linkData != null) {

								linkDataStr = linkData.getFirstChild()
										.getNodeValue();

							}

						} catch (Exception e) {

						}

						String dateDataStr = "";
						try {
							if (dateData != null)
								dateDataStr = dateData.getFirstChild()
										.getNodeValue();

						} catch (Exception e) {

						}

						// pubDate is expected in the RSS form "Tue, 10 Jun 2014 09:30:00 +0900".
						// Taking the part after ", ", cutting at " +" and removing spaces gives
						// "10Jun201409:30:00". A date without ", ", an empty pubDate or a short
						// one is only skipped, like the other fields, and the item is still kept.
						try {
							String imsi_date = dateDataStr.split(", ")[1].split(" \\+")[0].replaceAll(" ", "");

							Log.e("check", "imsi_date: " + imsi_date);

							String change_date = ChangeMonth(imsi_date);

							Log.e("check", "change_date: " + change_date);
						} catch (IndexOutOfBoundsException e) {

						}

						String contentDataStr = "";
						try {
							if (contentData != null)
								contentDataStr = contentData.getFirstChild()
										.getNodeValue();
						} catch (Exception e) {

						}
						// Every row gets the same fixed source label, whatever the feed says.
						String sourceDataStr = "스포츠동아";
						ListViewItem01 item = new ListViewItem01(sourceDataStr,
								titleDataStr, linkDataStr, thumbDataStr);
						aryGeneral.add(item);

					}
				}

			}
			conn.disconnect();

			// This runs on the background thread and adds to the rows parsed here. They are handed
			// to the adapter's backing list later, on the UI thread.
			for (int j = 0; j < aryGeneral.size(); j++) {

				ListViewItem01 a = aryGeneral.get(j);
				Log.d("check", "getSongNo: " + a.getSongNo());

				// The four values from each ListViewItem01 go between the shared list icon and
				// button drawables, in the order ListItemNews takes them.
				aryParsed.add(new ListItemNews(intLinstIcon, a.getSongNo(), a
						.getSongTitle(), a.getSinger(), a.getGasa(), intListButton));

			}

		}

	}

	/**
	 * Turns a squeezed RSS date into "yyyy-MM-dd HH:mm". Example: "10Jun201409:30:00" becomes
	 * "1006201409:30:00"; substrings 4–8, 2–4, 0–2 and 8–13 give "2014-06-10 09:30". Only the
	 * first month name in Jan..Dec order is replaced, and the day must have two digits. A string
	 * shorter than 13 characters throws StringIndexOutOfBoundsException, which the caller's
	 * IndexOutOfBoundsException catch takes.
	 */
	private String ChangeMonth(String rec_mon) {

		Log.e("check", "rec_mon: " + rec_mon);

		if (rec_mon.contains("Jan")) {
			rec_mon = rec_mon.replace("Jan", "01");
		} else if (rec_mon.contains("Feb")) {
			rec_mon = rec_mon.replace("Feb", "02");
		} else if (rec_mon.contains("Mar")) {
			rec_mon = rec_mon.replace("Mar", "03");
		} else if (rec_mon.contains("Apr")) {
			rec_mon = rec_mon.replace("Apr", "04");
		} else if (rec_mon.contains("May")) {
			rec_mon = rec_mon.replace("May", "05");
		} else if (rec_mon.contains("Jun")) {
			rec_mon = rec_mon.replace("Jun", "06");
		} else if (rec_mon.contains("Jul")) {
			rec_mon = rec_mon.replace("Jul", "07");
		} else if (rec_mon.contains("Aug")) {
			rec_mon = rec_mon.replace("Aug", "08");
		} else if (rec_mon.contains("Sep")) {
			rec_mon = rec_mon.replace("Sep", "09");
		} else if (rec_mon.contains("Oct")) {
			rec_mon = rec_mon.replace("Oct", "10");
		} else if (rec_mon.contains("Nov")) {
			rec_mon = rec_mon.replaceAll("Nov", "11");
		} else if (rec_mon.contains("Dec")) {
			rec_mon = rec_mon.replace("Dec", "12");
		}

		Log.e("check", "rec_mon2: " + rec_mon);

		return rec_mon.substring(4, 8) + "-"
				+ rec_mon.substring(2, 4) + "-" + rec_mon.substring(0, 2) + " "
				+ rec_mon.substring(8, 13);

	}

	/**
	 * Asks for confirmation. The positive button finishes the hosting activity, and the negative
	 * button only closes the dialog.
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
						})
				.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

	}

	/**
	 * The refresh path. It parses on a worker thread, then moves the new rows into the list and
	 * ends the pull-to-refresh state on the UI thread.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				threadProcessing();

				// Holds back onPostExecute for one more second after parsing, so the refresh
				// indicator stays up at least that long.
				Thread.sleep(1000);

			} catch (InterruptedException e) {
				// Assume we've been interrupted
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			// Made here because onPostExecute runs on the UI thread, so the handler posts to that
			// thread's looper.
			handler = new Handler();

			Log.d("check", "onPostExecute-GetDataTask");

			Log.d("check", "add_cnt: " + add_cnt);

			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-GetDataTask");
			// Copy before notifying, so the adapter redraws from the new rows; aryItem is changed
			// only here and in GetXmlAsync, both on the UI thread.
			aryItem.clear();
			aryItem.addAll(aryParsed);
			la.notifyDataSetChanged();

			// Call onRefreshComplete when the list has been refreshed.
			((PullToRefreshListView) lv).onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * The first load. A progress dialog stays up from onPreExecute until onPostExecute.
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

				// Waits half a second before starting the download.
				Thread.sleep(500);

				Log.d("check", "doInBackground-1");

				// The catch takes any exception from parsing or posting, so onPostExecute still
				// runs and closes the dialog.
				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onProgressUpdate(Void... progress) {

		}

		@Override
		protected void onPostExecute(Void unused) {

			Log.d("check", "onPostExecute-1");

			Log.d("check", "onPostExecute-2");

			// Closes the dialog opened in onPreExecute, before the list is shown.
			dialog.cancel();
			lv.setVisibility(View.VISIBLE);

			Log.d("check", "onPostExecute-3");

			handler = new Handler();

			Log.d("check", "onPostExecute-4");

			Log.d("check", "add_cnt: " + add_cnt);

			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-5");

			// Same hand-over as in GetDataTask: replace the adapter's rows with the parsed ones on
			// the UI thread, then notify.
			aryItem.clear();
			aryItem.addAll(aryParsed);
			la.notifyDataSetChanged();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

	}

	/**
	 * Loads a banner into the AdView with id mainLayout. The request marks the emulator and one
	 * listed device as test devices.
	 */
	private void getGoogleBanner() {

		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

	}

	/**
	 * show true shows the keyboard for et, and show false hides it using et's window token.
	 */
	public void softKeyBoardControl(EditText et, Boolean show) {
		if (show) {
			// 키보드 올리기
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// 키보드 숨기기
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token comes from et, so et must be attached to a window for the keyboard
			// to close.
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}

	}
}
