/*
 * Builds a d_2 from Float.class, the name translationAlpha and 14, and publishes it as
 * TRANSLATION_ALPHA. Loading the class also builds one from Rect.class, clipBounds and 15.
 */
package app.transition;

import android.graphics.Rect;

public abstract class TransitionProperties {
    public static final com.google.android.material.floatingactionbutton.d_2 TRANSLATION_ALPHA = new com.google.android.material.floatingactionbutton.d_2(Float.class, "translationAlpha", 14);

    static {
        new com.google.android.material.floatingactionbutton.d_2(Rect.class, "clipBounds", 15);
    }
}
