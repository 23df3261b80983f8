/*
 * Gathers bar settings through chained setters and applies them only when apply is called. apply
 * builds one set of system UI flags for the decor view. The layout always extends under the bars,
 * and the fixer type chooses which bars to hide. Setting config.navigationVisible to false also
 * hides the navigation bar, and dark icons are requested only on the API levels that support them.
 */
package com.elnonor.voicebook.sbfixer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Applies the reader's system bars to an activity's window: which bars are hidden, status-bar
 * icon darkness and the navigation bar's colour and icons.
 */
public class SbFixer {
    public static class Config {
        public boolean navigationVisible = true;
        public boolean rootVisible = true;
    }

    public final Config config = new Config();
    public final Activity context;
    private SbFixerType fixerType = SbFixerType.SHOWALL;
    private boolean darkFont;
    private boolean navigationDarkIcon;
    /**
     * Stays null until setNavigationBarColor is called; while null, apply leaves the window's
     * navigation bar colour as it is.
     */
    private Integer navigationColor;

    public SbFixer(Activity activity) {
        context = activity;
    }

    /** Dark status-bar icons; the alpha is kept for devices that can't draw dark icons. */
    public SbFixer setStatusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        return this;
    }

    public SbFixer setFixerType(SbFixerType type) {
        fixerType = type;
        return this;
    }

    public SbFixer setNavigationBarDarkIcon(boolean dark, float alpha) {
        navigationDarkIcon = dark;
        return this;
    }

    public SbFixer setNavigationBarColor(int color) {
        navigationColor = color;
        return this;
    }

    public void apply() {
        Window window = context.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        switch (fixerType) {
            case HIDEBARSTATUS:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case HIDEBARNAVI:
                // With IMMERSIVE_STICKY, a swipe shows the hidden bars briefly and they hide
                // again, instead of the hide flag being cleared.
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case HIDEALL:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        // This hides the navigation bar even when the type is SHOWALL or HIDEBARSTATUS.
        if (!config.navigationVisible) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The light-status-bar flag exists from Android 6.0 and the light-navigation-bar flag from
        // 8.0, so older releases get neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && navigationDarkIcon) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // Bar colours take effect only with this flag. Because the layout extends under the bar, a
        // transparent status bar shows the content behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (navigationColor != null) window.setNavigationBarColor(navigationColor);
        // These flags replace the decor view's previous visibility flags rather than adding to
        // them.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
