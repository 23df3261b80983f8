/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ModuleRegistry {
    public static final List<Object> modules = new ArrayList<>();

    public static void register(AnalyticsModule module) {
        modules.add(module);
    }

    public static void registerClass(Class<?> moduleClass) {
        modules.add(moduleClass);
    }

    public static void init(Context context) {
    }
}
