/*
 * Builds a single-row MatrixCursor that snapshots the camera-effects status. The row holds the
 * enabled flag, then a value for each allowed feature, derived from the repository's segmentation
 * mode, beauty level, white-balance level and exposure compensation. It adds counts of available
 * and applied features, the mic mode when the audio menu is allowed, the camera state and the
 * decrypted package of the app using the camera. A feature is allowed by the current package's
 * allowed list while a package holds the camera, and otherwise by global feature flags. Values
 * come from the CameraStateManager and FeatureFlags singletons as they stand at the call.
 */
package com.samsung.android.vtcamerasettings.provider;

import app.appinfo.AppInfoRepository;

import android.content.Context;
import android.database.MatrixCursor;
import android.util.Log;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.PackageAllowedFunctionKey;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;

import app.crypto.AesCipherUtil;

import app.feature.FeatureFlags;

import storage.VsetPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class VsetStatusCursor {

    /**
     * Map.of gives an unspecified iteration order, but the builder adds by column name, so order
     * only changes the log and the numbering in appliedCustomKeys.
     */
    public static final Map<BooleanKey, String> featureColumnNames = Map.of(
            BooleanKey.SETTINGS_SEGMENTATION_MODE_MENU,
            "mode",
            BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU,
            "autoframing",
            BooleanKey.SETTINGS_BEAUTY_MODE_MENU,
            "beautymode",
            BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU,
            "colortonemode",
            BooleanKey.SETTINGS_REACTION_MODE_MENU,
            "reactions");

    /**
     * The repository must already be initialised, since its context is used for preferences.
     */
    public static MatrixCursor buildStatusCursor(AppInfoRepository repository) {
        // VsetStatusColumns supplies the column names; a column that gets no value stays null in
        // the row.
        ArrayList<String> keys = new VsetStatusColumns();
        MatrixCursor vsetStatusCursor = new MatrixCursor(keys.toArray(new String[0]));

        MatrixCursor.RowBuilder builder = vsetStatusCursor.newRow();

        Context context = repository.context;
        builder.add("enabled", String.valueOf(VsetPreferences.checkVsetEnabled(context)));

        ArrayList<BooleanKey> checkedFeatures = new ArrayList<>();
        // Maps each allowed column to its 1-based position; its size becomes availablefunctions.
        Map<String, Integer> appliedCustomKeys = new LinkedHashMap<>();
        for (Map.Entry<BooleanKey, String> entry : featureColumnNames.entrySet()) {
            BooleanKey key = entry.getKey();
            String columnName = entry.getValue();
            boolean isAllowed;
            // While a package uses the camera, its own allowed functions apply
            if (CameraStateManager.getInstance().mState.packageName != null) {
                CameraStateInfo stateInfo = CameraStateManager.getInstance().mState;
                // A function with no entry in the package's allowed list counts as not allowed.
                PackageAllowedFunctionKey functionKey = PackageAllowedFunctionKey.of(key);
                isAllowed = (Boolean) stateInfo.allowedList.getOrDefault(functionKey, Boolean.FALSE);
            } else {
                isAllowed = FeatureFlags.getInstance().isAllowed(key);
            }
            // A disallowed feature gets no value and is counted neither as available nor as
            // applied.
            if (isAllowed) {
                String featureStatusValue = null;
                boolean isAppliedFeature = false;
                switch (columnName) {
                    case "beautymode":
                        featureStatusValue = String.valueOf(repository.getBeautyLevel());
                        // The value is the raw beauty level, and any non-zero level counts as
                        // applied.
                        isAppliedFeature = (repository.getBeautyLevel() != 0);
                        break;
                    case "autoframing":
                        featureStatusValue = "0";
                        // Segmentation mode 5 reports autoframing as "1"; the same mode is
                        // excluded from "mode" below, so only one of the two counts as applied.
                        isAppliedFeature = (repository.getSegmentationMode() == 5);
                        if (isAppliedFeature) featureStatusValue = "1";
                        break;
                    case "colortonemode":
                        featureStatusValue = String.valueOf(repository.getWbLevel());
                        // The value shows only the white-balance level, yet exposure alone also
                        // counts: white balance 0 with exposure 2 gives "0" but is applied.
                        isAppliedFeature = (repository.getWbLevel() != 0 || repository.getAeExposureCompensation() != 0);
                        break;
                    case "mode":
                        featureStatusValue = String.valueOf(repository.getSegmentationMode());
                        // Modes 0, 5 and 6 are not counted here: mode 3 gives "3" and applied,
                        // while mode 6 gives "6", not applied, and marks reactions instead.
                        isAppliedFeature = (repository.getSegmentationMode() != 0
                                && repository.getSegmentationMode() != 5
                                && repository.getSegmentationMode() != 6);
                        break;
                    case "reactions":
                        featureStatusValue = "0";
                        isAppliedFeature = (repository.getSegmentationMode() == 6);
                        if (isAppliedFeature) featureStatusValue = "1";
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: ".concat(columnName));
                }
                // The supported list is keyed by BooleanKey; a missing or false entry clears
                // applied, but the value is still written and counted as available.
                boolean enableAppliedFeature = (Boolean) CameraStateManager.getInstance().mState.supportedList
                        .getOrDefault(key, Boolean.FALSE);
                if (!enableAppliedFeature) {
                    isAppliedFeature = false;
                }
                builder.add(columnName, featureStatusValue);
                appliedCustomKeys.put(columnName, appliedCustomKeys.size() + 1);
                if (isAppliedFeature) {
                    checkedFeatures.add(key);
                }
            }
        }
        // The mic column depends only on the global flag, not on the package's allowed list; a
        // missing preference reads as 0.
        if (FeatureFlags.getInstance().isAllowed(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
            int defaultValue = 0;
            builder.add("micmode", String.valueOf(context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", Context.MODE_PRIVATE).getInt("vset_current_mic_mode", defaultValue)));
        }
        Log.i("VsetInfoInfoUtil", "getMatrixCursorVsetInfoStatus: " + checkedFeatures);
        // Available counts the allowed features, applied those in effect. For example, beauty
        // level 3 and white-balance level 1, with both enabled, put "2" in appliedfunctions.
        builder.add("availablefunctions", String.valueOf(appliedCustomKeys.size()));
        builder.add("appliedfunctions", String.valueOf(checkedFeatures.size()));
        // The camera state is reported as its enum constant name.
        builder.add("camerastatus", String.valueOf(CameraStateManager.getInstance().mState.state.name()));
        // The camera state keeps the package name in encrypted form, so it is decrypted before it
        // is exposed.
        builder.add("package", String.valueOf(AesCipherUtil.decrypt(CameraStateManager.getInstance().mState.packageName)));
        return vsetStatusCursor;
    }
}
