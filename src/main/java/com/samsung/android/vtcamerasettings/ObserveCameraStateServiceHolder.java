/*
 * Holds an ObserveCameraStateService in a final field that only the constructor sets.
 */
package com.samsung.android.vtcamerasettings;

public final class ObserveCameraStateServiceHolder {
    public final ObserveCameraStateService service;

    public ObserveCameraStateServiceHolder(ObserveCameraStateService service) {
        super();
        this.service = service;
    }
}
