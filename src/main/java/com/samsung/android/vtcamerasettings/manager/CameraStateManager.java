/*
 * Keeps one shared camera state for the process and tells two content URIs and the listeners when
 * it changes. updateCameraStateInfo loads characteristics for the given camera id and compares
 * package, camera, display and state with the stored values. Only on a difference does it rewrite
 * them, rebuild the allowed and supported function maps through updateFunctionInfo and notify.
 * updateUnavailableFunctions rebuilds the same maps for the stored package, then marks the given
 * keys unsupported and notifies.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Log;

import app.appinfo.AppInfoRepository;
import app.camera.util.CameraUtil;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.PackageAllowedFunctionKey;
import com.samsung.android.vtcamerasettings.interfaces.VsetProviderUris;
import display.DisplayState;
import app.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton holding the current camera state and the listeners told about its
 * changes. Only getInstance() sets up the listeners, state, cover flag and camera ids; context
 * and cameraConfig must be assigned before notifying or updating state.
 */
public final class CameraStateManager {
    public static CameraStateManager sInstance;
    public CopyOnWriteArrayList mListeners;
    public CameraStateInfo mState;
    /**
     * Read by isCameraFacingFront, where it counts only while the display is folded; nothing in
     * this class sets it after getInstance starts it at false.
     */
    public AtomicBoolean largeCoverOpen;
    public CameraCharacteristics mCameraCharacteristics;
    /**
     * Both ids start at -1. mCurrentCameraId takes the id stored before an update is applied, and
     * mPreviousCameraId takes that same id only when the update changes something.
     */
    public int mPreviousCameraId;
    public int mCurrentCameraId;
    public Context context;
    public CameraManager cameraConfig;

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized CameraStateManager getInstance(){
        if (sInstance == null) {
            CameraStateManager instance = new CameraStateManager();
            instance.mListeners = new CopyOnWriteArrayList();
            instance.mState = new CameraStateInfo();
            instance.largeCoverOpen = new AtomicBoolean(false);
            instance.mPreviousCameraId = -1;
            instance.mCurrentCameraId = -1;
            sInstance = instance;
        }
        return sInstance;
    }

    /**
     * By using the camera characteristics, it checks whether the current face of the camera is
     * front or rear and get a result of front facing camera.
     *
     * @return true if the camera is front facing, if the facing could not be read,
     * or if the large cover is in use.
     */
    public boolean isCameraFacingFront() {
        boolean largeCoverStatus = largeCoverOpen.get();
        // Starts true, so a failed lookup below leaves the result as front facing. A failed lookup
        // means a null characteristics object, or a missing LENS_FACING value that fails when
        // unboxed for the comparison.
        boolean possible = true;
        try {
            Integer value = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            possible = value == CameraMetadata.LENS_FACING_FRONT;
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("isCameraFacingFront : failed to get camera characteristics "),
                    "VSET/CameraStateManagerImpl");
        }
        Log.i("VSET/CameraStateManagerImpl", "isCameraFacingFront: facing : " + possible + ", large cover : " + largeCoverStatus);
        // The cover case needs both the flag and a folded display. A rear lens with the cover open
        // gives true when folded and false when not.
        return possible || (largeCoverStatus && DisplayState.instance.folded);
    }

    /** Effects are sent with their values only while this holds: the same test as isCameraFacingFront. */
    public boolean isEnabled() {
        return isCameraFacingFront();
    }

    public void notifyCameraStateChanged(boolean updateCameraSettings) {
        Log.i("VSET/CameraStateManagerImpl", "notifyUpdateCameraStateInfo: notify update");
        // Needs context to be assigned first. mListeners is iterated over a snapshot, so listeners
        // added or removed during this pass do not disturb it.
        context.getContentResolver().notifyChange(VsetProviderUris.vsetAppInfoStatusUri, null);
        context.getContentResolver().notifyChange(VsetProviderUris.publicAppInfoStatusUri, null);
        mListeners.forEach(new ListenerNotifyConsumer(this, updateCameraSettings));
        Log.i("VSET/CameraStateManagerImpl", "notifyUpdateCameraStateInfo: " + mState.toString());
    }

    /**
     * Update unsupported function(s) info and notify camera state changed.
     * @param unsupportedFunctions unsupported function list
     */
    public void updateUnavailableFunctions(ArrayList<PackageAllowedFunctionKey> unsupportedFunctions) {
        CameraStateInfo state = mState;
        // Rebuilding clears both maps first, so blocks from an earlier call do not carry over; the
        // keys below then override only supportedList.
        updateFunctionInfo(state.packageName);
        try {
            if (unsupportedFunctions != null) {
                Log.i("VSET/CameraStateManagerImpl", "updateBlockedFunctionInfo: " + unsupportedFunctions);
                for (PackageAllowedFunctionKey packageAllowedFunctionKey : unsupportedFunctions) {
                    BooleanKey booleanKey = packageAllowedFunctionKey.getBooleanKey();
                    state.supportedList.put(booleanKey, false);
                }
            }
            // Notification also runs for a null list, and inside the try, so a failure in a
            // listener is logged rather than thrown.
            notifyCameraStateChanged(false);
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("updateUnsupportedFunctionInfo: "),
                    "VSET/CameraStateManagerImpl");
        }
    }

    public void updateCameraStateInfo(String packageName, int cameraId, CameraStateInfo.CameraState cameraState, int displayId) {
        try {
            // On failure the method returns before touching the stored state, so
            // mCameraCharacteristics keeps the earlier camera's value and no one is notified.
            mCameraCharacteristics = CameraUtil.getCameraCharacteristics(cameraConfig, String.valueOf(cameraId));
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, com.samsung.android.vtcamerasettings.util.StringLogUtil.builder(cameraId, "failed to get camera characteristics", " -> "),
                    "VSET/CameraStateManagerImpl");
            return;
        }
        CameraStateInfo cameraStateInfo = this.mState;
        this.mCurrentCameraId = cameraStateInfo.cameraId;
        // Any single difference triggers the update. The package test is a suffix match, so a
        // stored "b.app" and a new "a.b.app" count as the same package.
        if (this.mCurrentCameraId != cameraId || cameraStateInfo.displayId != displayId || !packageName.endsWith(cameraStateInfo.packageName) || !cameraState.equals(cameraStateInfo.state)) {
            this.mPreviousCameraId = cameraStateInfo.cameraId;
            cameraStateInfo.packageName = packageName;
            cameraStateInfo.cameraId = cameraId;
            cameraStateInfo.displayId = displayId;
            updateFunctionInfo(packageName);
            cameraStateInfo.state = cameraState;
            Log.i("VSET/CameraStateManagerImpl", "updateCameraStateInfo: ");
            notifyCameraStateChanged(false);
        }
    }

    /**
     * Update function information
     * Consider booleanKey table information, device feature information, and camera characteristics.
     *
     * @param packageName package name
     */
    public void updateFunctionInfo(String packageName) {
        Log.i("VSET/CameraStateManagerImpl", "updateFunctionInfo: ");
        CameraStateInfo info = mState;
        // Cleared before the lookup, so no allowed values, or a failure part way through, leaves
        // the maps empty or only partly filled.
        info.allowedList.clear();
        info.supportedList.clear();
        List<String> allowedFunctions;
        try {
            allowedFunctions = AppInfoRepository.instance.getAllowedValues(packageName);
            if (allowedFunctions != null) {
                for (String allowedFunction : allowedFunctions) {
                    PackageAllowedFunctionKey packageAllowedFunctionKey = PackageAllowedFunctionKey.of(allowedFunction);
                    // allowedList keeps the feature flag alone, while supportedList also needs a
                    // front-facing camera. With the flag on and a rear lens, a key is allowed but
                    // unsupported.
                    boolean enabled = FeatureFlags.getInstance().isEnabled(packageAllowedFunctionKey.getBooleanKey());
                    info.allowedList.put(packageAllowedFunctionKey, enabled);
                    info.supportedList.put(packageAllowedFunctionKey.getBooleanKey(), enabled && isCameraFacingFront());
                }
            }
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("updateFunctionInfo: not allowed functions"),
                    "VSET/CameraStateManagerImpl");
        }
        Log.i("VSET/CameraStateManagerImpl", "updateFunctionInfo: " + info);
    }
}
