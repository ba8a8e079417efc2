/*
 * Holds the screen mode in MutableLiveData, starting at 1, with a logged getter and setter.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ScreenModeViewModel extends ViewModel {
    public final MutableLiveData screenModeData = new MutableLiveData<>(1);

    public int getScreenMode(){
        final Integer data = (Integer) screenModeData.getValue();
        // Returns 1 when the value is null, matching the initial value, so callers always get an
        // int.
        if(data==null){
            Log.w("VSET/SettingScreenViewModel", "getScreenMode: didn't set the value of screen mode, default normal");
            return 1;
        }else {
            Log.i("VSET/SettingScreenViewModel", "getScreenMode: "+data);
            return data;
        }
    }
    public void setScreenMode(int screenMode){
        Log.i("VSET/SettingScreenViewModel", "setScreenMode: "+screenMode);
        // setValue must run on the main thread, as MutableLiveData requires.
        screenModeData.setValue(screenMode);
    }
}
