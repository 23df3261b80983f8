/*
 * Entry screen: on first install it records the time and shows a guide where the user picks a
 * gender or skips. On later launches it loads an interstitial and, after a short delay, either
 * opens MainActivity or, when started above an existing task, shows the interstitial and closes.
 * BaseActivity.onCreate binds the views through SplashActivity_ViewBinding before calling
 * setupViews, so the fields are ready there. The delayed step is kept in splashTask so onDestroy
 * can cancel it, and every click on the guide arrives in click.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.view.custsetting.SplashWelcon;
import com.leestudio.penguin.R;

import app.ads.AdManager;
import app.ads.ThreadPool;
import app.mvp.base.Presenter;
import app.store.AdTimer;
import app.store.AppPrefs;

public class SplashActivity extends BaseActivity {

    public TextView tvAppPrivacy;
    public RelativeLayout viewAppGuide;
    public SplashWelcon itemPeopleSex;
    public SplashWelcon itemPeopleSexLady;
    /** The delayed step to the main screen or the ad; removed when the splash is destroyed. */
    public Runnable splashTask;

    @Override
    public void setupViews() {
        // The policy string is parsed as HTML so its markup is rendered as styled text.
        Spanned text = Html.fromHtml(getResources().getString(R.string.policy_desc));
        tvAppPrivacy.setText(text);
        // Until the first-install flag is cleared, the guide is shown and no timer is posted, so
        // the screen stays until a choice or skip is clicked, which clears the flag.
        if (AppPrefs.getInstance().prefs.getBoolean("FIRST_INS_FLAG", true)) {
            long firstEnterTime = System.currentTimeMillis();
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putLong("TIME_OF_FISTR_ENTER", firstEnterTime);
            prefs.editor.commit();
            viewAppGuide.setVisibility(View.VISIBLE);
        } else {
            AdManager.getInstance().loadInterstitial(this, false, "");
            long delay;
            // Not being the task root means the splash was launched over activities already in the
            // task, so it only shows the interstitial and finishes, returning to them instead of
            // starting another MainActivity.
            if (!isTaskRoot()) {
                splashTask = () -> {
                    AdManager.getInstance().showMainInterstitial(this, "");
                    finish();
                };
                delay = 1000L;
            } else {
                AdTimer.setFirstInsFlag(false);
                viewAppGuide.setVisibility(View.GONE);
                splashTask = this::goToMain;
                delay = 1500L;
            }
            // The task is posted on the main handler and removed in onDestroy, so it can't run
            // after the activity is gone.
            ThreadPool.mainHandler.postDelayed(splashTask, delay);
        }
        // Runs on both paths, so the gender items reflect the stored choice even while the guide
        // is visible.
        boolean isBoy = AdTimer.isBoy();
        itemPeopleSex.setSplashSelect(isBoy);
        itemPeopleSexLady.setSplashSelect(!isBoy);
    }

    @Override
    public void onDestroy() {
        ThreadPool.mainHandler.removeCallbacks(splashTask);
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    /**
     * finish removes the splash so Back from MainActivity doesn't return to it.
     */
    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Each guide choice clears the first-install flag before leaving, so the next launch takes the
     * timed path; the privacy link opens PolicyActivity and leaves the splash in place.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.itemPeopleSex:
                AdTimer.setFirstInsFlag(false);
                AdTimer.setBoy(true);
                itemPeopleSex.setSplashSelect(true);
                itemPeopleSexLady.setSplashSelect(false);
                goToMain();
                break;
            case R.id.itemPeopleSexLady:
                AdTimer.setFirstInsFlag(false);
                AdTimer.setBoy(false);
                itemPeopleSexLady.setSplashSelect(true);
                itemPeopleSex.setSplashSelect(false);
                goToMain();
                break;
            case R.id.tvAppPrivacy:
                PolicyActivity.start(this);
                break;
            case R.id.skipSplash:
                AdTimer.setFirstInsFlag(false);
                goToMain();
                break;
        }
    }
}
