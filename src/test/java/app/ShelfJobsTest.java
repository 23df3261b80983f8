/*
 * Robolectric tests cover the bookshelf: liking a book, the long-press pin and delete menu, the
 * manage screen, the read history and the suggested book card. The helpers read books from
 * whichever adapter the shelf's RecyclerView has attached, list or grid, so the same checks work
 * in either layout. like() fetches a book through NewNetwork and stores it with AppUtils directly,
 * so a test can start with a filled shelf without going through any screen. Shelf, pin and history
 * state live in AppUtils, and tests assert on that state as well as on views; fragments are found
 * with ShopJobsTest.fragment and books are opened with ReaderJobsTest.open.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.ui.activity.BookBroswActivity;
import com.elnonor.voicebook.ui.activity.HandleShuActivity;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.fragment.LikeShuFragment;
import com.leestudio.penguin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.dialog.BookDialog;
import app.dialog.ConfirmDialog;
import app.utils.AppUtils;

public class ShelfJobsTest extends AppTestBase {

    /**
     * The adapter != null check stops a null attached adapter from matching a null list adapter
     * field. Any other case falls to the grid adapter, and a missing grid adapter or book list
     * gives an empty list, so callers can stream without null checks.
     */
    private static List<Book> shelfBooks(LikeShuFragment shelf) {
        RecyclerView.Adapter<?> adapter = shelf.likeShuList.getAdapter();
        List<Book> books = adapter == shelf.shuListAdapter && adapter != null ? shelf.shuListAdapter.books
                : shelf.shuGridAdapter == null ? null : shelf.shuGridAdapter.books;
        return books == null ? java.util.Collections.emptyList() : books;
    }

    private static boolean shows(LikeShuFragment shelf, String id) {
        return shelfBooks(shelf).stream().anyMatch(b -> id.equals(b._id));
    }

    /**
     * blockingFirst waits for the first emitted book, so the book is stored before the caller
     * builds any screen.
     */
    private static void like(String id) {
        Book book = NewNetwork.instance().getShuContent(id).blockingFirst();
        AppUtils.addLikedBook(book);
    }

    @Test
    public void aBookLikedOnItsPageShowsOnTheShelfWithItsUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LikeShuFragment shelf = ShopJobsTest.fragment(main, LikeShuFragment.class);
        ShuContentActivity detail = Robolectric.buildActivity(ShuContentActivity.class, new Intent().putExtra("ID", "b01")).setup().get();
        // The like button is clicked only once detail.book is set, so the click has a loaded book
        // to save.
        waitFor(() -> detail.book != null);
        click(detail.shuLikeIt);
        waitFor(() -> shows(shelf, "b01"));

        // The fixture record for b01 gets a later update time, and a refresh must then mark that
        // book with bookHasUpdate. The finally block puts the old value back so that later tests
        // see the fixture unchanged.
        Map<String, Object> b01 = server.find("b01");
        Object time = b01.get("updateTime");
        b01.put("updateTime", "2027-01-01 09:00:00");
        try {
            shelf.onRefresh();
            waitFor(() -> shelfBooks(shelf).stream().anyMatch(b -> "b01".equals(b._id) && b.bookHasUpdate));
        } finally {
            b01.put("updateTime", time);
        }
    }

    @Test
    public void theLongPressMenuPinsAndDeletes() throws Exception {
        like("b01");
        like("b02");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LikeShuFragment shelf = ShopJobsTest.fragment(main, LikeShuFragment.class);
        waitFor(() -> shows(shelf, "b02"));
        // The position is looked up because the shelf order comes from the stored ordering. The
        // row is clicked, then long-pressed, and the BookDialog menu is taken as the latest
        // dialog.
        int b02 = indexOf(shelf, "b02");
        RecyclerView list = shelf.likeShuList;
        clickItem(list, b02);
        list.findViewHolderForAdapterPosition(b02).itemView.performLongClick();
        BookDialog menu = (BookDialog) ShadowDialog.getLatestDialog();
        click(menu.topText);
        // Pinning must both mark the book as topped and move it to position 0.
        waitFor(() -> AppUtils.isBookTopped(menu.book) && indexOf(shelf, "b02") == 0);

        // After the pin, row 0 holds b02, so long-pressing row 0, choosing delete and confirming
        // removes b02 from the view and from the stored shelf.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(((BookDialog) ShadowDialog.getLatestDialog()).deleteText);
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
        waitFor(() -> !shows(shelf, "b02"));
        assertFalse(AppUtils.isOnShelf("b02"));
    }

    @Test
    public void aLikedAndPinnedBookStaysFirstOnTheShelfAfterItIsReadFromItsPage() throws Exception {
        // b05 is pinned while it is the only favourite, so get(0) is b05. After it is read from
        // its page, it must still be first, and the size check shows that reading added no second
        // entry.
        like("b05");
        AppUtils.setBookTop(AppUtils.loadFavoriteBooks().get(0), true);
        like("b06");
        ReaderJobsTest.open("b05");
        waitFor(() -> !AppUtils.getBooksByReadTime().isEmpty());
        List<Book> shelf = AppUtils.loadFavoriteBooks();
        assertEquals("b05", shelf.get(0)._id);
        assertEquals(2, shelf.size());
    }

    /**
     * Gives the book's position in the attached adapter, or -1 when the book is not shown.
     */
    private static int indexOf(LikeShuFragment shelf, String id) {
        List<Book> books = shelfBooks(shelf);
        for (int i = 0; i < books.size(); i++) if (id.equals(books.get(i)._id)) return i;
        return -1;
    }

    @Test
    public void theManageScreenDeletesTheSelectedBooks() throws Exception {
        like("b07");
        like("b08");
        HandleShuActivity manage = Robolectric.buildActivity(HandleShuActivity.class).setup().get();
        waitFor(() -> manage.adapter.getItemCount() == 2);
        // With two liked books, pressing the check button, then remove, then confirm must leave no
        // favourites, so the check button selects both rows.
        click(manage.chekShuList);
        click(manage.removeShuList);
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
        waitFor(() -> AppUtils.loadFavoriteBooks().isEmpty());
    }

    @Test
    public void anOpenedBookIsInTheHistoryUntilCleared() throws Exception {
        ReaderJobsTest.open("b09");
        BookBroswActivity history = Robolectric.buildActivity(BookBroswActivity.class).setup().get();
        // Opening b09 writes it to the read history, and the history screen lists it as its single
        // row. The clear is confirmed, and the next line checks the history with no wait in
        // between.
        waitFor(() -> history.adapter.getItemCount() == 1);
        assertEquals("b09", AppUtils.getBooksByReadTime().get(0)._id);
        click(history.findViewById(R.id.clearHistory));
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
        assertTrue(AppUtils.getBooksByReadTime().isEmpty());
    }

    @Test
    public void theSuggestedBookCardShowsItsNameAndAuthor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LikeShuFragment shelf = ShopJobsTest.fragment(main, LikeShuFragment.class);
        waitFor(() -> shelf.cardBook != null);
        // The card shows names converted by AppUtils.translateText, so the expected text goes
        // through the same conversion.
        assertEquals(AppUtils.translateText(shelf.cardBook.bookName), shelf.tvCardName.getText().toString());
        assertEquals(AppUtils.translateText(shelf.cardBook.authorName), shelf.tvCardAuthor.getText().toString());
    }
}
