/*
 * Reads a text appearance style into fields once and applies it to a TextPaint. The font is
 * resolved in one of three ways: getFont loads it synchronously, fetchFont requests it
 * asynchronously through FontRequestCallback, and ensureTypeface builds a fallback from the family
 * name or family type. All of these share the typeface and fontResolved fields, and once
 * fontResolved is true the stored typeface is reused. updateDrawState calls updatePaint, which
 * applies whatever font is ready now; if the font is not cached, PaintFontCallback applies the
 * loaded one later.
 */
package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.styleable.StyleableIds;
import material.MaterialStyleables;
import res.ColorStateListLoader;
import res.ResourceFontCallback;

public final class TextAppearance {
    private static final String TAG = "TextAppearance";

    public Typeface typeface;
    /**
     * Set true by getFont, fetchFont or FontRequestCallback, including after failures. Nothing
     * here resets it, so this instance never retries a failed load.
     */
    public boolean fontResolved = false;

    public float textSize;
    public ColorStateList textColor;
    public final int fontFamilyType;
    public final int fontId;
    public final String fontFamily;
    public final int textStyle;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int appearanceIds) {
        // The indices below are positions in StyleableIds.attrsGroup30. This array is recycled
        // before the variable is reused for the letter spacing lookup.
        TypedArray typedArray = context.obtainStyledAttributes(appearanceIds, StyleableIds.attrsGroup30);

        this.textSize = typedArray.getDimension(0, 0.0f);
        this.textColor = AttributeUtils.getColorStateListAttr(context, typedArray, 3);
        AttributeUtils.getColorStateListAttr(context, typedArray, 4);
        AttributeUtils.getColorStateListAttr(context, typedArray, 5);
        this.textStyle = typedArray.getInt(2, 0);
        // The family type defaults to 1, which ensureTypeface maps to sans serif.
        this.fontFamilyType = typedArray.getInt(1, 1);

        // Index 12 is preferred when it is set, otherwise 10 is used. The font resource id and the
        // family name are both read from the chosen index, so fontId is 0 when that attribute is a
        // plain string rather than a resource reference.
        int familyRes = typedArray.hasValue(12)
                ? 12
                : 10;

        this.fontId = typedArray.getResourceId(familyRes, 0);
        this.fontFamily = typedArray.getString(familyRes);
        typedArray.getBoolean(14, false);

        this.shadowColor = AttributeUtils.getColorStateListAttr(context, typedArray, 6);
        this.shadowDx = typedArray.getFloat(7, 0.0f);
        this.shadowDy = typedArray.getFloat(8, 0.0f);
        this.shadowRadius = typedArray.getFloat(9, 0.0f);
        typedArray.recycle();

        // hasLetterSpacing tells an unset attribute apart from an explicit 0, so applyTypeface
        // overrides the paint's spacing only when the style sets it.
        typedArray = context.obtainStyledAttributes(appearanceIds, MaterialStyleables.letterSpacingAttrs);
        this.hasLetterSpacing = typedArray.hasValue(0);
        this.letterSpacing = typedArray.getFloat(0, 0.0f);
        typedArray.recycle();
    }

    // Falls back to the named family, then to the generic family type, with the text style applied.
    public final void ensureTypeface() {
        int index = this.textStyle;
        if (this.typeface == null) {
            String str = this.fontFamily;
            if (str != null) {
                this.typeface = Typeface.create(str, index);
            }
        }
        // Family type 1 gives sans serif, 2 serif, 3 monospace, and any other value the default
        // face; the text style is then applied. For example, type 2 with style 1 yields a bold
        // serif. A typeface that is already set is left untouched.
        if (this.typeface == null) {
            int familyType = this.fontFamilyType;
            if (familyType != 1) {
                if (familyType != 2) {
                    if (familyType != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, index);
        }
    }

    /**
     * Loads the font synchronously on the first call and caches it. Later calls return the stored
     * typeface, even when fetchFont or its callback resolved it.
     */
    public final Typeface getFont(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        // A restricted context skips loading and goes straight to the fallback. Missing or
        // unsupported fonts fall through silently and other exceptions are logged. In every case
        // ensureTypeface fills a null typeface before the result is marked resolved.
        if (!context.isRestricted()) {
            try {
                Typeface create = ColorStateListLoader.getFont(context, this.fontId);
                this.typeface = create;
                if (create != null) {
                    this.typeface = Typeface.create(create, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + this.fontFamily, e);
            }
        }

        ensureTypeface();
        this.fontResolved = true;
        return this.typeface;
    }

    /**
     * Reports a typeface to the callback: immediately when it can be resolved without waiting,
     * otherwise through an asynchronous load.
     */
    public final void fetchFont(Context context, TextFontCallback callBack) {
        // A cached font is resolved synchronously through getFont. Otherwise the fallback is
        // prepared first, so typeface is non-null while the load runs.
        if (isFontInCache(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        int id = this.fontId;
        // With no font resource there is nothing to load, so the fallback counts as final.
        if (id == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            // Already resolved: the callback gets the typeface at once with true as the second
            // flag, and no load starts.
            callBack.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            ResourceFontCallback fontCallback = new FontRequestCallback(this, callBack);
            ThreadLocal tempValues = ColorStateListLoader.tempTypedValue;
            // A restricted context cannot load fonts, so the request fails with code -4 through
            // the callback's async failure path.
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4);
            } else {
                ColorStateListLoader.loadFont(context, id, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            this.fontResolved = true;
            callBack.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            callBack.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns true only when loadFont hands back a typeface right away. With fontId 0 or a
     * restricted context it returns false without a lookup.
     */
    public final boolean isFontInCache(Context context) {
        Typeface typeface = null;
        if (this.fontId != 0) {
            ThreadLocal tempValues = ColorStateListLoader.tempTypedValue;
            if (!context.isRestricted()) {
                typeface = ColorStateListLoader.loadFont(context, this.fontId, new TypedValue(), 0, null, false, true);
            }
        }
        return null != typeface;
    }

    /**
     * Sets the font, text color and shadow on the paint. Colors are picked for the paint's current
     * drawableState and fall back to each list's default color.
     */
    public final void updateDrawState(Context context, TextPaint textPaint, TextFontCallback callBack) {
        updatePaint(context, textPaint, callBack);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            textPaint.setColor(colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()));
        } else {
            textPaint.setColor(-16777216);   // Color.BLACK
        }
        float radius = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;
        ColorStateList colorStateList2 = this.shadowColor;
        // Without a shadow color the shadow layer gets color 0, which is fully transparent.
        int colorForState = colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0;
        textPaint.setShadowLayer(radius, dx, dy, colorForState);
    }

    /**
     * A cached font is applied directly, and the callback is not called on this path. Otherwise
     * the fallback is applied at once so the paint is usable right away, and PaintFontCallback
     * reapplies the real font when fetchFont delivers it.
     */
    public final void updatePaint(Context context, TextPaint textPaint, TextFontCallback callBack) {
        if (isFontInCache(context)) {
            applyTypeface(context, textPaint, getFont(context));
            return;
        }
        ensureTypeface();
        applyTypeface(context, textPaint, this.typeface);
        fetchFont(context, new PaintFontCallback(this, context, textPaint, callBack));
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // A weight-adjusted copy replaces the typeface only when FontWeightUtils returns one.
        Typeface createWeightAdjustedTypeface = FontWeightUtils.createWeightAdjustedTypeface(context.getResources().getConfiguration(), typeface);
        if (createWeightAdjustedTypeface != null) {
            typeface = createWeightAdjustedTypeface;
        }
        textPaint.setTypeface(typeface);
        // Style bits requested but missing from the typeface are simulated.
        int style = (~typeface.getStyle()) & this.textStyle;
        // Example: textStyle 3 (bold italic) on a typeface whose style is 1 (bold) leaves 2, so
        // fake bold is not set and the text is skewed by -0.25 to imitate italic.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
