package usb;

import livedata.StatusLiveData;

/**
 * Listener of DeviceInjectorHelper (notified through StateUpdateConsumer); hands the status on.
 */
public final class UsbCameraStatusListener {
    public final StatusLiveData callback;

    public UsbCameraStatusListener(StatusLiveData callback) {
        this.callback = callback;
    }
}
