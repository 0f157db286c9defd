/*
 * Carries a kind-22 DialogHolder holding the chosen dua background position and theme.
 */
package events;

import bus.DialogHolder;

public class CounterThemeListUpdatedEvent {
    public DialogHolder selected;
}
