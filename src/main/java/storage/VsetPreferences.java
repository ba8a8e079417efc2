/*
 * Saves a camera open or close intent's action, package, camera id and display id in a private
 * preferences file, and later rebuilds an equivalent Intent from them. saveIntent writes those
 * keys, loadSavedIntent reads them, and both classify the action with toCameraState. The class
 * also reads a segmentation flag while recording a first-launch flag, stamps the last update
 * check, and returns a stored country code. Every getSharedPreferences call passes mode 0
 * (MODE_PRIVATE) and every write uses apply.
 */
package storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import app.camera.util.CameraUtil;

import java.time.ZonedDateTime;

import com.samsung.android.vtcamerasettings.feature.VSETCountryUtil;

public abstract class VsetPreferences extends AppStorage {
    /**
     * Holds the four saved-intent keys; saveIntent also names this file by a literal copy of the
     * string.
     */
    private static final String IntentParserPreferences =
            "com.samsung.android.vtcamerasettings_intet_preferences";
    /**
     * Holds the segmentation flag and the first-launch flag.
     */
    private static final String VSETPreferences =
            "com.samsung.android.vtcamerasettings_preferences";
    /**
     * Keys inside IntentParserPreferences, written by saveIntent and read by loadSavedIntent.
     */
    private static final String INTENT_ACTION = "intent_action_name";
    private static final String INTENT_PACKAGE = "intent_package_name";
    private static final String INTENT_CAMERAID = "intent_camera_id";
    private static final String INTENT_DISPLAYID = "intent_display_id";
    /**
     * This key and the next live in VSETPreferences and are read by checkVsetEnabled.
     */
    private static final String INTENT_LAUNCH_FLOATING_BUTTON_FIRST_TIME =
            "isLaunchFloatingInFirstTime";
    private static final String INTENT_SEGMENTATION_ENABLED =
            "vset_segmentation_enabled";

    /**
     * Reads the UpdateStub file, which setLastUpdateCheckTime also writes, and returns "NONE" when
     * the key was never set.
     */
    public static String getSamsungAccountCountryCode(Context context) {
        return context
                .getSharedPreferences("UpdateStub", 0)
                .getString("samsung_account_cc_value", "NONE");
    }

    /**
     * Returns null when the stored action is missing or is neither camera action, since
     * toCameraState(null) gives UNKNOWN. Example: a stored close-camera action, package p, camera
     * "2" and display 0 give an intent with camera_close_package_name=p, camera_open_id="2" and
     * display_id=0.
     */
    public static Intent loadSavedIntent(Context context) {
        String action = context.getSharedPreferences(IntentParserPreferences, 0)
                .getString(INTENT_ACTION, null);
        String packageName = context.getSharedPreferences(IntentParserPreferences, 0)
                .getString(INTENT_PACKAGE, null);
        SharedPreferences sharedPreferences = context.getSharedPreferences(IntentParserPreferences, 0);

        CameraManager manager = CameraUtil.getCameraManager(context);
        String cameraId;
        // This fallback is used only when no camera id is stored: "1" without a CameraManager,
        // otherwise the primary front camera.
        if (manager == null) {
            cameraId = "1";
        } else {
            cameraId = CameraUtil.getPrimaryFrontCameraId(manager);
        }
        // A stored id wins; if saveIntent got no camera_open_id it wrote null, which removes the
        // key, so the fallback applies again.
        cameraId = sharedPreferences.getString(INTENT_CAMERAID, cameraId);
        // 0 is used only when no display id is stored; saveIntent stores -1 when its intent had no
        // display_id.
        int displayId = context.getSharedPreferences(IntentParserPreferences, 0)
                .getInt(INTENT_DISPLAYID, 0);

        Log.i("VSET/IntentPreference",
                "saveIntent: " + toCameraState(action) + " " + cameraId + " " + displayId + " " + packageName);
        Intent intent;
        if (toCameraState(action).equals("UNKNOWN")) {
            intent = null;
        } else {
            intent = new Intent(action);
            intent.setPackage("com.samsung.android.vtcamerasettings");
            String extraKey;
            // The package extra's key depends on the action, matching the keys saveIntent reads it
            // from.
            if ("intentfilter.samsung.vtcamerasetting.cameraobserver".equals(action)) {
                extraKey = "camera_open_package_name";
            } else if ("intentfilter.samsung.vtcamerasetting.closecamera".equals(action)) {
                extraKey = "camera_close_package_name";
            } else {
                extraKey = "";
            }
            intent.putExtra(extraKey, packageName);
            intent.putExtra("camera_open_id", cameraId);
            intent.putExtra("display_id", displayId);
        }

        return intent;
    }

    /**
     * The stored flag wins over the country default. The first-launch flag is set as a
     * side effect and does not change the return value.
     */
    public static boolean checkVsetEnabled(Context context) {
        // With no stored flag and segmentation not disabled by default, enabled starts true and
        // stays true.
        boolean enabled = !VSETCountryUtil.isSegmentationDisabledByDefault();
        enabled = context.getSharedPreferences(VSETPreferences, 0)
                .getBoolean(INTENT_SEGMENTATION_ENABLED, enabled);

        StringBuilder builder = new StringBuilder();
        builder.append("getVSETEnabled: update first lunch time ");

        boolean launchedInFirstTime = context.getSharedPreferences(VSETPreferences, 0)
                .getBoolean(INTENT_LAUNCH_FLOATING_BUTTON_FIRST_TIME, false);

        // the first launch is recorded only once, and only while the feature is enabled
        boolean firstLaunch;
        if (!launchedInFirstTime && enabled) {
            firstLaunch = true;
        } else {
            firstLaunch = false;
        }

        Log.d("VSET/FloatingServicePreference",
                "updateLaunchFloatingButtonInFirstTime : " + enabled + ", launched in first : " + launchedInFirstTime);
        // apply updates the in-memory preferences at once, so a later call in the same process
        // already reads true and skips this write.
        if (firstLaunch) {
            context.getSharedPreferences(VSETPreferences, 0)
                    .edit()
                    .putBoolean(INTENT_LAUNCH_FLOATING_BUTTON_FIRST_TIME, true)
                    .apply();
        }

        Log.i("VSET/VSETPreference", builder.append(firstLaunch).toString());
        return enabled;
    }

    /**
     * Each value gets its own edit and apply. The package becomes "" for any action other than the
     * two camera actions, and the display id becomes -1 when the extra is missing.
     */
    public static void saveIntent(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName;
        if ("intentfilter.samsung.vtcamerasetting.cameraobserver".equals(action)) {
            packageName = intent.getStringExtra("camera_open_package_name");
        } else if ("intentfilter.samsung.vtcamerasetting.closecamera".equals(action)) {
            packageName = intent.getStringExtra("camera_close_package_name");
        } else {
            packageName = "";
        }

        String cameraId = intent.getStringExtra("camera_open_id");
        int displayId = intent.getIntExtra("display_id", -1);
        Log.i("VSET/IntentPreference",
                "saveIntent: " + toCameraState(action) + " " + cameraId + " " + displayId + " " + packageName);
        // The literals here equal IntentParserPreferences and INTENT_ACTION, the file and key
        // loadSavedIntent reads the action from, so keep both sides in step.
        AppStorage.getPreferencesEditor(context, "com.samsung.android.vtcamerasettings_intet_preferences")
                .putString("intent_action_name", action)
                .apply();
        // This key literal equals INTENT_PACKAGE.
        context
                .getSharedPreferences(IntentParserPreferences, 0)
                .edit()
                .putString("intent_package_name", packageName)
                .apply();
        context
                .getSharedPreferences(IntentParserPreferences, 0)
                .edit()
                .putString(INTENT_CAMERAID, cameraId)
                .apply();
        context
                .getSharedPreferences(IntentParserPreferences, 0)
                .edit()
                .putInt(INTENT_DISPLAYID, displayId)
                .apply();
    }

    /**
     * Writes the current time as ZonedDateTime.toString text (ISO-8601 with offset and zone id),
     * together with the given version name and code, in a single edit.
     */
    public static void setLastUpdateCheckTime(Context context, int versionCode, String versionName) {
        StringBuilder builder = new StringBuilder();
        builder.append("setLastUpdateCheckTime : ");
        builder.append(versionName);
        builder.append(" ");
        builder.append(versionCode);
        Log.i("VSET/UpdatePreference", builder.toString());
        ZonedDateTime now = ZonedDateTime.now();
        context
                .getSharedPreferences("UpdateStub", 0)
                .edit()
                .putString("UpdateCheckTime", now.toString())
                .putString("versionName", versionName)
                .putInt("versionCode", versionCode)
                .apply();
    }

    /**
     * Calling equals on the literal maps a null action to UNKNOWN instead of throwing;
     * loadSavedIntent relies on this to return null.
     */
    public static String toCameraState(String action) {
        String state;
        if ("intentfilter.samsung.vtcamerasetting.cameraobserver".equals(action)) {
            state = "OPEN_CAMERA";
        } else if ("intentfilter.samsung.vtcamerasetting.closecamera".equals(action)) {
            state = "CLOSE_CAMERA";
        } else {
            state = "UNKNOWN";
        }

        return state;
    }
}
