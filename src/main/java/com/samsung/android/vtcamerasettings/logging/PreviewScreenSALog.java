/*
 * Sends preview screen analytics through SALogBase; call setScreenId first, because the
 * set-as-background event reports under the current screen id.
 */
package com.samsung.android.vtcamerasettings.logging;

public class PreviewScreenSALog extends SALogBase {

    public static void sendEventSetAsBackgroundImage() {
        sendSAEventLog("61104");
    }

    public static void setScreenId() {
        setSAScreenId("202");
    }
}
