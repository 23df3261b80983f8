/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.base.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TPImageLoader {
    private static final TPImageLoader instance = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return instance;
    }

    public void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
