/*
 * Starts the button drawable animations of a newly checked button and a newly unchecked button, so
 * both play at the same moment.
 */
package animation;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

/** Plays the check animation of the radio buttons whose drawables were just swapped. */
public final class RadioButtonAnimator {
    public void animate(RadioButton checked, RadioButton unchecked) {
        start(checked);
        start(unchecked);
    }

    private static void start(RadioButton button) {
        // A null button, or a drawable that is not Animatable, is skipped, so either argument may
        // be null.
        Drawable drawable = button != null ? button.getButtonDrawable() : null;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
