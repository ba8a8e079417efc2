/*
 * Follows camera open and close broadcasts for supported apps and drives the floating button
 * service, the camera proxy worker and a camera-type foreground notification from them.
 * CameraReferenceCountInfo holds a static map from encrypted package id to opened camera ids, and
 * the service changes it when processing open and close intents. onStartCommand passes each intent
 * to a CameraServiceTask on the main executor. processCameraStateIntent branches on the action:
 * the open path runs updateCameraOpenState, startFloatingButtonService and showPopupNotification,
 * and the close path runs updateCameraCloseState and posts two delayed handler messages. The
 * static handleMessage acts on those message ids. It stops the floating service 200 ms after a
 * close and the whole service 30 s after it, unless a camera is referred again first.
 */
package com.samsung.android.vtcamerasettings;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CaptureResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.settings.db.BlockedPackageDaoOrNotifier;
import androidx.lifecycle.LifecycleService;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import app.appinfo.AppInfoRepository;
import camera.CameraServiceTask;
import app.camera.SamsungCaptureResultKeys;
import com.samsung.android.view.SemWindowManager;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.external.RequestInjectorCommand;
import com.samsung.android.vtcamerasettings.external.ScpmHelper;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.manager.AudioStateManagerImpl;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo.CameraState;
import com.samsung.android.vtcamerasettings.manager.ViewManagerListener;
import com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;
import com.samsung.android.vtcamerasettings.notification.NotificationType;
import com.samsung.android.vtcamerasettings.util.ImageUtil;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;
import app.crypto.AesCipherUtil;
import app.feature.FeatureFlags;
import gallery.GallerySelectUtil;
import storage.AppStorage;
import app.camera.util.CameraUtil;
import app.camera.util.DeviceUtil;
import app.camera.util.Utils;
import app.viewmodel.AppInfoViewModel;
import app.viewmodel.FloatingViewViewModel;
import app.viewmodel.ManagerViewModel;
import app.viewmodel.RemoteCameraViewModel;
import app.viewmodel.SegmentationViewModel;
import storage.VsetPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class ObserveCameraStateService extends LifecycleService {
    /**
     * Assigned in the static initializer rather than at the declaration, so Java does not treat it
     * as a compile-time constant and does not inline it into other classes.
     */
    public static final int zero;

    static {
        zero = 0;
    }

    private static final String TAG = "VSET/ObserveCameraStateService";
    /**
     * Log tag for changes to the per-package camera reference counts, kept apart from the
     * service's own TAG.
     */
    private static final String CTAG = "VSET/CameraReferenceCountInfo";
    /**
     * Written in place of the package id in reference-count logs unless VSETFeature reports
     * enabledVsetForUt.
     */
    private static final String MASKED_PACKAGE = "---";
    /**
     * Posted 200 ms after a handled close; handleMessage then stops the floating service if no
     * camera is referred any more.
     */
    private static final int MSG_ID_START_SERVICE_DELAYED = 100;
    /**
     * Posted by requestStopService 30 s after a handled close; handleMessage then stops this
     * service unless a camera or a connected USB camera still needs it.
     */
    private static final int MSG_ID_STOP_SERVICE_DELAYED = 101;
    /**
     * Notification id passed to startForeground; the same notification is removed by
     * stopForeground in cancelNotification.
     */
    private static final int VT_INTERNAL_NOTIFICATION_ID = 227;
    public AppInfoRepository appInfoRepository;
    public SegmentationViewModel segmentationModeViewModel;
    public FloatingViewViewModel cameraStateViewModel;
    public ManagerViewModel deviceInjectorViewModel;

    /**
     * Last accepted camera session; packageName holds the AES-encrypted package id that
     * updateCameraOpenState receives. state is -1 when cleared, 1 after an open and 0 after the
     * last close.
     */
    public final CameraSessionInfo cameraState;
    private static final String ACTION_CAMERA_STATE_OBSERVER = "intentfilter.samsung.vtcamerasetting.cameraobserver";
    private static final String ACTION_CAMERA_CLOSE_STATE_OBSERVER = "intentfilter.samsung.vtcamerasetting.closecamera";
    private static final String INTENT_KEY_APP_PACKAGE = "camera_open_package_name";
    private static final String INTENT_KEY_APP_CAMERAID = "camera_open_id";
    private static final String INTENT_KEY_DISPLAY_ID = "display_id";
    private static final String INTENT_CLOSE_CAMERA_APP_PACKAGE = "camera_close_package_name";
    /**
     * Close intents read the camera id under the same extra name as open intents,
     * "camera_open_id".
     */
    private static final String INTENT_CLOSE_CAMERA_APP_CAMERAID = "camera_open_id";
    private static final String CAMERA_CLOSED_PACKAGE_NAME_KEY = "closed_package_name";
    private static final String CAMERA_CLOSED_CAMERA_ID_KEY = "closed_camera_id";
    /**
     * Value of enabledVsetForUt seen at the last repository setup; initAppRepository compares it
     * with the current flag to decide whether to set up again.
     */
    public boolean vsetForUt = false;
    public final NotificationType notificationType = NotificationType.ForegroundService;
    public BlockedPackageDaoOrNotifier notificationHelper;

    /**
     * When true, open intents on devices with a large cover screen are put on display 1, and on
     * fold-flip devices showPopupNotification shows nothing.
     */
    public boolean coverScreenOnFlip = false;
    /**
     * When false, showPopupNotification returns before building the foreground notification.
     */
    public boolean videoCallEffectsEnabled = true;
    public boolean remoteCameraInUse = false;
    public final FoldStateListener foldStateListener = new FoldStateListener(this);
    public final ObserveCameraStateServiceHolder floatingStateListener = new ObserveCameraStateServiceHolder(this);
    public final UserBroadcastReceiver userBroadcastReceiver = new UserBroadcastReceiver(this);
    /**
     * While true, updateCameraOpenState leaves CameraStateManager untouched but still records the
     * session in cameraState.
     */
    public boolean cameraStateLocked = false;
    /**
     * Bound to the main looper, so the delayed start and stop messages run on the same thread as
     * the tasks posted through getMainExecutor in onStartCommand.
     */
    public final ServiceMessageHandler handler = new ServiceMessageHandler(this, Looper.getMainLooper());
    /**
     * Makes updateCameraCloseState report a handled close even when no reference was released; the
     * close path resets it to false after using it.
     */
    public boolean closeRequested = false;

    /**
     * Starts cameraState in the same cleared form (empty strings, state -1) that handleMessage
     * restores after stopping the floating service.
     */
    public ObserveCameraStateService() {
        CameraSessionInfo sessionInfo = new CameraSessionInfo();
        sessionInfo.packageName = "";
        sessionInfo.cameraId = "";
        sessionInfo.state = -1;
        cameraState = sessionInfo;
    }

    /**
     * Static dispatcher for the two delayed message ids, taking the service to act on. Ids other
     * than 100 and 101 are only logged.
     */
    public static void handleMessage(ObserveCameraStateService service, Message message) {
        int what;
        Log.i("VSET/ObserveCameraStateService", "handleMessage : " + message.what);
        what = message.what;
        switch (what) {
            case MSG_ID_START_SERVICE_DELAYED:
                Bundle bundle = message.getData();
                String closedPackageName = bundle.getString(CAMERA_CLOSED_PACKAGE_NAME_KEY);
                String closedCameraId = bundle.getString(CAMERA_CLOSED_CAMERA_ID_KEY);

                // A camera opened again within the 200 ms delay, so the floating service is left
                // running and cameraState keeps the newer session.
                if (CameraReferenceCountInfo.getInstance().isReferred()) {
                    return;
                }
                try {
                    // The support check only logs: the floating service is stopped even for an
                    // unsupported package. A failing lookup, for example with appInfoRepository
                    // null, is logged and not rethrown.
                    if (!service.appInfoRepository.isSupportedPackage(closedPackageName, closedCameraId)) {
                        Log.w(TAG, "stopFloatingButtonService: onCameraClosed: not available " + closedPackageName);
                    }
                }catch (Exception e)
                {
                    Log.e(TAG, "stopFloatingButtonService: onCameraClosed: not available repository -> "  + service.appInfoRepository);
                }
                // cameraState is cleared only when a floating service was actually found running
                // and asked to stop. Otherwise it keeps the closed session with state 0.
                if (service.stopFloatingService()) {
                    service.updateAppInfoRepository();
                    CameraSessionInfo cameraSessionInfo = service.cameraState;
                    Log.i(TAG, "CameraState->clear: prev " + cameraSessionInfo);
                    cameraSessionInfo.packageName = "";
                    cameraSessionInfo.cameraId = "";
                    cameraSessionInfo.state = -1;
                }
                return;
            case MSG_ID_STOP_SERVICE_DELAYED:

                // Nothing is posted again when the stop is skipped. The service then stays until a
                // later close schedules another stop.
                if (CameraReferenceCountInfo.getInstance().isReferred()) {
                    Log.i(TAG, "isAvailableStopService: remain " + CameraReferenceCountInfo.getInstance().isReferred());
                } else if (Objects.nonNull(service.deviceInjectorViewModel) && !Objects.equals(service.deviceInjectorViewModel.manager.status, UsbCameraStatus.DISCONNECTED)) {
                    Log.i(TAG, "isAvailableStopService: status " + service.deviceInjectorViewModel.manager.status);
                } else {
                    service.stopSelf();
                }
                return;

        }
    }

    /**
     * Does nothing when no helper exists. Setting the helper to null lets the next
     * showPopupNotification build and post a new foreground notification.
     */
    public final void cancelNotification() {
        Log.i(TAG, "cancelNotification: ");
        if (notificationHelper != null) {
            notificationHelper.cancel(notificationType);
            stopForeground(STOP_FOREGROUND_REMOVE);
            notificationHelper = null;
        }
    }

    /**
     * Sets up the repository when none exists or when the enabledVsetForUt flag has changed since
     * the last setup. Example: the first call with the flag false finds a null repository, so it
     * stores false and registers the repository with ScpmHelper. A second call with the flag still
     * false returns early.
     */
    public final void initAppRepository() {
        if (appInfoRepository != null && vsetForUt == VSETFeature.Companion.enabledVsetForUt()) {
            Log.i(TAG, "initAppRepository is created already");
            return;
        }
        Log.i(TAG, "initAppRepository ");
        vsetForUt = VSETFeature.Companion.enabledVsetForUt();
        appInfoRepository = AppInfoRepository.instance;
        ScpmHelper.getInstance().register(getApplicationContext(), appInfoRepository);
    }

    /**
     * Scans the running services reported by ActivityManager and matches on FloatingService's
     * class name. stopFloatingService relies on this to decide whether a stop is needed.
     */
    public final boolean isFloatingServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FloatingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in order: the package and camera are supported, video call effects are on, and the
     * device is not a flip showing the cover screen. The notification is built only when no helper
     * exists yet, so later calls leave a notification that is already showing as it is.
     */
    public final void showPopupNotification() {
        Log.i(TAG, "popupNotification: ");
        try {
            if (!appInfoRepository.isSupportedPackage(cameraState.packageName, (String) cameraState.cameraId)) {
                Log.w(TAG, "popupNotification: not available ");
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "popupNotification: not available repository -> " + appInfoRepository);
            return;
        }
        if (!videoCallEffectsEnabled) {
            Log.i(TAG, "popupNotification: disabled video call effects");
            return;
        }
        if (coverScreenOnFlip && Utils.isFoldFlip()) {
            Log.i(TAG, "popupNotification: cover screen on flip");
            return;
        }

        if (notificationHelper == null) {
            BlockedPackageDaoOrNotifier helper = new BlockedPackageDaoOrNotifier(getApplicationContext(), notificationType);
            notificationHelper = helper;
            Notification notification;
            // the foreground service type uses its own builder
            synchronized (helper) {
                Log.i("VSET/VTCameraNotification", "buildNotification");
                try {
                    Notification.Builder builder = (Notification.Builder) helper.headUpBuilder;
                    // notificationType is fixed to ForegroundService, so the foreground builder is
                    // chosen here rather than the heads-up builder.
                    notification = (notificationType == NotificationType.ForegroundService ? (Notification.Builder) helper.foregroundBuilder : builder)
                            .build();
                } catch (Exception e) {
                    Log.e("VSET/VTCameraNotification", "buildNotification is failed : " + e);
                    notification = null;
                }
            }
            if (notification != null) {
                // The camera foreground service type matches the camera-use state this service
                // follows. Nothing is posted if building failed.
                startForeground(VT_INTERNAL_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
            }
        }
    }

    /**
     * Handles one camera broadcast. A null action makes the String switch throw
     * NullPointerException, so callers must pass an intent that has an action.
     */
    public final void processCameraStateIntent(@NonNull Intent intent) {
        boolean updated = false;

        switch (intent.getAction()) {
            case ACTION_CAMERA_STATE_OBSERVER:
                Log.i(TAG, "processCameraStateIntent: open");

                String openPackageId = intent.getStringExtra(INTENT_KEY_APP_PACKAGE);
                String openCameraId = intent.getStringExtra(INTENT_KEY_APP_CAMERAID);
                int displayId;
                // On large-cover-screen devices with the cover screen in use after a flip, display
                // 1 overrides the display id sent in the intent. The intent's display id defaults
                // to -1 when the extra is absent.
                if (Utils.getInstance().isSupportedLargeCoverScreen(getApplicationContext()) && coverScreenOnFlip) {
                    displayId = 1;
                } else {
                    displayId = intent.getIntExtra(INTENT_KEY_DISPLAY_ID, -1);
                }
                String encryptedPackage = "";
                try {
                    // Packages are stored and looked up only in encrypted form. If encryption
                    // throws, the empty string goes to updateCameraOpenState, which then depends
                    // on isSupportedPackage for "".
                    encryptedPackage = AesCipherUtil.encrypt(openPackageId);
                } catch (Exception e) {
                    Log.e(TAG, "updateCameraOpenState: " + e);
                }
                // False when the repository does not support the package and camera pair. Nothing
                // is then saved or started, and the method ends with updateAppInfoRepository.
                updated = updateCameraOpenState(displayId, encryptedPackage, openCameraId);
                if (updated) {
                    // The last handled intent is persisted so that onTaskRemoved can restart the
                    // service with it.
                    VsetPreferences.saveIntent(getApplicationContext(), intent);
                    // A camera reopened within the 30 s window, so the pending self-stop from the
                    // last close is dropped.
                    if (handler.hasMessages(MSG_ID_STOP_SERVICE_DELAYED)) {
                        handler.removeMessages(MSG_ID_STOP_SERVICE_DELAYED);
                    }
                    Log.i(TAG, "updateCameraOpenState: start floatingService : " + cameraState);
                    CameraReferenceCountInfo referenceCountInfo = CameraReferenceCountInfo.getInstance();
                    String packageName = cameraState.packageName;
                    String cameraId = (String) cameraState.cameraId;
                    // Each opened camera id is stored with count 1 rather than incremented.
                    // Example: package P opens "0" and then "1", giving {P:{0:1, 1:1}}; reopening
                    // "0" leaves it at 1, so one close removes it.
                    HashMap<String, Integer> referredIds = referenceCountInfo.getReferredIds(packageName);
                    referredIds.put(cameraId, 1);
                    CameraReferenceCountInfo.referenceCounts.put(packageName, referredIds);
                    Log.i(CTAG, "put: " + (VSETFeature.Companion.enabledVsetForUt() ? packageName : MASKED_PACKAGE) + " / " + cameraId + ", 1");
                    // Two or more packages now hold cameras. Effects are dimmed and segmentation
                    // mode is set to -1. The method returns before callback registration, floating
                    // start and the notification.
                    if (CameraReferenceCountInfo.getInstance().getReferredKeys().size() >= 2) {
                        // more than one package uses the camera: dim the effects
                        Log.i("VSET/SegmentationModeViewModel", "setDimmed: true");
                        CameraProxyWorker.instance.applySegmentationMode(-1);
                        cameraStateViewModel.setDimStatus(true);
                        return;
                    }
                    CameraProxyWorker proxyWorker = CameraProxyWorker.instance;
                    Log.i("VSET/CameraProxyWorker", "registerRequestInjectorCallback: setRequestInjectorCallback ");
                    ArrayList requestKeys = proxyWorker.pendingCallbacks;
                    // Pending keys are rebuilt on each single-package open. The FPS range key is
                    // added in every case, so the list holds 1 key, or 4 when the reaction menu
                    // flag is on, and registration always goes ahead on this path.
                    requestKeys.clear();
                    if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
                        requestKeys.add(SamsungCaptureResultKeys.AUTO_REACTION_MODE);
                        requestKeys.add(SamsungCaptureResultKeys.MANUAL_REACTION_EFFECT);
                        requestKeys.add(SamsungCaptureResultKeys.REACTION_EFFECT);
                    }
                    requestKeys.add(CaptureResult.CONTROL_AE_TARGET_FPS_RANGE);
                    Log.i("VSET/CameraProxyWorker",
                            "registerRequestInjectorCallback: setRequestInjectorCallback " + requestKeys.size());
                    if (!requestKeys.isEmpty()) {
                        Log.i("VSET/CameraProxyWorker",
                                "registerRequestInjectorCallback: " + Arrays.toString(requestKeys.toArray(new CaptureResult.Key[0])));
                        proxyWorker.worker.registerRequestInjectorCallback(proxyWorker.injectorCallback,
                                CameraProxyWorker.cameraExecutor,
                                (CaptureResult.Key[]) requestKeys.toArray(new CaptureResult.Key[0]));
                        // Marks the injector callback as registered once the request keys are
                        // handed to the worker.
                        proxyWorker.isRegistered.set(true);
                    } else {
                        Log.w("VSET/CameraProxyWorker", "registerRequestInjectorCallback: there is no requestKey");
                    }
                    AppInfoRepository repository = AppInfoRepository.instance;
                    // restore the selected background image when its file is missing
                    if (!GallerySelectUtil.existSelectedImage() && !repository.getGalleryPickerInfo().isEmpty()) {
                        Log.i("VSET/AppInfoRepository", "isLostImageSelected: lost selected image");
                        int selectedIndex = repository.selectedImageIndex.get();
                        String rawImagePath = ((GalleryPickerInfo) repository.getGalleryPickerInfo().get(selectedIndex)).rawImagePath;
                        Log.i("VSET/AppInfoRepository",
                                com.samsung.android.vtcamerasettings.util.StringLogUtil.builder(selectedIndex, "recoverySelectedImage: recoveryImage ", " (")
                                .append(((GalleryPickerInfo) repository.getGalleryPickerInfo().get(selectedIndex)).uid).append(")").toString());
                        ImageUtil.getInstance()
                                .saveAsJpegFromUriWithPermission(repository.context, rawImagePath, "/data/vendor/segbackground",
                                "segbackground.jpg");
                        AtomicInteger requestSequence = proxyWorker.imageNumber;
                        // Image numbers cycle through 16..100. When the counter is at 100 it is
                        // reset to 15 and incremented to 16, so 99 gives 100 and the next recovery
                        // gives 16.
                        requestSequence.compareAndSet(100, 15);
                        proxyWorker.applySegmentationBackgroundImageNumber(requestSequence.incrementAndGet());
                    }
                    // The floating service starts before the notification. showPopupNotification
                    // repeats the same support check, so an unsupported pair gets neither.
                    startFloatingButtonService(cameraState.packageName, (String) cameraState.cameraId);

                    showPopupNotification();
                }
                break;
            case ACTION_CAMERA_CLOSE_STATE_OBSERVER:
                Log.i(TAG, "processCameraStateIntent: close " + cameraState);
                // True when this close released the last camera reference of any package, or when
                // closeRequested was set.
                updated = updateCameraCloseState(intent);
                if (updated) {
                    VsetPreferences.saveIntent(getApplicationContext(), intent);
                    String closedPackageName = cameraState.packageName;
                    String closedCameraId = (String) cameraState.cameraId;
                    Log.d(TAG, "requestStopFloatingService: " + closedPackageName + "   " + closedCameraId);
                    Log.i(TAG, "requestStopFloatingService: " + cameraState);
                    // Menu status 4 is the same value onCreate sets before any camera is opened.
                    cameraStateViewModel.setMenuStatus(4);
                    Bundle bundle = new Bundle();
                    bundle.putString(CAMERA_CLOSED_PACKAGE_NAME_KEY, closedPackageName);
                    bundle.putString(CAMERA_CLOSED_CAMERA_ID_KEY, closedCameraId);
                    Message msg = new Message();
                    msg.what = MSG_ID_START_SERVICE_DELAYED;
                    msg.setData(bundle);
                    // The floating service stop is delayed 200 ms so that a reopen in that window
                    // can cancel it in startFloatingButtonService.
                    handler.sendMessageDelayed(msg, 200L);
                    // Schedules the 30 s self-stop on top of the 200 ms floating stop. A reopen
                    // before then removes it in the open path.
                    requestStopService();
                    closeRequested = false;
                }
                // Runs after every close intent, handled or not. If other cameras are still
                // referred, the first package in insertion order and its first camera id become
                // the current session again through updateCameraOpenState.
                if (CameraReferenceCountInfo.getInstance().isReferred()) {
                    LinkedHashMap<String, HashMap<String, Integer>> map = CameraReferenceCountInfo.referenceCounts;
                    String encPackage = "";
                    if (!map.isEmpty()) {
                        encPackage = new ArrayList<>(map.keySet()).get(0);
                    }
                    HashMap<String, Integer> subMap = CameraReferenceCountInfo.getInstance().getReferredIds(encPackage);
                    String openId = new ArrayList<>(subMap.keySet()).get(0);
                    int referredDisplayId = CameraStateManager.getInstance().mState.displayId;
                    Log.i(TAG, "processCameraStateIntent: update package " + AesCipherUtil.decrypt(encPackage) + "/" + openId + " after close");
                    updateCameraOpenState(referredDisplayId, encPackage, openId);
                    // With exactly one package left after a multi-package dim, dimming is undone
                    // and the initial parameters are applied again for the remaining camera ids.
                    if (CameraReferenceCountInfo.getInstance().getReferredKeys().size() == 1) {
                        if (cameraStateViewModel.dimEnabled) {
                            cameraStateViewModel.setDimStatus(false);
                            CameraProxyWorker.instance.applyInitialParameters(
                                    AppInfoRepository.instance.isEffectsEnabled(),
                                    CameraReferenceCountInfo.getInstance().getReferredIds());
                        }
                    }
                } else {
                    Log.i(TAG, "processCameraStateIntent: all camera was closed");
                    // No package holds a camera any more, so the request injector is unregistered
                    // from the proxy worker.
                    CameraProxyWorker.instance.unregisterInjector();
                }
                // The foreground notification is removed on every close intent, including when
                // other cameras are still referred.
                cancelNotification();

                break;
            default:
                Log.w(TAG, "process: maybe wrong intent." +  intent.getAction());
                break;
        }
        // Every case that did not accept a state change, including unknown actions, refreshes the
        // allow list through updateAppInfoRepository.
        if (!updated) {
            updateAppInfoRepository();
        }
    }

    /**
     * Each call queues another 30 s stop message. All of them are removed together when a
     * supported camera opens again.
     */
    public final void requestStopService() {
        Log.i(TAG, "requestStopService");
        handler.sendEmptyMessageDelayed(MSG_ID_STOP_SERVICE_DELAYED, 30000L);
    }

    /**
     * Stops here when the package is unsupported or the repository lookup throws. A missing
     * overlay permission is only logged, and the floating service is still started.
     */
    public final void startFloatingButtonService(String packageName, String cameraId) {
        Log.i(TAG, "startFloatingButtonService");
        try {
            if (!appInfoRepository.isSupportedPackage(packageName, cameraId)) {
                Log.w(TAG, "startFloatingButtonService: onCameraOpened: not available " + packageName);
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "startFloatingButtonService: onCameraOpened: not available repository -> " + appInfoRepository);
            return;
        }
        if (!Settings.canDrawOverlays(getApplicationContext())) {
            Log.e(TAG, "startFloatingButtonService: can't draw overlays");
        }
        // Cancels a pending 200 ms floating stop from a recent close, so a fast close and reopen
        // keeps the floating service running.
        if (handler.hasMessages(MSG_ID_START_SERVICE_DELAYED)) {
            Log.i(TAG, "startFloatingButtonService removeMessages");
            handler.removeMessages(MSG_ID_START_SERVICE_DELAYED);
        }

        // Unihal enable mode defaults to 0 when the allowed-app table has no entry for the
        // package.
        int enableMode = 0;
        AllowedAppInfo allowedAppInfo = AppInfoRepository.instance.getAllowedAppDao().getUnihalAllowedAppInfo(packageName);
        if (allowedAppInfo != null) {
            enableMode = (int) allowedAppInfo.unihalEnableMode;
        }

        CameraProxyWorker proxyWorker = CameraProxyWorker.instance;
        boolean backgroundEffectEnabled = AppInfoRepository.instance.isEffectsEnabled();
        int[] referredCameraIds = CameraReferenceCountInfo.getInstance().getReferredIds();
        Log.i("VSET/CameraProxyWorker", "applyUnihalInitialParameters: " + enableMode);
        // The enable mode is sent before the initial parameters, which combine the effects setting
        // with the camera ids currently referred.
        proxyWorker.request(RequestInjectorCommand.UNIHAL_ENABLE_MODE ,enableMode);
        proxyWorker.applyInitialParameters(backgroundEffectEnabled, referredCameraIds);
        Intent intent = new Intent(this.getApplicationContext(), FloatingService.class);
        intent.putExtra("packageName", packageName);
        // FloatingService receives the package under the extra "packageName". From the open path
        // this is the encrypted id held in cameraState.
        startService(intent);
        Context context = getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", Context.MODE_PRIVATE);
        // The first-launch flag is written once, on the first floating start after install or data
        // clear. Later starts only read it.
        if (!sharedPreferences.getBoolean("isLaunchFloatingInFirstTime", false)) {
            Log.i(TAG, "Launch in first time : false");
            SharedPreferences.Editor editor = AppStorage.edit(getApplicationContext(), "com.samsung.android.vtcamerasettings_preferences").putBoolean("isLaunchFloatingInFirstTime", true);
            editor.apply();
        }
    }

    /** After a camera system reset: the floating service stops and the foreground notification goes. */
    public final void stopAllServices() {
        Log.i(TAG, "stopAllServices: ");
        stopFloatingService();
        cancelNotification();
    }

    /**
     * True only when a FloatingService was found running and a stop was requested. handleMessage
     * uses this to decide whether to clear cameraState.
     */
    public final boolean stopFloatingService() {
        if (isFloatingServiceRunning()) {
            Log.i(TAG, "stopFloatingService: floating service is running");
            stopService(new Intent(this.getApplicationContext(), FloatingService.class));
            return true;
        }
        return false;
    }

    /**
     * Makes sure the repository is set up. Only when the active network is connected and
     * ScpmHelper reports that an update is needed does it ask for the allow list version.
     */
    public final void updateAppInfoRepository() {
        Log.i(TAG, "updateAppInfoRepository: E ");
        initAppRepository();
        Context applicationContext = getApplicationContext();
        boolean networkAvailable = false;
        if (applicationContext != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                Log.d("VSET/NetworkUtil",
                        "Active NetworkInfo: " + activeNetworkInfo.getTypeName() + ", State: "
                        + activeNetworkInfo.getState());
                networkAvailable = activeNetworkInfo.isConnected();
            } else {
                Log.e("VSET/NetworkUtil", "NetworkInfo is null");
            }
        }
        if (networkAvailable) {
            if(ScpmHelper.getInstance().isNeedUpdated()) {
                ScpmHelper.getInstance().requestAllowListVersion();
            }
        } else {
            return;
        }
    }

    /**
     * Accepts only packages and cameras the repository supports. The camera id must parse as an
     * int, otherwise Integer.parseInt throws NumberFormatException, unless cameraStateLocked skips
     * the parse. cameraState is updated in both locked and unlocked cases.
     */
    public final boolean updateCameraOpenState(int displayId, String packageId, String openCameraId) {
        if (!AppInfoRepository.instance.isSupportedPackage(packageId, openCameraId)) {
            return false;
        }
        Log.i(TAG, "updateCameraOpenState: " + openCameraId);
        if (!cameraStateLocked) {
            CameraStateManager.getInstance().updateCameraStateInfo(packageId, Integer.parseInt(openCameraId), CameraState.OPEN, displayId);
        }
        cameraState.state = 1;
        cameraState.packageName = packageId;
        cameraState.cameraId = openCameraId;
        return true;
    }

    /**
     * Releases one camera reference and returns true only when no package holds any camera after
     * it, or when closeRequested is set. The package is encrypted so that it matches the keys
     * stored by the open path.
     */
    private boolean updateCameraCloseState(Intent intent) {
        Log.i(TAG, "updateCameraCloseState: E");
        String closePackageName = intent.getStringExtra(INTENT_CLOSE_CAMERA_APP_PACKAGE);
        String closeCameraId = intent.getStringExtra(INTENT_CLOSE_CAMERA_APP_CAMERAID);
        String packageId = AesCipherUtil.encrypt(closePackageName);
        int displayId = CameraStateManager.getInstance().mState.displayId;
        if (AppInfoRepository.instance.isSupportedPackage(packageId, closeCameraId)) {
            HashMap<String, Integer> referredIds = CameraReferenceCountInfo.getInstance().getReferredIds(packageId);
            if (!referredIds.isEmpty()) {
                // remove(key, value) drops the package entry only while it still maps to this
                // emptied map. Example: {P:{0:1}} closing "0" leaves {} and logs removed true.
                Integer count = referredIds.remove(closeCameraId);
                boolean removed = referredIds.isEmpty() && CameraReferenceCountInfo.referenceCounts.remove(packageId, referredIds);
                Log.i(CTAG, "remove: " + (VSETFeature.Companion.enabledVsetForUt() ? packageId : MASKED_PACKAGE) + " / "
                        + closeCameraId + "(" + count + ") -> " + removed);
            }
            // Other references remain, so CameraStateManager is not moved to CLOSED, and the
            // result depends on closeRequested.
            if (CameraReferenceCountInfo.getInstance().isReferred()) {
                int refSize = CameraReferenceCountInfo.referenceCounts.size();
                Log.i(CTAG, "count: " + refSize);
                Log.i(TAG, "updateCameraCloseState: remaining referred camera from any packages :" + refSize);
            } else {
                if (cameraState.packageName != null) {
                    // The last reference is gone. CameraStateManager records CLOSED on the display
                    // it last stored, and cameraState.state becomes 0.
                    CameraStateManager.getInstance().updateCameraStateInfo(packageId, Integer.parseInt(closeCameraId), CameraState.CLOSED, displayId);
                    cameraState.state = 0;
                    Log.i(TAG, "updateCameraCloseState: close camera : get intent : " + (VSETFeature.Companion.enabledVsetForUt() ? closePackageName : MASKED_PACKAGE) + ", " + closeCameraId + " / " + cameraState);
                    return true;
                }
            }
        }
        if (!closeRequested) {
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // No binding is offered: a null binder means clients must start the service with intents.
        super.onBind(intent);
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.w(TAG, "onCreate");
        // On a device with a device owner the service runs with no view models, listeners, audio
        // manager or receivers.
        if (DeviceUtil.isDeviceOwner(getApplicationContext())) {
            Log.w(TAG, "onCreate: security mode");
            return;
        }
        initAppRepository();
        AppViewModelFactory modelProvider = new AppViewModelFactory(getApplicationContext(), 1);

        RemoteCameraViewModel remoteCameraViewModel = modelProvider.createViewModel(RemoteCameraViewModel.class);
        // Each observer gets a distinct int along with the service: 0 here for remote camera data,
        // then 1, 2 and 3 for the later sources.
        ObserveCameraStateObserver cameraOpenedObserver = new ObserveCameraStateObserver(this, 0);
        remoteCameraViewModel.remoteCameraData.observe(this, cameraOpenedObserver);

        // check segmentation mode
        segmentationModeViewModel = modelProvider.createViewModel(SegmentationViewModel.class);
        // On IS_VERSION_A builds, video call effects are switched on before the segmentation data
        // is observed.
        if (Utils.IS_VERSION_A) {
            SegmentationViewModel.setVideoCallEffectsEnabled(true);
        }
        segmentationModeViewModel.segmentationEnabledData.observe(this, value -> Log.i(TAG, "videoCallEffects: " + value));
        segmentationModeViewModel.segmentationEnabledData.observe(this, new ObserveCameraStateObserver(this, 1));

        AppInfoViewModel appInfoViewModel = modelProvider.createViewModel(AppInfoViewModel.class);
        ObserveCameraStateObserver cameraUserObserver = new ObserveCameraStateObserver(this, 2);
        appInfoViewModel.getInfoLiveData().observe(this, cameraUserObserver);

        // check floating window status
        cameraStateViewModel = modelProvider.createViewModel(FloatingViewViewModel.class);
        // The floating menu starts at status 4, the same value the close path restores.
        cameraStateViewModel.setMenuStatus(4);
        cameraStateViewModel.menuStatusData.observe(this, value -> Log.i(TAG, "menuStatus: " + value));

        // Without this flag deviceInjectorViewModel stays null, and handleMessage then ignores USB
        // camera status when deciding to stop.
        if (FeatureFlags.getInstance().isEnabled(BooleanKey.DEVICE_INJECTOR_SUPPORTED)) {
            deviceInjectorViewModel = modelProvider.createViewModel(ManagerViewModel.class);
            ObserveCameraStateObserver observer = new ObserveCameraStateObserver(this, 3);
            deviceInjectorViewModel.state.observe(this, observer);
        }

        Log.i(TAG, "initViewModels: X");

        // Registered here and removed in onDestroy, so floating view events reach this service
        // only while it exists.
        ViewManagerListener.getInstance().addListener(floatingStateListener);

        AudioStateManagerImpl.getInstance().start();
        SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null);
        Log.i(TAG, "registerBroadcastReceiver: ");
        IntentFilter intentFilter  = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_ADDED);
        intentFilter.addAction(Intent.ACTION_USER_REMOVED);
        intentFilter.addAction(Intent.ACTION_USER_SWITCHED);
        intentFilter.addAction(Intent.ACTION_MANAGED_PROFILE_ADDED);
        intentFilter.addAction(Intent.ACTION_MANAGED_PROFILE_REMOVED);
        // The receiver hears user and managed-profile changes. onDestroy unregisters it only on
        // the path where this registration ran.
        getApplicationContext().registerReceiver(userBroadcastReceiver, intentFilter);
        Log.i(TAG, "onCreate : unihal " + CameraUtil.getDefaultUnihalVersion(getApplicationContext()));

    }

    @Override
    public final void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        // Drops pending start and stop messages so handleMessage does not act on a destroyed
        // service.
        handler.removeCallbacksAndMessages(null);

        AudioStateManagerImpl.getInstance().stop();

        // Reference counts live in a static map, so they are cleared here and a recreated service
        // starts with no cameras referred.
        CameraReferenceCountInfo.getInstance().clear();

        ViewManagerListener.getInstance().removeListener(floatingStateListener);

        // The repository reference is dropped, and initAppRepository sets it up again on the next
        // start.
        if (appInfoRepository != null) {
            appInfoRepository = null;
        }
        SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener);
        // onCreate registers it only when the device has no device owner.
        if (!DeviceUtil.isDeviceOwner(getApplicationContext())) {
            getApplicationContext().unregisterReceiver(userBroadcastReceiver);
        }

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The intent and start id are wrapped in one-element arrays so that the task object can
        // hold them.
        final Intent[] finalIntent = new Intent[1];
        finalIntent[0] = intent;
        final int[] finalStartId = new int[] {startId};
        Log.i(TAG, "onStartCommand: " + finalStartId[0]);
        Executor mainExecutor = getMainExecutor();
        // Intent handling is deferred to the main thread, and onStartCommand returns at once.
        mainExecutor.execute(new CameraServiceTask(this, finalStartId, finalIntent));
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        Log.w(TAG, "onTaskRemoved: ");
        // Restarts the service with the last open or close intent saved in the open and close
        // paths, so camera tracking continues after the app's task is removed.
        Intent data = VsetPreferences.loadSavedIntent(getApplicationContext());
        startService(data);
    }
}
