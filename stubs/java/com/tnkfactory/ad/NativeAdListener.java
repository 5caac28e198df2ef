// Stand-in for Tnk ads' NativeAdListener: callbacks for a native-ad request. Here only onFailure
// is ever called, since the ad service is not available.
package com.tnkfactory.ad;

public interface NativeAdListener {

	void onLoad(NativeAdItem adItem);

	void onFailure(int errCode);

	void onClick();

	void onShow();
}
