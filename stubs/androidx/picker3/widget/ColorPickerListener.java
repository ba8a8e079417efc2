package androidx.picker3.widget;

/**
 * Stand-in for a SESL colour picker listener type, under the name the app's code uses for it; this
 * host lacks it. The app only implements it as a marker, so it has no methods.
 */
public interface ColorPickerListener {
}
