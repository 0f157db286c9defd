/*
 * Handles the rate, share and feedback items of the settings popup menu by launching intents. Two
 * of them open a link in a viewer, and one shares the app's store link as plain text through a
 * chooser.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import tk.evlano.duarizq.R;
import tk.evlano.duarizq.SettingActivity;

public final class ShareMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SettingActivity activity;

    public ShareMenuItemListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Both links are built on every click, before the item is checked. The store link uses the
        // running app's own package name.
        String PLAY_LINK = "https://play.google.com/store/apps/details?id="
                + activity.getBaseContext().getPackageName();
        String feedback_link = activity.getBaseContext().getResources().getString(R.string.feedback_link);
        if (id == R.id.rateBtn) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_LINK)));
            } catch (Exception e) {
                Toast.makeText(activity, "Error! Code: S0-9574979 (Rate!)", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.shareBtn) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = PLAY_LINK;
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the target app each time.
                activity.startActivity(Intent.createChooser(intent, "Share App Link via"));
            } catch (Exception e) {
                Toast.makeText(activity, "Error! Code: S0-9574981 (Share)", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.feedbackBtn) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(feedback_link)));
            } catch (Exception e) {
                Toast.makeText(activity, "Error! Code: S0-9574982 (feedback!)  " + e, Toast.LENGTH_SHORT).show();
            }
        }
        // False is returned for every item, including handled ones, so the click is reported as
        // not consumed. Unknown item ids fall through and do nothing.
        return false;
    }
}
