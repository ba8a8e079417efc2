/*
 * Thin static wrappers that tag the settings screen and send its fixed event ids through the
 * inherited SALogBase helpers; each method maps one user action to one id.
 */
package com.samsung.android.vtcamerasettings.logging;

public class SettingScreenSALog extends SALogBase {
    public static void setScreenId() {
        setSAScreenId("201");
    }

    /**
     * The toggle state travels as the event detail, "1" for on and "0" for off.
     */
    public static void sendEventVideoCallEffects(boolean isActivated) {
        sendSAEventLog("61100", isActivated ? "1" : "0");
    }

    public static void sendEventSelectColorPalette() {
        sendSAEventLog("61107");
    }

    public static void sendEventChangeColor() {
        sendSAEventLog("61106");
    }

    public static void sendEventChangeImage() {
        sendSAEventLog("61108");
    }

    public static void sendEventSelectGalleryPicker() {
        sendSAEventLog("61109");
    }
}
