/*
 * Handler bound to the given Looper, which decides the thread that runs the handling. It passes
 * every message, together with the service, to the service's static handleMessage.
 */
package com.samsung.android.vtcamerasettings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The service's delayed-message handler: each message goes to ObserveCameraStateService.handleMessage. */
public final class ServiceMessageHandler extends Handler {
    public final ObserveCameraStateService service;

    public ServiceMessageHandler(ObserveCameraStateService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        ObserveCameraStateService.handleMessage(service, message);
    }
}
