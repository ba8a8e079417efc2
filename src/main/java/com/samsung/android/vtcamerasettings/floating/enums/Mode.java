/*
 * Menu modes of the floating panel, each with a fixed English description returned by
 * getDescription; RESET is listed with the effect modes.
 */
package com.samsung.android.vtcamerasettings.floating.enums;

public enum Mode {

    BACKGROUND("Background"),
    FACE("Face"),
    COLOR_TONE("Color tone"),
    AUTO_FRAMING("Auto framing"),
    REACTIONS("Reactions"),
    SHOW_ONLY_ME("Show only me"),
    RESET("Reset");

    private final String description;

    Mode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
