/*
 * Checks the colour and background theme cards in MainActivity's two sheets. Without premium a
 * locked card opens the free-trial dialog and leaves the selection alone; after a reward the cards
 * apply. Once the trial lapses, a reopened screen falls back to the free first cards. It ends by
 * checking that a locked card in SettingActivity opens that screen's own trial dialog.
 */
package tk.evlano.duarizq;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.AppState;
import app.ui.AyatViewHolder;
import app.ui.RewardAdListener;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ThemeCardsTest extends DuaScreen {
    /**
     * Idles first so rows rebound after a tap are read; the 2000dp screen keeps every card laid
     * out.
     */
    static MaterialCardView card(RecyclerView list, int position) {
        idle(100);
        return (MaterialCardView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardId);
    }

    static boolean checked(RecyclerView list, int position) {
        MaterialCardView card = card(list, position);
        // A selected card needs both a stroke width of 7 and a visible check icon.
        return card.getStrokeWidth() == 7 && card.findViewById(R.id.checkIcon).getVisibility() == VISIBLE;
    }

    int verseColor(MainActivity activity) {
        idle(100);
        RecyclerView list = activity.findViewById(R.id.ayatsRecView);
        return ((AyatViewHolder) list.findViewHolderForAdapterPosition(3)).ayatName.getCurrentTextColor();
    }

    @Test
    public void lockedCardsOfferTheTrialUntilPremiumThenCardsApply() {
        MainActivity main = start();
        // Showing the sheets lays out their lists, so the cards can be found.
        main.counterThemeSheet.show();
        main.duaThemeSheet.show();
        RecyclerView colours = main.counterThemesRecyclerView, backgrounds = main.themesRecyclerView;

        card(colours, 2).performClick();
        assertTrue(AppState.mainFreeTrialDialog.isShowing());
        // The locked tap leaves the free card 0 selected.
        assertTrue(checked(colours, 0));
        AppState.mainFreeTrialDialog.dismiss();
        card(backgrounds, 1).performClick();
        assertTrue(AppState.mainFreeTrialDialog.isShowing());
        AppState.mainFreeTrialDialog.dismiss();

        // Calls the reward callback directly, as the rewarded ad would after being watched.
        new RewardAdListener(main).onUserRewarded(null, null);
        card(colours, 2).performClick();
        assertEquals(Color.parseColor("#0049B7"), main.tasbeehTxt.getCurrentTextColor());
        assertTrue(checked(colours, 2));
        assertFalse(checked(colours, 0));
        card(backgrounds, 1).performClick();
        assertEquals(VISIBLE, main.backgroundImage.getVisibility());
        assertEquals(R.drawable.background1, icon(main.backgroundImage));
        assertEquals(Color.parseColor("#222222"), verseColor(main));
        assertTrue(checked(backgrounds, 1));
        assertFalse(AppState.mainFreeTrialDialog.isShowing());

        // 25 hours later the trial is over; the unlocked first cards still apply.
        main.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis() - 90000000L).commit();
        MainActivity reopened = start(); // the free colour and background again
        assertEquals(Color.parseColor("#750000"), reopened.tasbeehTxt.getCurrentTextColor());
        assertEquals(GONE, reopened.backgroundImage.getVisibility());
        // These taps go to the first screen's sheets, which stay live beside the reopened one, so
        // the checks read main and not reopened.
        card(colours, 0).performClick();
        assertEquals(Color.parseColor("#750000"), main.tasbeehTxt.getCurrentTextColor());
        assertTrue(checked(colours, 0));
        card(backgrounds, 0).performClick();
        assertEquals(GONE, main.backgroundImage.getVisibility());
        assertTrue(verseColor(main) != Color.parseColor("#222222"));
        assertTrue(checked(backgrounds, 0));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen's card uses AppState.settingFreeTrialDialog, so the main screen's
        // trial dialog must stay hidden.
        card(settings.themesRecycler, 2).performClick();
        assertTrue(AppState.settingFreeTrialDialog.isShowing());
        assertFalse(AppState.mainFreeTrialDialog.isShowing());
    }
}
