/*
 * Switches floating-view controls on two observed values: the selected background image index, and
 * the USB camera status, which decides whether the use-phone-camera switch is shown and in which
 * state.
 */
package app.floating;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.databinding.FloatingViewBindingBase;
import app.mode.ShowOnlyMeManager;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;

public final class DeviceStatusObserver implements Observer {
    // Selects which observed value this instance handles.
    public final int caseIndex;
    public final FloatingViewBindingBase binding;

    public DeviceStatusObserver(FloatingViewBindingBase floatingViewBindingBase, int caseIndex) {
        this.caseIndex = caseIndex;
        this.binding = floatingViewBindingBase;
    }

    @Override
    public final void onChanged(Object object) {
        // Case 0 falls through to the USB status code after the switch; every other index handles
        // the selected image.
        switch (this.caseIndex) {
            default: {
                Integer imageIndex = (Integer) object;
                Log.i("VSET/FloatingServiceObserver", "observe SelectedImageIndex: " + imageIndex);
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.BACKGROUND)) {
                    this.binding.backgroundView.getImageSelectView().setSelectImageBackground(imageIndex);
                    return;
                }
                Log.e("VSET/FloatingServiceObserver", "addObserverBackgroundSelect SelectedImageIndex: not enabled background");
                return;
            }
            case 0: 
        }
        UsbCameraStatus usbCameraStatus = (UsbCameraStatus) object;
        Log.i("VSET/FloatingServiceObserver", "addObserverDeviceInjector: " + usbCameraStatus.name());
        // Any status except DISCONNECTED shows the switch, and usePhoneCamera is true unless the
        // status is OPENED. DISCONNECTED removes it with GONE (8).
        boolean opened = true;
        if (usbCameraStatus != UsbCameraStatus.DISCONNECTED) {
            this.binding.usePhoneCameraSwitch.setVisibility(0);
            if (usbCameraStatus != UsbCameraStatus.OPENED) {
                opened = false;
            }
            this.binding.usePhoneCameraSwitch.setUsePhoneCamera(!opened);
            return;
        }
        this.binding.usePhoneCameraSwitch.setVisibility(8);
    }
}
