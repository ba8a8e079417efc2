package com.samsung.android.sem;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Process;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Samsung-only members of framework classes (View.semSetRoundedCorners,
 * semSetBlur*, UserHandle.semGetMyUserId, PackageManager.semGetSystemFeatureLevel, ...), which
 * this host's framework lacks. Each call site passes the receiver as the first argument. Visual
 * extras do nothing; values are plain defaults that a run or a test can set.
 */
public final class SemCompat {
    /** Samsung's floating-window type 2401; the nearest stock type is the application overlay. */
    public static final int TYPE_FLOATING_OVERLAY = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    private static final Map<String, Integer> featureLevels = new ConcurrentHashMap<>();
    private static volatile int currentAudioDeviceType = AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
    private static volatile int[] desktopDisplayIds = new int[0];
    private static volatile int platformVersion = Integer.getInteger("sem.platform.version", 150100);

    private SemCompat() {
    }

    // View: rounded corners and blur are drawing extras; nothing is drawn for them here.
    public static void semSetRoundedCorners(View view, int corners) {
    }

    public static void semSetRoundedCornerColor(View view, int corners, int color) {
    }

    public static void semSetBlurEnabled(View view, boolean enabled) {
    }

    public static void semSetBlurRadius(View view, int radius) {
    }

    public static void semSetBackgroundBlurCornerRadius(View view, float radius) {
    }

    public static void semSetBackgroundBlurColor(View view, int color) {
    }

    /** WindowManager.LayoutParams extension flags have no stock meaning; nothing is set. */
    public static void semAddExtensionFlags(WindowManager.LayoutParams params, int flags) {
    }

    /** UserHandle.semGetMyUserId(): the user id of this process (uid / 100000). */
    public static int semGetMyUserId() {
        return Process.myUid() / 100000;
    }

    /**
     * PackageManager.semGetSystemFeatureLevel(name): a level set with setSystemFeatureLevel, else
     * the version of the declared system feature of that name, else 0.
     */
    public static int semGetSystemFeatureLevel(PackageManager packageManager, String name) {
        Integer level = featureLevels.get(name);
        if (level != null) {
            return level;
        }
        FeatureInfo[] features = packageManager != null ? packageManager.getSystemAvailableFeatures() : null;
        if (features != null) {
            for (FeatureInfo feature : features) {
                if (name.equals(feature.name)) {
                    return feature.version;
                }
            }
        }
        return 0;
    }

    public static void setSystemFeatureLevel(String name, int level) {
        featureLevels.put(name, level);
    }

    /** PackageManager.semGetApplicationIconForIconTray: the stock application icon. */
    public static Drawable semGetApplicationIconForIconTray(PackageManager packageManager, String packageName,
            int mode) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationIcon(packageName);
    }

    /** AudioManager.semGetCurrentDeviceType(): an AudioDeviceInfo type, the built-in speaker by default. */
    public static int semGetCurrentDeviceType(AudioManager audioManager) {
        return currentAudioDeviceType;
    }

    public static void setCurrentDeviceType(int type) {
        currentAudioDeviceType = type;
    }

    /** Configuration.semDesktopModeEnabled: 0, no desktop mode on this host. */
    public static int semDesktopModeEnabled(Configuration configuration) {
        return 0;
    }

    /**
     * The Samsung platform version number (e.g. 150100), 150100 by default or
     * -Dsem.platform.version. Read it before classes that keep it in static finals load.
     */
    public static int getPlatformVersion() {
        return platformVersion;
    }

    public static void setPlatformVersion(int version) {
        platformVersion = version;
    }

    /**
     * DisplayManager.getDisplays(category): for the desktop category, the displays whose ids were
     * set with setDesktopDisplayIds (none by default); for any other category the stock answer.
     */
    public static Display[] getDisplays(DisplayManager displayManager, String category) {
        if (!"com.samsung.android.hardware.display.category.DESKTOP".equals(category)) {
            return displayManager.getDisplays(category);
        }
        int[] ids = desktopDisplayIds;
        Display[] displays = new Display[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // DisplayManager.getDisplay gives null for an id that no display has, so such an id
            // set through setDesktopDisplayIds leaves a null entry in the returned array, unlike
            // the stock getDisplays, which lists only displays that exist.
            displays[i] = displayManager.getDisplay(ids[i]);
        }
        return displays;
    }

    public static void setDesktopDisplayIds(int... ids) {
        desktopDisplayIds = ids.clone();
    }
}
