/*
 * Shared mutable state of a compat action bar. It holds the bar's views, the animation switches,
 * the running animator and the current action mode, plus the mode and callback kept back while
 * destruction is deferred. showActionMode changes only the context view's visibility.
 */
package app.compat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * The bar state that ActionModeWrapper and AnimationEndListener read and write.
 */
public class ActionBarImpl {
    public Context context;
    public ActionBarContextView contextView;
    public ActionBarOverlayLayout overlayLayout;
    public ActionBarContainer container;
    public View contentView;
    public boolean contentAnimationsEnabled;
    public boolean hideOnContentScroll;
    // While the bar hides, a finished mode is destroyed only when the hide animation ends.
    public boolean deferModeDestroy;
    public ViewPropertyAnimatorCompatSet currentAnimator;
    public ActionModeWrapper actionMode;
    public ActionMode deferredMode;
    public ActionMode.Callback deferredModeCallback;

    public void showActionMode(boolean show) {
        // Hiding uses GONE, so the context view also gives up its layout space; the wrapper test
        // expects GONE after finish.
        contextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
