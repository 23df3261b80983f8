/*
 * Glide target that sets the loaded drawable as the view background only while the view's
 * action_container tag still equals the tag given at construction. A view that has been reused for
 * other content therefore keeps its newer background. Below API 16 the result is dropped, and
 * clearing the load does nothing.
 */
package app.view.glide;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import butterknife.R;

public final class TagCheckingViewTarget extends CustomTarget<Drawable> {
    public final View view;
    public final String tag;

    public TagCheckingViewTarget(View view, String tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onResourceReady(@NonNull Drawable drawable,
                                @Nullable Transition<? super Drawable> transition) {
        // The action_container tag must be a String, because it is cast before the comparison.
        if (((String) view.getTag(R.id.action_container)).equals(tag)) { // Do nothing if view has been rebound
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            }
        }
    }
}
