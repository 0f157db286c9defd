/*
 * Builds ElevationOverlayConfig from a context themed with the MaterialComponents dark or light
 * theme and checks the overlay flag and colours it reads from that theme.
 */
package app.ui.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {
    /**
     * Wraps the application in the given theme so attribute lookups resolve against that theme.
     */
    private ElevationOverlayConfig configFor(int theme) {
        return new ElevationOverlayConfig(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void readsTheThemesOverlayValues() {
        ElevationOverlayConfig dark = configFor(com.google.android.material.R.style.Theme_MaterialComponents);
        ElevationOverlayConfig light = configFor(com.google.android.material.R.style.Theme_MaterialComponents_Light);

        assertTrue(dark.overlayEnabled);
        assertEquals(0xFFFFFFFF, dark.overlayColor);
        assertEquals(0xFF121212, dark.surfaceColor);
        // The dark theme sets no overlay accent, so the field reads 0.
        assertEquals(0, dark.overlayAccentColor);
        assertFalse(light.overlayEnabled);
        assertEquals(0xFFFFFFFF, light.surfaceColor);
    }
}
