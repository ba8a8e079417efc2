/*
 * The three looks IconView.setIconViewColor applies: enabled, disabled, dimmed.
 */
package com.samsung.android.vtcamerasettings.floating.enums;

public enum IconState {
    ICON_ENABLE,
    ICON_DISABLE,
    ICON_DIM;
}
