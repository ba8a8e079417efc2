package com.samsung.android.camera;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Samsung camera framework's device injector session (an external camera feed
 * replacing other apps' cameras), which this host lacks. Closing it reports onClose once on the
 * executor the session was started with.
 */
public class DeviceInjectorSession {
    private final Executor executor;
    private final StatusCallback callback;
    private boolean closed;

    public static abstract class StatusCallback {
        public StatusCallback() {
        }

        public void onError(int errorCode) {
        }

        public void onInjectionPendingStarted(String cameraId, String replacementCameraId) {
        }

        public void onInjectionPendingStopped(String cameraId, String replacementCameraId) {
        }

        public void onInjectionStarted(String cameraId, String replacementCameraId, String usbDeviceId) {
        }

        public void onInjectionStopped(String cameraId, String replacementCameraId, String usbDeviceId) {
        }

        public void onSessionCreated(DeviceInjectorSession session) {
        }

        public void onClose() {
        }
    }

    DeviceInjectorSession(Executor executor, StatusCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        executor.execute(callback::onClose);
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
