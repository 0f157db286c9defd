package app.ui;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import tk.evlano.duarizq.HomeActivity;

/**
 * Shows each loaded native ad in the container and keeps it in HomeActivity so the previous one is
 * destroyed first.
 */
public final class NativeAdContainerListener extends MaxNativeAdListener {
    public final FrameLayout container;

    public NativeAdContainerListener(FrameLayout frameLayout) {
        this.container = frameLayout;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
        // Destroy the previously loaded ad
        if (HomeActivity.nativeAd != null) {
            // Destroys the old ad before replacing it.
            HomeActivity.nativeAdLoader.destroy(HomeActivity.nativeAd);
        }

        // Keep the new ad so it can be destroyed on the next load
        HomeActivity.nativeAd = ad;

        // Add ad view to view.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {}

    @Override
    public final void onNativeAdClicked(MaxAd ad) {}
}
