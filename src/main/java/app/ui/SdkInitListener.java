/*
 * Callback that runs once the ad SDK has initialized. It creates the interstitial for the
 * interstitial_id resource, stores it in HomeActivity's static field, attaches
 * InterstitialAdListener and starts the first load. That listener's onAdLoaded then sets up the
 * rewarded ad, so both ads depend on this callback running first.
 */
package app.ui;

import android.widget.ProgressBar;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import tk.evlano.duarizq.HomeActivity;
import tk.evlano.duarizq.R;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final HomeActivity activity;

    public SdkInitListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        ProgressBar progressBar = HomeActivity.progressBar;
        // AppLovinSdk is initialized, start loading ads
        HomeActivity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.interstitial_id), activity);
        HomeActivity.interstitialAd.setListener(new InterstitialAdListener(activity));

        // Load the first ad
        HomeActivity.interstitialAd.loadAd();

    }
}
