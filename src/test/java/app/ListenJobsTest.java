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

    private ServiceController<SingerService> service;

    /** Hands the intents the app sent to its listening service on to it, as the system does. */
    private void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (service == null) service = Robolectric.buildService(SingerService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Lets speech run a second at a time, handing on what the app sends to its service, until the condition holds. */
    private void listenUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int seconds = 0; seconds < 600 && !condition.getAsBoolean(); seconds++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            deliver();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String music(String track) {
        return com.elnonor.voicebook.BaseApplication.instance.buildLoaderConfig().getProxyUrl(track);
    }

    private ReadDialog listen(String id) throws Exception {
        for (String track : app.ads.BgmPlayer.getInstance().playlist) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(music(track)),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        TtsSpeaker.instance = null;
        TtsSpeaker.active = false;
        TtsSpeaker.firstSpeak = true;
        ShuContentActivity detail = Robolectric.buildActivity(ShuContentActivity.class,
                new Intent().putExtra("ID", id)).setup().get();
        waitFor(() -> detail.book != null && detail.chapters != null);
        click(detail.findViewById(R.id.startVoice));
        ReadDialog dialog = ReadDialogManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        waitFor(() -> {
            deliver();
            return TtsSpeaker.active;
        });
        return dialog;
    }

    @Test
    public void listeningReadsTheChapterAndGoesOnToTheNext() throws Exception {
        ReadDialog dialog = listen("b02");
        PageLoader loader = dialog.readView.pageController;
        String first = TtsSpeaker.text;
        assertTrue(first.startsWith(loader.getFirstPageText().substring(0, 10)));
        listenUntil(() -> loader.pageIndex == 1);
        listenUntil(() -> loader.chapterIndex == 1 && TtsSpeaker.active);
        assertFalse(TtsSpeaker.text.equals(first));
    }

    @Test
    public void pauseStopsTheSpeechAndPlayGoesOn() throws Exception {
        ReadDialog dialog = listen("b03");
        SingerService singer = service.get();
        click(dialog.findViewById(R.id.ivSingerPause));
        deliver();
        idle();
        assertTrue(TtsSpeaker.paused);
        assertFalse(singer.player.synthesizer.isSpeaking());
        click(dialog.findViewById(R.id.ivSingerPause));
        deliver();
        idle();
        assertFalse(TtsSpeaker.paused);
        assertTrue(singer.player.synthesizer.isSpeaking());
    }

    @Test
    public void aNewSpeedReachesTheSynthesizer() throws Exception {
        ReadDialog dialog = listen("b04");
        click(dialog.findViewById(R.id.singerSpeed));
        app.dialog.SingerSpeedDialog speed = (app.dialog.SingerSpeedDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        speed.speedBar.setProgress(80);
        shadowOf(speed.speedBar).getOnSeekBarChangeListener().onStopTrackingTouch(speed.speedBar);
        deliver();
        idle();
        assertEquals("80", service.get().player.synthesizer.getParameter("speed"));
    }

    @Test
    public void aPickedMusicTrackPlaysUnderTheSpeech() throws Exception {
        ReadDialog dialog = listen("b06");
        click(dialog.findViewById(R.id.singerBgm));
        app.dialog.RecyclerDialog music = (app.dialog.RecyclerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickItem(music.list, 2);
        app.ads.BgmPlayer player = app.ads.BgmPlayer.getInstance();
        waitFor(() -> player.isPlaying() && org.robolectric.shadows.util.DataSource.toDataSource(music(player.playlist.get(2)))
                .equals(shadowOf(player.player).getDataSource()));
        assertEquals(2, app.store.AdTimer.getSingerBgm());
        assertTrue(app.store.AdTimer.isSingerBgmEnabled());
    }
}
