/*
 * Pairs a dedicated monitor object with the value that it guards.
 */
package sync;

/** value is read only while lock is held. */
public class SyncTarget {
    public final Object lock = new Object();
    public Object value;
}
