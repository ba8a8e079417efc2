/*
 * Static pass-throughs to ViewGroup.getChildDrawingOrder and ViewGroup.suppressLayout, each marked
 * DoNotInline so the platform call stays in its own method.
 */
package app.transition;

import android.view.ViewGroup;

import androidx.annotation.DoNotInline;

public abstract class ViewGroupHelper {
    @DoNotInline
    public static int getChildDrawingOrder(ViewGroup viewGroup, int index) {
        return viewGroup.getChildDrawingOrder(index);
    }

    @DoNotInline
    public static void setSuppressLayout(ViewGroup viewGroup, boolean suppress) {
        // While suppressed, layout passes on the group are held back; lifting suppression lets any
        // missed layout request go through.
        viewGroup.suppressLayout(suppress);
    }
}
