/*
 * Holds the context and the ad that is shown. Link opening goes to a new AdAdapter carrying that
 * context, and each action is tagged with the ad's itemId before it is handed to AdContentView.
 */
package adlist;

import android.content.Context;

import events.AdActionEvent;

/**
 * Opens the shown house ad's link and reports actions on it ("click", "impression").
 */
public final class AdShowHelper {
    public Context context;
    public AdItem ad;

    public final void openLink(String url) {
        AdAdapter adapter = new AdAdapter();
        adapter.context = context;
        adapter.openLink(url);
    }

    public final void sendAction(String action) {
        AdActionEvent event = new AdActionEvent();
        event.action = action;
        // ad must be set before any action is sent, because its itemId goes into the event.
        event.itemId = ad.itemId;
        AdContentView.onAdActionEvent(event);
    }
}
