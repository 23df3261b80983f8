/*
 * Overrides no callback and keeps no scroller, so every animator event does nothing.
 */
package app.view;

import android.animation.AnimatorListenerAdapter;

import com.elnonor.voicebook.view.RightGuideScroller;

public class GuideShowListener extends AnimatorListenerAdapter
{

    public GuideShowListener(RightGuideScroller scroller) {
    }
}
