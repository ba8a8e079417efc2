package livedata;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.vtcamerasettings.manager.DeviceInjectorManager$UsbCameraStatus;

import usb.UsbCameraStatusListener;

/**
 * USB camera status of the device injector, as LiveData; usbCameraStatus holds the last one.
 */
public final class StatusLiveData extends MutableLiveData<DeviceInjectorManager$UsbCameraStatus> implements UsbCameraStatusListener.Callback {
    public DeviceInjectorManager$UsbCameraStatus usbCameraStatus = DeviceInjectorManager$UsbCameraStatus.DISCONNECTED;

    @Override
    public void onStatusChanged(DeviceInjectorManager$UsbCameraStatus status) {
        Log.i("VSET/UsbCameraStatusLiveData", "onStatusChanged: " + status);
        usbCameraStatus = status;
        postValue(status);
    }
}
