/*
 * Initialises the app's shared singletons at process start and closes the databases at
 * termination. onCreate sets up AppInfoRepository first, then feature flags and the settings
 * holder with its observer on the system vset_enabled setting. It then registers ScpmHelper and
 * sets up logging and the camera proxy, audio and camera state managers. Later steps read results
 * of earlier ones: the camera proxy reads the repository's recent images and the audio manager
 * reads a feature flag, so the order matters.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.room.RoomDatabase;

import settingsdb.SettingsDatabase;
import app.feature.FeatureFlags;
import app.appinfo.AppInfoRepository;
import app.camera.util.CameraUtil;
import app.camera.util.DeviceUtil;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.external.ScpmHelper;
import com.samsung.android.vtcamerasettings.external.SettingsHolder;
import com.samsung.android.vtcamerasettings.external.SettingsObserver;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.interfaces.DatabaseType;
import com.samsung.android.vtcamerasettings.logging.SALogCommon;
import com.samsung.android.vtcamerasettings.manager.AudioStateManagerImpl;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

public class VTCameraSettingApplication extends Application {

    private static final String TAG = "VSET/VTCameraSettingApplication";

    @Override
    public final void onCreate() {
        Log.i(TAG, "onCreate");
        // On a device-owner device every step below is skipped, including super.onCreate.
        if (DeviceUtil.isDeviceOwner(getApplicationContext())) {
            Log.w(TAG, "onCreate: security mode");
            return;
        }

        AppInfoRepository repository = AppInfoRepository.instance;
        // Both databases are opened here and closed again in onTerminate.
        repository.init(this, AppInfoDataBase.getInstance(this), AppInfoStgDataBase.getInstance(this));
        Log.i(TAG, "onCreate: policy version " + repository.getCurrentVersion());

        SettingsActivity.updateComponentEnabled(this);

        // Flags must be loaded before initializeAudioStateManager reads them.
        FeatureFlags.getInstance().init(getApplicationContext());
        SettingsHolder settingsHolder = SettingsHolder.instance;
        SettingsDatabase settingsDatabase = new SettingsDatabase(23);
        Log.i("VSET/GlobalSettingDatabaseHelper", "init: ");
        // Context and database go into the holder before the observer is built, because the
        // observer copies both from it.
        settingsHolder.context = this;
        settingsHolder.database = settingsDatabase;
        Context holderContext = settingsHolder.context;
        Looper mainLooper = settingsHolder.context.getMainLooper();
        // The handler runs on the main looper, so observer callbacks are delivered on the main
        // thread.
        Handler handler = new Handler(mainLooper);
        SettingsDatabase holderDatabase = settingsHolder.database;
        SettingsObserver settingsObserver = new SettingsObserver(handler);
        settingsObserver.context = holderContext;
        settingsObserver.database = holderDatabase;
        settingsHolder.observer = settingsObserver;
        // Settings are synced once before the observer is registered for later changes.
        settingsHolder.syncSettings();
        SettingsObserver observer = settingsHolder.observer;
        if (observer != null) {
            ContentResolver contentResolver = observer.context.getContentResolver();
            // With the type fixed to SYSTEM the conditional always picks the Settings.System URI
            // for vset_enabled; true also delivers changes to descendant URIs.
            DatabaseType type = DatabaseType.SYSTEM;
            contentResolver.registerContentObserver(DatabaseType.GLOBAL.equals(type)
                    ? Settings.Global.getUriFor("vset_enabled")
                    : DatabaseType.SYSTEM.equals(type) ? Settings.System.getUriFor("vset_enabled")
                    : DatabaseType.SECURE.equals(type)
                    ? Settings.Secure.getUriFor("vset_enabled") : null, true, observer);
        }
        ScpmHelper.getInstance().register(this, repository);

        SALogCommon.init(this);
        // These run after repository init because the camera proxy sizes its counters from the
        // repository's recent images.
        initializeCameraProxyWorker();
        initializeAudioStateManager();
        initializeCameraStateManager();
        Log.i(TAG, "onCreate: E");

        super.onCreate();
    }

    @Override
    public final void onTerminate() {
        Log.i(TAG, "onTerminate: ");
        AppInfoRepository repository = AppInfoRepository.instance;
        // Drops the context and closes each database, nulling its field so a second call skips it.
        repository.context = null;
        RoomDatabase appInfoDatabase = repository.dataBase;
        if (appInfoDatabase != null) {
            appInfoDatabase.close();
            repository.dataBase = null;
        }
        RoomDatabase appInfoStgDatabase = repository.stgDataBase;
        if (appInfoStgDatabase != null) {
            appInfoStgDatabase.close();
            repository.stgDataBase = null;
        }
        super.onTerminate();
    }

    private void initializeCameraProxyWorker() {
        Log.i(TAG, "initializeCameraProxyWorker: ");
        AppInfoRepository repository = AppInfoRepository.instance;
        Context context = getApplicationContext();
        double version = CameraUtil.getDefaultUnihalVersion(context);
        // With no positive version the worker is left unset and only a warning is logged.
        if (version > 0) {
            CameraProxyWorker cameraProxyWorker = CameraProxyWorker.instance;
            CameraServiceWorkerWrapper wrapper = CameraServiceWorkerWrapper.getInstance(context);
            Log.i("VSET/CameraProxyWorker", "init: ");
            cameraProxyWorker.worker = wrapper;
            // All three counters start at the recent image count plus 15, e.g. 3 recent images
            // give 18.
            cameraProxyWorker.imageNumber.set(repository.recentImages.size() + 15);
            cameraProxyWorker.pendingCount.set(cameraProxyWorker.imageNumber.get());
            cameraProxyWorker.retryCount.set(cameraProxyWorker.imageNumber.get());
        } else {
            Log.w(TAG, "initializeCameraProxyWorker: this project maybe not supported unihal " + version);
        }
    }

    private void initializeAudioStateManager() {
        // The audio manager is set up only when the audio configuration menu flag is on.
        if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
            AudioStateManagerImpl.getInstance().init(getApplicationContext());
        }
    }

    private void initializeCameraStateManager() {
        CameraStateManager manager = CameraStateManager.getInstance();
        Context context = getApplicationContext();
        // Stores the camera config and whether VCE is fully supported on the cover screen, both
        // read once at start.
        manager.cameraConfig = CameraUtil.getCameraConfig(context);
        manager.largeCoverOpen.set(CameraUtil.isSupportedVCEOnCoverScreenFully(context));
        manager.context = context;
    }
}
