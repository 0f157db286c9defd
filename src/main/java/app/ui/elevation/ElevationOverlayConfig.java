/*
 * Reads the elevation-overlay theme attributes and the surface color from a Context once, and
 * keeps them with the screen density in final fields.
 */
package app.ui.elevation;

import android.content.Context;

import app.compat.ThemeAttrs;

import tk.evlano.duarizq.R;

public final class ElevationOverlayConfig {

    /**
     * Math.round(5.1d) returns the long 5, which the cast turns into the int 5.
     */
    public static final int OVERLAY_ALPHA = (int) Math.round(5.1d);

    public final boolean overlayEnabled;

    public final int overlayColor;

    public final int overlayAccentColor;

    public final int surfaceColor;

    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {
        // Each lookup hands ThemeAttrs a fallback, false or 0.
        boolean enabled = ThemeAttrs.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        int color = ThemeAttrs.getColor(context, R.attr.elevationOverlayColor, 0);
        int color2 = ThemeAttrs.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int color3 = ThemeAttrs.getColor(context, R.attr.colorSurface, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.overlayEnabled = enabled;
        this.overlayColor = color;
        this.overlayAccentColor = color2;
        this.surfaceColor = color3;
        this.displayDensity = density;
    }
}
