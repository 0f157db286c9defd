/*
 * Fieldless signal that AdResultTask posts after the ad screen is shown.
 */
package events;

public class AdLoadedEvent {
}
