/*
 * Bridges a resource font load back into a TextAppearance. On success it stores the loaded font
 * restyled with the appearance's textStyle, marks the font resolved, and forwards the stored
 * typeface with false as the second flag. On failure it only marks resolution and forwards the
 * code. Because resolution is marked first, a later getFont returns the cached typeface instead of
 * reloading.
 */
package text.appearance;

import android.graphics.Typeface;

import res.ResourceFontCallback;

// Applies the text style to the loaded font and passes it on to the callback.
public final class FontRequestCallback extends ResourceFontCallback {

    public final TextAppearance appearance;
    public final TextFontCallback callback;

    public FontRequestCallback(TextAppearance appearance, TextFontCallback callBack) {
        this.appearance = appearance;
        this.callback = callBack;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.appearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.appearance;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        this.appearance.fontResolved = true;

        Typeface resolved = this.appearance.typeface;
        this.callback.onFontRetrieved(resolved, false);
    }
}
