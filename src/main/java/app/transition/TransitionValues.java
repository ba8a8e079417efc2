/*
 * Pairs a View with a map of captured values and a list of transition targets. equals and hashCode
 * use only the view and the map, so transitionTargets never affects equality.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList transitionTargets = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            // Views are compared by reference, while the maps are compared by content.
            return this.view == transitionValues.view && this.values.equals(transitionValues.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null view makes this throw NullPointerException.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String result = com.samsung.android.vtcamerasettings.util.StringLogUtil.concat(header + "    view = " + this.view + "\n", "    values:");
        HashMap hashMap = this.values;
        // Each key is cast to String, so a non-String key throws ClassCastException. Output order
        // follows HashMap iteration, which is unspecified.
        for (String str : (Set<String>) hashMap.keySet()) {
            result = result + "    " + str + ": " + hashMap.get(str) + "\n";
        }
        return result;
    }
}
