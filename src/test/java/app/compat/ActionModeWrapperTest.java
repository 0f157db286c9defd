/*
 * Exercises ActionModeWrapper against a hand-built ActionBarImpl whose views use an AppCompat
 * theme, with a callback that counts prepare and destroy calls. One test covers finishing at once;
 * the other covers the deferred path, where destruction waits for an animation that carries an
 * AnimationEndListener.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.ViewCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActionModeWrapperTest {
    private final ActionBarImpl bar = new ActionBarImpl();
    private ActionModeWrapper mode;
    private int prepared;
    private int destroyed;

    @Before
    public void setUp() {
        // AppCompat widgets need an AppCompat theme, so the application context is wrapped before
        // the widgets are built.
        bar.context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        bar.contextView = new ActionBarContextView(bar.context);
        bar.overlayLayout = new ActionBarOverlayLayout(bar.context);
        bar.container = new ActionBarContainer(bar.context, null);
        bar.contentView = new View(bar.context);
        mode = new ActionModeWrapper(bar, bar.context, new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { prepared++; return true; }
            public boolean onActionItemClicked(ActionMode m, MenuItem item) { return true; }
            public void onDestroyActionMode(ActionMode m) { destroyed++; }
        });
        // Registering the mode on the bar is what lets finish clear bar.actionMode, as asserted
        // below.
        bar.actionMode = mode;
    }

    @Test
    public void modeSetsTitlesPreparesMenuAndFinishesOnce() {
        mode.setTitle("Title");
        mode.setSubtitle("Sub");
        mode.getMenu().changeMenuMode();
        mode.finish();
        // The second finish must do nothing, which keeps destroyed at 1.
        mode.finish();

        assertEquals("Title", mode.getTitle().toString());
        assertEquals("Sub", mode.getSubtitle().toString());
        assertEquals(1, prepared);
        assertEquals(1, destroyed);
        assertNull(bar.actionMode);
        assertEquals(View.GONE, bar.contextView.getVisibility());
    }

    @Test
    public void hideAnimationEndHidesContainerAndDestroysDeferredMode() {
        // With deferModeDestroy set, finish must hold the mode back, so nothing is destroyed yet.
        bar.deferModeDestroy = true;
        mode.finish();
        assertEquals(0, destroyed);

        // Starts an animation on the container that carries AnimationEndListener kind 0; when it
        // ends, the listener hides the container and destroys the held-back mode.
        ViewCompat.animate(bar.container).translationY(-10).setListener(new AnimationEndListener(bar, 0)).start();
        // Advancing one second of looper time lets the animation finish and its end callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, destroyed);
        assertNull(bar.deferredMode);
        assertEquals(View.GONE, bar.container.getVisibility());
    }
}
