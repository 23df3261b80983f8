/*
 * One-shot layout listener that loads a drawable through the supplied RoundedCornersTransformation
 * at the view's measured size and sets the result as the background. The result is applied only
 * while the view's action_container tag still matches the captured tag. The listener detaches
 * before loading, so only the first layout pass after registration starts a request.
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

public final class TransformBackgroundLoader implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    public final RoundedCornersTransformation transformation;
    public final String tag;

    public TransformBackgroundLoader(View view, Drawable drawable,
                              RoundedCornersTransformation transformation, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.transformation = transformation;
        this.tag = tag;
    }

    @Override public void onLayoutChange(
            View v,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        // The override size comes from getMeasuredWidth and getMeasuredHeight. These are only
        // meaningful once layout has run, so the request is built here rather than when the
        // listener is created. The same transformation object is reused on every load made with
        // this listener.
        Glide.with(view)
             .load(drawable)
             .transform(transformation)
             .override(view.getMeasuredWidth(), view.getMeasuredHeight())
             .into(new CustomTarget<Drawable>() {
                 @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                 }

                 @Override
                 @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                 public void onResourceReady(@NonNull Drawable drawable,
                                             @Nullable Transition<? super Drawable> transition) {
                     if (((String) view.getTag(R.id.action_container)).equals(tag)) { // Do nothing if view has been rebound
                         // Below API 16 the transformed result is dropped and the old background
                         // stays.
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                             view.setBackground(drawable);
                         }
                     }
                 }
             });
    }
}
