/*
 * Sets helper.animating to true when the attached animator starts and back to false when it ends.
 * kind is only stored.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.floating.viewmanager.FloatingAnimationHelper;

/** Marks the given floating animation helper busy while the controller shows (kind 12). */
public final class AnimationBusyListener extends AnimatorListenerAdapter {
    public final int kind;
    public final FloatingAnimationHelper helper;

    public AnimationBusyListener(int kind, FloatingAnimationHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so the busy flag is also
        // cleared when the animation is cancelled.
        helper.animating = false;
    }
}
