/*
 * Hands the color picker activity to the dialog fragment, whose positive button reads the picked
 * color through it.
 */
package com.samsung.android.vtcamerasettings;

public final class ColorPickerCallback implements androidx.picker3.widget.OnColorChangeListener {
    public final ColorPickerActivity activity;

    public ColorPickerCallback(ColorPickerActivity colorPickerActivity) {
        this.activity = colorPickerActivity;
    }
}
