/*
 * Listener for the home interstitial. When the ad loads, it sets up and loads the rewarded ad,
 * animates the progress bar to full and closes the loading screen 500 ms later; a failed load is
 * retried with back-off. While the ad is on screen it pauses running playback by posting a
 * PlaybackStateEvent, and it resumes playback afterwards. When the ad closes, it loads the next
 * one, stores the close time and opens the screen that DuaData recorded before the ad was shown.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import app.dua.DuaData;
import events.PlaybackStateEvent;
import tk.evlano.duarizq.HomeActivity;
import tk.evlano.duarizq.R;

public final class InterstitialAdListener implements MaxAdListener {
    public final Activity activity;

    public InterstitialAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // interstitialLoadFailures counts failures here. The retry comes after 2^min(6, n) seconds, e.g.
        // 2 s after the first failure and 64 s from the sixth on.
        HomeActivity.interstitialLoadFailures++;
        long delayMillis = (long) TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, HomeActivity.interstitialLoadFailures)));
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAdAction(1), delayMillis);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        if (DuaData.mediaPlayer != null && DuaData.mediaPlayer.isPlaying()) {
            PlaybackStateEvent event = new PlaybackStateEvent();
            event.playbackState = Boolean.FALSE;
            EventBus.getDefault().post(event);
            // pausedForInterstitial marks that this listener paused playback, so onAdHidden resumes only
            // in that case.
            HomeActivity.pausedForInterstitial = Boolean.TRUE;
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        HomeActivity.interstitialAd.loadAd();
        // The close time goes into the first_ad_perfs file, and each close overwrites the previous
        // value.
        SharedPreferences prefs = activity.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("firstAdShownTimeMillis", System.currentTimeMillis());
        editor.apply();
        if (HomeActivity.pausedForInterstitial) {
            // Resumes only if this listener paused playback and the player is still stopped; if
            // the player is already playing again, the flag stays set.
            if (DuaData.mediaPlayer != null && !DuaData.mediaPlayer.isPlaying()) {
                PlaybackStateEvent event = new PlaybackStateEvent();
                event.playbackState = Boolean.TRUE;
                EventBus.getDefault().post(event);
                HomeActivity.pausedForInterstitial = Boolean.FALSE;
            }
        }
        if (DuaData.activity != null) {
            Intent prevIntent;
            // selectedCategory picks the target: main starts activityClass and setting starts
            // serviceClass, both from the context saved in DuaData.activity.
            if (Objects.equals(DuaData.selectedCategory, "main")) {
                prevIntent = new Intent(
                        DuaData.activity,
                        DuaData.activityClass
                );
            } else if (Objects.equals(DuaData.selectedCategory, "setting")) {
                prevIntent = new Intent(
                        DuaData.activity,
                        DuaData.serviceClass
                );
            } else prevIntent = null;
            activity.startActivity(prevIntent);
            // Clearing DuaData.activity makes later closes skip navigation until a new target is
            // recorded.
            DuaData.activity = null;
            DuaData.activity = null;
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        String REWARD_ID;
        REWARD_ID = activity.getResources().getString(R.string.reward_id);
        // Each interstitial load fetches the rewarded ad for the reward_id unit into
        // HomeActivity.rewardedAd, gives it a new RewardAdListener and starts its load.
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance(REWARD_ID, activity);
        HomeActivity.rewardedAd.setListener(new RewardAdListener(activity));
        HomeActivity.rewardedAd.loadAd();
        // DelayedAdAction(0) hides the loading layout 500 ms later, while the progress bar is
        // animated from its current value to its maximum.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAdAction(0), 500);
        HomeActivity.animateProgress(500, HomeActivity.progressBar.getProgress(), HomeActivity.progressBar.getMax());
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
