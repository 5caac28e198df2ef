// Stand-in for Google Mobile Ads' AdSize: the ad service is not available here; the size is
// accepted and ignored, since no ad is ever shown.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Width and height are dropped here; the real AdSize keeps them for getWidth and getHeight.
	 */
	public AdSize(int width, int height) {
	}
}
