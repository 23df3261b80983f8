/*
 * Robolectric tests of listening to a book aloud. Each test opens a book's detail page and taps
 * listen; Robolectric only records the service intents the app starts, so deliver hands each one
 * to a single SingerService. That service controller is created by the first intent and reused, so
 * helpers such as assertSpeaking and tapNotificationPause need listen to have run first. Simulated
 * time is moved on by idling the main looper while delivering intents. The checks read
 * TtsSpeaker's static fields, the synthesizer's parameters, the music player and the stored
 * listening settings.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elnonor.voicebook.bookservice.SingerService;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.leestudio.penguin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.ads.ReadDialogManager;
import app.dialog.ReadDialog;
import app.reader.pagination.PageLoader;
import app.reader.speech.TtsSpeaker;

public class ListenJobsTest extends AppTestBase {

    /**
     * Null until deliver sees the first intent, then kept for the rest of the test.
     */
    private ServiceController<SingerService> service;

    /** Hands the intents the app sent to its listening service on to it, as the system does. */
    private void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes the next recorded intent off the queue, so each intent reaches the
        // service once and the loop ends when none are left.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            // The service is built and created once; later intents reach the same instance through
            // withIntent.
            if (service == null) service = Robolectric.buildService(SingerService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Lets speech run a second at a time, handing on what the app sends to its service, until the condition holds. */
    private void listenUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 600 one-second steps, ten simulated minutes, before the final assert fails.
        for (int seconds = 0; seconds < 600 && !condition.getAsBoolean(); seconds++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            deliver();
            // A short real pause gives work off the main looper a moment to run between steps.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String music(String track) {
        // Resolves the URL the music player will request for a track, through the app's loader
        // config.
        return com.elnonor.voicebook.BaseApplication.instance.buildLoaderConfig().getProxyUrl(track);
    }

    private ReadDialog listen(String id) throws Exception {
        return listen(id, true);
    }

    /** Taps "listen" on the book's detail page, with or without a network for the online voice. */
    private ReadDialog listen(String id, boolean online) throws Exception {
        // Registers every playlist track's URL with the shadow media player as a 60000 ms item
        // with no preparation delay, so the player can play it.
        for (String track : app.ads.BgmPlayer.getInstance().playlist) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(music(track)),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShuContentActivity detail = Robolectric.buildActivity(ShuContentActivity.class,
                new Intent().putExtra("ID", id)).setup().get();
        // Waits for the book and its chapter list so the tap acts on a loaded book.
        waitFor(() -> detail.book != null && detail.chapters != null);
        // The network is dropped only after loading, so only the listening step runs offline.
        if (!online) shadowOf(detail.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(detail.findViewById(R.id.startVoice));
        ReadDialog dialog = ReadDialogManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        // Online it waits until speech is active, offline until the reader has an error dialog;
        // delivering inside the loop lets the service act on the tap.
        waitFor(() -> {
            deliver();
            return online ? TtsSpeaker.active : dialog.readView.errorDialog != null;
        });
        return dialog;
    }

    @Test
    public void listeningReadsTheChapterAndGoesOnToTheNext() throws Exception {
        ReadDialog dialog = listen("b02");
        PageLoader loader = dialog.readView.pageController;
        String first = TtsSpeaker.text;
        // The spoken text must begin with the first ten characters of the first page.
        assertTrue(first.startsWith(loader.getFirstPageText().substring(0, 10)));
        // Speech must move on to page 1, then to chapter 1 with speech active again and a
        // different text.
        listenUntil(() -> loader.pageIndex == 1);
        listenUntil(() -> loader.chapterIndex == 1 && TtsSpeaker.active);
        assertFalse(TtsSpeaker.text.equals(first));
    }

    private void assertSpeaking(boolean speaking) {
        // The paused flag must be the opposite of speaking, and the synthesizer must agree.
        assertEquals(!speaking, TtsSpeaker.paused);
        assertEquals(speaking, service.get().player.synthesizer.isSpeaking());
    }

    /** Taps the pause button of the listening notification as it is shown now. */
    private void tapNotificationPause() {
        android.app.Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Inflates the notification's remote view into a fresh frame so its pause view can be
        // clicked like a normal view.
        click(notification.contentView.apply(context, new android.widget.FrameLayout(context)).findViewById(R.id.pause));
        idle();
    }

    @Test
    public void pauseAndPlayFromTheSheetAndFromTheNotification() throws Exception {
        ReadDialog dialog = listen("b03");
        // The first sheet tap pauses and the second resumes; each tap sends an intent that deliver
        // passes to the service.
        for (boolean speaking : new boolean[]{false, true}) {
            click(dialog.findViewById(R.id.ivSingerPause));
            deliver();
            idle();
            assertSpeaking(speaking);
        }
        // The notification button toggles the same way: the first tap pauses, the second resumes.
        tapNotificationPause();
        assertSpeaking(false);
        tapNotificationPause();
        assertSpeaking(true);
    }

    @Test
    public void aNewSpeedReachesTheSynthesizer() throws Exception {
        ReadDialog dialog = listen("b04");
        click(dialog.findViewById(R.id.singerSpeed));
        app.dialog.SingerSpeedDialog speed = (app.dialog.SingerSpeedDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        speed.speedBar.setProgress(80);
        // Setting the progress does not call onStopTrackingTouch, so the test calls the listener
        // itself; the synthesizer must then hold "80" as its speed.
        shadowOf(speed.speedBar).getOnSeekBarChangeListener().onStopTrackingTouch(speed.speedBar);
        deliver();
        idle();
        assertEquals("80", service.get().player.synthesizer.getParameter("speed"));
    }

    /** Taps a button of the sheet and picks a row of the list that it opens. */
    private static app.dialog.RecyclerDialog pick(ReadDialog dialog, int button, int row) {
        click(dialog.findViewById(button));
        app.dialog.RecyclerDialog list = (app.dialog.RecyclerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickItem(list.list, row);
        return list;
    }

    @Test
    public void aPickedMusicTrackPlaysUnderTheSpeechAndItsSwitchStopsIt() throws Exception {
        ReadDialog dialog = listen("b06");
        // Picks row 2: the player must play the playlist's track at index 2 from its proxy URL,
        // and the stored choice must be 2 with music switched on.
        app.dialog.RecyclerDialog music = pick(dialog, R.id.singerBgm, 2);
        app.ads.BgmPlayer player = app.ads.BgmPlayer.getInstance();
        waitFor(() -> player.isPlaying() && org.robolectric.shadows.util.DataSource.toDataSource(music(player.playlist.get(2)))
                .equals(shadowOf(player.player).getDataSource()));
        assertEquals(2, app.store.AdTimer.getSingerBgm());
        assertTrue(app.store.AdTimer.isSingerBgmEnabled());
        // The list's mark toggles the music off and then on, storing the switch each time.
        click(music.mark);
        waitFor(() -> !player.isPlaying());
        assertFalse(app.store.AdTimer.isSingerBgmEnabled());
        click(music.mark);
        waitFor(player::isPlaying);
        assertTrue(app.store.AdTimer.isSingerBgmEnabled());
    }

    @Test
    public void aPickedVoiceReachesTheSynthesizerOnItsEngine() throws Exception {
        ReadDialog dialog = listen("b05");
        androidx.recyclerview.widget.RecyclerView voices = dialog.readView.paperSinger.singerRecycler;
        String[] types = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.singer_types);
        com.iflytek.cloud.SpeechSynthesizer synthesizer = service.get().player.synthesizer;
        // Row 4 must pick the voice at index 4 of singer_types on the cloud engine, and row 1 the
        // voice at index 1 on the local engine, with speech still running.
        clickItem(voices, 4);
        deliver();
        idle();
        assertEquals(types[4], synthesizer.getParameter("voice_name"));
        assertEquals("cloud", synthesizer.getParameter("engine_type"));
        clickItem(voices, 1);
        deliver();
        idle();
        assertEquals(types[1], synthesizer.getParameter("voice_name"));
        assertEquals("local", synthesizer.getParameter("engine_type"));
        assertTrue(synthesizer.isSpeaking());
    }

    /** Listens to the book with the sleep timer's first time picked. */
    private SingerService withSleepTimer(String id) throws Exception {
        // Picks row 1 of the timer list; the next test expects its target to be 15 minutes.
        pick(listen(id), R.id.singerTime, 1);
        deliver();
        return service.get();
    }

    @Test
    public void theSleepTimerStopsTheSpeechAndTheServiceAtItsTime() throws Exception {
        SingerService singer = withSleepTimer("b08");
        // 15 × 60 × 1000 = 900000 ms.
        assertEquals(15 * 60 * 1000L, (long) singer.timerTarget);
        Thread.sleep(300);
        singer.elapsedTime = 15 * 60 * 1000 - 2000; // the timer counts real seconds: skip to two before its end
        // Once the service stops itself, both the speaker's active flag and the synthesizer must
        // be off.
        waitFor(() -> shadowOf(singer).isStoppedBySelf());
        assertFalse(TtsSpeaker.active);
        assertFalse(singer.player.synthesizer.isSpeaking());
    }

    @Test
    public void withoutNetworkTheFailureDialogSwitchesToTheOfflineVoice() throws Exception {
        // Offline, listen returns once the error dialog exists instead of waiting for speech.
        ReadDialog dialog = listen("b09", false);
        assertTrue(dialog.readView.errorDialog.isShowing());
        assertFalse(TtsSpeaker.active);
        // The dialog's cancel button switches to the offline voice: the local engine with voice
        // "xiaofeng", speaking.
        click(dialog.readView.errorDialog.cancelButton);
        deliver();
        idle();
        com.iflytek.cloud.SpeechSynthesizer synthesizer = service.get().player.synthesizer;
        assertEquals("local", synthesizer.getParameter("engine_type"));
        assertEquals("xiaofeng", synthesizer.getParameter("voice_name"));
        assertTrue(synthesizer.isSpeaking());
    }

    @Test
    public void theNotificationBringsTheSheetBackOverTheMainScreen() throws Exception {
        listen("b10");
        // Takes the intent saved in the notification's content pending intent and starts
        // MainActivity with it, as a tap would.
        Intent open = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        com.elnonor.voicebook.ui.activity.MainActivity main =
                Robolectric.buildActivity(com.elnonor.voicebook.ui.activity.MainActivity.class, open).setup().get();
        ReadDialog sheet = ReadDialogManager.getInstance().dialog;
        assertTrue(sheet.isShowing());
        // The same sheet must show again, attached to the new main screen and still holding b10.
        assertTrue(sheet.isAttachedTo(main));
        assertEquals("b10", sheet.book._id);
    }

    @Test
    public void quittingTheServiceStopsTheSleepTimer() throws Exception {
        SingerService singer = withSleepTimer("b07");
        // After onDestroy, 1.5 s of real time would move a running timer on, so elapsedTime must
        // not change.
        service.destroy();
        long elapsed = singer.elapsedTime;
        Thread.sleep(1500);
        assertEquals(elapsed, singer.elapsedTime);
    }

    @Test
    public void withTheMusicSwitchedOffListeningPlaysNone() throws Exception {
        // The switch is turned off before listening; after half a second and an idle, no music may
        // play.
        app.store.AdTimer.setSingerBgmEnabled(false);
        listen("b11");
        Thread.sleep(500);
        idle();
        assertFalse(app.ads.BgmPlayer.getInstance().isPlaying());
    }

    @Test
    public void aNewSpeedInTheSecondPartOfALongTextGoesOnFromWhereItWas() throws Exception {
        listen("b12");
        TtsSpeaker speaker = service.get().player;
        speaker.listener = null;
        StringBuilder text = new StringBuilder();
        // Builds a text of at least 9000 characters from numbered lines.
        for (int i = 0; text.length() < 9000; i++) text.append("Line ").append(i).append(". ");
        String full = text.toString();
        TtsSpeaker.text = full;
        speaker.speakText();
        // Idles in 5-second steps, at most 500, until one segment is left and beginPos has moved
        // past 0.
        for (int i = 0; i < 500 && !(TtsSpeaker.segments.size() == 1 && TtsSpeaker.beginPos > 0); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        }
        // The position in the full text is the 4000 characters before the remaining segment plus
        // beginPos; for example, a beginPos of 120 gives 4120.
        int spoken = 4000 + TtsSpeaker.beginPos;
        speaker.resume();
        // After resume, the speaker's text must be the rest of the full text from that position.
        assertEquals(full.substring(spoken), TtsSpeaker.text);
    }
}
