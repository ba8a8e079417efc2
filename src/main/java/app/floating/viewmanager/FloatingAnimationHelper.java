/*
 * A shared helper for the floating controller. Listeners set its animating flag while animations
 * run. heightAnimator resizes a view toward the static target height. popupView and popupHeight
 * map a Mode to the popup held by the current binding.
 */
package app.floating.viewmanager;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FloatingViewBindingBase;
import app.mode.ShowOnlyMeManager;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.view.popupview.FloatingPopupView;

/**
 * The floating view's animation helper (one shared instance): animating is true while an animation
 * runs, binding is the binding whose popups it resizes.
 */
public final class FloatingAnimationHelper {
    /**
     * A static slot that SharedAnimationBusyListener reads on every callback; this code does not
     * set it.
     */
    public static FloatingAnimationHelper instance;
    public boolean animating;
    /**
     * Typed as Object and cast in popupView, so it must hold a FloatingViewBindingBase. Anything
     * else throws ClassCastException, and null throws NullPointerException there.
     */
    public Object binding;

    /** Animates the view's height from its current height to ShowOnlyMeManager.currentHeight. */
    public static AnimatorSet heightAnimator(View view, long duration) {
        // Starts from the view's measured height, which is 0 before layout. The end value is read
        // once here, so a later change to currentHeight does not affect this animator: for
        // example, a height of 300 and a target of 480 animate 300 to 480.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), ShowOnlyMeManager.currentHeight);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) a.getAnimatedValue();
            // Writing the layout params back on each frame is what makes the view lay out again at
            // the new height.
            view.setLayoutParams(params);
        });
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        // The set's duration overrides the duration of the animator inside it.
        set.setDuration(duration);
        return set;
    }

    /** The popup view shown for the mode, or null for a mode without popup. */
    public FloatingPopupView popupView(Mode mode) {
        FloatingViewBindingBase binding = (FloatingViewBindingBase) this.binding;
        // A null mode throws NullPointerException at this switch.
        switch (mode) {
            case BACKGROUND:
                return binding.backgroundView;
            case FACE:
                return binding.faceView;
            case COLOR_TONE:
                return binding.colorToneView;
            case AUTO_FRAMING:
                return binding.autoFramingView;
            case REACTIONS:
                return binding.reactionsView;
            default:
                return null;
        }
    }

    /** The height of the mode's popup, 0 for a mode without popup. */
    public int popupHeight(Mode mode) {
        FloatingPopupView popup = popupView(mode);
        // A mode without a popup gives 0, so callers can use the result as a height without
        // checking for null.
        return popup != null ? popup.getHeightView() : 0;
    }
}
