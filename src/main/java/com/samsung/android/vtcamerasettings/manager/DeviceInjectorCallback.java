/*
 * Relays injection session events to its DeviceInjectorHelper. A created session is stored on the
 * helper so stopDeviceInjector can close it, a started injection moves the helper to OPENED and a
 * closed session moves it to CLOSED. Errors, pending events and stopped injections only log or do
 * nothing.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.util.Log;

import com.samsung.android.camera.DeviceInjectorSession;

public final class DeviceInjectorCallback extends DeviceInjectorSession.StatusCallback {
    public final DeviceInjectorHelper helper;
    public DeviceInjectorCallback(DeviceInjectorHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onInjectionPendingStarted(String cameaId, String replacementCameraId) {
        Log.i("VSET/DeviceInjectorHelperImpl", "onInjectionPendingStarted: ");
    }

    @Override
    public void onInjectionPendingStopped(String cameaId, String replacementCameraId) {
        Log.i("VSET/DeviceInjectorHelperImpl", "onInjectionPendingStopped: ");
    }

    @Override
    public void onInjectionStarted(String cameaId, String replacementCameraId, String usbdeviceId) {
        Log.i("VSET/DeviceInjectorHelperImpl", "onInjectionStarted: ");
        // The helper drops this while the USB camera is still marked DISCONNECTED.
        helper.setUsbCameraStatus(UsbCameraStatus.OPENED);
    }

    @Override
    public void onInjectionStopped(String cameaId, String replacementCameraId, String usbdeviceId) {
        Log.i("VSET/DeviceInjectorHelperImpl", "onInjectionStopped: ");
    }

    @Override
    public void onSessionCreated(DeviceInjectorSession camera) {
        helper.session = camera;
        Log.i("VSET/DeviceInjectorHelperImpl", "onSessionCreated: ");
    }

    @Override
    public void onClose() {
        Log.i("VSET/DeviceInjectorHelperImpl", "onClose: ");
        // The helper ignores this when already CLOSED or DISCONNECTED, so repeated close events
        // notify listeners only once.
        helper.setUsbCameraStatus(UsbCameraStatus.CLOSED);
    }
}
