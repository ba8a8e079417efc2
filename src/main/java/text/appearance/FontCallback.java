/*
 * The target and the fallback typeface are fixed at construction; only cancelled can change
 * afterwards. Setting it true before a late callback keeps a stale font from reaching the target's
 * a method. The failure reason code and the second flag of the success callback are ignored.
 */
package text.appearance;

import android.graphics.Typeface;

import com.google.android.material.internal.c_2;

// Applies the retrieved font, or the fallback font on failure, unless cancelled.
public final class FontCallback extends TextFontCallback {
    public boolean cancelled;
    public final Typeface typeface;
    public final c_2 target;

    public FontCallback(c_2 target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        if (!this.cancelled) {
            target.a(this.typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            target.a(typeface);
        }
    }
}
