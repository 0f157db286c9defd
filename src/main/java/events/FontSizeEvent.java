/*
 * Carries a font size to subscribers as one int value.
 */
package events;

public class FontSizeEvent {
    public int value;
}
