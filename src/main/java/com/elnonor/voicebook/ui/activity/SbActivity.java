package com.elnonor.voicebook.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elnonor.voicebook.sbfixer.SbFixer;
import com.elnonor.voicebook.ui.base.BaseActivity;

import app.mvp.base.Presenter;
import app.store.AdTimer;

/**
 * A screen that draws under a transparent status bar and manages its system bars.
 */
public abstract class SbActivity<T extends Presenter> extends BaseActivity<T> {
    public SbFixer statusBarManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // It is created before super.onCreate so it exists for anything that super.onCreate calls.
        statusBarManager = new SbFixer(this);
        super.onCreate(savedInstanceState);
        // This only records the icon setting. The bars change when apply() runs.
        applyStatusBar();
    }

    /** Transparent status bar with dark icons, light ones in night mode. */
    public void applyStatusBar() {
        statusBarManager.setStatusBarDarkFont(!AdTimer.isNightMode(), 0.2f);
    }

    /** Re-applies the bars after a night-mode change. */
    public void refreshTheme() {
        // The setting has to be updated before apply(), which reads it.
        applyStatusBar();
        statusBarManager.apply();
    }
}
