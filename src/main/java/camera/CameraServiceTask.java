/*
 * Runs one of two jobs, chosen by the constructor that built the task. The no-argument form is a
 * holder: a caller must fill host, argument and extra with a Handler, a Callable and a consumer
 * before run. It then calls the Callable and posts the result back through a PostResult on the
 * Handler. The service form handles one start command of ObserveCameraStateService. It restores a
 * missing intent from saved preferences, then either opens the floating menu (with a once-a-day
 * network consent prompt in China) or refreshes app and logging state, drives the device injector
 * and routes camera intents. The int and Intent arrays are one-slot holders shared with the
 * caller, so a restored intent written into them is seen through the caller's reference too.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.appinfo.AppInfoRepository;
import com.samsung.android.vtcamerasettings.AllowNetworkActivity;
import com.samsung.android.vtcamerasettings.CameraReferenceCountInfo;
import com.samsung.android.vtcamerasettings.ObserveCameraStateService;
import com.samsung.android.vtcamerasettings.CameraSessionInfo;
import com.samsung.android.vtcamerasettings.Utils.network.NetworkUtil.NetworkCountryIso;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.external.SettingsHolder;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.interfaces.SALogIdMaps;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo.CameraState;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.manager.DeviceInjectorHelper;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;
import app.crypto.AesCipherUtil;
import app.feature.FeatureFlags;
import storage.VsetPreferences;
import storage.AppStorage;
import app.camera.util.CameraUtil;
import app.camera.util.DeviceUtil;
import app.viewmodel.ManagerViewModel;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * taskType picks the branch in run, and any value other than 0 takes the service path; the other
 * fields are public and mutable, and their types depend on taskType.
 */
public final class CameraServiceTask implements Runnable {
    // 0: run a Callable and post its result through a Handler; 1: handle a service start command
    public final int taskType;
    // Handler (type 0) or ObserveCameraStateService (type 1)
    public Object host;
    // Callable (type 0) or start id holder (type 1)
    public Object argument;
    // result consumer (type 0) or intent holder (type 1)
    public Object extra;

    /**
     * Leaves host, argument and extra null, so run needs all three assigned before it is called.
     */
    public CameraServiceTask() {
        this.taskType = 0;
    }

    /**
     * startId[0] is only read for a log line, while intentArr[0] may be replaced here by an intent
     * restored from preferences.
     */
    public CameraServiceTask(ObserveCameraStateService observeCameraStateService, int[] startId, Intent[] intentArr) {
        this.taskType = 1;
        this.host = observeCameraStateService;
        this.argument = startId;
        this.extra = intentArr;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                Object result;
                // Any exception from the Callable is swallowed and delivered as a null result, so
                // the consumer cannot tell a failure from a real null value.
                try {
                    result = ((Callable) this.argument).call();
                } catch (Exception e) {
                    result = null;
                }
                // PostResult is a Runnable posted to the Handler, so the work it carries with the
                // consumer and the value runs on that Handler's looper thread, not on this one.
                PostResult postResult = new PostResult(1, (androidx.core.util.Consumer) this.extra, result);
                ((Handler) this.host).post(postResult);
                return;

            // Any taskType other than 0 lands here, and the start id is used only in this log
            // line.
            default:
                Log.i("VSET/ObserveCameraStateService", "onStartCommand: run " + ((int[]) this.argument)[0]);
                ObserveCameraStateService observeCameraStateService = (ObserveCameraStateService) this.host;
                Context applicationContext = observeCameraStateService.getApplicationContext();
                // When DeviceUtil.isDeviceOwner reports true, the command returns at once after
                // logging security mode; nothing else runs, not even requestStopService.
                if (DeviceUtil.isDeviceOwner(applicationContext)) {
                    Log.w("VSET/ObserveCameraStateService", "onStartCommand: security mode");
                    return;
                }
                Intent[] intentArr = (Intent[]) this.extra;
                // A null intent gets one restore attempt from VsetPreferences, and the result is
                // written back into the shared array so later steps, including
                // processCameraStateIntent, use it.
                if (Objects.isNull(intentArr[0])) {
                    Log.e("VSET/ObserveCameraStateService", "onStartCommand: intent was null!! -> try to restore intent");
                    intentArr[0] = VsetPreferences.loadSavedIntent(applicationContext);
                    if (Objects.isNull(intentArr[0])) {
                        // With no saved intent either there is nothing to act on, so the service
                        // asks to stop.
                        Log.e("VSET/ObserveCameraStateService", "onStartCommand: intent was null again!! -> requestStop");
                        observeCameraStateService.requestStopService();
                        return;
                    }
                }
                Intent intent = intentArr[0];
                // Floating-menu branch; the repository, analytics, injector and package handling
                // below run only for other actions.
                if ("intentfilter.samsung.vtcamerasetting.openmenu".equals(intent.getAction())) {
                    Log.i("VSET/ObserveCameraStateService", "visibleFloatingMenu: ACTION_VSET_OPEN_FLOATING_MENU ");
                    String stringExtra = intent.getStringExtra("ve_entry_point");
                    // A missing ve_entry_point extra is reported as Quick panel, both in the log
                    // and in the analytics event.
                    Log.i("VSET/ObserveCameraStateService", "visibleFloatingMenu: ".concat(stringExtra == null ? "Quick panel" : stringExtra));
                    FloatingServiceSALog.sendEventEntryPoint(stringExtra == null ? "Quick panel" : stringExtra);
                    // The network country code is upper-cased before the compare, so cn or CN
                    // gives China and any other non-empty code gives Global. A null or empty code,
                    // a null TelephonyManager or a null context gives Unknown.
                    NetworkCountryIso countryIso;
                    if (applicationContext != null) {
                        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone");
                        if (telephonyManager != null) {
                            String networkCountryIso = telephonyManager.getNetworkCountryIso();
                            if (networkCountryIso != null && !networkCountryIso.equals("")) {
                                countryIso = "CN".equals(networkCountryIso.toUpperCase())
                                        ? NetworkCountryIso.China
                                        : NetworkCountryIso.Global;
                            } else {
                                Log.d("VSET/NetworkUtil", "NetworkCountryIso.Unknown : " + networkCountryIso);
                                countryIso = NetworkCountryIso.Unknown;
                            }
                        } else {
                            countryIso = NetworkCountryIso.Unknown;
                        }
                    } else {
                        countryIso = NetworkCountryIso.Unknown;
                    }
                    // Only China with vset_allowed_network false (its default) goes on to the
                    // prompt check. A null context cannot reach getSharedPreferences here, because
                    // countryIso is Unknown in that case.
                    if (countryIso == NetworkCountryIso.China
                            && !applicationContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getBoolean("vset_allowed_network", false)) {
                        Log.i("VSET/ObserveCameraStateService", "requestAllowListVersion: NOT allow to use network in china");
                        ZonedDateTime now = ZonedDateTime.now();
                        ZonedDateTime lastAllowNetworkTime = null;
                        // vset_allow_network_time holds the ZonedDateTime string of the last
                        // prompt; when it is absent lastAllowNetworkTime stays null, which forces
                        // a prompt.
                        String savedTime = applicationContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getString("vset_allow_network_time", null);
                        if (savedTime == null) {
                            Log.i("VSET/VSETPreference", "getAllowNetwork: didn't launched.");
                        } else {
                            lastAllowNetworkTime = ZonedDateTime.parse(savedTime);
                        }
                        Log.i("VSET/ObserveCameraStateService", "isNeedPopupAllowNetwork: " + lastAllowNetworkTime + " | " + now);
                        boolean needPopup = true;
                        long days = -1L;
                        // A stored time equal to or later than now suppresses the prompt, and so
                        // does a gap of less than one whole day. For example, a stored time 23
                        // hours ago gives days 0 and no prompt, while 25 hours ago gives 1 and a
                        // prompt; days stays -1 in the log when nothing was stored.
                        if (lastAllowNetworkTime != null) {
                            if (!now.isAfter(lastAllowNetworkTime)) {
                                Log.i("VSET/ObserveCameraStateService", "isNeedPopupAllowNetwork: no Noti");
                                needPopup = false;
                            } else {
                                days = lastAllowNetworkTime.until(now, ChronoUnit.DAYS);
                                if (days < 1) {
                                    Log.i("VSET/ObserveCameraStateService", "isNeedPopupAllowNetwork: no Noti");
                                    needPopup = false;
                                }
                            }
                        }
                        if (needPopup) {
                            Log.i("VSET/ObserveCameraStateService", "isNeedPopupAllowNetwork: " + days);
                            // The prompt time is saved before the activity starts, so another
                            // start command within a day skips the prompt even if the user
                            // dismissed it.
                            applicationContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).edit().putString("vset_allow_network_time", now.toString()).apply();
                            Intent allowNetworkIntent = new Intent();
                            allowNetworkIntent.setFlags(805306368);
                            allowNetworkIntent.setClassName(applicationContext.getPackageName(), AllowNetworkActivity.class.getName());
                            applicationContext.startActivity(allowNetworkIntent);
                            // Returning here means the floating button is not started for this
                            // command; a later command opens the menu once the prompt is no longer
                            // due.
                            return;
                        }
                    }
                    try {
                        // Uses the package and camera id stored on the service's cameraState. Any
                        // failure is rethrown unchecked, which ends this run before the count
                        // below is written.
                        CameraSessionInfo pendingServiceState = observeCameraStateService.cameraState;
                        observeCameraStateService.startFloatingButtonService(pendingServiceState.packageName, (String) pendingServiceState.cameraId);
                        observeCameraStateService.cameraStateViewModel.setMenuStatus(0);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // vset_noti_last_count is set to 3 only after the floating button service has
                    // started without an exception.
                    AppStorage.getEditor(applicationContext, "com.samsung.android.vtcamerasettings_preferences")
                            .putInt("vset_noti_last_count", 3).apply();
                } else {
                    Log.i("VSET/ObserveCameraStateService", "onStartCommand : unihal " + CameraUtil.getDefaultUnihalVersion(observeCameraStateService.getApplicationContext()));
                    VSETFeature.Companion companion = VSETFeature.Companion;
                    if (companion.enabledVsetForLog()) {
                        Log.i("VSET/ObserveCameraStateService", "onStartCommand: " + SettingsHolder.instance.isVsetEnabled());
                    }
                    // initAppRepository must run first, because the next log line reads
                    // appInfoRepository from the service.
                    observeCameraStateService.initAppRepository();
                    Log.i("VSET/ObserveCameraStateService", "onStartCommand: " + observeCameraStateService.appInfoRepository.isAvailable());
                    if (companion.enabledVsetForLog()) {
                        Log.i("VSET/ObserveCameraStateService", "onStartCommand: " + observeCameraStateService.appInfoRepository.getDecryptedPackages());
                    }
                    SettingsActivity.updateComponentEnabled(observeCameraStateService.getApplicationContext());
                    // Analytics preferences are refreshed only when the singleton repository is
                    // available. The saved segmentation mode (default 0) maps through
                    // SALogIdMaps.backgroundIds, falling back to "0" for an unmapped mode, and the
                    // effects switch is stored as "1" or "0".
                    if (AppInfoRepository.instance.isAvailable()) {
                        Log.i("VSET/ObserveCameraStateService", "onStartCommand: update SALogging status");
                        Integer segmentationMode = applicationContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getInt("vset_segmentation_mode", 0);
                        String backgroundEffect = (String) SALogIdMaps.backgroundIds.getOrDefault(segmentationMode, "0");
                        applicationContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).edit()
                                .putString("EVENT_ID_SETTINGS_SELECTED_BACKGROUND_EFFECT_61101", backgroundEffect)
                                .apply();
                        boolean videoCallEffectsEnabled = VsetPreferences.checkVsetEnabled(applicationContext);
                        applicationContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).edit()
                                .putString("EVENT_ID_SETTINGS_VIDEO_CALL_EFFECTS_61100", videoCallEffectsEnabled ? "1" : "0").apply();
                    }
                    // With the device injector feature flag off, this only logs and falls through
                    // to the package checks below.
                    if (!FeatureFlags.getInstance().isEnabled(BooleanKey.DEVICE_INJECTOR_SUPPORTED)) {
                        Log.i("VSET/ObserveCameraStateService", "processDeviceInjectorIntent: not supported device injector");
                    } else if ("intentfilter.samsung.vtcamerasetting.deviceinjector.option".equals(intent.getAction())) {
                        // dex_and_camera true marks the USB camera connected and starts the
                        // injector, while false or absent marks it disconnected and stops it.
                        // Either way the command ends at the return below, without a stop request.
                        if (intent.getBooleanExtra("dex_and_camera", false)) {
                            Log.i("VSET/ObserveCameraStateService", "processDeviceInjectorIntent: ACTION_DEVICE_INJECTOR_REQUIREMENT_MET start E");
                            ManagerViewModel managerViewModel = observeCameraStateService.deviceInjectorViewModel;
                            Log.i("VSET/DeviceInjectorViewModel", "connectUsbCamera ");
                            UsbCameraStatus usbCameraStatus = UsbCameraStatus.CONNECTED;
                            DeviceInjectorHelper deviceInjectorHelper = managerViewModel.manager;
                            deviceInjectorHelper.setUsbCameraStatus(usbCameraStatus);
                            deviceInjectorHelper.startDeviceInjector(applicationContext);
                        } else {
                            ManagerViewModel managerViewModel = observeCameraStateService.deviceInjectorViewModel;
                            Log.i("VSET/DeviceInjectorViewModel", "disconnectUsbCamera ");
                            UsbCameraStatus usbCameraStatus = UsbCameraStatus.DISCONNECTED;
                            DeviceInjectorHelper deviceInjectorHelper = managerViewModel.manager;
                            deviceInjectorHelper.setUsbCameraStatus(usbCameraStatus);
                            deviceInjectorHelper.stopDeviceInjector();
                            Log.i("VSET/ObserveCameraStateService", "processDeviceInjectorIntent: ACTION_DEVICE_INJECTOR_REQUIREMENT_MET stopX");
                        }
                        return;
                    }
                    // The package name comes from any extra whose key ends in package_name; if
                    // several keys match, the last one in key-set iteration order wins.
                    String packageName = null;
                    // Without extras there is no package to check, so the command goes to the
                    // refresh-and-stop steps at the end.
                    if (intent != null && intent.getExtras() != null) {
                        for (String key : intent.getExtras().keySet()) {
                            if (key.endsWith("package_name")) {
                                packageName = intent.getStringExtra(key);
                            }
                        }
                        // A close intent on behalf of android.system resets everything. Reference
                        // counts are cleared, the injector is unregistered, the camera is marked
                        // CLOSED under the encrypted package key, and then all services stop.
                        if ("android.system".equals(packageName)
                                && "intentfilter.samsung.vtcamerasetting.closecamera".equals(intent.getAction())) {
                            Log.i("VSET/ObserveCameraStateService", "isBlocked: reset camera system --> stop all service : " + packageName);
                            String cameraOpenId = intent.getStringExtra("camera_open_id");
                            String packageKey = AesCipherUtil.encrypt(packageName);
                            int mode = CameraStateManager.getInstance().mState.displayId;
                            CameraReferenceCountInfo.getInstance();
                            CameraReferenceCountInfo.clear();
                            CameraProxyWorker.instance.unregisterInjector();
                            CameraStateManager.getInstance()
                                    .updateCameraStateInfo(packageKey, Integer.parseInt(cameraOpenId),
                                            CameraState.CLOSED, mode);
                            // After this branch, control still reaches updateAppInfoRepository and
                            // requestStopService at the end.
                            observeCameraStateService.stopAllServices();
                            observeCameraStateService.stopSelf();
                        } else {
                            boolean packageFound = true;
                            try {
                                // An unknown or uninstalled package sets packageFound false, which
                                // skips straight to the refresh-and-stop steps.
                                observeCameraStateService.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                Log.i("VSET/ObserveCameraStateService", "isBlocked: incorrect package name " + e.getMessage());
                                packageFound = false;
                            }
                            if (packageFound) {
                                // If encryption fails, packageKey stays empty, and that empty key
                                // is what isSupportedPackage receives.
                                String packageKey = "";
                                try {
                                    packageKey = AesCipherUtil.encrypt(packageName);
                                } catch (Exception e) {
                                    Log.e("VSET/ObserveCameraStateService", "isBlocked: " + e);
                                }
                                // && binds tighter than ||, so this reads as: a null name, or a
                                // name that is not blocked and is supported under key "1". Only
                                // then is the intent processed, and the method returns without
                                // asking the service to stop.
                                if (packageName == null
                                        || !observeCameraStateService.appInfoRepository.isBlockedPackage(packageName)
                                        && observeCameraStateService.appInfoRepository.isSupportedPackage(packageKey, "1")) {
                                    try {
                                        // intentArr[0] is the same object as intent, possibly the
                                        // one restored from preferences.
                                        observeCameraStateService.processCameraStateIntent(intentArr[0]);
                                        return;
                                    } catch (Exception e) {
                                        // Processing failures are logged and the method still
                                        // returns, so the service is not asked to stop after an
                                        // error.
                                        StringBuilder message = new StringBuilder("onStartCommand: processCameraStateIntent: ");
                                        com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, message, "VSET/ObserveCameraStateService");
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        Log.e("VSET/ObserveCameraStateService", "isBlocked: null intent");
                    }
                    // Reached for blocked, unsupported or unknown packages, missing extras, or the
                    // system reset; the repository is refreshed before the stop request.
                    observeCameraStateService.updateAppInfoRepository();
                    observeCameraStateService.requestStopService();
                }
        }
    }
}
