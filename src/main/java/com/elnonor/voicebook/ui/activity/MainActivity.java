/*
 * Hosts the app's four main pages in a ViewPager driven by a custom bottom bar, and runs the
 * start-up extras: the main banner ad, an interstitial guarded by a flag, an optional rate prompt
 * and the listening sheet. setupViews builds the pages, tab titles and tab items from parallel
 * arrays. A tab tap comes back through onTabSelected and moves the pager, while switchPage and
 * selectPageInstant move pager and bar together for other callers. The banner created in initData
 * is released in onDestroy.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnonor.voicebook.adapter.pager.RootpagerAdapter;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.ui.fragment.CateAndRankFragment;
import com.elnonor.voicebook.ui.fragment.LikeShuFragment;
import com.elnonor.voicebook.ui.fragment.MyFragment;
import com.elnonor.voicebook.ui.fragment.ShuShopFragment;
import com.elnonor.voicebook.view.bottomnavigationbar.BottomNavigationBar;
import com.leestudio.penguin.R;
import com.tradplus.ads.open.banner.TPBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdManager;
import app.ads.RateHelper;
import app.ads.ReadDialogManager;
import app.dialog.RateDialog;
import app.mvp.base.Presenter;
import app.tabbar.tab.BottomTabItem;

/**
 * The main screen: the shelf, the shop, categories and ranks, and settings, switched by the
 * bottom bar, with the main banner ad.
 */
public class MainActivity extends BaseActivity<Presenter> implements BottomNavigationBar.OnTabListener {
    public ViewPager pager;
    public BottomNavigationBar bar;
    public TPBanner banner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void setupViews() {
        pager = findViewById(R.id.mainPager);
        bar = findViewById(R.id.mainBar);
        // Page order must match titleRes and iconRes below: tab i, its title and its icon all
        // belong to page i.
        List<Fragment> pages = Arrays.asList(new LikeShuFragment(), new ShuShopFragment(),
                new CateAndRankFragment(), new MyFragment());
        List<String> titles = new ArrayList<>();
        int[] titleRes = {R.string.main_tab_1, R.string.main_tab_2, R.string.main_tab_3, R.string.main_tab_4};
        int[] iconRes = {R.mipmap.icon_tab_like, R.mipmap.icon_tab_shop, R.mipmap.icon_tab_home, R.mipmap.icon_tab_my};
        // The loop counts by titleRes.length, so iconRes must be at least as long.
        for (int i = 0; i < titleRes.length; i++) {
            titles.add(getString(titleRes[i]));
            bar.addItem(new BottomTabItem(iconRes[i], titleRes[i]));
        }
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // never rebuilds a page.
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new RootpagerAdapter(getSupportFragmentManager(), pages, titles));
        bar.setTabListener(this);
        // This only marks the first tab, because selectTab does not call the listener; the pager
        // already starts on page 0.
        bar.selectTab(0, false);
    }

    @Override
    public void initData() {
        banner = new TPBanner(this);
        ((ViewGroup) findViewById(R.id.mainBanner)).addView(banner);
        banner.loadAd(getString(R.string.penguin_ads_main_banner));
        AdManager adManager = AdManager.getInstance();
        // The flag lives on the AdManager singleton and is set before showing, so a recreated main
        // screen does not show the interstitial again.
        if (!adManager.mainShowed) {
            adManager.mainShowed = true;
            adManager.showMainInterstitial(this, "");
        }
        if (RateHelper.getInstance().shouldShowRate(this)) showRateDialog();
        // This handles the launch intent; onNewIntent handles intents that arrive later.
        refreshReadDialog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This runs when the screen already exists and receives a fresh intent, which getIntent()
        // in initData would not return.
        refreshReadDialog(intent);
    }

    /** The listening notification opens this screen with INIT_BY_NO: the listening sheet comes back. */
    private void refreshReadDialog(Intent intent) {
        if (intent != null && intent.getBooleanExtra("INIT_BY_NO", false)) {
            ReadDialogManager.getInstance().refreshReadDialog(this);
        }
    }

    private void showRateDialog() {
        RateDialog dialog = new RateDialog(this);
        dialog.ratingBar.setOnRatingChangeListener(dialog::onRatingChanged);
        // The submit button hands the rating to the dialog, which then calls back either
        // onRateHigh (store page) or onRateLow (feedback mail).
        dialog.findViewById(R.id.tvBegRateSubmit).setOnClickListener(v -> dialog.onSubmit(new RateDialog.RateListener() {
            @Override
            public void onRateHigh() {
                RateHelper.getInstance().openMarket(MainActivity.this);
            }

            @Override
            public void onRateLow() {
                sendFeedbackEmail(MainActivity.this);
            }
        }, v));
        dialog.closeButton.setOnClickListener(dialog::onCloseClick);
        dialog.show();
    }

    /**
     * Moves the pager and the bar together; a pager change alone does not restyle the bar.
     */
    public void switchPage(int index) {
        pager.setCurrentItem(index, true);
        bar.selectTab(index, true);
    }

    public void selectPageInstant(int index) {
        pager.setCurrentItem(index, false);
        bar.selectTab(index, false);
    }

    /**
     * This goes from bar to pager only, and the jump is not animated.
     */
    @Override
    public void onTabSelected(int position) {
        pager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselected(int position) {
    }

    public void sendFeedbackEmail(Context ctx) {
        String[] email = new String[]{getString(R.string.sender_email_address)};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a bare mailto: URI limits the chooser to mail apps; the address, subject and
        // body travel as extras.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_email_title));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_email_content));
        // Any failure to start, such as having no mail app, is swallowed, and the user stays on
        // this screen.
        try {
            ctx.startActivity(Intent.createChooser(intent, getString(R.string.send_email_title)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // banner is null only if initData has not run.
        if (banner != null) banner.onDestroy();
        super.onDestroy();
    }
}
