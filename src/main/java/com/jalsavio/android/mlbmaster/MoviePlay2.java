/*
 * Plays one video whose source is chosen by the "type" and "url" intent extras, and closes itself
 * when playback ends or back is pressed, without opening another screen. onCreate attaches a
 * MediaController to the VideoView, stores "xml_url" and "strTitle" in fields, picks a source
 * branch by the prefix of "type", then starts playback. Any exception during that setup, including
 * missing extras, is caught and shown as a long toast instead of crashing the screen.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MoviePlay2 extends Activity {

	private ProgressBar progressbar;

	String url;
	String xml_url;
	String strTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Log.d("check","여기-0");
			setContentView(R.layout.show_video_view_lecture);
			Log.d("check","여기-1");
			progressbar = (ProgressBar) findViewById(R.id.show_video_view_progressbar);
			
			// The spinner stays visible until a source has been set and playback started; the
			// unknown-type path returns before hiding it.
			progressbar.setVisibility(android.view.View.VISIBLE);
			
			// getExtras() returns null when the intent has no extras; the first use inside the try
			// then throws and ends up as the toast.
			Bundle extras = getIntent().getExtras();
			VideoView vv = (VideoView) findViewById(R.id.show_video_view_video);

			try {
				MediaController mc = new MediaController(this);
				mc.setAnchorView(vv);
				
				vv.setMediaController(mc);
				Log.d("check","여기-2");
				String type = extras.getString("type");
				xml_url = extras.getString("xml_url");
				strTitle = extras.getString("strTitle");
				
				// Completion only closes this activity, so the user lands on whatever screen is
				// beneath it on the back stack.
				vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mp){
						finish();

						Log.d("check","비됴종료");
					}
				});
				
				// Prefixes are tested in order and the first match wins, so a type such as "https"
				// also takes this branch and is parsed as a network URI.
				if( type.startsWith("http") ) {
					String sUrl = extras.getString("url");
					Uri uri=Uri.parse(sUrl);
					Log.d("check", "type : "+type);
					Log.d("check", "sUrl : "+sUrl);
					vv.setVideoURI(uri);
				}else if( type.startsWith("sdcard") ) {
					String sUrl = extras.getString("url");
					Log.d("check", "type : "+type);
					vv.setVideoPath(sUrl);

				}else if( type.startsWith("data") ) {
					String sUrl = extras.getString("url");
					vv.setVideoPath(sUrl);

				}else if( type.startsWith("raw") ) {
					// For raw videos "url" must be stored as an int resource id; getInt returns 0
					// when the key is absent or holds a string, giving a URI ending in "/0".
					int iUrl = extras.getInt("url");
					Uri uri=Uri.parse("android.resource://" + getPackageName() + "/" + iUrl);
					vv.setVideoURI(uri);

				}else if( type.startsWith("assets") ) {
					String sUrl = extras.getString("url");
					vv.setVideoPath(sUrl);

				}else{
					String ex = "동영상 유형 및 경로를 지정해 주십시오.";
					Toast.makeText(this, ex, Toast.LENGTH_SHORT).show();
					// Returns before start(), leaving the video view empty and the progress bar
					// showing.
					return;
				}

				vv.requestFocus();
				// Playback is started first and the position is then requested back to 0.
				vv.start();
				vv.seekTo(0);


				progressbar.setVisibility(android.view.View.GONE);
			} catch (Exception e) {
				String ex = "Intent Exception(예외발생): "+e;
				Toast.makeText(this, ex, Toast.LENGTH_LONG).show();
			}
	}
	
	@Override
	public void onDestroy() {
		try{

			Log.d("check","ShowLectureSecond-onDestroy오냐?");

   
		}catch( Exception e ) {;}
		super.onDestroy();
	}
	

   @Override
    public void onStop() {
  
       super.onStop();
       
       Log.d("check","MoviePlay onStop");
   }
   
   
  /**
    * <pre>
    * 액티비티의 방향을 설정한다..
    * 만약 현재 사용자 방향을 선호하는값과 일치하면 다시 값을 입력하지 않는다..
    * </pre>
    * @param activity 방향을 설정하려는 액티비티
    * @param preferenceOrientation 선호하는 방향값
    */
    private static void setActivityOrientation(Activity activity, int preferenceOrientation){
       	//세로 모드 설정
       	if(preferenceOrientation == Configuration.ORIENTATION_PORTRAIT){
    		//세로 방향 설정되어 있으면 다시 설정하지 않는다..
    		if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
    			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		}
    	//가로 모드 설정
       	}else if(preferenceOrientation == Configuration.ORIENTATION_LANDSCAPE){
    		//가로 방향 설정되어 있으면 다시 설정하지 않는다..
    		if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
    			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		}
    	}else{
    		//센서가 가리키는 대로 따른다..
    		if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
    			// Any value other than the portrait or landscape constants, for example
    			// ORIENTATION_UNDEFINED (0), lets the sensor decide.
    			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    		}
    	}
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration nc) {
       	super.onConfigurationChanged(nc);
       	// No orientation has a case, so a change only reaches the superclass.
       	switch (nc.orientation) {
			default :
       			break;
		}
    }
    
    @Override
	public void onBackPressed() {
		// Back closes this screen without starting another one or returning a result.
		super.onBackPressed();
		finish();
		
		Log.d("check","MoviePlay-onBackPressed");
		
	}
    

    /**
     * Only logs the two ids it receives.
     */
    public void commonBack(String parentActivityId, String activityId) {
		   Log.d("check","여기-66 parentActivityId: "+parentActivityId+" activityId: "+activityId);

    }
      
    //한글url을 ASCII코드(%xx)로 바꾸기
    String changeEncUrl(String changeUrl){

        String sUrl = changeUrl.substring(0, changeUrl.lastIndexOf("/")+1);
        String eUrl = changeUrl.substring(changeUrl.lastIndexOf("/")+1,changeUrl.length());

        try {
           // URLEncoder turns spaces into "+", so "a b.mp4" becomes "a+b.mp4" and then
           // "a%20b.mp4"; a literal "+" in the name was already encoded as "%2B" and is left
           // alone. Non-ASCII characters become their EUC-KR bytes in %XX form.
           eUrl = URLEncoder.encode(eUrl, "EUC-KR").replace("+", "%20");
           

        } catch ( UnsupportedEncodingException e) {
           // If the charset is unavailable, the last segment is returned unencoded.
           e.printStackTrace();
        }

        return sUrl+eUrl;

  }    

}
