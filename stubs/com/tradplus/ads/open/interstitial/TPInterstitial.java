/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.interstitial;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

public class TPInterstitial {
    private InterstitialAdListener listener;
    private boolean ready;

    public TPInterstitial(Activity activity, String placement, boolean autoLoad) {
        if (autoLoad) loadAd();
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TradPlusSdk.post(() -> {
            ready = TradPlusSdk.fill;
            if (listener == null) return;
            if (ready) listener.onAdLoaded(new TPAdInfo());
            else listener.onAdFailed(new TPAdError("no fill"));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String scenario) {
        if (!ready) return;
        ready = false;
        // Shows nothing, where the SDK opens a full-screen ad before closing.
        TradPlusSdk.post(() -> {
            if (listener == null) return;
            listener.onAdImpression(new TPAdInfo());
            listener.onAdClosed(new TPAdInfo());
        });
    }
}
