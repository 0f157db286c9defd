/*
 * Turns a settings toggle into an EventBus post that reuses objects held by the SettingActivity,
 * and keeps the related preview view in step with the toggle.
 */
package app.ui;

import android.util.Log;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;
import tk.evlano.duarizq.SettingActivity;

/**
 * Handles the three toggles on the settings screen: 0 is the theme, 1 is the English translation,
 * and any other value is the English transliteration.
 */
public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingActivity activity;

    public SettingToggleListener(SettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                if (isChecked) {
                    // Checked selects the dark theme and unchecked selects the white one. The
                    // listener object itself is the event that gets posted.
                    activity.themeChangeListener.theme = "dark";
                } else {
                    activity.themeChangeListener.theme = "white";
                }
                EventBus.getDefault().post(activity.themeChangeListener);
                // The event is posted before recreate is requested. recreate destroys and rebuilds
                // the activity, so every view is created again.
                activity.recreate();
                break;
            }
            case 1: {
                Log.d("TAG", "onCheckedChanged: ".concat(String.valueOf(isChecked)));
                // The event object is owned by the activity and reused, and only its value changes
                // between posts.
                activity.showEngTranslationEvent.value = isChecked;
                EventBus.getDefault().post(activity.showEngTranslationEvent);
                SettingActivity.setViewVisible(activity.engTranslationPreview, isChecked);
                break;
            }
            default: {
                Log.d("TAG", "onCheckedChanged BNN 2nd: ".concat(String.valueOf(isChecked)));
                activity.showEngTransliterationEvent.value = isChecked;
                EventBus.getDefault().post(activity.showEngTransliterationEvent);
                SettingActivity.setViewVisible(activity.engTransliterationPreview, isChecked);
            }
        }
    }
}
