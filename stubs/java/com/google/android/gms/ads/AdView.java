// Stand-in for Google Mobile Ads' AdView: the ad service is not available here; shows nothing and
// never loads an ad. It is an empty FrameLayout, so with wrap_content it takes no space.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The real AdView starts an asynchronous ad request here.
	 */
	public void loadAd(AdRequest request) {
		// No ad service: nothing is loaded or shown.
	}
}
