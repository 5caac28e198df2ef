/*
 * Builds a five-tab screen in which each tab runs WebViewActivity on a different server page:
 * schedule.php, score_iframe.php, standing_iframe.php, stats_batting.php and stats_korean.php.
 * Each tab's intent carries its page as "url" and its position as "gubun", "1" through "5". Tabs
 * show only an icon and no label.
 */
package com.jalsavio.android.mlbmaster;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

public class TabMenu extends TabActivity {


    TabHost mTab;
    
    /**
     * The five urls are built when the instance is created, each as whatever Value.IP() returns
     * followed by a php page name.
     */
    String checkUrl1 = Value.IP()+"schedule.php";
	String checkUrl2 = Value.IP()+"score_iframe.php";
    String checkUrl3 = Value.IP()+"standing_iframe.php";
	String checkUrl4 = Value.IP()+"stats_batting.php";
	String checkUrl5 = Value.IP()+"stats_korean.php";
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs appear in the order they are added, and the first one, the schedule page, is shown
        // on start.
        TabHost tabHost = getTabHost();
 
        // 일정
        tabHost.addTab(tabHost.newTabSpec("tab_1")
                .setIndicator("", getResources().getDrawable(R.drawable.tab1))
                .setContent(new Intent(this, WebViewActivity.class)
                		.putExtra("url",checkUrl1)
                		.putExtra("gubun", "1")));

        // 전적
        tabHost.addTab(tabHost.newTabSpec("tab_2")
                .setIndicator("", getResources().getDrawable(R.drawable.tab2))

                .setContent(new Intent(this, WebViewActivity.class)
        		.putExtra("url",checkUrl2)
        		.putExtra("gubun", "2")));

        //순위
        tabHost.addTab(tabHost.newTabSpec("tab_3")
                .setIndicator("", getResources().getDrawable(R.drawable.tab3))

                .setContent(new Intent(this, WebViewActivity.class)
        		.putExtra("url",checkUrl3)
        		.putExtra("gubun", "3")));
        //타격 통계
        tabHost.addTab(tabHost.newTabSpec("tab_4")
                .setIndicator("", getResources().getDrawable(R.drawable.tab4))

                .setContent(new Intent(this, WebViewActivity.class)
		    		.putExtra("url",checkUrl4)
		    		.putExtra("gubun", "4")));

        //한국 통계
        tabHost.addTab(tabHost.newTabSpec("tab_5")
                .setIndicator("", getResources().getDrawable(R.drawable.tab5))

                .setContent(new Intent(this, WebViewActivity.class)
			    		.putExtra("url",checkUrl5)
			    		.putExtra("gubun", "5")));
        
    }
    
    /**
     * Only logs after the superclass stop.
     */
    @Override
    public void onStop() {
  
       super.onStop();
       
       Log.d("check","TabMenu onStop");
   }
    

}
