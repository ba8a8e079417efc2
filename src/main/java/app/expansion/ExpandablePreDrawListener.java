/*
 * A one-shot pre-draw listener that removes itself from the anchor view's observer the first time
 * it runs. It then acts only when the behavior's field c equals the expandedState captured at
 * construction. In that case it calls the behavior's t with the widget, the anchor view, the
 * widget's current isExpanded value and false. Returning false cancels that drawing pass.
 */
package app.expansion;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchorView;
    public final ExpandableBehavior expandableBehavior;
    public final int expandedState;
    public final Expandable expandableWidget;

    public ExpandablePreDrawListener(ExpandableBehavior expandableBehavior, View view, int expandedState, Expandable expandable) {
        this.expandableBehavior = expandableBehavior;
        this.anchorView = view;
        this.expandedState = expandedState;
        this.expandableWidget = expandable;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.anchorView;
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.expandableBehavior;
        if (expandableBehavior.c == this.expandedState) {
            Expandable expandable = this.expandableWidget;
            // The Expandable is cast to View, so the widget passed in must also be a View.
            expandableBehavior.t((View) expandable, view, expandable.isExpanded(), false);
        }
        return false;
    }
}
