package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.c4_2;

import compat.CompatResources;

public abstract class AttributeUtils {
    /**
     * Get either a {@link ColorStateList} or a singular color from a {@link
     * TypedArray}.
     */
    public static ColorStateList getColorStateListAttr(
            Context context, TypedArray attributes, int index) {
        // If the attribute is a resource reference, load it through the compat loader first.
        if (attributes.hasValue(index)) {
            // 0 means the value is not a resource reference, so the TypedArray lookup below is
            // used.
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList resolvedColorStateList = CompatResources.getColorStateList(context, resourceId);
                // A null from the compat loader also falls back to the TypedArray.
                if (resolvedColorStateList != null) {
                    return resolvedColorStateList;
                }
            }
        }

        // There wasn't a resource reference, so get it the long way.
        return attributes.getColorStateList(index);
    }

    /**
     * Same rules as getColorStateListAttr, but reads through b_3 and falls back to
     * compatArray.a(index).
     */
    public static ColorStateList getColorStateListFromCompat(Context context, c4_2 compatArray, int index) {
        // If the attribute is a resource reference, load it through the compat loader first.
        if (compatArray.b_3.hasValue(index)) {
            int resourceId = compatArray.b_3.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList resolvedColorStateList = CompatResources.getColorStateList(context, resourceId);
                if (resolvedColorStateList != null) {
                    return resolvedColorStateList;
                }
            }
        }

        // There wasn't a resource reference, so get it the long way.
        return compatArray.a(index);
    }

    /**
     * When the value is a theme attribute reference (?attr/...), it is resolved against the
     * context's theme. Otherwise the dimension is read directly. defaultValue applies in both
     * paths.
     */
    public static int getDimensionPixelSizeAttr(
            Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themeAttributes =
                    context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, defaultValue);
            // Recycle after the read; the array must not be used again.
            themeAttributes.recycle();
            return dimensionPixelSize;
        }
        return attributes.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Same compat-first order as getColorStateListAttr. A zero id or a null from the compat loader
     * falls back to the TypedArray.
     */
    public static Drawable getDrawableAttr(
            Context context, TypedArray attributes, int index) {
        // If the attribute is a resource reference, load it through the compat loader first.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable resolvedDrawable = CompatResources.getDrawable(context, resourceId);
                if (resolvedDrawable != null) {
                    return resolvedDrawable;
                }
            }
        }

        // There wasn't a resource reference, so get it the long way.
        return attributes.getDrawable(index);
    }

    /**
     * True from 130% upward. For example, fontScale 1.3 is large and 1.15 is not.
     */
    public static boolean isFontScaleLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
