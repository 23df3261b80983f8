/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

/** A banner that shows the word "Ad" once it is filled. */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener = new BannerAdListener();

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String placement) {
        TradPlusSdk.post(() -> {
            if (!TradPlusSdk.fill) {
                listener.onAdLoadFailed(new TPAdError("no fill"));
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onAdLoaded(new TPAdInfo());
            listener.onAdImpression(new TPAdInfo());
        });
    }

    /**
     * Only clears the views; the SDK also releases the loaded ad.
     */
    public void onDestroy() {
        removeAllViews();
    }
}
