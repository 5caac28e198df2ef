/*
 * Shows a pull-to-refresh list of baseball and sports news scraped from web pages, with one
 * article raised into a header image and title above the list. A worker runs the parse:
 * GetXmlAsync on first load, GetDataTask on a pull, and an inline task for the load-more footer.
 * It calls threadProcessing or HTMLParsing4_Sports, which fetch a page, parse it with Jericho and
 * build rows into aryParsed, and the task's onPostExecute then copies aryParsed into aryItem, the
 * adapter's list, on the UI thread. gubun picks the source: values starting with 7 go to the
 * sports parser, others to HTMLParsing4. The header article's details sit in the first* fields,
 * filled by the parsers and refined by HTMLParsingHead or, through handler2,
 * HTMLParsingHeadSports.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;
import com.markupartist.android.widget.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ListViewNews2 extends SherlockFragment {
	/**
	 * Set in onCreate to the host activity's base context; HTMLParsingHeadSports passes it to
	 * Picasso. Being static, it holds the context of the most recently created instance.
	 */
	public static Context context;
	public static PackageManager pm;
	public static String strAppId;
	public static String strAppVer;
	public static int kakao_name;
	static EditText et;

	public static ClipboardManager clipboard;
	/**
	 * Every article the parsers read, as ListViewItem02 records; static, so all instances share
	 * it. A new load clears it, a load-more keeps the earlier articles, and add_cnt is set to its
	 * size at the end of a parse.
	 */
	static ArrayList<ListViewItem02> aryGeneral = new ArrayList<ListViewItem02>();

	// 기본 배경파일, 리스트아이콘, 리스트 아이비숑 지정.
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	static int searchItem = 0;
	static String sch_sel = "2";
	public static Button share = null;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;

	ListAdapterNews2 la;

	ListView lv;

	private List<AddressItem> addressItems;
	private ListView addressListView;
	boolean existSearchResult;

	int add_cnt;
	int row_cnt;
	View v;
	String total_cnt;
	/**
	 * Source selector shared by all instances. A value whose first character is 7 routes loading
	 * to HTMLParsing4_Sports, where 7 and 71 to 79 each choose a section URL; anything else routes
	 * to HTMLParsing4.
	 */
	static String gubun;
	TextView txtTotal;
	/**
	 * Backing list of the adapter la. It is changed only on the UI thread, by clearing it and
	 * adding all of aryParsed after a parse.
	 */
	ArrayList<ListItemNews2> aryItem = new ArrayList<ListItemNews2>();
	// The rows a parse builds on its worker thread; handed to aryItem on the UI thread.
	ArrayList<ListItemNews2> aryParsed = new ArrayList<ListItemNews2>();

	String yyyymm;
	String yyyymm1;
	String yyyymm2;

	/**
	 * Page number appended to the sports list URL; 1 on first load and pull-to-refresh, raised by
	 * one on each load-more press. Page 1 is the only page whose first thumbnail article fills the
	 * header.
	 */
	int page = 1;

	ProgressDialog dialog;
	ProgressDialog dialog2;
	private ProgressHUD mProgressHud;
	private LinearLayout mSearchBar;
	private Button mSearchButton;
	private GetXmlAsync getXmlAsync;

	ProgressBar progressbar;

	private String sendResult = "";

	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;

	private InputMethodManager imm;

	private SimpleAdapter adapter2;
	private int[] to = new int[] { android.R.id.text1 };

	Handler handler;
	private boolean isToggle = false;
	private String HTMLStr;
	private Source source;
	private String newAdd;
	/**
	 * Counter that the load-more button reads from and saves to the User preferences under
	 * search_cnt2; it is passed on to the parsers as sCnt.
	 */
	private int searchCnt;
	String webUrl;

	String url;
	int page_cnt = 0;
	public static ImageView topImage;
	ImageView searchImage;
	ArrayList<String> arraylist;
	Button btnHome;

	/**
	 * Refreshes the adapter when posted to a handler; updateGUI touches the list adapter, so it
	 * must run on the UI thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	/**
	 * Details of the header article: link, title, source with time, source alone and image URL.
	 * The parsers fill them, handler2 and the top image's click listener read them, and
	 * HTMLParsingHead may replace firstImage with an image from the article page.
	 */
	String firstLink;
	String firstTitle;
	String firstSource;
	String firstSource2;
	String firstImage;

	public static TextView topTitle, topSource;

	Button btnLoadMore;

	/**
	 * Leaves gubun unchanged, so an instance built this way loads whatever source the last
	 * one-argument construction set; onCreateView falls back to 0 if gubun is still null or empty.
	 */
	public ListViewNews2() {

	}

	/**
	 * Sets the static gubun, which affects every instance, not only this one.
	 */
	public ListViewNews2(String gubunReceive) {

		gubun = gubunReceive;

	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view must be inflated first; getGoogleBanner and every findViewById call below read
		// from v.
		v = inflater.inflate(R.layout.show_list_search_news2, container, false);

		// Allows network calls on the main thread. handler2 fetches the header article directly on
		// the UI thread, and StrictMode would otherwise stop it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);

		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName();
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// With the default 0, threadProcessing takes the HTMLParsing4 path, since 0 does not start
		// with 7.
		if (gubun == null || gubun.equals("")) {
			gubun = "0";
		}

		url = "http://media.daum.net/syndication/worldbaseball.rss";
		clipboard = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);

		Log.d("check", "url-news: " + url);

		// set keyboard
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		getGoogleBanner(); // google adMob

		topImage = (ImageView) v.findViewById(R.id.imageView1);
		topTitle = (TextView) v.findViewById(R.id.top_title_view);
		topSource = (TextView) v.findViewById(R.id.top_title_view2);

		topImage.setOnClickListener(new View.OnClickListener() {
			// 상단 기사 클릭시 기사 상세 화면으로 이동
			@Override
			public void onClick(View v) {

				Intent intent;
				// Both branches open the same detail activity; only the gubun extra below differs.
				if (gubun.substring(0, 1).equals("7")) {
					intent = new Intent(getActivity(),
							WebViewActivityNewsDetail.class);
				} else {
					intent = new Intent(getActivity(),
							WebViewActivityNewsDetail.class);
				}
				intent.putExtra("url", firstLink);
				intent.putExtra("title", firstTitle);
				intent.putExtra("news_source", firstSource2);
				intent.putExtra("news_thumb", firstImage);
				// Sports selectors are passed whole and others are cut to their first character:
				// 71 stays 71, while a selector such as 05 becomes 0.
				if (gubun.substring(0, 1).equals("7")) {
					intent.putExtra("gubun", gubun);
				} else {
					intent.putExtra("gubun", gubun.substring(0, 1));
				}
				getActivity().startActivity(intent);

			}
		});

		lv = (ListView) v.findViewById(R.id.show_list_search);

		Log.d("check", "여기-1");

		// Footer button for the next page; it stays hidden until GetXmlAsync's onPostExecute makes
		// it visible and decides whether to attach it.
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);

		btnLoadMore.setTextSize(16);
		btnLoadMore.setTextColor(Color.parseColor("#000000"));
		btnLoadMore.setText("검색결과 더보기");

		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));

		// The adapter reads aryItem directly, so rows show only after aryItem is refilled and
		// notifyDataSetChanged runs.
		la = new ListAdapterNews2(getActivity(),
				R.layout.show_list_cell_subtitle_news2, aryItem);

		// The first load is a fresh one: page 1 and newAdd new make the parser drop earlier
		// results.
		newAdd = "new";
		page = 1;
		((PullToRefreshListView) lv)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					// A pull resets to page 1 and reloads through GetDataTask, which also ends the
					// refresh animation once the rows are in.
					public void onRefresh() {

						page = 1; // refresh page
						newAdd = "new";
						new GetDataTask().execute();
					}
				});

		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				url = "http://media.daum.net/syndication/worldbaseball.rss";

				SharedPreferences settings = getActivity()
						.getSharedPreferences("User", Context.MODE_PRIVATE);

				// The stored counter starts at 1 when absent; cntSet adds one and saves it, so the
				// first press stores and uses 2.
				searchCnt = settings.getInt("search_cnt2", 1);
				searchCnt = cntSet(searchCnt);

				// newAdd add makes the parser start from a copy of the rows already shown, so the
				// next page is appended to them rather than replacing them.
				newAdd = "add";
				page += 1;
				mProgressHud = ProgressHUD.show(getActivity(), "Loading...",
						true, true, null);
				// The page is fetched off the UI thread, so the HUD shown above stays up until the
				// parser cancels it at its end.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						HTMLParsing4_Sports(searchCnt, "add");
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Runs on the UI thread after the parse, so the adapter's list is swapped
						// here and not from the worker.
						aryItem.clear();
						aryItem.addAll(aryParsed);
						la.notifyDataSetChanged();
					}
				}.execute();
			}
		});

		// Starts the first load; its onPreExecute shows the progress HUD, which the sports parser
		// and onPostExecute later cancel.
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();

		Log.d("check", "여기-2");
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity().getBaseContext();

	}

	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}

	/**
	 * Picks the parser from the first character of gubun; it runs on the worker thread of
	 * GetXmlAsync or GetDataTask and leaves its rows in aryParsed.
	 */
	private void threadProcessing() {

		if (gubun.substring(0, 1).equals("7")) {
			HTMLParsing4_Sports(searchCnt, newAdd);
		} else {
			HTMLParsing4(searchCnt, newAdd);
		}

	}

	/**
	 * Adds one to cnt, stores the result under search_cnt2 with a synchronous commit and returns
	 * it; for example, when 3 is passed in, 4 is saved and returned.
	 */
	public int cntSet(int cnt) {

		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt = cnt + 1;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		return cnt;
	}

	/**
	 * Reads the article list from url, fills aryGeneral and then rebuilds aryParsed with the
	 * header row first. If the page cannot be opened it returns before touching aryParsed, so the
	 * previous rows stay.
	 */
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

		Log.d("check", "newAdd: " + newAdd);

		// Starts from a copy of the rows already shown, so a load-more appends; a new load empties
		// both lists and resets add_cnt first.
		aryParsed = new ArrayList<ListItemNews2>(aryItem);
		if (newAdd.equals("new")) {
			aryGeneral.clear();
			aryParsed.clear();
			add_cnt = 0;
		}
		List<Element> tbody = source.getAllElementsByClass("news_main");
		Log.e("check", "tbody갯수: " + tbody.size());
		// A page without the news list (such as an RSS document) gives no articles.
		if (tbody.isEmpty()) {
			return;
		}

		// Only the first news_main block is read; each li inside it is one article.
		Element tul1 = tbody.get(0);
		List<Element> box_g = tul1.getAllElements("li");
		Log.e("check", "box_g갯수: " + box_g.size());
		for (int j = 0; j < box_g.size(); j++)

		{

			String news_link = "";
			String news_thumb = "";
			String news_title = "";
			String news_time = "";
			String news_source = "";

			List<Element> aHref = box_g.get(j).getAllElements("a");
			// Each li must hold at least one link, a tit_thumb element and an info_thumb element;
			// get(0) throws on an article that lacks one.
			news_link = aHref.get(0).getAttributeValue("href");

			String content = box_g.get(j).getContent().toString();
			// An article counts as having a thumbnail only if its markup contains the text <img
			// src; otherwise the marker NO is stored, which the later passes check for.
			if (content.contains("<img src")) {
				List<Element> img_g = box_g.get(j).getAllElements("img");
				news_thumb = img_g.get(0).getAttributeValue("src");
			} else {
				news_thumb = "NO";
			}

			List<Element> news_l = box_g.get(j).getAllElementsByClass(
					"tit_thumb");
			Element aHref2 = news_l.get(0);
			news_title = aHref2.getAllElements("a").get(0).getContent()
					.toString();

			// The pattern removes opening, closing and self-closing tags with optional attributes,
			// keeping the text between them; the replacements below then map a few entities to
			// plain characters, such as &lt; and &gt; to square brackets.
			news_title = news_title.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", ""); // 태그제거
			news_title = news_title.replaceAll("&quot;", "`");
			news_title = news_title.replaceAll("&#39;", " ");
			news_title = news_title.replaceAll("&#34;", " ");
			news_title = news_title.replaceAll("&#039;", " ");
			news_title = news_title.replaceAll("&lt;", "[");
			news_title = news_title.replaceAll("&gt;", "]");
			news_title = news_title.replaceAll("&#8216;", " ");
			news_title = news_title.replaceAll("&#8217;", " ");
			news_title = news_title.replaceAll("&apos;", " ");
			Log.e("check", "news_title:" + news_title);
			// The time comes from the link: the twelve characters after the first v/ are split
			// 4-2-2-2-2, so abcdefghijkl becomes abcd-ef-gh ij:kl. A link without v/, or with
			// fewer than twelve characters after it, throws.
			String imsi_time = news_link.split("v/")[1];
			news_time = imsi_time.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			news_time = news_time.substring(0, 4) + "-" + news_time.substring(4, 6) + "-"
					+ news_time.substring(6, 8) + " " + news_time.substring(8, 10) + ":"
					+ news_time.substring(10, 12);
			Log.e("check", "news_time:" + news_time);

			List<Element> news_s = box_g.get(j).getAllElementsByClass("info_thumb");
			news_source = news_s.get(0).getContent().toString();
			news_source = news_source.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			Log.e("check", "news_source:" + news_source);

			if (news_thumb.equals("NO")) {
			}

			Log.e("check", "news_thumb2:" + news_thumb);
			String linkDataStr = news_link; // 링크
			String titleDataStr = news_title; // 기사제목
			String sourceDataStr = news_source; // 기사제공
			String thumbDataStr = news_thumb; // 썸네일 주소
			String timeDataStr = news_time; // 기사남긴시간

			ListViewItem02 item = new ListViewItem02(sourceDataStr, // 기사제공
					titleDataStr, // 기사제목
					linkDataStr, // 링크
					thumbDataStr, // 썸네일 주소
					timeDataStr // 기사작성시간
			);

			aryGeneral.add(item);

			aryParsed.add(new ListItemNews2(intLinstIcon, sourceDataStr, // 기사제공
					titleDataStr, // 기사제목
					linkDataStr, // 링크
					thumbDataStr, // 썸네일 주소
					timeDataStr, // 기사작성시간
					intListButton));

		}
		
		// thumb_chk records the first article with a thumbnail, which becomes the top item. If no
		// article has a thumbnail, it stays -1, so every article is kept in the second pass.
		int thumb_chk = -1;
		// Second pass: aryParsed is emptied at each step, so the final list is rebuilt from
		// aryGeneral alone. The first article with a thumbnail becomes the header and the loop
		// stops there.
		for (int i = 0; i < aryGeneral.size(); i++) {
			ListViewItem02 a = aryGeneral.get(i);
			aryParsed.clear();
			Log.e("check", "두번째Title: " + a.getTitle());

			if (!a.getThumb().contains("NO")) {
				thumb_chk = i;

				firstImage = a.getThumb();
				firstTitle = a.getTitle();
				firstSource = a.getSource() + "  " + a.getTime();
				firstSource2 = a.getSource();
				firstLink = a.getLink();
				Log.d("check", "두번째firstLink: " + firstLink);

				// May replace firstImage with the last image in the article body before the header
				// row below is built from it.
				HTMLParsingHead(searchCnt, firstLink);
				Log.d("check", "두번째firstImage: " + firstImage);

				// The |0 suffix on the thumbnail marks the header row; ordinary rows get |1.
				aryParsed.add(new ListItemNews2(intLinstIcon, firstSource,
						a.getTitle(), a.getLink(), firstImage + "|" + "0",
						a.getTime(), intListButton));
				break;
			}

		}

		// Adds every other article in order. Example: with articles A (no thumbnail), B
		// (thumbnail) and C, thumb_chk is 1 and the rows end up as B|0, A|1, C|1.
		for (int i = 0; i < aryGeneral.size(); i++) {

			ListViewItem02 a2 = aryGeneral.get(i);
			Log.d("check", "마지막Title: " + a2.getTitle());

			if (i != thumb_chk) {
				aryParsed.add(new ListItemNews2(intLinstIcon, a2.getSource(), // 기사제공
						a2.getTitle(), // 기사제목
						a2.getLink(), // 링크
						a2.getThumb() + "|" + "1", // 썸네일 주소
						a2.getTime(), // 기사작성시간
						intListButton));
			}

		}

		Log.d("check", "HTMLParsing4-끝");

		add_cnt = aryGeneral.size();
		Log.d("check", "add_cnt: " + add_cnt);
	}

	// 이미지 가져오는부분.

	private void HTMLParsingHead(int sCnt, String newsLink) {

		// Opens the article at newsLink and sets firstImage to the src of the last img inside the
		// first article_view element. With no such element, or no image in it, firstImage keeps
		// the list thumbnail. Called from HTMLParsing4's worker thread and from handler2.
		URL nURL = null;
		String urlDetail = newsLink; // newsUrl

		Log.e("check", "HTMLParsingHead-url: " + urlDetail);
		try {
			nURL = new URL(urlDetail);
		} catch (MalformedURLException e) {
			e.printStackTrace();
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
		} catch (IOException e) {
			e.printStackTrace();
		}

		List<Element> box_g2 = source.getAllElementsByClass("article_view");
		Log.e("check", "HTMLParsingHead-box_g2.size: " + box_g2.size());

		List<Element> box_g = null;

		if (box_g2.size() == 0) {
			box_g = null;
		} else {
			box_g = box_g2.get(0).getAllElements("img");
		}

		if (box_g != null) {
			Log.e("check", "HTMLParsingHead-box_g.size(): " + box_g.size());
			// Each pass overwrites firstImage, so the last image in the body wins.
			for (int k = 0; k < box_g.size(); k++) {
				String news_image = box_g.get(k).getAttributeValue("src");
				firstImage = news_image;
				Log.e("check", "news_image: " + news_image);
			}

		}

		Log.d("check", "HTMLParsingHead-끝");

	}

	/**
	 * Loads a sports article page and puts one image into topImage. It runs from handler2, so the
	 * download and decoding happen on the UI thread under the StrictMode policy set in
	 * onCreateView.
	 */
	private void HTMLParsingHeadSports(int sCnt, String newsLink) {

		URL nURL = null;
		String urlDetail;

		// newsLink is a path relative to the site; only the exact selector 7 gets the extra home
		// segment, while 71 to 79 use the site root.
		if (gubun.equals("7")) {
			urlDetail = "http://m.sports.naver.com/home" + newsLink;
		} else {
			urlDetail = "http://m.sports.naver.com" + newsLink;
		}

		Log.d("check", "HTMLParsingHead-url: " + urlDetail);
		try {
			nURL = new URL(urlDetail);
		} catch (MalformedURLException e) {
			e.printStackTrace();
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
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Two page layouts are tried, nbd_a first and then main_article; contGubun records which
		// one matched, since the first keeps image URLs in data-src and the second in src.
		List<Element> box_g2 = source.getAllElementsByClass("nbd_a");
		int contGubun = 1;
		if (box_g2.size() == 0) {
			box_g2 = source.getAllElementsByClass("main_article");
			contGubun = 2;
		}

		Log.d("check", "HTMLParsingHead-box_g2.size: " + box_g2.size());

		List<Element> box_g = null;

		// If neither layout is found, or the body has no images, the list thumbnail in firstImage
		// is shown instead.
		if (box_g2.size() == 0) {
			Picasso.with(context).load(firstImage).into(topImage);
			box_g = null;
		} else {
			box_g = box_g2.get(0).getAllElements("img");
		}

		if (box_g != null) {
			Log.d("check", "HTMLParsingHead-box_g.size(): " + box_g.size());
			if (box_g.size() == 0) {
				Picasso.with(context).load(firstImage).into(topImage);
			}

			Log.d("check", "HTMLParsingHeadSports-box_g.size(): "
					+ box_g.size());
			for (int k = 0; k < box_g.size(); k++) {
				String news_image;

				if (contGubun == 1) {
					news_image = box_g.get(k).getAttributeValue("data-src");
				} else {
					news_image = box_g.get(k).getAttributeValue("src");
				}

				// A src that is null, or one character or less, or whose image cannot be read, is
				// skipped, and the next image is tried. The first usable image ends the loop.
				if (news_image == null || news_image.length() <= 1) {
					Log.d("check", "news_image: " + news_image);
				} else {
					Log.d("check",
							"HTMLParsingHeadSports-news_image: "
									+ news_image);
					Bitmap imsiImage = getRemoteImage(news_image);
					if (imsiImage == null) {
						continue;
					}
					int width = imsiImage.getWidth();
					int height = imsiImage.getHeight();

					Log.d("check", "HTMLParsingHeadSports-width:" + width);
					Log.d("check", "HTMLParsingHeadSports-height:" + height);

					// A landscape image is loaded by URL through Picasso; a portrait or square one
					// is cropped from the bitmap already downloaded.
					if (width > height) {
						Picasso.with(context).load(news_image).into(topImage);
					} else {
						// 세로 이미지는 위쪽 절반만 잘라서 표시 (under 40 pixels high the half
						// starts higher, so that it fits)
						int slice = Math.max(1, height / 2);
						imsiImage = Bitmap.createBitmap(imsiImage, 0,
								Math.min(20, height - slice), width, slice);

						topImage.setImageBitmap(imsiImage);
					}
					break;
				}
			}

		}

		Log.d("check", "HTMLParsingHead-끝");

	}

	/**
	 * Reads one page of the sports list chosen by gubun and page, adds rows to aryParsed and picks
	 * the header article on page 1. It ends by cancelling mProgressHud, also after a failed open,
	 * so mProgressHud must already be set when it runs.
	 */
	private void HTMLParsing4_Sports(int sCnt, String newAdd) {

		URL nURL = null;

		if (gubun.equals("7")) {
			url = "http://m.sports.naver.com/home/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("71")) {
			url = "http://m.sports.naver.com/kbaseball/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("72")) {
			url = "http://m.sports.naver.com/wbaseball/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("73")) {
			url = "http://m.sports.naver.com/kfootball/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("74")) {
			url = "http://m.sports.naver.com/wfootball/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("75")) {
			url = "http://m.sports.naver.com/basketball/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("76")) {
			url = "http://m.sports.naver.com/volleyball/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("77")) {
			url = "http://m.sports.naver.com/golf/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("78")) {
			url = "http://m.sports.naver.com/general/news/index.nhn?type=latest&page=";
		} else if (gubun.equals("79")) {
			url = "http://m.sports.naver.com/esports/news/index.nhn?type=latest&page=";
		}

		// Example: selector 72 on page 2 yields the section URL ending in page=2.
		url = url + page;
		Log.d("check", "HTMLParsing4_Sports-url: " + url);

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
			mProgressHud.cancel();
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

		// As in HTMLParsing4: a copy of the shown rows for add, emptied for new.
		aryParsed = new ArrayList<ListItemNews2>(aryItem);
		if (newAdd.equals("new")) {
			aryGeneral.clear();
			aryParsed.clear();
			add_cnt = 0;
		}

		// Every list_issue block is read and each li in it is one article, so a page with several
		// blocks yields all their articles in order.
		List<Element> box_g = source.getAllElementsByClass("list_issue");

		Log.d("check", "check-1...");
		// Only page 1 has a header article; later pages list all their articles.
		String firstyn = (page == 1) ? "N" : "Y";

		for (int j = 0; j < box_g.size(); j++)

		{

			String news_link = "";
			String news_thumb = "";
			String news_title = "";
			String news_time = "";
			String news_source = "";
			String news_thumb2 = "";

			List<Element> tli = box_g.get(j).getAllElements("li");
			Log.d("check", "check-2...");

			for (int l = 0; l < tli.size(); l++) {
				List<Element> aHref = tli.get(l).getAllElements("a");
				news_link = aHref.get(0).getAttributeValue("href");
				Log.d("check", "HTMLParsingHeadSports-news_link:" + news_link);

				String content = tli.get(l).getContent().toString();
				if (content.contains("<img src")) {
					List<Element> thumb_l = tli.get(l).getAllElementsByClass(
							"img_g");
					Element chk_f = thumb_l.get(0);
					// When the img_g markup holds a lazy-src attribute, the URL is cut out of that
					// text: what follows src= inside the value, up to &type=. For a value
					// X?src=Y&type=Z that gives Y. Otherwise the first img's src is used.
					if (chk_f.getContent().toString().contains("lazy-src")) {
						String imsi_right1 = thumb_l.get(0).getContent()
								.toString().split("lazy-src=\"")[1];
						String imsi_left1 = imsi_right1.split("\\&type=")[0];
						news_thumb2 = imsi_left1.split("src=")[1];
					} else {
						List<Element> img_g = tli.get(l).getAllElements("img");
						news_thumb2 = img_g.get(0).getAttributeValue("src");
					}

					news_thumb = news_thumb2;

				} else {
					news_thumb = "NO";
				}
				Log.d("check", "news_thumb:" + news_thumb);

				List<Element> spans = tli.get(l)
						.getAllElementsByClass("tit_thumb");
				// The title is the raw content of tit_thumb; unlike HTMLParsing4, tags are not
				// stripped here, and only the listed entities are replaced.
				news_title = spans.get(0).getContent().toString();
				news_title = news_title.replaceAll("&quot;", "`");
				news_title = news_title.replaceAll("&#34;", " ");
				news_title = news_title.replaceAll("&#39;", " ");
				news_title = news_title.replaceAll("&#039;", " ");
				news_title = news_title.replaceAll("&lt;", "[");
				news_title = news_title.replaceAll("&gt;", "]");
				news_title = news_title.replaceAll("&#8216;", " ");
				news_title = news_title.replaceAll("&#8217;", " ");
				news_title = news_title.replaceAll("&#4510;", " ");

				Log.e("check", "news_title: " + news_title);

				// The time field holds the raw text after v/ in the link, not a formatted time.
				news_time = news_link.split("v\\/")[1];
				Log.e("check", "news_time: " + news_time);

				List<Element> spans2 = tli.get(l).getAllElementsByClass(
						"info_thumb");
				news_source = spans2.get(0).getContent().toString();
				Log.e("check", "HTMLParsing4_Sports-news_source: "
						+ news_source);

				// Only the first article of page 1 that has a thumbnail goes to the header (firstyn
				// flips to "Y"). Every later article, and every article without a thumbnail, goes
				// into the list, so the header article never appears twice.
				if (news_thumb.equals("NO") || firstyn.equals("Y")) {
					String linkDataStr = news_link; // 링크
					String titleDataStr = news_title; // 기사제목
					String sourceDataStr = news_source; // 기사제공
					String thumbDataStr = news_thumb; // 썸네일 주소
					String timeDataStr = news_time; // 기사남긴시간

					ListViewItem02 item = new ListViewItem02(sourceDataStr, // 기사제공
							titleDataStr, // 기사제목
							linkDataStr, // 링크
							thumbDataStr, // 썸네일 주소
							timeDataStr // 기사작성시간
					);

					aryGeneral.add(item);

					ListItemNews2 listItem = new ListItemNews2(intLinstIcon,
							sourceDataStr, // 기사제공
							titleDataStr, // 기사제목
							linkDataStr, // 링크
							thumbDataStr + "|" + "1", // 썸네일 주소 (an ordinary row for the adapter)
							timeDataStr, // 기사작성시간
							intListButton);

					aryParsed.add(listItem);

				} else {

					// 썸네일이 있는 첫 기사는 상단 영역에 표시
					firstImage = news_thumb;
					firstTitle = news_title;
					firstSource = news_source + "  " + news_time;
					firstSource2 = news_source;
					firstLink = news_link;

					// The header fetch is handed to handler2 through a short-lived thread.
					// handler2 reads the first* fields when it runs, so it sees whatever they hold
					// at that moment.
					new Thread() {
						public void run() {
							Message msg = handler2.obtainMessage();
							handler2.sendMessage(msg);
						}
					}.start();

					firstyn = "Y";
				}

			}

		}

		Log.d("check", "HTMLParsing4-끝");

		add_cnt = aryGeneral.size();
		Log.d("check", "add_cnt: " + add_cnt);

		mProgressHud.cancel();

	}

	/**
	 * Fills the header on the thread that built the fragment: a placeholder image when firstImage
	 * is NO, otherwise an image fetched from the article page, and the title and source texts on
	 * page 1 only.
	 */
	final Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (firstImage.equals("NO")) {
				if (page == 1) {
					topImage.setImageResource(R.drawable.newspaper);
				}

			} else {

				if (gubun.substring(0, 1).equals("7")) {
					Log.d("check", "page: " + page);

					if (page == 1) {
						HTMLParsingHeadSports(searchCnt, firstLink);
					}

				} else {
					HTMLParsingHead(searchCnt, firstLink);
				}
			}

			if (page == 1) {
				topTitle.setText(firstTitle);
				topSource.setText(firstSource);
			}

		}
	};

	/**
	 * Returns null if the connection fails or the image can't be decoded. Callers check for null
	 * before reading the size.
	 */
	public static Bitmap getRemoteImage(final String url) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		BufferedInputStream bis = null;
		URL imageURL;

		options.inDither = true;
		// These options are not passed to decodeStream below, so the image decodes at full size.
		// Only its width-to-height ratio is needed for the orientation check.
		options.inSampleSize = 100;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;

		try {
			imageURL = new URL(url);
			final HttpURLConnection conn = (HttpURLConnection) imageURL
					.openConnection();
			// The request is made when the input stream is opened, and any IOException there
			// yields null. The stream is read through a 1024-byte buffer.
			bis = new BufferedInputStream(conn.getInputStream(), 1024);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return BitmapFactory.decodeStream(bis);
	}

	/**
	 * Not a Fragment callback; it runs only where the host calls it. It asks for confirmation and
	 * finishes the host activity on the positive button; the negative button only closes the
	 * dialog.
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
	 * Pull-to-refresh reload: it parses on the worker, then on the UI thread attaches the adapter,
	 * swaps in aryParsed and ends the refresh animation.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {

			try {

				threadProcessing();
				// An interrupt during the one-second pause is ignored; the rows are already parsed
				// by then.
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

			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-GetDataTask");

			aryItem.clear();
			aryItem.addAll(aryParsed);
			la.notifyDataSetChanged();

			// Call onRefreshComplete when the list has been refreshed.
			((PullToRefreshListView) lv).onRefreshComplete();

			super.onPostExecute(result);
		}

	}

	/**
	 * First load: shows the HUD, parses on the worker after a half-second pause, then shows the
	 * list, warns when nothing was found and sets up the load-more footer.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");

			Log.d("check", "onPreExecute-1-2");

			mProgressHud = ProgressHUD.show(getActivity(), "Loading...", true,
					true, null);

		}

		@Override
		protected Void doInBackground(String... aurl) {

			// Any exception from parsing, such as a missing element, is caught here, so
			// onPostExecute still runs with whatever aryParsed holds.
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

		@Override
		protected void onPostExecute(Void unused) {

			Log.d("check", "onPostExecute-1");

			Log.d("check", "onPostExecute-2");

			mProgressHud.cancel();

			// show the list view
			lv.setVisibility(View.VISIBLE);

			Log.d("check", "onPostExecute-3");

			handler = new Handler();

			Log.d("check", "onPostExecute-4");

			Log.d("check", "add_cnt: " + add_cnt);
			Log.d("check", "gubun: " + gubun);
			// add_cnt is the size of aryGeneral; the sports parser does not add the header article
			// there, so on page 1 it is one less than the number of articles found.
			if (add_cnt < 1) {
				Toast.makeText(getActivity(), " 검색정보가 없습니다", Toast.LENGTH_LONG).show();
			}
			btnLoadMore.setVisibility(View.VISIBLE);

			if (gubun.substring(0, 1).equals("7")) {
				// The footer is attached only for sports selectors with at least 29 collected
				// articles: 30 keeps the button and 20 removes it. Other sources never get it.
				if (add_cnt < 29) {
					lv.removeFooterView(btnLoadMore);
				} else {
					// The count check stops a second copy of the footer from being attached;
					// addFooterView runs before setAdapter below, which older Android versions
					// require.
					if (lv.getFooterViewsCount() < 1) {
						lv.addFooterView(btnLoadMore);
					}
				}

			} else {
				lv.removeFooterView(btnLoadMore);
			}

			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-5");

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
	 * Must run after v is inflated, since the AdView is looked up in it; the request marks the
	 * emulator and the listed device as test devices.
	 */
	private void getGoogleBanner() {
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	/**
	 * Shows the keyboard for et when show is true, otherwise hides it using et's window token;
	 * show must not be null, since it is unboxed.
	 */
	public void softKeyBoardControl(EditText et, Boolean show) {
		if (show) {
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).showSoftInput(et,
					InputMethodManager.SHOW_IMPLICIT);
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

}
