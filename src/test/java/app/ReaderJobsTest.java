package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.PaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.reader.pagination.PageLoader;

public class ReaderJobsTest extends AppTestBase {

    static ActivityController<PaperActivity> open(String id) throws Exception {
        ShuContentActivity detail = Robolectric.buildActivity(ShuContentActivity.class,
                new android.content.Intent().putExtra("ID", id)).setup().get();
        waitFor(() -> detail.book != null && detail.chapters != null);
        click(detail.findViewById(com.leestudio.penguin.R.id.readBook));
        ActivityController<PaperActivity> reader = Robolectric.buildActivity(PaperActivity.class, started(detail)).setup();
        waitFor(() -> {
            PageLoader loader = reader.get().readerController;
            return loader != null && loader.getStatus() == TxtChapter.Status.FINISH;
        });
        return reader;
    }

    @Test
    public void aBookOpensAtItsFirstPageAndTurnsIntoTheNextChapter() throws Exception {
        PaperActivity reader = open("b02").get();
        PageLoader loader = reader.readerController;
        assertEquals(0, loader.chapterIndex);
        assertTrue(loader.getCurrentSlot().chapter.getPage(0).getText().contains("Chapter 1"));
        int pages = loader.getCurrentSlot().chapter.getPageCount();
        for (int i = 0; i < pages; i++) {
            int before = loader.pageIndex + 100 * loader.chapterIndex;
            reader.contentPage.turnToNext();
            waitFor(() -> {
                frame(reader);
                return loader.pageIndex + 100 * loader.chapterIndex != before;
            });
        }
        waitFor(() -> loader.chapterIndex == 1 && loader.getStatus() == TxtChapter.Status.FINISH);
        assertEquals(0, loader.pageIndex);
    }
}
