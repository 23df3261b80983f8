/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

import android.util.Log;

public final class Logger {
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logThrowable(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag, message + "\n" + Log.getStackTraceString(t));
    }
}
