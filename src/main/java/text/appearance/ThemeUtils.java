/*
 * Resolves theme attributes for a context. resolveThemeAttribute returns the resolved value or
 * null, and the other two build on it: one falls back to a default and one throws when the
 * attribute is unset.
 */
package text.appearance;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public abstract class ThemeUtils {
    public static TypedValue resolveThemeAttribute(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // References are followed (resolveRefs is true), so the result holds the final value
        // rather than a reference to another attribute.
        if (theme.resolveAttribute(attrId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean getThemeBoolean(Context context, int attrId, boolean defaultValue) {
        // The default is returned when the attribute is unset or is not a boolean, for example an
        // integer 1.
        TypedValue themeAttr = resolveThemeAttribute(context, attrId);
        // 18 = TypedValue.TYPE_INT_BOOLEAN
        return (themeAttr == null || themeAttr.type != 18) ? defaultValue : themeAttr.data != 0;
    }

    public static TypedValue requireThemeAttribute(Context context, int attrId, String str) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attrId);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute;
        }
        // The message names the component given by the caller in str and the attribute's resource
        // name.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", str, context.getResources().getResourceName(attrId)));
    }
}
