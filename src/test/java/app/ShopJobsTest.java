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

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private MainActivity mainOnPage(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(page);
        idle();
        return main;
    }

    @Test
    public void shopHomeShowsTheServersBooksAndOpensThem() throws Exception {
        MainActivity main = mainOnPage(1);
        waitFor(() -> fragment(main, ShuShopSonFragment.class).hotDailyAdapter.getItemCount() > 0);
        ShuShopSonFragment shop = fragment(main, ShuShopSonFragment.class);
        assertTrue(shop.normalShuAdapter.getItemCount() > 0);
        assertTrue(shop.smallRankAdapter.getItemCount() > 0);
        clickItem(shop.todayRecomList, 0);
        Intent detail = started(main);
        assertEquals(ShuContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shop.hotDailyAdapter.books.get(0)._id, detail.getStringExtra("ID"));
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
        server.requests.clear();
        list.refreshLayout.autoLoadMore(0, 1, 1, false);
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/cate/list") && r.contains("start=4")));
    }

    @Test
    public void aTagListsOnlyItsBooks() throws Exception {
        Intent intent = new Intent().putExtra("KEY_CATE", "sweet").putExtra("KEY_GENDER_MAN", false);
        ShuTagActivity activity = Robolectric.buildActivity(ShuTagActivity.class, intent).setup().get();
        waitFor(() -> fragment(activity, ShuTagFragment.class).adapter.getItemCount() > 0);
        List<com.elnonor.voicebook.newbeans.cates.CategoryBook> books = fragment(activity, ShuTagFragment.class).adapter.books;
        assertEquals(3, books.size());
        for (int i = 0; i < books.size(); i++) assertTrue(books.get(i).tags.contains("sweet"));
    }

    @Test
    public void aRankTabListsBooksInTheServersOrder() throws Exception {
        MainActivity main = mainOnPage(2);
        waitFor(() -> fragment(main, ShopCateFragment.class).startRankAdapter.getItemCount() == 8);
        ShopCateFragment cate = fragment(main, ShopCateFragment.class);
        clickItem(cate.shopItemRecycler, 2);
        waitFor(() -> cate.rankShuAdapter.getItemCount() > 0);
        assertEquals("b06", cate.rankShuAdapter.books.get(0)._id);
        assertEquals("b04", cate.rankShuAdapter.books.get(1)._id);
    }
}
