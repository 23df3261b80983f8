/*
 * Adds and removes full-window tint views over an activity: an amber eye-protection layer and a
 * dim black night layer. Each add method builds an application-type window that ignores touches
 * and focus, sizes it taller than the screen, attaches a plain colored View through the activity's
 * WindowManager and returns that View. The caller must keep that View and pass it to the matching
 * remove method, which detaches it at once. A null View makes the remove method do nothing and
 * return null instead of Unit.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 护眼模式和黑夜模式的遮罩层
 */
public final class Overlay {

    @NotNull
    public static final View addEyeProtectOverlay(@NotNull Activity activity) {
        // A null activity throws here, before any window is built.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let taps and key input reach the activity
        // underneath, so the tint never blocks reading. FLAG_LAYOUT_NO_LIMITS lets the window
        // reach past the screen edges.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams
                (WindowManager.LayoutParams.TYPE_APPLICATION
                , WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Screen height plus 148 dp, centered by the gravity below, makes the view reach past the
        // top and bottom by about 74 dp each.
        layoutParams.height = AppUtils.getScreenHeight(activity.getWindowManager())
                + AppUtils.dpToPx(148);
        layoutParams.gravity = Gravity.CENTER;
        View view = new View(activity);
        float progress =30 / 80f;
        // With progress 30/80 = 0.375 the color is argb(67, 128, 116, 37). Alpha is 180*0.375 =
        // 67.5, truncated to 67; red is 200-71.25 = 128.75, giving 128; green is 180-63.75 =
        // 116.25, giving 116; blue is 60-22.5 = 37.5, giving 37.
        view.setBackgroundColor(Color.argb((int) ( 180 * progress), (int) (200 - 190 * progress), (int) (180 - 170 * progress), (int) (60 - 60 * progress)));
        activity.getWindowManager().addView(view, layoutParams);
        return view;
    }

    public static final Unit removeEyeProtectOverlay(@NotNull Activity activity, @Nullable View view) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Unit unit;
        if (view != null) {
            // removeViewImmediate detaches synchronously, so the tint is gone before this method
            // returns.
            activity.getWindowManager().removeViewImmediate(view);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }

    public static final View addNightOverlay(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams
                (WindowManager.LayoutParams.TYPE_APPLICATION
                , WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = AppUtils.getScreenHeight(activity.getWindowManager())
                + AppUtils.dpToPx(148);

        layoutParams.gravity = Gravity.CENTER;
        View view = new View(activity);
        // The 0x99 alpha is 153 of 255, about 60 percent opaque black.
        view.setBackgroundColor(0x99000000);
        activity.getWindowManager().addView(view, layoutParams);
        return view;
    }

    public static final Unit removeNightOverlay(@NotNull Activity activity, @Nullable View view) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Unit unit;
        if (view != null) {
            // This detaches synchronously, the same as the eye-protection removal.
            activity.getWindowManager().removeViewImmediate(view);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
