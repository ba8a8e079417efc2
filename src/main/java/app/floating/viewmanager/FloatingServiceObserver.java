/*
 * Keeps what the floating service's LiveData observers need without keeping the floating view
 * alive. The view and its binding sit behind weak references, and the settings controller is held
 * strongly.
 */
package app.floating.viewmanager;

import android.util.Log;

import java.lang.ref.WeakReference;

import app.camera.CameraSettingsController;

/**
 * What FloatingService's LiveData observers share: the floating view and its binding,
 * held weakly, and the settings controller.
 */
public final class FloatingServiceObserver {
    public final WeakReference<FloatingServiceView> serviceViewRef;
    public final WeakReference<Object> bindingRef;
    public final CameraSettingsController controller;

    public FloatingServiceObserver(FloatingServiceView view, CameraSettingsController controller) {
        this.serviceViewRef = new WeakReference<>(view);
        // The binding is read once, here. A null view leaves both references empty, so get() on
        // either returns null from the start.
        this.bindingRef = new WeakReference<>(view != null ? view.binding : null);
        this.controller = controller;
    }

    /** The floating view, or null once it is gone. */
    public FloatingServiceView getServiceView() {
        FloatingServiceView view = serviceViewRef.get();
        if (view == null) {
            Log.e("VSET/FloatingServiceObserver", "getServiceFloatingView: mWeakServiceFloatingView is null");
        }
        return view;
    }
}
