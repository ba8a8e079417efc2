/*
 * Forwards androidx Transition callbacks to a transition held in the transition field, and the
 * type field chooses which callbacks act. Type 0 handles end, type 1 handles pause and detach, and
 * type 2 handles detach only. Types 0 and 1 cast the held transition to TransitionSet, while type
 * 2 needs only a Transition. The no-argument constructor selects type 1 but leaves transition
 * null, so the field must be set before a pause or detach arrives, or the field access throws
 * NullPointerException.
 */
package app.transition;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public final class TransitionSetListener extends FeatureManagerHolder {
    public final int type;
    public Transition transition;

    public TransitionSetListener() {
        this.type = 1;
    }

    public TransitionSetListener(Transition transition, int type) {
        this.type = type;
        this.transition = transition;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        switch (this.type) {
            case 0: {
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // The ended child is removed first; then, if s() returns true, the method returns
                // early and skips both notifications.
                transitionSet.K.remove(transition);
                if (transitionSet.s()) {
                    return;
                }
                // ON_CANCEL goes out before z is set to true and ON_END after it, so listeners see
                // the two notices on either side of that change.
                transitionSet.w(transitionSet, ListenerNotification.ON_CANCEL, false);
                transitionSet.z = true;
                transitionSet.w(transitionSet, ListenerNotification.ON_END, false);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
        switch (this.type) {
            case 1: {
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // N keeps K() from running again on later pauses. detachListener clears N once M
                // reaches zero.
                if (transitionSet.N) {
                    return;
                }
                transitionSet.K();
                transitionSet.N = true;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void detachListener(Transition transition) {
        switch (this.type) {
            case 1: {
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // M drops by one per call. For example, with M at 3 the third call brings it to 0,
                // clears N and calls m(). Every call then detaches this listener from the
                // transition passed in.
                int remaining = transitionSet.M - 1;
                transitionSet.M = remaining;
                if (remaining == 0) {
                    transitionSet.N = false;
                    transitionSet.m();
                }
                transition.A(this);
                return;
            }
            case 2: {
                // Calls C() on the held transition, then detaches from the transition passed in,
                // which need not be the same object.
                this.transition.C();
                transition.A(this);
                return;
            }
            default:
                return;
        }
    }
}
