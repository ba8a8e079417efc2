/*
 * Collects device, display and time helpers, most of them static methods that query the platform
 * on every call. The one instance-level check, isSupportedLargeCoverScreen, lives on a lazily
 * created singleton. There the camera-backed part of the answer is computed once and reused, while
 * the feature flag it is combined with is read again on each call.
 */
package app.camera.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sem.SemCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Utils {
    /**
     * True only for exactly this platform version; IS_VERSION_AT_LEAST also covers every later
     * one. Both are fixed when the class loads.
     */
    public static final boolean IS_VERSION_A =
            SemCompat.getPlatformVersion() == 150100;
    public static final boolean IS_VERSION_AT_LEAST =
            SemCompat.getPlatformVersion() >= 150100;

    /**
     * Null means the camera check has not run yet. Once set, its value is reused for the life of
     * the singleton.
     */
    public AtomicBoolean coverScreenSupported;

    public static Utils instance;

    /**
     * A null context gives 0 px instead of an exception; otherwise the device's display density
     * scales the dp value.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            Log.i("VSET/Utils", "convertDpToPx: context is null");
            return 0.0f;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
            instance.coverScreenSupported = null;
        }
        return instance;
    }

    public static String getTimeString() {
        // Locale.US keeps ASCII digits whatever the device locale, giving a fixed fourteen-digit
        // string from year down to second.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date time = Calendar.getInstance().getTime();
        Log.w("VSET/Utils", "getTimeString: " + time);
        return simpleDateFormat.format(time);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws for an unknown package rather than returning null, so the
            // catch is what produces false. A null context is caught the same way.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("isAppInstalled: "), "VSET/Utils");
            return false;
        }
    }

    public static boolean isFoldFlip() {
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }

    public static boolean isFoldable() {
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
    }

    public static boolean isTablet() {
        String property = SemSystemProperties.get("ro.build.characteristics");
        // A substring match, so any characteristics value containing "tablet" counts; a null
        // property counts as not a tablet.
        return property != null && property.contains("tablet");
    }

    public static boolean isEasyModeOn(Context context) {
        // An unset setting defaults to 1, so easy mode reads as on only when the stored value is
        // exactly 0.
        return Settings.System.getInt(context.getContentResolver(), "easy_mode_switch", 1) == 0;
    }

    public final boolean isSupportedLargeCoverScreen(Context context) {
        boolean isSupportedVCEOnCoverScreenFully;
        // The first call blocks on the camera checks. A false answer is cached too, so a timeout
        // on that call is never retried.
        if (this.coverScreenSupported == null) {
            this.coverScreenSupported = new AtomicBoolean(false);
            this.coverScreenSupported.set(CameraUtil.isSupportedVCEOnCoverScreenFully(context));
        }
        boolean isSupportedCoverView = this.coverScreenSupported.get();
        Log.i("VSET/Utils", "isSupportedLargeCoverScreen : " + isSupportedCoverView);
        boolean isSupportedCoverScreen = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_LARGE_COVER_SCREEN");
        Log.i("VSET/Utils", "isSupportedLargeCoverScreen : " + (isSupportedCoverView && isSupportedCoverScreen));
        if (!isSupportedCoverView || !isSupportedCoverScreen) {
            isSupportedVCEOnCoverScreenFully = false;
        } else {
            isSupportedVCEOnCoverScreenFully = true;
        }
        return isSupportedVCEOnCoverScreenFully;
    }
}
