/*
 * Carries one boolean switch value to its EventBus subscribers.
 */
package events;

public class ShowEngTransliterationEvent {
    public boolean value;
}
