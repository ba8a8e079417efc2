/*
 * Works like AnimationBusyListener, but it reads the static FloatingAnimationHelper.instance in
 * each callback instead of holding a helper. It therefore marks whichever instance exists at start
 * and at end.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.floating.viewmanager.FloatingAnimationHelper;

/**
 * Marks the floating animation helper busy while a resize of the controller runs (kind 2: the
 * use-phone-camera menu, 3: the show-only-me part of the background popup).
 */
public final class SharedAnimationBusyListener extends AnimatorListenerAdapter {
    public final int kind;

    public SharedAnimationBusyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // With no instance yet, nothing is marked. If instance is replaced during the animation,
        // start and end touch different objects.
        if (FloatingAnimationHelper.instance != null) {
            FloatingAnimationHelper.instance.animating = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (FloatingAnimationHelper.instance != null) {
            FloatingAnimationHelper.instance.animating = false;
        }
    }
}
