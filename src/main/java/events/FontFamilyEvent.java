/*
 * Carries the FontItem picked in settings, posted by FontItemClickListener.
 */
package events;

import model.FontItem;

public class FontFamilyEvent {
    public FontItem value;
}
