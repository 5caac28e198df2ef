/*
 * Shows one news article in a WebView, preferring a trimmed copy of the page over the live page.
 * onCreate reads the article URL and details from the launching Intent, appends a fixed query and
 * hands off to getWebView. On the next main-loop turn, getWebView configures the WebView, installs
 * handlers for load errors, JavaScript alerts, downloads and non-web links, and starts
 * HTMLParsing4 on a pool thread. HTMLParsing4 downloads and parses the article with Jericho,
 * rebuilds a small HTML page from selected elements, and posts either that page or the original
 * URL back to the WebView.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.gesture.GestureOverlayView;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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
import com.google.android.gms.ads.AdView;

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

public class WebViewActivityNewsDetail5 extends Activity implements GestureOverlayView.OnGestureListener {

	/**
	 * Static fields are shared by every instance, so they hold whatever the most recently created
	 * screen set; this one keeps the base context, not the activity itself.
	 */
	public static Context context;
	public static PackageManager pm;
	/**
	 * Package name and version name, filled in onCreate; the version keeps its previous value if
	 * the package lookup throws.
	 */
	public static String strAppId;
	public static String strAppVer;
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	Handler handler;
	/**
	 * The article address after onCreate has appended the query; HTMLParsing4 fetches this field
	 * rather than any parameter.
	 */
	String url;
	WebView mWeb;
	ProgressBar progressbar;
	ProgressBar progressbar1;
	ImageView searchImage;
	private InputMethodManager imm;
	LinearLayout lineBottom;
	MediaPlayer player;
	int page_cnt=0;
	ArrayList<String> arraylist;
	String total_cnt;
	String html_total="";
	ProgressDialog dialog2;
	String gubun;
	View v;
	String webUrl;
	
	
	public  WebViewActivityNewsDetail5() {
	}
	
	/**
	 * The system creates activities through the no-argument constructor, and onCreate overwrites
	 * gubun from the Intent in any case.
	 */
	public  WebViewActivityNewsDetail5(String gubunReceive) {
		gubun=gubunReceive;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    context=this.getBaseContext();
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.show_web_view2);
	    
			 // Replaces the main thread's policy with one that permits network calls on that
			 // thread.
			 StrictMode.ThreadPolicy policy = new 
					 StrictMode.ThreadPolicy.Builder().permitNetwork().build(); 

			 StrictMode.setThreadPolicy(policy);
	    
	
		 progressbar = (ProgressBar) findViewById(R.id.show_list_search_progressbar);

			pm = getPackageManager();

			strAppId = getPackageName();

			try {
				strAppVer = getPackageManager().getPackageInfo(getPackageName(),
						0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	
		// The launching Intent must carry extras, or getExtras() returns null and this line
		// throws; a missing "url" extra turns into the text "null?f=m" below.
		url=this.getIntent().getExtras().getString("url");
		
		gubun=this.getIntent().getExtras().getString("gubun");
		
		// The query is appended as is, so ".../v/123" becomes ".../v/123?f=m"; an address that
		// already has a query ends up with a second '?'.
		url=url+"?f=m";
		
		title=this.getIntent().getExtras().getString("title"); 
		news_source=this.getIntent().getExtras().getString("news_source");  
		news_thumb=this.getIntent().getExtras().getString("news_thumb");  
		
		Log.e("check", "news_thumb:"+news_thumb);
	  
	    TextView tv= (TextView) findViewById(R.id.show_web_view_title_text); 
	    
 	     Log.e("check", "webView-url:"+url);
	     
		 back = (Button) findViewById(R.id.web_back);
		 
		 back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
	    
	    // The window hardware-acceleration flag exists from API 11, so older devices skip it.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	    
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
 	      
		   Log.d("check", "여기-1");
		
		   mWeb = (WebView) findViewById(R.id.web);
		   
		   lineBottom = (LinearLayout) findViewById(R.id.bottomLayout);
		   

		   mWeb.getSettings().setLoadWithOverviewMode(true);
		   mWeb.getSettings().setUseWideViewPort(true);	
		   mWeb.getSettings().setBuiltInZoomControls(true);
           mWeb.getSettings().setSupportZoom(true);
           
			// This client only logs. getWebView replaces it before any page is loaded.
			mWeb.setWebViewClient(new MyWebClient() { 
				

				@SuppressLint("SetJavaScriptEnabled")
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
                       
					Log.d("check", "여기체크-onPageFinished");
					
					 Log.d("check", "url:"+url);   

				}

			});

			getWebView(url);
			
			 Log.d("check", "여기-2");
			
			
	}
	
	
	public void  getWebView(String news_url)
	{
		
		// A Handler created here is bound to the main thread, so run() executes there once
		// onCreate has returned.
		Handler handler = new Handler(); // set webview url load delay...
		handler.postDelayed(new Runnable() {

		    @SuppressLint("SetJavaScriptEnabled")
			@Override
		    public void run() {
		    	
		 		   mWeb.getSettings().setLoadWithOverviewMode(true);
		 		   mWeb.getSettings().setUseWideViewPort(true);
		 		   mWeb.setVerticalScrollbarOverlay(true);
		 	       mWeb.getSettings().setJavaScriptEnabled(true); 
		 	       mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically (true);
		 	       mWeb.getSettings().setSaveFormData(true);
		 	       mWeb.getSettings().setSavePassword(true);
		 	       mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
		 	       mWeb.getSettings().setSupportMultipleWindows(true);
		 	  
		 	     // Parsing does network I/O, so it runs on a pool thread. Its loads come back
		 	     // through mWeb.post, which queues them behind this run(), so the clients below
		 	     // are in place before anything loads.
		 	     AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() { public void run() { HTMLParsing4(searchCnt,newAdd); } });
		 	   
		 		 mWeb.setWebViewClient(new MyWebClient() {
		 				  

		 	 		   @SuppressLint("SetJavaScriptEnabled")
		 				@Override
		 				public void onPageStarted(WebView view, String url, Bitmap favicon) {
		 					super.onPageStarted(view, url, favicon);
		 				}

		 				public void onPageFinished(WebView view, String url) {
		 	                       
		 		
		 					Log.d("check", "여기체크-onPageFinished");
		 				}
		 				

		              @SuppressWarnings("deprecation")
						public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		                    // Only the listed codes are handled. Any other code leaves the
		                    // WebView's own error page showing.
		                    super.onReceivedError(view, errorCode, description, failingUrl);

		                    // every load error shows the same notice and closes the screen
		                    switch (errorCode) {
		                        case ERROR_AUTHENTICATION:
		                        case ERROR_BAD_URL:                             
		                        case ERROR_CONNECT:                             
		                        case ERROR_FAILED_SSL_HANDSHAKE:                
		                        case ERROR_FILE:                                
		                        case ERROR_FILE_NOT_FOUND:                          
		                        case ERROR_HOST_LOOKUP:                         
		                        case ERROR_IO:                              
		                        case ERROR_PROXY_AUTHENTICATION:                    
		                        case ERROR_REDIRECT_LOOP:                           
		                        case ERROR_TIMEOUT:                             
		                        case ERROR_TOO_MANY_REQUESTS:                      
		                        case ERROR_UNKNOWN:                         
		                        case ERROR_UNSUPPORTED_AUTH_SCHEME:                     
		                        case ERROR_UNSUPPORTED_SCHEME:                      
		                               // Clears the error page behind the dialog. The dialog's
		                               // button closes the activity.
		                               mWeb.loadUrl("about:blank");
		                               AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivityNewsDetail5.this);
                                       builder.setPositiveButton("확인",
                                			new DialogInterface.OnClickListener() {
                                				public void onClick(DialogInterface dialog, int which) {
                                					finish();
                                				}
                                			});
                                      builder.setMessage("네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해 주세요.");
                                		builder.show(); 
		                            break;
		                    }
		              }
		          });


		    	mWeb.setWebChromeClient(new WebChromeClient() { 
		    		
					 @Override
					 public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
					 {
					     new AlertDialog.Builder(WebViewActivityNewsDetail5.this).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
					     {
					         public void onClick(DialogInterface dialogInterface, int which) 
					         {
					             result.confirm();
					         }
					     }).setCancelable(false).create().show();

					     return true;
					 };
					 });


					 mWeb.setDownloadListener(new DownloadListener() 
					 {        
					     @Override  
					     public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					             long contentLength) 
					     {
					         Log.d("check", "onDownloadStart..");
					        // Every download is passed as a view Intent to whichever app claims
					        // the URL; nothing is saved by this screen.
					        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					     }
					 });
		    	
		    }

		}, 0);
		
	}
	
	/**
	 * Increments the given count and saves it synchronously under "search_cnt2" in the private
	 * "User" preferences before returning it; cntSet(4) stores and returns 5.
	 */
	public  int cntSet(int cnt)
	{
 		 final  SharedPreferences settings = getSharedPreferences("User", Context.MODE_PRIVATE);
		
 		 final  SharedPreferences.Editor prefEditor = settings.edit();
 		 
 		 
		 cnt++;
		
		 prefEditor.putInt("search_cnt2", cnt); 
		 
		 prefEditor.commit();
		 
		 
		 return cnt;
		 
	}
	
	
	
	//-------- for News Parsing----------------------start-------------------
	 
	 Button favorite;
	 
	 Button share;
	 
	 Button home;
	 
 		Button back, forward, close;
 		private int searchCnt;
 		private String newAdd;
 		private Source source;
 	     String title,news_source,news_thumb;
 	     private String HTMLStr;
 	     ProgressDialog dialog;
 	     
 	    /**
 	     * Runs off the main thread. Every WebView call is posted back with mWeb.post. Any failure
 	     * to build the URL, open the stream or create the parser falls back to loading the
 	     * original page.
 	     */
 	    private void HTMLParsing4( final int sCnt,final String newAdd) {
 	   
 			final Runnable loadUrl = new Runnable() { public void run() { mWeb.loadUrl(url); } };
 			URL nURL = null;

 			try {
 				nURL = new URL(url);
 			} catch (MalformedURLException e) { 
 				e.printStackTrace();
 				mWeb.post(loadUrl);
 				return;
 			}
 			HTMLStr = null;
    
 			InputStream html = null; 
 			try { 
 				html = nURL.openStream(); 

 			} catch (IOException e) {
 				e.printStackTrace();
 				mWeb.post(loadUrl);
 				return;
 			}
 			try {
 				// Jericho reads the whole stream as UTF-8 to build the document tree that the
 				// class lookups below search.
 				source = new Source(new InputStreamReader(html, "UTF-8"));
 			} catch (UnsupportedEncodingException e) {
 				e.printStackTrace();
 				mWeb.post(loadUrl);
 				return;
 			} catch (IOException e) {
 				e.printStackTrace();
 				mWeb.post(loadUrl);
 				return;
 			}
 			
 		    // Head and wrapper markup for the rebuilt page: a UTF-8 charset, a zoomable
 		    // device-width viewport, an external stylesheet and nested container divs whose
 		    // classes that stylesheet can target.
 		    String html_head="<html lang='ko'><head>";
 		   				
 			html_head = html_head + "<meta charset='utf-8'>";
 			
 			html_head = html_head + "<meta name='viewport' content='width=device-width,initial-scale=1.0,maximum-scale=2.0,minimum-scale=1.0,user-scalable=yes,target-densitydpi=medium-dpi'/>";
 			
 			html_head=html_head+"<link rel='stylesheet' type='text/css' href='http://203.0.113.10/newsmaster/style2.css' />";
 			           
 	    	html_head=html_head+"</head><body data-is-normal-device='PC' style='height:auto;'> ";
 	    	html_head=html_head+"<div id='kakaoWrap' class='wrap_view head_fixed'>";
 		    html_head=html_head+"<main id='kakaoContent' class='cont_view'>";
 		   	html_head=html_head+"<div class='section_main'>";
 		    html_head=html_head+"<div class='news_view' style='font-size:17px'>";
 		    html_head=html_head+"<div class='box_g box_view'>";
 		    
 		   String html_body="";
 		    
 		    String html_end="</div></div></body></html>";
 		 
 		    String html_body1="";
 		    
 		   // Only the first "info_cp" element is used. Its inner markup opens a header div that is
 		   // closed after the "txt_info" spans.
 		   List<Element> body1_tbox = source.getAllElementsByClass("info_cp");
 		   
 		   if (body1_tbox.size()>0 )
 		   {
 			   
 			   html_body1="<div class='head_view hcg_news_mobile_bodyHead'> <em class='info_cp'>"+body1_tbox.get(0).getContent().toString()+"</em></br>";
 			   
 		   }
 		    
 		   String html_body2="";
 			
 		   List<Element> body2_tbox = source.getAllElementsByClass("tit_view");
 				   
 		   if (body2_tbox.size()>0 )
 		   {
 			   html_body2="<h3 class='tit_view'>"+body2_tbox.get(0).getContent().toString()+"</h3>";			   
 		   }
 		   
 		  String html_body3="";
 			
	 		   List<Element> body3_tbox = source.getAllElementsByClass("txt_info");
	 				   
	 		   if (body3_tbox.size()>0 )
	 		   {
	 			   
	 			   // Every "txt_info" element is kept in document order; two elements A and B give
	 			   // "<span class='txt_info'>A</span><span class='txt_info'>B</span>".
	 			   for (int i=0; i<body3_tbox.size();i++)
	 			   
	 			   html_body3=html_body3+"<span class='txt_info'>"+body3_tbox.get(i).getContent().toString()+"</span>";			   
	 		   }
 		     
 		   // Appended whether or not any header parts were found.
 		   html_body3=html_body3+"</div>";

 			   
 		   List<Element> tbox = source.getAllElementsByClass("news_view");
 				   
 		   if (tbox.size()>0 )
 		   {
 			    html_body=tbox.get(0).getContent().toString();
 			   
 			    // split drops everything from the first related-links block onward; the marker has
 			    // no regex metacharacters, so it matches literally, quotes included.
 			    if ( html_body.contains("<div class=\"link_news\" id=\"link_news\">"))
 			    {
 			    	html_body=html_body.split("<div class=\"link_news\" id=\"link_news\">")[0];
 			    }
 			    
 			    
 			    if ( html_body.contains("<iframe"))
 			   {  // embedded video URLs are protocol-relative, so give them an explicit scheme
 			    	
 			    	// replaceAll treats its first argument as a regular expression; here it
 			    	// rewrites protocol-relative video addresses so they still resolve when the
 			    	// page is loaded with a null base URL.
 			    	html_body = html_body.replaceAll("//videofarm.", "http://videofarm.");
 			    	
 			    	
 			    }
 			  
 		   }
 		   
 		 
 		   // Order of the final body: source line, title, info spans, then the article text.
 		   html_body=html_body1+html_body2+html_body3+html_body;
 		 
 		    html_total=html_head+html_body+html_end;
 		    
 		 	Log.e("check", "html_total:"+html_total);
 			
 			int SDK_INT = android.os.Build.VERSION.SDK_INT;
 			
 			Log.d("check", "SDK_INT:"+SDK_INT);
 			
 			// Both branches make the same choice and differ only in how the charset is passed: in
 			// the MIME type above API 10, as the separate encoding argument otherwise.
 			if(SDK_INT > Build.VERSION_CODES.GINGERBREAD)
 				  
 			   {
 				  
 				  // Falls back to the live page when no "news_view" element exists or the article
 				  // contains a video area; otherwise the rebuilt page is shown.
 				  if (tbox.size()==0 ||html_body.contains("div id=\"video_area"))
 				  mWeb.post(loadUrl);
 				  else 
 				  mWeb.post(new Runnable() { public void run() { mWeb.loadDataWithBaseURL(null, html_total, "text/html; charset=UTF-8", null, null); } });
 		       		  
 			   }
 			else
 			   
 			 {  if (tbox.size()==0 ||html_body.contains("div id=\"video_area"))
 				  mWeb.post(loadUrl);
 				else
 				 mWeb.post(new Runnable() { public void run() { mWeb.loadDataWithBaseURL(null, html_total, "text/html", "UTF-8", null); } });
 				  
 				} 
 			
 			Log.d("check", "HTMLParsing4-끝");

 		}
 	    
 	    @Override 
		public void onBackPressed() {
			Log.e("check", "WebViewActivityNewsDetail5 백키..1"); 
		
			finish();  
		}   
	 
		
	//---------- Google Admob start ----
			
			
		 	private void getGoogleBanner() {

		 	
		 		// The layout must contain an AdView under this id, or the cast throws.
		 		AdView adView = (AdView)this.findViewById(R.id.mainLayout);

		 		// The emulator and the named device receive test ads; other devices receive normal
		 		// ads.
		 		AdRequest adRequest = new AdRequest.Builder()
		 			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 			 // An example device ID
		 			.addTestDevice("TEST_DEVICE_ID")
		 			.build();

		 		adView.loadAd(adRequest);
		 	}
		 	
	 	
	// ----------- Google Admob -----end---------------------
		
	 	
		 public void softKeyBoardControl(EditText et,Boolean show)
		 {
			 // show must not be null, since comparing it with true unboxes it. Hiding uses the
			 // field's window token, so the field must be attached to a window.
			 if ( show==true)
			       ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT); 
			  else 
		   			{
					    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				            mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		   			} 
		 }
		 
	 	
		/**
		 * Decides which links stay inside the WebView. Both clients installed by the activity
		 * extend this class and inherit its link handling.
		 */
		class MyWebClient extends WebViewClient {


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d("check", "여기는동영상..1");
			
			boolean override = false;
			
			// Web links return false so the WebView loads them itself.
			if(url.startsWith("http://") || url.startsWith("https://")){
			    override = false;
			} else{
			    override  = false;
			    // Other schemes first go to a browsable view Intent. The application-id extra lets
			    // the receiving browser reuse one window for this app.
			    Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse( url ) );
			    intent.addCategory( Intent.CATEGORY_BROWSABLE );
			    intent.putExtra( Browser.EXTRA_APPLICATION_ID , getPackageName() );

			    intent.addCategory( Intent.CATEGORY_BROWSABLE );
			    intent.putExtra( Browser.EXTRA_APPLICATION_ID , getPackageName() );
			    try {
			        startActivity( intent );
			        override = true;
			    } catch ( ActivityNotFoundException e ) {
			       
			    }
			    // Reached only when no activity accepted the view Intent. sms and mailto are
			    // retried as send-to, tel as the dialer, and anything else with the same view
			    // Intent.
			    if (!override) {
			    if (url.startsWith("sms:")) {
				    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				    startActivity( i );
				    override = true;
				} else if (url.startsWith("tel:")) {
				    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				    try {
				        startActivity( i );
				        override = true;
				    } catch ( ActivityNotFoundException e ) {
				    }
				} else if(url.startsWith("mailto:")) {
				    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				    startActivity( i );
				    override = true;
				} else {
				    try{
				         startActivity( intent );
				         override = true;
				     } catch ( ActivityNotFoundException e ) {
				     }
				}
			    }
				}


		    // true means an outside app took the link and the WebView does nothing; false lets the
		    // WebView attempt the URL itself.
		    return override;
			

		}


		@Override
		public void onPageFinished(WebView view, String url) {
			
			Log.d("check", "여기는동영상..3"); 
			

			super.onPageFinished(view, url);
		}

	}
		
		
		
	 	/**
	 	 * The gesture callbacks only write to the log; none of them change the page or the screen.
	 	 */
	 	@Override
	    public void onGestureStarted(GestureOverlayView overlay,
	    		MotionEvent event) {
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
		
		
}
