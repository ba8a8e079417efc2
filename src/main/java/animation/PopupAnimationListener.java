/*
 * Swaps which of two views is visible when the controller's height animation starts, and marks the
 * helper busy until that animation ends. Both swaps happen at start, so the new view lays out
 * while the height changes.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.floating.viewmanager.FloatingAnimationHelper;

/**
 * Swaps two views of the controller while its height animates: "to" (first) shows and "from" hides.
 * kind 0 goes back to the main view, 1 opens a popup.
 */
public final class PopupAnimationListener extends AnimatorListenerAdapter {
    public final FloatingAnimationHelper helper;
    public final View from;
    public final View to;
    public final int kind;

    /**
     * The parameters take the view to show first and the view to hide second; passing them the
     * other way round would show the wrong view.
     */
    public PopupAnimationListener(FloatingAnimationHelper helper, View to, View from, int kind) {
        this.helper = helper;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.animating = true;
        // Either view may be null, which lets a caller only show or only hide.
        if (from != null) {
            from.setVisibility(View.GONE);
        }
        if (to != null) {
            to.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end callback changes no visibility; it only releases the busy flag.
        helper.animating = false;
    }
}
