/*
 * Robolectric tests drive the search screen, the book detail screen and the author page against
 * the inherited server fixture, and check what each screen lists and which activity it starts.
 * Each test builds an activity with the intent extras it reads. It then waits on an adapter count
 * or view state, because data reaches these screens asynchronously, before asserting on adapters,
 * views and the values kept by AppUtils. The first test both records a search history entry and
 * clears it again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.elnonor.voicebook.ui.activity.AuthorBookActivity;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.ShuSearchActivity;
import com.leestudio.penguin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.utils.AppUtils;

public class SearchDetailJobsTest extends AppTestBase {

    @Test
    public void typingSuggestsAndSubmittingSearchesAndRemembers() throws Exception {
        // KEY_GENDER 1 goes in the start intent, and typing begins only after the hot list has
        // loaded, so the initial load has finished before the edit text changes.
        ShuSearchActivity search = Robolectric.buildActivity(ShuSearchActivity.class,
                new Intent().putExtra("KEY_GENDER", 1)).setup().get();
        waitFor(() -> search.hotAdapter.getItemCount() > 0);
        // Typing alone, with no submit, should fill the suggestion adapter, and its first word
        // must be the full suggestion for the prefix.
        search.shuSearchEdit.setText("Lin");
        waitFor(() -> search.autoWordAdapter.getItemCount() > 0);
        assertEquals("Lin Feng", search.autoWordAdapter.words.get(0));
        // Submitting with the done action searches for the typed text: the fixture yields two
        // books, and the query becomes the only history entry.
        search.shuSearchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> search.searchAdapter.getItemCount() > 0);
        assertEquals(2, search.searchAdapter.books.size());
        assertEquals(Arrays.asList("Lin"), AppUtils.getSearchHistory());
        // After the clean button, getSearchHistory returns null rather than an empty list.
        click(search.findViewById(R.id.cleanShuSearchHistory));
        assertNull(AppUtils.getSearchHistory());
    }

    @Test
    public void detailShowsTheBookAndItsFirstChapterAndLikes() throws Exception {
        ShuContentActivity detail = Robolectric.buildActivity(ShuContentActivity.class,
                new Intent().putExtra("ID", "b01")).setup().get();
        // Expected values are read from the server's own record for b01 instead of being written
        // out here; substring(0, 10) needs a first chapter body of at least ten characters.
        List<?> chapters = (List<?>) server.find("b01").get("chapters");
        String firstBody = (String) ((Map<?, ?>) chapters.get(0)).get("body");
        waitFor(() -> detail.chapters != null && detail.fstChapterContent.getText().toString().startsWith(firstBody.substring(0, 10)));
        assertEquals("Sword Dawn", detail.titleTop.getText().toString());
        assertEquals(chapters.size(), detail.chapters.size());
        click(detail.shuLikeIt);
        assertTrue(AppUtils.isOnShelf("b01"));
        // With the book loaded, the author button starts AuthorBookActivity.
        click(detail.findViewById(R.id.seeMoreAuthor));
        assertEquals(AuthorBookActivity.class.getName(), started(detail).getComponent().getClassName());

        // The id "zzz" has no record, so the load ends with the retry button showing, and the
        // author button then starts nothing, which makes started return null.
        ShuContentActivity unknown = Robolectric.buildActivity(ShuContentActivity.class,
                new Intent().putExtra("ID", "zzz")).setup().get();
        waitFor(() -> unknown.loading.findViewById(R.id.retry_button).getVisibility() == View.VISIBLE);
        click(unknown.findViewById(R.id.seeMoreAuthor));
        assertNull(started(unknown));
    }

    @Test
    public void anAuthorsPageListsOnlyTheirBooks() throws Exception {
        // The fixture holds two books by "Su Yan", and each listed row must carry that author
        // name.
        AuthorBookActivity author = Robolectric.buildActivity(AuthorBookActivity.class,
                new Intent().putExtra("TAG_AUTHOR", "Su Yan")).setup().get();
        waitFor(() -> author.adapter.getItemCount() > 0);
        assertEquals(2, author.adapter.books.size());
        for (int i = 0; i < 2; i++) assertEquals("Su Yan", author.adapter.books.get(i).authorName);
    }

    @Test
    public void aSearchWithNoBooksAfterSuggestionsShowsItsEmptyState() throws Exception {
        ShuSearchActivity search = Robolectric.buildActivity(ShuSearchActivity.class,
                new Intent().putExtra("KEY_GENDER", 1)).setup().get();
        // Suggestions are shown for "Lin" first, then the text changes to "Linxq" before
        // submitting, so the empty result replaces a screen that was already showing suggestions.
        search.shuSearchEdit.setText("Lin");
        waitFor(() -> search.autoWordAdapter.getItemCount() > 0);
        search.shuSearchEdit.setText("Linxq");
        search.shuSearchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The empty state view is reached through the retry button's parent; its child at index 2
        // holds the message that must equal no_author_shu_list.
        android.view.ViewGroup state = (android.view.ViewGroup) search.shuLoading.findViewById(R.id.retry_button).getParent();
        waitFor(() -> search.getString(R.string.no_author_shu_list).contentEquals(((android.widget.TextView) state.getChildAt(2)).getText()));
        assertEquals(View.VISIBLE, state.getVisibility());
        // While the empty state shows, both the suggestion area and the history list must be gone.
        assertEquals(View.GONE, search.shuSearchDecode.getVisibility());
        assertEquals(View.GONE, search.recyclerSearchHistory.getVisibility());
    }
}
