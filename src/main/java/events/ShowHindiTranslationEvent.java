/*
 * Carries one boolean switch value to its EventBus subscribers.
 */
package events;

public class ShowHindiTranslationEvent {
    public boolean value;
}
