/*
 * Lets the UI pick a background colour or image from the shared repository's recent lists, pushes
 * the choice to the camera through CameraProxyWorker and saves the picked index in shared
 * preferences. Each index is held in a PreferenceLiveData seeded from its stored value, and both
 * selection methods ignore indexes beyond the current list.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.appinfo.AppInfoRepository;

import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.model.RingBuffer;

import java.util.Arrays;
import java.util.List;

import app.livedata.PreferenceLiveData;

public final class ColorPickerViewModel extends ViewModel {
    public final PreferenceLiveData colorIndexData;
    public final PreferenceLiveData imageIndexData;

    /**
     * Both saved indexes default to 0 when nothing is stored yet.
     */
    public ColorPickerViewModel(Context context) {
        colorIndexData =new PreferenceLiveData(context,
                "vset_color_selected_index",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getInt("vset_color_selected_index", 0),
                6);
        colorIndexData.appContext=context.getApplicationContext();

        imageIndexData =new PreferenceLiveData(context,
                "vset_image_selected_index",
                context.getApplicationContext()
                        .getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getInt("vset_image_selected_index", 0),
                7);
        imageIndexData.appContext=context.getApplicationContext();

    }

    public static List getImageList(){
        return AppInfoRepository.instance.getImageDao().getGalleryPickerInfoList();
    }

    public void selectColor(int index){
        AppInfoRepository instance=AppInfoRepository.instance;
        // Rejects the call when the list is empty or too short. With three recent colours, index 3
        // is logged and ignored.
        if(instance.recentColors.size()==0 || instance.recentColors.size()<=index){
            Log.w("VSET/PickerViewModel", "selectColor: not exist selected color "+index);
            return;
        }

        // The shared index is stored before the camera call below, so the worker runs after the
        // repository already holds the new choice.
        instance.selectedColorIndex.set(index);
        colorIndexData.setPreferenceValue(index);

        RingBuffer queue=instance.recentColors;
        // The channels are split out only for the log line; the camera call receives no colour
        // argument.
        int[] arr={
                Color.red((Integer) queue.get(index)),
                Color.green((Integer) queue.get(index)),
                Color.blue((Integer) queue.get(index))
        };

        CameraProxyWorker.instance.applySegmentationBackgroundColor();
        Log.i("VSET/PickerViewModel", "selectedColor: "+ Arrays.toString(arr));
    }

    public void selectImage(int index){
        AppInfoRepository instance=AppInfoRepository.instance;
        if(instance.recentImages.size()==0 || instance.recentImages.size()<=index){
            Log.w("VSET/PickerViewModel", "selectImage: not exist selected image "+index);
            return;
        }

        Log.i("VSET/PickerViewModel", "selectImage: "+index);

        // Unlike selectColor, the camera call gets the index directly and the preference is saved
        // last.
        instance.selectImage(index);
        CameraProxyWorker.instance.applySegmentationBackgroundImage(index);
        imageIndexData.setPreferenceValue(index);
    }

}
