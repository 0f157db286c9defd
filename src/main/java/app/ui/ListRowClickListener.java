/*
 * Each listener is bound to one adapter and one row position at bind time, and kind chooses both
 * how adapter is cast and which branch runs. The two theme branches share a pattern. They check
 * the card's lock against PremiumStatus and, if blocked, post a LanguageChangedEvent naming a
 * screen. Otherwise they store the choice, announce it on the EventBus and redraw every card of
 * the adapter.
 */
package app.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.dua.PremiumStatus;
import app.dua.ThemeSettings;
import bus.DialogHolder;
import events.CounterChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.LanguageChangedEvent;
import model.CounterTheme;
import model.DuaTheme;

/**
 * Click on a list row: 1 opens or closes a header's body, 2 picks a counter colour card, 3 a dua
 * background card. A locked card without premium asks the adapter's screen to offer the trial;
 * otherwise the position is saved while premium, and kept in memory only while not.
 */
public final class ListRowClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public ListRowClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                AyatAdapter ayatAdapter = (AyatAdapter) adapter;
                // position is fixed when the listener is made, so it must still match the row when
                // the click arrives.
                AyatItem item = (AyatItem) ayatAdapter.items.get(position);
                item.isExpanded = !item.isExpanded;
                // Only this row rebinds, which picks up the flipped isExpanded.
                ayatAdapter.notifyItemChanged(position);
                break;
            }
            case 2: {
                ThemeAdapter themeAdapter = (ThemeAdapter) adapter;
                if (((CounterTheme) themeAdapter.items.get(position)).isLocked && !PremiumStatus.isPremium(themeAdapter.context)) {
                    LanguageChangedEvent event = new LanguageChangedEvent();
                    // Counter cards always name "main" when blocked, whereas dua cards use the
                    // adapter's own screen.
                    event.screen = "main";
                    EventBus.getDefault().post(event);
                    // break leaves the switch, so for a blocked card nothing is saved, posted or
                    // redrawn.
                    break;
                }
                if (PremiumStatus.isPremium(themeAdapter.context)) {
                    // apply updates the in-memory preferences at once and writes them to disk
                    // later.
                    themeAdapter.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putInt("activeCounterThemePosition", position).apply();
                } else {
                    ThemeSettings.counterThemePosition = position;
                }
                // Subscribers receive the position, not the CounterTheme object.
                EventBus.getDefault().post(new CounterChangedEvent(position));
                themeAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                ThemeListAdapter listAdapter = (ThemeListAdapter) adapter;
                DuaTheme theme = (DuaTheme) listAdapter.items.get(position);
                if (theme.locked && !PremiumStatus.isPremium(listAdapter.context)) {
                    LanguageChangedEvent event = new LanguageChangedEvent();
                    event.screen = listAdapter.screen;
                    EventBus.getDefault().post(event);
                    break;
                }
                if (PremiumStatus.isPremium(listAdapter.context)) {
                    listAdapter.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putInt("activeDuaThemePosition", position).apply();
                } else {
                    ThemeSettings.duaThemePosition = position;
                }
                CounterThemeListUpdatedEvent event = new CounterThemeListUpdatedEvent();
                // The event reuses DialogHolder kind 22: the position sits where a dialog would
                // go, and the DuaTheme goes in theme.
                event.selected = new DialogHolder(position, 22, theme);
                EventBus.getDefault().post(event);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
