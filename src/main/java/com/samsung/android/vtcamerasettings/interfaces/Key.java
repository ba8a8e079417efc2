/*
 * Enum of setting keys: an enable flag, color and image lists and their indexes, and effect levels
 * and modes.
 */
package com.samsung.android.vtcamerasettings.interfaces;

public enum Key {
    ENABLED,
    COLOR_LIST,
    IMAGE_LIST,
    COLOR_INDEX,
    IMAGE_INDEX,
    SETTING_SEGMENTATION_AUTOFRAMING,
    SETTING_EV_LEVEL,
    SETTING_BEAUTY_LEVEL,
    SETTING_WB_LEVEL,
    SETTING_SEGMENTATION_SHOWONLYME,
    BLUR_LEVEL,
}
