/*
 * Carries a single int count to its EventBus subscribers.
 */
package events;

public class CounterUpdateEvent {
    public int count;
}
