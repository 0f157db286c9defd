/*
 * Fieldless marker event; posting it is the entire message.
 */
package events;

public class EventFired {
}
