/*
 * Checks that a handler registered through BackDispatcherCompat on an activity's dispatcher is the
 * callback the window invokes on back: the test fires the root view's top callback by hand and
 * expects the handler to have run exactly once.
 */
package app.compat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BackDispatcherCompatTest {
    @Test
    public void backCallbackRegistersAndFiresHandler() {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array, because the lambda may only capture effectively final locals but can
        // change an element.
        int[] calls = {0};
        OnBackInvokedDispatcher dispatcher = BackDispatcherCompat.getDispatcher(activity);
        BackDispatcherCompat.registerCallback(dispatcher, () -> ++calls[0] > 0);

        // What the window does on a back gesture: invoke the top callback of the root's dispatcher.
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();

        assertEquals(1, calls[0]);
    }
}
