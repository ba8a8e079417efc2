/*
 * Links a StatusLiveData to one DeviceInjectorHelper shared by every instance: the live data takes
 * the helper's current status, and a UsbCameraStatusListener wrapping it is added to the helper's
 * listeners.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.samsung.android.vtcamerasettings.manager.DeviceInjectorHelper;

import livedata.StatusLiveData;
import usb.UsbCameraStatusListener;

public final class ManagerViewModel extends ViewModel {
    public static final DeviceInjectorHelper HELPER = new DeviceInjectorHelper();
    public final StatusLiveData state = new StatusLiveData();
    public final DeviceInjectorHelper manager;

    public ManagerViewModel(){
        manager= HELPER;
        // starts from the helper's current status, as the desktop display choice does
        state.usbCameraStatus = manager.status;
        manager.listeners.add(new UsbCameraStatusListener(state));
    }

}
