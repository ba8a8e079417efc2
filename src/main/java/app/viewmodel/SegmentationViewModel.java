/*
 * Gathers segmentation settings: whether the effect is on, the segmentation mode and the
 * show-only-me flag, each kept as preference-backed live data. The static helpers read or apply
 * settings through the AppInfoRepository, CameraProxyWorker and SettingsHolder singletons rather
 * than this instance's state. setShowOnlyMeEnabled both saves the flag and sends it to the camera
 * as a request bundle.
 */
package app.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.appinfo.AppInfoRepository;

import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.external.SettingsHolder;
import com.samsung.android.vtcamerasettings.interfaces.DatabaseType;

import storage.VsetPreferences;
import app.livedata.BooleanPreferenceLiveData;
import app.livedata.PreferenceLiveData;

import java.util.ArrayList;

public final class SegmentationViewModel extends ViewModel {
    public final PreferenceLiveData segmentationEnabledData;
    public final PreferenceLiveData segmentationModeData;
    public final BooleanPreferenceLiveData showOnlyMeData;

    public SegmentationViewModel(Context context) {
        // Enabled state comes from VsetPreferences.checkVsetEnabled, not a direct read of this
        // key; the mode below defaults to 0.
        segmentationEnabledData =new PreferenceLiveData(context,
                "vset_segmentation_enabled",
                VsetPreferences.checkVsetEnabled(context.getApplicationContext()),
                4);
        segmentationEnabledData.appContext=context.getApplicationContext();
        segmentationModeData =new PreferenceLiveData(context,
                "vset_segmentation_mode",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getInt("vset_segmentation_mode", 0),
                5);
        segmentationModeData.appContext=context.getApplicationContext();
        showOnlyMeData =new BooleanPreferenceLiveData(context,
                "vset_show_only_me_enabled",
                VsetPreferences.checkVsetEnabled(context),
                2);

    }

    public static boolean isSegmentationEnabled(){
        // Uses the repository's context, so it needs no view model instance.
        return VsetPreferences.checkVsetEnabled(AppInfoRepository.instance.context);
    }

    public static void setSegmentationMode(final int mode) {
        Log.i("VSET/SegmentationModeViewModel", "setSegmentationMode: "+mode);
        // The camera gets the mode before the repository records it.
        CameraProxyWorker.instance.applySegmentationMode(mode);
        AppInfoRepository.instance.setSegmentationMode(mode);
    }

    public static void setVideoCallEffectsEnabled(boolean enabled){
        AppInfoRepository instance=AppInfoRepository.instance;
        Log.i("VSET/AppInfoRepository", "setVideoCallEffectsEnabled: "+enabled);
        // Updates two stores: the settings DAO and the system setting vset_enabled, written as 1
        // or 0.
        instance.getSettingsDao().setEnabled(enabled);

        SettingsHolder.instance.database.putInt(
                SettingsHolder.instance.context,
                DatabaseType.SYSTEM,
                "vset_enabled",
                enabled?1:0);
    }

    public void setShowOnlyMeEnabled(boolean enabled){
        Log.i("VSET/ShowOnlyMeEnabledPreferenceLiveData", "setPreferenceValue: "+enabled);
        String key=showOnlyMeData.key;
        SharedPreferences.Editor editor=showOnlyMeData.preferences.edit();
        Object value=enabled;
        if(value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if(value instanceof String){
            editor.putString(key, value.toString());
        }else {
            editor.putBoolean(key, enabled);
        }
        // commit writes synchronously, so the flag is saved before the camera request is built.
        editor.commit();

        CameraProxyWorker worker=CameraProxyWorker.instance;
        Log.i("VSET/CameraProxyWorker", "applyShowOnlyMeEnabled: "+enabled);
        try {
            ArrayList list=new ArrayList<>();
            // The request is a single bundle carrying a one-element int array, 1 for on and 0 for
            // off.
            list.add(CameraProxyWorker.createBundle("samsung.android.unihal.videoSegmentationOnlyMeMode",
                    new int[]{enabled?1:0}));
            worker.applyRequestsOnExecutor((PersistableBundle[]) list.toArray(new PersistableBundle[0]));
        } catch (NullPointerException | UnsupportedOperationException | IllegalArgumentException e) {
            Log.e("VSET/CameraProxyWorker", e.toString());
        }
    }

}
