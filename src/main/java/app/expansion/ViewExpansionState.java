/*
 * Holds an expanded flag and an integer mode for a target object. The Expandable constructor casts
 * its argument to View, throwing ClassCastException otherwise, and starts collapsed with mode 0.
 */
package app.expansion;

import android.view.View;

import kotlin.reflect.jvm.internal.impl.types.a0_2;

public final class ViewExpansionState {
    public boolean expanded;
    public int expansionMode;
    public final Object view;

    public ViewExpansionState(a0_2 type, int mode, boolean flag) {
        this.view = type;
        this.expansionMode = mode;
        this.expanded = flag;
    }

    public ViewExpansionState(Expandable expandable) {
        this.expanded = false;
        this.expansionMode = 0;
        this.view = (View) expandable;
    }
}
