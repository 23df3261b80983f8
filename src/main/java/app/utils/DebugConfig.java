package app.utils;

/** Debug logging switch of AppUtils' log helpers. */
public class DebugConfig {
    /**
     * A compile-time constant: change it and rebuild to turn logging on.
     */
    public static final boolean DEBUG = false;
}
