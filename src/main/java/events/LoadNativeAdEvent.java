/*
 * Fieldless request event; receiving it is the whole message.
 */
package events;

public class LoadNativeAdEvent {
}
