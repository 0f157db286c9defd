/*
 * A single back-press hook that returns a boolean to its caller.
 */
package app.compat;

public interface BackInvokedHandler {
    boolean onBackPressed();
}
