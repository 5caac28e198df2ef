package common;

import android.app.Activity;

// 환경 설정 관련
public class MyConfig extends Activity 
{
	// ActionBar Tab
	public static final int NUM_TABS = 6;
}
