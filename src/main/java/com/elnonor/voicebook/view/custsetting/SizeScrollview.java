/*
 * Forwards every scroll change to an optional callback, passing only the new vertical offset.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import lib.app.core.view.scroll.ScrollCallback;

/** A ScrollView that reports its scroll position. */
public class SizeScrollview extends ScrollView {
    private ScrollCallback callback;

    public SizeScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super, so the ScrollView's own state is updated first; with no callback
        // set, nothing is reported.
        if (callback != null) callback.onScrollChanged(t);
    }
}
