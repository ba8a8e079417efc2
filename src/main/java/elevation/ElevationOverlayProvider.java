/*
 * Tints surface-colored backgrounds according to elevation, reading theme attributes and screen
 * density once at construction. A color is changed only when the overlay is enabled and the color,
 * made opaque, equals the theme surface color. The overlay color is then blended in with a
 * strength that grows logarithmically with elevation in dp. A faint accent color may be layered on
 * top, and the input's original alpha is restored.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import com.samsung.android.vtcamerasettings.R;

import app.color.ColorUtils;
import graphics.ColorMath;
import text.appearance.ThemeUtils;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1) is 5, the alpha out of 255 given to the accent layer.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final float displayDensity;
    public final int accentColor;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        boolean enabled = ThemeUtils.getThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = ColorUtils.resolveColorAttr(context, R.attr.elevationOverlayColor, 0);
        int accentColor = ColorUtils.resolveColorAttr(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = ColorUtils.resolveColorAttr(context, R.attr.colorSurface, 0);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }

    public int compositeSurfaceElevation(int color, float elevation) {
        float overlayAlphaFraction = 0.0F;
        float displayDensity = this.displayDensity;
        if (!(displayDensity <= 0.0F) && !(elevation <= 0.0F)) {
            // The fraction is (4.5 * ln(1 + dp) + 2) / 100, where dp = elevation / density. For
            // example, 8 at density 2 gives dp 4 and ln 5 ≈ 1.609, so (7.24 + 2) / 100 ≈ 0.092.
            // Zero or negative input leaves it at 0.
            overlayAlphaFraction = ((float) Math.log1p(elevation / displayDensity) * 4.5F + 2.0F) / 100.0F;
        }

        overlayAlphaFraction = Math.min(overlayAlphaFraction, 1.0F);
        int originalAlpha = Color.alpha(color);
        // Blending uses an opaque copy so the input alpha does not weight the mix.
        int colorWithOverlay = ColorUtils.blendWithAlpha(ColorMath.setAlpha(color, 255), overlayAlphaFraction, this.overlayColor);
        // The accent is added only when some overlay applies and an accent color is set, with 0
        // meaning none.
        if (overlayAlphaFraction > 0.0F && 0 != this.accentColor) {
            int accentColor = ColorMath.setAlpha(this.accentColor, ACCENT_ALPHA);
            colorWithOverlay = ColorMath.compositeColors(accentColor, colorWithOverlay);
        }

        colorWithOverlay = ColorMath.setAlpha(colorWithOverlay, originalAlpha);
        return colorWithOverlay;
    }

    public int withElevationOverlay(int color, float elevation) {
        return this.enabled && ColorMath.setAlpha(color, 255) == this.surfaceColor ? this.compositeSurfaceElevation(color, elevation) : color;
    }
}
