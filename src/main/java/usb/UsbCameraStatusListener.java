/*
 * Pairs a listener object with one Callback fixed at construction; whoever holds the listener
 * calls callback.onStatusChanged directly, because no dispatch method exists here.
 */
package usb;

import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;

/** A DeviceInjectorHelper listener: its callback is told each accepted USB camera status. */
public final class UsbCameraStatusListener {
    public interface Callback {
        void onStatusChanged(UsbCameraStatus status);
    }

    public final Callback callback;

    public UsbCameraStatusListener(Callback callback) {
        this.callback = callback;
    }
}
