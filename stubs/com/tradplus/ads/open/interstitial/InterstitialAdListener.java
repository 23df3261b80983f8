/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface InterstitialAdListener {
    void onAdLoaded(TPAdInfo info);
    void onAdClicked(TPAdInfo info);
    void onAdImpression(TPAdInfo info);
    void onAdFailed(TPAdError error);
    void onAdClosed(TPAdInfo info);
    void onAdVideoError(TPAdInfo info, TPAdError error);
}
