/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class NativeAdListener {
    public void onAdLoaded(TPAdInfo info, TPBaseAd ad) {}
    public void onAdLoadFailed(TPAdError error) {}
    public void onAdClicked(TPAdInfo info) {}
}
