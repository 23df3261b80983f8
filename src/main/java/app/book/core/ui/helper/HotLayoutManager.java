package app.book.core.ui.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The hot books of the search page; the page scrolls, not the list. */
public class HotLayoutManager extends LinearLayoutManager {
    private final Context owner;

    public HotLayoutManager(Context context, Context owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false leaves vertical drags to the scrolling page that holds this list.
        return false;
    }
}
