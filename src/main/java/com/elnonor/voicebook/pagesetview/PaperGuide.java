/*
 * Reading-screen guide overlay. Every constructor inflates the guide layout into this view and
 * hooks its acknowledge button, whose taps go to a PaperGuideCallback registered later through
 * setPaperGuideCallback.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.leestudio.penguin.R;

/**
 * 阅读界面的引导布局
 */
public class PaperGuide extends FrameLayout {

    /**
     * 知道了
     */
    public View iKnowButton;

    /**
     * 回调
     */
    public PaperGuideCallback paperGuideCallback;

    public PaperGuide(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PaperGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperGuide(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化布局
     */
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_guide, this);
        //
        iKnowButton = view.findViewById(R.id.iKnowThat);
        this.iKnowButton.setOnClickListener(v -> {
            // The callback may still be unset when the overlay is shown; taps made before
            // setPaperGuideCallback runs are simply dropped.
            if (null != paperGuideCallback) {
                paperGuideCallback.onKnowClicked();
            }
        });
    }

    /**
     * 回调
     */
    public void setPaperGuideCallback(PaperGuideCallback paperGuideCallback) {
        // Can be swapped or cleared at any time, since the click listener reads this field on
        // every tap instead of capturing it.
        this.paperGuideCallback = paperGuideCallback;
    }


    /**
     * 回调接口
     */
    public interface PaperGuideCallback {
        void onKnowClicked();
    }

}
