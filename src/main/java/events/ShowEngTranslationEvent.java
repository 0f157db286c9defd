/*
 * Carries one boolean switch value to its EventBus subscribers.
 */
package events;

public class ShowEngTranslationEvent {
    public boolean value;
}
