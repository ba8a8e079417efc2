package androidx.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.app.n0_2;

/** Marks the given floating animation helper busy while the controller shows (kind 12). */
public final class w0_2 extends AnimatorListenerAdapter {
    public final int kind;
    public final n0_2 helper;

    public w0_2(int kind, n0_2 helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.d = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.d = false;
    }
}
