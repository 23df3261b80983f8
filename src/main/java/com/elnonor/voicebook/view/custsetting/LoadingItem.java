/*
 * Switches a FrameLayout between its own content children and a centred state panel holding a
 * spinner, an icon, a message and a retry button. Every public show method funnels into showState,
 * which derives the whole visible state from four arguments. Message strings are read when a show
 * method runs, so setEmptyText and the like must come before the matching show call. hide and
 * finishLoading both end in showContent, and all three retry setters install one listener on the
 * same button.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leestudio.penguin.R;

/**
 * A state layer over its content: loading, empty (icon and text), error with a retry button
 * (id retry_button), or the content itself.
 */
public class LoadingItem extends FrameLayout {
    private final LinearLayout stateView;
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView text;
    private final Button retry;
    private String emptyText, errorText, failedText;

    public LoadingItem(Context context) {
        this(context, null);
    }

    public LoadingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        // Clickable, so touches on the panel are consumed there.
        stateView.setClickable(true);
        progress = new ProgressBar(context);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        retry = new Button(context);
        retry.setId(R.id.retry_button);
        retry.setText(R.string.text_of_retry);
        stateView.addView(progress);
        stateView.addView(icon);
        stateView.addView(text);
        stateView.addView(retry);
        emptyText = context.getString(R.string.no_data);
        // Error and failed texts start as the same string until one of them is set.
        errorText = failedText = context.getString(R.string.network_error);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This runs before any inflated children are added, so it only hides the panel; children
        // added later stay visible.
        showState(false, 0, null, false);
    }

    private void showState(boolean loading, int iconRes, String message, boolean canRetry) {
        // A state shows when loading or when there is a message; no loading and a null message
        // means content. For example, showEmpty after setEmptyText(null) shows the content.
        boolean state = loading || message != null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child except the panel is hidden while a state shows and made visible again
            // otherwise.
            if (child != stateView) child.setVisibility(state ? GONE : VISIBLE);
        }
        stateView.setVisibility(state ? VISIBLE : GONE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        icon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        if (iconRes != 0) icon.setImageResource(iconRes);
        text.setVisibility(message != null ? VISIBLE : GONE);
        text.setText(message);
        retry.setVisibility(canRetry ? VISIBLE : GONE);
        // The whole item becomes visible on every call, showContent included.
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        showState(true, 0, null, false);
    }

    public void showContent() {
        showState(false, 0, null, false);
    }

    public void hide() {
        showContent();
    }

    public void finishLoading() {
        showContent();
    }

    public void showEmpty() {
        showState(false, R.mipmap.icon_loading_empty, emptyText, false);
    }

    public void showError() {
        showState(false, R.mipmap.icon_loading_fail, errorText, true);
    }

    public void showFailed() {
        showState(false, R.mipmap.icon_loading_fail, failedText, true);
    }

    public void showFailure() {
        showError();
    }

    public void setEmptyText(String value) {
        emptyText = value;
    }

    public void setErrorText(String value) {
        errorText = value;
    }

    public void setFailedText(String value) {
        failedText = value;
    }

    public void setRetryListener(View.OnClickListener listener) {
        retry.setOnClickListener(listener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }
}
