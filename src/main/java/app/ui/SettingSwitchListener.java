/*
 * Reacts to the Hindi and Urdu display switches. Each change writes the checked state into a
 * prebuilt event object, posts it on the default EventBus, and shows or hides the matching preview
 * view. The kind code picks the setting: 0 is Hindi translation, 1 is Hindi transliteration, 2 is
 * Urdu-Hindi roman, and anything else is Urdu translation.
 */
package app.ui;

import android.util.Log;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;
import events.ShowHindiTransliterationEvent;
import events.ShowHindiTranslationEvent;
import events.ShowUrduTranslationEvent;
import events.UrduHindiRomanEvent;
import tk.evlano.duarizq.SettingActivity;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingActivity settingsActivity;
    /**
     * Must be an instance of the event class that matches kind, or the cast in onCheckedChanged
     * throws ClassCastException.
     */
    public final Object target;

    public SettingSwitchListener(SettingActivity settingsActivity, Object target, int kind) {
        this.kind = kind;
        this.settingsActivity = settingsActivity;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (kind) {
            case 0: {
                Log.d("TAG", "onCheckedChanged: Translation");
                final ShowHindiTranslationEvent showHindiTranslationEvent = (ShowHindiTranslationEvent) target;
                // The same event object is changed and posted again on every switch change, so a
                // subscriber that keeps the object will see later values.
                showHindiTranslationEvent.value = b;
                EventBus.getDefault().post(showHindiTranslationEvent);
                SettingActivity.setViewVisible(settingsActivity.hindiTranslationPreview, b);
                break;
            }
            case 1: {
                Log.d("TAG", "onCheckedChanged: Hindi Transliteration");
                final ShowHindiTransliterationEvent showHindiTransliterationEvent = (ShowHindiTransliterationEvent) target;
                showHindiTransliterationEvent.value = b;
                EventBus.getDefault().post(showHindiTransliterationEvent);
                SettingActivity.setViewVisible(settingsActivity.hindiTransliterationPreview, b);
                break;
            }
            case 2: {
                final UrduHindiRomanEvent urduHindiRomanEvent = (UrduHindiRomanEvent) target;
                urduHindiRomanEvent.value = b;
                EventBus.getDefault().post(urduHindiRomanEvent);
                // Preview visibility follows b directly, so the preview matches the switch even if
                // no subscriber is registered.
                SettingActivity.setViewVisible(settingsActivity.urduHindiRomanPreview, b);
                break;
            }
            default: {
                Log.d("TAG", "onCheckedChanged: Urdu Translation");
                final ShowUrduTranslationEvent showUrduTranslationEvent = (ShowUrduTranslationEvent) target;
                showUrduTranslationEvent.value = b;
                EventBus.getDefault().post(showUrduTranslationEvent);
                SettingActivity.setViewVisible(settingsActivity.urduTranslationPreview, b);
                break;
            }
        }
    }
}
