/*
 * Copies each animated value to HomeActivity's static progress bar, so the animator must be built
 * with int values for the cast to succeed.
 */
package app.ui;

import android.animation.ValueAnimator;

import tk.evlano.duarizq.HomeActivity;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int value = (int) valueAnimator.getAnimatedValue();
        HomeActivity.progressBar.setProgress(value);
    }
}
