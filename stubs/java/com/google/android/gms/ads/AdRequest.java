// Stand-in for Google Mobile Ads' AdRequest: the ad service is not available here; a request
// carries nothing, since no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	AdRequest() {
	}

	public static class Builder {

		/**
		 * The id is dropped here; the real builder records it so that device gets test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
