/*
 * Plays the dua with the 3000 ms media set in DuaScreen and follows the selected row as the clock
 * moves. It covers the highlight and scroll position while playing, forward and rewind seeking to
 * a verse's start, pause and resume, and the stop at the end. The helpers read the selected
 * position from DuaData.fontSettings.id and check it against the laid-out row.
 */
package tk.evlano.duarizq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dua.DuaData;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends DuaScreen {
    /** The selected row, checked to be on screen and drawn highlighted. */
    private static int highlighted() {
        // findViewByPosition gives null for a row that is not laid out, so a selected row off
        // screen fails here with an exception.
        View row = DuaData.getInstance().layoutManager.findViewByPosition(DuaData.fontSettings.id);
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.ayatName)).getCurrentTextColor());
        return DuaData.fontSettings.id;
    }

    /** The selected row stands with its quarter line on the list's (the scrollers' alignment). */
    private static void aligned() {
        RecyclerView list = DuaData.getInstance().listView;
        View row = DuaData.getInstance().layoutManager.findViewByPosition(DuaData.fontSettings.id);
        int top = list.getPaddingTop(), bottom = list.getHeight() - list.getPaddingBottom();
        // For example, with no padding, a 1000 px list and a 200 px row, the row's top must be 250
        // - 50 = 200.
        assertEquals(top + (bottom - top) / 4 - row.getHeight() / 4, row.getTop());
    }

    @Test
    public void playFollowsTheVersesAndTheControlsMoveBetweenThem() {
        MainActivity a = start();
        MediaPlayer player = DuaData.mediaPlayer;
        a.playOrPauseBtn.performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, a.ayatRewindBtn.getVisibility());
        assertEquals(View.VISIBLE, a.ayatForwardBtn.getVisibility());
        assertEquals(R.drawable.ic_baseline_pause_circle_filled_24, icon(a.playOrPauseIcon));
        idle(100);
        assertEquals(2, highlighted()); // rows 0-2 start at 0: the verse, the last of them
        idle(1000);
        assertEquals(3, highlighted());

        // The positions expected below give the verse starts: row 3 at 800 ms, row 4 at 1600 and
        // row 5 at 2400.
        a.ayatForwardBtn.performClick();
        idle(200);
        assertEquals(1600 + 200, player.getCurrentPosition(), 20); // the seek lands on the next frame
        assertEquals(4, highlighted());
        aligned();
        a.ayatRewindBtn.performClick();
        idle(200);
        assertEquals(800 + 200, player.getCurrentPosition(), 20);
        assertEquals(3, highlighted());
        aligned();
        idle(1600);
        assertEquals(5, highlighted());
        // After the rewind the player is at 1000 ms; 1600 ms later it is at 2600, past row 5's
        // start at 2400, so the highlight moves on without any seek.
        assertEquals(1000 + 1600, player.getCurrentPosition(), 20); // no seek back as verses change
        assertTrue(DuaData.getInstance().layoutManager.findFirstVisibleItemPosition() > 1);

        a.playOrPauseBtn.performClick();
        assertFalse(player.isPlaying());
        // Pausing leaves no pending playback tick on the handler.
        assertFalse(DuaData.handler.hasCallbacks(DuaData.playbackRunnable));
        assertEquals(View.GONE, a.ayatForwardBtn.getVisibility());

        a.playOrPauseBtn.performClick(); // resumes at the selected verse
        idle(100);
        assertEquals(2400 + 100, player.getCurrentPosition(), 20);
        idle(400);
        // 2500 + 400 = 2900 ms has reached row 6.
        assertEquals(6, DuaData.fontSettings.id);
        a.ayatForwardBtn.performClick();
        a.ayatForwardBtn.performClick(); // on the last verse forward does nothing
        assertEquals(7, DuaData.fontSettings.id);
        idle(400); // past the end and the tick after it
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, a.ayatRewindBtn.getVisibility());
        assertEquals(R.drawable.ic_baseline_play_circle_filled_24, icon(a.playOrPauseIcon));
        assertFalse(DuaData.handler.hasCallbacks(DuaData.playbackRunnable));
    }
}
