// Stand-in for Google Mobile Ads' NativeExpressAdView: the ad service is not available here; shows
// nothing and never loads an ad. It is an empty FrameLayout, so with wrap_content it takes no space.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

	public NativeExpressAdView(Context context) {
		super(context);
	}

	/**
	 * The size is dropped here; the real view needs a size set before loadAd.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// No ad service: nothing is loaded or shown.
	}
}
