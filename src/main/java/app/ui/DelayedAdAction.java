/*
 * Runnable that InterstitialAdListener posts with a delay. Action 0 closes the home loading screen
 * after an ad has loaded, and any other value starts a new interstitial load after a failure.
 */
package app.ui;

import android.view.View;

import app.dua.DuaData;
import tk.evlano.duarizq.HomeActivity;

public final class DelayedAdAction implements Runnable {
    /*
    Actions:
    0 -> hide the loading layout and dismiss the splash dialog
    other -> interstitial ad reload
    * */
    public final int actionId;

    public DelayedAdAction(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                // Needs HomeActivity's static loading layout, splash dialog and interstitial to be
                // set before it runs.
                HomeActivity.homeLoadingLayout.setVisibility(View.INVISIBLE);
                DuaData.getInstance().splashPending = Boolean.FALSE;
                HomeActivity.splashDialog.dismiss();
                break;
            default:
                HomeActivity.interstitialAd.loadAd();
                break;
        }
    }
}
