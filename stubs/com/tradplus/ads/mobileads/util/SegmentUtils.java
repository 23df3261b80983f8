/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.mobileads.util;

import java.util.HashMap;
import java.util.Map;

public class SegmentUtils {
    public static final Map<String, Map<String, String>> placementCustomMaps = new HashMap<>();

    public static void initPlacementCustomMap(String placement, Map<String, String> customMap) {
        placementCustomMaps.put(placement, customMap);
    }
}
