package androidx.picker3.widget;

/**
 * Stand-in for the SESL colour picker's colour-change listener type, under the name the app's code
 * uses for it; this host lacks it. The app only implements it as a marker, so it has no methods.
 */
public interface OnColorChangeListener {
}
