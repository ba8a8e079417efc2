/*
 * Handles horizontal dragging for a view governed by SwipeDismissBehavior. c0 records the pointer
 * and the view's starting left edge. Later positions are clamped to a width-based range chosen
 * from the behavior's field l and the layout direction, while the top stays fixed. Alpha fades
 * with horizontal distance. On release the view targets one width away or its start, and a
 * PostResult carrying the outcome is posted when the behavior's c.s call returns true.
 * activePointerId ties a drag to one pointer until release.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.s0_2;

import camera.PostResult;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends kotlin.reflect.full.a {
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * Left edge at the start of the drag; clamping, fading and both settle targets are measured
     * from it.
     */
    public int initialLeft;
    /**
     * -1 means no pointer owns the drag; c0 sets it and f0 clears it.
     */
    public int activePointerId;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
        this.activePointerId = -1;
    }

    @Override // kotlin.reflect.full.a
    public final int L(View view) {
        return view.getWidth();
    }

    @Override // kotlin.reflect.full.a
    public final void c0(int pointerId, View view) {
        this.activePointerId = pointerId;
        this.initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            // The behavior's field e is true only while requestDisallowInterceptTouchEvent runs on
            // the parent, then goes back to false.
            swipeDismissBehavior.e = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.e = false;
        }
    }

    @Override // kotlin.reflect.full.a
    public final void d0(int state) {
        this.swipeBehavior.getClass();
    }

    @Override // kotlin.reflect.full.a
    public final void e0(View view, int left, int top, int dx) {
        // Alpha stays 1 up to width×n, is 0 from width×o, and falls linearly in between. For
        // example, width 200, n 0.1 and o 0.6 give 20 and 120, so a distance of 70 yields 1 −
        // 50/100 = 0.5. Only left matters; top and dx are unused.
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        float alphaStart = width * swipeDismissBehavior.n;
        float alphaEnd = view.getWidth() * swipeDismissBehavior.o;
        float distance = Math.abs(left - this.initialLeft);
        if (distance <= alphaStart) {
            view.setAlpha(1.0f);
        } else if (distance >= alphaEnd) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - alphaStart) / (alphaEnd - alphaStart))), 1.0f));
        }
    }

    @Override // kotlin.reflect.full.a
    public final void f0(View view, float xVelocity, float yVelocity) {
        boolean dismiss;
        int left;
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        // a fling dismisses when it points in an allowed direction, a slow release when dragged far enough
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = s0_2.a;
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = swipeDismissBehavior.l;
            // l of 2 lets a fling in either direction dismiss. l of 0 needs positive velocity in
            // left-to-right layouts and negative in right-to-left, 1 the reverse, and any other
            // value never dismisses by fling.
            if (swipeDirection == 2) {
                dismiss = true;
            } else if (swipeDirection == 0) {
                if (isRtl) {
                    if (xVelocity < 0.0f) {
                        dismiss = true;
                    } else {
                        dismiss = false;
                    }
                } else {
                    if (xVelocity > 0.0f) {
                        dismiss = true;
                    } else {
                        dismiss = false;
                    }
                }
            } else if (swipeDirection == 1) {
                if (isRtl) {
                    if (xVelocity > 0.0f) {
                        dismiss = true;
                    } else {
                        dismiss = false;
                    }
                } else {
                    if (xVelocity < 0.0f) {
                        dismiss = true;
                    } else {
                        dismiss = false;
                    }
                }
            } else {
                dismiss = false;
            }
        } else if (Math.abs(view.getLeft() - this.initialLeft) < Math.round(view.getWidth() * swipeDismissBehavior.m)) {
            dismiss = false;
        } else {
            dismiss = true;
        }
        if (dismiss) {
            // The dismiss target is one width left of the start when the fling is leftward or the
            // view already sits left of it, otherwise one width right; start 0 and width 300 give
            // -300 or 300.
            if (xVelocity < 0.0f || view.getLeft() < this.initialLeft) {
                left = this.initialLeft - width;
            } else {
                left = this.initialLeft + width;
            }
        } else {
            left = this.initialLeft;
        }
        // The PostResult is posted to the next animation frame only when this call returns true;
        // yVelocity plays no part anywhere in the decision.
        if (swipeDismissBehavior.c.s(left, view.getTop())) {
            PostResult postResult = new PostResult(swipeDismissBehavior, view, dismiss);
            WeakHashMap weakHashMap2 = s0_2.a;
            view.postOnAnimation(postResult);
        }
    }

    @Override // kotlin.reflect.full.a
    public final int i(int left, View view) {
        // For l of 0 or 1 the range is one width on a single side of the start, flipped by layout
        // direction; other values allow a width to either side. For example, start 10, width 100,
        // l 0, left-to-right clamps -40 to 10 and 150 to 110.
        int minLeft;
        int maxLeft;
        boolean isRtl = false;
        WeakHashMap weakHashMap = s0_2.a;
        if (view.getLayoutDirection() == 1) {
            isRtl = true;
        }
        int swipeDirection = this.swipeBehavior.l;
        if (swipeDirection != 0) {
            if (swipeDirection != 1) {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = view.getWidth() + this.initialLeft;
            } else if (isRtl) {
                minLeft = this.initialLeft;
                maxLeft = view.getWidth() + minLeft;
            } else {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = this.initialLeft;
            }
        } else if (isRtl) {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = this.initialLeft;
        } else {
            minLeft = this.initialLeft;
            maxLeft = view.getWidth() + minLeft;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override // kotlin.reflect.full.a
    public final int j(int top, View view) {
        // Ignores the requested top, so the view moves only horizontally.
        return view.getTop();
    }

    @Override // kotlin.reflect.full.a
    public final boolean s0(int pointerId, View view) {
        // Another pointer is refused while one owns the drag, and the behavior's t must also
        // accept the view.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.swipeBehavior.t(view);
    }
}
