package adlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import events.AdActionEvent;

/**
 * Opens the shown house ad's link and reports actions on it ("click", "impression").
 */
public final class AdShowHelper {
    public Context context;
    public AdItem ad;

    public final void openLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "Failed To Open Link", Toast.LENGTH_SHORT).show();
        }
    }

    public final void sendAction(String action) {
        AdActionEvent event = new AdActionEvent();
        event.action = action;
        event.itemId = ad.itemId;
        AdContentView.onAdActionEvent(event);
    }
}
