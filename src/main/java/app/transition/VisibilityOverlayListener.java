/*
 * Keeps a view in a ViewGroup's overlay while an animation runs, and removes it when the animation
 * or transition ends. While attached, the overlay view is also stored as a tag on taggedView under
 * save_overlay_view. overlayAttached records whether removeOverlayView still has to run. Pausing
 * takes the view out of the overlay. Resuming adds it back only if it has no parent; otherwise the
 * whole transition is cancelled.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

import com.samsung.android.vtcamerasettings.R;

public final class VisibilityOverlayListener extends AnimatorListenerAdapter implements PackageFunctionState {
    /**
     * Starts true, so onTransitionEnd removes the view unless an earlier animation end has already
     * done so.
     */
    public boolean overlayAttached = true;
    public final ViewGroup overlayHost;
    public final View overlayView;
    public final View taggedView;
    public final Visibility transition;

    public VisibilityOverlayListener(Visibility visibility, ViewGroup viewGroup, View view, View taggedView) {
        super();
        this.transition = visibility;
        this.overlayHost = viewGroup;
        this.overlayView = view;
        this.taggedView = taggedView;
    }

    @Override
    public final void detachListener(Transition transition) {
        transition.A(this);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        removeOverlayView();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorPauseListener
    public final void onAnimationPause(Animator animator) {
        this.overlayHost.getOverlay().remove(this.overlayView);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorPauseListener
    public final void onAnimationResume(Animator animator) {
        View view = this.overlayView;
        // If the view gained a parent while paused, it is left there and the transition is
        // cancelled instead.
        if (view.getParent() == null) {
            this.overlayHost.getOverlay().add(view);
        } else {
            this.transition.cancel();
        }
    }

    @Override
    public final void onTransitionCancel() {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Only a forward end removes the view; a reverse start adds it back, as shown below.
        if (isReverse) {
            return;
        }
        removeOverlayView();
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (this.overlayAttached) {
            removeOverlayView();
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            // Restores the tag and the overlay entry that removeOverlayView cleared, and marks the
            // view attached again.
            this.taggedView.setTag(R.id.save_overlay_view, this.overlayView);
            this.overlayHost.getOverlay().add(this.overlayView);
            this.overlayAttached = true;
        }
    }

    public final void removeOverlayView() {
        // The tag, the overlay entry and the flag are cleared together so that the three stay in
        // step.
        this.taggedView.setTag(R.id.save_overlay_view, null);
        this.overlayHost.getOverlay().remove(this.overlayView);
        this.overlayAttached = false;
    }
}
