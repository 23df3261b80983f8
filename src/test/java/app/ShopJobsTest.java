/*
 * Robolectric tests cover the store: the shop home lists, the category grid, category and tag
 * lists with paging and retry, rank tabs, and list adapters rebinding a row. fragment() finds a
 * fragment of a given type in an activity, and mainOnPage builds MainActivity on a chosen bottom
 * page, so the tests can reach nested pages. The tests rely on the server fixture's data (book
 * ids, category names, counts and rank order) and on its requests log, whose entries are request
 * paths with query strings, to check what was asked for. The rebinding test builds adapters
 * directly, with no activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.ShuCateActivity;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.ShuTagActivity;
import com.elnonor.voicebook.ui.fragment.ShopCateFragment;
import com.elnonor.voicebook.ui.fragment.ShuCateFragment;
import com.elnonor.voicebook.ui.fragment.ShuShopSonFragment;
import com.elnonor.voicebook.ui.fragment.ShuTagFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ShopJobsTest extends AppTestBase {

    /**
     * The search covers top-level fragments and, for each one, its direct children; fragments
     * nested deeper are not found. The first match is returned, and when there is none an
     * AssertionError fails the test with the type's simple name.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * idle() after switchPage runs pending main-looper work, so the page's fragments are attached
     * before any lookup.
     */
    private MainActivity mainOnPage(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(page);
        idle();
        return main;
    }

    @Test
    public void shopHomeShowsTheServersBooksAndOpensThem() throws Exception {
        MainActivity main = mainOnPage(1);
        // The fragment is looked up again on each check, because the page may not be attached when
        // waiting starts.
        waitFor(() -> fragment(main, ShuShopSonFragment.class).hotDailyAdapter.getItemCount() > 0);
        ShuShopSonFragment shop = fragment(main, ShuShopSonFragment.class);
        assertTrue(shop.normalShuAdapter.getItemCount() > 0);
        assertTrue(shop.smallRankAdapter.getItemCount() > 0);
        // Clicking the first today-recommendation row must open ShuContentActivity with the id of
        // the first hot-daily book, so both lists are filled from the same books.
        clickItem(shop.todayRecomList, 0);
        Intent detail = started(main);
        assertEquals(ShuContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shop.hotDailyAdapter.books.get(0)._id, detail.getStringExtra("ID"));
        // The tag view is measured with unspecified sizes (MeasureSpec value 0) before its first
        // child is clicked; the tag opened from store page 1 must carry KEY_GENDER_MAN true.
        shop.hotTagsView.measure(0, 0);
        click(shop.hotTagsView.getChildAt(0));
        Intent tag = started(main);
        assertEquals(ShuTagActivity.class.getName(), tag.getComponent().getClassName());
        assertTrue("male page", tag.getBooleanExtra("KEY_GENDER_MAN", false));
    }

    @Test
    public void aCategoryOfTheGridOpensItsBooks() throws Exception {
        MainActivity main = mainOnPage(2);
        waitFor(() -> fragment(main, ShopCateFragment.class).shopShuAdapter.getItemCount() > 0);
        ShopCateFragment page = fragment(main, ShopCateFragment.class);
        clickItem(page.shopRecycler, 0);
        // The category view of the first grid row must start ShuCateActivity with the category
        // "Eastern Fantasy" and the boy flag set.
        click(((com.elnonor.voicebook.holder.ShopShuHolder) page.shopRecycler.findViewHolderForAdapterPosition(0)).cateView);
        Intent cate = started(main);
        assertEquals(ShuCateActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("Eastern Fantasy", cate.getStringExtra("KEY_CATE"));
        assertTrue(cate.getBooleanExtra("KEY_GENDER_BOY", false));
    }

    @Test
    public void categoryBooksLoadTheNextPageFromWhereTheyEnd() throws Exception {
        Intent intent = new Intent().putExtra("KEY_CATE", "Eastern Fantasy").putExtra("KEY_GENDER_BOY", true);
        ShuCateActivity activity = Robolectric.buildActivity(ShuCateActivity.class, intent).setup().get();
        waitFor(() -> fragment(activity, ShuCateFragment.class).leimuAdapter.getItemCount() == 3);
        ShuCateFragment list = fragment(activity, ShuCateFragment.class);
        // The log is cleared so that only requests made after this point are checked. With exactly
        // three books loaded, triggering load-more with no delay must send a /cate/list request
        // that has start=4.
        server.requests.clear();
        list.refreshLayout.autoLoadMore(0, 1, 1, false);
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/cate/list") && r.contains("start=4")));
    }

    /** Opens the female pages' tag "sweet" and waits for its books. */
    private static ShuTagFragment sweetBooks() throws Exception {
        // KEY_GENDER_MAN false chooses the female pages, and KEY_CATE carries the tag name.
        Intent intent = new Intent().putExtra("KEY_CATE", "sweet").putExtra("KEY_GENDER_MAN", false);
        ShuTagActivity activity = Robolectric.buildActivity(ShuTagActivity.class, intent).setup().get();
        waitFor(() -> fragment(activity, ShuTagFragment.class).adapter.getItemCount() > 0);
        return fragment(activity, ShuTagFragment.class);
    }

    @Test
    public void aTagListsOnlyItsBooks() throws Exception {
        List<com.elnonor.voicebook.newbeans.cates.CategoryBook> books = sweetBooks().adapter.books;
        // The fixture has three books tagged "sweet", and each listed book's tags must include it.
        assertEquals(3, books.size());
        for (int i = 0; i < books.size(); i++) assertTrue(books.get(i).tags.contains("sweet"));
    }

    @Test
    public void aRankTabListsBooksInTheServersOrder() throws Exception {
        MainActivity main = mainOnPage(2);
        // The test waits for all eight rank tabs. The tab at index 2 must list b06 before b04, the
        // order the server sends, which is not id order.
        waitFor(() -> fragment(main, ShopCateFragment.class).startRankAdapter.getItemCount() == 8);
        ShopCateFragment cate = fragment(main, ShopCateFragment.class);
        clickItem(cate.shopItemRecycler, 2);
        waitFor(() -> cate.rankShuAdapter.getItemCount() > 0);
        assertEquals("b06", cate.rankShuAdapter.books.get(0)._id);
        assertEquals("b04", cate.rankShuAdapter.books.get(1)._id);
    }

    @Test
    public void categoryGroupsFewerThanFiveFillTheGridsTheyHave() throws Exception {
        MainActivity main = mainOnPage(2);
        waitFor(() -> fragment(main, ShopCateFragment.class).shopShuAdapter.getItemCount() > 0);
        ShopCateFragment page = fragment(main, ShopCateFragment.class);
        // One group object holding a single sort is reused twice for male and twice for female,
        // and the grid adapter must then hold exactly one item.
        com.elnonor.voicebook.newbeans.cates.CategoryHomeTags tags = new com.elnonor.voicebook.newbeans.cates.CategoryHomeTags();
        com.elnonor.voicebook.newbeans.cates.CateHomeItem group = new com.elnonor.voicebook.newbeans.cates.CateHomeItem();
        group.sorts = new java.util.ArrayList<>();
        group.sorts.add(new com.elnonor.voicebook.newbeans.cates.CateItemData());
        tags.male = tags.female = java.util.Arrays.asList(group, group);
        page.showHomeTags(tags);
        assertEquals(1, page.shopShuAdapter.getItemCount());
    }

    @Test
    public void aRankTabTappedBeforeTheRanksArriveWaitsForThem() throws Exception {
        MainActivity main = mainOnPage(1);
        waitFor(() -> fragment(main, ShuShopSonFragment.class).smallRankAdapter.getItemCount() > 0);
        ShuShopSonFragment shop = fragment(main, ShuShopSonFragment.class);
        // A null hotRankRoot stands for ranks that have not arrived yet. Clicking the second rank
        // tab must then leave the first tab selected and must not fail.
        shop.hotRankRoot = null;
        click(shop.hotRank2);
        assertTrue(shop.rankTabs.get(0).isSelected());
    }

    @Test
    public void retryingATagListReplacesItsBooks() throws Exception {
        ShuTagFragment list = sweetBooks();
        // After the log is cleared, a retry click must send a new /tag/list request and finish
        // with the presenter no longer requesting. The count stays at three, so the retry replaces
        // the books instead of appending them.
        server.requests.clear();
        click(list.shuTagLoadView.findViewById(com.leestudio.penguin.R.id.retry_button));
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/tag/list")) && !((app.presenter.TagBookPresenter) list.presenter).requesting);
        assertEquals(3, list.adapter.getItemCount());
    }

    /** Binds the first book of the list, then the second into the same row, as a scrolled list does. */
    private static <H extends androidx.recyclerview.widget.RecyclerView.ViewHolder> H rebound(androidx.recyclerview.widget.RecyclerView.Adapter<H> adapter) {
        // The holder is created with view type 0 inside a bare FrameLayout. Binding position 1
        // into the holder that showed position 0 leaves behind any field the adapter does not
        // reset.
        H holder = adapter.createViewHolder(new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder;
    }

    @Test
    public void aRowBoundAgainShowsNothingOfTheBookBefore() {
        // Each adapter gets a book with one field filled and then a book without it. After
        // rebinding, the view for that field must be empty. Both books get an empty cover string.
        com.elnonor.voicebook.newbeans.cates.CategoryBook described = new com.elnonor.voicebook.newbeans.cates.CategoryBook();
        com.elnonor.voicebook.newbeans.cates.CategoryBook bare = new com.elnonor.voicebook.newbeans.cates.CategoryBook();
        described.intro = "A long way home";
        described.cover = bare.cover = "";
        com.elnonor.voicebook.adapter.LeimuShuAdapter category = new com.elnonor.voicebook.adapter.LeimuShuAdapter(null);
        category.setBooks(java.util.Arrays.asList(described, bare));
        assertEquals("", rebound(category).descView.getText().toString());

        com.elnonor.voicebook.newbeans.global.GlobalBook found = new com.elnonor.voicebook.newbeans.global.GlobalBook();
        com.elnonor.voicebook.newbeans.global.GlobalBook unknown = new com.elnonor.voicebook.newbeans.global.GlobalBook();
        found.intro = "A long way home";
        found.cover = unknown.cover = "";
        com.elnonor.voicebook.adapter.SearchShuAdapter search = new com.elnonor.voicebook.adapter.SearchShuAdapter(null);
        search.setBooks(java.util.Arrays.asList(found, unknown));
        assertEquals("", rebound(search).descView.getText().toString());

        // Only the first Book has a score, so the score view must show nothing once the unscored
        // book is bound into the same row.
        com.elnonor.voicebook.newbeans.Book scored = new com.elnonor.voicebook.newbeans.Book();
        com.elnonor.voicebook.newbeans.Book unscored = new com.elnonor.voicebook.newbeans.Book();
        scored.score = 8.5f;
        scored.cover = unscored.cover = "";
        com.elnonor.voicebook.adapter.BroswBookAdapter history = new com.elnonor.voicebook.adapter.BroswBookAdapter(null);
        history.setBooks(java.util.Arrays.asList(scored, unscored));
        assertEquals("", rebound(history).scoreView.getText().toString());

        com.elnonor.voicebook.newbeans.main.HomeShopBook noIntro = new com.elnonor.voicebook.newbeans.main.HomeShopBook();
        noIntro.cover = "";
        com.elnonor.voicebook.adapter.NormalShuAdapter shop = new com.elnonor.voicebook.adapter.NormalShuAdapter(null);
        // The same book is bound twice, and with no intro the description must stay empty.
        shop.setBooks(java.util.Arrays.asList(noIntro, noIntro));
        assertEquals("", rebound(shop).descView.getText().toString());
    }
}
