/*
 * Mutable record of a camera session: the package, camera id and state, all printed by toString.
 */
package com.samsung.android.vtcamerasettings;

/** The camera session ObserveCameraStateService is following: state -1 none, 1 open, 0 closed. */
public final class CameraSessionInfo {
    public String packageName;
    public Object cameraId;
    public int state;

    @Override
    public String toString() {
        return "CameraSessionInfo{packageName=" + packageName + ", cameraId=" + cameraId + ", state=" + state + "}";
    }
}
