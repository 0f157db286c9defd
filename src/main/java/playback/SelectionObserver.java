/*
 * A single callback that receives the updated ActiveSelection after a button jump.
 */
package playback;

import model.ActiveSelection;

/**
 * Told when the rewind or forward button moves the active row (MainMenuClickListener 8 and 9).
 */
public interface SelectionObserver {
    void onSelectionChanged(ActiveSelection selection);
}
