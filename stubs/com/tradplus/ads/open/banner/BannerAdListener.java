/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class BannerAdListener {
    public void onAdClicked(TPAdInfo info) {}
    public void onAdImpression(TPAdInfo info) {}
    public void onAdLoadFailed(TPAdError error) {}
    public void onAdLoaded(TPAdInfo info) {}
}
