/*
 * Robolectric tests of the Application's start and stop, and of MainActivity's launcher buttons.
 * The first test checks that onCreate wired the repository, the vset_enabled settings observer and
 * CameraStateManager to the application. It then adds a front camera that reports a unihal
 * version, runs onCreate again, and expects a camera proxy worker, before onTerminate drops both
 * databases. The second test clicks each button and reads what it started from ShadowApplication's
 * queues. @Before clears CameraUtil's static camera cache, so each test detects cameras again from
 * the shadow CameraManager.
 */
package com.samsung.android.vtcamerasettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;

import app.appinfo.AppInfoRepository;
import app.camera.SamsungCharacteristicKeys;
import app.camera.util.CameraUtil;

import com.samsung.android.vtcamerasettings.about.VTAboutActivity;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

/** The app's start, and the launcher panel whose buttons start the app's parts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric has already run this application's onCreate before each test, which the first
     * assertions rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow queues started and stopped activities and services; each getNext call takes one
     * entry or gives null.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void forgetCamera() {
        // CameraUtil keeps the manager, front camera id and unihal version in statics; without
        // this reset a value cached by an earlier test would hide the cameras added here.
        CameraUtil.cameraManager = null;
        CameraUtil.primaryFrontCameraId = null;
        CameraUtil.unihalVersion = 0.0;
    }

    @Test
    public void applicationStartsTheRepositorySettingsObserverAndCameraState() {
        AppInfoRepository repository = AppInfoRepository.instance;
        assertSame(app, repository.context);
        assertFalse(shadowOf(app.getContentResolver())
                .getContentObservers(Settings.System.getUriFor("vset_enabled")).isEmpty());
        assertSame(app, CameraStateManager.getInstance().context);

        // A camera that reports a unihal version gets the camera proxy worker.
        CameraProxyWorker.instance.worker = null;
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(chars);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        // The version text is attached to the VERSION_INFO key on the front-facing camera "1", the
        // only camera this test adds.
        shadow.set(SamsungCharacteristicKeys.VERSION_INFO, "unihal 2.5");
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", chars);
        // onCreate runs again by hand, now with the camera visible, because the start made by
        // Robolectric happened before the camera existed.
        app.onCreate();
        assertNotNull(CameraProxyWorker.instance.worker);

        app.onTerminate();
        // onTerminate releases both database references, leaving the repository without databases.
        assertNull(repository.dataBase);
        assertNull(repository.stgDataBase);
        // Cleared so later tests do not inherit the worker created here.
        CameraProxyWorker.instance.worker = null;
    }

    @Test
    public void panelButtonsStartWhatTheyName() {
        // setup drives the activity through create, start and resume, so the buttons exist and
        // have their click listeners.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without overlay permission the start button only sends the user to the permission
        // screen; after granting it, the same button starts FloatingService.
        activity.findViewById(R.id.bt_start).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowApp.getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.bt_start).performClick();
        assertEquals(FloatingService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.bt_stop).performClick();
        assertEquals(FloatingService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.bt_start_settings).performClick();
        assertEquals("samsung.intentfilter.vtcamerasettings.segmentation", shadowApp.getNextStartedActivity().getAction());
        activity.findViewById(R.id.bt_start_preview_image).performClick();
        assertEquals("samsung.intentfilter.vtcamerasettings.preview.image", shadowApp.getNextStartedActivity().getAction());
        activity.findViewById(R.id.bt_start_aboutpage).performClick();
        assertEquals(VTAboutActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.bt_select_image_only).performClick();
        assertEquals(Intent.ACTION_PICK, shadowApp.getNextStartedActivity().getAction());
        // The image button opens the gallery picker with request code 20002 as an extra rather
        // than using the result API.
        activity.findViewById(R.id.image_5).performClick();
        Intent gallery = shadowApp.getNextStartedActivity();
        assertEquals(GalleryPickerActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(20002, gallery.getIntExtra("requestCode", 0));
        activity.findViewById(R.id.color_5).performClick();
        assertEquals(ColorPickerActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.bt_start_observer).performClick();
        // The observer button sends the same camera-open action that ObserveCameraStateService
        // handles, with a package name filled in.
        Intent open = shadowApp.getNextStartedService();
        assertEquals("intentfilter.samsung.vtcamerasetting.cameraobserver", open.getAction());
        assertNotNull(open.getStringExtra("camera_open_package_name"));
        activity.findViewById(R.id.bt_visible_floating).performClick();
        assertEquals("intentfilter.samsung.vtcamerasetting.openmenu", shadowApp.getNextStartedService().getAction());

        // The notification button posts one notification, then cancels it and moves on.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        activity.findViewById(R.id.bt_notification).performClick();
        // The first click posts one notification and the second cancels it, so the active count
        // goes from 1 to 0.
        assertEquals(1, shadowOf(manager).size());
        activity.findViewById(R.id.bt_notification).performClick();
        assertEquals(0, shadowOf(manager).size());
    }
}
