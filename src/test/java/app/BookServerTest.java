/*
 * Checks that the remote config written in AppTestBase reaches the app's stored LINK_SERVER, and
 * that the network layer then gets a book, its chapter list and one chapter body from the test
 * server.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;

import org.junit.Test;

import app.store.AppPrefs;

public class BookServerTest extends AppTestBase {

    @Test
    public void theRemoteSettingLeadsTheAppToTheBookServer() {
        assertEquals("127.0.0.1:" + server.port(), AppPrefs.getInstance().prefs.getString("LINK_SERVER", null));
        Book book = NewNetwork.instance().getShuContent("b07").blockingFirst();
        assertTrue(book.ok);
        assertEquals("Palace Rain", book.bookName);
        ListChapterRoot chapters = NewNetwork.instance().getChaptersData("b07").blockingFirst();
        // The book's stated chapter count must match the list the server returns.
        assertEquals(book.chaptersCount, chapters.chapterCon.chapterList.size());
        // Index 1, the second chapter, must have a body over 20 characters.
        BodyOfChapterRoot body = NewNetwork.instance().getChapterBody(chapters.chapterCon.chapterList.get(1).link).blockingFirst();
        assertTrue(body.getDurChapterContent().length() > 20);
    }
}
