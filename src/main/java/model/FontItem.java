/*
 * Pairs a typeface and its name with the settings row and check icon that display it, so one
 * object serves both drawing and the picker.
 */
package model;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FontItem {
    public Typeface typeface;
    public RelativeLayout layout;
    public ImageView icon;
    public String fontName;

    public FontItem(Typeface typeface, RelativeLayout layout, ImageView icon, String fontName) {
        this.typeface = typeface;
        this.layout = layout;
        this.icon = icon;
        this.fontName = fontName;
    }
}
