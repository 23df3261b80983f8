/*
 * One stateless, shared instance that forwards every touch to a static handler on the reader
 * activity and returns its result.
 */
package app.reader.core.ui.paper;

import android.view.MotionEvent;
import android.view.View;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** Passes the reader's popup touches to PaperActivity.onPopupTouch. */
public final class PopupTouchListener implements View.OnTouchListener {
    public static final PopupTouchListener instance = new PopupTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Per the OnTouchListener contract, true consumes the touch.
        return PaperActivity.onPopupTouch(v, event);
    }
}
