package tk.evlano.duarizq;

import static android.view.View.GONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.android.material.datepicker.y_2;
import com.google.android.material.timepicker.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dua.PremiumStatus;
import app.dua.ThemeSettings;
import app.ui.RewardAdListener;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends DuaScreen {
    static final long HOUR = 3600 * 1000L;

    static void trialStartedAgo(MainActivity main, long ms) {
        main.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis() - ms).commit();
    }

    @Test
    public void theTrialLastsADayFromItsStart() {
        MainActivity main = start();
        assertFalse(PremiumStatus.isPremium(main));
        new RewardAdListener(main).onUserRewarded(null, null);
        assertTrue(PremiumStatus.isPremium(main));
        trialStartedAgo(main, 24 * HOUR - 60000);
        assertTrue(PremiumStatus.isPremium(main));
        trialStartedAgo(main, 24 * HOUR + 60000);
        assertFalse(PremiumStatus.isPremium(main));
        assertFalse(main.getSharedPreferences("Premium", 0).contains("freePremiumTime"));
        trialStartedAgo(main, -HOUR);
        assertFalse(PremiumStatus.isPremium(main));
    }

    @Test
    public void choicesOutliveARestartOnlyWhilePremium() throws Exception {
        MainActivity main = start();
        ThemeSettings.setTheme(main, "dark");
        freshProcess();
        assertEquals("white", ThemeSettings.getTheme(main));

        main = start();
        new RewardAdListener(main).onUserRewarded(null, null);
        ThemeSettings.setTheme(main, "dark");
        new y_2(main.duaThemeAdapter, 2, 3).onClick(null);
        new y_2(main.counterThemeAdapter, 4, 2).onClick(null);
        freshProcess();
        assertEquals("dark", ThemeSettings.getTheme(main));
        assertEquals(2, (int) ThemeSettings.getDuaThemePosition(main));
        assertEquals(4, (int) ThemeSettings.getCounterThemePosition(main));

        // Once the trial is over the stored choices no longer apply after a restart.
        trialStartedAgo(main, 25 * HOUR);
        freshProcess();
        assertEquals("white", ThemeSettings.getTheme(main));
        assertEquals(0, (int) ThemeSettings.getDuaThemePosition(main));
        assertEquals(0, (int) ThemeSettings.getCounterThemePosition(main));
    }

    @Test
    public void aRewardBringsBackTheStoredChoicesAndClosesTheTrialOffer() {
        MainActivity main = start();
        SharedPreferences.Editor stored = main.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        stored.putInt("activeDuaThemePosition", 1).putInt("activeCounterThemePosition", 2).commit();
        main.persianNumbersCard.performClick();
        assertTrue(a_2.q_3.isShowing());

        new RewardAdListener(main).onUserRewarded(null, null);
        assertFalse(a_2.q_3.isShowing());
        assertEquals(R.drawable.background1, icon(main.backgroundImage));
        assertEquals(Color.parseColor("#0049B7"), main.tasbeehTxt.getCurrentTextColor());
        assertEquals(GONE, main.persianNumbersIconParent.getVisibility());
        main.persianNumbersCard.performClick();
        assertEquals("persian", app.dua.DuaData.language);
    }

    @Test
    public void theSmallCounterNeverGoesBelowZero() {
        MainActivity main = start();
        main.incCounterBtnSm.performClick();
        main.incCounterBtnSm.performClick();
        main.decCounterBtnSm.performClick();
        assertEquals("1", main.counterTextSm.getText().toString());
        main.decCounterBtnSm.performClick();
        main.decCounterBtnSm.performClick();
        assertEquals("0", main.counterTextSm.getText().toString());
    }
}
