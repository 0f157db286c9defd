/*
 * Fieldless signal; subscribers react to its type alone.
 */
package events;

public class PremiumEnabledEvent {
}
