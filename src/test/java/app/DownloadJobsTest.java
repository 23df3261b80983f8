/*
 * Drives a book download from the reader through the confirm dialog to LocalShuService, which is
 * started by hand since Robolectric only records service starts. One test checks four things:
 * every chapter lands in the chapter cache, each fetched at most once; a notification shows; the
 * service stops itself; and the book then reads to its last chapter with LINK_SERVER pointing away
 * from the test server. The other checks that the cancel broadcast stops the service.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.booklocal.LocalShuService;
import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.leestudio.penguin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.cache.util.ChapterCacheUtils;
import app.dialog.ConfirmDialog;
import app.reader.pagination.PageLoader;
import app.store.AppPrefs;

public class DownloadJobsTest extends AppTestBase {

    /** Asks for the download in the reader and runs the service Android would start. */
    private ServiceController<LocalShuService> download(PaperActivity reader) throws InterruptedException {
        click(reader.findViewById(R.id.downloadChapters));
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
        Intent[] start = new Intent[1];
        // getNextStartedService removes each intent it returns, so intents for other services are
        // skipped and only the LocalShuService one is kept; the one-element array carries it out
        // of the lambda.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(LocalShuService.class.getName())) start[0] = next;
            return start[0] != null;
        });
        // Flags 0 and start id 1 stand for a single start.
        return Robolectric.buildService(LocalShuService.class, start[0]).create().startCommand(0, 1);
    }

    @Test
    public void aDownloadedBookReadsWithoutTheServer() throws Exception {
        PaperActivity reader = ReaderJobsTest.open("b05").get();
        int chapters = reader.readerController.listener.getChapterList().size();
        // Cleared after opening, so only the download's requests are counted below.
        server.requests.clear();
        ServiceController<LocalShuService> service = download(reader);
        waitFor(() -> {
            for (int i = 0; i < chapters; i++) if (!new File(ChapterCacheUtils.chapterFile("b05", i).getPath()).isFile()) return false;
            return true;
        });
        for (int i = 0; i < chapters; i++) {
            String path = "/chapter/b05/" + i;
            assertTrue(server.requests.stream().filter(path::equals).count() <= 1);
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Either a posted notification or a foreground one counts.
        assertTrue(shadowOf(notifications).getAllNotifications().size() > 0 || shadowOf(service.get()).getLastForegroundNotification() != null);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());

        // Later chapters can then come only from the files written during the download.
        AppPrefs.getInstance().editor.putString("LINK_SERVER", "127.0.0.1:9").commit();
        PaperActivity.start(reader, reader.readerController.book);
        PaperActivity offline = Robolectric.buildActivity(PaperActivity.class, started(reader)).setup().get();
        waitFor(() -> offline.readerController != null && offline.readerController.getStatus() == TxtChapter.Status.FINISH);
        // Jumps to the last chapter, which must load without the test server.
        offline.readerController.goTo(chapters - 1, 0);
        PageLoader loader = offline.readerController;
        waitFor(() -> loader.chapterIndex == chapters - 1 && loader.getStatus() == TxtChapter.Status.FINISH);
    }

    @Test
    public void cancelFromTheNotificationStopsTheDownload() throws Exception {
        PaperActivity reader = ReaderJobsTest.open("b11").get();
        ServiceController<LocalShuService> service = download(reader);
        // Sends the LOCAIZE_SHU_CLEAN broadcast, then runs the main looper so receivers handle it
        // before the check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("LOCAIZE_SHU_CLEAN"));
        idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
