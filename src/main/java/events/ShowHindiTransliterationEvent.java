/*
 * Carries one boolean switch value to its EventBus subscribers.
 */
package events;

public class ShowHindiTransliterationEvent {
    public boolean value;
}
