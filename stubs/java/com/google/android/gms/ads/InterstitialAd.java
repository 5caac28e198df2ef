// Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not available here; it never
// loads an ad, so isLoaded() is always false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// No ad service: nothing is loaded.
	}

	/**
	 * Always false here; the real one gives true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
