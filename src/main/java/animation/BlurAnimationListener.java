/*
 * Links the blur layout's visibility to the animator's lifetime and marks the helper busy while it
 * runs. visible chooses when the visibility changes: shown at start, or hidden only at the end.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import app.floating.viewmanager.FloatingAnimationHelper;

/**
 * Shows the blur layout when the background popup grows, hides it once it has shrunk. kind 0 for
 * the blur layout alone, 1 together with the next-person button.
 */
public final class BlurAnimationListener extends AnimatorListenerAdapter {
    public final FloatingAnimationHelper helper;
    public final LinearLayout blurLayout;
    public final boolean visible;
    public final int kind;

    public BlurAnimationListener(FloatingAnimationHelper helper, LinearLayout blurLayout, boolean visible, int kind) {
        this.helper = helper;
        this.blurLayout = blurLayout;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.animating = true;
        // Showing the layout at start makes it visible for the whole time the popup grows.
        if (visible) {
            blurLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            // Hiding only at the end keeps the layout visible while the popup shrinks, instead of
            // cutting it off at once.
            blurLayout.setVisibility(View.GONE);
        }
        // animating is cleared last, so nothing sees the helper as idle before the layout's final
        // visibility is set.
        helper.animating = false;
    }
}
