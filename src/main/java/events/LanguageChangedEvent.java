/*
 * screen names where a blocked card tap came from: "main" or the adapter's screen.
 */
package events;

public class LanguageChangedEvent {
    public String screen;
}
