/*
 * Shows text cut to four lines, and each click toggles between that limit and no limit; the
 * expanded flag lives only in this view and starts false.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text shown in a few lines; a tap expands or collapses it. */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE as the line limit lets the text take every line it needs.
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
