/*
 * Tests of the rating prompt on the main screen and of the reward-ad unlock panel in the reader.
 * The prompt tests register a fake market app, move the stored first-launch time some days back,
 * build MainActivity and look for a showing RateDialog. The unlock tests reuse ReaderJobsTest's
 * open and turnPage helpers with an enlarged text, so that chapters have enough pages for the
 * panel to come up.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.leestudio.penguin.R;
import com.tradplus.ads.open.TradPlusSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.RateDialog;
import app.store.AppPrefs;

public class RateUnlockJobsTest extends AppTestBase {

    private static void installMarket() {
        // Makes a market details intent resolve to an activity, so the app finds a store; without
        // it the prompt stays away.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market.app";
        market.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), market);
    }

    private static RateDialog prompt() {
        // Returns the first RateDialog still showing, or null so the tests can assert that none is
        // shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RateDialog && d.isShowing())
                .map(d -> (RateDialog) d).findFirst().orElse(null);
    }

    private static MainActivity mainAfterDays(int days) {
        // Sets the first-launch time the given number of days back: 2 days is 2 × 86400000 =
        // 172800000 ms.
        AppPrefs.getInstance().editor.putLong("TIME_OF_FISTR_ENTER", System.currentTimeMillis() - days * 86400000L).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent startedWith(MainActivity main, String action) {
        // Takes started activities off the queue in order, skipping the others, until one has the
        // given action; null if none does.
        for (Intent next = started(main); next != null; next = started(main)) {
            if (action.equals(next.getAction())) return next;
        }
        return null;
    }

    @Test
    public void fiveStarsOpenTheMarketAndThePromptIsNotShownAgain() {
        installMarket();
        MainActivity main = mainAfterDays(2);
        RateDialog dialog = prompt();
        click(dialog.findViewById(R.id.tvBegRateSubmit));
        // Submitting with no rating must leave the dialog open.
        assertTrue("no rating yet keeps it open", dialog.isShowing());
        dialog.ratingBar.setRating(5, true);
        click(dialog.findViewById(R.id.tvBegRateSubmit));
        assertFalse(dialog.isShowing());
        assertTrue(startedWith(main, Intent.ACTION_VIEW).getData().toString().startsWith("market://details"));

        // With RATE_DATE cleared and the dialogs reset, the prompt must still stay away five days
        // on, so the five-star answer is remembered apart from RATE_DATE.
        AppPrefs.getInstance().editor.putLong("RATE_DATE", 0).commit();
        ShadowDialog.reset();
        mainAfterDays(5);
        assertNull(prompt());
    }

    @Test
    public void fewerStarsAskForFeedback() {
        installMarket();
        MainActivity main = mainAfterDays(2);
        RateDialog dialog = prompt();
        dialog.ratingBar.setRating(3, true);
        click(dialog.findViewById(R.id.tvBegRateSubmit));
        Intent chooser = startedWith(main, Intent.ACTION_CHOOSER);
        // Three stars open a chooser whose wrapped intent is a SENDTO.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void eachUnmetConditionKeepsThePromptAway() {
        mainAfterDays(2);
        assertNull("no market", prompt());
        installMarket();
        mainAfterDays(0);
        assertNull("first day", prompt());
        AppPrefs.getInstance().editor.putLong("RATE_DATE", System.currentTimeMillis() - 86400000L).commit();
        mainAfterDays(5);
        assertNull("asked yesterday", prompt());
    }

    /** Opens a book in a large text, so that each chapter has the pages before its end where the reward ad loads. */
    private static PaperActivity openLarge(String id) throws Exception {
        PaperActivity reader = ReaderJobsTest.open(id).get();
        // Fifteen taps of the size button, then a wait until layout has finished and the current
        // chapter has more than three pages.
        for (int i = 0; i < 15; i++) reader.findViewById(R.id.paperAddSize).performClick();
        waitFor(() -> reader.readerController.getStatus() == com.elnonor.voicebook.bookcontainer.TxtChapter.Status.FINISH
                && reader.readerController.getCurrentSlot().chapter.getPageCount() > 3);
        return reader;
    }

    private static void turnUntil(PaperActivity reader, java.util.function.BooleanSupplier done) throws Exception {
        // At most 60 turns, idling after each, before the final assert fails.
        for (int turns = 0; turns < 60 && !done.getAsBoolean(); turns++) {
            ReaderJobsTest.turnPage(reader);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pastThePageCountTheUnlockPanelShowsAndARewardClearsIt() throws Exception {
        PaperActivity reader = openLarge("b02");
        turnUntil(reader, () -> reader.paperUnlock.getVisibility() == View.VISIBLE);
        // The panel must first appear past the first chapter.
        assertTrue(reader.readerController.chapterIndex > 0);
        click(reader.findViewById(R.id.goToUnlcok));
        idle();
        assertEquals(View.GONE, reader.paperUnlock.getVisibility());
    }

    @Test
    public void anAdClosedWithoutRewardBringsTheSkipButton() throws Exception {
        // Turns off the SDK's reward flag, so the ad in this test closes without a reward.
        TradPlusSdk.reward = false;
        PaperActivity reader = openLarge("b02");
        turnUntil(reader, () -> reader.paperUnlock.getVisibility() == View.VISIBLE);
        View skip = reader.findViewById(R.id.skipReward);
        assertEquals(View.GONE, skip.getVisibility());
        click(reader.findViewById(R.id.goToUnlcok));
        idle();
        assertEquals(View.VISIBLE, reader.paperUnlock.getVisibility());
        // A closed ad without reward keeps the panel and reveals the skip button, which alone then
        // hides the panel.
        assertEquals(View.VISIBLE, skip.getVisibility());
        click(skip);
        assertEquals(View.GONE, reader.paperUnlock.getVisibility());
    }

    @Test
    public void aPageLaidOutAgainIsNotCountedAsATurn() throws Exception {
        PaperActivity reader = ReaderJobsTest.open("b02").get();
        ReaderJobsTest.turnPage(reader);
        int turned = reader.pagesTurned;
        // Bold text lays the chapter out again; the reader must stay on page 1 without counting
        // another turn.
        click(reader.findViewById(R.id.paperBoldText));
        waitFor(() -> reader.readerController.getStatus() == com.elnonor.voicebook.bookcontainer.TxtChapter.Status.FINISH);
        assertEquals(1, reader.readerController.pageIndex);
        assertEquals(turned, reader.pagesTurned);
    }

    @Test
    public void theFirstRequestForARewardVideoLoadsOne() throws Exception {
        PaperActivity reader = ReaderJobsTest.open("b07").get();
        app.ads.AdManager.getInstance().loadRewardVideo(reader);
        idle();
        // After a request and an idle, the reward ad must report ready.
        assertTrue(app.ads.AdManager.getInstance().reward.isReady());
    }
}
