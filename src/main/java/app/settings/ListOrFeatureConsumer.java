/*
 * Two-argument consumer whose mode, fixed at construction, picks its behaviour: mode 0 appends
 * every element of the second list to the first, and any other mode only logs a feature key with
 * its boolean value.
 */
package app.settings;

import android.util.Log;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class ListOrFeatureConsumer implements BiConsumer {
    public final int mode;

    public ListOrFeatureConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (this.mode) {
            case 0:
                ((ArrayList) first).addAll((ArrayList) second);
                break;
            default:
                // Outside mode 0 the arguments must be a BooleanKey and a Boolean, or the casts
                // throw ClassCastException.
                BooleanKey feature = (BooleanKey) first;
                Boolean enabled = (Boolean) second;
                Log.i("VSET/SettingsFeature", "initUnihalFeature: " + feature + ", : " + enabled);
                break;
        }
    }
}
