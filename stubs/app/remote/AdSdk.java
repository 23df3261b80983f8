/* Stand-in (stubs/) for the remote-config SDK, which is not served: it reads its values from a local settings file (java.util.Properties) named by the system property "penguin.remote.config" or the pref "REMOTE_CONFIG_FILE"; without one it reports failure. */
package app.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.store.AppPrefs;

public class AdSdk {
    private static final AdSdk instance = new AdSdk();

    private final Properties values = new Properties();
    private AdSdkListener listener;

    public static AdSdk getInstance() {
        return instance;
    }

    public void setListener(AdSdkListener listener) {
        this.listener = listener;
    }

    /** Loads the settings file and reports the result on the main thread. */
    public void start() {
        String path = System.getProperty("penguin.remote.config",
                AppPrefs.getInstance().prefs.getString("REMOTE_CONFIG_FILE", ""));
        boolean found = false;
        values.clear();
        if (!path.isEmpty() && new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                values.load(in);
                found = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AdSdkListener target = listener;
        if (target == null) return;
        boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) target.onSuccess(true);
            else target.onFailure(false);
            target.onComplete();
        });
    }

    public String getString(String key, String def) {
        return values.getProperty(key, def);
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(values.getProperty(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        String value = values.getProperty(key);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }
}
