package livedata;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.vtcamerasettings.manager.DeviceInjectorManager$UsbCameraStatus;

/**
 * USB camera status of the device injector, as LiveData; usbCameraStatus holds the last one.
 */
public final class StatusLiveData extends MutableLiveData<DeviceInjectorManager$UsbCameraStatus> {
    public DeviceInjectorManager$UsbCameraStatus usbCameraStatus = DeviceInjectorManager$UsbCameraStatus.DISCONNECTED;

    public void onStatusChanged(DeviceInjectorManager$UsbCameraStatus status) {
        Log.i("VSET/UsbCameraStatusLiveData", "onStatusChanged: " + status);
        usbCameraStatus = status;
        postValue(status);
    }
}
