/*
 * Listener for the rewarded ad. When the user earns the reward, it turns on free premium in
 * preferences and posts events so that themes, counter styles and screens refresh. While the ad is
 * on screen it pauses running playback through a PlaybackStateEvent and resumes it afterwards,
 * tracked by HomeActivity.pausedForRewardedAd. After a close or a display failure it loads the
 * next ad at once; after a load failure it retries through HomeDelayedAction with back-off.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import bus.DialogHolder;
import org.greenrobot.eventbus.EventBus;
import app.dua.DuaData;
import app.dua.PremiumStatus;
import app.dua.ThemeSettings;
import events.CounterChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.PlaybackStateEvent;
import events.PremiumEnabledEvent;
import events.RefreshEvent;
import events.ThemeChangedEvent;
import model.CounterTheme;
import model.DuaTheme;
import tk.evlano.duarizq.HomeActivity;

public final class RewardAdListener implements MaxRewardedAdListener {
    public final Activity activity;

    public RewardAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Reloads straight away so an ad is ready for the next request.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        // Pauses only if playback was running. pausedForRewardedAd records this, so onAdHidden resumes
        // only what this listener paused.
        if (DuaData.mediaPlayer != null && DuaData.mediaPlayer.isPlaying()) {
            PlaybackStateEvent event = new PlaybackStateEvent();
            event.playbackState = Boolean.FALSE;
            EventBus.getDefault().post(event);
            HomeActivity.pausedForRewardedAd = Boolean.TRUE;
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        if (HomeActivity.pausedForRewardedAd){
            if (DuaData.mediaPlayer != null && !DuaData.mediaPlayer.isPlaying()) {
                PlaybackStateEvent event = new PlaybackStateEvent();
                event.playbackState = Boolean.TRUE;
                EventBus.getDefault().post(event);
                HomeActivity.pausedForRewardedAd = Boolean.FALSE;
            }
        }
        // Loads the next ad after each close so that one is ready for the next request.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // rewardedLoadFailures counts failed loads and is not reset in this class. The delay is 2^min(6,
        // count) seconds, e.g. 2 s after the first failure, 8 s after the third and 64 s from the
        // sixth on.
        HomeActivity.rewardedLoadFailures++;
        long delayMillis = (long) TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, HomeActivity.rewardedLoadFailures)));
        // retries loading after an exponential back-off
        new Handler(Looper.getMainLooper()).postDelayed(new HomeDelayedAction(this, 15), delayMillis);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        Log.d("TAGHellow_world", "Reward Ad Loaded");
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public final void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        Context mContext = activity.getBaseContext();
        Boolean forcePremium = PremiumStatus.forcePremium;
        String previousTheme = "", currentTheme = "";
        Integer previousDuaIndex, previousCounterIndex;
        Integer currentDuaThemePosition, currentCounterThemePosition;
        SharedPreferences prefs = mContext.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
        // The stored theme and theme positions are read before the premium write and compared with
        // what ThemeSettings reports, so that only the events for differing values are posted.
        previousTheme += prefs.getString("theme", "white");
        currentTheme += ThemeSettings.getTheme(mContext);
        previousDuaIndex = prefs.getInt("activeDuaThemePosition", ThemeSettings.defaultDuaPosition);
        currentDuaThemePosition = ThemeSettings.getDuaThemePosition(mContext);
        previousCounterIndex = prefs.getInt("activeCounterThemePosition", ThemeSettings.defaultPosition);
        currentCounterThemePosition = ThemeSettings.getCounterThemePosition(mContext);
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        sharedPreferences = mContext.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // premium stays the string false, while freePremiumEnabled and its start time in
        // milliseconds mark the free period; PremiumDismissListener clears the same flag.
        editor.putString("premium", "false");
        editor.putBoolean("freePremiumEnabled", true);
        editor.putLong("freePremiumTime", System.currentTimeMillis());
        editor.apply();

        if (!Objects.equals(previousTheme, currentTheme)) {
            ThemeChangedEvent event = new ThemeChangedEvent();
            // The event carries the stored theme, not the current one: stored dark and current
            // white posts dark.
            event.theme = previousTheme;
            EventBus.getDefault().post(event);
        }
        // Bg Theme Changed
        if (!previousDuaIndex.equals(currentDuaThemePosition)) {
            // The DuaTheme at the current position is sent together with the stored index inside a
            // DialogHolder.
            DuaTheme duaBg = (DuaTheme) ThemeSettings.backgrounds.get(ThemeSettings.getDuaThemePosition(mContext));
            CounterThemeListUpdatedEvent cEvent = new CounterThemeListUpdatedEvent();
            cEvent.selected = new DialogHolder(previousDuaIndex, 22, duaBg);
            EventBus.getDefault().post(cEvent);
        }
        // Counter Theme Changed
        if (!previousCounterIndex.equals(currentCounterThemePosition)) {
            CounterTheme counterTheme = (CounterTheme) ThemeSettings.colorThemes.get(ThemeSettings.getCounterThemePosition(mContext));
            // The event carries only the stored counter index.
            CounterChangedEvent cEvent = new CounterChangedEvent(previousCounterIndex);
            EventBus.getDefault().post(cEvent);
        }
        // PremiumEnabledEvent and RefreshEvent are posted on every reward, whether or not any
        // theme differed.
        PremiumEnabledEvent pEvent = new PremiumEnabledEvent();
        EventBus.getDefault().post(pEvent);
        RefreshEvent rEvent = new RefreshEvent();
        EventBus.getDefault().post(rEvent);
        Toast.makeText(activity, "Premium Mode Enabled", Toast.LENGTH_SHORT).show();
    }
}
