/*
 * Hides every font row's check icon in the activity's list, then shows the tapped one, so exactly
 * one check is visible afterwards. The choice is stored in DuaData.selectedDua and posted on the
 * EventBus.
 */
package handlers;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.dua.DuaData;
import events.FontFamilyEvent;
import model.FontItem;
import tk.evlano.duarizq.SettingActivity;

/**
 * A tap on a font row: its check icon alone is shown, and the font becomes the one the dua list
 * draws the Arabic line with.
 */
public final class FontItemClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final FontItem fontItem;

    // kind is 2 for the font rows, the only use.
    public FontItemClickListener(SettingActivity activity, FontItem fontItem, int kind) {
        this.activity = activity;
        this.fontItem = fontItem;
    }

    @Override
    public final void onClick(View view) {
        // Clearing all icons first, including the tapped one, removes any need to know which row
        // was checked before.
        for (Object item : activity.fontFamilyItems) {
            ((FontItem) item).icon.setVisibility(View.GONE);
        }
        fontItem.icon.setVisibility(View.VISIBLE);
        // The static field and the event carry the same FontItem object, including its layout and
        // icon.
        DuaData.selectedDua = fontItem;
        FontFamilyEvent event = new FontFamilyEvent();
        event.value = fontItem;
        EventBus.getDefault().post(event);
    }
}
