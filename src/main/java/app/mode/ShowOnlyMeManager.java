/*
 * Decides per Mode what the panel offers. Each mode maps to a feature-flag key: the flag gives
 * enabled, the camera state's supportedList gives dimmed, and ModeRegistry.modeMap tells whether
 * an icon exists. The instance methods all delegate to the static isEnabled or to isDimming, so
 * every instance answers alike.
 */
package app.mode;

import app.feature.FeatureFlags;

import camera.floating.ModeRegistry;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;

/**
 * Answers per-Mode questions of the floating panel: is the menu enabled by the feature flags, does
 * the panel hold an icon for it, is it dimmed because the app now using the camera does not support
 * it (CameraStateInfo.supportedList). The (int) constructor only records the target popup height in
 * currentHeight.
 */
public final class ShowOnlyMeManager {
    /**
     * This field is static, so each (int) construction replaces the height seen through every
     * instance.
     */
    public static int currentHeight;
    private static final ShowOnlyMeManager INSTANCE = new ShowOnlyMeManager();

    private ShowOnlyMeManager() {
    }

    public ShowOnlyMeManager(int height) {
        currentHeight = height;
    }

    public static ShowOnlyMeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Modes without a case map to null, which isEnabled treats as disabled. The same key indexes
     * supportedList in isDimming.
     */
    static BooleanKey keyOf(Mode mode) {
        switch (mode) {
            case BACKGROUND: return BooleanKey.SETTINGS_SEGMENTATION_MODE_MENU;
            case FACE: return BooleanKey.SETTINGS_BEAUTY_MODE_MENU;
            case COLOR_TONE: return BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU;
            case AUTO_FRAMING: return BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU;
            case REACTIONS: return BooleanKey.SETTINGS_REACTION_MODE_MENU;
            case SHOW_ONLY_ME: return BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU;
            default: return null;
        }
    }

    public static boolean isEnabled(Mode mode) {
        BooleanKey key = keyOf(mode);
        return key != null && FeatureFlags.getInstance().isEnabled(key);
    }

    public boolean isModeEnabled(Mode mode) { return isEnabled(mode); }
    public boolean isModeAvailable(Mode mode) { return isEnabled(mode) && !isDimming(mode); }
    public boolean isModeSupported(Mode mode) { return isEnabled(mode); }
    public boolean isEnabledFor(Mode mode) { return isEnabled(mode); }

    public boolean hasMode(Mode mode) {
        return ModeRegistry.modeMap.containsKey(mode);
    }

    /** Dimmed while the app using the camera does not support the mode (or the camera is not front). */
    public boolean isDimming(Mode mode) {
        // A missing or false entry counts as unsupported. Example: FACE with its flag on and
        // supportedList holding true for its key is not dimmed; with no entry for that key it is.
        // A disabled mode is never dimmed.
        return isEnabled(mode) && !Boolean.TRUE.equals(CameraStateManager.getInstance().mState.supportedList.get(keyOf(mode)));
    }

    public boolean isShowOnlyMeActive(Mode mode) { return isDimming(mode); }
}
