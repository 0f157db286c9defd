/*
 * Uses a live MainActivity beside a SettingActivity to check that settings reach the dua list.
 * Each translation checkbox shows its preview and the matching line on verse rows 2 to 5, and the
 * font size and family change the verse text. The three-dot menu starts rate, share and feedback
 * intents, and the theme switch recreates both screens. The last step leaves for the dua screen
 * with its slide transition.
 */
package tk.evlano.duarizq;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import app.compat.ThemeAttrs;
import app.dua.DuaData;
import model.FontItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsTest extends DuaScreen {
    /**
     * After the theme switch this controller holds the recreated activity, so main.get() then
     * gives the new instance.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Robolectric's recreate of a visible screen needs frames to run as they come.
        ShadowChoreographer.setPaused(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
    }

    TextView line(int row, int id) {
        // Idles first, so rows rebound after a settings change are read instead of the old
        // binding.
        idle(100);
        RecyclerView list = main.get().findViewById(R.id.ayatsRecView);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void translationsFontsThemeMenuAndBack() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = controller.get();
        s.changeTranslationButton.performClick();
        Object[][] boxes = {{s.engTranslationCheck, R.id.ayatEngTranslation, s.engTranslationPreview},
                {s.engTransliterationCheck, R.id.ayatEngTransliteration, s.engTransliterationPreview},
                {s.urduTranslationCheck, R.id.urduTranslation, s.urduTranslationPreview},
                {s.urduHindiRomanCheck, R.id.ayatUrduHindiRoman, s.urduHindiRomanPreview},
                {s.hindiTranslationCheck, R.id.ayatHindiTranslation, s.hindiTranslationPreview},
                {s.hindiTransliterationCheck, R.id.ayatHindiTransliteration, s.hindiTransliterationPreview}};
        for (Object[] box : boxes) {
            // Each box starts unchecked: the first click must show the line and the second must
            // hide it again.
            for (int shown : new int[]{VISIBLE, GONE}) {
                ((CheckBox) box[0]).performClick();
                assertEquals(shown, ((TextView) box[2]).getVisibility());
                // On the 2000dp screen rows 2 to 5 are all laid out, so
                // findViewHolderForAdapterPosition gives a holder for each.
                for (int row = 2; row <= 5; row++) assertEquals(shown, line(row, (int) box[1]).getVisibility());
            }
        }

        s.changeFontSizeButton.performClick();
        s.fontSizeSeekBar.setProgress(16);
        assertEquals(36f, line(3, R.id.ayatName).getTextSize(), 0.01f);

        // Tapping item 2 must show its check icon, hide item 0's, and give row 4 the very same
        // Typeface object.
        FontItem amiri = (FontItem) s.fontFamilyItems.get(2);
        amiri.layout.performClick();
        assertEquals(VISIBLE, amiri.icon.getVisibility());
        assertEquals(GONE, ((FontItem) s.fontFamilyItems.get(0)).icon.getVisibility());
        assertSame(amiri.typeface, line(4, R.id.ayatName).getTypeface());

        s.threeDotMenuButton.performClick();
        PopupMenu menu = s.threeDotMenu;
        ShadowActivity shadow = shadowOf(s);
        Intent[] started = new Intent[3];
        int[] items = {R.id.rateBtn, R.id.shareBtn, R.id.feedbackBtn};
        for (int i = 0; i < 3; i++) {
            // The listener is called straight from the shadow instead of opening the popup; each
            // getNextStartedActivity takes one intent off the queue, so each item gets its own.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            started[i] = shadow.getNextStartedActivity();
        }
        assertEquals("https://play.google.com/store/apps/details?id=tk.evlano.duarizq", started[0].getDataString());
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) started[1].getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(s.getString(R.string.feedback_link), started[2].getDataString());

        MainActivity oldMain = main.get();
        // The switch recreates both screens: both controllers must then hold new instances, the
        // old ones must be off the bus, and the list adapter must point at the new main screen.
        s.themeSwitch.performClick();
        idle(100);
        assertNotSame(oldMain, main.get());
        assertNotSame(s, controller.get());
        assertFalse(EventBus.getDefault().isRegistered(oldMain));
        assertFalse(EventBus.getDefault().isRegistered(s));
        assertSame(main.get(), DuaData.getInstance().duaAdapter.context);
        assertEquals(Color.parseColor("#F5F5F5"), ThemeAttrs.getColor(main.get(), R.attr.textPrimary, 0));
        assertEquals(Color.parseColor("#F5F5F5"), ThemeAttrs.getColor(controller.get(), R.attr.textPrimary, 0));

        // The old reference is stale after recreation, so the current SettingActivity is fetched
        // before leaving.
        s = controller.get();
        s.goToDuaButton.performClick();
        assertTrue(s.isFinishing());
        assertEquals(R.transition.slide_in_right, shadowOf(s).getPendingTransitionEnterAnimationResourceId());
    }
}
