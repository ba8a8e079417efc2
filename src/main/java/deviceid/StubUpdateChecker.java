/*
 * Builds a stub update query URL from build, SIM, account, sales code and package properties. It
 * passes the URL to StubQueryClient.parseStubResponse and returns that result. The base URL comes
 * from a system property with a built-in default, and the query parameters are appended in a fixed
 * order. The device identifier is an OAID from StubQueryClient.fetchOaid for MCC 460 or 461.
 * Otherwise the Android ID is used. Exceptions from the request are not caught here and reach the
 * caller unchecked.
 */
package deviceid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Objects;

import storage.VsetPreferences;

public abstract class StubUpdateChecker {
    public static String getMcc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = Objects.requireNonNull(tm).getSimOperator();

        // The first three characters of the SIM operator are the MCC. For example, 45005 gives
        // 450, while a string of three or fewer characters gives an empty result.
        String rValue = "";
        if (simOperator != null) {
            if (simOperator.length() > 3) {
                rValue = simOperator.substring(0, 3);
            }
        }
        return rValue;
    }

    public static String getOneUiVersion() {
        // A missing property reads as 0, so the string is then 0.
        return String.valueOf(SemSystemProperties.getInt("ro.build.version.oneui", 0));
    }

    public static StubUpdateResult queryStubUpdate(Context context) {
        Uri.Builder stubUrlBuilder = Uri.parse(SemSystemProperties.get("vset.stub_update_url", "https://stub-update.example/stub/stubUpdateCheck.as")).buildUpon();
        // This is wall-clock time minus time since boot, which gives the boot moment in epoch
        // milliseconds. For example, 1,000,000 minus 400,000 gives 600,000.
        String systemId = String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        stubUrlBuilder
                .appendQueryParameter("appId", "com.samsung.android.vtcamerasettings")
                .appendQueryParameter("callerId", context.getPackageName());
        String versionCode;
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo("com.samsung.android.vtcamerasettings", 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VSET/StubHelper", e.getMessage());
            // If that package is not installed, -1 is sent as its version code.
            versionCode = "-1";
        }
        stubUrlBuilder
                .appendQueryParameter("versionCode", versionCode)
                .appendQueryParameter("deviceId", Build.MODEL.replaceFirst("SAMSUNG-", ""))
                .appendQueryParameter("mcc", getMcc(context));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = Objects.requireNonNull(tm).getSimOperator();
        stubUrlBuilder
                .appendQueryParameter("mnc", simOperator != null && simOperator.length() > 3 ? simOperator.substring(3) : "")
                .appendQueryParameter("cc", VsetPreferences.getSamsungAccountCountryCode(context));
        String csc;
        try {
            csc = SemSystemProperties.getSalesCode();
            // A null or empty sales code is sent as NONE. Any exception while reading it gives
            // FAIL instead.
            if (csc == null || csc.isEmpty()) {
                csc = "NONE";
            }
        } catch (Exception e) {
            if (!Build.TYPE.equals("user")) {
                com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("Failed to get csc"), "VSET/StubHelper");
            }
            csc = "FAIL";
        }
        stubUrlBuilder
                .appendQueryParameter("csc", csc)
                .appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT))
                .appendQueryParameter("oneUiVersion", getOneUiVersion())
                .appendQueryParameter("systemId", systemId)
                .appendQueryParameter("abiType", Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : Build.SUPPORTED_32_BIT_ABIS.length > 0 ? "32" : "ex");
        // For MCC 460/461 the OAID is preferred; otherwise, or when it is unavailable, the Android ID is used
        String mcc = getMcc(context);
        String extuk = null;
        if ("460".equals(mcc) || "461".equals(mcc)) {
            try {
                extuk = StubQueryClient.fetchOaid(context);
            } catch (InterruptedException e) {
                Log.e("VSET/StubHelper", "Failed to get OAID", e);
            }
        }
        // This also covers an empty OAID, not only a null one from a timeout, a failed bind or an
        // interrupt.
        if (extuk == null || extuk.length() <= 0) {
            extuk = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        stubUrlBuilder.appendQueryParameter("extuk", extuk);
        String pd;
        try {
            File galaxyQaStore = new File("/sdcard/go_to_andromeda.test");
            Log.i("VSET/StubHelper", "galaxyQAstore: " + galaxyQaStore.exists() + " d " + galaxyQaStore.isDirectory());
            File queryQaStore = new File("/sdcard/go_to_vsetcamerasetting.qastore");
            Log.i("VSET/StubHelper", "queryQAstore: " + queryQaStore.exists() + " d " + queryQaStore.isDirectory());
            // pd is 1 only when both marker paths exist and are directories. A plain file at
            // either path gives 0.
            if (galaxyQaStore.exists() && galaxyQaStore.isDirectory() && queryQaStore.exists() && queryQaStore.isDirectory()) {
                pd = "1";
            } else {
                pd = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            pd = "0";
        }
        stubUrlBuilder.appendQueryParameter("pd", pd);

        Log.v("VSET/StubHelper", stubUrlBuilder.toString());
        // A null return means a non-200 reply or a missing result key.
        return StubQueryClient.parseStubResponse(stubUrlBuilder.toString());
    }
}
