/*
 * Applies the system font weight adjustment to a typeface, and returns null when there is nothing
 * to apply.
 */
package text.appearance;

import android.content.res.Configuration;
import android.graphics.Typeface;

import kotlin.reflect.jvm.internal.impl.load.java.descriptors.i_2;

public abstract class FontWeightUtils {
    // Integer.MAX_VALUE marks an undefined font weight adjustment.
    public static Typeface createWeightAdjustedTypeface(Configuration configuration, Typeface typeface) {
        int fontWeightAdjustment = configuration.fontWeightAdjustment;
        // Null comes back when the adjustment is undefined or zero, or when the typeface is null,
        // and applyTypeface then keeps the original. Example: weight 400 with adjustment 300
        // passes the sum 700 to i_2.d along with the values 1 and 1000, and italic is preserved.
        if (fontWeightAdjustment != Integer.MAX_VALUE && fontWeightAdjustment != 0 && typeface != null) {
            return Typeface.create(typeface,
                    i_2.d(
                            typeface.getWeight() + configuration.fontWeightAdjustment,
                            1,
                            1000
                    ),
                    typeface.isItalic());
        }
        return null;
    }
}
