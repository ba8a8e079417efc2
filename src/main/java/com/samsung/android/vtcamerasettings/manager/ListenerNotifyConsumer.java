/*
 * Forwards the camera state to each CameraEventHandler. The state is read from the manager's
 * mState when accept runs, not when the consumer is built, while the enabled flag is fixed at
 * construction.
 */
package com.samsung.android.vtcamerasettings.manager;

import app.floating.CameraEventHandler;

import java.util.function.Consumer;

public final class ListenerNotifyConsumer implements Consumer {

    public final CameraStateManager cameraStateManager;

    public final boolean enabled;

    public ListenerNotifyConsumer(CameraStateManager cameraStateManager, boolean enabled) {
        this.cameraStateManager = cameraStateManager;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object obj) {
        ((CameraEventHandler) obj).onCameraStateChanged(this.cameraStateManager.mState, this.enabled);
    }
}
