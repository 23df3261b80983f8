/*
 * Gives every RecyclerView item a fixed left inset of leftOffset pixels, leaving its top, right
 * and bottom offsets untouched.
 */
package com.elnonor.voicebook.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PgpaperDecoration extends RecyclerView.ItemDecoration {
    /**
     * Public and non-final, so it can change after construction; later layout passes pick up the
     * new value.
     */
    public int leftOffset;

    public PgpaperDecoration(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftOffset;
    }
}
