/*
 * Robolectric checks of AdLoader, each built with different constructor arguments for a different
 * role. As an EventBus Logger it must map java.util.logging levels onto Android log priorities. As
 * a view helper it must report a view's on-screen bounds. Built from a single int, it must hold a
 * Picasso LruCache in target.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.LruCache;

import java.util.logging.Level;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Test
    public void logsAtAndroidPrioritiesAndReportsViewBounds() throws Exception {
        org.greenrobot.eventbus.Logger logger = new AdLoader("AdTag", 0);
        logger.log(Level.FINEST, "a");
        logger.log(Level.CONFIG, "b");
        logger.log(Level.INFO, "c");
        logger.log(Level.WARNING, "d");
        logger.log(Level.SEVERE, "e", new RuntimeException("x"));
        // Level.OFF must produce no log line, which is why six calls are expected to yield five
        // entries.
        logger.log(Level.OFF, "f");
        int[] expected = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        assertEquals(expected.length, ShadowLog.getLogsForTag("AdTag").size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ShadowLog.getLogsForTag("AdTag").get(i).type);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30, 40);
        params.setMargins(10, 20, 0, 0);
        root.addView(view, params);
        activity.setContentView(root);
        // Idling the main looper lets layout run, so the view has a position before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] onScreen = new int[2];
        view.getLocationOnScreen(onScreen);
        JSONObject bounds = new AdLoader(0, 0).getViewBounds(view);
        assertEquals(onScreen[0], bounds.getInt("x"));
        assertEquals(onScreen[1], bounds.getInt("y"));
        // The left margin of 10 appears as x, confirming that the view really was laid out.
        assertEquals(10, onScreen[0]);
        assertEquals(30, bounds.getInt("width"));
        assertEquals(40, bounds.getInt("height"));
    }

    @Test
    public void imageCacheKeepsToItsByteBudget() {
        // A budget of 100000 bytes fits two 100x100 ARGB_8888 bitmaps at 4 bytes a pixel, 40000
        // each, but not three, so the oldest is evicted and size reads 80000.
        LruCache cache = (LruCache) new AdLoader(100000).target;
        for (int i = 0; i < 3; i++) {
            cache.set("b" + i, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)); // 40000 bytes
        }
        assertEquals(80000, cache.size());
    }
}
