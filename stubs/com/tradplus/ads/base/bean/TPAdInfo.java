/* Stand-in (stubs/) for the TradPlus ads SDK, which is not served: requests fill as a test ad unit does, unless a test switched it to no fill. */
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName = "test";
    public String adSourceId = "0";
    public boolean isBiddingNetwork;
}
