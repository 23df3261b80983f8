package app;

import android.os.Looper;
import android.provider.Settings;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.io.IOException;
import java.nio.file.Files;

import app.ads.AdManager;
import app.ads.BgmPlayer;
import app.ads.ReadDialogManager;
import app.db.AppDatabase;
import app.db.BookDatabase;
import app.reader.style.ReadStyle;
import app.store.AppPrefs;
import bookserver.BookServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host of the app under test: the book server, and the remote-config file that points the app
 * at it, exist before the application starts; singletons that outlive a test are reset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static BookServer server;

    @BeforeClass
    public static void startBookServer() throws IOException {
        // The server is started only once; later test classes in the same loaded class reuse it.
        if (server != null) return;
        // Port 0 lets the system pick a free port.
        server = BookServer.start(0);
        File config = File.createTempFile("remote", ".properties");
        Files.writeString(config.toPath(), "server_cn2=127.0.0.1:" + server.port() + "\nserver_weihuzhong2=0\nserver_middle_count2=3\n");
        // Must be set before the application starts. @BeforeClass runs before Robolectric creates
        // the application for a test.
        System.setProperty("penguin.remote.config", config.getPath());
    }

    @Before
    public void resetSingletons() {
        // Robolectric builds a new application for each test, but static fields keep their values,
        // so singletons would hold the previous test's context and state.
        AppPrefs.instance = null;
        AppDatabase.instance = null;
        BookDatabase.instance = null;
        AdManager.instance = null;
        ReadDialogManager.instance = null;
        BgmPlayer.instance = null;
        ReadStyle.instance = null;
        app.reader.speech.TtsSpeaker.instance = null;
        app.reader.speech.TtsSpeaker.active = false;
        app.reader.speech.TtsSpeaker.firstSpeak = true;
        // Flags a test may change are restored for the next one.
        com.tradplus.ads.open.TradPlusSdk.fill = true;
        com.tradplus.ads.open.TradPlusSdk.reward = true;
        enableClicks();
        try {
            // Clears EventBus's default instance, so subscribers registered by an earlier test's
            // activities get no events.
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A fixed ANDROID_ID makes values derived from it repeat across runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        idle();
    }

    /** A click lets the next one through once the frame is done; tests have no frames between clicks. */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Opens the debounce gate that a previous click closed until a posted task ran.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks a view the way a user does, then lets the main looper run what the click posted. */
    protected static void click(android.view.View view) {
        // Each click closes the gate again, so it is reopened before every click.
        enableClicks();
        view.performClick();
        idle();
    }

    /** Lays out a list as a tall screen would and clicks the item at the position. */
    protected static void clickItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        click(row(list, position));
    }

    /** The list's row at the position, laid out as on a screen large enough to hold it. */
    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // An exact 8000px square makes the list bind rows up to that height. A position beyond it
        // has no holder, and the call below then throws.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity the given one started last. */
    protected static android.content.Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the main looper and the app's background work run until the condition holds (10 s at most). */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Timed by the wall clock, so a condition that never holds fails after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the looper's clock by 20ms each pass, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Real time in which the app's background threads can move on.
            Thread.sleep(20);
        }
    }

    /**
     * Draws the activity's window once, as a screen frame does, so running animations advance;
     * returns what it drew (null before the window is laid out).
     */
    protected static android.graphics.Bitmap frame(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        // Width is 0 until the window's first layout.
        if (root.getWidth() == 0) return null;
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        return screen;
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        // Runs only tasks already due; delayed posts wait until the clock advances.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
