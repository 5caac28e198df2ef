/*
 * Shows a baseball news feed as a pull-to-refresh list with an ad and a headline image above it.
 * onCreateView sets up the views and starts GetXmlAsync, and a pull to refresh starts GetDataTask.
 * Both tasks call threadProcessing and DomParser on a worker thread, which fill aryParsed,
 * aryGeneral, add_cnt and the first* headline fields. Each task's onPostExecute then copies
 * aryParsed into aryItem, the adapter's list, on the UI thread. Many fields are static, so gubun,
 * context, the top views and the share widgets are shared by every instance of the class.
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
import android.util.DisplayMetrics;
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
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListViewNewsSports extends SherlockFragment{
	private List<AddressItem> addressItems;
	private ListView addressListView;

	private SimpleAdapter adapter2;

	View v;
	/**
	 * Backing list of the adapter; the same object is kept and only cleared and refilled in the
	 * tasks' onPostExecute, so rows change on the UI thread only.
	 */
	ArrayList<ListItemNewsSports> aryItem=new ArrayList<ListItemNewsSports>();  // 메인 아이템 internal
	// The rows a parse builds on its worker thread; handed to aryItem on the UI thread.
	ArrayList<ListItemNewsSports> aryParsed=new ArrayList<ListItemNewsSports>();
	/**
	 * Cleared at the start of every successful parse, so it holds only the current run's rows; its
	 * size becomes add_cnt.
	 */
	static ArrayList<ListViewItem02> aryGeneral=new ArrayList<ListViewItem02>(); // 메인 아이템 general
	Button btnLoadMore;
	Button btnHome;
	public static Context context;
	/**
	 * Static, so a later constructor call changes it for every instance; onCreateView turns null
	 * or empty into "0", and it is forwarded to the detail screen.
	 */
	static String gubun;
	static EditText et;
	ListAdapterNewsSports la;
	ListView lv;
	TextView txtTotal;
	ArrayList<String> arraylist;
	ProgressDialog dialog, dialog2;

	
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	/**
	 * Icon and button resources given to every parsed row.
	 */
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	
	boolean existSearchResult;
	static int searchItem = 0;
	private int searchCnt;
	ImageView searchImage;
	private LinearLayout mSearchBar;
	private Button mSearchButton;
	String yyyymm1;
	String yyyymm2;
	private ProgressHUD mProgressHud;
	private String sendResult="";
	static String sch_sel = "2";
	public static String strAppId, strAppVer;
	private Source source;
	private String HTMLStr;
	public static PackageManager pm;
	private GetXmlAsync getXmlAsync;
	String url;
	String webUrl;
	private String newAdd;
	/**
	 * Rows kept by the last parse; the toast and the load-more footer in GetXmlAsync depend on it.
	 */
	int add_cnt;
	Handler handler;

	ProgressBar progressbar;

	int page = 1;
	int page_cnt = 0;
	private int[] to = {android.R.id.text1};
	private boolean isToggle = false;

	public static int kakao_name;
	public static Button share = null;
	public static Dialog msgDialog = null;
	public static ClipboardManager clipboard;
	public static EditText edit = null; // 제어할 EditText
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	int row_cnt;
	String total_cnt;
	String yyyymm;
	/**
	 * Headline fields, overwritten by each item until one with a usable thumbnail is found, so
	 * they describe the first such item, or the last item parsed if none has one.
	 */
	String firstImage, firstTitle, firstSource, firstLink, firstDate, firstSource2;
	public static ImageView topImage;
	public static TextView topTitle, topSource;
	
	AdView adView;
	public static final String ADMOB_NATIVE_UNIT_ID="ca-app-pub-0000000000000000/0000000000"; // 네이티브광고
	LinearLayout nativeContainer;

	/**
	 * Wraps updateGUI so it can be posted to a Handler and run on that handler's thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	// 메인 TOP 사진, 제목, 소스 표시
	final Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Downloads firstImage on this handler's thread. A landscape image (width > height) is
			// loaded again through Picasso. Any other image is cropped: a 600x800 image keeps rows
			// 20 to 419, a 600x400 strip. Title and source text are then set on the top views.
			Bitmap imsiImage = getRemoteImage(firstImage);

			int width = imsiImage.getWidth();
			int height = imsiImage.getHeight();
			Log.d("check", "firstimage-width:"+width);
			Log.d("check", "firstimage-height:"+height);
			if (width > height){
				Picasso.with(context).load(firstImage)
				.into(topImage);
			}else{
				imsiImage = Bitmap.createBitmap(imsiImage, 0, 20, width, height/2);
				topImage.setImageBitmap(imsiImage);
			}
			topTitle.setText(firstTitle);
			topSource.setText(firstSource);
		}
	};
	
	/**
	 * No-argument constructor, so the framework can recreate the fragment; gubun then keeps its
	 * current static value.
	 */
	public ListViewNewsSports() {
	}
	public ListViewNewsSports(String gubunReceive) {
		   this.gubun = gubunReceive;
		  }	
	
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_list_search_news3, container, false);
		// Allows network calls on the main thread under StrictMode, which the blocking download in
		// handler2 needs.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build(); 
		StrictMode.setThreadPolicy(policy);
		
		progressbar = (ProgressBar)v.findViewById(R.id.show_list_search_progressbar);
		

		pm = getActivity().getPackageManager();
		strAppId = getActivity().getPackageName();
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// gubun must not be null or empty, because GetXmlAsync.onPostExecute reads
		// gubun.substring(0,1).
		if (gubun == null || gubun.equals("")){
			gubun="0";
		}
		url="http://media.daum.net/syndication/worldbaseball.rss";  
		      
		clipboard = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE); 		
		
		Log.e("check", "url-news: "+url);
		
		imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		
		adView = (AdView)v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout)v.findViewById(R.id.adView);
		// 네이티브 광고 추가 테스트 
		double disHW = getDisplay();
		Log.e("check", "disHW: "+disHW);
		// Tall screens get a 320x100 native express ad in nativeContainer and the banner is
		// hidden. Example: 1080x2160 gives 2.0, so the native ad shows, while 1080x1920 gives 1.78
		// and the banner loads.
		if (disHW > 1.8){
			adView.setVisibility(View.GONE);		
			nativeContainer.setVisibility(View.VISIBLE);		
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
			admobNative.setAdSize(new AdSize(320, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
			nativeContainer.addView(admobNative);
			admobNative.loadAd(adRequest);			
		}else{
			adView.setVisibility(View.VISIBLE);
			nativeContainer.setVisibility(View.GONE);
			getGoogleBanner(); // 일반광고
		}		
		
		// 메인 TOP 사진 
		topImage = (ImageView)v.findViewById(R.id.imageView1);
		// 메인 TOP 제목
		topTitle = (TextView)v.findViewById(R.id.top_title_view); 	
		// 메인 TOP 소스+등록일
		topSource = (TextView)v.findViewById(R.id.top_title_view2); 			
		
		// The headline fields are read when the click happens, so before the first parse finishes
		// the extras are null.
		topImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent popupIntent = new Intent(getActivity(), WebViewActivityNewsDetail.class);
				popupIntent.putExtra("url", firstLink);
				popupIntent.putExtra("title", firstTitle);
				popupIntent.putExtra("news_source", firstSource2);
				popupIntent.putExtra("news_thumb", firstImage);
				
				popupIntent.putExtra("gubun", gubun);
				getActivity().startActivity(popupIntent);
			}
		});		
		  
		lv = (ListView) v.findViewById(R.id.show_list_search);	
		Log.d("check", "여기-1");
		// Created hidden; GetXmlAsync shows it and attaches it as a footer only when enough rows
		// were parsed.
		btnLoadMore = new Button(getActivity()); // 더보기 버튼
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
		btnLoadMore.setTextSize(16);
		btnLoadMore.setTextColor(Color.parseColor("#000000"));
		btnLoadMore.setText("검색결과 더보기");
		
		txtTotal = new TextView(getActivity()); // 전체카운트
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D"; 
		txtTotal.setTextColor(Color.parseColor(strColor));
	
		
		// The adapter keeps a reference to aryItem, which is why the tasks refill that list in
		// place and do not assign a new one.
		la = new ListAdapterNewsSports(getActivity(),R.layout.show_list_cell_subtitle_news2, aryItem);
		newAdd = "new";
		page = 1;			
		// Set a listener to be invoked when the list should be refreshed.
		((PullToRefreshListView) lv).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				newAdd = "new";
				// Do work to refresh the list here.
					new GetDataTask().execute();
				}
		});		
				
		// The first load runs with newAdd "new" and page 1, set just above.
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		Log.d("check", "여기-2");
		return v;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		    	// Static base context used by getDisplay and by handler2's Picasso call; onCreate
		    	// runs before onCreateView, so it is set when getDisplay is called there.
		    	context = getActivity().getBaseContext();

 
	}

	// 화면의 세로/가로 비율 구하기
	public static double getDisplay() {
		DisplayMetrics dis = context.getResources().getDisplayMetrics();
		double width = dis.widthPixels;
		double height = dis.heightPixels;
		Log.e("check", "width: "+width);
		Log.e("check", "height: "+height);		
		// Height-to-width ratio rounded to two decimals; for example, 1080x2340 gives 2.1666…,
		// which becomes 2.17.
		double imsi_hw = height / width;
	    Log.e("check", "imsi_hw: "+imsi_hw);
	    return Math.round(imsi_hw * 100.0) / 100.0;
	}	
	
	private void updateGUI() { // Updating GUI
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}	
	
	private void threadProcessing() { // 공통 기능
		DomParser(url, newAdd);
	}
	private InputMethodManager imm;
	/**
	 * Stores cnt + 1 under "search_cnt2" in the "User" preferences with a synchronous commit and
	 * returns it; passing 4 stores and returns 5.
	 */
	public int cntSet(int cnt){
		SharedPreferences settings = getActivity().getSharedPreferences("User",
				getActivity().MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt += 1;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
	
		return cnt;
	}

	@SuppressWarnings("unused")
	private void DomParser(String addr, String newAdd) {
		// Fetches and parses the feed with a blocking connection, so it must run off the UI
		// thread. On a response other than 200, the lists stay as they were and add_cnt is
		// recomputed from the previous aryGeneral.
		URL newUrl = null;
		try {
			newUrl = new URL(addr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) newUrl.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (conn != null) {
			// Only the connect timeout is set; reading the body uses the connection's default read
			// timeout.
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			// Stays 0 if getResponseCode throws, so the parsing branch is skipped.
			int responseCode = 0;
			try {
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = null;
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return;
				}
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// 외부 엔티티 해석 차단
				try {
					// Turns off resolution of external general and parameter entities in the feed;
					// if the parser does not support a feature, the error is logged and parsing
					// goes on.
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
					conn.disconnect();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return;
				}

				Element docEle = dom.getDocumentElement();

				// Starts as a copy of the shown rows, so a non-"new" run appends after them; a
				// "new" run clears it. aryGeneral is cleared in both cases.
				aryParsed = new ArrayList<ListItemNewsSports>(aryItem);
				if (newAdd.equals("new")) {
					aryGeneral.clear();
					aryParsed.clear();
					add_cnt=0;
				}else{
					aryGeneral.clear();
				}
				// 0 until the headline item has been chosen, 1 afterwards.
				int title_yn=0;
				NodeList nl = docEle.getElementsByTagName("item");
				
				if (nl != null && nl.getLength() > 0) {
					  
					for (int i = 0 ; i < nl.getLength(); i++) {
						
						Element entry = (Element) nl.item(i);
						  

						
						Element titleData = (Element)entry.getElementsByTagName("title").item(0);
						Element linkData = (Element)entry.getElementsByTagName("link").item(0);
						Element dateData= (Element)entry.getElementsByTagName("guid").item(0);
						// The factory is not namespace aware by default, so the prefixed tag name
						// is matched literally.
						Element sourceData= (Element)entry.getElementsByTagName("dc:creator").item(0);
						Element contentData= (Element)entry.getElementsByTagName("description").item(0);
								
						/* 썸네일 이미지 */
						Element thumbData = (Element)entry.getElementsByTagName("enclosure").item(0);
						// "NO" marks a missing thumbnail. Only the enclosure attribute at index 0
						// is checked, so if that attribute is not named url, the item counts as
						// having no image.
						String thumbDataStr = "NO";
						if (thumbData != null){
							NamedNodeMap thumbAttributes = thumbData.getAttributes();
							Log.e("check", "thumbAttributes.getLength(): "+thumbAttributes.getLength());
							Node theAttribute = thumbAttributes.item(0);
							if (theAttribute.getNodeName().equals("url")){
								thumbDataStr = theAttribute.getNodeValue();
							}
						}
						Log.e("check", "thumbDataStr: "+thumbDataStr);
						
						// An element with no child makes getFirstChild() return null; the
						// exception is swallowed and the string stays "". The same holds for the
						// other text fields.
						String titleDataStr = "";
						try {
							if (titleData != null)  titleDataStr = titleData.getFirstChild().getNodeValue();
						  } catch (Exception e) {}
						String linkDataStr = "";
						try {
							if (linkData != null)  linkDataStr = linkData.getFirstChild().getNodeValue();
						  } catch (Exception e) {}							
						String dateDataStr = "";
						try {
							if (dateData != null)  dateDataStr = dateData.getFirstChild().getNodeValue();
						  } catch (Exception e) {}	
						
						// The guid text must contain "news:" followed by at least 12 characters;
						// positions 8-9 become the hour and 10-11 the minute, so a guid whose tail
						// reads 202401011530 shows "15시 30분". Another guid leaves the time empty,
						// and the item is still kept.
						try {
							String imsi_right1 = dateDataStr.split("news:")[1];
							dateDataStr = imsi_right1.substring(8, 10)+"시 "+imsi_right1.substring(10, 12)+"분";
						} catch (IndexOutOfBoundsException e) {
							dateDataStr = "";
						}
						
						String contentDataStr = "";
						try {
							if (contentData != null)  contentDataStr = contentData.getFirstChild().getNodeValue();
						  } catch (Exception e) {}						
						

						String sourceDataStr = "";
						try {
							if (sourceData != null)  sourceDataStr = sourceData.getFirstChild().getNodeValue();
						  } catch (Exception e) {}	

							Log.e("check", "dateDataStr: "+dateDataStr);
							// Before the headline is chosen, items without a usable thumbnail
							// (null, one character or less, or "NO") are skipped entirely.
							// Example: item A has no enclosure and item B has one, so A is dropped
							// and B becomes the headline and the first row.
							if (title_yn == 0){
								firstImage = thumbDataStr;
								firstTitle= titleDataStr;
								firstSource= sourceDataStr+"  "+dateDataStr;
								firstLink = linkDataStr;
								firstDate = dateDataStr;

								if (firstImage == null || firstImage.length() <= 1 || firstImage.equals("NO")){
									continue;
								}
								title_yn = 1;
								ListViewItem02 aItem = new ListViewItem02(firstSource,firstTitle,firstLink, firstImage, firstDate);
								aryGeneral.add(aItem);								
								// The image string gets a "|0" suffix for the headline row and
								// "|1" for every later row, including later rows whose thumbnail
								// is "NO".
								aryParsed.add(new ListItemNewsSports(intLinstIcon, firstSource, firstTitle, firstLink,
										firstImage+"|"+0, firstDate, intListButton));	
								
							}else{
								ListViewItem02 aItem = new ListViewItem02(sourceDataStr,titleDataStr,linkDataStr, thumbDataStr, dateDataStr);
								aryGeneral.add(aItem);							
								aryParsed.add(new ListItemNewsSports(intLinstIcon, sourceDataStr, titleDataStr, linkDataStr,
										thumbDataStr+"|"+1, dateDataStr, intListButton));										
							}
						  						
						
					} // 전체 for문
				} //if nl 문 		
				

			} // if responseCode 문 
		// Runs whatever the response code was, so after a failed fetch add_cnt still reflects the
		// previous parse.
		add_cnt = aryGeneral.size();
		conn.disconnect();
		} // if conn 문 
	}
	
	  /**
	   * Blocking download of an image, decoded with BitmapFactory.decodeStream; callers must be on
	   * a thread allowed to use the network.
	   */
	  public Bitmap getRemoteImage(String imageUrl) {
		  BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			// These options are not passed to decodeStream below, so the image decodes at full
			// size.
			options.inSampleSize = 100;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
	        BufferedInputStream bis = null;
	        try {
	            URL newImageUrl = new URL(imageUrl);
	            HttpURLConnection conn = (HttpURLConnection)newImageUrl.openConnection();
	            bis = new BufferedInputStream(conn.getInputStream(), 1024);

	        } catch (IOException e) {
	            e.printStackTrace();
	            return null;
	        }
	        // If the connection failed, callers get a null bitmap.
	        return BitmapFactory.decodeStream(bis);		  
	  }	  
	  
	// 백키 누를 때
	public void onBackPressed() {
		Log.e("check", "ListViewSports 백키..1");
		new AlertDialog.Builder(getActivity())
		.setTitle("종료하시겠습니까?")
		.setPositiveButton("확인",//레이블
		//리스너 객체에서 메소드가 호출될 때 실행될 명령문 작성
				new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			getActivity().finish();
		}
		}
		)
		.setNegativeButton("취소",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		}
		}
		).show();		
	}	  
	
	// google ad banner 
	private void getGoogleBanner() {
		// Builds a request that registers the emulator and one more device as test devices, and
		// loads it into the view found at mainLayout.
		AdView adView = (AdView)v.findViewById(R.id.mainLayout);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("TEST_DEVICE_ID")
	    .build();
	    adView.loadAd(adRequest);
	}		

	// 키보드 보이기/숨기기
	public void softKeyBoardControl(EditText et, Boolean show) {
		if (show) {
			((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
					.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	/**
	 * Refresh task: it parses, sleeps one second, then swaps in the new rows and ends the refresh
	 * animation. Unlike GetXmlAsync, it shows no toast and does not change the footer.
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
			handler = new Handler();
			Log.d("check", "onPostExecute-GetDataTask");
			Log.d("check", "add_cnt: "+add_cnt);
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-GetDataTask");
			// Replaces the rows in place on the UI thread, then notifies the adapter.
			aryItem.clear();
			aryItem.addAll(aryParsed);
			la.notifyDataSetChanged();		
		    // Call onRefreshComplete when the list has been refreshed.
		    ((PullToRefreshListView) lv).onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Initial-load task: it shows a ProgressHUD, waits 500 ms, parses, then hides the HUD and
	 * shows the list. Exceptions during the parse are logged, and the old rows are kept.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
	     protected void onPreExecute() {
	          super.onPreExecute();
		        Log.d("check", "onPreExecute-1");
		        Log.d("check", "onPreExecute-1-2");
		         mProgressHud=ProgressHUD.show(getActivity(),"Loading...", true, true, null);
	       }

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

      protected void onProgressUpdate(Void... progress) {  
       }
      
      // 백그라운드 process 종료후 progressBar 종료
       protected void onPostExecute(Void unused) {
    	           Log.d("check", "onPostExecute-1");
		        Log.d("check", "onPostExecute-2");
    	   
		       mProgressHud.cancel();
		       lv.setVisibility(View.VISIBLE);
		       Log.d("check", "onPostExecute-3");
		       handler = new Handler();
		       Log.d("check", "onPostExecute-4");
		       Log.d("check", "add_cnt: "+add_cnt);
		       Log.d("check", "gubun: "+gubun);
		   	// 검색정보가 없습니다
			if (add_cnt < 1){
				Toast.makeText(getActivity(), " 검색정보가 없습니다", Toast.LENGTH_LONG).show();
			}		        
		      btnLoadMore.setVisibility(View.VISIBLE);
		      if (gubun.substring(0,1).equals("7")){
				if (add_cnt < 1) {
			
				}
		    	  
		      }
		      // 결과가 적으면 더보기 버튼 제거
		      if (add_cnt < 29) {
		    	  lv.removeFooterView(btnLoadMore);
		      }else{
				  int getCount = lv.getFooterViewsCount();
				  if (getCount < 1){
					  lv.addFooterView(btnLoadMore);   
				  }	    	
		      }		      
		      
		      // The adapter is set again after the footer change, then the parsed rows replace the
		      // shown ones.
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
	   
}
