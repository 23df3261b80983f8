/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

import android.content.Context;

import com.elnonor.voicebook.BaseApplication;

public final class AppContext {
    public static Context context = BaseApplication.instance;
}
