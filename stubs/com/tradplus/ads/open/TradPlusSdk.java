/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TradPlusSdk {
    /** Whether ad requests fill; only a test changes it. */
    public static boolean fill = true;
    /** Whether a shown reward video is watched to its reward; only a test changes it. */
    public static boolean reward = true;
    public static String appId;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setCnServer(boolean cn) {
    }

    /**
     * The SDK initializes here; this stub only records the id.
     */
    public static void initSdk(Context context, String id) {
        appId = id;
    }

    /** Delivers an ad callback on the main thread, as the SDK does. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
