/* Stand-in (stubs/) for the caching audio proxy, which is not served: a track's proxy URL is the same path on the book server that pref LINK_SERVER names. */
package app.proxy;

import android.content.Context;
import android.net.Uri;

import app.store.AppPrefs;

public class ProxyServer {
    private final long cacheSize;
    private final int connections;

    private ProxyServer(Builder builder) {
        cacheSize = builder.cacheSize;
        connections = builder.connections;
    }

    public String getProxyUrl(String url) {
        String server = AppPrefs.getInstance().prefs.getString("LINK_SERVER", "api.books.example");
        Uri uri = Uri.parse(url);
        return "http://" + server + uri.getEncodedPath();
    }

    public static class Builder {
        private long cacheSize;
        private int connections;

        public Builder(Context context) {
        }

        public Builder setCacheSize(long bytes) {
            cacheSize = bytes;
            return this;
        }

        public Builder setConnections(int count) {
            connections = count;
            return this;
        }

        public ProxyServer build() {
            return new ProxyServer(this);
        }
    }
}
