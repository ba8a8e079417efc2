/*
 * Four USB camera states; StatusLiveData starts from DISCONNECTED.
 */
package com.samsung.android.vtcamerasettings.manager;

/**
 * Values that StateUpdateConsumer cases 1 to 4 pass to USB camera status callbacks.
 */
public enum UsbCameraStatus {
    CONNECTED,
    DISCONNECTED,
    OPENED,
    CLOSED
}
