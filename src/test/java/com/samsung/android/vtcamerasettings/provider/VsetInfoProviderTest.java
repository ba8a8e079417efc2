/*
 * Exercises the app's content providers through the application's real ContentResolver under
 * Robolectric. The allow-list and settings tables are queried by URI. The status row is checked
 * before and after the system setting flips and after a front camera is registered. Unknown URIs,
 * the public provider's unserved path, getType on an unknown path and delete must all throw. Each
 * test starts from a new camera state, so the status row reports the camera as closed. The status
 * test depends on a strict order: write the setting, notify, idle the main looper, then query.
 */
package com.samsung.android.vtcamerasettings.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.Settings;

import app.camera.SamsungCharacteristicKeys;
import app.camera.util.CameraUtil;
import app.feature.FeatureFlags;

import com.samsung.android.vtcamerasettings.interfaces.VsetProviderUris;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.settings.SettingsActivityTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;

/** Other apps read the allow list and the effect status through the two declared providers. */
@RunWith(RobolectricTestRunner.class)
public class VsetInfoProviderTest {
    /**
     * Ends in a slash so table paths are appended directly, for example AUTHORITY + "VsetAppInfo"
     * or AUTHORITY + "AllowedAppInfo/1".
     */
    private static final String AUTHORITY = "content://com.samsung.android.vtcamerasettings.VsetInfoProvider/";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void noCameraInUse() {
        // Replaces the singleton's state before every test so no earlier test leaves a camera
        // marked open; the status assertions expect "CLOSED".
        CameraStateManager.getInstance().mState = new CameraStateInfo();
    }

    /**
     * Fails unless exactly one row came back. It leaves the cursor on that row, so callers can
     * read further columns afterwards, as the uid read below does. getColumnIndexOrThrow turns a
     * missing column into an exception instead of index -1.
     */
    private static String single(Cursor cursor, String column) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void allowListAndSettingsUrisAnswerFromTheSeededData() {
        // Clears recorded close-guard errors so the later check sees only leaks from the queries
        // in this test.
        ShadowCloseGuard.reset();
        try (Cursor list = resolver.query(VsetProviderUris.allowedAppInfoUri, null, null, null, null)) {
            assertEquals("com.google.android.apps.tachyon", single(list, "package_name"));
            assertTrue(Arrays.asList(list.getColumnNames()).containsAll(List.of("uid", "allowedFunctions", "encrypted")));
            // The uid from the list row builds the item URI, so the second query addresses the
            // same seeded app.
            long uid = list.getLong(list.getColumnIndexOrThrow("uid"));
            try (Cursor item = resolver.query(Uri.parse(AUTHORITY + "AllowedAppInfo/" + uid), null, null, null, null)) {
                assertEquals("1", single(item, "encrypted"));
            }
        }
        // no database cursor is left open once the answers are closed
        assertEquals(List.of(), ShadowCloseGuard.getErrors());
        try (Cursor settings = resolver.query(Uri.parse(AUTHORITY + "VsetAppInfo"), null, null, null, null)) {
            assertTrue(Arrays.asList(settings.getColumnNames()).containsAll(List.of("uid", "policy_version", "segmentation_mode")));
        }
        // getType on an item path answers the single-item MIME type without running a query.
        assertEquals("vnd.android.cursor.item/package", resolver.getType(Uri.parse(AUTHORITY + "AllowedAppInfo/1")));
    }

    @Test
    public void statusRowFollowsTheSettingAndTheFeatureFlags() {
        String[] base = {"enabled", "mode", "availablefunctions", "camerastatus", "package", "appliedfunctions"};
        try (Cursor status = resolver.query(VsetProviderUris.vsetAppInfoStatusUri, null, null, null, null)) {
            assertEquals(List.of(base), List.of(status.getColumnNames()));
            assertEquals("true", single(status, "enabled"));
            assertEquals("CLOSED", single(status, "camerastatus"));
        }

        // The host's part: the settings provider answers the observer's query, and the change is
        // notified as the system does.
        Robolectric.setupContentProvider(SettingsActivityTest.SystemSettings.class, "settings");
        // Written through the test settings provider registered just above, so the observer's read
        // finds the new value.
        Settings.System.putInt(resolver, "vset_enabled", 0);
        // The explicit notify and the looper idle deliver the change to the observer before the
        // next query; without them the row would still say "true".
        resolver.notifyChange(Settings.System.getUriFor("vset_enabled"), null);
        ShadowLooper.idleMainLooper();
        // The public provider's status URI reflects the same setting as the private one.
        try (Cursor status = resolver.query(VsetProviderUris.publicAppInfoStatusUri, null, null, null, null)) {
            assertEquals("false", single(status, "enabled"));
        }

        // A front camera that reports auto framing and reactions adds their columns.
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(chars);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(SamsungCharacteristicKeys.VIDEO_AVAILABLE_MODES, new int[]{1, 5, 6});
        shadow.set(SamsungCharacteristicKeys.VIDEO_REACTION_AVAILABLE_EFFECTS, new int[]{1});
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", chars);
        // Clearing the cached camera manager and front camera id, then re-running init, makes the
        // flags re-read the camera added above; cached values would hide the new columns.
        CameraUtil.cameraManager = null;
        CameraUtil.primaryFrontCameraId = null;
        FeatureFlags.getInstance().init(context);
        try (Cursor status = resolver.query(VsetProviderUris.vsetAppInfoStatusUri, null, null, null, null)) {
            List<String> columns = List.of(status.getColumnNames());
            assertTrue(columns.contains("autoframing") && columns.contains("reactions"));
            assertEquals("0", single(status, "autoframing"));
            // background mode, auto framing and reactions are allowed; none is applied yet
            assertEquals("3", single(status, "availablefunctions"));
            assertEquals("0", single(status, "appliedfunctions"));
        }
    }

    @Test
    public void unknownAndUnservedUrisAreRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse(AUTHORITY + "Unknown"), null, null, null, null));
        // The public provider serves only its status path, so asking it for VsetAppInfo is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.parse("content://com.samsung.android.vtcamerasettings.VsetPublicInfoProvider/VsetAppInfo"), null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(Uri.parse(AUTHORITY + "Unknown")));
        // The allow list is read-only through the resolver; delete throws rather than returning a
        // count.
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(VsetProviderUris.allowedAppInfoUri, null, null));
    }
}
