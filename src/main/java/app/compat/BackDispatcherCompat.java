/*
 * Wraps the platform OnBackInvokedDispatcher for activities. Callers fetch the dispatcher,
 * register a handler, keep the returned callback and pass it back to unregister. The dispatcher
 * and callback are typed as Object and cast inside.
 */
package app.compat;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackDispatcherCompat {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher, final BackInvokedHandler handler) {
        Objects.requireNonNull(handler);
        OnBackInvokedCallback onBackInvokedCallback = handler::onBackPressed;
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, onBackInvokedCallback);
        // This same lambda must be passed to unregisterCallback; a new one would not match.
        return onBackInvokedCallback;
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
