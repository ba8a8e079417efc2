/*
 * Plain holder for one view's start and end visibility, its start and end parents, and two flags;
 * it has no logic.
 */
package app.transition;

import android.view.ViewGroup;

public final class VisibilityInfo {
    public boolean fadeIn;
    public int startVisibility;
    public int endVisibility;
    public ViewGroup startParent;
    public ViewGroup endParent;
    public boolean visibilityChanged;
}
