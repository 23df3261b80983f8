/*
 * Shows an unlock panel with an unlock button, a skip-reward link and a container for a native ad.
 * Each constructor runs initView, which inflates the layout and forwards the two taps to the
 * UnlockCallback set through setPaperUnlockCallback; taps made before a callback is set are
 * ignored. The other methods show or hide the skip link, recolor the panel and return the ad
 * container.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leestudio.penguin.R;

public class PaperUnlock extends FrameLayout {

    public View unlockLayout;

    public TextView seeUnlockText;

    public FrameLayout nativeAdLayout;

    public View unlockButton;
    public TextView skipRewardText;

    public UnlockCallback callback;

    public final void initView(Context context) {
        // Inflating with this view as the root attaches the layout and returns this view itself,
        // so the lookups below search the whole panel.
        unlockLayout = LayoutInflater.from(context).inflate(R.layout.paper_unlock, this);
        unlockButton = unlockLayout.findViewById(R.id.goToUnlcok);
        unlockButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onUnlockClick();
            }
        });
        skipRewardText = (TextView) unlockLayout.findViewById(R.id.skipReward);
        skipRewardText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSkipRewardClick();
            }
        });
        nativeAdLayout = (FrameLayout) unlockLayout.findViewById(R.id.nativeLayout);

        seeUnlockText = (TextView) unlockLayout.findViewById(R.id.tvSeeUnlock);
        // This reassignment comes last, after every other lookup has used the root. From here on,
        // unlockLayout is the inner layoutUnlock container, and that container is what setColors
        // paints.
        unlockLayout = unlockLayout.findViewById(R.id.layoutUnlock);
    }

    public PaperUnlock(Context context) {
        super(context);
        initView(context);
    }

    public PaperUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaperUnlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface UnlockCallback {
        void onUnlockClick();

        void onSkipRewardClick();
    }

    public void hideSkipReward() {
        skipRewardText.setVisibility(View.GONE);
    }

    /**
     * Only the inner unlock container gets the background color, while both text views get the
     * same text color.
     */
    public void setColors(int bgColor, int textColor) {
        // 设置解锁容器的背景色
        unlockLayout.setBackgroundColor(bgColor);
        // 更新文字颜色
        seeUnlockText.setTextColor(textColor);
        skipRewardText.setTextColor(textColor);
    }

    public void showSkipReward() {
        skipRewardText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the container found as nativeLayout in the inflated panel.
     */
    public FrameLayout getNativeLayout() {
        return nativeAdLayout;
    }


    public void setPaperUnlockCallback(UnlockCallback callback) {
        this.callback = callback;
    }
}
