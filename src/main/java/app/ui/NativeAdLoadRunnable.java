/*
 * Polls the AppLovin SDK's initialised flag and reposts itself on handler after each miss. Once
 * the SDK is initialised, it builds a new MaxNativeAdLoader in HomeActivity's static slot,
 * attaches a NativeAdContainerListener around the container and starts a load.
 */
package app.ui;

import android.os.Handler;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;

import tk.evlano.duarizq.HomeActivity;
import tk.evlano.duarizq.R;

/**
 * Kind 6: loads a native ad into the home screen's container once the AppLovin SDK is
 * initialized, trying again every delayMs on handler until then.
 */
public final class NativeAdLoadRunnable implements Runnable {
    public final int delayMs;
    public final HomeActivity activity;
    public final Handler handler;
    public final int kind;

    public NativeAdLoadRunnable(int delayMs, HomeActivity activity, Handler handler, int kind) {
        this.delayMs = delayMs;
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            // There is no retry cap: the runnable keeps reposting every delayMs until the SDK is
            // initialised, unless the pending post is removed, as AdTaskRunnable kind 8 does.
            handler.postDelayed(this, delayMs);
            return;
        }
        FrameLayout container = activity.findViewById(R.id.nativeAdContainer);
        // Each successful run replaces whatever loader the static field held before.
        HomeActivity.nativeAdLoader = new MaxNativeAdLoader(activity.getString(R.string.native_id), activity);
        HomeActivity.nativeAdLoader.setNativeAdListener(new NativeAdContainerListener(container));
        HomeActivity.nativeAdLoader.loadAd();
    }
}
