/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView adView);

    public void setImageView(View view, boolean clickable) {}
    public void setIconView(View view, boolean clickable) {}
    public void setTitleView(View view, boolean clickable) {}
    public void setSubTitleView(View view, boolean clickable) {}
    public void setCallToActionView(View view, boolean clickable) {}
    public void setAdChoicesContainer(FrameLayout container, boolean clickable) {}
}
