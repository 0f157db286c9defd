// Stand-in shared by AppLovin's MaxInterstitialAd and MaxRewardedAd (no network): callbacks posted to the main looper, hidden 1 s after displayed.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    public final String adUnitId;
    public MaxAdListener listener;
    public boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd();

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** True while the ad type's failLoads switch still asks for a failed load (and counts it down). */
    abstract boolean failNextLoad();

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made: the load succeeds or fails on the next looper turn.
     */
    public void loadAd() {
        if (failNextLoad()) {
            main.post(() -> listener.onAdLoadFailed(adUnitId, new MaxError()));
            return;
        }
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            main.post(() -> listener.onAdDisplayFailed(ad, new MaxError()));
            return;
        }
        ready = false;
        main.post(() -> listener.onAdDisplayed(ad));
        // The SDK hides an ad when the user closes it.
        main.postDelayed(() -> listener.onAdHidden(ad), 1000);
    }
}
