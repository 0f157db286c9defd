/*
 * Base for the Robolectric dua-screen tests. Before each test it fixes the media length, pauses
 * frames, and clears the app's statics and the EventBus default, so nothing leaks between tests.
 * Tests build MainActivity with start(), move the clock only through idle(), and compare images by
 * resource id through icon().
 */
package tk.evlano.duarizq;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import app.dua.DuaData;
import app.dua.ThemeSettings;

/** What the dua-screen tests share: a fresh process state, the host's media, and the clock. */
abstract class DuaScreen {
    @Before
    public void freshProcess() throws Exception {
        // Every media source reports a 3000 ms duration and no preparation delay, so playback
        // timings in the tests are fixed.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Frames (smooth scrolls, animators) follow the clock instead of running it forward.
        ShadowChoreographer.setPaused(true);
        // The app keeps its state in statics, and screens a test leaves alive stay on the bus:
        // start each test as a new process would.
        for (Class<?> c : new Class<?>[]{DuaData.class, ThemeSettings.class}) {
            // getFields lists only public fields, so any other static state in these classes is
            // not cleared here.
            for (Field f : c.getFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m)) f.set(null, null);
            }
        }
        DuaData.isInitialized = false;
        HomeActivity.interstitialAd = null;
        HomeActivity.rewardedAd = null;
        // With the default instance nulled, EventBus.getDefault() builds a new bus, dropping
        // registrations left by earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        return activity;
    }

    /** Runs the clock forward frame by frame, so that work queued behind a layout runs in time. */
    static void idle(long ms) {
        // For example, idle(25) steps 10, 10 and then 5 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
