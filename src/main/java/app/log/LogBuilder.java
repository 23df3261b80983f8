package app.log;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small builders shared by the adapters and helpers: item views and seeded StringBuilders.
 */
public class LogBuilder {

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attach);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder format(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
