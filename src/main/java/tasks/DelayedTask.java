/*
 * obj is cast according to kind: a Handler for kind 10 and a MaxInterstitialAd otherwise, so every
 * kind other than 10 shows an interstitial.
 */
package tasks;

import android.app.Dialog;
import android.os.Handler;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.dua.PremiumStatus;
import app.ui.AppState;
import tk.evlano.duarizq.MainActivity;

/**
 * Delayed step on the dua screen. 11 shows the interstitial it is given. 10 (non-premium users)
 * checks each second, on the handler it is given, until MainDelayedAction 0 has set isPremium
 * (20 s after start), then shows the premium dialog unless the user has earned premium meanwhile.
 * It stops once its activity is finishing.
 */
public final class DelayedTask implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final Object obj;

    public DelayedTask(MainActivity activity, int kind, Object obj) {
        this.activity = activity;
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                // Checked first, so a screen that is closing stops the once-a-second polling.
                if (activity.isFinishing()) {
                    break;
                }
                if (!activity.isPremium) {
                    ((Handler) obj).postDelayed(this, 1000);
                } else if (!PremiumStatus.isPremium(activity.getBaseContext())) {
                    ((Dialog) AppState.mainPremiumDialog.dialog).show();
                }
                break;
            default:
                ((MaxInterstitialAd) obj).showAd();
                break;
        }
    }
}
