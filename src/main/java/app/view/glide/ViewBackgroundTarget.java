/*
 * Glide target that sets every loaded drawable as the view background, whatever the view currently
 * shows. Below API 16 the result is dropped. Clearing the load leaves the background untouched.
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

public final class ViewBackgroundTarget extends CustomTarget<Drawable> {
    public final View view;

    public ViewBackgroundTarget(View view) {
        this.view = view;
    }

    @Override public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onResourceReady(@NonNull Drawable drawable,
                                @Nullable Transition<? super Drawable> transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        }
    }
}
