/*
 * Holds the stored remote camera status string as StringPreferenceLiveData, with a
 * PreferenceObserver whose Handler runs on the main looper.
 */
package app.viewmodel;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.ViewModel;

import app.livedata.StringPreferenceLiveData;
import app.observer.PreferenceObserver;

public final class RemoteCameraViewModel extends ViewModel {
    public final StringPreferenceLiveData remoteCameraData;

    public RemoteCameraViewModel(Context context) {
        // Null when the preference has never been written.
        String state=context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences",0)
                .getString("vset_remote_camera_status",null);

        remoteCameraData=new StringPreferenceLiveData(context,"vset_remote_camera_status",state);
        remoteCameraData.appContext=context.getApplicationContext();
        // Both the context and the looper come from the application context rather than the one
        // passed in.
        remoteCameraData .observer=new PreferenceObserver(context.getApplicationContext(),
                new Handler(context.getApplicationContext().getMainLooper()));
    }

}
