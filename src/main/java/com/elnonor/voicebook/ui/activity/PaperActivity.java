/*
 * Runs the reading screen. It asks the presenter to load the book named by the launching intent,
 * and once chapters arrive it builds a page loader on the content page. Page, chapter and style
 * callbacks from that loader and from the settings views are routed back into the loader, the
 * chapter drawer and the root panel. Menu bars slide in and out through preloaded view animations,
 * while automatic turning drives an overlay's translation with an ObjectAnimator whose end turns
 * the page. Page-turn counts kept in onPageDisplay, checked against the stored middle-page count,
 * decide when a native ad, a rewarded video and the unlock overlay appear. Lifecycle methods
 * register the event bus and a time and battery receiver, add up daily reading time and keep the
 * book across recreation.
 */
package com.elnonor.voicebook.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.adapter.ShuChapterAdapter;
import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.bookcontainer.turnmode.ModeBase;
import com.elnonor.voicebook.bookservice.SingerService;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.pagesetview.PaperAutoTurn;
import com.elnonor.voicebook.pagesetview.PaperGuide;
import com.elnonor.voicebook.pagesetview.PaperRootView;
import com.elnonor.voicebook.pagesetview.PaperSkin;
import com.elnonor.voicebook.pagesetview.PaperStyle;
import com.elnonor.voicebook.pagesetview.PaperUnlock;
import com.elnonor.voicebook.sbfixer.SbFixerType;
import com.elnonor.voicebook.view.RightGuideRecycler;
import com.elnonor.voicebook.view.custsetting.LeftDrawerView;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import app.utils.AppUtils;
import app.reader.pagination.PageLoader;
import app.reader.style.ReadStyle;
import app.reader.style.SkinItem;
import app.cache.util.DateUtils;
import app.cache.util.ObjectCache;
import app.dialog.ConfirmDialog;
import app.mvp.base.Presenter;
import app.mvp.contract.BookDetailView;
import app.mvp.contract.ChapterPresenter;
import app.presenter.BookReadPresenter;
import app.reader.core.system.NotchHelper;
import app.ads.AdManager;
import app.ads.BgmPlayer;
import app.ads.PopupPositionHelper;
import app.ads.ReadDialogManager;
import app.ads.ThreadPool;
import app.store.AdTimer;
import app.store.AppPrefs;
import app.reader.speech.TtsSpeaker;
import app.model.misc.IntHolder;
import app.model.misc.Placeholder;
import app.reader.core.ui.paper.TopInListener;
import app.reader.core.ui.paper.TopOutListener;
import app.reader.core.ui.paper.BottomInListener;
import app.reader.core.ui.paper.BottomOutListener;
import app.reader.core.ui.paper.RightInListener;
import app.reader.core.ui.paper.RightOutListener;
import app.reader.core.ui.paper.DownloadConfirmListener;
import app.reader.core.ui.paper.ContentTouchListener;
import app.reader.core.ui.paper.PopupTouchListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the callbacks of the settings panels, the page loader, the chapter adapter and the
 * unlock overlay, so each of those views reports straight back to this activity.
 */
public class PaperActivity
        extends SbActivity<ChapterPresenter>
        implements
        BookDetailView,
        PaperSkin.OnSkinSelectedListener,
        PageLoader.PageCallback,
        ShuChapterAdapter.OnChapterClickListener,
        PaperRootView.PaperRootViewCallback,
        View.OnClickListener,
        PaperAutoTurn.PaperAutoTurnCallback,
        PaperStyle.StyleCallback,
        PaperUnlock.UnlockCallback {
    /**
     * Null until showBookChapters creates it and again after onDestroy releases it, which is why
     * most callers check it before use.
     */
    public PageLoader readerController;
    public ContentPage contentPage;
    public PaperRootView paperRootView;
    public RelativeLayout paperSetting;
    public PaperUnlock paperUnlock;
    public Toolbar actionBarPaper;
    public View paperBar;
    public View paperMore;
    public RelativeLayout bannerFl;
    /**
     * Set when the banner is clicked; the next unlock overlay shown from onChapterLoad consumes it
     * by destroying and reloading the banner.
     */
    public boolean bannerPending;
    public TPBanner banner;
    public FrameLayout bannerLayer;
    public TextView readProgressView, bookNameView;
    public ShuChapterAdapter chapterAdapter;
    public LeftDrawerView drawerView;
    public ReadStyle readSettings = ReadStyle.getInstance();
    /**
     * Gates page counting in onPageDisplay: onNewIntent clears it so the first page of a fresh
     * load is not counted, and the next change of position sets it again.
     */
    public boolean pageFlag = true;
    public View backgroundMenu;
    public View bgRead;
    public boolean liked = false;
    /**
     * Chapter index of the last displayed page, paired with lastPageSeq to recognise a repeated
     * onPageDisplay for the same position.
     */
    public int currentChapter;
    public View likeThisShu;
    public LoadingItem loading;
    public LinearLayoutManager chapterLayoutManager;
    public Animation topInAnim;
    public Animation topOutAnim;
    public Animation bottomInAnim;
    public Animation bottomOutAnim;
    public Animation rightInAnim;
    public Animation rightOutAnim;
    public int lastPageSeq;
    /**
     * Static, so its value is shared across instances; onCreate resets it to false before any
     * views are set up.
     */
    public static boolean autoTurning;
    public View paperAutoView;
    public PaperGuide paperGuide;
    /**
     * Animates paperAutoView's translationY from a negative offset up to 0; one complete run
     * stands for one automatic page turn.
     */
    public ObjectAnimator autoAnimator;
    /**
     * Translation saved when showMenu pauses automatic turning, so that hideMenu can resume from
     * the same point.
     */
    public float autoOffset;
    /**
     * Counts unlock attempts without a shown ad and reward results; once it reaches 2 the
     * skip-reward option is offered.
     */
    public int unlockCount;
    /**
     * Lets onChapterLoad run its unlock check only when the chapter index has actually changed.
     */
    public int lastChapterIndex;
    public TimeReceiver timeReceiver;

    // Ad decision state
    public boolean adEligible = false;
    /**
     * Pages turned since the last reset, compared with middlePageCount; onUnlockClick,
     * onSkipRewardClick and onNewIntent reset it.
     */
    public int pagesTurned;
    /**
     * Threshold of turned pages before ads appear; a value of zero or less disables all three
     * page-count checks. initData overwrites the default.
     */
    public int middlePageCount = 25;
    /**
     * Start of the current reading interval, closed in onPause.
     */
    public long resumeTime;

    @Override
    public BookReadPresenter createPresenter() {
        return new BookReadPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_shu;
    }

    @Override
    public void initData() {
        // Read before any page callback, so every threshold check uses the stored value; 25
        // applies when nothing was saved.
        middlePageCount = AppPrefs.getInstance().prefs.getInt("MIDDLE_PAGE", 25);

        // Each animation gets its own listener object holding this activity, so visibility changes
        // at animation end are handled in those listener classes.
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.paper_topin);
        topInAnim.setAnimationListener(new TopInListener(this));

        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.paper_topout);
        topOutAnim.setAnimationListener(new TopOutListener(this));

        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.paper_bottomin);
        bottomInAnim.setAnimationListener(new BottomInListener(this));

        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.paper_bottomout);
        bottomOutAnim.setAnimationListener(new BottomOutListener(this));

        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.night_right_in);
        rightInAnim.setAnimationListener(new RightInListener(this));

        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.night_right_out);
        rightOutAnim.setAnimationListener(new RightOutListener(this));
    }

    @Override
    public void setupViews() {
        loading.setRetryListener(this);

        // The window draws into the short-edge cutout only on API 28 or later, only when the style
        // allows it and only in portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && readSettings.isSupportLh()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // The chapter drawer is built in code as a 300dp left menu, starts closed, and its header
        // texts and chapter list are looked up inside the inflated menu view.
        LeftDrawerView leftDrawer = new LeftDrawerView(this);
        leftDrawer.position = LeftDrawerView.Positon.LEFT;
        drawerView = leftDrawer;
        View drawerLayout = LayoutInflater.from(this).inflate(R.layout.char_drawer_start, null);
        drawerView.setMenuView(this, drawerLayout);
        drawerView.setMenuWidth(AppUtils.dpToPx(300));
        drawerView.close();
        bookNameView = (TextView) drawerView.findViewById(R.id.name);
        readProgressView = (TextView) drawerView.findViewById(R.id.authorpage);
        RightGuideRecycler recycler = (RightGuideRecycler) drawerView.findViewById(R.id.fastScroll);
        chapterLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(chapterLayoutManager);
        chapterAdapter = new ShuChapterAdapter(this, this);
        recycler.setAdapter(chapterAdapter);

        actionBarPaper.setVisibility(View.VISIBLE);
        // The loading view stays up until showBookChapters hides it or a failure view replaces it.
        loading.showLoading();

        ((BookReadPresenter) presenter).loadBookFromIntent(getIntent());
        // This activity serves as all five callbacks of the root view.
        paperRootView.setPaperRootCallback(this, this, this, this, this);
        paperRootView.refreshStyle();

        // The saved skin paints both the page and the background view; image skins carry a
        // drawable resource and others a color resource, hence the two branches below.
        SkinItem currentSkin = readSettings.buildSkin(readSettings.skinIndex, this);
        contentPage.setBackground(readSettings.getBackgroundDrawable(
                this, currentSkin.isImage, currentSkin.background));

        if (currentSkin.isImage) {
            bgRead.setBackgroundResource(currentSkin.background);
        } else {
            bgRead.setBackgroundColor(getResources().getColor(currentSkin.background));
        }
        // The unlock overlay takes the skin's colors too, so it matches the page beneath it.
        paperUnlock.setColors(getResources().getColor(currentSkin.backgroundImage), readSettings.fontColor);
        paperUnlock.setPaperUnlockCallback(this);
    }

    @Override
    public void applyStatusBar() {
        // Two layouts follow: while the menu panel is visible every bar is shown with icon
        // darkness set by night mode; otherwise the read settings pick which bars to hide.
        super.applyStatusBar();
        if (readSettings.showNavigation) {
            statusBarManager.config.navigationVisible = true;
            // When the device reports a notch, its height goes to the root view so the menu panel
            // clears it.
            if (new NotchHelper(this).hasNotch) {
                paperRootView.setNaviHeight(new NotchHelper(this).notchHeight);
            }
        } else {
            statusBarManager.config.navigationVisible = false;
        }

        if (paperRootView.getVisibility() == View.VISIBLE) {
            if (!AdTimer.isNightMode()) {
                statusBarManager.setStatusBarDarkFont(true, 0.2f);
            } else {
                statusBarManager.setStatusBarDarkFont(false, 0);
            }
            statusBarManager.setFixerType(SbFixerType.SHOWALL);
            updateStatusBar(false);
            statusBarManager.apply();
            return;
        }

        if (readSettings.showScrollBar) {
            statusBarManager.setStatusBarDarkFont(true, 0.2f);
        } else {
            statusBarManager.setStatusBarDarkFont(false, 0);
        }

        // Mapping: status and navigation both set gives HIDEALL, status only gives HIDEBARSTATUS,
        // navigation only gives HIDEBARNAVI, neither gives SHOWALL; updateStatusBar(true) runs
        // only in the second and fourth cases.
        if (readSettings.showStatusBar && readSettings.showNavigation) {
            statusBarManager.setFixerType(SbFixerType.HIDEALL);
        } else if (readSettings.showStatusBar) {
            statusBarManager.setFixerType(SbFixerType.HIDEBARSTATUS);
            updateStatusBar(true);
        } else if (readSettings.showNavigation) {
            statusBarManager.setFixerType(SbFixerType.HIDEBARNAVI);
        } else {
            statusBarManager.setFixerType(SbFixerType.SHOWALL);
            updateStatusBar(true);
        }

        statusBarManager.apply();
    }

    /**
     * Records whether the root is treated as visible, then colors the navigation bar from
     * readSettings.navigationColor.
     */
    public final void updateStatusBar(boolean isRootGone) {
        if (isRootGone) {
            statusBarManager.config.rootVisible = false;
        } else {
            statusBarManager.config.rootVisible = true;
        }
        int navigationColor = readSettings.navigationColor;
        if (paperRootView.getVisibility() == View.VISIBLE) {
            // While the menu panel is visible the mode is forced to 0, which matches no case
            // below, so the navigation bar keeps its current color.
            navigationColor = 0;
        }
        // 1: dark icons on grey, 2: light icons on white, 3: follow the reading theme
        switch (navigationColor) {
            case 3:
                // Icon darkness follows showScrollBar and the bar takes the page background color.
                statusBarManager.setNavigationBarDarkIcon(readSettings.showScrollBar, .2f);
                statusBarManager.setNavigationBarColor(readSettings.backgroundColor);
                break;
            case 1:
                statusBarManager.setNavigationBarDarkIcon(false, .2f);
                statusBarManager.setNavigationBarColor(ContextCompat.getColor(statusBarManager.context, R.color.color333333));
                break;
            case 2:
                statusBarManager.setNavigationBarDarkIcon(true, .2f);
                statusBarManager.setNavigationBarColor(ContextCompat.getColor(statusBarManager.context, R.color.white));
                break;
        }
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return ((BookReadPresenter) presenter).chapters;
    }

    /**
     * Click handler chosen by view id; both back buttons go through confirmExit so the save prompt
     * can appear.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivBackRoot:
                confirmExit();
                break;
            case R.id.paperMore: {
                View anchor = paperMore;
                View popupView = LayoutInflater.from(this).inflate(R.layout.paper_popup, null);
                // Focusable popup, so a tap outside dismisses it; the helper computes its offset
                // from the anchor and the popup's content.
                PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                int[] pos = PopupPositionHelper.computePopupLocation(anchor, popupView);
                popup.setTouchable(true);
                popup.setTouchInterceptor(PopupTouchListener.instance);
                popup.showAtLocation(anchor, Gravity.END | Gravity.TOP, pos[0], pos[1]);

                TextView detailsView = popupView.findViewById(R.id.tvShowDetail);
                detailsView.setOnClickListener(v -> {
                    Book book = ((BookReadPresenter) presenter).book;
                    if (book != null) {
                        ShuContentActivity.start(PaperActivity.this, book._id);
                    }
                    popup.dismiss();
                });

                popupView.findViewById(R.id.tvFeedback).setOnClickListener(v -> {
                    sendFeedbackEmail(this);
                    popup.dismiss();
                });
                break;
            }
            case R.id.downloadChapters:
                closeDrawer();
                hideMenu();
                // The dialog listener receives the last chapter index, count minus one: 120
                // chapters gives 119.
                int chapterCount = ((BookReadPresenter) presenter).getChapterCount() - 1;
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.showName(R.string.localize_this_shu);
                dialog.contentText.setText(R.string.can_you_localize_shu);
                dialog.setConfirmListener(new DownloadConfirmListener(this, chapterCount));
                dialog.show();
                break;
            case R.id.likeThisShu:
                // Only runs when the book is not liked yet; markAsRead's callback posts the toast,
                // menu hiding and slide-out through the main handler with no delay, and sets liked
                // right away.
                if (!liked) {
                    ((BookReadPresenter) presenter).markAsRead(() -> {
                        ThreadPool.mainHandler.postDelayed(() -> {
                            AppUtils.showToastRes(R.string.toast_shu_liked);
                            hideMenu();
                            likeThisShu.startAnimation(rightOutAnim);
                        }, 0);
                        setFavorite(true);
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves at once when the book is liked or no page has been turned since the load; otherwise
     * asks to save the book, where cancel finishes at once and confirm finishes only after
     * markAsRead calls back.
     */
    public final void confirmExit() {
        if (liked || !adEligible) {
            finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.contentText.setText(R.string.dialog_save_shu_desc);
            dialog.confirmButton.setText(R.string.conform);
            dialog.showName(R.string.save_like_shu);
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    List<Book> books = new ArrayList<>();
                    books.add(((BookReadPresenter) PaperActivity.getPresenter(PaperActivity.this)).book);

                    ((BookReadPresenter) presenter).markAsRead(() -> finish());
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showBook(Book book) {
        if (book != null && book.commentNum <= 999) {
            String.valueOf(book.commentNum);
        }
        // The book reaches the loader only when the loader already exists; before that,
        // createPageLoader receives the presenter's book directly.
        if (book != null && readerController != null) {
            readerController.book = book;
        }
    }

    @Override
    public void showBookChapters(Book book, List<ChapterInfo> chapters) {
        // Maintenance (HALF_PERCENT 1) shows the failure view instead of building the reader.
        if (AdTimer.getHalfPercent() == 1) {
            loading.setFailedText(getString(R.string.net_error_or));
            loading.showFailed();
            return;
        }

        // The loader is created only here, from the presenter's book, with this activity as its
        // page callback.
        readerController = contentPage.createPageLoader(this, ((BookReadPresenter) presenter).book, this);
        // Seeded with the current battery level; later changes arrive through TimeReceiver.
        readerController.setBatteryLevel(AppUtils.getBatteryLevel(this));

        contentPage.setTouchListener(new ContentTouchListener(this));
        readerController.onPageUpdate();

        chapterAdapter.setBookAndChapters(book, chapters);
        refreshChapterList();

        // First-run guide: the flag is cleared with commit, a synchronous write, so the guide
        // appears once; its callback hides it.
        if (AppPrefs.getInstance().prefs.getBoolean("FIRST_GUIDE", true)) {
            paperGuide.setPaperGuideCallback(() -> paperGuide.setVisibility(View.GONE));
            paperGuide.setVisibility(View.VISIBLE);
            AppPrefs appPrefs = AppPrefs.getInstance();
            appPrefs.editor.putBoolean("FIRST_GUIDE", false);
            appPrefs.editor.commit();
        }

        loading.hide();
        actionBarPaper.setVisibility(View.GONE);
        bookNameView.setText(book.bookName);
        // Chapter numbers shown to the reader are 1-based: index 4 reads as 5.
        readProgressView.setText(String.format(getString(R.string.now_has_read_to), book.getCurrChar() + 1));
        paperRootView.setSingerText(((BookReadPresenter) presenter).book.getCurrChaName());
    }

    public void refreshAndOpenDrawer() {
        refreshChapterList();
        drawerView.open();
    }

    @Override
    public void showLoading() {
        loading.showFailed();
        actionBarPaper.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        if (bookNameView != null) {
            bookNameView.setText(message);
        }
    }

    public void closeDrawer() {
        drawerView.close();
    }

    /**
     * Marks the current chapter and scrolls it to the top of the list; does nothing until both the
     * book and the adapter exist.
     */
    public final void refreshChapterList() {
        Book book = ((BookReadPresenter) presenter).book;
        if (book != null && chapterAdapter != null) {
            int currChar = book.getCurrChar();
            chapterAdapter.setCurrentIndex(currChar);
            chapterLayoutManager.scrollToPositionWithOffset(currChar, 0);
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switched off by the READ_BANNER_SHOW pref, on by default. Each call creates a new banner and
     * empties the layer first, so only one banner view stays attached.
     */
    public final void loadBannerAd() {
        if (!AppPrefs.getInstance().prefs.getBoolean("READ_BANNER_SHOW", true)) {
            return;
        }
        String adUnitId = getString(R.string.penguin_ads_read_banner);
        banner = new TPBanner(this);
        bannerLayer.removeAllViews();
        bannerLayer.addView(banner);
        banner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdClicked(TPAdInfo info) {
                super.onAdClicked(info);
                // A click records the ad time and flags the banner for replacement at the next
                // unlock overlay.
                AdManager.getInstance().recordAdTime();
                PaperActivity.this.bannerPending = true;
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                super.onAdImpression(info);
                new StringBuilder("contentBanner showed ").append(info.adSourceName).toString();
            }

            @Override
            public void onAdLoadFailed(TPAdError e) {
                super.onAdLoadFailed(e);
                if (e != null) {
                    new StringBuilder("contentBanner failed ").append(e.getErrorMsg()).toString();
                }
            }

            @Override
            public void onAdLoaded(TPAdInfo info) {
                super.onAdLoaded(info);
                new StringBuilder("contentBanner success ").append(info.adSourceName).append(" tpAdInfo id ")
                        .append(info.adSourceId).append(" isBidding ").append(info.isBiddingNetwork).toString();
                // The banner container is made visible only after a successful load.
                PaperActivity.this.bannerFl.setVisibility(View.VISIBLE);
            }
        });
        banner.loadAd(adUnitId);
    }

    public void showToast(String message) {
        AppUtils.showToast(message);
    }

    @Override
    public void onChapterClick(int chapterIndex, int pageIndex) {
        chapterLayoutManager.scrollToPositionWithOffset(chapterIndex, 0);
        setReadPosition(chapterIndex, pageIndex);
        closeDrawer();
    }

    public void setReadPosition(int chapterIndex, int pageIndex) {
        // Does nothing until the loader exists.
        if (readerController != null) {
            readerController.goTo(chapterIndex, pageIndex);
        }
    }

    @Override
    public void setFavorite(boolean isFav) {
        liked = isFav;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerView != null && drawerView.isOpen()) {
                closeDrawer();
                return true;
            }
            Dialog readDialog = ReadDialogManager.getInstance().dialog;
            boolean dialogOpen = readDialog != null && readDialog.isShowing();
            if (dialogOpen) {
                finish();
                return true;
            }
            if (paperRootView.isStyleVisible()) {
                hideMenu();
                return true;
            }
            paperSetting.getVisibility();
            confirmExit();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (paperSetting.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                showMenu();
            }
            return true;
        }

        // Volume and space turn pages only while the menu is hidden; volume also needs volumeTurn,
        // inactive text-to-speech and no unlock overlay, so otherwise the key falls through to the
        // system.
        if (paperSetting.getVisibility() != View.VISIBLE) {
            if (readSettings.volumeTurn && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    && !TtsSpeaker.active
                    && paperUnlock.getVisibility() != View.VISIBLE) {
                if (readerController != null) readerController.throttleNext();
                return true;
            } else if (readSettings.volumeTurn && keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    && !TtsSpeaker.active
                    && paperUnlock.getVisibility() != View.VISIBLE) {
                if (readerController != null) readerController.throttlePrev();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                // runOnUiThread runs the action at once here, since key events already arrive on
                // the UI thread.
                this.runOnUiThread(() -> {
                    if (this.readerController != null) {
                        this.readerController.throttleNext();
                    }
                });
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (paperSetting.getVisibility() == View.VISIBLE) {
            return super.onKeyUp(keyCode, event);
        }
        if (readSettings.volumeTurn
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && !TtsSpeaker.active) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Event-bus handler run on the main thread: 0 resets the count, hides the unlock overlay and
     * destroys the middle native ad; 1 only counts; any other value counts and offers skip from
     * the second count on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rewarded(IntHolder holder) {
        int state = holder.value;
        if (state == 0) {
            unlockCount = 0;
            paperUnlock.setVisibility(View.GONE);
            AdManager tpAdManager = AdManager.getInstance();
            if (tpAdManager.middleNative != null) {
                tpAdManager.middleNative.onDestroy();
                tpAdManager.middleNative = null;
            }
        } else if (state == 1) {
            unlockCount++;
        } else {
            unlockCount++;
            if (unlockCount >= 2) {
                paperUnlock.showSkipReward();
            }
        }
    }

    @Override
    public void onUnlockClick() {
        pagesTurned = 0;

        boolean showed = false;
        AdManager tpAdManager = AdManager.getInstance();
        if (tpAdManager.reward != null && tpAdManager.reward.isReady()) {
            showed = true;
            tpAdManager.reward.entryAdScenario(AdManager.rewardPlacement);
            tpAdManager.reward.showAd(this, AdManager.rewardPlacement);
        }
        if (unlockCount <= 1) {
            if (!showed) {
                unlockCount++;
                AppUtils.showToastRes(R.string.video_is_fast_loading);
                AdManager.getInstance().loadRewardVideo(this);
            }
        } else {
            unlockCount = 0;
            paperUnlock.showSkipReward();
        }

        // The middle native ad is destroyed on every click, whatever branch ran above.
        tpAdManager = AdManager.getInstance();
        if (tpAdManager.middleNative != null) {
            tpAdManager.middleNative.onDestroy();
            tpAdManager.middleNative = null;
        }
    }

    @Override
    public void onSkipRewardClick() {
        unlockCount = 0;
        pagesTurned = 0;
        paperUnlock.setVisibility(View.GONE);
        AdManager.getInstance().showOtherInterstitial(this, "");
    }

    public static void start(Context context, Book bookItem) {
        // Only the time-based key goes into the intent; the book itself stays in ObjectCache under
        // that key.
        Intent intent = new Intent(context, PaperActivity.class);
        String bookKey = "BOOKKKEY" + String.valueOf(System.currentTimeMillis());
        intent.putExtra("BOOKOTHERKEY", bookKey);
        ObjectCache.getInstance().putValue(bookKey, bookItem);
        context.startActivity(intent);
    }

    public static void hideMenuOf(PaperActivity activity) {
        activity.hideMenu();
    }

    public static Presenter getPresenter(PaperActivity activity) {
        return activity.presenter;
    }

    public static Presenter presenterOf(PaperActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onAutoTurnClick() {
        hideMenu();
        // Offset 1 is the value startAutoScroll replaces with minus the screen height, so
        // scrolling starts a full screen above.
        startAutoScroll(1f, ReadStyle.getInstance().scrollSpeed);
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        // The status bar is reapplied after the theme refresh so bar colors follow the new mode.
        hideMenu();
        refreshTheme();
        BaseApplication.instance.applyStatusBar(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onNextChapter() {
        Book book = ((BookReadPresenter) presenter).book;
        if (book != null) {
            // The root view's chapter title is refreshed after the loader moves to the next
            // chapter.
            readerController.nextChapter();
            paperRootView.setSingerText(((BookReadPresenter) presenter).book.getCurrChaName());
        }
    }

    @Override
    public void onSingerClicked() {
        // The banner is destroyed before the read dialog opens.
        if (banner != null) {
            banner.onDestroy();
        }
        Book book = ((BookReadPresenter) presenter).book;
        if (book != null) {
            ReadDialogManager.getInstance().showReadDialog(book, this);
        }
    }

    public final void showMenu() {
        Book book = ((BookReadPresenter) presenter).book;
        int progressValue = (book != null) ? book.getCurrChar() : 0;
        // The chapter seek bar is synced to the current chapter first, or 0 without a book.
        paperRootView.getSbOfChapter().setProgress(progressValue);

        // During automatic turning only the root panel slides in: the animator's listeners are
        // removed so its end cannot turn a page, it is paused, and its translation is saved in
        // autoOffset for hideMenu.
        if (autoTurning) {
            paperRootView.setVisibility(View.VISIBLE);
            if (autoTurning && autoAnimator != null) {
                autoAnimator.removeAllListeners();
                autoAnimator.pause();
                paperRootView.showAutoTurn();
                autoOffset = paperAutoView.getTranslationY();
            }
            paperRootView.startAnimation(bottomInAnim);
            return;
        }

        paperRootView.setVisibility(View.VISIBLE);
        paperSetting.setVisibility(View.VISIBLE);

        // The like button slides in only while the book is not liked.
        if (!liked) {
            likeThisShu.setVisibility(View.VISIBLE);
            likeThisShu.startAnimation(rightInAnim);
        }

        paperBar.setVisibility(View.VISIBLE);
        paperBar.startAnimation(topInAnim);
        paperRootView.showRootViews();
        paperRootView.startAnimation(bottomInAnim);
    }

    public final void hideMenu() {
        boolean settingsVisible = paperSetting.getVisibility() == View.VISIBLE;
        boolean autoTurnVisible = paperRootView.isAutoTurnVisible();

        // Nothing to do unless the settings panel or the auto-turn panel is visible.
        if (!settingsVisible && !autoTurnVisible) {
            return;
        }

        if (paperBar.getVisibility() == View.VISIBLE) {
            paperBar.startAnimation(topOutAnim);
        }
        if (paperRootView.getVisibility() == View.VISIBLE) {
            paperRootView.startAnimation(bottomOutAnim);
        }
        if (!liked) {
            likeThisShu.startAnimation(rightOutAnim);
        }

        // Resumes automatic turning from autoOffset with a duration scaled to the distance left:
        // offset -600 on a 2000px screen at speed 10000 gives 3000 ms; offsets within 20dp keep
        // the full speed.
        if (autoTurning && autoAnimator != null) {
            autoAnimator.cancel();
            long speed = ReadStyle.getInstance().scrollSpeed;
            int screenHeight = AppUtils.getScreenHeight(getWindowManager());
            float offset = autoOffset;
            if (Math.abs(offset) > AppUtils.dpToPx(20)) {
                speed = Math.abs((long) (offset / screenHeight * speed));
            }
            startAutoScroll(autoOffset, speed);
        }
    }

    @Override
    public void onPreviousChapter() {
        Book book = ((BookReadPresenter) presenter).book;
        if (book != null) {
            readerController.prevChapter();
            paperRootView.setSingerText(((BookReadPresenter) presenter).book.getCurrChaName());
        }
    }

    @Override
    public void onQuitAuto() {
        autoTurning = false;
        autoAnimator.cancel();
        int screenHeight = AppUtils.getScreenHeight(getWindowManager());
        // Parks the overlay 20dp beyond one screen height above, fully off-screen.
        paperAutoView.setTranslationY(-screenHeight - AppUtils.dpToPx(20));
        hideMenu();
    }

    @Override
    public void onProgressChanged(int duration) {
        // The new duration applies to the running animator.
        autoAnimator.setDuration(duration);
    }

    @Override
    public void onSkinSelected(int styleId, SkinItem skin) {
        // Repaints the background view, unlock overlay and page with the new skin, reapplies the
        // bars, then reloads the loader so pages are redrawn with the new colors.
        readSettings.reloadPage();

        if (skin.isImage) {
            bgRead.setBackgroundResource(skin.background);
        } else {
            bgRead.setBackgroundColor(getResources().getColor(skin.background));
        }

        paperUnlock.setColors(getResources().getColor(skin.backgroundImage), readSettings.fontColor);
        contentPage.setBackground(readSettings.getBackgroundDrawable(
                this, skin.isImage, skin.background));

        applyStatusBar();
        if (readerController != null) {
            readerController.reload();
        }
    }

    @Override
    public void onFontPickerRequested() {
        readerController.reload();
    }

    @Override
    public void onTurnModeChanged() {
        if (readerController == null) {
            return;
        }
        // The stored turn mode is mapped to a page mode and installed in the page view with the
        // loader's margins; reopening the same chapter and page lays it out in the new mode.
        ModeBase.Mode turnMode = ModeBase.Mode.getPageMode(readSettings.turnMode);
        readerController.pageMode = turnMode;
        readerController.pageView.setPageMode(readerController.pageMode,
                readerController.topMargin, readerController.bottomMargin);
        readerController.goTo(readerController.chapterIndex, readerController.pageIndex);
    }

    @Override
    public void onStyleChanged() {
        if (readerController == null) {
            return;
        }
        // Sizes are recomputed before paints, then the same position is reopened so pages are
        // split again with the new metrics.
        readerController.computeSizes();
        readerController.initPaints();
        readerController.goTo(readerController.chapterIndex, readerController.pageIndex);
    }

    /**
     * Animates the overlay linearly from currentOffset to 0 once, with a repeat count of 0; on end
     * the loader turns a page, and onPageDisplay then starts the next run. An offset of exactly 1
     * means start one screen above.
     */
    public final void startAutoScroll(float currentOffset, long animDuration) {
        autoTurning = true;
        int screenHeight = AppUtils.getScreenHeight(getWindowManager());
        paperAutoView.setVisibility(View.VISIBLE);
        if (currentOffset == 1) {
            currentOffset = -screenHeight;
        }
        autoAnimator = ObjectAnimator.ofFloat(paperAutoView, "translationY", currentOffset, 0);
        autoAnimator.setRepeatMode(ObjectAnimator.RESTART);
        autoAnimator.setRepeatCount(0);
        autoAnimator.setInterpolator(new LinearInterpolator());
        autoAnimator.setDuration(animDuration);
        autoAnimator.start();
        autoAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (readerController != null) {
                    readerController.throttleNext();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    @Override
    public void onChapterLoad(int chapterIndex) {
        // Ignores loads with no chapters, an index past the list or no book.
        if (((BookReadPresenter) presenter).chapters.isEmpty()) {
            return;
        }
        if (chapterIndex >= ((BookReadPresenter) presenter).chapters.size()) {
            return;
        }
        Book book = ((BookReadPresenter) presenter).book;
        if (book == null) {
            return;
        }
        final int totalChapters = book.realSize;

        // Chapter buttons follow book.realSize: one chapter disables both, the first disables
        // previous, the last disables next; with realSize 10 and index 9 only previous stays
        // enabled.
        if (totalChapters == 1) {
            paperRootView.setPreviousChapterEnabled(false);
            paperRootView.setNextChapterEnabled(false);
        } else if (chapterIndex == 0) {
            paperRootView.setPreviousChapterEnabled(false);
            paperRootView.setNextChapterEnabled(true);
        } else if (chapterIndex == totalChapters - 1) {
            paperRootView.setPreviousChapterEnabled(true);
            paperRootView.setNextChapterEnabled(false);
        } else {
            paperRootView.setPreviousChapterEnabled(true);
            paperRootView.setNextChapterEnabled(true);
        }
        readerController.getPageMessage();
        book.setCurrChaName(((BookReadPresenter) presenter).chapters.get(chapterIndex).getDurChapterName());

        // The unlock check runs only on a real chapter change outside automatic turning, once a
        // page was turned and the threshold is on; with threshold 25 and 25 turned pages the
        // overlay shows if a rewarded ad is ready, else nothing happens here.
        if (lastChapterIndex != chapterIndex && !autoTurning && adEligible && middlePageCount > 0) {
            if (pagesTurned >= middlePageCount) {
                AdManager tpAdManager = AdManager.getInstance();
                boolean rewardReady = tpAdManager.reward != null && tpAdManager.reward.isReady();

                if (rewardReady) {
                    // Posted to the main handler; a pending banner click is consumed here by
                    // destroying and reloading the banner.
                    ThreadPool.mainHandler.post(() -> {
                        paperUnlock.setVisibility(View.VISIBLE);
                        paperUnlock.hideSkipReward();
                        unlockCount = 0;
                        if (bannerPending) {
                            bannerPending = false;
                            if (banner != null) {
                                banner.onDestroy();
                            }
                            loadBannerAd();
                        }
                    });
                }
            }
        }
        // Updated on every accepted load, whether or not the overlay appeared.
        lastChapterIndex = chapterIndex;
    }

    @Override
    public void onChapterProgress(int chapterIndex) {
        if (readerController != null) {
            setReadPosition(chapterIndex, 0);

            final List<ChapterInfo> chapters = ((BookReadPresenter) presenter).chapters;
            String chapterName = ((BookReadPresenter) presenter).book.getCurrChaName();
            if (chapters != null && chapterIndex < chapters.size()) {
                chapterName = chapters.get(chapterIndex).title;
            }

            paperRootView.setSingerText(chapterName);
        }
    }

    public void sendFeedbackEmail(Context ctx) {
        Book book = ((BookReadPresenter) presenter).book;
        if (book == null) {
            return;
        }
        String[] email = new String[]{getString(R.string.sender_email_address)};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // setType clears the data, so it comes first and the mailto data stays.
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.book_is) + AppUtils.translateText(book.bookName));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_email_shu_content));
        // Targets the stock email composer by class name first.
        intent.setClassName("com.android.email", "com.android.email.activity.MessageCompose");
        // Without that mail app any app that takes mailto is offered.
        if (getPackageManager().resolveActivity(intent, 0) == null) intent.setComponent(null);
        try {
            Intent chooser = Intent.createChooser(intent, getString(R.string.send_email_title));
            ctx.startActivity(chooser);
        } catch (Exception ignored) {
            // Ignore
        }
    }

    @Override
    public void onChapterSwitch(int chapterIndex) {
        // The seek bar maximum is the received value minus one, floored at 0: 50 gives 49, 0 gives
        // 0.
        paperRootView.getSbOfChapter().setMax(Math.max(0, chapterIndex - 1));
        paperRootView.getSbOfChapter().setProgress(((BookReadPresenter) presenter).book.getCurrChar());

        // The bar is disabled while the current chapter is loading or failed.
        if (readerController.getStatus() == TxtChapter.Status.LOADING
                || readerController.getStatus() == TxtChapter.Status.ERROR) {
            paperRootView.getSbOfChapter().setEnabled(false);
        } else {
            paperRootView.getSbOfChapter().setEnabled(true);
        }
    }

    @Override
    public Context getCxt() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // The retry button restarts the same load path as setupViews.
        if (view.getId() == R.id.retry_button) {
            actionBarPaper.setVisibility(View.VISIBLE);
            loading.showLoading();
            ((BookReadPresenter) presenter).loadBookFromIntent(getIntent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so reward events can arrive from the start; autoTurning
        // is reset because, being static, it may hold another instance's value.
        EventBus.getDefault().register(this);
        readSettings.reloadPage();
        autoTurning = false;
        super.onCreate(savedInstanceState);
        // When the stored read date is not today, today's reading time restarts at 0 and the date
        // is updated.
        if (!AdTimer.isTextReadToday()) {
            AdTimer.setTextTodayReadTime(0L);
            AdTimer.setTextToday(DateUtils.getToday());
        }
        // Background music and the listening service are stopped before reading starts.
        BgmPlayer.getInstance().pause();
        SingerService.sendQuit(this);
        TtsSpeaker.beginPos = 0;
        SingerService.sendResetTime(this);
        loadBannerAd();
    }

    public static boolean onPopupTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cleanup runs after super inside a catch-all, so an exception such as unregistering a
        // receiver that was never registered does not escape.
        try {
            if (readerController != null) {
                readerController.release();
                readerController = null;
            }
            if (banner != null) {
                banner.onDestroy();
            }
            EventBus.getDefault().post(new Placeholder());
            unregisterTimeReceiver();
        } catch (Exception ignored) {
            // Ignore
        }
    }

    /**
     * The framework's unregisterReceiver throws IllegalArgumentException for a receiver that is
     * not registered; onDestroy catches it.
     */
    public void unregisterTimeReceiver() {
        unregisterReceiver(timeReceiver);
        timeReceiver = null;
    }

    /**
     * Inner receiver using this activity's loader: minute ticks refresh the page and battery
     * changes pass the new level, both only while showStatusBar is set; the volume action has no
     * branch.
     */
    public class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (readSettings.showStatusBar) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    if (readerController != null) {
                        readerController.refresh();
                    }
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    // The level falls back to 0 when the extra is missing.
                    int level = intent.getIntExtra("level", 0);
                    if (readerController != null) {
                        readerController.setBatteryLevel(level);
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unless INIT_BY_NO is true, position and page-count state are reset and the book is
        // reloaded from the new intent; a banner load runs either way.
        boolean shouldReload = intent == null || !intent.getBooleanExtra("INIT_BY_NO", false);
        if (shouldReload && loading != null && presenter != null) {
            lastPageSeq = 0;
            currentChapter = 0;
            pagesTurned = 0;
            adEligible = false;
            if (readerController != null) {
                readerController.refreshView();
            }
            // Cleared so the first page of the new load is not counted as a turn.
            pageFlag = false;
            setReadPosition(0, 0);
            loading.showLoading();
            ((BookReadPresenter) presenter).loadBookFromIntent(intent);
        }
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // The receiver is created and registered only when none exists.
        if (timeReceiver == null) {
            timeReceiver = new TimeReceiver();
            registerTimeReceiver();
        }
        // A page refresh runs when setBatteryLevel returns false.
        if (readerController != null && !readerController.setBatteryLevel(AppUtils.getBatteryLevel(this))) {
            readerController.refresh();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyStatusBar();
        }
    }

    /**
     * Battery changes are sticky, so registering delivers the current level at once.
     */
    public void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("android.settings.panel.action.VOLUME");
        registerReceiver(timeReceiver, filter);
    }

    public void hideMenuAndRefresh() {
        hideMenu();
        refreshAndOpenDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the time since onResume to the stored daily total: 90000 ms on top of 600000 stored
        // gives 690000.
        long elapsed = System.currentTimeMillis() - resumeTime;
        AdTimer.setTextTodayReadTime(AppPrefs.getInstance().prefs.getLong("TEXT_TODAY_READ_TIME", 0L) + elapsed);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The book is saved as a parcel so onRestoreInstanceState can reload its chapters.
        if (((BookReadPresenter) presenter).book != null) {
            outState.putParcelable("KEY_BOOK_ID", ((BookReadPresenter) presenter).book);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Book book = (Book) savedInstanceState.getParcelable("KEY_BOOK_ID");
        if (book != null && presenter != null) {
            ((BookReadPresenter) presenter).book = book;
            ((BookReadPresenter) presenter).loadChapters();
        }
    }

    @Override
    public void onChapterListLoaded(List<ChapterInfo> chapterList) {
        ((BookReadPresenter) presenter).chapters = chapterList;
        // The list is saved on a background task; realSize set next drives the chapter buttons in
        // onChapterLoad, and the chapter name is refreshed only when the saved index is in range.
        AsyncTask.execute(() -> BookReadPresenter.saveChapters(chapterList));
        ((BookReadPresenter) presenter).book.setRealSize(chapterList.size());
        if (((BookReadPresenter) presenter).book.getCurrChar() < chapterList.size())
            ((BookReadPresenter) presenter).book.setCurrChaName(
                    chapterList.get(((BookReadPresenter) presenter).book.getCurrChar()).getDurChapterName());
        ((BookReadPresenter) presenter).notifyBookshelfChanged();
    }

    @Override
    public void onPageDisplay(int pageIndex, int currentPageInChapter, boolean isLastPage,
                               List<String> pageInfo, int totalChapters) {
        // The loader may report the same position again; such repeats neither count as turns nor
        // restart automatic scrolling.
        boolean sameLocation = pageIndex == currentChapter && currentPageInChapter == lastPageSeq;

        if (pageFlag && !sameLocation) {
            pagesTurned++;
            adEligible = true;
        }

        // On a real move during automatic turning the overlay returns above the screen, and a
        // fresh run starts unless the auto-turn panel is open.
        if (!sameLocation) {
            if (autoTurning) {
                int screenHeight = AppUtils.getScreenHeight(getWindowManager());
                paperAutoView.setTranslationY(-screenHeight - AppUtils.dpToPx(20));
                if (autoAnimator != null && !paperRootView.isAutoTurnVisible()) {
                    autoAnimator.cancel();
                    autoAnimator = null;
                    startAutoScroll(1f, ReadStyle.getInstance().scrollSpeed);
                }
            }
            pageFlag = true;
        }

        boolean atLastPageInChapter = currentPageInChapter == totalChapters - 1;
        // With threshold 25, from 24 turned pages the last page of a chapter shows the middle
        // native ad in the unlock layout and the third-to-last preloads a rewarded video, ahead of
        // onChapterLoad's check at 25.
        if (middlePageCount > 0 && adEligible && pagesTurned >= middlePageCount - 1 && atLastPageInChapter) {
            AdManager tpAdManager = AdManager.getInstance();
            tpAdManager.showMiddleNative(this, paperUnlock.getNativeLayout());
        }

        boolean nearEnd = currentPageInChapter == totalChapters - 3;
        if (middlePageCount > 0 && adEligible && pagesTurned >= middlePageCount - 1 && nearEnd) {
            AdManager.getInstance().loadRewardVideo(this);
        }

        // currentChapter and lastPageSeq are compared against the next callback to detect repeats.
        currentChapter = pageIndex;
        lastPageSeq = currentPageInChapter;
        ((BookReadPresenter) presenter).book.setCurrChar(pageIndex);
        ((BookReadPresenter) presenter).book.setCurrPage(currentPageInChapter);
        // The seek-bar update is posted to the view's queue.
        paperRootView.getSbOfChapter().post(() -> {
            paperRootView.getSbOfChapter().setProgress(pageIndex);
        });

        Book book = ((BookReadPresenter) presenter).book;
        if (book != null) {
            int chapterIdx = book.currChar;
            // The shelf check and save run on the thread pool; chapterIdx is captured first so the
            // background write uses this page's chapter.
            ThreadPool.execute(() -> {
                if (AppUtils.isOnShelf(book._id)) {
                    AppUtils.setPageCounter(book._id, chapterIdx);
                    book.readed = true;
                    AppUtils.saveBook(book);
                }
            });
            paperRootView.setSingerText(book.getCurrChaName());
            // Progress text is 1-based, like in showBookChapters.
            readProgressView.setText(String.format(getString(R.string.now_has_read_to), book.getCurrChar() + 1));
        }
        ((BookReadPresenter) presenter).notifyBookshelfChanged();
    }
}
