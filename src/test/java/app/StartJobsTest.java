package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.PolicyActivity;
import com.elnonor.voicebook.ui.activity.SplashActivity;
import com.elnonor.voicebook.ui.fragment.CateAndRankFragment;
import com.elnonor.voicebook.ui.fragment.MyFragment;
import com.leestudio.penguin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.RecyclerDialog;
import app.store.AdTimer;
import app.store.AppPrefs;

public class StartJobsTest extends AppTestBase {

    @Test
    public void firstRunGenderChoiceOpensTheMainScreenOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewAppGuide).getVisibility());
        click(splash.findViewById(R.id.tvAppPrivacy));
        assertEquals(PolicyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        click(splash.findViewById(R.id.itemPeopleSexLady));
        assertFalse(AdTimer.isBoy());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.viewAppGuide).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBottomBarSwitchesBetweenTheFourPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.pager.getAdapter().getCount());
        click(main.bar.getChildAt(2));
        assertEquals(2, main.pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CateAndRankFragment));
        main.selectPageInstant(0);
        assertEquals(0, main.pager.getCurrentItem());
    }

    @Test
    public void settingsChangeGenderAndNightMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(3);
        idle();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
        click(main.findViewById(R.id.dayNight));
        assertTrue(AdTimer.isNightMode());
        assertTrue(BaseApplication.instance.activityViews.containsKey(main));

        click(my.userGender);
        RecyclerDialog dialog = (RecyclerDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.list;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.getChildAt(1));
        assertFalse(AdTimer.isBoy());
    }

    @Test
    public void returningFromTheBackgroundShowsTheSplashAd() {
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
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.get().isFinishing());
        assertTrue(AdTimer.getCurrentInterDate() > 1L);
    }
}
