/*
 * Turns seek-bar progress into a font size, applies it to the preview text in the settings
 * activity's font-size dialog, and posts it as a FontSizeEvent on the default EventBus.
 */
package app.ui;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import events.FontSizeEvent;
import tk.evlano.duarizq.R;
import tk.evlano.duarizq.SettingActivity;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingActivity activity;

    public FontSizeSeekListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int pval, boolean fromUser) {
        // Progress is offset by 20, so the smallest size is 20sp, and progress 14 gives 34sp.
        // fromUser is ignored, so programmatic changes post too.
        pval = pval + 20;
        ((TextView) activity.fontSizeDialog.findViewById(R.id.fontSizePreview)).setTextSize(TypedValue.COMPLEX_UNIT_SP, pval);
        FontSizeEvent fontSizeEvent = new FontSizeEvent();
        fontSizeEvent.value = pval;
        EventBus.getDefault().post(fontSizeEvent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
