package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.app.n0_2;

/**
 * Swaps two views of the controller while its height animates: "to" (first) shows and "from" hides.
 * kind 0 goes back to the main view, 1 opens a popup.
 */
public final class PopupAnimationListener extends AnimatorListenerAdapter {
    public final n0_2 helper;
    public final View from;
    public final View to;
    public final int kind;

    public PopupAnimationListener(n0_2 helper, View to, View from, int kind) {
        this.helper = helper;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.d = true;
        if (from != null) {
            from.setVisibility(View.GONE);
        }
        if (to != null) {
            to.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.d = false;
    }
}
