/*
 * One-shot layout-triggered loader that center-crops the drawable to the view's measured size and
 * then rounds its corners before setting it as the background. The result is applied only while
 * the view's action_container tag still matches the captured tag. The listener removes itself
 * first, so later layout passes start no new loads.
 */
package app.view.glide;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import butterknife.R;

public final class RoundedBackgroundLoader implements View.OnLayoutChangeListener {
    public final Drawable drawable;
    public final float radius;
    public final View view;
    public final String tag;

    public RoundedBackgroundLoader(View view, Drawable drawable, float radius, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
        this.tag = tag;
    }

    @Override public void onLayoutChange(
            View v,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        // Transforms run in the order given. CenterCrop first fills the override size, then
        // RoundedCorners rounds the edges of the cropped image; in the reverse order, the crop
        // would cut the rounded corners off. The radius is truncated to whole pixels, so 12.7
        // becomes 12. The measured size is only known after layout, which is why this work happens
        // inside this callback.
        Glide.with(view)
                .load(drawable)
                .transform(new CenterCrop(), new RoundedCorners((int) radius))
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CustomTarget<Drawable>() {
                    @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onResourceReady(@NonNull Drawable drawable,
                                                @Nullable Transition<? super Drawable> transition) {
                        if (((String) view.getTag(R.id.action_container)).equals(tag)) { // Do nothing if view has been rebound
                            // Below API 16 the rounded result is dropped and the old background
                            // stays.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(drawable);
                            }
                        }
                    }
                });
    }
}
