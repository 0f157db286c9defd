package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import localecompat.LocaleSet;

public abstract class LocaleUtils {
    public static void setDefaultLocales(LocaleSet locales) {
        // The conversion goes through a language-tag string, which keeps the locale order.
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.delegate.toLanguageTags()));
    }

    public static void setConfigLocales(Configuration configuration, LocaleSet locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.delegate.toLanguageTags()));
    }

    public static LocaleSet getLocaleList(Configuration configuration) {
        return LocaleSet.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void applyLocaleChange(Configuration base, Configuration changed, Configuration delta) {
        LocaleList baseLocales = base.getLocales();
        LocaleList changedLocales = changed.getLocales();
        if (androidx.emoji2.text.z_2.B(changedLocales, baseLocales)) {
            return;
        }
        // Both the locale list and the single locale field are copied, so delta stays consistent
        // for readers of either one.
        delta.setLocales(changedLocales);
        delta.locale = changed.locale;
    }
}
