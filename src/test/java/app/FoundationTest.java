/*
 * Tests of the app's basic storage and network helpers, each built on AppTestBase. They cover
 * where API requests go, the liked-book shelf and its order, search history, the chapter cache,
 * the size-bounded cache store and the rounded-corner image transform. Each test makes its own
 * input, calls the app's static helpers or a fresh object, and checks what comes back or is left
 * on disk.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cache.util.ChapterCacheUtils;
import app.store.AppPrefs;
import app.utils.AppUtils;

public class FoundationTest extends AppTestBase {

    @Test
    public void apiRequestGoesToTheLinkServerHost() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for LINK_SERVER. The handler
        // records each request's path and app_name header so the test can check where the client
        // sent it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("app_name"));
            // The reply is a minimal JSON book, and its bookName is what the test checks.
            byte[] body = "{\"_id\":\"b1\",\"bookName\":\"Moon\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the API client's host at this local server, committed before the request is
            // made.
            AppPrefs.getInstance().editor.putString("LINK_SERVER", "127.0.0.1:" + server.getAddress().getPort()).commit();
            // blockingFirst waits for the first emitted book, so the request is finished before
            // the asserts run.
            Book book = NewNetwork.instance().getShuContent("b1").blockingFirst();
            assertEquals("Moon", book.bookName);
            assertEquals(1, seen.size());
            // The recorded line is the path, a space, then the header value; the path must be
            // /info/b1, and the failure message shows the whole line.
            assertTrue(seen.get(0), seen.get(0).startsWith("/info/b1 "));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBookIsOnTheShelfOnlyWhileLiked() {
        Book book = new Book();
        book._id = "b1";
        AppUtils.saveBook(book);
        // saveBook alone keeps an opened book but does not shelve it; only a like does.
        assertFalse("opened only", AppUtils.isOnShelf("b1"));
        AppUtils.addLikedBook(book);
        assertTrue(AppUtils.isOnShelf("b1"));
        assertEquals(1, AppUtils.loadFavoriteBooks().size());
        AppUtils.removeLikedBook(book);
        assertFalse(AppUtils.isOnShelf("b1"));
        assertTrue(AppUtils.loadFavoriteBooks().isEmpty());
        AppUtils.addLikedBook(book);
        // Deleting a liked book must also take it off the shelf.
        AppUtils.deleteBook(book);
        assertFalse("deleted", AppUtils.isOnShelf("b1"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndAtMostTwenty() {
        // History that was never written comes back as null, not as an empty list.
        assertNull(AppUtils.getSearchHistory());
        for (int i = 0; i < 25; i++) AppUtils.addSearchHistory("w" + i);
        // After w0..w24 the twenty kept entries are w24 down to w5. Adding w10 again moves it to
        // the front instead of adding a second copy, so the list is w10, w24, w23 and onward, and
        // w4 stays gone.
        AppUtils.addSearchHistory("w10");
        List<String> history = AppUtils.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("w10", history.get(0));
        assertEquals("w24", history.get(1));
        assertEquals(history.indexOf("w10"), history.lastIndexOf("w10"));
        assertFalse("oldest dropped", history.contains("w4"));
    }

    @Test
    public void aCachedChapterIsReadBack() {
        ChapterInfo chapter = new ChapterInfo("http://api.books.example/chapter/b1/2", "Third", "b1", 2, null, null);
        assertFalse(ChapterCacheUtils.hasChapter(chapter));
        ChapterCacheUtils.saveChapter("b1", 2, "Third", "It rained.\n月亮");
        // The flag is read on the ChapterInfo built earlier, so it must reflect the save made
        // through the utility under the same book id and index.
        assertTrue(chapter.getHasCache());
        // The text holds a newline and non-ASCII characters, so the round trip must keep both.
        assertEquals("It rained.\n月亮", ChapterCacheUtils.readChapter("b1", 2));
        // Removing the book drops its cached chapters, so the same chapter reads as uncached
        // again.
        ChapterCacheUtils.deleteBook("b1");
        assertFalse(ChapterCacheUtils.hasChapter(chapter));
    }

    @Test
    public void shelfBooksNeverReadStandAfterTheReadOnes() {
        Book never = new Book();
        never._id = "n1";
        never.readTime = null;
        AppUtils.addLikedBook(never);
        Book read = new Book();
        read._id = "r1";
        read.readTime = "2026-01-01 10:00:00";
        AppUtils.addLikedBook(read);
        // The never-read book was liked first, yet the list must put the one with a readTime ahead
        // of it.
        List<Book> shelf = AppUtils.loadFavoriteBooks();
        assertEquals("r1", shelf.get(0)._id);
        assertEquals("n1", shelf.get(1)._id);
    }

    @Test
    public void theCacheStoreCountsAFileOnceAndPassesOverOnesThatAreGone() throws Exception {
        // The store is given a fresh temporary folder, 100 and Integer.MAX_VALUE; the asserts
        // below show that two 60-byte files cannot both stay under these settings.
        app.store.CacheStore cache = new app.store.CacheStore(java.nio.file.Files.createTempDirectory("store").toFile(), 100, Integer.MAX_VALUE);
        Thread.sleep(50); // the store's first scan of its folder
        // A key never written reads as null rather than failing.
        assertNull(cache.readObject("gone"));
        Thread.sleep(5);
        cache.writeBytes("a", new byte[60]);
        // A second write of the same key replaces the file: the totals stay at 60 bytes and one
        // file, not 120 and two.
        cache.writeBytes("a", new byte[60]);
        assertEquals(60, cache.store.totalBytes.get());
        assertEquals(1, cache.store.fileCount.get());
        Thread.sleep(5);
        // Adding b would make 120 bytes, so the store drops the older a and the total is back to
        // 60.
        cache.writeBytes("b", new byte[60]);
        assertEquals(60, cache.store.totalBytes.get());
        assertFalse(cache.store.keyFile("a").exists());
        assertTrue(cache.store.keyFile("b").exists());
    }

    @Test
    public void roundedCornersStayTheirSizeAndASquareIsCutFromATallPicture() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        app.view.glide.RoundedCornersTransformation corners = new app.view.glide.RoundedCornersTransformation(context, 10, 10, 10, 10);
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        android.graphics.Bitmap result = null;
        // Runs the transform twice with fresh input through the same pool and keeps the second
        // result, so the checks apply to a repeated use.
        for (int i = 0; i < 2; i++) {
            android.graphics.Bitmap tall = android.graphics.Bitmap.createBitmap(100, 200, android.graphics.Bitmap.Config.ARGB_8888);
            tall.eraseColor(android.graphics.Color.RED);
            // The input is 100×200 red and the target is 50×50; the asserts expect a 100×100
            // square, so the square is cut at the picture's own width rather than scaled to the
            // target.
            result = corners.transform(context, com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(tall, pool), 50, 50).get();
        }
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertEquals("a radius of 20 leaves this point inside", android.graphics.Color.RED, result.getPixel(10, 10));
        // Pixel (1,1) lies outside the corner curve and must be fully transparent, while (10,10)
        // keeps the red.
        assertEquals(0, android.graphics.Color.alpha(result.getPixel(1, 1)));
    }
}
