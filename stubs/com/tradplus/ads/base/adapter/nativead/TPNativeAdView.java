/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A test native ad: text only, no images. */
public class TPNativeAdView {
    public View getMediaView() { return null; }
    public Drawable getMainImage() { return null; }
    public String getMainImageUrl() { return null; }
    public Drawable getIconImage() { return null; }
    public String getIconImageUrl() { return null; }
    public String getTitle() { return "Ad"; }
    public String getSubTitle() { return "Test ad"; }
    public String getCallToAction() { return "Open"; }
    public String getAdSource() { return "Ad"; }
}
