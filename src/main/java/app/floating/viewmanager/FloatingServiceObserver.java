package app.floating.viewmanager;

import android.util.Log;

import java.lang.ref.WeakReference;

import app.camera2.CameraSettingsController;

/**
 * What FloatingService's LiveData observers share: the floating view (e) and its binding (l),
 * held weakly, and the settings controller (d).
 */
public final class FloatingServiceObserver {
    public final WeakReference<FloatingServiceView> e;
    public final WeakReference<Object> l;
    public final CameraSettingsController d;

    public FloatingServiceObserver(FloatingServiceView view, CameraSettingsController controller) {
        this.e = new WeakReference<>(view);
        this.l = new WeakReference<>(view != null ? view.binding : null);
        this.d = controller;
    }

    /** The floating view, or null once it is gone. */
    public FloatingServiceView h() {
        FloatingServiceView view = e.get();
        if (view == null) {
            Log.e("VSET/FloatingServiceObserver", "getServiceFloatingView: mWeakServiceFloatingView is null");
        }
        return view;
    }
}
