/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

public final class AnalyticsSdk {
}
