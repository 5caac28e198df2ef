// Stand-in for Tnk ads' TnkSession: the ad service is not available here; every native-ad request
// fails at once.
package com.tnkfactory.ad;

import android.app.Activity;

public class TnkSession {

	/** Error code passed to onFailure: no ad service is available. */
	private static final int NO_AD_SERVICE = -1;

	private TnkSession() {
	}

	/**
	 * Answers synchronously: listener.onFailure is called before this method returns.
	 */
	public static void prepareNativeAd(Activity activity, String placementId, int style,
			NativeAdListener listener) {
		listener.onFailure(NO_AD_SERVICE);
	}
}
