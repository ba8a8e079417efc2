/*
 * Holds four live values for camera tuning settings. Each one is built when the view model is
 * created and seeded from the same shared preferences file. The three levels are read with getInt
 * and default to 0; the beauty switch is read with getBoolean and defaults to false. A key that
 * was never written therefore starts at its default.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.livedata.BooleanPreferenceLiveData;
import app.livedata.PreferenceLiveData;

/**
 * The constructor needs a Context, so this view model must be created through a factory that
 * supplies one, not the default no-argument factory.
 */
public final class CameraParameterViewModel extends ViewModel {
    public final PreferenceLiveData exposureCompensation;
    public final PreferenceLiveData whiteBalanceLevel;
    public final BooleanPreferenceLiveData beautyStatus;
    public final PreferenceLiveData beautyLevel;

    public CameraParameterViewModel(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The seed is the stored value, or 0 if the key is
        // missing.
        exposureCompensation=new PreferenceLiveData(context,
                "vset_ae_exposure_compensation",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getInt("vset_ae_exposure_compensation", 0),
                0);
        // The application context is stored instead of the passed one, so this field never refers
        // to an activity or another short-lived context.
        exposureCompensation.appContext=context.getApplicationContext();
        whiteBalanceLevel=new PreferenceLiveData(context,
                "vset_wb_level",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getInt("vset_wb_level", 0),
                8);
        whiteBalanceLevel.appContext=context.getApplicationContext();
        // The value is seeded with getBoolean, so a missing key starts the switch off.
        beautyStatus=new BooleanPreferenceLiveData(context,
                "vset_beauty_status",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getBoolean("vset_beauty_status", false),
                0);
        context.getApplicationContext();
        beautyLevel=new PreferenceLiveData(context,
                "vset_beauty_level",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getInt("vset_beauty_level", 0),
                1);
        beautyLevel.appContext=context.getApplicationContext();
    }

}
