/*
 * Drives ObserveCameraStateService with the intents the camera framework sends: camera open and
 * close, open menu, device injector option and task removal. The tests check the effects:
 * FloatingService starts and stops, the foreground notification 227 appears, CameraProxyWorker
 * registers, reference counts are kept by encrypted package and camera id, and
 * CameraServiceWorkerCompat_V2 records the requests it applies. They also check policy updates
 * read through a provider. @Before restarts the repository, adds front camera "1", installs a
 * worker and two packages. send creates the service once and idles the main looper after each
 * command, so posted work finishes before the assertions. @After destroys the service and undoes
 * every static or global change.
 */
package com.samsung.android.vtcamerasettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.appinfo.AppInfoRepository;
import app.appinfo.AppInfoRepositoryTest;
import app.camera.util.CameraUtil;
import app.crypto.AesCipherUtil;
import app.feature.FeatureFlags;
import app.viewmodel.ManagerViewModel;

import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.view.SemWindowManager;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.interfaces.VsetProviderUris;
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo;
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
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
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import scpm.StubPolicyProvider;

/** The camera framework's intents to the declared service, as it sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObserveCameraStateServiceTest.FeatureLevels.class)
public class ObserveCameraStateServiceTest {
    /** The host declares features without levels; a declared feature counts at every level. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class FeatureLevels extends ShadowApplicationPackageManager {
        @Implementation
        protected boolean hasSystemFeature(String name, int version) {
            // Ignores the version and defers to the one-argument form, so setSystemFeature(name,
            // true) in @Before satisfies level checks of any version.
            return hasSystemFeature(name);
        }
    }

    private static final String TACHYON = "com.google.android.apps.tachyon";
    private static final String OTHER = "com.example.other";
    private static final String BLOCKED = "com.example.blocked";
    private static final String FLIP = "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP";
    private static final String DEVICE_OWNER = "persist.sys.knox.device_owner";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created on the first send and reused, so onCreate runs once per test as on a device where
     * the service stays alive.
     */
    private ServiceController<ObserveCameraStateService> service;

    @Before
    public void start() {
        // Every test begins from a freshly started repository, with only the seeded allow list
        // holding TACHYON.
        AppInfoRepositoryTest.restart(app);
        // Reference counts are static, so counts left by an earlier test would otherwise keep
        // isReferred true.
        CameraReferenceCountInfo.clear();
        CameraUtil.cameraManager = null;
        CameraUtil.primaryFrontCameraId = null;
        camera("1", CameraCharacteristics.LENS_FACING_FRONT);
        // The worker feature is declared before getInstance, so the wrapper is obtained on a host
        // that reports the feature.
        shadowOf(app.getPackageManager()).setSystemFeature(CameraServiceWorkerWrapper.CAMERASERVICEWORKER_FEATURE, true);
        CameraProxyWorker.instance.worker = CameraServiceWorkerWrapper.getInstance(app);
        CameraProxyWorker.instance.isRegistered.set(false);
        // Starts at 15 so the first test can expect the restored background image under 16, one
        // above.
        CameraProxyWorker.instance.imageNumber.set(15);
        // Both packages are installed so package lookups find them; BLOCKED is never installed.
        for (String name : new String[]{TACHYON, OTHER}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @After
    public void reset() {
        if (service != null) {
            // Destroying the service ends its posted work and registrations before the next test
            // builds a new one.
            service.destroy();
        }
        CameraUtil.cameraManager = null;
        CameraProxyWorker.instance.worker = null;
        SemWindowManager.setFolded(false);
        SemFloatingFeature.getInstance().set(FLIP, false);
        SemSystemProperties.set(StubPolicyProvider.FILE_KEY, null);
        SemSystemProperties.set(DEVICE_OWNER, null);
        // The USB helper's status is static and is changed by the device injector test, so it is
        // set back to DISCONNECTED.
        ManagerViewModel.HELPER.status = UsbCameraStatus.DISCONNECTED;
    }

    private void camera(String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    private static Intent open(String packageName) {
        // Defaults to camera "1", the front camera added in @Before.
        return open(packageName, "1");
    }

    private static Intent open(String packageName, String cameraId) {
        return new Intent("intentfilter.samsung.vtcamerasetting.cameraobserver")
                .putExtra("camera_open_package_name", packageName).putExtra("camera_open_id", cameraId)
                .putExtra("display_id", 0);
    }

    private static Intent close(String packageName) {
        return close(packageName, "1");
    }

    private static Intent close(String packageName, String cameraId) {
        // The close intent carries its own package key but reuses camera_open_id for the camera.
        return new Intent("intentfilter.samsung.vtcamerasetting.closecamera")
                .putExtra("camera_close_package_name", packageName).putExtra("camera_open_id", cameraId);
    }

    private void send(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(ObserveCameraStateService.class, intent).create();
        }
        // Every command uses start id 1; the service is never asked to stop by id here.
        service.withIntent(intent).startCommand(0, 1);
        // Runs handlers that the command posted without delay; delayed work still needs idleFor.
        ShadowLooper.idleMainLooper();
    }

    private String nextStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Takes one entry from the queue, so a second call after a single start gives null.
        return started == null ? null : started.getComponent().getClassName();
    }

    /** The system reports the floating service as running, as a device would after its start. */
    private void floatingServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FloatingService.class);
        // Robolectric reports no running services unless set; the close tests call this first and
        // then expect FloatingService to be stopped.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(info));
    }

    private static int[] applied(String tag) {
        // Reads the last request applied under the tag as the int array stored at "key.i32"; a tag
        // never applied gives null from the map, and the call fails.
        return CameraServiceWorkerCompat_V2.getAppliedRequests().get(tag).getIntArray("key.i32");
    }

    @Test
    public void openOfAllowedPackageStartsFloatingServiceWithCameraNotification() throws Exception {
        File image = new File(app.getFilesDir(), "segbackground_1.jpg");
        AppInfoRepository.instance.insertRecentImage(new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), image.getPath());
        // The image insert goes through the repository's executor, so an empty task acts as a
        // barrier before the open that restores it.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        send(open(TACHYON));

        assertEquals(FloatingService.class.getName(), nextStartedService());
        assertEquals(227, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(CameraProxyWorker.instance.isRegistered.get());
        // Counts are keyed first by encrypted package name and then by camera id.
        assertTrue(CameraReferenceCountInfo.getSubMap(AesCipherUtil.encrypt(TACHYON)).containsKey("1"));
        // the selected background image is lost on this host: it is restored under the next number
        assertArrayEquals(new int[]{16}, applied("samsung.android.unihal.videoSegmentationBgImgNum"));
    }

    @Test
    public void openGivesNothingToDisallowedOrBlockedPackageAndNoNotificationOnFlipCover() {
        // OTHER is not on the seeded allow list, so this open gives nothing, as the assertions
        // after the second open confirm.
        send(open(OTHER));
        BlockedPackageInfo blocked = new BlockedPackageInfo();
        blocked.packageName = TACHYON;
        // The blocked table is given the plain name, unlike the encrypted allow list, and blocking
        // wins over the allow list.
        AppInfoRepository.instance.getCommonDao().insertBlockedPackageInfo(blocked);
        send(open(TACHYON));
        // Both opens are covered at once, since neither started the floating service nor posted a
        // notification.
        assertNull(nextStartedService());
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
        assertFalse(CameraReferenceCountInfo.isReferred());
        assertFalse(CameraProxyWorker.instance.isRegistered.get());

        // With the block removed, TACHYON is allowed again.
        AppInfoRepository.instance.dataBase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM BlockedPackageInfo");
        SemFloatingFeature.getInstance().set(FLIP, true);
        SemWindowManager.setFolded(true);
        send(open(TACHYON));
        assertEquals(FloatingService.class.getName(), nextStartedService());
        // On a folded flip device the floating service still starts, but no foreground
        // notification is posted.
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
        SemWindowManager.setFolded(false);
        send(open(TACHYON));
        // After unfolding, the same open posts notification 227 again.
        assertEquals(227, shadowOf(service.get()).getLastForegroundNotificationId());
    }

    @Test
    public void closeDropsCountsStopsFloatingServiceAfterItsDelayThenTheService() {
        send(open(TACHYON));
        send(open(TACHYON));
        floatingServiceRunning();
        // Two opens and one close: the close drops every count the package held, not just one.
        send(close(TACHYON));

        assertFalse(CameraReferenceCountInfo.isReferred());
        assertFalse(CameraProxyWorker.instance.isRegistered.get());
        // Foreground is stopped at once, while FloatingService is stopped only after a delay.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertNull(shadowOf(app).getNextStoppedService());
        // After 200 ms FloatingService has been stopped, but the service itself keeps running
        // until a further 30 s pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void systemCloseResetsEverything() {
        send(open(TACHYON));
        floatingServiceRunning();
        // A close from "android.system" resets every count and stops both services at once, with
        // no delay.
        send(close("android.system"));

        assertFalse(CameraReferenceCountInfo.isReferred());
        assertFalse(CameraProxyWorker.instance.isRegistered.get());
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void twoCamerasHeldDimTheEffectsAndOneLeftUndims() {
        // A back camera "0" lets a second package hold a second camera at the same time.
        camera("0", CameraCharacteristics.LENS_FACING_BACK);
        SupportSQLiteDatabase db = AppInfoRepository.instance.dataBase.getOpenHelper().getWritableDatabase();
        // The seeded row is copied through a temp table, its uid moved up by 100 to avoid a
        // primary key clash, and its package set to encrypted OTHER, so OTHER is allowed with the
        // same bounds.
        db.execSQL("CREATE TEMP TABLE copy AS SELECT * FROM AllowedAppInfo");
        db.execSQL("UPDATE copy SET uid = uid + 100, package_name = ?", new Object[]{AesCipherUtil.encrypt(OTHER)});
        db.execSQL("INSERT INTO AllowedAppInfo SELECT * FROM copy");
        send(open(TACHYON));
        send(open(OTHER, "0"));

        // Two cameras held at once dim the effects, and video mode 0 is applied.
        assertTrue(service.get().cameraStateViewModel.dimEnabled);
        assertArrayEquals(new int[]{0}, applied("samsung.android.unihal.videoMode"));

        send(close(OTHER, "0"));
        // Closing OTHER's camera undims, while TACHYON keeps camera "1" and becomes the current
        // camera state.
        assertFalse(service.get().cameraStateViewModel.dimEnabled);
        assertTrue(CameraReferenceCountInfo.getSubMap(AesCipherUtil.encrypt(TACHYON)).containsKey("1"));
        assertEquals(AesCipherUtil.encrypt(TACHYON), service.get().cameraState.packageName);
    }

    @Test
    public void openMenuAsksForNetworkConsentInChinaOnceADayElseShowsTheMenu() {
        Intent menu = new Intent("intentfilter.samsung.vtcamerasetting.openmenu");
        send(open(TACHYON));
        // Cleared so that nextStartedService reflects only what the menu intents start.
        shadowOf(app).clearStartedServices();
        // With network country "cn" and no consent stored, the menu asks for network consent
        // instead of opening.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("cn");
        send(menu);
        assertEquals(AllowNetworkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(nextStartedService());
        send(menu);
        // A second request right after the first asks nothing, since the last prompt time is
        // recent.
        assertNull(shadowOf(app).getNextStartedActivity());
        SharedPreferences prefs = app.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", Context.MODE_PRIVATE);
        // Moving the stored prompt time 25 hours back makes the consent screen show again.
        prefs.edit().putString("vset_allow_network_time", ZonedDateTime.now().minusHours(25).toString()).apply();
        send(menu);
        assertEquals(AllowNetworkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once consent is stored, the menu opens through FloatingService with menu status 0 and no
        // consent screen.
        prefs.edit().putBoolean("vset_allowed_network", true).apply();
        shadowOf(app).clearStartedServices();
        send(menu);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(FloatingService.class.getName(), nextStartedService());
        assertEquals(0, service.get().cameraStateViewModel.menuStatusData.getValue());
    }

    @Test
    public void deviceInjectorOptionInjectsTheUsbCameraAndStopsIt() {
        // The device injector path runs only when this flag is on.
        FeatureFlags.getInstance().booleanFlags.put(BooleanKey.DEVICE_INJECTOR_SUPPORTED, true);
        // Id "20" is an external camera for the injector to find.
        camera("20", CameraCharacteristics.LENS_FACING_EXTERNAL);
        Intent option = new Intent("intentfilter.samsung.vtcamerasetting.deviceinjector.option");
        send(option.putExtra("dex_and_camera", true));
        // A second idle lets handlers posted by the first round finish before the state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(UsbCameraStatus.OPENED, service.get().deviceInjectorViewModel.state.getValue());
        assertNotNull(ManagerViewModel.HELPER.session);

        // The same intent is reused; putExtra overwrites the flag, so this request stops the
        // injection and closes the session.
        send(option.putExtra("dex_and_camera", false));
        ShadowLooper.idleMainLooper();
        assertNull(ManagerViewModel.HELPER.session);
        assertEquals(UsbCameraStatus.DISCONNECTED, ManagerViewModel.HELPER.status);
        assertEquals(UsbCameraStatus.DISCONNECTED, service.get().deviceInjectorViewModel.state.getValue());
    }

    @Test
    public void taskRemovalRestartsWithTheLastCameraIntent() {
        send(open(TACHYON));
        shadowOf(app).clearStartedServices();
        // Task removal asks for a restart carrying the last camera-open extras, so the state can
        // be rebuilt.
        service.get().onTaskRemoved(null);
        Intent restart = shadowOf(app).getNextStartedService();
        // Resolving through the package manager proves that the restart intent reaches this
        // service as declared in the manifest.
        assertEquals(ObserveCameraStateService.class.getName(), app.getPackageManager().resolveService(restart, 0).serviceInfo.name);
        assertEquals(TACHYON, restart.getStringExtra("camera_open_package_name"));
    }

    /** The policy provider stand-in, as the platform serves it, with its policy file. */
    public static void policyProvider(Context context, File policy) {
        ProviderInfo info = new ProviderInfo();
        info.authority = StubPolicyProvider.AUTHORITY;
        info.name = StubPolicyProvider.class.getName();
        info.packageName = "android";
        // The provider is created and registered under its authority with package "android", so
        // the service's query reaches it.
        Robolectric.buildContentProvider(StubPolicyProvider.class).create(info);
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        // The provider reads the policy file named by this property; @After clears it.
        SemSystemProperties.set(StubPolicyProvider.FILE_KEY, policy.getPath());
    }

    private File policy(int version, String... packages) throws Exception {
        StringBuilder infos = new StringBuilder();
        for (String name : packages) {
            // Every package gets open bounds, with no countries or sales, unihal 0 to 99 and app 0
            // to 9999, so each listed package passes every check.
            infos.append(infos.length() == 0 ? "" : ",").append("{\"packageName\":\"").append(name)
                    .append("\",\"unsupported_countries\":[],\"unsupported_sales\":[],\"minSupportedUnihalVersion\":0,")
                    .append("\"maxSupportedUnihalVersion\":99,\"minSupportedAppVersion\":0,\"maxSupportedAppVersion\":9999,")
                    .append("\"unihalEnableMode\":0,\"allowedFunctions\":[\"background\"]}");
        }
        // With no packages the allowed list is written as an empty JSON array.
        String names = packages.length == 0 ? "" : "\"" + String.join("\",\"", packages) + "\"";
        // The same file is always overwritten, so a later call changes the policy that the
        // registered provider already points to.
        File file = new File(app.getFilesDir(), "policy.json");
        Files.writeString(file.toPath(), "{\"policyVersion\":" + version + ",\"allowedPackageNames\":[" + names
                + "],\"blockedServerRequestPackageNames\":[\"" + BLOCKED + "\"],\"packageInfo\":[" + infos + "]}");
        return file;
    }

    /** An open that changes nothing checks for a policy once the last check is a day old. */
    private void openUnlistedADayLater() throws Exception {
        VsetAppInfo info = AppInfoRepository.instance.getVsetAppInfo();
        if (info != null) {
            // The last check is moved two days back so that the day rule allows a new check; with
            // no stored record there is nothing to age.
            info.lastUpdateTime = ZonedDateTime.now().minusDays(2).toString();
            AppInfoRepository.instance.updateVsetAppInfo(info);
        }
        // OTHER is unlisted when this open arrives, so the open itself starts nothing and only
        // triggers the policy check.
        send(open(OTHER));
        // Waits for the policy check run on the repository's executor.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /** The allow list as VsetInfoProvider answers it, package names decrypted. */
    public static List<String> allowList(Context context) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(VsetProviderUris.allowedAppInfoUri, null, null, null, null)) {
            // Walks from the first row until after the last; an empty cursor gives an empty list.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
            }
        }
        return names;
    }

    @Test
    public void newerPolicyAllowsItsPackagesAndStoresItsBlockedOnes() throws Exception {
        policyProvider(app, policy(5, TACHYON, OTHER));
        openUnlistedADayLater();
        // The triggering open started nothing, because OTHER was only allowed after the open.
        assertNull(nextStartedService());

        assertEquals("5", AppInfoRepository.instance.getCurrentVersion());
        // Both packages appear in the policy's order.
        assertEquals(List.of(TACHYON, OTHER), allowList(app));
        assertTrue(AppInfoRepository.instance.isBlockedPackage(BLOCKED));
        // A later open of OTHER now starts the floating service.
        send(open(OTHER));
        assertEquals(FloatingService.class.getName(), nextStartedService());
    }

    @Test
    public void policyOfSameOrLowerVersionOrNoFileChangesNothing() throws Exception {
        policyProvider(app, policy(5, TACHYON));
        openUnlistedADayLater();
        for (int version : new int[]{5, 4}) {
            // Versions 5 and 4, both adding OTHER, are not newer than the stored 5 and are
            // ignored.
            policy(version, TACHYON, OTHER);
            openUnlistedADayLater();
        }
        // Pointing at a file that does not exist also leaves the stored policy as it was.
        SemSystemProperties.set(StubPolicyProvider.FILE_KEY, new File(app.getFilesDir(), "none.json").getPath());
        openUnlistedADayLater();

        assertEquals("5", AppInfoRepository.instance.getCurrentVersion());
        assertEquals(List.of(TACHYON), allowList(app));
        // None of these opens started anything, since OTHER never became allowed.
        assertNull(nextStartedService());
    }

    /** On a device-owner device the service is created and destroyed with nothing registered. */
    @Test
    public void deviceOwnerServiceIsCreatedAndDestroyed() {
        SemSystemProperties.set(DEVICE_OWNER, "true");
        // The test passes if create and destroy complete without throwing.
        Robolectric.buildService(ObserveCameraStateService.class).create().destroy();
    }

    @Test
    public void lazyBootStartsTheService() {
        // The broadcast reaches the manifest receiver, which starts the service after the looper
        // idles.
        app.sendBroadcast(new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE"));
        ShadowLooper.idleMainLooper();
        assertEquals(ObserveCameraStateService.class.getName(), nextStartedService());
    }
}
