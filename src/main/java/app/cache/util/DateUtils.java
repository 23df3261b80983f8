/*
 * Formats the current or a given time with a pattern the caller chooses, in the default locale. It
 * compares two timestamps written in TIME_PATTERN and renders durations as clock text.
 */
package app.cache.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getToday() {
        return formatCurrentTime("yyyy-MM-dd");
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentTime(String pattern) {
        return formatCurrentTime(pattern);
    }

    /** True when {@code later} is a later time than {@code earlier}; unreadable times are never later. */
    public static boolean isTimeAfter(String earlier, String later) {
        // Locale.US keeps parsing independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.US);
        try {
            return format.parse(later).after(format.parse(earlier));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Remaining time as mm:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long millis) {
        // Negative input is clamped to zero, and the sub-second remainder is dropped.
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Example: 3725000 ms is 3725 s, which gives 1, 62 % 60 = 2 and 5, so "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Below one hour, minutes and seconds are zero-padded: 65 s gives "01:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
