package app.mode;

import app.appinfo.AppInfoRepository;
import app.feature.FeatureFlags;

import camera.floating.ModeRegistry;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;

/**
 * Answers per-Mode questions of the floating panel: is the menu enabled by the feature flags, does
 * the panel hold an icon for it, is it dimmed (several apps use the camera). The (int) constructor
 * only records the target popup height in currentHeight.
 */
public final class ShowOnlyMeManager {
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

    public static boolean isEnabled(Mode mode) {
        BooleanKey key;
        switch (mode) {
            case BACKGROUND: key = BooleanKey.SETTINGS_SEGMENTATION_MODE_MENU; break;
            case FACE: key = BooleanKey.SETTINGS_BEAUTY_MODE_MENU; break;
            case COLOR_TONE: key = BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU; break;
            case AUTO_FRAMING: key = BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU; break;
            case REACTIONS: key = BooleanKey.SETTINGS_REACTION_MODE_MENU; break;
            case SHOW_ONLY_ME: key = BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU; break;
            default: return false;
        }
        return FeatureFlags.getInstance().isEnabled(key);
    }

    public boolean isModeEnabled(Mode mode) { return isEnabled(mode); }
    public boolean isModeAvailable(Mode mode) { return isEnabled(mode); }
    public boolean isModeSupported(Mode mode) { return isEnabled(mode); }
    public boolean isEnabledFor(Mode mode) { return isEnabled(mode); }

    public boolean hasMode(Mode mode) {
        return ModeRegistry.modeMap.containsKey(mode);
    }

    /** Dimmed while the floating view's dim status (several camera users) is on. */
    public boolean isDimming(Mode mode) {
        return isEnabled(mode) && AppInfoRepository.instance.context != null
                && AppInfoRepository.instance.context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                        .getBoolean("vset_floating_view_dim_status", false);
    }

    public boolean isShowOnlyMeActive(Mode mode) { return isDimming(mode); }
}
