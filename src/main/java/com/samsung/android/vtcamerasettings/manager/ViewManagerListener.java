/*
 * Process-wide singleton holding ObserveCameraStateServiceHolder objects. The copy-on-write list
 * lets callers iterate while others add or remove. A holder added twice appears twice, and each
 * remove drops one entry.
 */
package com.samsung.android.vtcamerasettings.manager;

import com.samsung.android.vtcamerasettings.ObserveCameraStateServiceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holders of the running ObserveCameraStateService, told when the floating service starts or stops. */
public final class ViewManagerListener {
    private static final ViewManagerListener instance = new ViewManagerListener();
    public final List<ObserveCameraStateServiceHolder> listeners = new CopyOnWriteArrayList<>();

    public static ViewManagerListener getInstance() {
        return instance;
    }

    public void addListener(ObserveCameraStateServiceHolder listener) {
        listeners.add(listener);
    }

    public void removeListener(ObserveCameraStateServiceHolder listener) {
        listeners.remove(listener);
    }
}
