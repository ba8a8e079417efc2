/*
 * Runs one blocking camera query on an executor thread. The caller waits on the latch and then
 * reads result. Kind 7 checks whether the camera id is listed; every other kind checks for video
 * modes.
 */
package app.camera.util;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import app.camera.SamsungCharacteristicKeys;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 7: the camera id is one the camera service lists. Kind 8: the camera offers video effect
 * modes. The answer goes into result, then the latch opens.
 */
public final class CameraCheckTask implements Runnable {
    public final AtomicBoolean result;
    public final CameraManager manager;
    public final String deviceId;
    public final CountDownLatch latch;
    public final int kind;

    public CameraCheckTask(AtomicBoolean result, CameraManager manager, String deviceId,
                           CountDownLatch latch, int kind) {
        this.result = result;
        this.manager = manager;
        this.deviceId = deviceId;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 7) {
                // contains compares with equals, so an id the service does not list, including
                // null, gives false.
                result.set(Arrays.asList(manager.getCameraIdList()).contains(deviceId));
            } else {
                CameraCharacteristics chars = manager.getCameraCharacteristics(deviceId);
                int[] modes = (int[]) chars.get(SamsungCharacteristicKeys.VIDEO_AVAILABLE_MODES);
                // A characteristic that is missing or an empty array both count as unsupported.
                result.set(modes != null && modes.length > 0);
            }
        } catch (Exception e) {
            // After any exception, such as an unknown id or a camera access error, result keeps
            // whatever value the caller gave it.
            Log.e("VSET/CameraUtil", "camera check " + kind + ": " + e.getMessage());
        } finally {
            // The countDown is in finally, so a waiting caller is released even when the query
            // throws; without it, await would block.
            latch.countDown();
        }
    }
}
