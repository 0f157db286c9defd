package com.google.android.material.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import bus.DialogHolder;

/**
 * App-wide statics: the advertising id, the premium dialogs of the dua and setting screens
 * (holder kind 23), their free-trial dialogs, and the two interstitial gates.
 */
public class a_2 extends ViewPropertyAnimatorListenerAdapter {
    public static String n;
    public static DialogHolder o;
    public static DialogHolder p;
    public static Dialog q_3;
    public static Dialog r;

    public a_2() {
    }

    /**
     * Called when a bar animation ends; AnimationEndListener overrides it.
     */
    public void a() {
    }

    @Override
    public void onAnimationEnd(View view) {
        a();
    }

    /**
     * First cold start: true while no interstitial has been closed yet, i.e. InterstitialAdListener
     * has not written firstAdShownTimeMillis.
     */
    public static boolean X(Context context) {
        return context.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE).getLong("firstAdShownTimeMillis", 0) == 0;
    }

    /**
     * Interstitials are allowed.
     */
    public static boolean o() {
        return true;
    }
}
