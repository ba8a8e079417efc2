/*
 * Applies a target visibility to a view when its animator finishes, and suppresses layout of the
 * view's parent while the animation runs. The constructor captures the parent and turns
 * suppression on at once. Animation end and transition cancel release it, and transition resume
 * turns it back on. The cancelled flag, set by onAnimationCancel, stops the end and cancel
 * callbacks from writing the target visibility. A reverse start shows the view instead.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements PackageFunctionState {
    /**
     * Last state passed to the parent, so setLayoutSuppressed calls through only on a change.
     */
    public boolean layoutSuppressed;
    public final View view;
    public final ViewGroup parent;
    /**
     * Always true in this class, so whether suppression happens depends only on parent being
     * non-null and the state changing.
     */
    public final boolean suppressAllowed;
    public boolean cancelled = false;
    public final int visibility;

    public VisibilityAnimatorListener(int visibility, View view) {
        this.view = view;
        this.visibility = visibility;
        // Read once here, so a later reparenting does not change which group is suppressed or
        // invalidated. If the view has no parent, every parent step becomes a no-op.
        this.parent = (ViewGroup) view.getParent();
        this.suppressAllowed = true;
        setLayoutSuppressed(true);
    }

    @Override
    public final void detachListener(Transition transition) {
        transition.A(this);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            // reading the field loads TransitionProperties
            com.google.android.material.floatingactionbutton.d_2 alphaProperty = TransitionProperties.TRANSLATION_ALPHA;
            // Writes the stored visibility, then invalidates the parent so it redraws with the
            // change.
            this.view.setTransitionVisibility(this.visibility);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
        // Suppression is released whether or not the animation was cancelled.
        setLayoutSuppressed(false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onTransitionCancel() {
        // Released before the cancelled check, so the parent can lay out again even when the
        // visibility write is skipped.
        setLayoutSuppressed(false);
        if (this.cancelled) {
            return;
        }
        com.google.android.material.floatingactionbutton.d_2 alphaProperty = TransitionProperties.TRANSLATION_ALPHA;
        this.view.setTransitionVisibility(this.visibility);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume() {
        setLayoutSuppressed(true);
        if (this.cancelled) {
            return;
        }
        com.google.android.material.floatingactionbutton.d_2 alphaProperty = TransitionProperties.TRANSLATION_ALPHA;
        // 0 is View.VISIBLE, so the view stays shown while the transition runs again; the target
        // visibility is written only at the end.
        this.view.setTransitionVisibility(0);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // A reverse end changes neither visibility nor suppression; the reverse branch of
        // onAnimationStart has already made the view visible.
        if (isReverse) {
            return;
        }
        if (!this.cancelled) {
            com.google.android.material.floatingactionbutton.d_2 alphaProperty = TransitionProperties.TRANSLATION_ALPHA;
            this.view.setTransitionVisibility(this.visibility);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
        setLayoutSuppressed(false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            com.google.android.material.floatingactionbutton.d_2 alphaProperty = TransitionProperties.TRANSLATION_ALPHA;
            this.view.setTransitionVisibility(0);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
    }

    /**
     * For example, starting from false, the calls true, true, false reach the parent twice,
     * because the second true is no change and is skipped.
     */
    public final void setLayoutSuppressed(boolean suppress) {
        ViewGroup viewGroup;
        if (this.suppressAllowed && this.layoutSuppressed != suppress && (viewGroup = this.parent) != null) {
            this.layoutSuppressed = suppress;
            ViewGroupHelper.setSuppressLayout(viewGroup, suppress);
        }
    }
}
