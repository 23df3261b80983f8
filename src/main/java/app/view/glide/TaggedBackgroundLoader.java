/*
 * One-shot layout listener that asks Glide for a Drawable, center-crops it to the view's measured
 * size and sets it as the background while the action_container tag still matches. It applies no
 * corner rounding. Its callback has no RequiresApi annotation and checks the API level at runtime
 * instead.
 */
package app.view.glide;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import butterknife.R;

public final class TaggedBackgroundLoader implements View.OnLayoutChangeListener {
    public final Drawable drawable;
    public final View view;
    public final String tag;

    public TaggedBackgroundLoader(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override public void onLayoutChange(
            View v,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Detaching first keeps this to a single load per registration.
        view.removeOnLayoutChangeListener(this);
        // CenterCrop scales the image to fill the measured box and trims the overflow. For
        // example, a 200x100 source into a 100x100 view is scaled by max(0.5, 1) = 1, and 50 px
        // are trimmed from each side.
        Glide.with(view)
                .asDrawable()
                .load(drawable)
                .transform(new CenterCrop())
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CustomTarget<Drawable>() {
                    @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable,
                                                @Nullable Transition<? super Drawable> transition) {
                        if (((String) view.getTag(R.id.action_container)).equals(tag)) { // Do nothing if view has been rebound
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(drawable);
                            }
                        }
                    }
                });
    }
}
