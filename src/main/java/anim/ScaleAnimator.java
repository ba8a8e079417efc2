/*
 * Holds the state for the press-scale effect: a shared path interpolator, an animator, and the
 * enabled and pressed flags that other code reads and writes.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Press feedback: scales a view down while pressed; StateUpdateConsumer animates it back to 1. */
public class ScaleAnimator {
    public static final Interpolator INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
    /**
     * The animator runs from 1.0 to 1.0, so it changes no scale until new values are set on it.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.0f);
    public boolean enabled = true;
    public boolean pressed;

    public boolean isEnabled() {
        return enabled;
    }
}
