package app.ui;

import android.view.View;

import app.dua.DuaData;
import tk.evlano.duarizq.MainActivity;
import tk.evlano.duarizq.R;

/**
 * Turns one of two DuaData flags on or off and swaps the matching toolbar icon. Mode 0 handles
 * vibrateEnabled; every other mode value handles counterLocked.
 */
public final class MainToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainToggleClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                DuaData.getInstance();
                // The Boolean is unboxed here, so DuaData.vibrateEnabled must not be null.
                if (DuaData.vibrateEnabled) {
                    activity.vibrationIcon.setImageResource(R.drawable.ic_vibration_disabled);
                    DuaData.getInstance();
                    DuaData.vibrateEnabled = Boolean.FALSE;
                } else {
                    activity.vibrationIcon.setImageResource(R.drawable.ic_vibration);
                    DuaData.getInstance();
                    DuaData.vibrateEnabled = Boolean.TRUE;
                }

                break;
            }
            default: {
                DuaData.getInstance();
                Boolean current = DuaData.counterLocked;
                // Unboxing needs counterLocked to be non-null. current holds the value from
                // before the flip.
                if (current) {
                    activity.lockIcon.setImageResource(R.drawable.ic_lock_open);
                    DuaData.getInstance();
                    DuaData.counterLocked = Boolean.FALSE;
                } else {
                    activity.lockIcon.setImageResource(R.drawable.ic_baseline_lock_24);
                    DuaData.getInstance();
                    DuaData.counterLocked = Boolean.TRUE;
                }
                // The inputs follow the new state, which is !current: they lock when the flag
                // turns on and unlock when it turns off.
                activity.setCounterInputsLocked(!current);
            }
        }
    }
}
