/*
 * Reads the cutout once, at construction, from the decor view's insets on Android P and later. On
 * older versions, or when the view has no insets yet, hasNotch stays false and notchHeight stays
 * 0.
 */
package app.reader.core.system;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** Whether the screen has a display cutout, and its height. */
public class NotchHelper {
    public boolean hasNotch;
    public int notchHeight;

    public NotchHelper(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                hasNotch = true;
                // Only the safe inset at the top is kept.
                notchHeight = cutout.getSafeInsetTop();
            }
        }
    }
}
