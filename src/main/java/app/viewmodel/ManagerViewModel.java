package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.samsung.android.vtcamerasettings.manager.DeviceInjectorHelper;
import com.samsung.android.vtcamerasettings.manager.ViewManagerTaskListener;

import app.livedata.CameraStatusModel;

public final class ManagerViewModel extends ViewModel {
    public final CameraStatusModel state = new CameraStatusModel();
    public final DeviceInjectorHelper manager;

    public ManagerViewModel(){
        ViewManagerTaskListener listener=ViewManagerTaskListener.getInstance();
        manager= (DeviceInjectorHelper) listener.helper;
    }

}
