/*
 * Consumes every touch on the thumb view by returning true: DOWN records the grab offset, and MOVE
 * repositions the thumb and scrolls the list.
 */
package tasks;

import android.view.MotionEvent;
import android.view.View;

import app.dua.DuaData;
import tk.evlano.duarizq.MainActivity;

/**
 * Fast-scroll thumb: dragging draggableIcon moves it between the top and the bottom of the screen
 * and scrolls the dua list to the row at the same fraction of its length.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public float grabOffset;

    // kind is the caller's tag (2), the only one.
    public DragTouchListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the finger's distance from the thumb's top, so the thumb does not jump
                // under the finger.
                grabOffset = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float maxY = activity.screenHeight - view.getHeight();
                // The position is clamped to [0, maxY]. For example, with screenHeight 2000 and a
                // thumb height of 100, maxY is 1900; y = 950 on a 101-row list scrolls to
                // (int)(0.5*100) = row 50.
                float y = Math.max(0, Math.min(maxY, event.getRawY() + grabOffset));
                view.setY(y);
                int lastRow = DuaData.getInstance().duaAdapter.getItemCount() - 1;
                DuaData.getInstance().layoutManager.scrollToPositionWithOffset((int) (y / maxY * lastRow), 0);
                break;
        }
        return true;
    }
}
