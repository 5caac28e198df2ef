/*
 * Shows a news article in its own activity. onCreate reads url and title from the launching
 * intent, sets the heading and places a native ad, then configures the WebView and loads url with
 * a MyWebClient subclass attached. MyWebClient keeps http and https links in the WebView and
 * passes other schemes to outside apps, trying a generic view intent before sms, tel and mailto
 * intents. HTMLParsing4 is a second route: it fetches url on the calling thread, extracts the
 * first responsive_wrap element with the Jericho parser and loads it inside a fixed mobile page
 * head. Helpers store a search counter in shared preferences and show or hide the soft keyboard.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Browser;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class WebViewActivityNewsDetail extends Activity implements GestureOverlayView.OnGestureListener {
	/**
	 * Static fields filled in onCreate and shared by every instance of this activity.
	 */
	public static String strAppVer;
	// 사용자가 실행중인 어플리케이션 버전을 담을 변수
	public static String strAppId;
	// 사용자 패키지명을 담을 변수
	public static PackageManager pm;
	// 패키지 정보(넓은 의미로 어플리 정보라고 생각하면 됨)를 얻기 위해 사용할 클래스 변수
	public static Context context;
	
	static String strTitle		= "";
	static int intBackground 	= R.drawable.back_for_waiting; // list 백그라운드
	static int intLinstIcon 	= R.drawable.icon01_list_icon; // list icon
	static int intListButton 	= R.drawable.icon01_list_button; // list button
	

	private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	
	
	private Source source;
	private String HTMLStr;
	String webUrl;
	WebView mWeb;
	
	private String newAdd;
	private int searchCnt;
	ImageView searchImage;
	Handler handler;
	private InputMethodManager imm;
	int page_cnt = 0;
	Button back;
	Button home;
	String html_total = "";
	String url;
	String title;
	ProgressBar progressbar;
	ProgressBar progressbar1;
	MediaPlayer player;
	String gubun;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	ArrayList<String> arraylist;
	
	NativeExpressAdView mAdView;
	View v;
	
	LinearLayout lineBottom;
	
	String total_cnt;
	
	public WebViewActivityNewsDetail(){
		
	}
	
	/**
	 * Launched activities are built by the system through the no-argument constructor, so gubun is
	 * only set when this constructor is called directly.
	 */
	public WebViewActivityNewsDetail(String gubunReceive){
		gubun = gubunReceive;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_web_view2);
		
		// MediaPlayer.create returns an already prepared player for the raw click sound, or null
		// if it cannot be created.
		player = MediaPlayer.create(this, R.raw.click);



		// permitNetwork stops StrictMode from throwing NetworkOnMainThreadException, which the
		// blocking fetch in HTMLParsing4 needs when it runs on the UI thread; this policy replaces
		// the thread's previous one.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		
		

		progressbar = (ProgressBar) findViewById(R.id.show_list_search_progressbar);
		

		
		pm = getPackageManager();
		strAppId	= getPackageName();
		try
		{
			// On NameNotFoundException the trace is only printed and strAppVer keeps whatever it
			// held before, null on the first run.
			strAppVer	= pm.getPackageInfo(getPackageName(), 0).versionName;
		}
		catch(PackageManager.NameNotFoundException nnfe)
		{
			nnfe.printStackTrace();
		}		
		

		// getExtras() is null when the launching intent has no extras, so callers must put both
		// url and title.
		url = getIntent().getExtras().getString("url");// 값을 받아오는 부분
		title = getIntent().getExtras().getString("title");// 값을 받아오는 부분

        TextView detailTitle = (TextView) findViewById(R.id.show_web_view_title_text);
        detailTitle.setText(title);

        Log.d("check", "여기-0");
        

		back = (Button) findViewById(R.id.show_web_view_back_home_button);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		

		/* google AdMob */
		
		LinearLayout nativeContainer = (LinearLayout) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		NativeExpressAdView admobNative = new NativeExpressAdView(
				this);
		// The native ad size is 320 by 100 density-independent pixels; the view is built in code
		// and placed inside the adView container before the request.
		admobNative.setAdSize(new AdSize(320, 100));
		admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
		nativeContainer.addView(admobNative);
		admobNative.loadAd(adRequest);
		
		
        Log.d("check", "여기-1");
        
        mWeb = (WebView) findViewById(R.id.web);
        lineBottom = (LinearLayout) findViewById(R.id.bottomLayout);
        

	    mWeb.getSettings().setLoadWithOverviewMode(true);
	    mWeb.getSettings().setUseWideViewPort(true);
        
        mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);
		mWeb.setVerticalScrollbarOverlay(true);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWeb.getSettings().setSaveFormData(true);
		mWeb.getSettings().setSavePassword(true);
		mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWeb.getSettings().setSupportMultipleWindows(true);

		mWeb.loadUrl(url);

		// This onPageFinished does not call super, so MyWebClient.onPageFinished never runs for
		// this WebView; onPageStarted only delegates.
		mWeb.setWebViewClient(new MyWebClient() {
			@Override
			public void onPageStarted(WebView view,String url, Bitmap favicon){
				super.onPageStarted(view,url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				Log.d("check", "여기체크-onPageFinished");
				Log.d("check", "url:" + url);
				
			}
			
		

		});
        

        
        Log.d("check", "여기-2");
        
	}

	/**
	 * Writes cnt + 1 under search_cnt2 in the private User preferences and returns it, so
	 * cntSet(4) stores and returns 5 whatever was stored before; commit() writes synchronously on
	 * the calling thread.
	 */
	public int cntSet(int cnt) {

		SharedPreferences settings = getSharedPreferences("User", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt++;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		return cnt;

	}
	
	private void HTMLParsing4(int sCnt, String newAdd) {

		URL nURL = null;
		
		// Each failing step only prints its exception: a malformed url leaves nURL null so
		// openStream throws NullPointerException, and a failed open leaves html null for the
		// reader below.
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
		}

		try {
			// Jericho reads the whole stream as UTF-8 into a Source that the class search below
			// walks.
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A fixed head with a non-scalable device-width viewport and remote stylesheets, so the
		// extracted fragment is laid out like a mobile page.
		String html_head = "<html lang='ko'><head>";
		html_head += "<meta charset='utf-8'><meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' />";
		html_head += "<link rel='stylesheet' type='text/css' href='http://m.sports.naver.com/css/w.css?v=201410160000'>";
		html_head += "<link rel='stylesheet' type='text/css' href='http://m.sports.naver.com/css/w_new.css?v=201410160000'>";
		html_head += "<link rel='stylesheet' type='text/css' href='http://m.sports.naver.com/css/e.css?v=201410160000'>";
		html_head += "<link rel='stylesheet' href='http://m.sports.naver.com/css/social.comment.sports.css?v=201410160000' type='text/css'>";
		html_head += "</head>";
		html_head += "<body bgcolor='white'>";
		html_head += "<div id='ct' role='main'>";

		String html_end = "</body></html>";
		

		List<Element> searchDiv = source.getAllElementsByClass("responsive_wrap");

		// Only the first responsive_wrap element is kept, and only its inner content without its
		// own tag; with no such element get(0) throws IndexOutOfBoundsException.
		String html_body = searchDiv.get(0).getContent().toString();

		
		html_total = html_head + html_body + html_end;


		Log.d("check", "html_total:" + html_total);

		int SDK_INT = Build.VERSION.SDK_INT;
		
		Log.d("check", "SDK_INT:" + SDK_INT);

		// Above API 9 the charset goes inside the MIME type with a null encoding; on API 9 and
		// below it is passed as the encoding argument instead.
		if(SDK_INT > Build.VERSION_CODES.GINGERBREAD){
			mWeb.loadData(html_total, "text/html; charset=UTF-8", null);
		}
		else{
			mWeb.loadData(html_total, "text/html", "UTF-8");
		}

		
		Log.d("check", "HTMLParsing4-끝");
	}
	
	

	/**
	 * Back ends the activity through finish() without calling super, the same way the back button
	 * in the layout does.
	 */
	@Override
	public void onBackPressed(){
		Log.d("check", "초기화면 백키..1");
		
		finish();
		
	}
	
	private void getGoogleBanner()
	{
		// Expects an AdView with id mainLayout in this activity's layout; the emulator and one
		// named device are marked to receive test ads.
		AdView adView = (AdView)this.findViewById(R.id.mainLayout);
        AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("TEST_DEVICE_ID")
		.build();

		adView.loadAd(adRequest);
	}
	
	
	
    /**
     * show is a boxed Boolean, so null throws on unboxing; true asks for the keyboard with
     * SHOW_IMPLICIT, false hides it using the window token of the view holding et.
     */
    public void softKeyBoardControl(EditText et, final Boolean show){
		if(show) {
		    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		}
        else {
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
    }

	/**
	 * The gesture callbacks only log, and fire only for an overlay that has this activity set as
	 * its gesture listener.
	 */
	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
		Log.d("check", "onGestureStarted...");
		
	}

	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {
		Log.d("check", "onGesture...");
		
	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		Log.d("check", "onGestureEnded...");		
	}

	
	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
		Log.d("check", "onGestureCancelled...");
	}

	/**
	 * Routes navigation: http and https return false and stay in the WebView; any other scheme
	 * goes first to a browsable ACTION_VIEW intent tagged with this package, then to
	 * scheme-specific intents.
	 */
	class MyWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d("check", "여기는동영상..1");
			if (url.startsWith("http://") || url.startsWith("https://")) {
				
				return false;

			}

			else{

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				intent.addCategory(Intent.CATEGORY_BROWSABLE);

				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

				intent.addCategory(Intent.CATEGORY_BROWSABLE);

				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

				boolean result = false;  
				try  
				{  
				  // ActivityNotFoundException leaves result false and moves on to the sms, tel and
				  // mailto cases.
				  startActivity(intent);  
				  result = true;  
				}   
				catch(ActivityNotFoundException ex)   
				{  
				}

				if(result)
				{
					return true;
				}



				if(url.startsWith("sms:"))
				{
					// sms: and mailto: open a compose screen via ACTION_SENDTO and tel: opens the
					// dialer with the number filled in; these are reached only when no app took
					// the ACTION_VIEW intent.
					Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse(url)); 
					startActivity(intent2);
					return true;
				}

				else if(url.startsWith("tel:"))
				{
					Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); 
					startActivity(intent2);
					return true;
				}

				else if(url.startsWith("mailto:"))
				{
					Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse(url)); 
					startActivity(intent2);
					return true;
				}

				else
				{
					try {  
						startActivity(intent);  
						result = true;
					} catch (ActivityNotFoundException ex) {  
					}
				}
				
				// False hands the link back to the WebView to load itself.
				return result;

			}
		}

		@Override
		public void onPageFinished(WebView view, String url)

		{

			// Runs only for a plain MyWebClient, since the subclass attached in onCreate overrides
			// this method without calling super.
			Log.d("check", "여기는동영상..3");

			super.onPageFinished(view, url);
		}
	}//MyWebClient

}
