/*
 * Process-wide statics that outlive any one activity. Because the class extends
 * ViewPropertyAnimatorListenerAdapter, an instance can also serve as an animation listener:
 * onAnimationEnd forwards to animationEnded, a hook that subclasses override.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import bus.DialogHolder;

/**
 * App-wide statics: the advertising id, the premium dialogs of the dua and setting screens
 * (holder kind 23), their free-trial dialogs, and the two interstitial gates.
 */
public class AppState extends ViewPropertyAnimatorListenerAdapter {
    public static String advertisingId;
    public static DialogHolder mainPremiumDialog;
    public static DialogHolder settingPremiumDialog;
    public static Dialog mainFreeTrialDialog;
    public static Dialog settingFreeTrialDialog;

    public AppState() {
    }

    /**
     * Called when a bar animation ends; AnimationEndListener overrides it.
     */
    public void animationEnded() {
    }

    @Override
    public void onAnimationEnd(View view) {
        animationEnded();
    }

    /**
     * First cold start: true while no interstitial has been closed yet, i.e. InterstitialAdListener
     * has not written firstAdShownTimeMillis.
     */
    public static boolean isFirstColdStart(Context context) {
        // A missing preference and a stored 0 both read as the first cold start.
        return context.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE).getLong("firstAdShownTimeMillis", 0) == 0;
    }

    /**
     * Interstitials are allowed.
     */
    public static boolean interstitialsAllowed() {
        // Returns true unconditionally, so this gate never blocks an interstitial.
        return true;
    }
}
