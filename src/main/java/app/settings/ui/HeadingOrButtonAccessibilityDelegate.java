/*
 * Sets a view's accessibility node from the kind fixed at construction. The delegate keeps no
 * other state, so the same instance can be reused for views with the same role.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The app's own accessibility delegate, with a kind set by the constructor:
 * 3 marks the title of a settings button row as a heading; 4 announces a floating-view button with
 * the label given.
 */
public final class HeadingOrButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    private final int kind;
    private final Object target;

    public HeadingOrButtonAccessibilityDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The base call fills in the node's default values first, so the changes below override
        // them. A kind other than 3 or 4 keeps those defaults.
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (kind == 3) {
            info.setHeading(true);
        } else if (kind == 4) {
            // The target must be a String here, or the cast throws ClassCastException. Setting the
            // Button class name makes accessibility services announce the view as a button.
            info.setContentDescription((String) target);
            info.setClassName(Button.class.getName());
        }
    }
}
