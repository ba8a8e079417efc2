/*
 * Fetches one camera's characteristics on another thread and hands them back through an
 * AtomicReference and a latch. The caller awaits the latch and then reads ref. kind is only
 * stored.
 */
package app.camera.util;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Reads one camera's characteristics into ref, then opens the latch. */
public final class CharacteristicsTask implements Runnable {
    public final AtomicReference<CameraCharacteristics> ref;
    public final CameraManager manager;
    public final String deviceId;
    public final CountDownLatch latch;
    public final int kind;

    public CharacteristicsTask(AtomicReference<CameraCharacteristics> ref, CameraManager manager,
                               String deviceId, CountDownLatch latch, int kind) {
        this.ref = ref;
        this.manager = manager;
        this.deviceId = deviceId;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // If the call throws, ref keeps its earlier value, normally null, so the caller must
            // check it for null.
            ref.set(manager.getCameraCharacteristics(deviceId));
        } catch (Exception e) {
            Log.e("VSET/CameraUtil", "getCameraCharacteristics: " + e.getMessage());
        } finally {
            // The countDown is in finally, so the waiting thread is released whether or not the
            // lookup succeeded.
            latch.countDown();
        }
    }
}
