/*
 * One-shot layout listener that loads a drawable with Glide at the view's measured size and sets
 * it as the background. Waiting for a layout pass gives a real width and height for override. The
 * result is applied only while the view's action_container tag still equals the tag captured at
 * construction.
 */
package app.view.glide;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import butterknife.R;

public final class PlainBackgroundLoader implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    public final String tag;

    public PlainBackgroundLoader(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself before the load keeps this to one request per registration, even if
        // layout runs again while Glide is working.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .load(drawable)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new CustomTarget<Drawable>() {
                    // Clearing the request leaves the current background in place.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (((String) view.getTag(R.id.action_container)).equals(tag)) { // Do nothing if view has been rebound
                            // setBackground exists from API 16; on older devices the view keeps
                            // its old background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(drawable);
                            }
                        }
                    }
                });
    }
}
