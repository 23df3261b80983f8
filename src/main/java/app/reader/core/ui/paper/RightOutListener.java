package app.reader.core.ui.paper;

import android.view.View;
import android.view.animation.Animation;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** Hides the like button once it has slid out. */
public class RightOutListener extends PaperAnimationListener {
    public RightOutListener(PaperActivity activity) {
        super(activity);
    }

    /**
     * GONE, not INVISIBLE, so the button no longer takes up layout space.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.likeThisShu.setVisibility(View.GONE);
    }
}
