/*
 * Fieldless event whose type itself is the whole message.
 */
package events;

public class RefreshEvent {
}
