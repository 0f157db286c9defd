// Stand-in for AppLovin's MaxRewardedAd (no network), one per unit id; it never calls onUserRewarded itself.
package com.applovin.mediation.ads;

import android.app.Activity;

import java.util.HashMap;

public class MaxRewardedAd extends FullscreenAd {
    public static int failLoads;
    private static final HashMap<String, MaxRewardedAd> ads = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Caches one ad per unit id, as the real SDK does, but ignores the activity.
        if (!ads.containsKey(adUnitId)) {
            ads.put(adUnitId, new MaxRewardedAd(adUnitId));
        }
        return ads.get(adUnitId);
    }

    @Override
    boolean failNextLoad() {
        // Each call uses up one of failLoads; the real class has no such counter.
        if (failLoads == 0) {
            return false;
        }
        failLoads--;
        return true;
    }
}
