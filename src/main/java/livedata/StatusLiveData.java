/*
 * Listener callback that records each USB camera status. usbCameraStatus updates at once on the
 * calling thread, while observers get the value through postValue on the main thread, so for a
 * short time it can be ahead of getValue.
 */
package livedata;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;

import usb.UsbCameraStatusListener;

/**
 * USB camera status of the device injector, as LiveData; usbCameraStatus holds the last one.
 */
public final class StatusLiveData extends MutableLiveData<UsbCameraStatus> implements UsbCameraStatusListener.Callback {
    public UsbCameraStatus usbCameraStatus = UsbCameraStatus.DISCONNECTED;

    @Override
    public void onStatusChanged(UsbCameraStatus status) {
        Log.i("VSET/UsbCameraStatusLiveData", "onStatusChanged: " + status);
        usbCameraStatus = status;
        postValue(status);
    }
}
