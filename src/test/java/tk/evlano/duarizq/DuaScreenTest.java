/*
 * Checks three behaviours of MainActivity: the align button changing the verse gravity and the
 * home button finishing the screen without a later premium offer, dragging the scroll thumb to
 * both ends, and the interstitial ad after a dua plays to its end. All timing goes through idle().
 * The ad is driven by the FullscreenAd stub, with a proxy listener that records each callback's
 * name.
 */
package tk.evlano.duarizq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.dua.DuaData;
import app.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class DuaScreenTest extends DuaScreen {
    /**
     * Reads the laid-out row at position 2, the first verse, and masks off the vertical gravity
     * bits so only the horizontal alignment is compared.
     */
    private static int gravityOfFirstVerse() {
        View row = DuaData.getInstance().layoutManager.findViewByPosition(2);
        return ((TextView) row.findViewById(R.id.ayatName)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void alignButtonTogglesTheVersesAndHomeLeaves() {
        MainActivity a = start();
        assertEquals(Gravity.CENTER_HORIZONTAL, gravityOfFirstVerse());
        a.alignBtn.performClick();
        idle(50);
        assertEquals(R.drawable.ic_baseline_format_align_center_24, icon(a.alignBtn));
        assertEquals(Gravity.LEFT, gravityOfFirstVerse());
        a.alignBtn.performClick();
        idle(50);
        assertEquals(R.drawable.ic_baseline_format_align_right_24, icon(a.alignBtn));
        assertEquals(Gravity.CENTER_HORIZONTAL, gravityOfFirstVerse());
        a.goToHomeBtn.performClick();
        assertTrue(a.isFinishing());
        // 21 s passes the 20 s point at which a live screen offers premium, so a showing dialog
        // here would mean the finished screen still offered it.
        idle(21_000); // no premium offer on the screen left
        assertFalse(((Dialog) AppState.mainPremiumDialog.dialog).isShowing());
    }

    @Test
    public void draggingTheThumbScrollsTheListAndTheBarFollows() {
        MainActivity a = start();
        View thumb = a.draggableIcon;
        float top = thumb.getY();
        long t = SystemClock.uptimeMillis();
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, top, 0));
        // A move 10,000 px below the press overshoots any screen, so the thumb must clamp at
        // screenHeight minus its own height and the list must reach its last row.
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, top + 10_000, 0));
        idle(50);
        assertEquals(a.screenHeight - thumb.getHeight(), thumb.getY(), 0);
        assertEquals(DuaData.duaList.size() - 1, DuaData.getInstance().layoutManager.findLastVisibleItemPosition());
        assertEquals(100, a.scrollProgressBar.getProgress());
        // scrollBy runs the scroll listeners at once, so backgroundState can be read without
        // idling.
        DuaData.getInstance().listView.scrollBy(0, -30);
        assertEquals("hide", a.backgroundState); // toggleBackgroundControls("down") ran: the button slid in
        DuaData.getInstance().listView.scrollBy(0, 30);
        assertEquals("show", a.backgroundState); // and "up" slid it away
        // A move far above the top clamps the thumb at 0 and takes the list back to its first row.
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -10_000, 0));
        idle(50);
        assertEquals(0, thumb.getY(), 0);
        assertEquals(0, DuaData.getInstance().layoutManager.findFirstVisibleItemPosition());
        assertEquals(0, a.scrollProgressBar.getProgress());
    }

    @Test
    public void aFinishedDuaShowsTheInterstitialExceptOnceOnAFirstColdStart() {
        MainActivity a = start();
        List<String> calls = new ArrayList<>();
        HomeActivity.interstitialAd = new MaxInterstitialAd("interstitial", a);
        // The proxy adds the name of every listener method called, giving the order of the
        // callbacks.
        HomeActivity.interstitialAd.setListener((MaxAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MaxAdListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        // The stub posts onAdLoaded to the main looper, so the ad is ready once the next idle
        // runs.
        HomeActivity.interstitialAd.loadAd();
        a.playOrPauseBtn.performClick();
        // 3100 ms passes the 3000 ms media length set in DuaScreen, so the dua finishes; on this
        // first cold start neither the ad nor the overlay follows.
        idle(3100);
        assertEquals(View.GONE, a.duaScreenOverlay.getVisibility());
        a.playOrPauseBtn.performClick(); // from the last verse reached
        idle(400);
        assertEquals(View.VISIBLE, a.duaScreenOverlay.getVisibility());
        idle(1250);
        // The stub's onAdHidden comes 1 s after the display and has not run yet, so only the load
        // and the display are listed.
        assertEquals("[onAdLoaded, onAdDisplayed]", calls.toString());
        idle(4000);
        assertEquals(View.GONE, a.duaScreenOverlay.getVisibility());
    }
}
