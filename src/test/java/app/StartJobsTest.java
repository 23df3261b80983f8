/*
 * Robolectric tests cover app start and the main screen: the first-run gender choice on the splash
 * screen, bottom bar paging, night mode, a gender chosen on the Me tab reloading the store and
 * category pages, the cache size and its clearing, the splash shown on return from the background,
 * and tab styling. Values stored through AdTimer and AppPrefs carry from one activity to the next
 * within a test, so a second splash or a resumed activity acts on what the first one saved.
 * Delayed launches run only when the main looper is advanced with idleFor.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.PolicyActivity;
import com.elnonor.voicebook.ui.activity.SplashActivity;
import com.elnonor.voicebook.ui.fragment.CateAndRankFragment;
import com.elnonor.voicebook.ui.fragment.MyFragment;
import com.elnonor.voicebook.ui.fragment.ShopCateFragment;
import com.elnonor.voicebook.ui.fragment.ShuShopFragment;
import com.elnonor.voicebook.ui.fragment.ShuShopSonFragment;
import com.leestudio.penguin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.cache.util.CacheFileUtils;
import app.dialog.ConfirmDialog;
import app.dialog.RecyclerDialog;
import app.store.AdTimer;
import app.store.AppPrefs;

public class StartJobsTest extends AppTestBase {

    @Test
    public void firstRunGenderChoiceOpensTheMainScreenOnce() {
        // On first run the guide is visible; the privacy link starts PolicyActivity, and choosing
        // the lady option stores a not-boy gender and starts MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewAppGuide).getVisibility());
        click(splash.findViewById(R.id.tvAppPrivacy));
        assertEquals(PolicyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        click(splash.findViewById(R.id.itemPeopleSexLady));
        assertFalse(AdTimer.isBoy());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The second splash sees the saved choice and skips the guide. After 1600 ms of
        // main-looper time it has started MainActivity by itself.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.viewAppGuide).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBottomBarSwitchesBetweenTheFourPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager has four pages. Bar child 2 moves the pager to item 2 and attaches
        // CateAndRankFragment, and selectPageInstant(0) goes back to the first page.
        assertEquals(4, main.pager.getAdapter().getCount());
        click(main.bar.getChildAt(2));
        assertEquals(2, main.pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CateAndRankFragment));
        main.selectPageInstant(0);
        assertEquals(0, main.pager.getCurrentItem());
    }

    @Test
    public void settingsChangeNightMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(3);
        idle();
        // The dayNight button on page 3 turns night mode on, and the activity must be registered
        // in the application's activityViews.
        click(main.findViewById(R.id.dayNight));
        assertTrue(AdTimer.isNightMode());
        assertTrue(BaseApplication.instance.activityViews.containsKey(main));
    }

    @Test
    public void aGenderPickedOnTheMeTabTurnsTheStoreAndCategoryPages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The loop picks row 1 and then row 0, so each gender is chosen while the other one is
        // set. Row 0 means boy, and the sexType is 2 for row 1 and 1 for row 0; for example, row 1
        // expects "/recommend/find?type=2&language=zh_cn". The log is cleared just before each
        // pick, so only the reload that the pick causes can match.
        for (int pick = 1; pick >= 0; pick--) {
            controller.get().switchPage(3);
            idle();
            click(ShopJobsTest.fragment(controller.get(), MyFragment.class).userGender);
            server.requests.clear();
            clickItem(((RecyclerDialog) ShadowDialog.getLatestDialog()).list, pick);
            assertEquals(pick == 0, AdTimer.isBoy());
            int sexType = pick == 1 ? 2 : 1;
            waitFor(() -> server.requests.contains("/recommend/find?type=" + sexType + "&language=zh_cn"));
            ShuShopFragment shop = ShopJobsTest.fragment(controller.get(), ShuShopFragment.class);
            assertEquals(sexType, ((ShuShopSonFragment) firstPage(shop, shop.homePage)).sexType);
            CateAndRankFragment cate = ShopJobsTest.fragment(controller.get(), CateAndRankFragment.class);
            assertEquals(pick, ((ShopCateFragment) firstPage(cate, cate.cateAndRankPage)).gender);
        }
    }

    /** The page a pager shows first, as its fragment manager holds it. */
    private static Fragment firstPage(Fragment parent, ViewPager pager) {
        // The tag has the form FragmentPagerAdapter uses for its pages, "android:switcher:" plus
        // the pager id plus ":" plus the position, and position 0 gives the first page.
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
    }

    @Test
    public void theMeTabShowsTheCacheOfOpenedBooksAndClearsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(3);
        idle();
        MyFragment my = ShopJobsTest.fragment(main, MyFragment.class);
        // The size label is the second child of the clean row and starts at "0 B". Opening b12
        // writes to the cache, and switching to page 0 and back to page 3 refreshes the label.
        TextView size = (TextView) my.userCleanLocal.getChildAt(1);
        assertEquals("0 B", size.getText().toString());
        ReaderJobsTest.open("b12");
        main.switchPage(0);
        main.switchPage(3);
        idle();
        assertNotEquals("0 B", size.getText().toString());
        click(my.userCleanLocal);
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
        // After the confirm, the singerPath directory must still exist but hold no files; list()
        // returns null if the directory is missing, and this line would then throw.
        assertEquals(0, new File(CacheFileUtils.singerPath).list().length);
        assertEquals("0 B", size.getText().toString());
    }

    @Test
    public void returningFromTheBackgroundShowsTheSplashAd() {
        // The first-install flag is turned off and CURRENT_INTER_DATA is set to 1. Pausing and
        // stopping, then restarting and resuming, acts out a return from the background, which
        // must start SplashActivity.
        AdTimer.setFirstInsFlag(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AppPrefs.getInstance().editor.putLong("CURRENT_INTER_DATA", 1L).commit();
        controller.pause().stop();
        controller.restart().start().resume();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next);
        // When the splash is not the task root, it finishes within 1100 ms of looper time, and the
        // stored value rises above 1.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.get().isFinishing());
        assertTrue(AdTimer.getCurrentInterDate() > 1L);
    }

    @Test
    public void theTabLeftShowsAsNotSelected() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(1);
        idle();
        android.content.res.Resources res = main.getResources();
        View shelf = main.bar.getChildAt(0);
        // With page 1 selected, tab 0 shows the inactive color999999 and sits shifted by exactly
        // the inactive top margin, and tab 1 shows colorPrimary.
        assertEquals(res.getColor(R.color.color999999), ((TextView) shelf.findViewById(R.id.tab_title)).getCurrentTextColor());
        assertEquals(res.getDimensionPixelSize(R.dimen.bottom_bar_icon_top_margin_inactive), shelf.getTranslationY(), 0f);
        assertEquals(res.getColor(R.color.colorPrimary), ((TextView) main.bar.getChildAt(1).findViewById(R.id.tab_title)).getCurrentTextColor());
    }
}
