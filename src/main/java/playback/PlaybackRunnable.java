/*
 * Two entry points share the list, the selection and the scrollers. run polls the player every 250
 * ms on DuaData.handler, while onSelectionChanged reacts to button jumps. Following playback uses
 * followScroller and button jumps use jumpScroller, so the two scroll paths are configured
 * separately. The selection is changed in place, and that same object is posted.
 */
package playback;

import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.dua.DuaData;
import app.ui.AyatItem;
import app.ui.CenteringSmoothScroller;
import model.ActiveSelection;
import tk.evlano.duarizq.MainActivity;

/**
 * Follows the recitation: each tick while DuaData's player plays, the row with the latest start
 * the player has reached (the last such row on a tie) becomes the selection (posted, so
 * AyatAdapter highlights it) and the list scrolls to it. A pause or the end stops the ticks. As
 * the selection observer it scrolls to the row that rewind or forward chose.
 */
public final class PlaybackRunnable implements Runnable, SelectionObserver {
    public final ArrayList duaList;
    public final ActiveSelection selection;
    public final CenteringSmoothScroller jumpScroller;
    public final CenteringSmoothScroller followScroller;

    // The activity is not kept (it is replaced on recreate; DuaData holds what the ticks need), and
    // kind is the caller's tag (1), the only one.
    public PlaybackRunnable(MainActivity activity, ArrayList duaList, ActiveSelection selection,
                            CenteringSmoothScroller jumpScroller, CenteringSmoothScroller followScroller, int kind) {
        this.duaList = duaList;
        this.selection = selection;
        this.jumpScroller = jumpScroller;
        this.followScroller = followScroller;
    }

    @Override
    public final void run() {
        MediaPlayer player = DuaData.mediaPlayer;
        // Returning without reposting ends the loop, so something else must post this again when
        // playback resumes.
        if (!player.isPlaying()) {
            return;
        }
        int now = player.getCurrentPosition();
        AyatItem reached = null;
        for (Object row : duaList) {
            AyatItem item = (AyatItem) row;
            // Every row is scanned on each tick. For example, with starts 0, 4000, 4000 and 9000
            // and a player position of 5000, the second 4000 row wins, because >= lets later ties
            // replace earlier ones.
            if (item.startMs <= now && (reached == null || item.startMs >= reached.startMs)) {
                reached = item;
            }
        }
        // While the reached row is already selected, nothing is posted or scrolled, so a tick in
        // the middle of a row costs only the scan.
        if (reached != null && reached.position != selection.id) {
            selection.id = reached.position;
            selection.position = reached.startMs;
            // Already there: MainActivity must not seek.
            selection.enabled = false;
            EventBus.getDefault().post(selection);
            scrollTo(followScroller, selection.id);
        }
        // Reposted only after a tick that found the player playing.
        DuaData.handler.postDelayed(this, 250);
    }

    @Override
    public final void onSelectionChanged(ActiveSelection selection) {
        // Leaves selection unchanged and only scrolls to the id it is given.
        scrollTo(jumpScroller, selection.id);
    }

    private static void scrollTo(CenteringSmoothScroller scroller, int row) {
        scroller.setTargetPosition(row);
        DuaData.getInstance().layoutManager.startSmoothScroll(scroller);
    }
}
