// Stand-in for AppLovin's MaxNativeAdLoader (no network): each load posts a loaded ad view to the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    public final String adUnitId;
    private final Context context;
    public MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always succeeds with an empty view and never calls onNativeAdLoadFailed, unlike the real
        // loader, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd()));
    }

    public void destroy(MaxAd ad) {
    }
}
