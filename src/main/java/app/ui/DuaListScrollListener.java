/*
 * Runs on every scroll step: it updates the progress bar and toggles the background controls
 * according to the step's direction.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import tk.evlano.duarizq.MainActivity;

/**
 * The dua list's scroll listener: scrollProgressBar shows how far down the list is, and the
 * background theme button slides away while reading down and back while scrolling up.
 */
public final class DuaListScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    // kind is the caller's tag (1), the only one.
    public DuaListScrollListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // range is the scrollable distance. For example, a range of 2000 and an offset of 500 give
        // 500*100/2000 = 25. A list that fits on screen has range 0, so progress shows 0 instead
        // of dividing by zero.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        activity.scrollProgressBar.setProgress(range > 0 ? recyclerView.computeVerticalScrollOffset() * 100 / range : 0);
        // A dy of 0 leaves the controls as they are; a positive dy, meaning the list moves down,
        // sends "up".
        if (dy > 0) {
            activity.toggleBackgroundControls("up");
        } else if (dy < 0) {
            activity.toggleBackgroundControls("down");
        }
    }
}
