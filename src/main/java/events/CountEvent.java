/*
 * Fieldless event; its arrival alone is the whole message to subscribers.
 */
package events;

public class CountEvent {
}
