// Stand-in for AppLovin's MaxInterstitialAd (no network): loads and shows as FullscreenAd does.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends FullscreenAd {
    public static int failLoads;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity argument is ignored here, while the real class keeps it for showing the ad.
        super(adUnitId);
    }

    @Override
    boolean failNextLoad() {
        // Fails the next failLoads loads, then succeeds; the real class has no such counter.
        if (failLoads == 0) {
            return false;
        }
        failLoads--;
        return true;
    }
}
