/*
 * Drives the dua screen on a 2000dp-tall display so that all eight list rows are laid out at once.
 * It checks how each kind of row is bound: the collapsible header, the info line, the verses with
 * their background and underlined word, the message with its translation, and the divider. It then
 * taps the header twice and reads the row again to see it expand and collapse.
 */
package tk.evlano.duarizq;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.AyatViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DuaListTest extends DuaScreen {
    @Test
    public void loadsEveryRowKindAndHeaderExpandsOnTap() {
        MainActivity activity = start();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.ayatsRecView);
        // The positions read below assume exactly this count of rows, so a change in the loaded
        // dua shifts every check that follows.
        assertEquals(8, list.getAdapter().getItemCount());

        AyatViewHolder head = (AyatViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(VISIBLE, head.headParent.getVisibility());
        // A header row shows headParent and hides the verse parent: each holder shows only the
        // part for its own kind.
        assertEquals(GONE, head.parent.getVisibility());
        assertEquals("Four short phrases", head.headText.getText().toString());
        assertEquals("Daily remembrance", head.secondaryHeadText.getText().toString());
        assertEquals("Read More...", head.readMoreText.getText().toString());
        // While collapsed, the body is held to a single line.
        assertEquals(1, head.bodyText.getMaxLines());

        AyatViewHolder info = (AyatViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(VISIBLE, info.infoParent.getVisibility());
        assertEquals("Recite after the morning prayer.", info.infoText.getText().toString());

        AyatViewHolder first = (AyatViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(Color.parseColor("#5542aaf5"), ((ColorDrawable) first.parent.getBackground()).getColor());
        AyatViewHolder verse = (AyatViewHolder) list.findViewHolderForAdapterPosition(3);
        assertEquals(VISIBLE, verse.parent.getVisibility());
        assertEquals("ٱلْحَمْدُ لِلَّٰهِ", verse.ayatName.getText().toString());
        Spanned underlined = (Spanned) verse.ayatName.getText();
        // Taking [0] fails the test with an exception if the verse carries no underline span at
        // all.
        UnderlineSpan span = underlined.getSpans(0, underlined.length(), UnderlineSpan.class)[0];
        // The span must cover exactly the first word, not the whole verse.
        assertEquals("ٱلْحَمْدُ", underlined.subSequence(underlined.getSpanStart(span), underlined.getSpanEnd(span)).toString());
        assertEquals(GONE, verse.englishTranslation.getVisibility());
        assertEquals(VISIBLE, verse.border.getVisibility());

        AyatViewHolder message = (AyatViewHolder) list.findViewHolderForAdapterPosition(6);
        assertEquals("ہر سطر تین بار پڑھیں۔", message.ayatName.getText().toString());
        assertEquals(VISIBLE, message.englishTranslation.getVisibility());
        assertEquals("Repeat each line three times.", message.englishTranslation.getText().toString());
        assertEquals(GONE, message.border.getVisibility());

        AyatViewHolder divider = (AyatViewHolder) list.findViewHolderForAdapterPosition(7);
        assertEquals(VISIBLE, divider.lineDivider.getVisibility());
        assertEquals(GONE, divider.ayatName.getVisibility());
        // No row raised the load's or the colour pass's error toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Each tap is followed by idling so the adapter can rebind the row, and the holder is
        // fetched again because the old reference may no longer be the one bound to position 0.
        head.headParent.performClick();
        idle(100);
        head = (AyatViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Hide", head.readMoreText.getText().toString());
        assertEquals(100, head.bodyText.getMaxLines());
        head.headParent.performClick();
        idle(100);
        head = (AyatViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Read More...", head.readMoreText.getText().toString());
    }
}
