/*
 * Runs the listen-along reading screen, tying a page loader, a singer control panel and a
 * text-to-speech service around one book. bindBook hands the book to a BookReadPresenter, which
 * has this view as its BookDetailView; chapters and book state come back through those callbacks,
 * and showBookChapters then builds the PageLoader that paginates text. Playback lives in
 * SingerService, driven by intents sent from here, and its progress returns as broadcasts that
 * SingerReceiver turns into page turns, paragraph highlights and error prompts. Static TtsSpeaker
 * fields (text, active, paused) are shared with the service, and the code assigns TtsSpeaker.text
 * before it sends play or reset.
 */
package com.elnonor.voicebook.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnonor.voicebook.adapter.ShuChapterAdapter;
import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.bookcontainer.turnmode.ModeBase;
import com.elnonor.voicebook.bookservice.SingerService;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.pagesetview.PaperSinger;
import com.elnonor.voicebook.pagesetview.PaperStyle;
import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.ads.AdManager;
import app.ads.BgmPlayer;
import app.ads.CurrentBookHolder;
import app.ads.ThreadPool;
import app.dialog.ChapterDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ReadDialog;
import app.model.data.ItemInfo;
import app.mvp.contract.BookDetailView;
import app.presenter.BookReadPresenter;
import app.reader.pagination.PageLoader;
import app.reader.style.ReadStyle;
import app.reader.speech.TtsSpeaker;
import app.store.AdTimer;
import app.store.AppPrefs;
import app.view.NoOpViewCallback;
import app.view.SingerItemListener;
import app.view.TouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every callback its collaborators need, so one instance acts as the presenter's view,
 * the style and page listener, the chapter and singer panel callback, and the speech listener.
 * Most fields are public and are read or set from outside, as ReadDialog does through readView.
 */
public class SingerContentView extends RelativeLayout implements BookDetailView,
        PaperStyle.StyleCallback, PageLoader.PageCallback, ShuChapterAdapter.OnChapterClickListener, View.OnClickListener,
        PaperSinger.PaperSingerCallback, TtsSpeaker.SpeakerListener {

    public ContentPage contentPage;
    public PaperSinger paperSinger;
    public PageLoader pageController;//内容控制器
    public ChapterDialog chapterDialog;
    public LoadingItem loadingItem;
    public Book book;
    public BookReadPresenter presenter;
    /**
     * Shared style instance; its turnMode picks the page mode in onTurnModeChanged.
     */
    public ReadStyle settings = ReadStyle.getInstance();
    public Activity activity;
    /**
     * Last position reported by onPageDisplay, compared there to detect a page or chapter change.
     */
    public int pageIndex, chapterIndex;
    /**
     * Registered on the view's context in initViews; releaseReceiver unregisters it.
     */
    public SingerReceiver receiver;
    /**
     * Must be a ReadDialog in practice: onClose, onExit and the save prompt cast it, and any other
     * implementation throws ClassCastException there.
     */
    public SingerListener singerListener;
    /**
     * Set by the first onRefresh that finds page text; after that, refreshes reset playback
     * instead of starting it.
     */
    public boolean started;
    /**
     * Once true, onRefresh returns at once.
     */
    public boolean destroyed;
    /**
     * One-shot flag: while speech is active, the next onChapterLoad is swallowed and the flag is
     * cleared; begin and pause broadcasts also clear it.
     */
    public boolean skipNext;
    /**
     * Change tracking for the exit prompt: while tracking is on, each page or chapter change bumps
     * changeCount and sets hasChanges; shelved comes from setFavorite and turns the prompt off.
     */
    public boolean tracking = true;
    public boolean shelved = false;
    public boolean hasChanges = false;
    public int changeCount;
    /**
     * Kept so that a second failure broadcast does not stack another dialog while one is still
     * showing.
     */
    public ConfirmDialog errorDialog;


    /**
     * Skips initViews, so views, presenter and receiver stay null with this constructor.
     */
    public SingerContentView(Context context) {
        super(context);
    }

    /**
     * The layout constructors build the whole view through initViews, which also registers the
     * receiver.
     */
    public SingerContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SingerContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Stores the book and activity, then acts only when both book and presenter exist: it points
     * the presenter at the book and starts chapter loading, sets the native ad and play state on
     * the panel, and starts background music on a worker thread if music is enabled and not
     * already playing. The retry button calls this again to reload.
     */
    public void bindBook(Book book, Activity a) {
        this.book = book;
        this.activity = a;

        if (book != null && presenter != null) {
            presenter.book = book;
            presenter.loadChapters();

            if (paperSinger != null) {

                AdManager.getInstance().showSingerNative(a, paperSinger.getNativeFl(), paperSinger.getSingerImage());
                paperSinger.setPlaying(TtsSpeaker.paused);

            }
            // The track index is read on the calling thread and captured by the worker.
            final int trackIndex = AdTimer.getSingerBgm();
            if (AdTimer.isSingerBgmEnabled()) ThreadPool.execute(() -> {
                if (BgmPlayer.getInstance().isPlaying()) return;
                BgmPlayer.getInstance().playUrl(BgmPlayer.getInstance().getTrackUrl(trackIndex));
            });
        }
    }

    /**
     * Runs when the loader enters a chapter. Indexes past the list are ignored, e.g. with 12
     * chapters index 12 returns while 11 goes on. If skipNext is set during speech, the flag is
     * consumed and nothing else happens. Otherwise the book takes the chapter name, the page text
     * becomes the speech text, the service is told to reset if it is speaking and has text, and
     * the panel title is updated.
     */
    @Override
    public void onChapterLoad(int chapterIndex) {
        if (presenter.chapters.isEmpty()) return;
        if (chapterIndex >= presenter.chapters.size()) return;
        Book book = presenter.book;
        if (book == null) {
            return;
        }
        if (skipNext && TtsSpeaker.active) {
            skipNext = false;
            return;
        }
        pageController.getPageMessage();
        book.setCurrChaName(presenter.chapters.get(chapterIndex).getDurChapterName());
        TtsSpeaker.text = pageController.getPageMessage();
        if (!TextUtils.isEmpty(TtsSpeaker.text) && TtsSpeaker.active) {
            SingerService.sendReset(getContext());
        }
        paperSinger.setNowPlayingText(book.getCurrChaName());
        if (TtsSpeaker.active) {
            SingerService.sendUpdateChapter(getContext(), book);
        }
    }


    /**
     * Receives the presenter's chapter list: stores it, records its size as the book's real size,
     * names the current chapter and refreshes the shelf.
     */
    @Override
    public void onChapterListLoaded(List<ChapterInfo> chapters) {
        presenter.chapters = chapters;
        AsyncTask.execute(() -> BookReadPresenter.saveChapters(chapters));
        presenter.book.setRealSize(chapters.size());
        Book book = presenter.book;
        // The name is taken only when currChar lies within [0, chapters.size()). Chapters are
        // saved off the main thread before the list is used.
        if (book.getCurrChar() < chapters.size()) book.setCurrChaName(chapters.get(book.getCurrChar()).getDurChapterName());
        presenter.notifyBookshelfChanged();
    }

    /**
     * Turns service broadcasts into UI updates. Each case must match an action added to the filter
     * in initViews, or it is never delivered.
     */
    public class SingerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // Failure: stops background music and offers either a retry or a switch to the
                    // offline singer; the isShowing check keeps repeated failures to one dialog.
                    case "singer_sound_failed":
                        if (errorDialog != null && errorDialog.isShowing()) {
                            return;
                        }
                        BgmPlayer.getInstance().stop();
                        errorDialog = new ConfirmDialog(getCxt());
                        errorDialog.showName(R.string.retry_title);
                        errorDialog.contentText.setText(R.string.retry_desc);
                        errorDialog.confirmButton.setText(R.string.please_retry_btn);
                        errorDialog.cancelButton.setText(R.string.change_to_offline);
                        errorDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Retry restarts music when it is enabled and asks the service to
                                // play the same book again.
                                if (presenter.book != null) {
                                    if (AdTimer.isSingerBgmEnabled()) {
                                        final int trackIndex = AdTimer.getSingerBgm();
                                        ThreadPool.execute(() -> {
                                            if (BgmPlayer.getInstance().isPlaying()) return;
                                            BgmPlayer.getInstance().playUrl(BgmPlayer.getInstance().getTrackUrl(trackIndex));
                                        });
                                    }
                                    SingerService.sendPlay(getContext(), presenter.book);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (paperSinger != null) {
                                    paperSinger.resetSingerSelection();
                                }
                                if (AdTimer.isSingerBgmEnabled()) {
                                    final int trackIndex = AdTimer.getSingerBgm();
                                    ThreadPool.execute(() -> {
                                        if (BgmPlayer.getInstance().isPlaying()) return;
                                        BgmPlayer.getInstance().playUrl(BgmPlayer.getInstance().getTrackUrl(trackIndex));
                                    });
                                }
                                AppPrefs prefs = AppPrefs.getInstance();
                                prefs.editor.putBoolean("SINGER_IS_LOCAL", true);
                                prefs.editor.commit();
                                AdTimer.setSingerName("xiaofeng");
                                SingerService.sendUpdate(getCxt(), "xiaofeng");
                            }
                        });

                        errorDialog.show();
                        break;
                    case "singer_sound_timeover":
                        if (paperSinger != null) {
                            String time = intent.getStringExtra("singer_extra_timeover");
                            // The current time defaults to 0 when the extra is absent.
                            long current = intent.getLongExtra("voice_current_time", 0);
                            paperSinger.setTimeText(time, current);
                        }
                        break;

                    case "singer_sound_over":
                        // The service finished the current text; advancing one page lets new text
                        // be spoken.
                        if (pageController != null) {
                            pageController.nextPage();
                        }
                        break;

                    case "singer_sound_begin":
                    case "singer_sound_dopause":

                        skipNext = false;


                        // The panel shows playing as the inverse of TtsSpeaker.active, read at the
                        // moment the broadcast arrives.
                        if (paperSinger != null) {
                            paperSinger.setPlaying(!TtsSpeaker.active);
                        }
                        break;

                    // These two actions are registered but change nothing here.
                    case "singer_sound_fail":
                    case "singer_sound_bottom_out":
                        break;


                    //重新更新读到第几段了
                    case "singer_extra_graph":
                        if (pageController != null) {

                            // Maps the spoken paragraph offset to a paragraph index in the current
                            // chapter. It looks for the first i whose range (previous entry,
                            // entry] holds pageStart. Example: with entries 100, 250, 400 and
                            // pageStart 180, i=0 fails because 180 > 100, and i=1 matches, giving
                            // 1. A pageStart above every entry leaves -1.
                            int currPara = intent.getIntExtra("singer_extra_graph", 0);
                            int pageStart = pageController.pageOffset + currPara;
                            TxtChapter chapter = pageController.getCurrentSlot().chapter;
                            int paragraphSize = chapter.paragraphLengthList.size();
                            int lastIndex = -1;
                            for (int i = 0; i < paragraphSize; i++) {
                                if (i == 0 || chapter.paragraphLengthList.get(i - 1) < pageStart)
                                    if (pageStart <= chapter.paragraphLengthList.get(i)) {
                                        lastIndex = i;
                                        break;
                                    }
                            }

                            // Repaints only when the highlighted paragraph changes; the pages at
                            // -1 and +1 are redrawn too, so the pages on either side reflect the
                            // new index.
                            if (pageController.lastIndex != lastIndex) {
                                pageController.lastIndex = lastIndex;
                                pageController.pageView.redrawPage(0);
                                pageController.pageView.invalidate();
                                pageController.pageView.redrawPage(-1);
                                pageController.pageView.redrawPage(1);
                                pageController.pageView.invalidate();
                            }
                        }
                        break;
                    case "singer_sound_loaddone":
                    case "singer_sound_loaddone_and_pop":
                        // Either load-done action hides the loading indicator.
                        loadingItem.hide();
                        break;

                    case "singer_sound_not_update":
                        // The panel state comes from the pause extra, which is false when absent.
                        boolean paused = intent.getBooleanExtra("singer_extra_pause", false);
                        if (paperSinger != null) {
                            paperSinger.setPlaying(paused);
                        }
                        break;


                }
            }
        }
    }


    /**
     * Shows an interstitial, then asks whether to keep the book locally; the confirm listener gets
     * this view and the chapter count minus one, e.g. 49 for 50 chapters.
     */
    @Override
    public void onDownload() {
        AdManager.getInstance().showMainInterstitial(activity, "");
        int count = presenter.getChapterCount() - 1;
        ConfirmDialog confirm = new ConfirmDialog(getCxt());
        confirm.showName(R.string.localize_this_shu);
        confirm.contentText.setText(R.string.can_you_localize_shu);
        confirm.setConfirmListener(new SingerItemListener(this, count));
        confirm.show();
    }

    /**
     * Returns true when leaving can go ahead at once, because the book is shelved or nothing
     * changed. Otherwise it shows a save prompt and returns false. Both buttons then close the
     * ReadDialog, and confirm first marks the book read through the presenter with
     * NoOpViewCallback.
     */
    public boolean confirmSaveBeforeExit() {
        if (!shelved && hasChanges) {
            ConfirmDialog dialog = new ConfirmDialog(getCxt());

            dialog.contentText.setText(R.string.dialog_save_shu_desc);
            dialog.confirmButton.setText(R.string.conform);
            dialog.showName(R.string.save_like_shu);
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    List<Book> books = new ArrayList<>();
                    books.add(presenter.book);
                    presenter.markAsRead(NoOpViewCallback.INSTANCE);
                    ((ReadDialog) singerListener).close();
                }

                @Override
                public void onCancel() {
                    ((ReadDialog) singerListener).close();
                }
            });

            dialog.show();
            return false;
        } else {

            return true;
        }

    }


    /**
     * Saves the book to the liked store on every call, but shows the toast only when the book was
     * not saved before.
     */
    @Override
    public void onLike() {
        Book book = presenter.book;
        if (book != null) {
            boolean isShow = AppUtils.isBookSaved(String.valueOf(book._id));
            if (!isShow) {
                AppUtils.showToastRes(R.string.toast_shu_liked);
            }
            AppUtils.saveBook(book);
        }
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return presenter.chapters;
    }

    @Override
    public void onClose() {
        ((ReadDialog) singerListener).close();
    }

    @Override
    public void onFontPickerRequested() {

    }

    /**
     * Sleep timers as durations in milliseconds: 15 * 60 * 1000 = 900000 for 15 minutes, and the
     * next three give 30, 60 and 90 minutes.
     */
    @Override
    public void onTimerChoice1() {
        SingerService.sendTimer(getContext(), 15 * 60 * 1000L);
    }

    @Override
    public void onTimerChoice2() {
        SingerService.sendTimer(getContext(), 30 * 60 * 1000L);
    }

    @Override
    public void onTimerChoice3() {
        SingerService.sendTimer(getContext(), 3600 * 1000L);
    }

    @Override
    public void onTimerChoice4() {
        SingerService.sendTimer(getContext(), 90 * 60 * 1000L);
    }

    @Override
    public void onTimerCancel() {
        // Cancel sends -1 in place of a duration.
        SingerService.sendTimer(getContext(), -1L);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_button:

                // Shows the spinner, then reruns bindBook with the stored book and activity.
                loadingItem.showLoading();
                bindBook(book, activity);
                break;
        }
    }

    /**
     * Speech finished all the text it was given. Example: with realSize 10, chapter 8 moves on
     * because 9 < 10, while chapter 9 stops the music.
     */
    @Override
    public void onFinished() {

        if (pageController != null) {
            // more chapters left: keep reading, otherwise stop the background music
            if (pageController.chapterIndex + 1 < pageController.book.realSize) {
                nextPage();
            } else {
                ThreadPool.execute(() -> BgmPlayer.getInstance().stop());
            }
        }

    }

    /**
     * Previous and next from the panel move by whole chapters, through previousPage and nextPage.
     */
    @Override
    public void onPreviousSinger() {
        if (pageController != null) {
            previousPage();
        }
    }

    @Override
    public void onNextSinger() {
        if (pageController != null) {
            nextPage();
        }
    }

    /**
     * Closes any open dialogs and, only for a saved book with a loader, stores the current chapter
     * index as both currChar and the page counter. Any exception is swallowed, so the caller
     * always goes on.
     */
    public void saveProgress() {
        try {
            if (chapterDialog != null && chapterDialog.isShowing()) {
                chapterDialog.dismiss();
            }
            paperSinger.dismissDialogs();
            if (presenter != null && presenter.book != null) {
                Book book = presenter.book;
                if (AppUtils.isBookSaved(book._id) && pageController != null) {
                    book.currChar = pageController.chapterIndex;
                    AppUtils.setPageCounter(book._id, book.currChar);
                    AppUtils.saveBook(book);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts or restarts speech for the page on screen. Nothing happens without a book, after
     * destroy, or when this book is already current and speech is not paused. The first call that
     * finds text sends play if the speaker is initialized and makes this book current; later calls
     * only reset while speech is active.
     */
    @Override
    public void onRefresh() {
        Book book = presenter.book;
        //当前是否有书
        if (book == null) {
            return;
        }
        if (destroyed) return;
        if (CurrentBookHolder.getInstance().isCurrent(book)) {
            if (!TtsSpeaker.paused) {
                return;
            }
        }

        TtsSpeaker.text = pageController.getPageMessage();
        if (!TextUtils.isEmpty(TtsSpeaker.text)) {
            //第一次朗读
            if (!started) {
                started = true;
                if (TtsSpeaker.getInstance(getContext()).initialized) {
                    SingerService.sendPlay(getContext(), presenter.book);
                }

                CurrentBookHolder.getInstance().book = book;
            } else if (TtsSpeaker.active) {
                SingerService.sendReset(getContext());
            }
        }
    }

    /**
     * Re-measures, rebuilds the paints and reopens the same chapter and page, so the text is
     * paginated again with the new style.
     */
    @Override
    public void onStyleChanged() {
        if (pageController != null) {
            pageController.computeSizes();
            pageController.initPaints();
            pageController.goTo(pageController.chapterIndex, pageController.pageIndex);
        }
    }

    /**
     * Maps settings.turnMode to a mode, applies it to the page view with the loader's margins,
     * then reopens the same position.
     */
    @Override
    public void onTurnModeChanged() {
        if (pageController != null) {
            ModeBase.Mode pageMode = ModeBase.Mode.getPageMode(settings.turnMode);
            pageController.pageMode = pageMode;
            pageController.pageView.setPageMode(pageController.pageMode, pageController.topMargin, pageController.bottomMargin);
            pageController.goTo(pageController.chapterIndex, pageController.pageIndex);
        }
    }

    public void setDestoryed(boolean destoryed) {
        this.destroyed = destoryed;
    }

    @Override
    public Context getCxt() {
        return getContext();
    }

    public void setSingerListener(SingerListener singerListener) {
        this.singerListener = singerListener;
    }

    /**
     * Goes a whole chapter forward through the loader and does nothing without a book;
     * previousPage mirrors it.
     */
    public void nextPage() {
        if (presenter.book != null) {
            pageController.nextChapter();
        }
    }

    public void previousPage() {
        if (presenter.book != null) {
            pageController.prevChapter();
        }
    }

    /**
     * Inflates the layout, makes this view the callback of the singer panel, presenter and
     * speaker, reloads the style, and registers the receiver for every action SingerReceiver
     * handles. The speech engine is initialized only when it has no synthesizer yet, so a later
     * view does not initialize it again.
     */
    public final void initViews(Context c) {
        inflate(c, R.layout.singer_view, this);
        paperSinger = findViewById(R.id.paperSinger);
        paperSinger.setPaperSingerCallback(this);
        contentPage = findViewById(R.id.singerContent);
        loadingItem = findViewById(R.id.singerLoading);
        presenter = new BookReadPresenter();
        presenter.view = this;
        settings.reloadPage();
        receiver = new SingerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("singer_sound_fail");
        filter.addAction("singer_sound_over");
        filter.addAction("singer_extra_graph");
        filter.addAction("singer_sound_loaddone_and_pop");
        filter.addAction("singer_sound_loaddone");
        filter.addAction("singer_sound_failed");
        filter.addAction("singer_sound_not_update");
        filter.addAction("singer_sound_timeover");
        filter.addAction("singer_sound_bottom_out");
        filter.addAction("singer_sound_bottom_out");
        filter.addAction("singer_sound_begin");
        filter.addAction("singer_sound_dopause");
        getContext().registerReceiver(receiver, filter);
        TtsSpeaker.getInstance(getContext()).listener = this;
        if (TtsSpeaker.getInstance(getContext()).synthesizer == null) TtsSpeaker.getInstance(getContext()).init();
        loadingItem.setRetryListener(this);
    }

    /**
     * Builds a new chapter dialog on each call. The click lambda reads the chapterDialog field,
     * which is assigned before show, so a pick dismisses this dialog and jumps to page 0 of the
     * chosen chapter. The list scrolls so the book's current chapter sits at the top, and the
     * title shows the chapter count.
     */
    @Override
    public void onChapterClicked() {

        if (book != null && presenter != null) {
            ChapterDialog dialog = new ChapterDialog(getContext());
            List<ChapterInfo> chapters = presenter.chapters;
            ShuChapterAdapter.OnChapterClickListener listener = (chapterIndex, pageIndex) -> {
                chapterDialog.dismiss();
                if (pageController != null) {
                    pageController.goTo(chapterIndex, 0);
                }
            };
            ShuChapterAdapter adapter = new ShuChapterAdapter(listener, dialog.getContext());
            dialog.recycler.setAdapter(adapter);
            adapter.setBookAndChapters(book, chapters);
            dialog.charTitleText.setText(String.format(dialog.getContext().getResources().getString(R.string.shu_chapter_size),
                    Integer.valueOf(chapters.size())));
            int currChar = book.getCurrChar();
            adapter.setCurrentIndex(currChar);
            ((LinearLayoutManager) dialog.recycler.getLayoutManager()).scrollToPositionWithOffset(currChar, 0);
            dialog.titleText.setText(book.bookName);
            AppUtils.loadCover(book.cover, dialog.coverImage);
            chapterDialog = dialog;
            chapterDialog.show();
        }
    }

    @Override
    public void onAutoTurnClick() {
    }


    /**
     * Runs once chapters are ready: binds the panel, creates the loader over the presenter's book
     * with this view as page callback, sets the battery level and touch handling, draws the first
     * page, shows the liked state and hides the spinner. Until this runs pageController is null,
     * which is why many methods check it.
     */
    @Override
    public void showBookChapters(final Book book, final List<ChapterInfo> chapters) {
        paperSinger.bindBook(book);
        pageController = contentPage.createLoader(null, presenter.book, this);
        pageController.setBatteryLevel(AppUtils.getBatteryLevel(getContext()));
        contentPage.setTouchListener(new TouchListener(this));
        pageController.onPageUpdate();
        boolean isShow = AppUtils.isBookSaved(String.valueOf(book._id));
        paperSinger.setLiked(isShow);
        loadingItem.hide();
    }

    @Override
    public void showBook(Book book) {
        // Swaps the loader's book only when both exist.
        if (book != null) {
            if (pageController != null) {
                pageController.book = book;
            }
        }
    }

    @Override
    public void showLoading() {
        loadingItem.showError();
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setFavorite(boolean favorite) {
        // A true value turns off the save prompt in confirmSaveBeforeExit.
        shelved = favorite;
    }

    @Override
    public void onPlayStateChanged(boolean play) {
        // Forwards the panel's play flag to the service as a pause request.
        SingerService.sendPause(getContext(), play);
    }

    @Override
    public void onChapterClick(int chapterIndex, int pageIndex) {
        seekTo(chapterIndex, pageIndex);
    }

    /**
     * Records each displayed position. When the chapter or page differs from the last one,
     * changeCount goes up and hasChanges is set if tracking is on, and then tracking is switched
     * back on. The position is written to the book, and a worker thread marks the book read and
     * stores the chapter index as its page counter, but only if the book is in the saved store.
     */
    @Override
    public void onPageDisplay(int chapterIndex, int pageIndex, boolean chapterchanged, List<String> lines, int lastPercent) {
        boolean changed = chapterIndex != this.chapterIndex || pageIndex != this.pageIndex;
        if (tracking && changed) {
            changeCount++;
            hasChanges = true;
        }
        if (changed) tracking = true;
        this.pageIndex = pageIndex;
        this.chapterIndex = chapterIndex;
        presenter.book.setCurrChar(chapterIndex);
        presenter.book.setCurrPage(pageIndex);
        if (presenter.book != null) {
            final Book book = presenter.book;
            // currPage holds currChar, the chapter index just set, read here so that the worker
            // gets this position.
            final int currPage = book.currChar;
            ThreadPool.execute(() -> {
                if (AppUtils.isBookSaved(String.valueOf(book._id))) {
                    AppUtils.setPageCounter(String.valueOf(book._id), currPage);
                    book.readed = true;
                    AppUtils.saveBook(book);
                }
            });


        }
        presenter.notifyBookshelfChanged();
    }

    /**
     * Leaves the reader: clears the timer text, stops music, reloads the loader and, while
     * speaking, rewinds beginPos and the service time. It then marks the dialog's reader
     * destroyed, finishes the activity if it is a PaperActivity, dismisses the dialog, and starts
     * PaperActivity from that activity with the dialog's book.
     */
    @Override
    public void onExit() {
        paperSinger.resetTimeText();
        BgmPlayer.getInstance().stop();
        pageController.reload();
        if (TtsSpeaker.active) {
            TtsSpeaker.beginPos = 0;
            SingerService.sendResetTime(getContext());
        }
        ReadDialog readDialog = (ReadDialog) singerListener;
        readDialog.readView.setDestoryed(true);
        Activity current = readDialog.activity;
        if (current != null && current instanceof PaperActivity) {
            current.finish();
        }
        readDialog.dismiss();
        Activity previous = readDialog.activity;
        if (previous != null) {
            PaperActivity.start(previous, readDialog.book);
            readDialog.dismiss();
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered; the exception
     * is swallowed, so repeated release does no harm.
     */
    public void releaseReceiver() {
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }


    /**
     * Turns the page when speech passes the end of it. singerCurr is the page text length minus
     * (speech text length - currentLength), e.g. page 500, speech 2000 and currentLength 1600 give
     * 500 - 400 = 100. singerLast is the first-page text length minus the text from the next page,
     * e.g. 500 - 300 = 200, so there is no turn yet. With no chapter or no pages, singerLast stays
     * 100000.
     */
    @Override
    public void onProgress(int currentLength, String currentTitle) {
        if (pageController != null) {
            final int changeThreshold = 100000;

            String pageText = pageController.getFirstPageText();
            String speakText = TtsSpeaker.text;
            int singerCurr = (pageText == null ? 0 : pageText.length()) - ((speakText == null ? 0 : speakText.length()) - currentLength);

            int singerLast = changeThreshold;
            if (pageController.getCurrentSlot().chapter != null && pageController.getCurrentSlot().chapter.getPageCount() != 0) {
                String firstText = pageController.getFirstPageText();
                String nextText = pageController.getTextFrom(pageController.pageIndex + 1);
                singerLast = (firstText == null ? 0 : firstText.length()) - (nextText == null ? 0 : nextText.length());
            }
            // speech has moved past the current page: turn the page on the main thread
            if (singerCurr > singerLast) {
                // The null check is repeated inside the posted task, because that task runs later.
                ThreadPool.mainHandler.post(() -> {
                    if (pageController != null) {

                        pageController.nextPage();
                    }

                });
            }

            paperSinger.setNowReadText(currentTitle);
        }
    }

    public interface SingerListener {

    }


    /**
     * Saves the speed as a string under SINGER_SPEED and sends it only while speech is active;
     * otherwise the change is dropped.
     */
    @Override
    public void onSpeedChanged(int i) {
        if (TtsSpeaker.active) {
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putString("SINGER_SPEED", String.valueOf(i));
            prefs.editor.commit();
            SingerService.sendSpeed(getContext(), i);
        }

    }

    @Override
    public void onChapterSwitch(int chapterIndex) {

    }

    /**
     * Called from the chapter adapter callback; ignored until a loader exists.
     */
    public void seekTo(int chapterIndex, int pageIndex) {
        if (pageController != null) {
            pageController.goTo(chapterIndex, pageIndex);
        }
    }

    public void setSkipNext(boolean i) {
        this.skipNext = i;
    }


    /**
     * Switches the service to the chosen singer by the item's subtitle, then shows an interstitial
     * if an activity is bound.
     */
    @Override
    public void onSingerSelected(ItemInfo info) {
        SingerService.sendUpdate(getContext(), info.subtitle);
        if (activity != null) {
            AdManager.getInstance().showOtherInterstitial(activity, "");
        }
    }
}
