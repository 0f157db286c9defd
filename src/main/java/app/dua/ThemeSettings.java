/*
 * Supplies counter and dua theme positions, the light or dark theme name, and built-in color and
 * background lists. Premium users read and write these through the APP_SETTING_PREFS preferences,
 * while others get values held only in static fields for the life of the process, falling back to
 * position 0 and "white". The color list is built by the first call that finds it empty, for the
 * theme name current then, and is reused while it has items.
 */
package app.dua;

import android.content.Context;
import android.content.SharedPreferences;

import model.CounterTheme;
import model.DuaTheme;

import java.util.ArrayList;
import java.util.Objects;

import tk.evlano.duarizq.R;

public abstract class ThemeSettings {
    public static DuaData getInstance() { return DuaData.getInstance(); }

    public static final Integer defaultPosition = 0;

    public static Integer counterThemePosition;

    public static Integer getCounterThemePosition(Context context) {
        // isPremium also removes an expired free-premium time from preferences, so every getter
        // here can write preferences.
        if (PremiumStatus.isPremium(context).booleanValue()) {
            return Integer.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("activeCounterThemePosition", defaultPosition.intValue()));
        }
        // For non-premium users the position lives only in memory and is null until some code
        // assigns it, which gives the default 0.
        Integer num = counterThemePosition;
        if (num == null) {
            return defaultPosition;
        }
        return num;
    }

    /**
     * Shares defaultPosition, so both kinds of theme start at position 0.
     */
    public static final Integer defaultDuaPosition = defaultPosition;

    public static Integer duaThemePosition;

    public static Integer getDuaThemePosition(Context context) {
        if (PremiumStatus.isPremium(context).booleanValue()) {
            return Integer.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("activeDuaThemePosition", defaultDuaPosition.intValue()));
        }
        Integer num = duaThemePosition;
        if (num == null) {
            return defaultDuaPosition;
        }
        return num;
    }

    public static ArrayList<CounterTheme> colorThemes;

    public static ArrayList<CounterTheme> getColorThemes(Context context) {
        if (colorThemes == null) {
            colorThemes = new ArrayList<>();
        }
        // Filled only when empty; nothing here clears it, so after a theme switch a built list is
        // returned unchanged.
        if (colorThemes.size() == 0) {
            if (Objects.equals(getTheme(context), "white")) {

                // The first entry of each list is the only one built with false as the third
                // argument; white-theme entries all pass #FFFFFF as the last argument, and
                // dark-theme entries pass #000000.
                colorThemes.add(new CounterTheme("#750000", "2", false, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#0d1137", "13", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#0049B7", "7", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#e62739", "8", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#ff6d29", "1", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#476FAD", "3", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#1dbf73", "4", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#8458B3", "5", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#393939", "11", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#6b7b8c", "14", true, "#FFFFFF"));
                colorThemes.add(new CounterTheme("#1e847f", "15", true, "#FFFFFF"));
            } else if (Objects.equals(getTheme(context), "dark")) {
                colorThemes.add(new CounterTheme("#ff6d29", "1", false, "#000000"));
                colorThemes.add(new CounterTheme("#476FAD", "2", true, "#000000"));
                colorThemes.add(new CounterTheme("#1dbf73", "3", true, "#000000"));
                colorThemes.add(new CounterTheme("#1e847f", "4", true, "#000000"));
                colorThemes.add(new CounterTheme("#FFE400", "42", true, "#000000"));
                colorThemes.add(new CounterTheme("#D0C9FF", "15", true, "#000000"));
                colorThemes.add(new CounterTheme("#D662FF", "20", true, "#000000"));
                colorThemes.add(new CounterTheme("#66FCF1", "36", true, "#000000"));
                colorThemes.add(new CounterTheme("#DAAD86", "29", true, "#000000"));
                colorThemes.add(new CounterTheme("#FFFFFF", "47", true, "#000000"));
                colorThemes.add(new CounterTheme("#3AAFA9", "46", true, "#000000"));
            }
        }

        return colorThemes;
    }

    public static ArrayList<DuaTheme> backgrounds;

    public static ArrayList<DuaTheme> getBackgrounds() {
        if (backgrounds == null) {
            backgrounds = new ArrayList<>();
        }
        if (backgrounds.size() == 0) {
            // Only the first background names a theme, "white", and it is the only one built with
            // false; the others pass null and true.
            backgrounds.add(new DuaTheme("Default", R.drawable.background, "white", false));
            backgrounds.add(new DuaTheme("Vintage Paper", R.drawable.background1, null, true));
            backgrounds.add(new DuaTheme("Black Paper", R.drawable.background2, null, true));
            backgrounds.add(new DuaTheme("Normal Paper", R.drawable.background3, null, true));
        }
        return backgrounds;
    }

    public static String theme;

    public static String getTheme(Context context) {
        if (PremiumStatus.isPremium(context).booleanValue()) {
            // The stored theme also overwrites the in-memory field, so it stays in effect if
            // premium status later lapses.
            theme = context.getSharedPreferences("APP_SETTING_PREFS", 0).getString("theme", "white");
            return theme;
        }
        if (theme == null) {
            return "white";
        }
        return theme;
    }

    public static void setTheme (Context context, String theme) {
        // Only premium users persist the choice, but every call updates the in-memory field that
        // non-premium reads use.
        if (PremiumStatus.isPremium(context).booleanValue()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
            editor.putString("theme", theme);
            editor.apply();
        }
        ThemeSettings.theme = theme;
    }
}
