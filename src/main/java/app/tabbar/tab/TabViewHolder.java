/*
 * Binds one BottomTabItem to its tab view by finding the title and icon views, tinting the icon
 * and title with the inactive colour, and reading the active and inactive offsets in pixels from
 * dimension resources. setSelected then switches both colours and the view's vertical translation:
 * selection animates to the active offset, and deselection jumps to the inactive one.
 */
package app.tabbar.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.leestudio.penguin.R;

public class TabViewHolder {
    public final BottomTabItem tab;
    public final View view;
    public final Context context;
    public final TextView titleView;
    public final ImageView iconView;
    public final Drawable iconDrawable;
    @ColorInt
    public final int activeColor;
    @ColorInt
    public final int inactiveColor;
    public final int activeTopMargin;
    public final int inactiveTopMargin;

    public TabViewHolder(@NonNull BottomTabItem tab, @NonNull View iconsContainer, @ColorInt int activeColor, @ColorInt int inactiveColor) {
        this.tab = tab;
        view = iconsContainer;
        context = iconsContainer.getContext();
        titleView = (TextView) iconsContainer.findViewById(R.id.tab_title);
        iconView = (ImageView) iconsContainer.findViewById(R.id.tab_icon);
        activeTopMargin = context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_icon_top_margin_active);
        inactiveTopMargin = context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_icon_top_margin_inactive);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;

        // An explicit drawable takes priority over iconRes. Wrapping and mutating gives this tab
        // its own drawable state, so its tint does not change other uses of the same icon
        // resource.
        Drawable drawable = tab.drawable != null ? tab.drawable : ContextCompat.getDrawable(context, tab.iconRes);
        //noinspection ConstantConditions
        iconDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(iconDrawable, this.inactiveColor);

        iconView.setImageDrawable(iconDrawable);

        // A title resource of 0 hides the title view.
        if (tab.titleRes == 0) titleView.setVisibility(View.GONE);
        else titleView.setText(tab.titleRes);

        titleView.setTextColor(this.inactiveColor);
    }

    public void setSelected(boolean selected) {
        titleView.setTextColor(selected ? activeColor : inactiveColor);
        DrawableCompat.setTint(iconDrawable, selected ? activeColor : inactiveColor);
        // Forces the icon to redraw with the new tint.
        iconView.getDrawable().invalidateSelf();

        // Selection animates the translation over 200 ms, while deselection sets it at once; the
        // margin dimensions are applied as translationY, not as layout margins.
        if (selected) {
            view.animate()
                    .translationY(activeTopMargin)
                    .setDuration(200L);
        } else {
            view.setTranslationY(inactiveTopMargin);
        }
    }
}
