// Stand-in for AppLovin's MaxRewardedAd (no network), one per unit id; it never calls onUserRewarded itself.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;

public class MaxRewardedAd {
    public static int failLoads;
    private static final HashMap<String, MaxRewardedAd> ads = new HashMap<>();
    public final String adUnitId;
    public MaxRewardedAdListener listener;
    public boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd();

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (!ads.containsKey(adUnitId)) {
            ads.put(adUnitId, new MaxRewardedAd(adUnitId));
        }
        return ads.get(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (failLoads > 0) {
            failLoads--;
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
        main.postDelayed(() -> listener.onAdHidden(ad), 1000);
    }
}
