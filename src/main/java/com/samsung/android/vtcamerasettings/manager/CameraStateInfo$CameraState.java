package com.samsung.android.vtcamerasettings.manager;

/**
 * Camera state stored in CameraStateInfo; a new info starts as CLOSED.
 */
public enum CameraStateInfo$CameraState {
    OPEN,
    CLOSED
}
