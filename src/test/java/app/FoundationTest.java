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
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("app_name"));
            byte[] body = "{\"_id\":\"b1\",\"bookName\":\"Moon\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppPrefs.getInstance().editor.putString("LINK_SERVER", "127.0.0.1:" + server.getAddress().getPort()).commit();
            Book book = NewNetwork.instance().getShuContent("b1").blockingFirst();
            assertEquals("Moon", book.bookName);
            assertEquals(1, seen.size());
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
        assertFalse("opened only", AppUtils.isOnShelf("b1"));
        AppUtils.addLikedBook(book);
        assertTrue(AppUtils.isOnShelf("b1"));
        assertEquals(1, AppUtils.loadFavoriteBooks().size());
        AppUtils.removeLikedBook(book);
        assertFalse(AppUtils.isOnShelf("b1"));
        assertTrue(AppUtils.loadFavoriteBooks().isEmpty());
        AppUtils.addLikedBook(book);
        AppUtils.deleteBook(book);
        assertFalse("deleted", AppUtils.isOnShelf("b1"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndAtMostTwenty() {
        assertNull(AppUtils.getSearchHistory());
        for (int i = 0; i < 25; i++) AppUtils.addSearchHistory("w" + i);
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
        assertTrue(chapter.getHasCache());
        assertEquals("It rained.\n月亮", ChapterCacheUtils.readChapter("b1", 2));
        ChapterCacheUtils.deleteBook("b1");
        assertFalse(ChapterCacheUtils.hasChapter(chapter));
    }
}
