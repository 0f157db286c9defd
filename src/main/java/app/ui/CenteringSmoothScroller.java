/*
 * RecyclerView smooth scroller that lines up the point a quarter into the target item with the
 * point a quarter into the visible box. The mode passed at construction is fixed and read by both
 * overrides, and it sets how fast the scroll runs. Any mode other than 0 or 1 takes the default
 * branch.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteringSmoothScroller extends LinearSmoothScroller {
    public final int mode;

    public CenteringSmoothScroller(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    // aligns the point a quarter into the view with the point a quarter into the box
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int pos = 0;
        switch (mode) {
            case 0:
                // Integer division truncates each quarter; for a box of 0..1000 and a view at
                // 2000..2400 this gives 250 - (100 + 2000) = -1850, the signed shift that brings
                // the view's quarter point to 250.
                pos = (boxEnd - boxStart) / 4 + boxStart - ((viewEnd - viewStart) / 4 + viewStart);
                break;
            case 1:
                pos = (boxEnd - boxStart) / 4 + boxStart - ((viewEnd - viewStart) / 4 + viewStart);
                break;
            default:
                pos = (boxEnd - boxStart) / 4 + boxStart - ((viewEnd - viewStart) / 4 + viewStart);
                break;
        }
        return pos;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float speed = 0;
        switch (mode) {
            case 0:
                // The result is milliseconds per pixel, so a larger numerator scrolls slower: at
                // 420 dpi, mode 0 gives about 0.83 ms/px, mode 1 about 1.19 and the default about
                // 0.024.
                speed = 350f / displayMetrics.densityDpi;
                break;
            case 1:
                speed = 500f / displayMetrics.densityDpi;
                break;
            default:
                speed = 10f / displayMetrics.densityDpi;
                break;
        }
        return speed;
    }
}
