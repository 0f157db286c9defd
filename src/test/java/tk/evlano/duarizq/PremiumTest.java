/*
 * Covers the one-day premium earned through a rewarded ad: the premium dialog offered 20 s after
 * start, its donate and free-trial buttons, the reward turning premium on and applying theme picks
 * saved earlier, and the expiry a day later. The rewarded ad is the FullscreenAd stub. The test
 * calls the listener's onUserRewarded itself instead of waiting for a callback.
 */
package tk.evlano.duarizq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dua.PremiumStatus;
import app.dua.ThemeSettings;
import app.ui.AppState;
import app.ui.RewardAdListener;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends DuaScreen {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    /** The rewarded ad as InterstitialAdListener.onAdLoaded sets it up. */
    private static RewardAdListener rewardedAd(MainActivity a) {
        RewardAdListener listener = new RewardAdListener(a);
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance("reward", a);
        HomeActivity.rewardedAd.setListener(listener);
        HomeActivity.rewardedAd.loadAd();
        return listener;
    }

    @Test
    public void aRewardGivesOneDayOfPremium() {
        MainActivity a = start();
        // Saved before premium exists, these picks are what the reward must apply: counter colour
        // theme 2 and background 1, both checked after the reward.
        a.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putInt("activeCounterThemePosition", 2).putInt("activeDuaThemePosition", 1).apply();
        RewardAdListener rewards = rewardedAd(a);
        idle(21_500);
        assertTrue(((Dialog) AppState.mainPremiumDialog.dialog).isShowing()); // offered 20 s after start
        a.dialogDonateBtn.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=tk.evlano.duarizq.pro",
                shadowOf(a).getNextStartedActivity().getDataString());
        a.dialogFreeTrialAdBtn.performClick();
        assertTrue(AppState.mainFreeTrialDialog.isShowing());
        assertTrue(HomeActivity.rewardedAd.isReady());
        a.startSurveyBtn.performClick();
        // Starting the survey shows the ad, and the stub clears ready as it shows.
        assertFalse(HomeActivity.rewardedAd.isReady());

        rewards.onUserRewarded(null, null);
        // 1100 ms covers the stub's onAdHidden, which is posted 1 s after the display.
        idle(1100);
        assertTrue(PremiumStatus.isPremium(a));
        assertFalse(AppState.mainFreeTrialDialog.isShowing());
        assertEquals(Color.parseColor(ThemeSettings.colorThemes.get(2).color),
                ((GradientDrawable) a.incCounterBtnLg.getBackground()).getColor().getDefaultColor());
        assertEquals(R.drawable.background1, icon(a.backgroundImage));
        a.persianNumbersCard.performClick();
        assertEquals(R.drawable.ic_baseline_check_24, icon(a.persianNumbersIcon));
        assertEquals("\u0660/\u0661\u0660\u0661", a.totalCounterTxt.getText().toString());

        // A day later (the app reads the wall clock, so the stored start moves back instead).
        SharedPreferences premium = a.getSharedPreferences("Premium", 0);
        premium.edit().putLong("freePremiumTime", premium.getLong("freePremiumTime", 0) - DAY).apply();
        assertFalse(PremiumStatus.isPremium(a));
        MainActivity next = start();
        idle(200);
        assertTrue(next.expiredDialog.isShowing());
        next.expiredDialog.dismiss();
        idle(10);
        // The default of true makes a missing key fail the check, so dismissing must have written
        // false.
        assertFalse(premium.getBoolean("freePremiumEnabled", true));
    }

    @Test
    public void premiumEarnedBeforeTheOfferKeepsItAway() {
        MainActivity a = start();
        RewardAdListener rewards = rewardedAd(a);
        idle(5000);
        rewards.onUserRewarded(null, null);
        // 5 s + 17 s = 22 s passes the 20 s offer time, so premium earned before it keeps the
        // dialog hidden.
        idle(17_000);
        assertFalse(((Dialog) AppState.mainPremiumDialog.dialog).isShowing());
    }
}
