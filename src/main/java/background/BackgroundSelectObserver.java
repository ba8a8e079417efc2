/*
 * Reacts to each change of the selected background colour index. Every Integer value moves the
 * selection mark in the floating view's colour picker. The camera proxy is asked to apply the
 * segmentation background colour only while the controller reports segmentation mode 1.
 */
package background;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.databinding.FloatingViewBindingBase;
import app.floating.viewmanager.FloatingServiceObserver;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;

/** Observes the selected background colour index: marks that colour button and sends the colour. */
public final class BackgroundSelectObserver implements Observer<Object> {
    public final FloatingServiceObserver holder;
    public final FloatingViewBindingBase binding;

    public BackgroundSelectObserver(FloatingServiceObserver holder, FloatingViewBindingBase binding) {
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public void onChanged(Object value) {
        Log.i("VSET/FloatingServiceObserver", "observe colorIndex : " + value);
        // Null and any non-Integer value return early, so neither the picker nor the camera
        // changes.
        if (!(value instanceof Integer)) {
            return;
        }
        binding.backgroundView.getColorSelectView().setSelectImageBackground((Integer) value);
        // With no controller, or any other mode, the camera proxy is not called and only the
        // selection mark moves.
        if (holder.controller != null && holder.controller.getSegmentationMode() == 1) {
            CameraProxyWorker.instance.applySegmentationBackgroundColor();
        }
    }
}
