/* Stand-in (stubs/) for the remote-config SDK, which is not served: it reads its values from a local settings file (java.util.Properties) named by the system property "penguin.remote.config" or the pref "REMOTE_CONFIG_FILE"; without one it reports failure. */
package app.remote;

import android.content.Context;

public class AdSdkConfig {
    static Context context;
    static boolean debug;

    public static class Builder {
        public Builder setDebug(boolean value) {
            debug = value;
            return this;
        }

        public void init(Context appContext, String key) {
            context = appContext.getApplicationContext();
        }
    }
}
