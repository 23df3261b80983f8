package app.cache.util;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory values handed from one screen to the next within the process.
 */
public class ObjectCache {
    private static final ObjectCache instance = new ObjectCache();

    /**
     * Values stay until replaced, since this class never removes them. A missing key reads as
     * null.
     */
    private final Map<String, Object> values = new HashMap<>();

    public static ObjectCache getInstance() {
        return instance;
    }

    public synchronized void putValue(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object getValue(String key) {
        return values.get(key);
    }
}
