/*
 * Deferred step run against one MainActivity instance and chosen by actionType; the listing below
 * names the three effects. Any value other than 0 and 1 reaches the default, so an unknown type
 * hides the overlay.
 */
package app.ui;

import android.view.View;

import tk.evlano.duarizq.MainActivity;

public final class MainDelayedAction implements Runnable {
    /*
    Actions:
    0-> mark premium flag
    1-> show expired dialog
    other-> hide the dua screen overlay
    * */
    public final MainActivity mainActivity;
    public final int actionType;

    public MainDelayedAction(MainActivity mainActivity, int actionType) {
        this.actionType = actionType;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 1:
                mainActivity.expiredDialog.show();
                break;
            case 0:
                mainActivity.isPremium = Boolean.TRUE;
                break;
            default:
                mainActivity.duaScreenOverlay.setVisibility(View.GONE);
                break;
        }

    }
}
