/*
 * One shared, stateless touch listener hands every touch to LikeShuFragment.onTouchIntercept and
 * returns false, so the touched view still receives and handles the event.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnonor.voicebook.ui.fragment.LikeShuFragment;

public final class LikeShuTouchListener
        implements View.OnTouchListener {

    public static final LikeShuTouchListener INSTANCE = new LikeShuTouchListener();

    private LikeShuTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LikeShuFragment.onTouchIntercept(v, event);
        return false;
    }
}
