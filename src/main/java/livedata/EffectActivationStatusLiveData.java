/*
 * setStatus logs and posts, so it may be called from any thread; observers get the value later on
 * the main thread, and quick successive posts may deliver only the last.
 */
package livedata;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether video-call effects are active now; fed by a CameraEventHandler of kind 1.
 */
public final class EffectActivationStatusLiveData extends MutableLiveData<Boolean> {

    public void setStatus(Boolean status) {
        Log.i("VSET/EffectActivationStatusLivedata", "setStatus: " + status);
        postValue(status);
    }
}
