/*
 * Drives the small and full-screen counters on MainActivity through clicks and checks their texts,
 * progress, loop check boxes, sounds, vibration, lock and numeral choice. The full-screen test is
 * one long sequence whose state carries from step to step: the three limit inputs set the loops,
 * each tap on incCounterBtnLg moves through them, and large packs what the screen shows into one
 * string to compare.
 */
package tk.evlano.duarizq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.View;

import app.ui.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class CounterTest extends DuaScreen {
    private static String small(MainActivity a) {
        return a.counterTextSm.getText().toString();
    }

    /** Limits, loop, total and count as the full-screen counter shows them. */
    private static String large(MainActivity a) {
        // Format: limits, loop name, total as done/sum, count in the current loop, progress
        // percent, then one true or false per loop check box.
        return a.counterLimitFirstInput.getText() + "/" + a.counterLimitSecondInput.getText() + "/"
                + a.counterLimitThirdInput.getText() + " " + a.currentLoopTxt.getText() + " "
                + a.totalCounterTxt.getText() + " " + a.counterTextLg.getText() + " " + a.counterProgressBar.getProgress()
                + " " + (icon(a.firstLoopIcon) == R.drawable.ic_check_box) + (icon(a.secondLoopIcon) == R.drawable.ic_check_box)
                + (icon(a.thirdLoopIcon) == R.drawable.ic_check_box);
    }

    private static void limits(MainActivity a, String first, String second, String third) {
        a.counterLimitFirstInput.setText(first);
        a.counterLimitSecondInput.setText(second);
        a.counterLimitThirdInput.setText(third);
    }

    @Test
    public void smallCounterShowsCountsAndResets() {
        MainActivity a = start();
        a.showCounterBtn.performClick();
        idle(300);
        // showCounterBtn slides the small body to translationY 0 within 300 ms; hiding slides it
        // back to 500.
        assertEquals(0, a.counterBodySm.getTranslationY(), 0);
        // Decrementing at 0 leaves 0.
        a.decCounterBtnSm.performClick();
        assertEquals("0", small(a));
        a.incCounterBtnSm.performClick();
        a.incCounterBtnSm.performClick();
        a.decCounterBtnSm.performClick();
        assertEquals("1", small(a));
        a.resetCounterBtnSm.performClick();
        assertTrue(a.resetCounterLgDialog.isShowing());
        a.confirmResetLgBtn.performClick();
        assertFalse(a.resetCounterLgDialog.isShowing());
        assertEquals("0", small(a));
        a.hideCounterBodyBtnSm.performClick();
        idle(300);
        assertEquals(500, a.counterBodySm.getTranslationY(), 0);
    }

    @Test
    public void fullScreenCounterWalksTheLoopsWithItsCues() {
        MainActivity a = start();
        int[] sounds = {0};
        // Counts every MediaPlayer the app creates, which the test reads as the number of cues
        // played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds[0]++);
        ShadowVibrator vibrator = shadowOf(a.getSystemService(Vibrator.class));
        a.fullScreenCounterBtn.performClick();
        assertTrue(a.fullScreenCounterDialog.isShowing());

        // Empty limits fall back to 34, 34 and 33, a total of 101; one tap gives count 1 and
        // progress 2, since 100 of 34 rounds down from 2.94.
        limits(a, "", "", "");
        a.incCounterBtnLg.performClick();
        assertEquals("34/34/33 First Loop 1/101 1 2 falsefalsefalse", large(a));
        assertEquals(1, sounds[0]);
        assertEquals(70, vibrator.getMilliseconds());
        a.decCounterBtnLg.performClick();
        a.incCounterBtnLg.performClick();
        // The large reset button opens resetCounterSmDialog; confirming it zeroes count, total and
        // progress.
        a.resetCounterBtnLg.performClick();
        assertTrue(a.resetCounterSmDialog.isShowing());
        a.confirmResetSmBtn.performClick();
        assertFalse(a.resetCounterSmDialog.isShowing());
        assertEquals("34/34/33 First Loop 0/101 0 0 falsefalsefalse", large(a));

        // With the first two limits set, the empty third shows as 0 and the total is 2; the first
        // tap completes the one-count first loop and moves to Second Loop with count 0.
        limits(a, "1", "1", "");
        sounds[0] = 0;
        a.incCounterBtnLg.performClick();
        assertEquals("1/1/0 Second Loop 1/2 0 0 truefalsefalse", large(a));
        assertEquals(2, sounds[0]); // the long cue, then the short one
        // A third limit of 2 makes the total 4: two more taps finish the second loop and count 1
        // of 2 in the third, progress 50.
        a.counterLimitThirdInput.setText("2");
        a.incCounterBtnLg.performClick();
        a.incCounterBtnLg.performClick();
        assertEquals("1/1/2 Third Loop 3/4 1 50 truetruefalse", large(a));
        a.incCounterBtnLg.performClick();
        assertEquals("Counter Completed", ShadowToast.getTextOfLatestToast());
        // The fourth tap completes the counter: toast, all three boxes checked, count back to 0.
        assertEquals("1/1/2 Third Loop 4/4 0 0 truetruetrue", large(a));

        a.toggleSoundBtn.performClick();
        a.toggleVibrationBtn.performClick();
        assertEquals(R.drawable.ic_volume_off, icon(a.soundIcon));
        assertEquals(R.drawable.ic_vibration_disabled, icon(a.vibrationIcon));
        sounds[0] = 0;
        a.incCounterBtnLg.performClick();
        // The tap after completion restarts at First Loop 0/4 instead of counting, and with sound
        // off it plays nothing.
        assertEquals("1/1/2 First Loop 0/4 0 0 falsefalsefalse", large(a));
        assertEquals(0, sounds[0]);
        a.incCounterBtnLg.performClick();
        assertEquals(1, sounds[0]); // only the long cue
        assertEquals(620, vibrator.getMilliseconds());

        a.toggleLockBtn.performClick();
        assertEquals(R.drawable.ic_baseline_lock_24, icon(a.lockIcon));
        assertFalse(a.counterLimitFirstInput.isEnabled());
        assertFalse(a.decCounterBtnLg.isEnabled());
        assertFalse(a.resetCounterBtnLg.isEnabled());

        a.togglePaletteBtn.performClick();
        a.arabicNumbersCard.performClick();
        assertEquals(View.VISIBLE, a.arabicNumbersIconParent.getVisibility());
        a.persianNumbersCard.performClick();
        // Persian numerals are locked without premium: the tap opens the free-trial dialog and the
        // total keeps its plain digits, 1/4.
        assertTrue(AppState.mainFreeTrialDialog.isShowing());
        assertEquals(R.drawable.ic_baseline_lock_24, icon(a.persianNumbersIcon));
        assertEquals("1/4", a.totalCounterTxt.getText().toString());
    }
}
