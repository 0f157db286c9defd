/*
 * Carries a theme as a string rather than as a list position.
 */
package events;

public class ThemeChangedEvent {
    public String theme;
}
