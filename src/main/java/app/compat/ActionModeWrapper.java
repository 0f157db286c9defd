/*
 * Implements an appcompat ActionMode whose title, subtitle, custom view and title-optional flag
 * are delegated to the host bar's context view, while its own MenuBuilder sends item clicks and
 * menu mode changes back to the client ActionMode.Callback. The host's actionMode field marks
 * which wrapper is current, and finish and invalidate return early for any other wrapper. finish
 * either calls onDestroyActionMode at once or, when the host defers destruction, parks this mode
 * and its callback on the host so the container's animation-end handler can destroy it later.
 */
package app.compat;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionMode implements MenuBuilder.Callback {
    /**
     * Null until setCustomView is first called, so getCustomView returns null before then.
     */
    public WeakReference customViewRef;
    public final ActionBarImpl host;
    public final Context context;
    /**
     * Set to null by finish; the menu callbacks check for null, so clicks after finishing are
     * ignored.
     */
    public ActionMode.Callback callback;
    public final MenuBuilder menu;

    public ActionModeWrapper(ActionBarImpl host, Context context, ActionMode.Callback callback) {
        this.host = host;
        this.context = context;
        this.callback = callback;
        MenuBuilder menuModel = new MenuBuilder(context);
        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items with no setting of their own go in the
        // bar when there is room.
        menuModel.setDefaultShowAsAction(1);
        menu = menuModel;
        // Registering this wrapper is how onMenuItemSelected and onMenuModeChange get called.
        menu.setCallback(this);
    }

    @Override // ActionModeBase
    public final void finish() {
        ActionBarImpl bar = host;
        // Only the mode the host currently tracks can finish; a second call returns here because
        // the last step clears host.actionMode.
        if (bar.actionMode != this) {
            return;
        }
        // When destruction is deferred, the callback is stored on the host instead of being
        // called, and the end handler for the hidden container calls onDestroyActionMode later.
        if (bar.deferModeDestroy) {
            bar.deferredMode = this;
            bar.deferredModeCallback = callback;
        } else {
            callback.onDestroyActionMode(this);
        }
        // From here on, onMenuItemSelected and onMenuModeChange do nothing.
        callback = null;
        bar.showActionMode(false);
        ActionBarContextView actionBarContextView = bar.contextView;
        actionBarContextView.closeMode();
        // Restores the overlay's hide-on-scroll setting from the flag kept on the host.
        bar.overlayLayout.setHideOnContentScrollEnabled(bar.hideOnContentScroll);
        bar.actionMode = null;
    }

    @Override // ActionModeBase
    public final View getCustomView() {
        WeakReference ref = customViewRef;
        if (ref != null) {
            return (View) ref.get();
        }
        return null;
    }

    @Override // ActionModeBase
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override // ActionModeBase
    public final MenuInflater getMenuInflater() {
        // Each call makes a new inflater bound to this mode's context.
        return new SupportMenuInflater(context);
    }

    @Override // ActionModeBase
    public final CharSequence getSubtitle() {
        return host.contextView.getSubtitle();
    }

    @Override // ActionModeBase
    public final CharSequence getTitle() {
        return host.contextView.getTitle();
    }

    @Override // MenuCallback
    public final boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem) {
        ActionMode.Callback modeCallback = callback;
        if (modeCallback != null) {
            return modeCallback.onActionItemClicked(this, menuItem);
        }
        // Returns false, meaning not handled, once the mode has finished.
        return false;
    }

    @Override // MenuCallback
    public final void onMenuModeChange(MenuBuilder menuModel) {
        if (callback == null) {
            return;
        }
        // Re-runs onPrepareActionMode before the overflow menu opens, so the overflow shows the
        // refreshed items.
        invalidate();
        ActionBarContextView actionBarContextView = host.contextView;
        actionBarContextView.showOverflowMenu();
    }

    @Override // ActionModeBase
    public final boolean isTitleOptional() {
        return host.contextView.isTitleOptional();
    }

    @Override // ActionModeBase
    public final void setCustomView(View view) {
        host.contextView.setCustomView(view);
        // The weak reference serves getCustomView only; the context view holds the view it
        // displays.
        customViewRef = new WeakReference(view);
    }

    @Override // ActionModeBase
    public final void setSubtitle(CharSequence charSequence) {
        host.contextView.setSubtitle(charSequence);
    }

    @Override // ActionModeBase
    public final void setTitle(CharSequence charSequence) {
        host.contextView.setTitle(charSequence);
    }

    @Override // ActionModeBase
    public final void setSubtitle(int resId) {
        // The resource overloads resolve the string with the host's context, not this mode's, and
        // then go through the CharSequence setters.
        setSubtitle(host.context.getResources().getString(resId));
    }

    @Override // ActionModeBase
    public final void setTitle(int resId) {
        setTitle(host.context.getResources().getString(resId));
    }

    @Override // ActionModeBase
    public final void setTitleOptionalHint(boolean titleOptional) {
        // The base class records the hint as well, so its getter agrees with what the context view
        // shows.
        super.setTitleOptionalHint(titleOptional);
        host.contextView.setTitleOptional(titleOptional);
    }

    @Override // ActionModeBase
    public final void invalidate() {
        if (host.actionMode != this) {
            return;
        }
        MenuBuilder currentMenu = menu;
        // Item-change dispatch is paused while the callback edits the menu, so listeners get a
        // single update when it resumes; the finally block resumes it even if onPrepareActionMode
        // throws.
        currentMenu.stopDispatchingItemsChanged();
        try {
            callback.onPrepareActionMode(this, currentMenu);
        } finally {
            currentMenu.startDispatchingItemsChanged();
        }
    }
}
