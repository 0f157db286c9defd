/*
 * Carries the chosen counter colour card's position, posted by ListRowClickListener.
 */
package events;

public class CounterChangedEvent {
    public int theme;

    public CounterChangedEvent(int theme) {
        this.theme = theme;
    }
}
