/*
 * Handles the end of an action bar container animation for ActionBarImpl, and the phase given at
 * construction selects the work. Phase 0 resets translations, hides the container, clears the
 * host's current animator and destroys any action mode whose destruction was deferred. Any other
 * phase only clears the animator and requests a new layout.
 */
package app.compat;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import app.ui.AppState;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;

public final class AnimationEndListener extends AppState {
    public final ActionBarImpl host;
    public final int phase;

    public AnimationEndListener(ActionBarImpl host, int phase) {
        this.phase = phase;
        this.host = host;
    }

    @Override
    public final void animationEnded() {
        ActionBarImpl bar = this.host;
        // phase 0: the container has been hidden; any other phase only refreshes its layout
        switch (phase) {
            case 0:
                // Translations are reset only when content animations are on and a content view
                // exists, so that both views end at rest.
                if (bar.contentAnimationsEnabled) {
                    View view = bar.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        bar.container.setTranslationY(0.0f);
                    }
                }
                bar.container.setVisibility(View.GONE);
                bar.container.setTransitioning(false);
                bar.currentAnimator = null;
                ActionMode.Callback modeCallback = bar.deferredModeCallback;
                // Completes the deferred destroy that the action mode's finish stored, then clears
                // both fields so it runs only once.
                if (modeCallback != null) {
                    modeCallback.onDestroyActionMode(bar.deferredMode);
                    bar.deferredMode = null;
                    bar.deferredModeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = bar.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    // Asks for window insets to be dispatched again now that the container is
                    // gone.
                    ViewCompat.requestApplyInsets(actionBarOverlayLayout);
                    break;
                }
                break;
            default:
                bar.currentAnimator = null;
                bar.container.requestLayout();
                break;
        }
    }
}
