/*
 * Moves locale lists between LocaleListCompat and the platform LocaleList through language-tag
 * strings, applying them to the process default or to a Configuration, and copies a changed locale
 * list into a configuration delta.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleUtils {
    public static void setDefaultLocales(LocaleListCompat locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static void setConfigLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static LocaleListCompat getLocaleList(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void applyLocaleChange(Configuration base, Configuration changed, Configuration delta) {
        LocaleList baseLocales = base.getLocales();
        LocaleList changedLocales = changed.getLocales();
        // Delta stays untouched when the lists are equal; otherwise both the list and the primary
        // locale field are copied from changed.
        if (changedLocales.equals(baseLocales)) {
            return;
        }
        delta.setLocales(changedLocales);
        delta.locale = changed.locale;
    }
}
