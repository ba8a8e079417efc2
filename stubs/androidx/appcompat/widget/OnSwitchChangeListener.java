package androidx.appcompat.widget;

/**
 * Stand-in for the SESL switch bar's on-switch-change listener, under the name the app's code uses
 * for it; this host's AppCompat lacks it. SeslSwitchBar calls onSwitchChanged(checked) when its
 * switch changes.
 */
public interface OnSwitchChangeListener {
    void onSwitchChanged(boolean checked);
}
