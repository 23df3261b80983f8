/*
 * Shows one book's detail page. initData asks ChapterListPresenter for the book. showBookInfo then
 * fills the views, merges the server data into the stored copy and requests the chapter list.
 * showChapterList stores the chapters and fetches the first chapter's text, which showChapterBody
 * displays. The callbacks share the book, chapters and isLiked fields. chapters is only set once
 * book exists, so handlers that check chapters can safely use book. Scrolling fades the top bar
 * in, and click handles reading, the chapter list, author books, the like toggle and the voice
 * dialog.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.adapter.DialogChapterAdapter;
import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.dbresponse.gen.BookDao;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.view.customtag.TagItem;
import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.ExpandableTextView;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.elnonor.voicebook.view.custsetting.ShuInfoLayout;
import com.elnonor.voicebook.view.custsetting.ShuInfoRate;
import com.elnonor.voicebook.view.custsetting.SizeScrollview;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.store.AdTimer;
import lib.common.util.BookCacheTask;
import app.cache.util.DateUtils;
import app.dialog.ChapterDialog;
import app.listener.ChapterSelectListener;
import app.mvp.contract.HomePresenter;
import app.mvp.contract.ChapterListView;
import app.presenter.ChapterListPresenter;
import app.presenter.ChapterContentObserver;
import app.ads.ReadDialogManager;
import app.ads.ThreadPool;
import app.model.misc.Placeholder;
import app.db.AppDatabase;
import lib.app.core.view.scroll.ScrollCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍信息界面
 */
public class ShuContentActivity extends BaseActivity<HomePresenter> implements ChapterListView,
        View.OnClickListener, ScrollCallback, ChapterSelectListener {
    /**
     * sbTop and actionBar fade with scrolling through updateTopBar.
     */
    public View sbTop;
    public View contentBackground;

    public TextView titleTop;
    public View actionBar;
    public ImageView ivBack;

    public ImageView ivBigCover;
    public LoadingItem loading;
    // 标签
    public TagRootLayout shuRootTags;
    public TextView fstChapterTitle;
    public ExpandableTextView fstChapterContent;
    public TextView tvLikesex;
    public TextView tvTitleOfChar;
    public TextView tvAuthorOfBook;
    public TextView writterUpdating;
    public ShuInfoLayout tvCountOfWord;
    public TextView lettleTag;
    public ShuInfoLayout inReadingMan;
    public ShuInfoRate ratingScores;
    public ExpandableTextView expandShuContent;
    public TextView seeAllAuthorBooks;
    public TextView tvTimeOfShu;
    public TextView tvPreviousChar;

    public SizeScrollview sizeScroller;

    public Book book;
    public String bookId;
    public String bookName;
    /**
     * Stays null until showChapterList receives a non-empty list while book is set.
     */
    public List<ChapterInfo> chapters;

    // 我也想练书
    public TextView shuLikeIt;
    /**
     * Mirrors whether the book is on the shelf. It is read in setupViews and onResume and flipped
     * in click.
     */
    public boolean isLiked;

    /**
     * The "ID" extra is read in both initData and setupViews.
     */
    public static void start(Context ctx, String bookId) {
        Intent intent = new Intent(ctx, ShuContentActivity.class);
        intent.putExtra("ID", bookId);
        ctx.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        bookId = intent.getStringExtra("ID");
        // The loading view stays up until showBookInfo either hides it or shows an error.
        loading.showLoading();
        ((ChapterListPresenter) presenter).loadBookDetail(bookId);
    }

    public ChapterDialog chapterDialog;

    @Override
    public void setupViews() {
        sizeScroller.setScrollCallback(this);
        loading.setOnRetryListener(this);

        // setupViews runs before initData, so the id is read from the intent here as well.
        bookId = getIntent().getStringExtra("ID");
        // Sets the like button's starting state before any network data arrives.
        isLiked = AppUtils.isOnShelf(bookId);
        updateLikeButton(isLiked);
        shuRootTags.setOnTagClickListener(new TagItem.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagAdd(int position, String text) {

            }

            @Override
            public void onTagAction(int type) {

            }
        });

        // A tap opens the tag screen. It is ignored before the book loads or when the position
        // lies beyond book.tags. The boy flag comes from sex, which showBookInfo sets to 0 for
        // male.
        shuRootTags.setOnTagClickListener(new TagItem.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (book == null) return;
                List<String> bookTags = book.tags;
                if (bookTags == null || bookTags.size() <= position) return;
                ShuTagActivity.start(ShuContentActivity.this, text, book.sex == 0);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagAdd(int position, String text) {

            }

            @Override
            public void onTagAction(int type) {
            }
        });
        // This placeholder text stays until showChapterBody replaces it.
        fstChapterContent.setText(getString(R.string.contenr_body_load));
    }

    @Override
    public ChapterListPresenter createPresenter() {
        return new ChapterListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shu_content;
    }

    // 更新顶部栏
    public final void updateTopBar(float fa) {
        sbTop.setAlpha(fa);
        actionBar.setAlpha(fa);
        if (fa < 1) {
            titleTop.setVisibility(View.GONE);
            ivBack.setImageResource(R.mipmap.icon_white_back);
        } else {
            titleTop.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.mipmap.icon_back);
        }
    }

    @Override
    public void showBookInfo(Book book) {

        boolean isEM = AdTimer.getHalfPercent() == 1;
        if (isEM) {
            updateTopBar(1);
            loading.setErrorText(getString(R.string.net_error_or));
            loading.showError();
            return;
        }

        // On failure the bar is made opaque, so the back icon stays visible over the error view.
        if (book == null || !book.ok) {
            updateTopBar(1);
            loading.setErrorText(getString(R.string.vote_faile_not_read));
            loading.showError();
            return;
        }
        ((ChapterListPresenter) presenter).loadChapters(bookId);

        this.book = book;
        // An isEnd of 0 means still being written. Any other value counts as finished.
        this.book.bookStatus = getString(book.isEnd == 0 ? R.string.in_writting : R.string.shu_finieshded);
        titleTop.setText(this.book.bookName);
        // Any gender other than "male", including null, gives sex 1.
        if ("male".equals(book.gender)) {
            this.book.sex = 0;
        } else {
            this.book.sex = 1;
        }
        tvLikesex.setText(this.book.sex == 0 ? R.string.boy_like : R.string.girl_like);
        seeAllAuthorBooks.setText(String.format(getString(R.string.see_all_author_books), AppUtils.translateText(this.book.authorName)));

        String id = this.book._id;

        // Carries over the saved reading position, shelf flag and pin from the local copy of this book, if one exists.
        Book savedBook = (Book) AppDatabase.getInstance().bookDao.queryBuilder().where(BookDao.Properties._id.eq(id)).build().unique();
        if (savedBook != null) {
            this.book.setCurrChar(savedBook.currChar);
            this.book.readed = savedBook.readed;
            this.book.topTime = savedBook.topTime;
        }
        Book serverBook = this.book;
        // 更新最新章节信息
        if (serverBook != null && !TextUtils.isEmpty(serverBook._id)) {
            Book localBook = (Book) AppDatabase.getInstance().bookDao.queryBuilder()
                    .where(BookDao.Properties._id.eq(serverBook._id)).build()
                    .unique();
            if (localBook != null) {
                localBook.lastChapter = serverBook.lastChapter;
                // 更新仅限于时间进行后的更新
                if (DateUtils.isTimeAfter(localBook.updateTime, serverBook.updateTime)) {
                    serverBook.bookHasUpdate = true;
                    localBook.bookHasUpdate = true;
                }
                if (DateUtils.isTimeAfter(localBook.firstTime, serverBook.firstTime)) {
                    // The stored chapter count is realSize when it is non-zero, otherwise
                    // chaptersCount. For example, realSize 0, chaptersCount 120 and a server count
                    // of 100 gives 120 > 100, so both copies restart at chapter 0.
                    int storedSize = localBook.realSize == 0 ? localBook.chaptersCount : localBook.realSize;
                    if (storedSize > serverBook.chaptersCount) {
                        localBook.setCurrChar(0);
                        serverBook.setCurrChar(0);
                    }

                    localBook.clearCacheFlag = true;
                    serverBook.clearCacheFlag = true;
                }
                // This check does not depend on the time checks above. Whenever the stored count
                // exceeds the server's, a BookCacheTask runs in the background.
                if ((localBook.realSize == 0 ? localBook.chaptersCount : localBook.realSize) > serverBook.chaptersCount) {
                    AsyncTask.execute(new BookCacheTask(localBook));
                }

                // Empty server times leave the stored times unchanged. The chapter count is always
                // copied.
                if (!TextUtils.isEmpty(serverBook.updateTime)) {
                    localBook.updateTime = serverBook.updateTime;
                }
                if (!TextUtils.isEmpty(serverBook.firstTime)) {
                    localBook.firstTime = serverBook.firstTime;
                }
                localBook.chaptersCount = serverBook.chaptersCount;
                AppDatabase.getInstance().bookDao.insertOrReplace(localBook);
            }
        }

        bookName = this.book.bookName;
        // The load is tied to the application rather than the activity, so the callback can still
        // fire after this screen closes.
        Glide.with(BaseApplication.instance)
                .asBitmap()
                .load(this.book.cover)
                .placeholder(R.color.colorD8D8D8)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(8)))
                .error(R.mipmap.icon_def_cover)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The cover's palette gives the start and end colors of the background
                        // gradient.
                        AppUtils.extractPaletteColors(resource, palette -> {
                            int[] gColor = {palette.start, palette.end};
                            GradientDrawable toTop = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gColor);
                            // This overrides the LEFT_RIGHT orientation set in the constructor, so
                            // the gradient runs from bottom to top.
                            toTop.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                            toTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            contentBackground.setBackground(toTop);
                        });
                    }
                });

        AppUtils.loadCover(this.book.cover, ivBigCover);

        tvTitleOfChar.setText(AppUtils.translateText(bookName));

        tvAuthorOfBook.setText(getString(R.string.book_author) + this.book.authorName);

        String status = AppUtils.translateText(this.book.bookStatus);
        writterUpdating.setText(status);

        String wordCount;
        int words = this.book.word;
        // Counts of 10000 or more are shown in units of ten thousand, rounded half up. For
        // example, 125000 gives 12.5 + 0.5, truncated to 13. Smaller counts, such as 9999, are
        // shown as they are.
        int tenThousands = words / 10000;
        if (tenThousands > 0) {

            wordCount = String.format(BaseApplication.getStringById(R.string.mill_wan_words), (int) ((words / 10000.0f) + 0.5));
        } else {
            // A negative count is shown as 0.
            if (words < 0) {
                words = 0;
            }
            wordCount = String.format(BaseApplication.getStringById(R.string.wan_words), words);
        }
        tvCountOfWord.setShuInfoValue(wordCount);
        tvCountOfWord.setShuInfoUnit(getString(book.isEnd == 0 ? R.string.book_continue_update : R.string.book_has_finished));
        lettleTag.setText(AppUtils.translateText(this.book.subCate));
        lettleTag.setVisibility(TextUtils.isEmpty(this.book.subCate) ? View.GONE : View.VISIBLE);
        String readPer = AppUtils.formatUserCount(this.book.follower);
        inReadingMan.setShuInfoValue(readPer);
        inReadingMan.setShuInfoUnit(getString(R.string.hot_continue_up));
        ratingScores.setShuInfoUnit(getString(R.string.score));
        ratingScores.setShuInfoValue(AppUtils.formatRating(this.book.score));

        float score;
        try {
            // If the formatted rating cannot be parsed as a float, the rating bar falls back to
            // 9.9.
            score = Float.parseFloat(AppUtils.formatRating(this.book.score));
        } catch (Exception e) {
            score = 9.9f;
        }
        ratingScores.setBegRate(score);
        expandShuContent.setText(AppUtils.translateText(this.book.intro));
        tvPreviousChar.setText(getString(R.string.the_new_ext) + AppUtils.translateText(this.book.lastChapter));
        // Clearing the list first stops a retry from adding the tags a second time.
        tagNames.clear();
        List<String> tags = this.book.tags;
        if (tags == null || tags.isEmpty()) {
            shuRootTags.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < this.book.tags.size(); i++) {
                String tagName = this.book.tags.get(i);
                tagNames.add(AppUtils.translateText(tagName));
            }
            int tagCount = tagNames.size();
            if (tagCount == 0) {
                shuRootTags.setVisibility(View.GONE);
            } else {
                List<String> shownTags = new ArrayList<>();
                for (int i = 0; i < tagCount; i++) {
                    String tag = tagNames.get(i);
                    // Tags are filtered after translation, so a tag that translates to empty text
                    // is dropped too.
                    if (!TextUtils.isEmpty(tag)) {
                        shownTags.add(tag);
                    }
                }

                int shownCount = shownTags.size();
                if (shownCount == 0) {
                    shuRootTags.setVisibility(View.GONE);

                } else {
                    List<String> firstTags = shownTags;
                    // At most the first 10 non-empty tags are shown. For example, 12 tags become
                    // entries 0 to 9. subList returns a view backed by shownTags, not a copy.
                    if (shownCount >= 10) {
                        firstTags = shownTags.subList(0, 10);
                    }
                    shuRootTags.setTags(firstTags);
                }
            }
        }
        // A successful load starts with a transparent bar, and onScrollChanged fades it in from
        // there.
        updateTopBar(0);
        loading.hide();
    }

    @Override
    public void showChapterList(ListChapterRoot chapterRoot) {
        if (chapterRoot == null || chapterRoot.chapterCon == null) return;
        List<ChapterInfo> chapterInfos = chapterRoot.chapterCon.chapterList;
        if (chapterInfos == null) return;
        // An empty list, or a book that is not yet set, leaves chapters null, so the chapter
        // dialog keeps showing the loading toast.
        if (!chapterInfos.isEmpty() && book != null) {
            this.chapters = chapterRoot.chapterCon.chapterList;
            for (int x = 0; x < this.chapters.size(); x++) {
                ChapterInfo chapterInfo = this.chapters.get(x);
                // Each chapter is stamped with the book's id and its position, so the stored rows
                // can be matched back to this book in order.
                chapterInfo.setId(book._id);
                chapterInfo.setCurrIndex(x);
            }
            // The chapters are saved off the main thread. The first chapter's text is then fetched
            // from the presenter's own chapters list, not from this.chapters.
            AsyncTask.execute(() -> AppDatabase.getInstance().chapterDao.insertOrReplaceInTx(chapters));
            String id = book._id;
            ChapterListPresenter listPresenter = (ChapterListPresenter) presenter;
            List<ChapterInfo> loaded = listPresenter.chapters;
            // 加载第一章正文
            if (loaded != null && !loaded.isEmpty()) {
                ChapterInfo first = listPresenter.chapters.get(0);
                NewNetwork.instance().getChapterBody(first.link).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChapterContentObserver(listPresenter, first, id));
            }
        }
    }

    @Override
    public void showChapterBody(BodyOfChapterRoot chapterRoot, String bookId) {
        // A missing body leaves the placeholder text from setupViews in place.
        if (chapterRoot == null || chapterRoot.chapter == null) return;
        this.fstChapterTitle.setText(bookId);
        this.fstChapterContent.setText(chapterRoot.chapter.body);
    }

    @Override
    public void showLoading() {
        // This presenter callback makes the bar opaque and puts the loading view into its failure
        // state.
        updateTopBar(1);
        loading.showFailure();
    }

    @Override
    public void hideLoading() {
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.bookChapterLayout:
                // chapters is only ever set while book is non-null, so the dialog below can read
                // book's name and cover without a check.
                List<ChapterInfo> lcChapters = this.chapters;

                if (lcChapters == null || lcChapters.isEmpty()) {
                    AppUtils.showToastRes(R.string.contenr_body_load);
                    return;
                }
                ChapterDialog dialog = new ChapterDialog(this);
                dialog.adapter = new DialogChapterAdapter(this);
                dialog.adapter.setChapters(lcChapters);
                dialog.charTitleText.setText(String.format(dialog.getContext().getResources()
                        .getString(R.string.shu_chapter_size), lcChapters.size()));
                dialog.recycler.setAdapter(dialog.adapter);
                dialog.titleText.setText(this.book.bookName);
                AppUtils.loadCover(this.book.cover, dialog.coverImage);
                chapterDialog = dialog;
                chapterDialog.show();
                break;
            case R.id.readBook:
                if (this.book != null) {
                    PaperActivity.start(this, this.book);
                }
                break;
            // 看全部作者的书吧
            case R.id.seeMoreAuthor:
                if (this.book != null) AuthorBookActivity.start(this, this.book.authorName);
                break;
            case R.id.shuLikeIt:
                // Adding and removing are posted to the main handler, so they run after this
                // handler returns. isLiked and the button update at once.
                if (this.book == null) return;
                int resourceId = R.string.toast_shu_unliked;
                Runnable like;
                if (isLiked) {
                    isLiked = false;
                    like = () -> AppUtils.removeLikedBook(book);
                    ThreadPool.mainHandler.post(like);
                } else {
                    // The book is refused when the count is above 100. At exactly 100 a book can
                    // still be added, making 101.
                    if (AppUtils.getBookCount() > 100) {
                        AppUtils.showToastRes(R.string.like_shu_failed);
                        return;
                    }
                    isLiked = true;
                    like = () -> AppUtils.addLikedBook(book);
                    ThreadPool.mainHandler.post(like);
                    resourceId = R.string.toast_shu_liked;
                }
                AppUtils.showToastRes(resourceId);
                updateLikeButton(isLiked);
                // Posted after the like task, so other screens refresh their liked lists once it is stored.
                ThreadPool.mainHandler.post(() -> EventBus.getDefault().post(new Placeholder()));
                break;
            case R.id.startVoice:
                if (book == null) return;
                ReadDialogManager.getInstance().showReadDialog(book, this);
                break;
        }
    }

    public final void updateLikeButton(boolean isLiked) {
        // The like button is hidden while the book is on the shelf.
        shuLikeIt.setVisibility(isLiked ? View.GONE : View.VISIBLE);
        shuLikeIt.setText(isLiked ? R.string.shu_unlike : R.string.paper_like);
    }

    public List<String> tagNames = new ArrayList<>();

    @Override
    public void onScrollChanged(int scrollY) {
        // The bar's alpha grows with scroll, relative to 64dp. Half that distance gives 0.5, and
        // 64dp or more reaches full opacity.
        updateTopBar((float) scrollY / AppUtils.dpToPx(64));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Retry repeats the request from initData, using the bookId read from the intent.
            case R.id.retry_button:
                loading.showLoading();
                ((ChapterListPresenter) presenter).loadBookDetail(bookId);
                break;
        }
    }

    @Override
    public void onChapterSelected(ChapterInfo chapterInfo, int whichChapter) {
        if (chapterDialog != null) chapterDialog.dismiss();
        // The chosen chapter index becomes the reading position the reader opens at.
        book.setCurrChar(whichChapter);
        PaperActivity.start(this, book);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shelf state is read again on resume, so changes made on other screens show up on the
        // button.
        isLiked = AppUtils.isOnShelf(bookId);
        updateLikeButton(isLiked);
    }
}
