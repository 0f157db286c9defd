/*
 * Static setup for the ads package: it fixes DEFAULT_VALUE at 0 and builds a main-thread Handler
 * whose callback is a MessageThrower.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

public abstract class AdConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        TimeInterpolator interpolator = AnimationUtils.LINEAR_INTERPOLATOR;
        // Main-thread handler; the reference is not kept.
        new Handler(Looper.getMainLooper(), new MessageThrower());
    }
}
