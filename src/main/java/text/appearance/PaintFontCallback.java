/*
 * Sits between TextAppearance.fetchFont and a caller's callback while a paint is being updated. A
 * retrieved font is applied to the stored paint through applyTypeface (size, simulated style,
 * spacing) before the caller is told. A failure passes straight through, leaving the fallback that
 * updatePaint already set on the paint.
 */
package text.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

// Applies the retrieved font to the paint, then passes it on to the callback.
public final class PaintFontCallback extends TextFontCallback {
    public final TextAppearance appearance;
    public final TextFontCallback callback;
    public final Context context;
    public final TextPaint paint;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint textPaint, TextFontCallback callBack) {
        this.appearance = appearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callBack;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        this.appearance.applyTypeface(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
