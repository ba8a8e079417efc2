package usb;

import com.samsung.android.vtcamerasettings.manager.DeviceInjectorManager$UsbCameraStatus;

/** A DeviceInjectorHelper listener: its callback is told each accepted USB camera status. */
public final class UsbCameraStatusListener {
    public interface Callback {
        void onStatusChanged(DeviceInjectorManager$UsbCameraStatus status);
    }

    public final Callback callback;

    public UsbCameraStatusListener(Callback callback) {
        this.callback = callback;
    }
}
