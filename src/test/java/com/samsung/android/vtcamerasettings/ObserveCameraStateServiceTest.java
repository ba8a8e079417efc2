package com.samsung.android.vtcamerasettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.appinfo.AppInfoRepository;
import app.crypto.AesCipherUtil;

import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObserveCameraStateServiceTest.FeatureLevels.class)
public class ObserveCameraStateServiceTest {
    /** The host declares features without levels; a declared feature counts at every level. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class FeatureLevels extends ShadowApplicationPackageManager {
        @Implementation
        protected boolean hasSystemFeature(String name, int version) {
            return hasSystemFeature(name);
        }
    }


    private static final String TACHYON = "com.google.android.apps.tachyon";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppInfoRepository repository = AppInfoRepository.instance;
        repository.context = null;
        repository.recentColors.clear();
        repository.recentImages.clear();
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
        repository.init(app, AppInfoDataBase.getInstance(app), AppInfoStgDataBase.getInstance(app));
        CameraReferenceCountInfo.clear();
        shadowOf(app.getPackageManager()).setSystemFeature(CameraServiceWorkerWrapper.CAMERASERVICEWORKER_FEATURE, true);
        CameraProxyWorker.instance.worker = CameraServiceWorkerWrapper.getInstance(app);
        CameraProxyWorker.instance.isRegistered.set(false);
        install(TACHYON);
        install("com.example.other");
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static Intent open(String packageName, String cameraId) {
        return new Intent("intentfilter.samsung.vtcamerasetting.cameraobserver")
                .putExtra("camera_open_package_name", packageName).putExtra("camera_open_id", cameraId)
                .putExtra("display_id", 0);
    }

    private static Intent close(String packageName, String cameraId) {
        return new Intent("intentfilter.samsung.vtcamerasetting.closecamera")
                .putExtra("camera_close_package_name", packageName).putExtra("camera_open_id", cameraId);
    }

    private ServiceController<ObserveCameraStateService> service;

    private void send(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(ObserveCameraStateService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openOfAllowedPackageStartsFloatingServiceWithCameraNotification() {
        send(open(TACHYON, "1"));

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        assertEquals(227, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(CameraProxyWorker.instance.isRegistered.get());
        assertTrue(CameraReferenceCountInfo.getSubMap(AesCipherUtil.encrypt(TACHYON)).containsKey("1"));
    }
}
