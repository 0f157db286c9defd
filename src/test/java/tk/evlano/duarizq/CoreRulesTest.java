/*
 * Checks the one-day premium trial and which theme choices survive a restart, on MainActivity
 * screens built by DuaScreen's start, with freshProcess playing the restart. The trial's start
 * time lives under freePremiumTime in the Premium preferences, and trialStartedAgo rewrites it to
 * put the start in the past or the future.
 */
package tk.evlano.duarizq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dua.PremiumStatus;
import app.dua.ThemeSettings;
import app.ui.ListRowClickListener;
import app.ui.RewardAdListener;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends DuaScreen {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    static final long HOUR = 3600 * 1000L;

    static void trialStartedAgo(MainActivity main, long ms) {
        // commit writes synchronously, so the next isPremium call reads the new time.
        main.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis() - ms).commit();
    }

    @Test
    public void theTrialLastsADayFromItsStart() {
        MainActivity main = start();
        assertFalse(PremiumStatus.isPremium(main));
        new RewardAdListener(main).onUserRewarded(null, null);
        assertTrue(PremiumStatus.isPremium(main));
        // One minute short of 24 hours is still inside the trial; one minute past ends it and
        // removes the stored time.
        trialStartedAgo(main, 24 * HOUR - 60000);
        assertTrue(PremiumStatus.isPremium(main));
        trialStartedAgo(main, 24 * HOUR + 60000);
        assertFalse(PremiumStatus.isPremium(main));
        assertFalse(main.getSharedPreferences("Premium", 0).contains("freePremiumTime"));
        // A start one hour in the future does not count as premium.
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
        // The stored positions match the listener's second argument: 2 for the dua theme, 4 for
        // the counter theme.
        new ListRowClickListener(main.duaThemeAdapter, 2, 3).onClick(null);
        new ListRowClickListener(main.counterThemeAdapter, 4, 2).onClick(null);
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
}
