package app.book.core.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elnonor.voicebook.pagesetview.PaperSinger;

/** Two-column voice grid of the listening panel; the panel scrolls, not the grid. */
public class SingerLayoutManager extends GridLayoutManager {
    private final PaperSinger owner;

    public SingerLayoutManager(PaperSinger owner, Context context, int spanCount) {
        super(context, spanCount);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is off, so drags go to the panel that holds the grid.
        return false;
    }
}
