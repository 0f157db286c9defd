/*
 * Fieldless event; its type alone tells subscribers what happened.
 */
package events;

public class IsPlayingEvent {
}
