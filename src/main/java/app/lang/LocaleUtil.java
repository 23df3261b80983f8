package app.lang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.store.AppPrefs;

/**
 * The app's own language: "zh_tw" (traditional) or "zh_cn" (simplified), kept in pref "YY_FLAG".
 */
public class LocaleUtil {
    /** Language sent to the API when a request names none of its own. */
    public static final String DEFAULT_KEY = "zh_cn";

    /**
     * Starts as traditional. Only setLocale changes it, and the saved pref is not read here.
     */
    public static String language = "zh_tw";

    public static boolean isTraditional() {
        return "zh_tw".equals(language);
    }

    public static void setLocale(Context context, String lang) {
        language = lang;
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putString("YY_FLAG", lang);
        // commit writes the pref at once, before the resources switch.
        prefs.editor.commit();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Any value other than "zh_tw" selects simplified Chinese.
        config.setLocale(isTraditional() ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
