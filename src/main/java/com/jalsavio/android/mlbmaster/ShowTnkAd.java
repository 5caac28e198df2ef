/*
 * Shows save, cancel and close buttons and fills the chk_line3 container with one native ad item
 * from the ad SDK. When the ad fails to load it opens ShowAdmob in its place and closes, so the
 * banner screen serves as the fallback. Save stores "YES" via Settings.saveUserData3 and opens
 * this app's store page before closing.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeAdListener;
import com.tnkfactory.ad.NativeAdManager;
import com.tnkfactory.ad.TnkSession;

import common.Settings;

/**
 * Native Ad SDK 로부터 넘어온 정보를 보여주는 액티비티.
 */
public class ShowTnkAd extends Activity {
    private NativeAdManager adManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tnk_native);

		Button save = (Button)findViewById(R.id.save);
	    Button cancel = (Button)findViewById(R.id.cancel);
	    Button finish = (Button)findViewById(R.id.finish);
		   
        // Save finishes the activity whether or not the store opened, so both paths leave this
        // screen.
        save.setOnClickListener(new View.OnClickListener() {
         		
            @Override
             public void onClick(View v) {
	            //설정에 저장한다.
	            Settings.saveUserData3(ShowTnkAd.this, "YES");
             	
             	try {

            		// finish() only schedules closing, so the store intent below is still started
            		// from this activity.
            		finish();
      				
      				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.mlbmaster");
      				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      				intent.setData(uri);
      				startActivity(intent);
             	}catch(Exception e) {
             		Toast.makeText(ShowTnkAd.this, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show(); 
             	}
             	

            	finish();
           
             }
         });

        //취소버튼
 		cancel.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				
            	// Unlike close, cancel opens MainActivity on top without finishing this screen, so
            	// back returns here.
            	startActivity(new Intent(ShowTnkAd.this, MainActivity.class));
 				
 			}
 		});  	      
 		
        //닫기버튼
 		finish.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
            	finish();
 			}
 		});  	

        // Start preparing the Native Ad object.
        TnkSession.prepareNativeAd(this, "__tnk_cpc__", 3, new NativeAdListener() {
            @Override
            public void onLoad(NativeAdItem adItem) {//광고 로딩 성공
            	// Each successful load clears the container first, so it only ever shows the
            	// newest ad item.
            	Log.e("check","Tnk 로딩성공");

                // R.id.chk_line3 뷰를 광고를 표시하는 장소로 지정한다.
                ViewGroup adContainer = (ViewGroup)findViewById(R.id.chk_line3);

                // 지정된 장소 내의 모든 뷰를 제거한다.
            	adContainer.removeAllViews();

                // Inflating with a null parent drops the root layout params from tnk_native_item,
                // so addView gives the item the container's default params.
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                 // tnk_native_item.xml 을 이용하여 광고 정보를 표시할 뷰를 생성한다.
                 RelativeLayout adItemView = (RelativeLayout)inflater.inflate(R.layout.tnk_native_item, null);

                 ImageView adIcon = (ImageView)adItemView.findViewById(R.id.ad_icon);
                 // Icon and cover bitmaps come straight from the ad item; a null bitmap just
                 // leaves the ImageView empty.
                 adIcon.setImageBitmap(adItem.getIconImage());
                 Log.e("check","adItem.getIconImage(): "+adItem.getIconImage());

                 TextView titleView = (TextView)adItemView.findViewById(R.id.ad_title);
                 titleView.setText(adItem.getTitle());

                 TextView descView = (TextView)adItemView.findViewById(R.id.ad_desc);
                 descView.setText(adItem.getDescription());

                 ImageView adImage = (ImageView)adItemView.findViewById(R.id.ad_image);
                 adImage.setImageBitmap(adItem.getCoverImage());


            	// Attaching follows addView, so the ad item is linked to a view that is already in
            	// the container.
            	adContainer.addView(adItemView);

                // 광고정보를 표시하는 뷰를 광고 항목에 연결한다.
                adItem.attachLayout(adItemView);
            }

            @Override
            public void onFailure(int errCode) {
            	// errCode is ignored: every failure sends the user to the banner screen and
            	// finishes this one.
            	Log.e("check","Tnk 로딩실패");
            	startActivity(new Intent(ShowTnkAd.this, ShowAdmob.class));
            	finish();
            }

            // Click and show events need no handling here.
            @Override
            public void onClick() {
            }

            @Override
            public void onShow() {
            }
        });
    }

}
