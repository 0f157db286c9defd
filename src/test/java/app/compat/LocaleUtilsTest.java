/*
 * Exercises LocaleUtils on plain Configuration objects: locales written into one configuration are
 * read back and made the process default, and applyLocaleChange copies a locale list into a delta
 * only when it differs.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
    @Test
    public void localesRoundTripThroughConfigurationAndDefault() {
        Configuration changed = new Configuration();
        LocaleUtils.setConfigLocales(changed, LocaleListCompat.forLanguageTags("ar,en"));
        LocaleUtils.setDefaultLocales(LocaleUtils.getLocaleList(changed));
        assertEquals("ar,en", LocaleList.getDefault().toLanguageTags());

        Configuration base = new Configuration();
        LocaleUtils.setConfigLocales(base, LocaleListCompat.forLanguageTags("en-US"));
        Configuration delta = new Configuration();
        // base holds en-US and changed holds ar,en, so the delta gets the whole list and its
        // legacy locale field gets the first entry, ar.
        LocaleUtils.applyLocaleChange(base, changed, delta);
        assertEquals("ar,en", delta.getLocales().toLanguageTags());
        assertEquals("ar", delta.locale.getLanguage());

        Configuration unchanged = new Configuration();
        // Comparing a configuration with itself leaves the delta's locale list empty.
        LocaleUtils.applyLocaleChange(changed, changed, unchanged);
        assertTrue(unchanged.getLocales().isEmpty());
    }
}
