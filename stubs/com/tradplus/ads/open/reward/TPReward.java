/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

public class TPReward {
    private RewardAdListener listener;
    private boolean ready;

    /** With autoLoad false nothing loads until loadAd; otherwise the first listener starts a load. */
    private final boolean autoLoad;

    public TPReward(Activity activity, String placement, boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void entryAdScenario(String scenario) {
    }

    public void setAdListener(RewardAdListener listener) {
        boolean first = this.listener == null;
        this.listener = listener;
        if (first && autoLoad) loadAd();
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
        // Shows nothing; the reward and close follow at once, where the SDK plays a video first.
        TradPlusSdk.post(() -> {
            if (listener == null) return;
            listener.onAdImpression(new TPAdInfo());
            if (TradPlusSdk.reward) listener.onAdReward(new TPAdInfo());
            listener.onAdClosed(new TPAdInfo());
        });
    }
}
