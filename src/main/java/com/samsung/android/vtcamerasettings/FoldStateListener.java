/*
 * Receives fold events from SemWindowManager and copies the folded flag into the service's
 * coverScreenOnFlip field. Table-mode changes are only logged.
 */
package com.samsung.android.vtcamerasettings;

import android.util.Log;

import com.samsung.android.view.SemWindowManager;

/** Keeps ObserveCameraStateService.coverScreenOnFlip equal to the fold state: folded means the cover screen. */
public final class FoldStateListener implements SemWindowManager.FoldStateListener {
    public final ObserveCameraStateService service;

    public FoldStateListener(ObserveCameraStateService service) {
        this.service = service;
    }

    @Override
    public void onFoldStateChanged(boolean folded) {
        Log.i("VSET/ObserveCameraStateService", "onFoldStateChanged: " + folded);
        // Each event overwrites the field, so the latest fold state wins. The field keeps its
        // earlier value until the first event arrives.
        service.coverScreenOnFlip = folded;
    }

    @Override
    public void onTableModeChanged(boolean tableMode) {
        Log.i("VSET/ObserveCameraStateService", "onTableModeChanged: " + tableMode);
    }
}
