// Stand-in for Tnk ads' NativeAdItem: a loaded native ad. The ad service is not available here,
// so no item is ever created.
package com.tnkfactory.ad;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface NativeAdItem {

	Bitmap getIconImage();

	Bitmap getCoverImage();

	String getTitle();

	String getDescription();

	void attachLayout(ViewGroup layout);
}
