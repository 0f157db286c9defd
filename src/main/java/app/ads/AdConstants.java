package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import animation.Interpolators;

public abstract class AdConstants {
    /**
     * Being assigned in the static block, this is not a compile-time constant, so reading it runs
     * that block.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LinearInterpolator interpolator = Interpolators.LINEAR_INTERPOLATOR;
        // Main-thread handler; the reference is not kept.
        new Handler(Looper.getMainLooper(), new MessageThrower());
    }
}
