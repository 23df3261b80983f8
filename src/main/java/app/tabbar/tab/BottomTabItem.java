/*
 * Holds the icon and title resources for one bottom tab. This constructor always leaves drawable
 * null, so TabViewHolder loads the icon from iconRes.
 */
package app.tabbar.tab;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class BottomTabItem {

    @Nullable
    public final Drawable drawable;
    @DrawableRes
    public final int iconRes;
    @StringRes
    public final int titleRes;

    public BottomTabItem(@DrawableRes int iconRes, @StringRes int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.drawable = null;
        // An icon resource of 0 is rejected. A title of 0 is allowed, and TabViewHolder hides the
        // title in that case.
        if(iconRes == 0) throw new RuntimeException("Icon must be provided");
    }

}
