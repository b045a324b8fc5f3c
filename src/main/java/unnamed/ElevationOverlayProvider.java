/*
 * Reads elevation-overlay theme settings once, at construction, and keeps them in final fields.
 * These are the enabled flag (read with false passed as the default), the overlay, accent and
 * surface colors, and the display density.
 */
package unnamed;

import android.content.Context;

import com.valrinia.app.R;

public final class ElevationOverlayProvider {

    /**
     * Math.round turns 5.1000000000000005 into 5.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005);

    public final boolean enabled;
    public final float displayDensity;
    public final int overlayColor;
    public final int surfaceColor;
    public final int accentColor;

    public ElevationOverlayProvider(Context context) {

        boolean elevationOverlayEnabled = ThemeUtils.getThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        int elevationOverlayColor = TimeUtil.resolveColor(context, R.attr.elevationOverlayColor);
        int elevationOverlayAccentColor = TimeUtil.resolveColor(context, R.attr.elevationOverlayAccentColor);
        int colorSurface = TimeUtil.resolveColor(context, R.attr.colorSurface);
        // Density comes from the given context's resources, so it matches that context's display.
        float density = context.getResources().getDisplayMetrics().density;

        this.enabled = elevationOverlayEnabled;
        this.overlayColor = elevationOverlayColor;
        this.accentColor = elevationOverlayAccentColor;
        this.surfaceColor = colorSurface;
        this.displayDensity = density;

    }
}
