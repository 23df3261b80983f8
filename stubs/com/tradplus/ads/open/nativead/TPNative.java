/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;

public class TPNative {
    private NativeAdListener listener = new NativeAdListener();

    public TPNative(Context context, String placement) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TradPlusSdk.post(() -> {
            if (TradPlusSdk.fill) listener.onAdLoaded(new TPAdInfo(), new TPBaseAd());
            else listener.onAdLoadFailed(new TPAdError("no fill"));
        });
    }

    /** Renders the test ad with the app's renderer into the container. */
    public void showAd(ViewGroup container, TPNativeAdRender render, String scenario) {
        // Renders even when no ad has loaded, unlike the SDK.
        container.removeAllViews();
        container.addView(render.renderAdView(new TPNativeAdView()));
    }

    public void onDestroy() {
    }
}
