package com.jalsavio.android.mlbmaster;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Shows one web page: WebViewActivity2 with the intent's extras ("url", "title", "gubun") as its
 * arguments.
 */
public class WebViewActivity extends SherlockFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "gubun" reaches the page twice: through its constructor and again among all the extras
		// set as arguments.
		WebViewActivity2 page = new WebViewActivity2(getIntent().getStringExtra("gubun"));
		page.setArguments(getIntent().getExtras());
		// The page fills the activity's content root and has no layout of its own.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
	}
}
