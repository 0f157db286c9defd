/*
 * Static theme lookups: colours go through MaterialColors, and booleans are read from the
 * context's theme with references followed.
 */
package app.compat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Reads colour and boolean attributes from a theme.
 */
public abstract class ThemeAttrs {
    public static int resolveColor(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }

    public static int getColor(Context context, int attr, int def) {
        return MaterialColors.getColor(context, attr, def);
    }

    public static boolean getBoolean(Context context, int attr, boolean def) {
        TypedValue value = new TypedValue();
        // Falls back to def when the attribute is missing or is not a boolean, for example a
        // colour value; any non-zero data counts as true.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return def;
    }
}
