/*
 * Passes a click to onSingleClick only when more than interval ms have passed since the last
 * accepted click. For example, after a click accepted at 5000, a click at 5800 is dropped without
 * moving the window, and one at 6001 passes.
 */
package app.view.widget;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    /**
     * Throttle interval in millis.
     */
    public int interval = 1000;
    public long lastClickTime = 0L;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // ignore clicks within the interval
        if (currentClickTime - lastClickTime > interval) {
            lastClickTime = currentClickTime;
            onSingleClick(v);
        }
    }
}
