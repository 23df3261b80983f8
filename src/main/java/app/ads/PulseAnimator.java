/*
 * Runs a short scale pulse on a view through one shared instance reached via
 * PulseAnimator.Holder.instance.
 */
package app.ads;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 弹跳动画（脉冲缩放）。
 */
public class PulseAnimator {

    private PulseAnimator() {
    }

    /**
     * 播放缩放动画：从 1.3 倍缩到 0.8 倍，再反向播放一次。
     */
    public void playPulse(View view) {
        if (view == null) return;
        // The four-argument ScaleAnimation scales about the view's top-left corner.
        Animation scaleAnimation = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        // One reversed repeat shrinks for 300 ms and grows back for 300 ms, 600 ms in all; no
        // fill-after is set, so the view ends at its normal size.
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }

    public static class Holder {
        public static PulseAnimator instance = new PulseAnimator();
    }
}
