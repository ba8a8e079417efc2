/*
 * Reacts to four kinds of LiveData updates for ObserveCameraStateService, with type choosing how
 * the value is read: a remote camera status string, a video call effects flag, an allowed package
 * list, or a USB camera status. Each branch reads the service's current camera session and then
 * writes back into service fields or calls service methods. The remote status branch also updates
 * CameraStateManager's shared state and persists a camera id in the app preferences.
 */
package com.samsung.android.vtcamerasettings;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.samsung.android.vtcamerasettings.manager.CameraStateInfo;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo.CameraState;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;

import java.util.List;
import java.util.Objects;

import storage.AppStorage;
import app.camera.util.Utils;

public final class ObserveCameraStateObserver implements Observer {
    public final int type;
    public final ObserveCameraStateService service;

    public ObserveCameraStateObserver(ObserveCameraStateService service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final void onChanged(Object o) {
        ObserveCameraStateService service = this.service;
        switch (this.type) {
            case 0: {
                String value = (String) o;
                Log.i("VSET/ObserveCameraStateService", "getRemoteCameraStatusPreferenceLiveData: " + value);
                // A null value is only logged and leaves every field unchanged.
                if (value == null) {
                    Log.w("VSET/ObserveCameraStateService", "getRemoteCameraStatusPreferenceLiveData: maybe not ready.");
                } else {
                    // Stores whether the value equals "1" in remoteCameraInUse and, when it does,
                    // cancels the service's notification; the log and the manager update below
                    // both read the stored flag.
                    if (service.remoteCameraInUse = "1".equals(value)) {
                        service.cancelNotification();
                    }
                    CameraReferenceCountInfo.getInstance();
                    CameraState state;
                    // OPEN requires both that CameraReferenceCountInfo reports a reference and
                    // that the session state is 1; anything else counts as CLOSED.
                    if (CameraReferenceCountInfo.isReferred() && service.cameraState.state == 1) {
                        state = CameraState.OPEN;
                    } else {
                        state = CameraState.CLOSED;
                    }
                    Log.i("VSET/ObserveCameraStateService", "getRemoteCameraStatusPreferenceLiveData: " + service.remoteCameraInUse + " / cur " + state);
                    CameraStateManager manager = CameraStateManager.getInstance();
                    boolean remoteCameraInUse = service.remoteCameraInUse;
                    Log.i("VSET/CameraStateManagerImpl", "updateCameraStateInfoByRemote");
                    CameraStateInfo info = manager.mState;
                    // When the remote camera is not in use, the manager's current camera id is
                    // saved and the computed state is applied. When it is in use, the state is
                    // forced to CLOSED and no id is saved.
                    if (!remoteCameraInUse) {
                        Context context = manager.context;
                        int currentCameraId = manager.mCurrentCameraId;
                        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                                .putInt("vset_remote_camera_current_id", currentCameraId).apply();
                        info.state = state;
                    } else {
                        info.state = CameraState.CLOSED;
                    }
                    // Reads the id back from the same preference with -1 as the default, so in the
                    // in-use case cameraId is whichever id was last saved, or -1 if none ever was.
                    // For example, after a not-in-use update saves id 1, a later in-use update
                    // still sets cameraId to 1.
                    info.cameraId = manager.context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                            .getInt("vset_remote_camera_current_id", -1);
                    manager.updateFunctionInfo(info.packageName);
                    manager.notifyCameraStateChanged(remoteCameraInUse);
                }
                return;
            }
            case 1: {
                Boolean enabled = (Boolean) o;
                Log.i("VSET/ObserveCameraStateService", "observe segmentationEnabled: " + enabled);
                // The flag is stored before the branch below, whichever way that branch goes.
                service.videoCallEffectsEnabled = enabled;
                boolean versionAtLeast = Utils.IS_VERSION_AT_LEAST;
                CameraSessionInfo session = service.cameraState;
                // When IS_VERSION_AT_LEAST is true, the popup notification is shown for an enabled
                // flag with an open session (state 1) and cancelled otherwise. When it is false,
                // only the floating button service is started, and only when the flag is enabled,
                // the session is open and the service is not already running.
                if (versionAtLeast) {
                    if (enabled && session.state == 1) {
                        service.showPopupNotification();
                    } else {
                        service.cancelNotification();
                    }
                } else if (enabled && session.state == 1 && !service.isFloatingServiceRunning()) {
                    Log.i("VSET/ObserveCameraStateService", "initViewModels: floating service is not running");
                    try {
                        service.startFloatingButtonService(session.packageName, (String) session.cameraId);
                    } catch (Exception e) {
                        // Any failure to start the service is rethrown as an unchecked exception
                        // instead of being logged.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }
            case 2: {
                List list = (List) o;
                // An empty list is ignored, so it never requests a close. A non-empty list that
                // lacks the current session's package sets closeRequested, and sessions with an
                // empty package name are skipped.
                if (!list.isEmpty()) {
                    CameraSessionInfo session = service.cameraState;
                    if (!"".equals(session.packageName) && !list.contains(session.packageName)) {
                        Log.w("VSET/ObserveCameraStateService", "getAllowedAppList: removed package " + session);
                        service.closeRequested = true;
                    }
                }
                return;
            }
            default: {
                UsbCameraStatus status = (UsbCameraStatus) o;
                Log.i("VSET/ObserveCameraStateService", "getUsbCameraStatusLiveData: " + status);
                // Objects.equals tolerates a null status, which simply does not match
                // DISCONNECTED.
                if (Objects.equals(status, UsbCameraStatus.DISCONNECTED)) {
                    service.requestStopService();
                }
                return;
            }
        }
    }
}
