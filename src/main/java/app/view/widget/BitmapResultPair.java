/*
 * Pair typed as a Bitmap and a Throwable subtype S; either value may be null.
 */
package app.view.widget;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

public class BitmapResultPair<S extends  Throwable> extends Pair<Bitmap, S> {
    public BitmapResultPair(@Nullable Bitmap x, @Nullable S y) {
        super(x, y);
    }
}
