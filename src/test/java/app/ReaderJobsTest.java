/*
 * Robolectric tests of the paged reader, and the home of the open and turnPage helpers that other
 * tests reuse. open goes through the detail page's read button and builds PaperActivity from the
 * intent that button started, waiting until the PageLoader has finished laying out. Positions are
 * encoded as pageIndex + 100 × chapterIndex, so any change of page or chapter shows. The tests
 * drive buttons, lists, popups and keys, then check loader state, stored style, the shelf and
 * drawn output.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.PaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.pagesetview.PaperSkin;
import com.leestudio.penguin.R;

import app.reader.pagination.PageLoader;
import app.reader.style.ReadStyle;
import app.store.AdTimer;
import app.utils.AppUtils;

public class ReaderJobsTest extends AppTestBase {

    static ActivityController<PaperActivity> open(String id) throws Exception {
        ShuContentActivity detail = Robolectric.buildActivity(ShuContentActivity.class,
                new android.content.Intent().putExtra("ID", id)).setup().get();
        // The read button is only tapped once the book and its chapters have loaded.
        waitFor(() -> detail.book != null && detail.chapters != null);
        click(detail.findViewById(com.leestudio.penguin.R.id.readBook));
        // Builds the reader from the intent the read button started, as the system would.
        ActivityController<PaperActivity> reader = Robolectric.buildActivity(PaperActivity.class, started(detail)).setup();
        waitFor(() -> {
            PageLoader loader = reader.get().readerController;
            return loader != null && loader.getStatus() == TxtChapter.Status.FINISH;
        });
        return reader;
    }

    /** Turns to the next page as a tap does, drawing frames until the turn has landed. */
    static void turnPage(PaperActivity reader) throws InterruptedException {
        PageLoader loader = reader.readerController;
        // Chapter 1 page 3 gives 103; the key tells positions apart only while a chapter has fewer
        // than 100 pages.
        int before = loader.pageIndex + 100 * loader.chapterIndex;
        reader.contentPage.turnToNext();
        waitFor(() -> {
            // Draws a frame on each poll, since the turn lands as frames are drawn.
            frame(reader);
            return loader.pageIndex + 100 * loader.chapterIndex != before;
        });
    }

    @Test
    public void aBookOpensAtItsFirstPageAndTurnsIntoTheNextChapter() throws Exception {
        PaperActivity reader = open("b02").get();
        PageLoader loader = reader.readerController;
        assertEquals(0, loader.chapterIndex);
        assertTrue(loader.getCurrentSlot().chapter.getPage(0).getText().contains("Chapter 1"));
        int pages = loader.getCurrentSlot().chapter.getPageCount();
        // Turning once per page of chapter 0 must land on page 0 of chapter 1.
        for (int i = 0; i < pages; i++) turnPage(reader);
        waitFor(() -> loader.chapterIndex == 1 && loader.getStatus() == TxtChapter.Status.FINISH);
        assertEquals(0, loader.pageIndex);
    }

    @Test
    public void theHeaderNumbersTheFirstPageOne() throws Exception {
        PageLoader loader = open("b02").get().readerController;
        TxtChapter chapter = loader.getCurrentSlot().chapter;
        java.util.List<String> texts = new java.util.ArrayList<>();
        // This canvas records each drawText string instead of drawing it, so the header text can
        // be checked.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        };
        loader.drawHeaderFooter(canvas, chapter, chapter.getPage(0));
        // Page 0 must be shown as "1/N", with N the chapter's page count.
        assertTrue(texts.toString(), texts.contains("1/" + chapter.getPageCount()));
    }

    @Test
    public void aChapterThatCannotBeLoadedOfflineShowsTheError() throws Exception {
        PaperActivity reader = open("b02").get();
        PageLoader loader = reader.readerController;
        // Points the API at another local port and deletes the book's cache, so chapter 1 has no
        // source and loading ends in ERROR.
        app.store.AppPrefs.getInstance().editor.putString("LINK_SERVER", "127.0.0.1:9").commit();
        app.cache.util.ChapterCacheUtils.deleteBook("b02");
        loader.goTo(1, 0);
        // The frame taken while loading must differ from the one drawn after the error.
        android.graphics.Bitmap loading = frame(reader);
        waitFor(() -> loader.getStatus() == TxtChapter.Status.ERROR);
        idle();
        org.junit.Assert.assertFalse(loading.sameAs(frame(reader)));
    }

    @Test
    public void aLargerTextSizeMakesMorePages() throws Exception {
        PaperActivity reader = open("b02").get();
        PageLoader loader = reader.readerController;
        int pages = loader.getCurrentSlot().chapter.getPageCount();
        for (int i = 0; i < 15; i++) reader.findViewById(R.id.paperAddSize).performClick();
        waitFor(() -> loader.getStatus() == TxtChapter.Status.FINISH && loader.getCurrentSlot().chapter.getPageCount() > pages);
    }

    @Test
    public void aSkinAndTheNightModeApply() throws Exception {
        PaperActivity reader = open("b02").get();
        PaperSkin skins = reader.paperRootView.skinPanel;
        // After row 8 the background and font colours must differ; row 5 must be stored as
        // skinIndex 5.
        clickItem(skins.recyclerView, 8);
        assertTrue(ReadStyle.getInstance().backgroundColor != ReadStyle.getInstance().fontColor);
        clickItem(skins.recyclerView, 5);
        assertEquals(5, ReadStyle.getInstance().skinIndex);
        click(reader.findViewById(R.id.paperNightView));
        assertTrue(AdTimer.isNightMode());
        // Night mode must leave the reader registered in the application's activityViews map.
        assertTrue(BaseApplication.instance.activityViews.containsKey(reader));
    }

    @Test
    public void theDrawerJumpsToAChapterAndProgressIsKeptForAShelfBook() throws Exception {
        ActivityController<PaperActivity> controller = open("b03");
        PaperActivity reader = controller.get();
        // Liking shelves the book, which the test needs for progress to be kept.
        click(reader.likeThisShu);
        reader.refreshAndOpenDrawer();
        RecyclerView chapters = reader.drawerView.findViewById(R.id.fastScroll);
        clickItem(chapters, 3);
        PageLoader loader = reader.readerController;
        waitFor(() -> loader.chapterIndex == 3 && loader.getStatus() == TxtChapter.Status.FINISH);
        // The stored page counter for b03 must reach 3 before teardown, so reopening can start at
        // chapter 3.
        waitFor(() -> AppUtils.getPageCounter("b03").value == 3);
        controller.pause().stop().destroy();
        PageLoader reopened = open("b03").get().readerController;
        assertEquals(3, reopened.chapterIndex);
    }

    @Test
    public void eachTurnModeTheVolumeKeyAndAutoTurnTurnAPage() throws Exception {
        PaperActivity reader = open("b04").get();
        // Selects each of four turn modes and checks that one turn moves the position.
        for (int mode : new int[]{R.id.paperTurn1, R.id.paperTurn2, R.id.paperTurn4, R.id.paperTurn3}) {
            click(reader.findViewById(mode));
            turnPage(reader);
        }
        PageLoader loader = reader.readerController;
        for (Runnable turn : new Runnable[]{
                () -> reader.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN,
                        new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN)),
                () -> click(reader.findViewById(R.id.paperTurnAuto))}) {
            int before = loader.pageIndex + 100 * loader.chapterIndex;
            Thread.sleep(301); // the loader drops a turn within 300 ms (wall clock) of the last, which a fast machine reaches
            turn.run();
            waitFor(() -> {
                // Each poll idles 500 ms of looper time, so a delayed turn such as the auto-turn
                // can fire.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                frame(reader);
                return loader.pageIndex + 100 * loader.chapterIndex != before;
            });
        }
        // The menu is opened so that the quit-auto button can be clicked.
        reader.showMenu();
        click(reader.findViewById(R.id.quitAuto));
        org.junit.Assert.assertFalse(PaperActivity.autoTurning);
    }

    /** Taps an entry of the reader's "more" popup. */
    private static void clickInMore(PaperActivity reader, int entry) {
        click(reader.findViewById(R.id.paperMore));
        // The popup is the latest one the application has shown, taken after the more button is
        // clicked.
        android.widget.PopupWindow more = org.robolectric.Shadows.shadowOf(reader.getApplication()).getLatestPopupWindow();
        click(more.getContentView().findViewById(entry));
    }

    @Test
    public void theMorePopupOpensTheDetailsAndLeavingOffersToShelveTheBook() throws Exception {
        PaperActivity reader = open("b05").get();
        clickInMore(reader, R.id.tvShowDetail);
        // Details must start ShuContentActivity.
        assertEquals(ShuContentActivity.class.getName(), started(reader).getComponent().getClassName());
        turnPage(reader);
        // After a page turn, back asks whether to shelve the book; confirming must finish the
        // reader and leave b05 on the shelf.
        reader.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        app.dialog.ConfirmDialog question = (app.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(question.confirmButton);
        waitFor(reader::isFinishing);
        assertTrue(AppUtils.isOnShelf("b05"));
    }

    /** Binds the download library's service when the app asks for it, as the system does. */
    private static void bindDownloadService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Class<?> type = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        // Builds the download library's separate-process service in this process and takes its
        // binder, so a bind request receives it.
        android.os.IBinder binder = Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class)
                .create().get().onBind(new android.content.Intent(app, type));
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, type), binder);
    }

    private static CharSequence fontState(app.dialog.FontDialog fonts, int position) {
        return ((android.widget.TextView) row(fonts.list, position).findViewById(R.id.tvFontState)).getText();
    }

    @Test
    public void aFontIsDownloadedFromTheBookServerAndThenUsed() throws Exception {
        // Links outside the API client reach the book server as the proxy of the JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // server is the book server from AppTestBase; its port becomes the JVM's HTTP proxy port.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            bindDownloadService();
            PaperActivity reader = open("b02").get();
            click(reader.findViewById(R.id.paperFontPath));
            app.dialog.FontDialog fonts = (app.dialog.FontDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            clickItem(fonts.list, 1);
            // Waits for serif.ttf in the font folder and for row 1 to show the choose_it text;
            // only then does a second click apply the font.
            waitFor(() -> new java.io.File(app.font.FontManager.fontDir, "serif.ttf").exists());
            String downloaded = reader.getString(R.string.choose_it);
            waitFor(() -> downloaded.contentEquals(fontState(fonts, 1)));
            clickItem(fonts.list, 1);
            assertTrue(ReadStyle.getInstance().fontDir.endsWith("serif.ttf"));
            // The content paint's typeface must have changed from sans serif, and the row must
            // show the in-use text.
            assertTrue(reader.readerController.contentPaint.getTypeface() != android.graphics.Typeface.SANS_SERIF);
            assertEquals(reader.getString(R.string.fon_using), fontState(fonts, 1).toString());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void feedbackFromTheMorePopupWritesAMail() throws Exception {
        PaperActivity reader = open("b06").get();
        clickInMore(reader, R.id.tvFeedback);
        android.content.Intent mail = started(reader).getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The feedback mail is a chooser-wrapped mailto: intent with no fixed component.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(null, mail.getComponent());
    }

    @Test
    public void theTitlesLettersLieWhereItIsDrawn() throws Exception {
        PaperActivity reader = open("b02").get();
        frame(reader);
        PageLoader loader = reader.readerController;
        java.util.List<app.reader.pagination.TextChar> title = loader.getCurrentSlot().chapter.getPage(0).segments.get(0).chars;
        // Left edge of the title's first character and right edge of its last.
        int left = title.get(0).topLeft.x;
        int right = title.get(title.size() - 1).topRight.x;
        assertTrue(left > 0);
        // Equal margins make left + right equal the view width, within 3; for example, 300 + 780 =
        // 1080.
        assertEquals(loader.viewWidth, left + right, 3);
    }
}
