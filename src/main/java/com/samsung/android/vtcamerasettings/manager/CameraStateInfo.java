/*
 * Plain mutable record of one camera's state, ids, owning package and two feature maps, with a
 * toString that prints them for logs. cameraId and displayId stay -1 and state stays CLOSED until
 * a caller sets them.
 */
package com.samsung.android.vtcamerasettings.manager;

import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;

import java.util.HashMap;

/**
 * CameraState info
 */
public final class CameraStateInfo {

    public CameraState state = CameraState.CLOSED;
    public int cameraId = -1;
    public int displayId = -1;
    public String packageName = null;
    /**
     * Keys are BooleanKey and values Boolean, which is how KeyValueAppender index 0 casts them.
     */
    public final HashMap supportedList = new HashMap();
    /**
     * Keys are PackageAllowedFunctionKey with Boolean values, matching KeyValueAppender's other
     * index.
     */
    public final HashMap allowedList = new HashMap();

    @Override
    public final String toString() {
        StringBuilder info =
                new StringBuilder("CameraStateInfo id= " + this.cameraId + ",displayid= " + this.displayId + " (" + this.state + ")");
        if (VSETFeature.Companion.enabledVsetForUt()) {
            info.append(", packageName = " + this.packageName);
        }
        if (this.supportedList.size() > 0) {
            info.append(",\n supportedList -> ");
            this.supportedList.forEach(new KeyValueAppender(info, 0));
        }

        if (this.allowedList.size() > 0) {
            info.append(",\n allowedList -> ");
            this.allowedList.forEach(new KeyValueAppender(info, 1));
        }

        // Drops the last character, which is the trailing comma of the final map entry when either
        // map has entries.
        return info.substring(0, info.length() - 1);
    }

    public enum CameraState {
        OPEN,
        CLOSED
    }
}
