package app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnonor.voicebook.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the book server and the remote-config settings that point the app at it, then the
 * app as Android starts it (the manifest's application, then the launcher activity), followed
 * from the splash to the main screen. Prints the activity on top and its texts, and writes
 * target/screen.png. Run with: mvn -q -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        // setup runs create, start and resume.
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skips the splash wait so the next screen starts at once.
        top.findViewById(com.leestudio.penguin.R.id.skipSplash).performClick();
        // Runs what the click posted, so the next activity's start is recorded.
        idle();
        Intent next = shadowOf(top).getNextStartedActivity();
        // If the splash started nothing, the splash itself is printed and drawn.
        if (next != null) {
            top = Robolectric.buildActivity(classOf(next), next).setup().get();
            // About two seconds of real time. Background work, such as requests to the book
            // server, can post its results, and each pass runs them.
            for (int i = 0; i < 20; i++) {
                idle();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
        }
        View root = top.getWindow().getDecorView();
        System.out.println("On top: " + top.getClass().getSimpleName());
        printTexts(root);
        // The root must already be laid out; a zero width would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Requires an explicit intent with a component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // Hidden and gone views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
