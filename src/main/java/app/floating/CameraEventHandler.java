/*
 * Routes camera-state and display-info callbacks to one of two targets chosen by kind. For a
 * FloatingService, each event first reselects its display context and refreshes the floating views
 * when the camera is OPEN. A camera-state event can also show a short toast when effects are
 * active while the rear camera is opened. For an EffectActivationStatusLiveData, both callbacks
 * publish the activation status currently held by AppInfoRepository.
 */
package app.floating;

import app.camera.CameraSettingsController;

import android.util.Log;
import android.widget.Toast;

import com.samsung.android.vtcamerasettings.CameraReferenceCountInfo;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo.CameraState;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;

import livedata.EffectActivationStatusLiveData;
import app.appinfo.AppInfoRepository;

public final class CameraEventHandler {

    // 0: target is a FloatingService, otherwise an EffectActivationStatusLiveData
    public final int kind;
    /**
     * Cast on every callback according to kind, so a mismatched kind and target throws
     * ClassCastException at the first event.
     */
    public final Object target;

    public CameraEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCameraStateChanged(CameraStateInfo info, boolean skipCheck) {
        switch (this.kind) {
            case 0:
                FloatingService floatingService = (FloatingService)this.target;
                // The context is reselected before the view update and the toast, so both use the
                // display chosen for this event.
                floatingService.context = floatingService.selectDisplayContext();
                CameraState currentState = info.state;
                CameraState openState = CameraState.OPEN;
                CameraSettingsController viewModels = floatingService.viewModels;
                // Views update only for OPEN, but other states still reach the rear-camera check
                // below.
                if (currentState == openState) {
                    floatingService.floatingViewManager.update(viewModels);
                }

                // A true skipCheck bypasses the toast logic. The check also runs only while the
                // front camera is not in use.
                if (!skipCheck && !CameraStateManager.getInstance().isCameraFacingFront()) {
                    CameraStateManager manager = CameraStateManager.getInstance();
                    int cameraId = manager.mCurrentCameraId;
                    CameraStateInfo cameraStateInfo = manager.mState;
                    Log.i("VSET/CameraStateManagerImpl", "changedCameraId:  " + cameraId + " " + cameraStateInfo.cameraId);
                    int currentCameraId = manager.mCurrentCameraId;
                    int stateCameraId = cameraStateInfo.cameraId;
                    // -1 marks no current camera. The toast path needs a known current id that
                    // differs from the id in the manager's state, for example current 1 against
                    // state 0.
                    if (currentCameraId != -1 && currentCameraId != stateCameraId) {
                        CameraState state = info.state;
                        // The toast is considered only when the new state is OPEN and
                        // CameraReferenceCountInfo holds no referred keys.
                        if (state == openState
                            && CameraReferenceCountInfo
                                .getInstance()
                                .getReferredKeys()
                                .isEmpty()) {

                            // getClass throws NullPointerException if segmentationViewModel is null.
                            viewModels.segmentationViewModel.getClass();
                            // The toast needs effects to be both enabled and activated; its text
                            // comes from a string resource on the service.
                            if (AppInfoRepository.INSTANCE.isEffectsEnabled()) {
                                AppInfoRepository.INSTANCE.getClass();
                                if (AppInfoRepository.isActivatedEffects()) {
                                    Toast.makeText(floatingService.context,
                                                   floatingService.getResources().getText(R.string.toast_paused_while_using_rear_camera),
                                                   Toast.LENGTH_SHORT
                                    ).show();
                                }
                            }

                        }
                    }
                }
                return;
            default:
                Log.i("VSET/EffectActivationStatusLivedata", "onCameraStateInfoUpdated: ");
                AppInfoRepository.INSTANCE.getClass();
                // The status comes from the repository, not from info, so both callbacks publish
                // the same value.
                Boolean isActivated = AppInfoRepository.isActivatedEffects();
                ((EffectActivationStatusLiveData)this.target).setStatus(isActivated);
                return;
        }
    }

    /**
     * Same steps as the start of onCameraStateChanged, without the rear-camera toast.
     */
    public final void onDisplayInfoChanged(CameraStateInfo info) {
        switch (this.kind) {
            case 0:
                FloatingService floatingService = (FloatingService)this.target;
                floatingService.context = floatingService.selectDisplayContext();
                if (info.state == CameraState.OPEN) {
                    floatingService.floatingViewManager.update(floatingService.viewModels);
                }
                return;
            default:
                Log.i("VSET/EffectActivationStatusLivedata", "onDisplayInfoUpdated: ");
                AppInfoRepository.INSTANCE.getClass();
                Boolean isActivated = AppInfoRepository.isActivatedEffects();
                ((EffectActivationStatusLiveData)this.target).setStatus(isActivated);
        }
    }
}
