/*
 * Lays out and paints a book's chapter pages onto bitmaps and tracks the reader's chapter and page
 * position. A three-entry list holds the previous, current and next chapters. Navigation rotates
 * these entries with Collections.swap, clears the entry that fell out, and starts a background
 * RxJava load whose result comes back on the main thread through onChapterLoaded, which files the
 * chapter by its index. Drawing runs drawPageAt, then drawBackground (which also draws the header,
 * footer and battery), then drawPage for title and body lines, storing a box for each character.
 * Setup must run in order: loadSettings with computeSizes, then initPaints, then setViewSize,
 * which ends in goTo and starts loading.
 */
package app.reader.pagination;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.bookcontainer.turnmode.ModeBase;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.reader.style.ReadStyle;
import app.cache.util.DateUtils;
import app.reader.core.pagination.util.StringHelper;
import app.store.AppPrefs;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses supply chapter text through loadContent and hasContent, plus onPageUpdate; everything
 * else here is shared by every page-turn mode, with SCROLL mode branching in many methods.
 */
public abstract class PageLoader {

    /**
     * Positions inside chapterWindow. Navigation swaps list entries instead of moving chapters
     * between fields, so these fixed positions keep naming the chapters before, at and after
     * chapterIndex.
     */
    private static final int PREV = 0;

    protected static final int CURRENT = 1;

    private static final int NEXT = 2;

    // previous, current and next chapter
    public List<ChapterSlot> chapterWindow = new ArrayList<>();

    /**
     * Set in setViewSize as view width minus left and right padding; drawPage and drawTextBlock
     * use it as the StaticLayout wrap width.
     */
    public int contentWidth;
    /**
     * Height left for body text after top and bottom margins, also minus the system status bar
     * height when showStatusBar is false; getPageHeight pads single-page chapters up to half of
     * it.
     */
    public int contentHeight;
    public Book book;

    public TextPaint titlePaint;
    public TextPaint contentPaint;
    public TextPaint headerPaint;
    public TextPaint batteryPaint;
    public TextPaint tipPaint;
    public TextPaint timePaint;
    public ContentPage pageView;
    public ModeBase.Mode pageMode;
    public Context context;
    /**
     * Index into listener.getChapterList() of the chapter held in the CURRENT slot; pageIndex is
     * the page inside it, and turnPage writes both back to the book.
     */
    public int chapterIndex;
    public int pageIndex;

    /**
     * Computed in setViewSize so header text sits vertically centred in the band from 0 to
     * statusY.
     */
    public float headerBaseline;

    /**
     * Baseline centred in the bottom band of height headerHeight, measured up from viewHeight.
     */
    public float footerBaseline;
    public PageCallback listener;

    /**
     * Height in px of the bottom band (20dp plus tipPaddingBottom); the battery icon is centred in
     * it.
     */
    public int headerHeight;
    // 1sp step between title, content and tip text sizes
    public int strokeWidth;
    /**
     * Gap values filled by computeSizes; initPaints adds a text size to each to form lineSpacing,
     * paragraphSpacing, titleSpacing and titleParagraphSpacing, the vertical advances that
     * drawPage and getPageHeight share.
     */
    public int contentTopOffset;
    public int contentLineGap;
    /**
     * lineSpacing is the advance after a body line that does not end in a newline;
     * paragraphSpacing is the advance after one that does.
     */
    public int lineSpacing;
    public int paragraphSpacing;
    /**
     * Set to strokeWidth in setViewSize and added above the first baseline in drawPage.
     */
    public int textTopOffset;


    public int contentTextSize;
    public int titleTopOffset;
    public int titleLineGap;
    public int titleTextSize;
    public int titleSpacing;
    public int titleParagraphSpacing;
    public int tipTextSize;
    /**
     * Pixel margins from setViewSize, passed to pageView.layoutPage; in paged mode topMargin also
     * shifts the first baseline.
     */
    public int bottomMargin;
    public int topMargin;
    /**
     * Horizontal bounds for header and footer text; drawHeaderFooter overwrites availWidth with
     * the title width it computes.
     */
    public float marginLeft;
    public float rightEdge;
    public float availWidth;
    public int paddingLeft;
    public int paddingRight;
    /**
     * Bottom edge of the top band in px; the separator line is drawn as a 2px bar ending at it.
     */
    public int statusY;

    public float gapWidth;
    public int viewWidth, viewHeight;
    public ReadStyle settings;
    public boolean fullScreen;
    /**
     * When non-null, the first page of the first chapter gets its height plus 20 added in
     * getPageHeight.
     */
    public Bitmap headerImage;
    /**
     * In scroll mode, the first line of the page read into the content description; resetScroll
     * sets it back to 0.
     */
    public int scrollOffset = 0;
    public float scrollY = 0f;
    public String indent;
    public boolean needsRelayout = false;
    /**
     * False until turnPage has reported a page once; it is passed to onPageDisplay as the
     * firstDisplay argument.
     */
    public boolean pageNotified;
    /**
     * Gates turnPage, page advance inside nextPage, the loading-state title and chapter loading in
     * goToPage; release clears it.
     */
    public boolean isOpen;
    public boolean showBattery;
    /**
     * Reset to -1 by notifyProgress whenever the chapter changes.
     */
    public int lastIndex;
    /**
     * Time of the last accepted throttled turn, compared against a 300 ms gap.
     */
    public long lastActionTime = 0;
    /**
     * Collects subscriptions of every chapter load; release disposes and nulls it, which is why
     * onSubscribe checks for null.
     */
    public CompositeDisposable disposables;
    /**
     * Battery percentage; drawHeaderFooter uses it as a fraction of 100 to size the fill bar.
     */
    public int batteryLevel;
    public int pageSpacing;
    /** Characters of the current chapter before the current page. */
    public int pageOffset;

    /**
     * Order matters here: the three slots must exist before any slot getter runs, strokeWidth must
     * be set before loadSettings because computeSizes derives the title and tip sizes from it, and
     * initPaints reads the sizes that loadSettings produces.
     */
    public PageLoader(ContentPage pageView, Book collBook, PageCallback listener) {
        this.settings = ReadStyle.getInstance();
        for (int i=0;i<3;i++)
            chapterWindow.add(new ChapterSlot());

        this.pageView = pageView;
        this.book = collBook;
        this.listener = listener;

        this.context = pageView.getContext();

        this.chapterIndex = collBook.getCurrChar();
        this.pageIndex = collBook.getCurrPage();

        this.disposables = new CompositeDisposable();
        this.strokeWidth = AppUtils.spToPxInt(1);
        loadSettings();
        initPaints();
    }

    /**
     * Acts only when both the status bar and the battery are shown: scroll mode scrolls the view
     * back to 0, paged mode redraws the current and neighbouring slots, and then the view is
     * invalidated.
     */
    public void refresh()
    {
        if(settings.showStatusBar&&settings.showBattery) {
            if (pageMode == ModeBase.Mode.SCROLL) {
                pageView.scrollTo(0);
            } else {
                refreshNeighbors();
            }
            pageView.invalidate();
        }

    }


    /**
     * Fills the bitmap with the background image scaled to the whole bitmap, or with
     * backgroundColor when a solid background is chosen or the image is null or recycled, then
     * adds the header and footer. A null bitmap draws nothing.
     */
    public final synchronized void drawBackground(Bitmap mBitmap,TxtChapter chapter, TextPage page) {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        if (!settings.useSolidBackground) {
            boolean bRecycled = settings.background == null ? true : settings.background.isRecycled();
            if (!bRecycled) {
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Bitmap mBitmapCache = settings.background.copy(Bitmap.Config.ARGB_8888, true);
                canvas.drawBitmap(mBitmapCache, null, rect, null);
            } else {
                canvas.drawColor(settings.backgroundColor);
            }
        } else {
            canvas.drawColor(settings.backgroundColor);
        }
        // Header and footer go on the background layer, so drawPage only has to lay out body text.
        drawHeaderFooter(canvas, chapter, page);
    }

    /**
     * Paints title and body lines and records each character's box. In scroll mode the bitmap is
     * first cleared to transparent so earlier text does not remain. Unfinished chapters get their
     * status tip instead.
     */
    public final synchronized void drawPage(Bitmap mBitmap, TxtChapter chapter, TextPage page) {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        if (pageMode == ModeBase.Mode.SCROLL) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        // Counts characters, not pixels: each TextChar gets the 1-based count of characters before
        // and including it on this page. With a 5-character title, the first body character gets
        // index 6.
        int chapterHeight = 0;
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        Paint.FontMetrics fontMetricsCont = contentPaint.getFontMetrics();

        TxtChapter.Status status = chapter.status;
        if (status != TxtChapter.Status.FINISH)
            drawTextBlock(canvas, getStatusText(chapter), 0f);
        else {
            // First baseline is textTopOffset plus the ascent magnitude (ascent is negative). In
            // paged mode topMargin is added, plus the status bar height when the app's bar is
            // hidden. Example: textTopOffset 3, ascent -40, topMargin 60 with the bar shown gives
            // 43 + 60 = 103.
            float dy = textTopOffset - fontMetricsCont.ascent;
            float py = (pageMode == ModeBase.Mode.SCROLL) ? dy : dy + (settings.showStatusBar ? topMargin : (pageView.getStatusBarHeight() + topMargin));
            // Lines before page.position are title lines; titlePaint aligns CENTER, so viewWidth /
            // 2 is the centre of the text, not its left edge.
            for (int i = 0; i < page.position; i++) {
                String text = page.getLine(i);
                int length = text.length();

                titlePaint.setColor(settings.fontColor);
                canvas.drawText(text, (viewWidth) / 2f, py, titlePaint);


                // Character boxes need a left edge, so it is recovered from the centred width.
                float x = (viewWidth - titlePaint.measureText(text)) / 2; // first text x; the title is drawn centred
                float bottom = titlePaint.getFontMetrics().descent + py;
                float textHeight = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
                List<TextSegment> tlist = page.segments;
                if (tlist != null) {
                    // Segments are indexed by line, so segment i holds the per-character widths of
                    // line i.
                    TextSegment textSegment = tlist.get(i);
                    TextSegment segment = textSegment;
                    List<TextChar> charList = segment.chars;
                    List<TextChar> list = charList;


                    // Each character gets four corner points spanning from x to x + width
                    // horizontally and from bottom - textHeight to bottom vertically, then x moves
                    // right by the width.
                    for (TextChar charBean : list) {
                        float charWidth = charBean.width;
                        float curX = x + charWidth;

                        charBean.topLeft = new Point();
                        charBean.topLeft.x = (int) x;
                        charBean.topLeft.y = (int) (bottom - textHeight);

                        charBean.bottomLeft = new Point();
                        charBean.bottomLeft.x = (int) x; //left
                        charBean.bottomLeft.y = (int) bottom;

                        charBean.topRight = new Point();
                        charBean.topRight.x = (int) curX;
                        charBean.topRight.y = (int) (bottom - textHeight);

                        charBean.bottomRight = new Point();
                        charBean.bottomRight.x = (int) curX; //right
                        charBean.bottomRight.y = (int) bottom;
                        charBean.index = chapterHeight + 1;

                        x += charWidth;
                        chapterHeight++;
                    }
                }

                // The last title line is followed by titleParagraphSpacing and earlier title lines
                // by titleSpacing; getPageHeight sums the same values.
                py += (i == page.position - 1) ? titleParagraphSpacing : titleSpacing;
            }
            // A page with no lines stops after the title.
            if (page.lines.isEmpty()) return;
            for (int i = page.position; i < page.getLineCount(); i += 1) {
                String str = page.getLine(i);
                int length = str.length();
                int pageNumber = page.pageNumber;
                // For each body line, a non-zero page number is stored on the chapter as
                // pageNumber - 1.
                if (0 != pageNumber) {
                    pageNumber -= 1;
                    chapter.setPageNumber(pageNumber);
                }


                contentPaint.setColor(settings.fontColor);

                // The StaticLayout wraps at contentWidth only so that the width of its first line
                // can be measured for justification.
                StaticLayout staticLayout = new StaticLayout(str, contentPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
                float lineWidth = StaticLayout.getDesiredWidth(str, staticLayout.getLineStart(0), staticLayout.getLineEnd(0), contentPaint);
                // Lines without a trailing newline are spread across the full width by
                // drawJustifiedLine, which also replaces this line's segment; lines that end a
                // paragraph are drawn plainly from paddingLeft.
                if (isWrappedLine(str)) {
                    drawJustifiedLine(canvas, str, lineWidth, contentPaint, py, i, page.segments);
                } else {
                    canvas.drawText(str, paddingLeft, py, contentPaint);
                }
                float X = paddingLeft;
                float bottom = contentPaint.getFontMetrics().descent + py;
                float textHeight = Math.abs(fontMetricsCont.ascent) + Math.abs(fontMetricsCont.descent);

                // Indented lines start their boxes after the width of two full-width spaces.
                if (startsWithIndent(str))
                    X += StaticLayout.getDesiredWidth(StringHelper.toFullWidth("  "), contentPaint);

                List<TextSegment> tlist = page.segments;
                if (tlist != null) {
                    TextSegment textSegment = tlist.get(i);
                    List<TextChar> charList = textSegment.chars;

                    for (TextChar charBean : charList) {
                        float charWidth = charBean.width;
                        float curX = X + charWidth;

                        charBean.topLeft = new Point();
                        charBean.topLeft.x = (int) X;
                        charBean.topLeft.y = (int) (bottom - textHeight);

                        charBean.bottomLeft = new Point();
                        charBean.bottomLeft.x = (int) X; //left
                        charBean.bottomLeft.y = (int) bottom;

                        charBean.topRight = new Point();
                        charBean.topRight.x = (int) curX;
                        charBean.topRight.y = (int) (bottom - textHeight);

                        charBean.bottomRight = new Point();
                        charBean.bottomRight.x = (int) curX; //right
                        charBean.bottomRight.y = (int) bottom;
                        charBean.index = chapterHeight + 1;

                        X += charWidth;
                        chapterHeight++;
                    }
                }

                // Same advance rule as getPageHeight: paragraphSpacing after a line ending in
                // newline, lineSpacing otherwise.
                py += (str.endsWith("\n") ? paragraphSpacing : lineSpacing);
            }
        }
    }

    /**
     * Returns true only when the level changed and the battery is shown, which is also when a
     * redraw was triggered.
     */
    public boolean setBatteryLevel(int mlevel) {
        if (batteryLevel == mlevel) return false;
        batteryLevel = mlevel;

        if (settings.showStatusBar && settings.showBattery) {
            if (pageMode == ModeBase.Mode.SCROLL) {
                pageView.scrollTo(0);
            } else {
                // Paged redraw needs a current chapter, since refreshNeighbors reads its page
                // count.
                if (getCurrentSlot().chapter != null)
                    refreshNeighbors();
            }
            pageView.invalidate();
            return true;
        }
        return false;
    }



    /**
     * Returns null with no current chapter or with zero pages, the chapter's error message on
     * ERROR, and otherwise all text from the current page to the end of the chapter.
     */
    public String getPageMessage() {
        if(getCurrentSlot().chapter==null)
            return  null;
        TxtChapter chapter = getCurrentSlot().chapter;
        TxtChapter.Status status = chapter.status;
        if (status == TxtChapter.Status.ERROR) return chapter.errorMessage;
        if (chapter.getPageCount() == 0) return null;
        return getTextFrom(pageIndex);
    }

    /**
     * An empty current slot reports LOADING.
     */
    public TxtChapter.Status getStatus() {
        return (getCurrentSlot().chapter != null) ? getCurrentSlot().chapter.status : TxtChapter.Status.LOADING;
    }

    /**
     * Copies display settings into fields: fullScreen follows showStatusBar, and the battery shows
     * only when the battery setting is also on. The indent is settings.indent full-width spaces,
     * so an indent of 2 gives two. It ends with computeSizes so the sizes match the settings.
     */
    public final void loadSettings() {
        this.fullScreen = settings.showStatusBar;
        this.showBattery = fullScreen && settings.showBattery;
        pageMode = ModeBase.Mode.getPageMode(settings.turnMode);
        String space = StringHelper.toFullWidth(" ");
        int p = settings.indent;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p; i++)
            sb.append(space);
        this.indent = sb.toString();
        computeSizes();
    }



    /**
     * Builds every paint from the current settings and sizes, so computeSizes must run first; the
     * spacing fields are derived at the end from the paint text sizes.
     */
    public final void initPaints() {

        Typeface typeFace;
        try {
            if (!TextUtils.isEmpty(settings.fontDir)) {
                typeFace = Typeface.createFromFile(settings.fontDir);
            } else {
                typeFace = Typeface.SANS_SERIF;
            }
        } catch (Exception e) {
            // If the font file fails to load, the stored font path is cleared both in memory and
            // in preferences so later starts fall back to sans serif directly.
            Toast.makeText(context, "字体文件未找,到恢复默认字体", Toast.LENGTH_SHORT).show();
            settings.fontDir = null;
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putString("FONTDIR", null);
            prefs.editor.commit();
            typeFace = Typeface.SANS_SERIF;
        }

        int COLOR = settings.fontColor;
        headerPaint = new TextPaint();
        headerPaint.setColor(COLOR);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setTextSize(AppUtils.spToPxInt(14));
        headerPaint.setTypeface(Typeface.create(typeFace, Typeface.NORMAL));
        headerPaint.setAntiAlias(true);
        headerPaint.setSubpixelText(true);


        timePaint = new TextPaint();
        timePaint.setColor(COLOR);
        timePaint.setTextAlign(Paint.Align.LEFT);
        timePaint.setTextSize(AppUtils.spToPxInt(12));
        timePaint.setTypeface(Typeface.create(typeFace, Typeface.NORMAL));
        timePaint.setAntiAlias(true);
        timePaint.setSubpixelText(true);

        titlePaint = new TextPaint();
        titlePaint.setColor(COLOR);
        titlePaint.setTextSize(titleTextSize);
        // Letter spacing is set only on API 21 and above, where setLetterSpacing exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            titlePaint.setLetterSpacing(settings.fontSpacing);

        // FILL_AND_STROKE together with the bold typeface thickens title glyphs.
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTypeface(Typeface.create(typeFace, Typeface.BOLD));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        contentPaint = new TextPaint();
        contentPaint.setColor(COLOR);
        contentPaint.setTextSize(contentTextSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            contentPaint.setLetterSpacing(settings.fontSpacing);

        contentPaint.setTypeface(Typeface.create(typeFace, settings.boldFont ? Typeface.BOLD : Typeface.NORMAL));
        contentPaint.setAntiAlias(true);
        tipPaint = new TextPaint();
        tipPaint.setColor(COLOR);
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setTypeface(Typeface.create(typeFace, Typeface.NORMAL));
        tipPaint.setAntiAlias(true);
        tipPaint.setSubpixelText(true);
        tipPaint.setTextAlign(Paint.Align.CENTER);

        batteryPaint = new TextPaint();
        batteryPaint.setAntiAlias(true);
        batteryPaint.setDither(true);
        batteryPaint.setTextSize(AppUtils.spToPxInt(11));
        batteryPaint.setTypeface(Typeface.create(typeFace, Typeface.NORMAL));

        // Example: contentTextSize 48, lineSpacing setting 1.0 and imageSpacing 1.5 give
        // titleTopOffset 24 so lineSpacing is 72, and contentTopOffset 36 so paragraphSpacing is
        // 84.
        lineSpacing = titleTopOffset + (int) (contentPaint.getTextSize());
        paragraphSpacing = contentTopOffset + (int) (contentPaint.getTextSize());
        titleSpacing = titleLineGap + (int) (titlePaint.getTextSize());
        titleParagraphSpacing = contentLineGap + (int) (contentPaint.getTextSize());

        // The alpha of 180 is applied after the colours, because setColor replaces alpha with the
        // colour's own.
        headerPaint.setColor(COLOR);
        timePaint.setColor(COLOR);
        titlePaint.setColor(COLOR);
        contentPaint.setColor(COLOR);
        batteryPaint.setColor(COLOR);
        tipPaint.setColor(COLOR);

        headerPaint.setAlpha(180);
        batteryPaint.setAlpha(180);
        tipPaint.setAlpha(180);

    }











    /**
     * Requires a current chapter. Moving within the chapter happens only while open; on the last
     * page it calls nextChapter.
     */
    public void nextPage() {
        if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1) {
            int i = pageIndex + 1;
            if (isOpen)
                goToPage(i);
        } else  nextChapter();
    }


    /**
     * Requires a non-null current slot, which goToPage ensures. An unfinished current chapter is
     * loaded on the io scheduler and delivered on the main thread to onChapterLoaded and
     * onRefresh. The neighbour loads start each time; they return early when already finished.
     */
    public void loadCurrentChapter() {
        if (getCurrentSlot().chapter.status != TxtChapter.Status.FINISH) {
            Single.create(emitter -> {
                Boolean isReady = pageView.isReady();
                // chapterIndex is read when the io work runs, not when it was scheduled.
                emitter.onSuccess(new ChapterContentLoader(PageLoader.this).load(listener.getChapterList().get(chapterIndex), isReady));
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (disposables != null)
                        disposables.add(d);
                }

                @Override
                public void onSuccess(Object t) {
                    TxtChapter chapter = (TxtChapter) t;
                    onChapterLoaded(chapter);
                    if (listener != null)
                        listener.onRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    // The error does not overwrite a finished chapter; otherwise the slot gets an
                    // ERROR chapter whose message the status tip shows, using chapterIndex as it
                    // is when the error arrives.
                    if (getCurrentSlot().chapter == null || getCurrentSlot().chapter.status != TxtChapter.Status.FINISH) {
                        getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                        getCurrentSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                        getCurrentSlot().chapter.errorMessage = e.getMessage();
                    }
                    refreshView();
                }
            });
        }
        loadPrevChapter();
        loadNextChapter();
    }

    /**
     * Returns false on the last chapter. Rotation example: [A,B,C] becomes [B,A,C], then [B,C,A],
     * and NEXT is cleared to give [B,C,null] before the new next chapter is requested.
     */
    public boolean nextChapter() {
        if (chapterIndex + 1 >= book.realSize) {
            return false;
        }
        chapterIndex++;
        pageIndex = 0;

        Collections.swap(chapterWindow, PREV, CURRENT);
        Collections.swap(chapterWindow, CURRENT, NEXT);
        getNextSlot().chapter = null;
        loadNextChapter();

        notifyProgress();
        goToPage(pageIndex);
        turnPage(ModeBase.Direction.NONE);
        return true;
    }

    /**
     * Reverse rotation: [A,B,C] becomes [A,C,B], then [C,A,B], and PREV is cleared to [null,A,B].
     * pageIndex is 0, so the previous chapter opens at its first page.
     */
    public void prevChapter() {
        if (chapterIndex <= 0) {
            return;
        }
        chapterIndex--;
        pageIndex = 0;

        Collections.swap(chapterWindow, NEXT, CURRENT);
        Collections.swap(chapterWindow, CURRENT, PREV);
        getPrevSlot().chapter = null;
        loadPrevChapter();

        notifyProgress();
        goToPage(pageIndex);
        turnPage(ModeBase.Direction.NONE);
    }

    /**
     * Past the last chapter the slot is cleared. Otherwise a placeholder chapter is put in place
     * so drawing has something to show, and nothing is loaded if it is already finished. The
     * captured index fixes which chapter loads, and onChapterLoaded files the result by its own
     * index, so a result outside the window is dropped.
     */
    public void loadNextChapter() {

        int nextChapter = chapterIndex + 1;
        if (nextChapter >= book.realSize) {
            getNextSlot().chapter = null;
            return;
        }
        if (getNextSlot().chapter == null)
            getNextSlot().chapter = new TxtChapter(nextChapter);
        if (getNextSlot().chapter.status == TxtChapter.Status.FINISH) {
            return;
        }
        Single.create(emitter -> {
            Boolean isReady = pageView.isReady();
            emitter.onSuccess(new ChapterContentLoader(PageLoader.this).load(listener.getChapterList().get(nextChapter), isReady));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables != null)
                    disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                TxtChapter chapter = (TxtChapter) t;
                onChapterLoaded(chapter);
            }

            @Override
            public void onError(Throwable e) {
                // A failure leaves an ERROR chapter in the slot unless a finished chapter is
                // already there.
                if (getNextSlot().chapter == null || getNextSlot().chapter.status != TxtChapter.Status.FINISH) {
                    getNextSlot().chapter = new TxtChapter(nextChapter);
                    getNextSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                    getNextSlot().chapter.errorMessage = e.getMessage();
                }
            }
        });
    }

    /**
     * Mirror of loadNextChapter for chapterIndex - 1; at chapter 0 the previous slot is cleared.
     */
    public void loadPrevChapter() {


        int prevChapter = chapterIndex - 1;
        if (prevChapter < 0) {
            getPrevSlot().chapter = null;
            return;
        }
        if (getPrevSlot().chapter == null)
            getPrevSlot().chapter = new TxtChapter(prevChapter);
        if (getPrevSlot().chapter.status == TxtChapter.Status.FINISH) {
            return;
        }
        Single.create(emitter -> {
            Boolean isReady = pageView.isReady();
            emitter.onSuccess(new ChapterContentLoader(PageLoader.this).load(listener.getChapterList().get(prevChapter), isReady));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables != null)
                    disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                TxtChapter chapter = (TxtChapter) t;
                onChapterLoaded(chapter);
            }

            @Override
            public void onError(Throwable e) {
                if (getPrevSlot().chapter == null || getPrevSlot().chapter.status != TxtChapter.Status.FINISH) {
                    getPrevSlot().chapter = new TxtChapter(prevChapter);
                    getPrevSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                    getPrevSlot().chapter.errorMessage = e.getMessage();
                }
            }
        });

    }

    /**
     * Derives pixel sizes from settings. Example with contentTextSize 48 and strokeWidth 3: title
     * 51, tip 45. titleLineGap and contentLineGap scale the title size, while titleTopOffset and
     * contentTopOffset scale the content size.
     */
    public final void computeSizes() {
        contentTextSize = AppUtils.spToPxInt(settings.wordSize);
        titleTextSize = contentTextSize + strokeWidth;
        tipTextSize = contentTextSize - strokeWidth;
        titleTopOffset = (int) (contentTextSize * settings.lineSpacing / 2);
        titleLineGap = (int) (titleTextSize * settings.lineSpacing / 2);
        contentTopOffset = (int) (contentTextSize * settings.lineSpacing * settings.imageSpacing / 2);
        contentLineGap = (int) (titleTextSize * settings.lineSpacing * settings.imageSpacing / 2);
    }


    /**
     * Paged mode only. The current slot is always redrawn; the previous slot only when an earlier
     * page or chapter exists, so page 0 of chapter 0 skips it; the next slot only when a later
     * page or chapter exists.
     */
    public final void refreshNeighbors() {
        if (pageMode == ModeBase.Mode.SCROLL) return;
        if (getCurrentSlot().chapter != null) {
            pageView.updateSlot(0);
            if (pageIndex > 0 || getCurrentSlot().chapter.index > 0) {
                pageView.updateSlot(-1);
            }
            if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1 ||
                    getCurrentSlot().chapter.index < book.realSize - 1) {
                pageView.updateSlot(1);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public final synchronized void drawHeaderFooter(Canvas canvas, TxtChapter chapter, TextPage mCurTextPage) {
        if (canvas == null) return;
        if(!listener.getChapterList().isEmpty())
        {
            String chapterTitle="";
            if(book.realSize>chapter.index)
                chapterTitle=listener.getChapterList().get(chapter.index).getDurChapterName();
            chapterTitle = StringHelper.getInstance().convert(chapterTitle);

            String footLeftText="";


            // Page counter such as "3/12", built only for a finished chapter with a page.
            if (chapter.status == TxtChapter.Status.FINISH && mCurTextPage != null) {
                int pageNumber = mCurTextPage.pageNumber;
                int pageCount = chapter.getPageCount();
                footLeftText = String.format("%d/%d", pageNumber, pageCount);
            }
            // While the current chapter is not finished, only the title is drawn, and only when
            // open.
            if (getStatus()!=TxtChapter.Status.FINISH)
            {
                if (isOpen) {
                    canvas.drawText(TextUtils.ellipsize(chapterTitle, headerPaint, availWidth, TextUtils.TruncateAt.END).toString(),
                            marginLeft,
                            headerBaseline, headerPaint);
                }
            }
            else
            {
                // Chapter counter: chapterIndex 4 of 120 chapters gives "5/120", drawn at
                // marginLeft. The page counter is right-aligned to rightEdge; both sit on the
                // header baseline with the battery shown, otherwise on the footer baseline.
                String footRightText="";
                if (chapter.status != TxtChapter.Status.FINISH)
                    footRightText = "";
                else
                    footRightText = (chapterIndex + 1) + "/" + book.realSize;

                float headerY = showBattery ? headerBaseline : footerBaseline;
                float nameWidth = headerPaint.measureText(footRightText);
                canvas.drawText(footRightText, marginLeft, headerY, headerPaint);
                headerY = showBattery ? headerBaseline : footerBaseline;
                canvas.drawText(footLeftText, rightEdge - headerPaint.measureText(footLeftText), headerY, headerPaint);
                // The title starts 20dp after the chapter counter; with the battery shown its
                // width also loses the page counter width, gapWidth and 12dp. Storing availWidth
                // here also changes the width the loading-state title uses later.
                availWidth = viewWidth - nameWidth;
                float titleWidth = availWidth;
                if (showBattery) {

                    titleWidth = availWidth - headerPaint.measureText(footLeftText) - gapWidth - AppUtils.dpToPx(12);
                }
                float pWidth = nameWidth + AppUtils.dpToPx(20);
                canvas.drawText(TextUtils.ellipsize(chapterTitle, headerPaint, titleWidth, TextUtils.TruncateAt.END).toString(), pWidth, headerBaseline, headerPaint);



            }



           if (settings.separateLine) {
                float marginY = statusY - 2;
                canvas.drawRect(marginLeft, marginY, rightEdge, marginY + 2, headerPaint);
            }

        }

        // Battery body runs from 14dp to x, where x is the width of "000" plus 2dp plus 14dp; a
        // 2dp-wide, 6dp-tall cap sits past x. Baseline t is centred in the bottom band: viewHeight
        // 2000, headerHeight 60 and text size 33 give t = 2000 - 13 = 1987, body top 1954.
        int batteryLeft = AppUtils.dpToPx(14);
        if (showBattery) {
            int bh = AppUtils.dpToPx(6);
            int bb = AppUtils.dpToPx(2);
            int l = (int) (batteryPaint.measureText("000"));
            int m = (int) batteryPaint.getTextSize();
            int t = viewHeight - (headerHeight - m) / 2;
            int x = l + bb + batteryLeft;
            int y = t - (m + bh) / 2;
            Rect rect = new Rect(x, y, x + bb, bh + y);
            batteryPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, batteryPaint);
            int batteryTop = t - m;
            int batteryBottom = t;
            Rect rect1;
            rect1 = new Rect(batteryLeft, batteryTop, x, batteryBottom);
           batteryPaint.setStyle(Paint.Style.STROKE);
            batteryPaint.setStrokeWidth(2);
            int r = AppUtils.dpToPx(2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(batteryLeft, batteryTop, x, batteryBottom, r, r, batteryPaint);
            } else {
                canvas.drawRect(rect1, batteryPaint);
            }
            int mg = AppUtils.dpToPx(1);
            batteryPaint.setStyle(Paint.Style.FILL);
            // Fill width scales the "000" width by the level: 60px at 50% gives 30px, inset 1dp
            // from the body's left, top and bottom.
            int f = (int) (l * (batteryLevel / 100f));
            int levelLeft = batteryLeft + mg;
            int levelTop = batteryTop + mg;
            int levelRight = f + levelLeft;
            int levelBottom = batteryBottom - mg;
            Rect levelRect = new Rect(levelLeft, levelTop, levelRight, levelBottom);
            canvas.drawRect(levelRect, batteryPaint);
            // The clock is right-aligned to rightEdge on the footer baseline.
            String time = DateUtils.formatTime(System.currentTimeMillis(), "ahh:mm");
            canvas.drawText(time, rightEdge - timePaint.measureText(time), footerBaseline, timePaint);
        }
    }





    /**
     * targetPage 0 draws the current page, negative the page before and positive the page after,
     * crossing into a neighbour chapter at boundaries. A missing neighbour, or the end of the
     * book, becomes a throwaway ERROR chapter with a null page so drawPage shows its message.
     * Exceptions thrown by drawPage are swallowed.
     */
    public synchronized void drawPageAt(Bitmap bitmap, int targetPage) {
        if (getCurrentSlot().chapter == null)
            getCurrentSlot().chapter = new TxtChapter(chapterIndex);
        TextPage page = null;
        TxtChapter chapter = getCurrentSlot().chapter;
        if (targetPage == 0) {
            chapter = getCurrentSlot().chapter;
            page = chapter.getPage(pageIndex);
        } else if (targetPage < 0) {
            if (pageIndex > 0) {
                chapter = getCurrentSlot().chapter;
                page = chapter.getPage(pageIndex - 1);
            } else {
                if (getPrevSlot().chapter == null) {
                    chapter = new TxtChapter(chapterIndex - 1);
                    chapter.setStatus(TxtChapter.Status.ERROR);
                    chapter.errorMessage = BaseApplication.getStringById(R.string.paper_load_fail);
                } else {
                    chapter = getPrevSlot().chapter;
                    // The page before the first page of this chapter is the last page of the
                    // previous chapter.
                    page = chapter.getPage(chapter.getPageCount() - 1);
                }
            }
        } else {
            TxtChapter currentChapter = getCurrentSlot().chapter;
            if (pageIndex + 1 < currentChapter.getPageCount()) {
                chapter = getCurrentSlot().chapter;
                page = chapter.getPage(pageIndex + 1);
            } else {
                if (chapterIndex + 1 >= book.realSize) {
                    chapter = new TxtChapter(chapterIndex+ 1);
                    chapter.setStatus(TxtChapter.Status.ERROR);
                    chapter.errorMessage = BaseApplication.getStringById(R.string.paper_no_newxt);
                } else if (getNextSlot().chapter != null) {
                    chapter = getNextSlot().chapter;
                    page = chapter.getPage(0);
                } else {
                    chapter = new TxtChapter(chapterIndex+ 1);
                    chapter.setStatus(TxtChapter.Status.ERROR);
                    chapter.errorMessage = BaseApplication.getStringById(R.string.paper_load_fail);
                }
            }
        }
        // Both drawing steps share the bitmap: background and header first, then text on top.
        if (bitmap != null) {
            drawBackground(bitmap, chapter, page);
        }
        try {
            drawPage(bitmap, chapter, page);
        } catch (Exception e) {

        }
    }




    public final boolean startsWithIndent(String line) {
        return line.length() > 3 && line.charAt(0) == '　' && line.charAt(1) == '　';
    }

    /**
     * Draws any indent, removes settings.indent characters, then draws each character at preX,
     * advancing by its own width plus mX. The new widths go into a fresh segment that replaces
     * segments[indexOfLine]. Example: 1000px usable width, lineWidth 940 and 21 characters give mX
     * = 60 / 20 = 3.
     */
    public final void drawJustifiedLine(Canvas canvas, String textLine, float lineWidth,
                                   TextPaint paint, float y, int indexOfLine, List<TextSegment> segments) {
        float preX =paddingLeft ;
        if (startsWithIndent(textLine)) {
            canvas.drawText(indent, preX, y, paint);
            float delta = StaticLayout.getDesiredWidth(indent, paint);
            preX += delta;
            textLine = textLine.substring(settings.indent);
        }
        int maxChars = textLine.length() - 1;
        TextSegment seg = new TextSegment();
        seg.chars = new ArrayList<TextChar>();
        // spare width spread evenly between the characters
        float mX = ((viewWidth - (paddingLeft+paddingRight)) - lineWidth) / maxChars;
        for (int i = 0; i < textLine.length(); ++i) {
            String textChar = String.valueOf(textLine.charAt(i));
            float textWidth = StaticLayout.getDesiredWidth(textChar, paint);
            canvas.drawText(textChar, preX, y, paint);
            TextChar txtCh = new TextChar();
            txtCh.character = textLine.charAt(i);
            if (i == 0)
                txtCh.width = textWidth + mX / 2;
            if (i == maxChars)
                txtCh.width = textWidth + mX / 2;

            txtCh.width = textWidth + mX;


            seg.chars.add(txtCh);
            preX += (txtCh.width);
        }
        if (segments != null)
            segments.set(indexOfLine, seg);
    }

    /**
     * Null or empty gives false; otherwise true when the line does not end in '\n', meaning a
     * wrapped line inside a paragraph.
     */
    public final boolean isWrappedLine(String str) {
        if (str == null || str.length() == 0) return false;
        return str.charAt(str.length() - 1) != '\n';
    }









    /**
     * Joins page text from index to the chapter's last page. Returns null with no chapter or no
     * pages, and an empty string when index is at or past the page count.
     */
    public final String getTextFrom(int index) {
        if (getCurrentSlot().chapter == null) return null;
        if (getCurrentSlot().chapter.pages.isEmpty()) return null;
        StringBuilder builder = new StringBuilder();
        if (getCurrentSlot().chapter.getPageCount() > index) {
            for (int i = index; i < getCurrentSlot().chapter.getPageCount(); i++) {
                builder.append(getCurrentSlot().chapter.getPage(i).getText());
            }
        }
        return builder.toString();
    }





    /**
     * Wraps text at contentWidth and centres each line horizontally; the block top sits at a third
     * of the height left over. Example: viewHeight 1800, 2 lines and lineSpacing 72 give (1800 -
     * 144) / 3 = 552, minus paddingTop.
     */
    public final void drawTextBlock(Canvas mCanvas, String text, float paddingTop) {
        StaticLayout mTextLayout = new StaticLayout(text, contentPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < mTextLayout.getLineCount(); i += 1) {
            String note = text.substring(mTextLayout.getLineStart(i), mTextLayout.getLineEnd(i));
            lines.add(note);
        }
        float top = (viewHeight - lines.size() * lineSpacing) / 3f;
        float y = top - paddingTop;
        for (String line : lines) {
            float mLength = contentPaint.measureText(line);
            mCanvas.drawText(line, (viewWidth - mLength) / 2, y, contentPaint);
            y += lineSpacing;
        }
    }



    /**
     * One localized tip per status; FINISH and any unlisted status give an empty string.
     */
    public final String getStatusText(TxtChapter chapter) {
        String tip = "";
        switch (chapter.status) {
            case ERROR:
                tip = context.getString(R.string.paper_load_error, chapter.errorMessage);
                break;
            case LOADING:
                tip = context.getString(R.string.paper_load_ing);
                break;
            case EMPTY:
                tip = context.getString(R.string.paper_load_empty);
                break;
            case CATEGORY_EMPTY:
                tip = context.getString(R.string.paper_charlist_no);
                break;
        }
        return tip;
    }


    public ChapterSlot getCurrentSlot() {
        return chapterWindow.get(CURRENT);
    }

    public final ChapterSlot getPrevSlot() {
        return chapterWindow.get(PREV);
    }

    public final int getHeaderHeight() {
        int h = 0;
        if (headerImage != null)
            h = headerImage.getHeight() + 20;
        return h;
    }

    public final ChapterSlot getNextSlot() {
        return chapterWindow.get(NEXT);
    }

    /**
     * Not ready while closed or while the current chapter is in CHANGE_SOURCE status.
     */
    public final boolean isNotReady() {
        return !isOpen || getStatus() == TxtChapter.Status.CHANGE_SOURCE;
    }

    /**
     * Scroll mode resets the scroll state and invalidates; paged mode redraws the current and
     * neighbouring slots.
     */
    public void refreshView() {
        if (pageMode == ModeBase.Mode.SCROLL) {
            resetScroll();
            pageView.invalidate();
        } else {
            refreshNeighbors();
        }
    }

    public abstract String loadContent(ChapterInfo chapterInfo) throws Exception;

    public abstract boolean hasContent(ChapterInfo chapterInfo);

    public abstract void onPageUpdate();

    /**
     * Reapplies settings after a change: sizes, paints and page layout, then goTo at the same
     * position, which clears all three slots so each chapter is requested again.
     */
    public void reload() {
        loadSettings();
        initPaints();
        pageView.layoutPage(pageMode, topMargin, bottomMargin);
        goTo(chapterIndex, pageIndex);
    }

    /**
     * Scroll-mode step of one page: -1 goes back, 1 goes forward, anything else does nothing. At a
     * chapter boundary the window rotates as in prevChapter or nextChapter. If the new current
     * chapter is loaded, only the far neighbour is requested; otherwise a placeholder is made and
     * loadCurrentChapter runs. Unlike turnPage, nothing is reported to the listener.
     */
    public final void moveScroll(int direction) {
        switch (direction) {
            case -1:
                if (pageIndex > 0) {
                    pageIndex--;
                    return;
                } else {
                    if (chapterIndex <= 0) return;
                    chapterIndex--;
                    Collections.swap(chapterWindow, NEXT, CURRENT);
                    Collections.swap(chapterWindow, CURRENT, PREV);
                    getPrevSlot().chapter = null;
                    if (getCurrentSlot().chapter != null) {
                        // Moving back into a loaded chapter lands on its last page.
                        pageIndex = getCurrentSlot().chapter.getPageCount() - 1;
                        loadPrevChapter();
                        return;
                    } else {
                        getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                        pageIndex=0;
                    }
                }
                break;
            case 1:
                if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1) {
                    pageIndex++;
                    return;
                } else {
                    if (chapterIndex >= book.realSize - 1) return;
                    chapterIndex++;
                    Collections.swap(chapterWindow, PREV, CURRENT);
                    Collections.swap(chapterWindow, CURRENT, NEXT);
                    getNextSlot().chapter = null;
                    pageIndex=0;
                    if (getCurrentSlot().chapter != null) {
                        loadNextChapter();
                        return;
                    } else
                        getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                }
                break;
            default:
                return;
        }
        loadCurrentChapter();
    }


    /**
     * Clears scroll position and the relayout flag.
     */
    public void resetScroll() {
        scrollOffset = 0;
        scrollY = 0f;
        needsRelayout = false;
    }



    /**
     * Does nothing unless open. NEXT and PREV move the page or rotate the window at a chapter
     * boundary; in paged mode the matching slot is redrawn. Every call, including NONE, then
     * rebuilds the accessibility text and pageOffset, saves the position on the book and reports
     * the page. PREV at a chapter start needs a loaded previous slot.
     */
    public void turnPage(final ModeBase.Direction direction) {
        if (!isOpen) return;
        switch (direction) {
            case NEXT:
                if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1) {
                    pageIndex++;
                } else if (chapterIndex < book.realSize - 1) {
                    chapterIndex++;
                    pageIndex = 0;

                    Collections.swap(chapterWindow, PREV, CURRENT);
                    Collections.swap(chapterWindow, CURRENT, NEXT);
                    getNextSlot().chapter = null;
                    loadNextChapter();
                    notifyProgress();
                }
                if (pageMode != ModeBase.Mode.SCROLL) {
                    pageView.updateSlot(1);
                }
                break;
            case PREV:
                if (pageIndex > 0) {
                    pageIndex--;
                } else if (chapterIndex > 0) {
                    chapterIndex--;
                    pageIndex = getPrevSlot().chapter.getPageCount() - 1;
                    Collections.swap(chapterWindow, NEXT, CURRENT);
                    Collections.swap(chapterWindow, CURRENT, PREV);
                    getPrevSlot().chapter = null;
                    loadPrevChapter();
                    notifyProgress();
                }
                if (pageMode != ModeBase.Mode.SCROLL) {
                    pageView.updateSlot(-1);
                }
                break;
        }

        String description;
        if (getCurrentSlot().chapter == null || getCurrentSlot().chapter.getPageCount() == 0) {
            description = null;
        } else {
            TextPage page = getCurrentSlot().chapter.getPage(pageIndex);
            StringBuilder builder = new StringBuilder();
            int lineCount = page.getLineCount();
            // in scroll mode only the lines from the scrolled-to line onward are read out
            int start = pageMode == ModeBase.Mode.SCROLL ? Math.min(Math.max(0, scrollOffset), lineCount - 1) : 0;
            for (int i = start; i < lineCount; i++) {
                builder.append(page.getLine(i));
            }
            description = builder.toString();
        }
        pageView.setContentDescription(description);
        // Example: earlier pages of 300 and 280 characters with pageIndex 2 give pageOffset 580.
        pageOffset = 0;
        for (int i = 0; getCurrentSlot().chapter != null && i < pageIndex && i < getCurrentSlot().chapter.getPageCount(); i++)
            pageOffset += getCurrentSlot().chapter.getPage(i).getText().length();
        book.setCurrChar(chapterIndex);
        book.setCurrPage(pageIndex);

        // Page count of the current chapter, or 0 when there is no chapter.
        int chapterAll = getCurrentSlot().chapter == null ? 0 :
                getCurrentSlot().chapter.getPageCount() == 0 ? 0 :
                        getCurrentSlot().chapter.getPageCount();
        // The lines passed are those of the current page, or null when the chapter is missing or
        // has no pages.
        listener.onPageDisplay(chapterIndex, pageIndex, pageNotified, getCurrentSlot().chapter == null ? null :
                (getCurrentSlot().chapter.getPageCount() == 0 ? null :
                        getCurrentSlot().chapter.getPage(pageIndex).lines), chapterAll);
        pageNotified = true;

    }

    /**
     * pageIndex is stored even when the view is not ready, so a later goTo uses it. A finished
     * chapter is only redrawn and reported. Otherwise the chapter shows LOADING while closed or
     * CATEGORY_EMPTY with no chapter list; if neither applies, loading starts and scroll is reset.
     * The placeholder branch continues to these checks.
     */
    public void goToPage(int page) {
        pageIndex = page;
        if (!pageView.isReady()) return;
        if ((getCurrentSlot().chapter) == null) {
            getCurrentSlot().chapter = new TxtChapter(chapterIndex);
            refreshView();
        } else if (getCurrentSlot().chapter.status == TxtChapter.Status.FINISH) {
            refreshView();
            this.pageView.invalidate();
            turnPage(ModeBase.Direction.NONE);
            return;
        }
        if (!isOpen) {
            getCurrentSlot().chapter.setStatus(TxtChapter.Status.LOADING);
            refreshView();
            this.pageView.invalidate();
            return;
        }
        if (listener.getChapterList().isEmpty()) {
            getCurrentSlot().chapter.setStatus(TxtChapter.Status.CATEGORY_EMPTY);
            refreshView();
            this.pageView.invalidate();
            return;
        }
        loadCurrentChapter();
        resetScroll();
    }

    /**
     * Files a loaded chapter into the slot matching its index relative to chapterIndex; results
     * for any other index are ignored. Neighbours are refreshed by slot, while a current chapter
     * also triggers a progress notice and a turnPage(NONE) page report.
     */
    public final void onChapterLoaded(TxtChapter chapter) {
        int i = chapter.index;
        if (i == chapterIndex - 1) {
            getPrevSlot().chapter = chapter;
            if (pageMode == ModeBase.Mode.SCROLL)
                pageView.refreshSlot(-1);
            else
                pageView.updateSlot(-1);
        } else if (i == chapterIndex) {
            getCurrentSlot().chapter = chapter;
            refreshView();
            notifyProgress();
            turnPage(ModeBase.Direction.NONE);
        } else if (i == chapterIndex + 1) {
            getNextSlot().chapter = chapter;
            if (pageMode == ModeBase.Mode.SCROLL)
                pageView.refreshSlot(1);
            else
                pageView.updateSlot(1);
        }
    }


    /**
     * Tells the listener the total chapter count and the new chapter index.
     */
    public final void notifyProgress() {
        if (listener != null) {
            lastIndex = -1;
            listener.onChapterSwitch(book != null ? book.realSize : 0);
            listener.onChapterLoad(chapterIndex);
        }
    }

    /**
     * Drops turns within 300 ms of the last accepted one: after a turn at t=1000, one at 1250 is
     * ignored and one at 1301 goes through. throttlePrev shares the same timestamp.
     */
    public void throttleNext() {
        if (System.currentTimeMillis() - lastActionTime > 300) {
            pageView.turnToNext();
            lastActionTime = System.currentTimeMillis();
        }
    }

    public void throttlePrev() {
        if (System.currentTimeMillis() - lastActionTime > 300) {
            pageView.turnToPrev();
            lastActionTime = System.currentTimeMillis();
        }
    }

    public String getFirstPageText() {
        return getTextFrom(0);
    }





    /**
     * Cancels pending loads and empties all slots. With disposables null, onSubscribe of any later
     * load skips tracking.
     */
    public void release() {
        disposables.dispose();
        disposables = null;
        this.isOpen = false;
        getPrevSlot().chapter = null;
        getCurrentSlot().chapter = null;
        getNextSlot().chapter = null;
    }

    /**
     * Turns dp settings into pixel margins and baselines, then lays out the view and reloads the
     * position through goTo. headerPaint must exist, so initPaints runs first. Example: statusY 60
     * with font top -40 and bottom 10 gives headerBaseline (60 - 50) / 2 + 40 = 45.
     */
    public void setViewSize(int visibleWidth, int visibleHeight) {
        int viewX = visibleWidth;
        this.viewWidth = viewX;
        int viewY = visibleHeight;
        this.viewHeight = viewY;
        // The top margin includes the tip band and 20dp only with the status bar shown; the bottom
        // margin includes them in every case.
        int top = fullScreen ? settings.paddingTop + settings.tipPaddingTop + 20 : settings.paddingTop;
        topMargin = AppUtils.dpToPx(top);
        int bottom = settings.paddingBottom + settings.tipPaddingBottom + 20;
        bottomMargin = AppUtils.dpToPx(bottom);
        paddingLeft = AppUtils.dpToPx(settings.paddingLeft);
        paddingRight = AppUtils.dpToPx(settings.paddingRight);
        textTopOffset = strokeWidth;
        statusY = AppUtils.dpToPx(20 + settings.tipPaddingTop);
        headerHeight = AppUtils.dpToPx(20 + settings.tipPaddingBottom);
        Paint.FontMetrics fontRichMetrics = headerPaint.getFontMetrics();
        float statusBaseLine = statusY;
        headerBaseline = (statusBaseLine + fontRichMetrics.top - fontRichMetrics.bottom) / 2f - fontRichMetrics.top;
        float gap = (headerHeight + fontRichMetrics.top - fontRichMetrics.bottom) / 2f;
        // Example: headerHeight 60 gives gap 5, so viewHeight 2000 puts the footer baseline at
        // 2000 - 10 - 5 = 1985.
        footerBaseline = viewHeight - fontRichMetrics.bottom - gap;
        gapWidth = AppUtils.dpToPx(16);
        marginLeft = AppUtils.dpToPx(settings.tipPaddingLeft);
        float rt = AppUtils.dpToPx(settings.tipPaddingRight);
        rightEdge = viewWidth - rt;
        availWidth = viewWidth - marginLeft - rt;
        contentWidth = viewX - paddingLeft - paddingRight;
        contentHeight = settings.showStatusBar ? (viewY - topMargin) - bottomMargin : (viewY - topMargin - bottomMargin) - pageView.getStatusBarHeight();
        pageView.layoutPage(pageMode, topMargin, bottomMargin);
        goTo(chapterIndex, pageIndex);
    }

    /**
     * Jumps to a position by clearing all three slots instead of rotating them, so every chapter
     * is requested again.
     */
    public void goTo(int chapterIndex, int page) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = page;
        getPrevSlot().chapter = null;
        getCurrentSlot().chapter = null;
        getNextSlot().chapter = null;
        goToPage(page);
    }

    /**
     * Sums the same advances drawPage uses. Example: 2 title lines with titleSpacing 80 and
     * titleParagraphSpacing 90, then 8 plain and 2 paragraph-ending lines at 72 and 84, give 170 +
     * 576 + 168 = 914. The last page adds 60 + 3 * 84 = 312. A single-page chapter is padded to at
     * least half of contentHeight.
     */
    public final float getPageHeight(TxtChapter chapter, int pageIndex) {
        float pageHeight = 0f;
        if (chapter != null && chapter.status == TxtChapter.Status.FINISH) {
            TextPage textPage;
            if (pageIndex >= 0 && pageIndex < chapter.getPageCount()) {
                textPage = chapter.getPage(pageIndex);
                if (!textPage.lines.isEmpty()) {
                    int custom_ln_idx = textPage.position;
                    if (custom_ln_idx > 0)
                        pageHeight += titleSpacing * (custom_ln_idx - 1) + titleParagraphSpacing;
                    for (int i = textPage.position; i < textPage.getLineCount(); i++) {
                        String textLine = textPage.getLine(i);
                        pageHeight += (textLine.endsWith("\n") ? paragraphSpacing : lineSpacing);
                    }
                }
            }
            if (chapter.index == 0 && pageIndex == 0) {
                pageHeight += getHeaderHeight();
            }
        }
        // A null, unfinished or empty page returns here before the chapter's page count is read.
        if (pageHeight == 0) return pageHeight;
        int totalPages = chapter.getPageCount();
        if (pageIndex == totalPages - 1) {
            pageHeight += 60 + paragraphSpacing * 3;
        }

        if (totalPages - 1 <= 0 && pageHeight < contentHeight / 2f)
            pageHeight = contentHeight / 2f;

        return pageHeight;
    }

    /**
     * Host callbacks. getChapterList supplies the chapter info for loads and titles,
     * onChapterSwitch receives book.realSize, onChapterLoad receives the new chapter index, and
     * onPageDisplay follows every turnPage.
     */
    public interface PageCallback {

        List<ChapterInfo> getChapterList();


        void onChapterLoad(int chapterIndex);


        void onPageDisplay(int chapterIndex, int pageIndex, boolean firstDisplay, List<String> lines, int chapterAllPageSize);

        void onChapterSwitch(int position);


        void onRefresh();

        void onChapterListLoaded(List<ChapterInfo> chapterList);


    }

    /**
     * A mutable holder, so swapping list entries moves chapters between roles. A null chapter
     * means nothing is requested yet, or the neighbour lies outside the book.
     */
    public static class ChapterSlot {
        public TxtChapter chapter;

    }
}
