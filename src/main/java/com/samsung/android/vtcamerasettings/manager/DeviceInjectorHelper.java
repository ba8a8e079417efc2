/*
 * Tracks the USB camera status, tells listeners of each accepted change, and starts or stops
 * camera injection for the repository's package list. startDeviceInjector gathers the camera ids
 * and the primary external camera id on the camera executor, waiting on a latch for each, then
 * asks the wrapper to inject. The callback built here receives the session and status events and
 * feeds them back through session and setUsbCameraStatus. stopDeviceInjector closes that stored
 * session.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import app.appinfo.AppInfoRepository;
import app.appinfo.BackgroundTaskRunnable;
import app.camera.util.CameraUtil;
import com.samsung.android.camera.CameraManagerWrapper;
import com.samsung.android.camera.DeviceInjectorSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceInjectorHelper {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Starting at DISCONNECTED means OPENED and CLOSED are refused until CONNECTED has been set.
     */
    public UsbCameraStatus status = UsbCameraStatus.DISCONNECTED;
    public DeviceInjectorSession session;
    public final DeviceInjectorCallback callback = new DeviceInjectorCallback(this);

    public DeviceInjectorHelper() {
    }

    /**
     * Set usb camera status and notify it to the listeners
     *
     * @param cameraStatus usb camera status
     */
    public void setUsbCameraStatus(UsbCameraStatus cameraStatus) {
        // Refused changes return before any listener is told. For example, OPENED is logged and
        // dropped while the status is DISCONNECTED, but is stored and notified from CONNECTED.
        // CONNECTED and DISCONNECTED are always accepted, even when already current.
        switch (cameraStatus) {
            case OPENED -> {
                if (status == UsbCameraStatus.DISCONNECTED) {
                    Log.w("VSET/DeviceInjectorHelperImpl", "setUsbCameraStatus: it couldn't change status, disconnected usb camera maybe couldn't request inject it");
                    return;
                }
                status = cameraStatus;
            }
            case CLOSED -> {
                if (status == UsbCameraStatus.DISCONNECTED || status == UsbCameraStatus.CLOSED) {
                    Log.w("VSET/DeviceInjectorHelperImpl", "setUsbCameraStatus: it couldn't change status, session was closed");
                    return;
                }
                status = cameraStatus;
            }
            case CONNECTED, DISCONNECTED -> status = cameraStatus;
            default -> {
                return;
            }
        }
        Log.i("VSET/DeviceInjectorHelperImpl", "notifyUsbCameraStatusChanged: " + cameraStatus);

        // Each accepted status reaches every listener as its own number through
        // StateUpdateConsumer, so setting the same status twice notifies twice.
        switch (cameraStatus) {
            case OPENED -> listeners.forEach(new StateUpdateConsumer(3));
            case CLOSED -> listeners.forEach(new StateUpdateConsumer(4));
            case CONNECTED -> listeners.forEach(new StateUpdateConsumer(1));
            case DISCONNECTED ->
                    listeners.forEach(new StateUpdateConsumer(2));
            default ->
                    Log.w("VSET/DeviceInjectorHelperImpl", "notifyUsbCameraStatusChanged: didn't supported status ");
        }
    }

    /**
     * Start Device injector to inject external camera feed for allowed and filtered packages.
     * It returns the success status of injection
     *
     * @param context context
     * @return true if external camera injection was success else false.
     */
    public boolean startDeviceInjector(Context context) {
        boolean success = false;
        ArrayList<String> packageNames = AppInfoRepository.instance.getDecryptedPackages();
        String[] packages = packageNames.toArray(new String[0]);
        CameraManager cameraManager = CameraUtil.getCameraManager(context);
        List<String> availableCameraIds;
        // Without a camera manager the id list falls back to the single fixed entry "1" and no
        // background lookup runs.
        if (cameraManager == null) {
            availableCameraIds = Collections.singletonList("1");
        } else {
            // The task fills this list, so it is read only after the latch wait.
            availableCameraIds = new ArrayList<>();
            CountDownLatch latch = new CountDownLatch(1);
            // collect the available camera ids on the camera executor and wait for it
            BackgroundTaskRunnable task = new BackgroundTaskRunnable(4, cameraManager, availableCameraIds, latch);
            CameraUtil.executor.execute(task);
            CameraUtil.awaitLatch(latch, "getAvailableCameraIds");
            Log.i("VSET/CameraUtil", "getAvailableCameraIds: " + availableCameraIds);
        }
        String[] cameraIdArray = availableCameraIds.toArray(new String[0]);
        CameraManager externalCameraManager = CameraUtil.getCameraManager(context);
        String externalCameraId;
        if (externalCameraManager == null) {
            externalCameraId = "-1";
        } else {
            // Seeded with "-1" so a lookup that sets nothing reads as not found below.
            AtomicReference<String> reference = new AtomicReference<>("-1");
            CountDownLatch latch = new CountDownLatch(1);
            // look up the primary external camera id on the camera executor and wait for it
            BackgroundTaskRunnable task = new BackgroundTaskRunnable(3, externalCameraManager, reference, latch);
            CameraUtil.executor.execute(task);
            CameraUtil.awaitLatch(latch, "getPrimaryExternalCameraId");
            externalCameraId = reference.get();
        }
        Log.i("VSET/DeviceInjectorHelperImpl", "startDeviceInjector: " + externalCameraId);
        // Without an external camera no injection is requested and the method returns false.
        if ("-1".equals(externalCameraId)) {
            Log.w("VSET/DeviceInjectorHelperImpl", "startDeviceInjector: not found externalCameraId");
        } else {
            try {
                CameraManagerWrapper wrapper = CameraManagerWrapper.getInstance(context);
                if (wrapper == null) {
                    Log.i("VSET/DeviceInjectorHelperImpl", "startDeviceInjector: camera manager wrapper not found");
                } else {
                    // success means only that the request returned without throwing. The session
                    // comes later on the main executor through the callback's onSessionCreated.
                    wrapper.startDeviceInjector(packages, cameraIdArray, externalCameraId, context.getMainExecutor(), callback);
                    success = true;
                }
            } catch (CameraAccessException | RuntimeException ignored) {
                Log.e("VSET/DeviceInjectorHelperImpl", "startDeviceInjector: camera access exception, or runtime exception");
            }
        }
        return success;
    }

    /**
     * stop Device injector to stop external camera feed injection for allowed and filtered packages.
     * It returns the status of deviceInjectorSession.
     *
     * @return true if deviceInjectorSession was closed else false
     */
    public boolean stopDeviceInjector() {
        boolean closeStatus = false;
        Log.i("VSET/DeviceInjectorHelperImpl", "stopDeviceInjector: " + "E");
        // Clearing session makes a second call return false. The status field is left for the
        // callback's onClose to change.
        if (session != null) {
            session.close();
            session = null;
            closeStatus = true;
            Log.i("VSET/DeviceInjectorHelperImpl", "stopDeviceInjector: " + "X, session closed");
        } else
            Log.i("VSET/DeviceInjectorHelperImpl", "stopDeviceInjector: " + "X, already session closed");
        return closeStatus;
    }
}
