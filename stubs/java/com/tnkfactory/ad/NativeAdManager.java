// Stand-in for Tnk ads' NativeAdManager: the ad service is not available here; the app only
// declares a field of this type, so it has no members.
package com.tnkfactory.ad;

public class NativeAdManager {
}
