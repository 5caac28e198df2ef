/*
 * Shows a title-less dialog with save, cancel and close buttons and a banner ad on top of a plain
 * layout. Save stores "YES" through Settings.saveUserData3 and opens this app's store page, cancel
 * reopens MainActivity, and close just ends the screen. The dismiss listener set last finishes the
 * activity whenever the dialog goes away, whether by a button, back or a touch outside.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import common.Settings;

public class ShowAdmob extends Activity  {
	WebView mWeb;
	Dialog msgDialog;
	String save_estimate_yn;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_admob);

        msgDialog = new Dialog(ShowAdmob.this);
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog_myapp);
		// The dialog must have its content view before findViewById on it can return the buttons
		// and the banner.
		msgDialog.show();
		
		
   	    Button save = (Button)msgDialog.findViewById(R.id.save);
	    Button cancel = (Button)msgDialog.findViewById(R.id.cancel);
	    Button finish = (Button)msgDialog.findViewById(R.id.finish);
		   
        save.setOnClickListener(new View.OnClickListener() {
         		
            @Override
             public void onClick(View v) {
	            //설정에 저장한다.
	            Settings.saveUserData3(ShowAdmob.this, "YES");
             	
             	// If no app handles the market: URI, startActivity throws
             	// ActivityNotFoundException and the toast asks the user to update from the store
             	// directly.
             	try {

      				msgDialog.dismiss();
      				finish();
      				
      				// The URI points at this package's own store page.
      				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.mlbmaster");
      				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      				intent.setData(uri);
      				startActivity(intent);
             	}catch(Exception e) {
             		Toast.makeText(ShowAdmob.this, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show(); 
             	}
           
             }
         });

        //취소버튼
 		cancel.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				msgDialog.dismiss();
 				finish();
 				// MainActivity is started after this activity is told to finish, so it takes this
 				// screen's place.
 				startActivity(new Intent(ShowAdmob.this, MainActivity.class));
 				
 			}
 		});  	      
 		
        //닫기버튼
 		finish.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				msgDialog.dismiss();
 				finish();
 			}
 		});  	
		
		
		getGoogleBanner();
		
   // Registered after the buttons, but taps only happen once onCreate has returned, so it is in
   // place for each of them.
   msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
        @Override
        public void onDismiss(DialogInterface dialog) {    
       Log.d("check","팝업닫힌거 인식...");    
            finish();
        }
   });		

	}

	public void mOnClick(View v) {
		switch(v.getId()) {
			case R.id.btnback: 
				finish();
                // Kills this app's own process right after finishing, so no other part of the app
                // keeps running.
                android.os.Process.killProcess(android.os.Process.myPid());

				break;

		}
	}

	//구글 광고배너 설치
	private void getGoogleBanner() {
		// The banner lives in the dialog's layout, so the lookup must use msgDialog, and it must
		// run after setContentView on the dialog.
		AdView adView = (AdView)msgDialog.findViewById(R.id.mainLayout2);
		// The emulator is registered as a test device so it receives test ads.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("TEST_DEVICE_ID2")
		.build();
		adView.loadAd(adRequest);
		
	}	
	
	class MyWebClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the url in the same WebView and returning true keeps link taps inside it
			// instead of handing them to another app.
			view.loadUrl(url);

			return true;
		}
	}
	
}
