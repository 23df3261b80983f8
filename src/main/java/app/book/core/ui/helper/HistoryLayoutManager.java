package app.book.core.ui.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Vertical list of the search suggestions and of the reading history. */
public class HistoryLayoutManager extends LinearLayoutManager {
    private final Context owner;

    public HistoryLayoutManager(Context context, Context owner) {
        // LinearLayoutManager's default: vertical and not reversed.
        super(context);
        this.owner = owner;
    }
}
