/*
 * Keeps the floating view's menu status and dim flag, read once from shared preferences when
 * built, both as plain fields and as PreferenceLiveData. The setters write the preference
 * asynchronously with apply and update the plain field; they do not set a value on the live data
 * objects directly.
 */
package app.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.livedata.PreferenceLiveData;
import storage.AppStorage;

public final class FloatingViewViewModel extends ViewModel {
    public int menuStatus;
    /**
     * The false initializer is always replaced by the stored flag in the constructor.
     */
    public boolean dimEnabled = false;
    public final PreferenceLiveData menuStatusData;
    public final PreferenceLiveData dimStatusData;

    public FloatingViewViewModel(Context context) {
        // Menu status defaults to 4 when nothing is stored.
        menuStatus =context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences",0)
                .getInt("vset_floating_view_menu_status",4);
        dimEnabled=context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences",0)
                .getBoolean("vset_floating_view_dim_status",false);

        menuStatusData=new PreferenceLiveData(context,"vset_floating_view_menu_status", menuStatus, 3);
        menuStatusData.appContext=context.getApplicationContext();
        dimStatusData=new PreferenceLiveData(context,"vset_floating_view_dim_status", dimEnabled, 2);
        dimStatusData.appContext=context.getApplicationContext();
    }

    public void setDimStatus(boolean value){
        Log.i("VSET/FloatingDimStatusPreferenceLiveData", "setPreferenceValue: "+value);
        // Writes through the appContext assigned in the constructor.
        AppStorage.edit(dimStatusData.appContext, "com.samsung.android.vtcamerasettings_preferences")
                .putBoolean("vset_floating_view_dim_status", value)
                .apply();
        dimEnabled =value;
    }

    public void setMenuStatus(int value){
        Log.i("VSET/FloatingMenuStatusPreferenceLiveData", "setPreferenceValue: "+value);
        AppStorage.edit(menuStatusData.appContext, "com.samsung.android.vtcamerasettings_preferences")
                .putInt("vset_floating_view_menu_status", value)
                .apply();
        menuStatus=value;
    }

}
