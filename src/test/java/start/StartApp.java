/*
 * Launches the manifest's launcher activity against a local ad server on port 8765 and dumps the
 * visible view tree to standard output, with no assertions. The server is stopped in the finally
 * block even when startup throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the app in its host here, Robolectric. The host's part only: media info for the
 * players, the local ad server from stubs/ pointed at by the adActionUrl setting; then the manifest's
 * launcher intent starts the app, the splash runs out, and what the home screen shows is printed.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Every MediaPlayer the app opens reports a 3000 ms length and prepares without delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Resolved against the working directory, so the run has to start from the project root.
        File ads = new File("stubs/adserver/ads.json").getAbsoluteFile();
        AdServer server = new AdServer(Files.readString(ads.toPath()), ads.getParentFile(), 8765);
        System.setProperty("adActionUrl", server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The activity class is looked up by name from the launcher intent; without a launcher
            // entry launch is null and this line throws.
            Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(home, launch).setup().get();
            // Forty rounds of 50 ms real sleep plus 250 ms of main-looper time: about 2 s of wall
            // time and 10 s of simulated time.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50); // lets the ad list arrive from the server's thread
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) return;
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // Only views with an id or some text are printed, but their children are walked either
        // way, each level indented two more spaces.
        if (!name.isEmpty() || text != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + (text == null ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
