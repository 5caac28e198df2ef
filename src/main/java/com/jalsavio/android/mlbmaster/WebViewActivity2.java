/*
 * Shows a web page inside a fragment of the host activity. onCreate reads the title and url
 * arguments and onCreateView inflates the layout. onActivityCreated runs after both: it finds the
 * views through the host activity, sets up the WebView and starts loading url. A WebChromeClient
 * turns page alert and confirm calls into native dialogs, and an anonymous MyWebClient subclass
 * drives the progress bar and replaces failed loads with a blank page and an exit dialog.
 * MyWebClient keeps http and https links in the WebView, hands other schemes to outside apps and
 * sends .mp4 pages to a video viewer, while page script reaches back in through an object
 * registered as android.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint({ "JavascriptInterface", "Instantiatable" })
public class WebViewActivity2 extends SherlockFragment {
	Context context;
	// Read and written only through getTitle and setTitle; unrelated to the title field filled
	// from the arguments.
	protected String mTitle = "";
	
	
	// Both come from the arguments in onCreate; url is loaded in onActivityCreated, and title is
	// only logged after each page finishes.
	String url;
	String title;
	
	WebView mWeb;
	ProgressBar progressbar1;

	
	View view;
	Button back;
	Button home;
	
	String gubun;
	
	public static int tabSelect = 1;
	
	// The system re-creates fragments through the no-argument constructor, so title and url have
	// to arrive through setArguments rather than constructor parameters.
	public WebViewActivity2(){
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "Instantiatable" })
	public WebViewActivity2(String gubunReceive){
		gubun = gubunReceive;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		

		
        super.onCreate(savedInstanceState);
        
        Log.d("check","test..2");
        
        // getArguments() is null unless a Bundle was set before the fragment was added, in which
        // case this line throws; the Bundle must carry the keys title and url.
        title = getArguments( ).getString( "title" );
        url = getArguments( ).getString( "url" );
 
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {

         // Inflated without a parent; the views inside are looked up later in onActivityCreated
         // through the activity, which can see them once this view is attached.
         return inflater.inflate(R.layout.show_web_view_sibum, null);
    }
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onActivityCreated(Bundle savedInstanceState){
		Log.d("check","test..3");
		super.onActivityCreated(savedInstanceState);
		
		// The window flag exists from API 11 on, so older devices skip it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		
        Log.d("check","test..4");

        // A fixed label is shown here; the title argument is not used for the heading.
        TextView detailTitle = (TextView) getActivity().findViewById(R.id.show_web_view_title_text);
        detailTitle.setText(" 경기결과 ");
        
        progressbar1 = (ProgressBar) getActivity().findViewById(R.id.show_web_view_progressbar);
		progressbar1.setBackgroundColor(Color.TRANSPARENT);
        

			back = (Button) getActivity().findViewById(R.id.show_web_view_back_back_button);

		

        
        mWeb = (WebView) getActivity().findViewById(R.id.web);
        
        
		// Needs an AdView with id mainLayout somewhere in the host activity's views, since
		// getGoogleBanner calls loadAd on whatever the lookup returns.
		getGoogleBanner();
        
        mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);
		mWeb.setVerticalScrollbarOverlay(true);
		// JavaScript must be on for page scripts to reach the android bridge and the alert and
		// confirm handlers below.
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWeb.getSettings().setSaveFormData(true);
		mWeb.getSettings().setSavePassword(true);
		mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Returning true from these handlers tells the WebView the app shows its own dialog, and
		// the page's script stays blocked until result.confirm or result.cancel is called.
		mWeb.setWebChromeClient(new WebChromeClient() {
			
			//window.alert 사용시 필요한 코드
			@Override 
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
			{
			// The dialog cannot be cancelled, so OK is the only way out and result.confirm()
			// always runs, releasing the waiting alert().
			new AlertDialog.Builder(view.getContext())
			    .setTitle("경고")
			    .setMessage(message)
			    .setPositiveButton(android.R.string.ok,
			    new DialogInterface.OnClickListener()
			    {
			        public void onClick(DialogInterface dialog, int which)
			        {
			            result.confirm();
			        }
			   })
			    .setCancelable(false)
			    .create()
			    .show();
			
			    return true;
			}
			
			 //window.confirm 사용시 필요한 코드
			@Override 
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) 
			{
			// OK calls confirm(), making the page's confirm() return true, and Cancel calls
			// cancel(), making it return false; with cancelling disabled one of the two always
			// runs.
			new AlertDialog.Builder(view.getContext())
			    .setTitle("확인2")
			    .setMessage(message)
			    .setPositiveButton(android.R.string.ok,
			      new DialogInterface.OnClickListener()
			       {
			              public void onClick(DialogInterface dialog, int which)
			              {
			                  result.confirm();
			              }
			      })
			      .setNegativeButton(android.R.string.cancel,
			       new DialogInterface.OnClickListener()
			       {
			              public void onClick(DialogInterface dialog, int which)
			              {
			                  result.cancel();
			              }
			      })
			    .setCancelable(false)
			    .create()
			    .show();
			
			    return true;
			};
		});
		
		// Extends MyWebClient so its link routing applies; onPageFinished calls super first so the
		// .mp4 check there runs before the progress bar is hidden.
		mWeb.setWebViewClient(new MyWebClient() {
			@Override
			public void onPageStarted(WebView view,String url, Bitmap favicon){
				super.onPageStarted(view,url, favicon);
                progressbar1.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				Log.d("check", "여기체크-onPageFinished");
				progressbar1.setVisibility(View.GONE);
				Log.d("check", "title:" + title);
				Log.d("check", "url:" + url);
				
			}
			
	       
	        @Override 
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){ 
	            super.onReceivedError(view, errorCode, description, failingUrl); 
	            // Only the codes listed below open the dialog; any other error code falls through
	            // the switch and nothing is done here.
	            switch(errorCode)
	            {
	                case WebViewClient.ERROR_AUTHENTICATION:          // 서버에서 사용자 인증 실패
	                case WebViewClient.ERROR_BAD_URL:                 // 잘못된 URL
	                case WebViewClient.ERROR_CONNECT:                 // 서버로 연결 실패
	                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:    // SSL handshake 수행 실패
	                case WebViewClient.ERROR_FILE:                    // 일반 파일 오류
	                case WebViewClient.ERROR_FILE_NOT_FOUND:          // 파일을 찾을 수 없습니다
	                case WebViewClient.ERROR_HOST_LOOKUP:             // 서버 또는 프록시 호스트 이름 조회 실패
	                case WebViewClient.ERROR_IO:                      // 서버에서 읽거나 서버로 쓰기 실패
	                case WebViewClient.ERROR_PROXY_AUTHENTICATION:    // 프록시에서 사용자 인증 실패
	                case WebViewClient.ERROR_REDIRECT_LOOP:           // 너무 많은 리디렉션
	                case WebViewClient.ERROR_TIMEOUT:                 // 연결 시간 초과
	                case WebViewClient.ERROR_TOO_MANY_REQUESTS:       // 페이지 로드중 너무 많은 요청 발생
	                case WebViewClient.ERROR_UNKNOWN:                 // 일반 오류
	                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME: // 지원되지 않는 인증 체계
	                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
	                    // The blank page replaces the WebView's built-in error page before the
	                    // dialog appears.
	                    mWeb.loadUrl("about:blank");
	                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            // OK closes the whole host activity, not just this fragment.
	                            getActivity().finish();

	                        }
	                    });
	                    builder.setMessage("네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해 주세요.");
	                    builder.show();
	                    break;
	            } 
	        } 
			
		});
		
				// Methods marked @JavascriptInterface are callable from page script as
				// android.test() and android.testParams(url); on API 17 and later only annotated
				// methods are exposed.
				final class JavaScriptExtention {

					@JavascriptInterface
					public void test() {
						
						Toast.makeText(getActivity().getApplicationContext(), "테스트..", Toast.LENGTH_LONG).show();
						Log.d("check", "test..");

					}
					
					@JavascriptInterface
					public void testParams(String movie_url) {
						Log.d("check", "testParams: " + movie_url);
						
						Intent intent = new Intent(getActivity(),
								MoviePlay.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.putExtra("type", "http");
						intent.putExtra("url", movie_url);
						startActivity(intent);
						
					}
				}

				// Registered before loadUrl because injected objects only appear to pages loaded
				// after the call.
				mWeb.addJavascriptInterface(new JavaScriptExtention(), "android");

				mWeb.loadUrl(url);
				Log.d("check", "여기체크-1");
		

        // The back button finishes the host activity rather than removing this fragment.
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
		
	}
	
	
	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}
	
	private void getGoogleBanner()
	{
		// Looks the AdView up in the host activity's view tree; the emulator and one named device
		// are marked as test devices, which get test ads instead of live ones.
		AdView adView = (AdView)getActivity().findViewById(R.id.mainLayout);
        AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("TEST_DEVICE_ID")
		.build();

		adView.loadAd(adRequest);
	}
	
	@Override
    public void onStop()
    {
        super.onStop();

        Log.d("check", "WebViewActivity onStop");

    }
	
	// With killSafely true the VM exits with status 0 after asking for finalizers to run on exit;
	// with false this process is killed by its own pid with no such step.
	public static void killApp(boolean killSafely) {
		if (killSafely) {
			System.runFinalizersOnExit(true);
			System.exit(0);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	


	// Routes navigation: returning false lets the WebView load the link itself, returning true
	// means the link was handed to another app.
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

				// Browser.EXTRA_APPLICATION_ID tags the intent with this app's package so a
				// browser can reuse one window for links coming from this app.
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());

				intent.addCategory(Intent.CATEGORY_BROWSABLE);

				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());

				boolean result = false;  
				try  
				{  
				  // A missing handler throws ActivityNotFoundException, leaving result false so
				  // the scheme-specific cases below are tried.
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



				// These run only after the generic ACTION_VIEW attempt failed; sms: and mailto: go
				// to ACTION_SENDTO and tel: opens the dialer without placing the call. For example
				// tel:123 reaches here only if no app accepted ACTION_VIEW for it.
				if(url.startsWith("sms:"))
				{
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

				// False here gives the link back to the WebView, which then tries to load the
				// unknown scheme itself.
				return result;

			}
		}

		@Override
		public void onPageFinished(WebView view, String url)

		{

			Log.d("check", "여기는동영상..3");

			
		    // The test is on the whole URL, so clip.mp4 matches but clip.mp4?t=1 does not and
		    // stays in the WebView; a match goes to whatever app handles video/mp4.
		    if(url.endsWith(".mp4"))
		    {
		    	Log.d("check", "여기는동영상..4");
		    	
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        Uri uri = Uri.parse(url); 
		        i.setDataAndType(uri, "video/mp4"); 
		        startActivity(i); 
		    }

			super.onPageFinished(view, url);
		}
	}//MyWebClient
	

}
