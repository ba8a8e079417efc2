/*
 * Fetches a JSON package policy from a URI, decides when a refresh is due, and turns the policy
 * into allowed and blocked package entities for AppInfoRepository. A process-wide singleton holds
 * the shared state: a weakly held Context and the repository, which the version and time checks
 * read. isNeedUpdated gates a refresh using the stored last update time and the installed app
 * version. downloadUri returns the JSON, and updateAppInfoRepository parses it, compares policy
 * versions and submits the writes to the repository's executor. updateLastRequestTime only
 * refreshes the timestamp and keeps the current version.
 */
package com.samsung.android.vtcamerasettings.external;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.appinfo.AppInfoRepository;
import app.crypto.AesCipherUtil;
import storage.AppStorage;
import app.camera.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo;
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo;
import com.samsung.android.vtcamerasettings.model.entity.PackagesInfo;
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;
import com.samsung.android.valnetor.serverconnector.FileDownloader;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;

import java.lang.ref.WeakReference;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerHelper {
    private static ServerHelper mInstance;
    private static final String TAG = "VSET/ServerHelper";
    AtomicBoolean mRequestedAllowListInfoVersion = new AtomicBoolean(false);
    WeakReference<Context> mWeakReferenceContext;
    AppInfoRepository mAppInfoRepository;

    /*
    Download file from uri
     */
    @Nullable
    public JsonObject downloadUri(String uri, Long maxFileSize) {
        if (VSETFeature.Companion.enabledVsetForLog() || VSETFeature.Companion.enabledVsetForUt()) {
            Log.i(TAG, "downloadUri: " + uri);
        }
        Log.i(TAG, "downloadUri: " + maxFileSize);
        FileDownloader fileDownloader = new FileDownloader(uri, maxFileSize, null);
        JsonObject jsonObject = fileDownloader.downloadToJsonObject();
        if (jsonObject == null) {
            Log.e(TAG, "downloadUri: failure ");
        }
        return jsonObject;
    }

    /**
     * A null DownloadInfo yields null without any download. Otherwise its url and size go to the
     * two-argument overload.
     */
    public JsonObject downloadUri(VisionServerHelper.DownloadInfo downloadInfo) {
        if (Objects.isNull(downloadInfo)) {
            return null;
        }
        return downloadUri(downloadInfo.url, downloadInfo.size);
    }

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls cannot create two instances.
     */
    public static synchronized ServerHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ServerHelper();
        }
        return mInstance;
    }

    /**
     * Returns null if packageInfo is null or no package is allowed, and callers skip nulls.
     * allowedPackages must not be null. The allowed flag is checked against the plain name before
     * the stored name is encrypted. For example, with allowedPackages ["a.b"] and package "a.b",
     * allowed is true and packageName holds the ciphertext.
     */
    public AllowedAppInfo convertAllowedAppInfo(PackagesInfo.PackageInfo packageInfo, ArrayList<String> allowedPackages) {
        if (packageInfo == null || allowedPackages.isEmpty()) {
            return null;
        }

        AllowedAppInfo allowedAppInfo = new AllowedAppInfo();
        allowedAppInfo.packageName = AesCipherUtil.encrypt(packageInfo.packageName);
        allowedAppInfo.unsupportedCountries = packageInfo.unsupportedCountries;
        allowedAppInfo.unsupportedSales = packageInfo.unsupportedSales;
        allowedAppInfo.minimumSupportedUnihalVersion = packageInfo.minimumSupportedUnihalVersion;
        allowedAppInfo.maximumSupportedUnihalVersion = packageInfo.maximumSupportedUnihalVersion;
        allowedAppInfo.minimumSupportedAppVersion = packageInfo.minimumSupportedAppVersion;
        allowedAppInfo.maximumSupportedAppVersion = packageInfo.maximumSupportedAppVersion;
        allowedAppInfo.unihalEnableMode = packageInfo.unihalEnableMode;
        allowedAppInfo.allowed = allowedPackages.contains(packageInfo.packageName);
        allowedAppInfo.encrypted = "1";
        allowedAppInfo.allowedFunctions = packageInfo.allowedFunctions;

        return allowedAppInfo;
    }

    @NonNull
    public ArrayList<BlockedPackageInfo> convertBlockedPackagesInfo(ArrayList<String> packageNames) {
        if (VSETFeature.Companion.enabledVsetForLog() || VSETFeature.Companion.enabledVsetForUt()) {
            Log.i(TAG, "convertBlockedPackagesInfo: " + Arrays.toString(packageNames.toArray()));
        }
        ArrayList<BlockedPackageInfo> blockedPackagesInfo = new ArrayList<>();
        for (String packageName : packageNames) {
            BlockedPackageInfo blockedPackageInfo = new BlockedPackageInfo();
            blockedPackageInfo.packageName = packageName;
            blockedPackagesInfo.add(blockedPackageInfo);
        }
        return blockedPackagesInfo;
    }

    /**
     * Returns null when no Context was stored or it has been garbage-collected. Callers treat null
     * as "cannot check" and return false.
     */
    public Context getContext() {
        if (Objects.isNull(mWeakReferenceContext) || Objects.isNull(mWeakReferenceContext.get())) {
            Log.w(TAG, "getContext: null!! ");
            return null;
        }
        return mWeakReferenceContext.get();
    }

    /**
     * A missing or unparsable last update time makes this return true, and the log then shows -1.
     * Otherwise a refresh is skipped when under one whole day has passed, unless the app was
     * upgraded. For example, 10 hours ago gives 0 days and no refresh, while 30 hours ago gives 1
     * day and a refresh.
     */
    public boolean isNeedUpdated() {
        final ZonedDateTime currentTime = ZonedDateTime.now();
        ZonedDateTime lastUpdateTime;
        try {
            lastUpdateTime = ZonedDateTime.parse(mAppInfoRepository.getVsetAppInfo().getLastUpdateTime());
        } catch (Exception e) {
            Log.e("VSET/AppInfoRepository", "getLastUpdatedTime: " + e);
            lastUpdateTime = null;
        }

        long betweenTime = -1;
        if (lastUpdateTime != null) {
            // a last update time in the future counts as a recent request
            boolean recentRequest = true;
            if (currentTime.isAfter(lastUpdateTime)) {
                betweenTime = lastUpdateTime.until(currentTime, ChronoUnit.DAYS);
                recentRequest = betweenTime < 1;
            }
            // Because of short-circuiting, isUpdatedApp and its stored-version write run only for
            // recent requests.
            if (recentRequest && !isUpdatedApp()) {
                Log.i(TAG, "isNeedUpdated: fast request");
                return false;
            }
        }

        Log.i(TAG, "isNeedUpdated: " + betweenTime);
        return true;
    }

    /**
     * Reports an upgrade when the stored version code is lower than the installed one, and then
     * stores the installed code. A second call therefore returns false. For example, stored 100
     * and installed 101 returns true and writes 101. Any lookup failure returns false before
     * anything is written.
     */
    public boolean isUpdatedApp() {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "isUpdatedApp: not found context");
            return false;
        }
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.vtcamerasettings", 1);
            versionCode = packageInfo.versionCode;
        } catch (NullPointerException e) {
            Log.w(TAG, "isUpdatedApp: not found packageManager");
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "isUpdatedApp: not found package ");
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Unknown exception : " + e);
            return false;
        }
        final String prefsAppStorageKey = "com.samsung.android.vtcamerasettings_preferences";
        SharedPreferences appStorage = context.getSharedPreferences(prefsAppStorageKey, 0);
        // 0 is the default when nothing is stored yet, so the first run counts as an upgrade.
        int lastAppVersion = 0;
        lastAppVersion = appStorage.getInt("vset_last_app_version_code", lastAppVersion);

        Log.i(TAG, "isUpdatedApp: last app : " + lastAppVersion + ", installed app : " + versionCode);
        // The stored code is overwritten even when it is unchanged, and apply() writes it
        // asynchronously.
        SharedPreferences.Editor editor = AppStorage.getPrefsEditor(context, prefsAppStorageKey);
        editor.putInt("vset_last_app_version_code", versionCode).apply();

        return (lastAppVersion < versionCode);
    }

    /**
     * packagesInfo and its allowedPackageInfoList must be non-null. Entries that
     * convertAllowedAppInfo rejects are dropped, and the other entries keep their list order.
     */
    public List<AllowedAppInfo> makeAllowedAppInfos(PackagesInfo packagesInfo) {
        Log.i(TAG, "makeAllowedAppInfos: E ");

        List<AllowedAppInfo> allowedAppInfos = new ArrayList<>();
        ArrayList<String> allowedPackages = packagesInfo.allowedPackageNames;
        // packageInfo
        List<PackagesInfo.PackageInfo> packageInfoList = packagesInfo.allowedPackageInfoList;
        for (PackagesInfo.PackageInfo packageInfo : packageInfoList) {
            if ((VSETFeature.Companion.enabledVsetForLog() || VSETFeature.Companion.enabledVsetForUt())) {
                Log.i(TAG, "makeAllowedAppInfos: " + packageInfo.toString());
            }
            // allowedAppInfo
            AllowedAppInfo allowedAppInfo = convertAllowedAppInfo(packageInfo, allowedPackages);
            if (allowedAppInfo != null) {
                allowedAppInfos.add(allowedAppInfo);
            }
        }
        return allowedAppInfos;
    }

    /**
     * Returns true only after the update tasks are submitted, not once they have finished. It
     * returns false when the Context is gone, the app is not installed, or the policy is not
     * newer. The JSON must map to a PackagesInfo with a non-null blockedServerRequestPackageNames.
     */
    public boolean updateAppInfoRepository(JsonObject jsonObject) {
        Log.i(TAG, "updateAppInfoRepository: E");
        Gson gson = new Gson();
        PackagesInfo packagesInfo = gson.fromJson(jsonObject, PackagesInfo.class);

        Log.i(TAG, "updateAppInfoRepository: parsed json");
        if (VSETFeature.Companion.enabledVsetForLog() || VSETFeature.Companion.enabledVsetForUt()) {
            Log.i(TAG, "updateAppInfoRepository: " + packagesInfo.allowedPackageNames);
            Log.i(TAG, "updateAppInfoRepository: " + packagesInfo.allowedPackageInfoList);
            // This catch only covers the debug logging loop, so a null list does not stop the
            // update here.
            try {
                for (PackagesInfo.PackageInfo packageInfo : packagesInfo.allowedPackageInfoList) {
                    Log.i(TAG, "updateAppInfoRepository: " + packageInfo.toString());
                }
            } catch (NullPointerException e) {
                Log.w(TAG, "updateAppInfoRepository: allowedPackageInfoList is null");
            }
        }

        Context context = getContext();
        boolean availableService;
        if (context == null) {
            Log.e(TAG, "isValidVsetPackage: not found context");
            availableService = false;
        } else {
            availableService = Utils.isAppInstalled(context, context.getPackageName());
        }
        if (!availableService) {
            return false;
        }

        Log.i(TAG, "updateAppInfoRepository: version " + packagesInfo.policyVersion);
        String policyVersion = mAppInfoRepository.getCurrentVersion();
        int newPolicyVersion = packagesInfo.policyVersion;
        Log.i(TAG, "isNeedToUpdateVersion: " + newPolicyVersion + "/" + policyVersion);
        // An empty stored version always accepts the new policy, and otherwise only a strictly
        // higher number is accepted. For example, stored "5" with new 6 updates, but new 5 does
        // not. A non-numeric stored version makes parseInt throw NumberFormatException, which this
        // method does not catch.
        boolean needToUpdate = "".equals(policyVersion) || Integer.parseInt(policyVersion) < newPolicyVersion;
        if (!needToUpdate) {
            Log.i(TAG, "updateAppInfoRepository: no need to update");
            return false;
        }

        String sPolicyVersion = Integer.toString(packagesInfo.policyVersion);
        final VsetAppInfo vsetAppInfo = new VsetAppInfo();
        // uid is fixed at 1 here and in updateLastRequestTime, so both write the same VsetAppInfo
        // row.
        vsetAppInfo.uid = 1;
        vsetAppInfo.policyVersion = sPolicyVersion;
        // This ISO-8601 timestamp is what isNeedUpdated later parses back with
        // ZonedDateTime.parse.
        vsetAppInfo.lastUpdateTime = ZonedDateTime.now().toString();

        List<AllowedAppInfo> allowedAppInfos = makeAllowedAppInfos(packagesInfo);

        // Blocked packages are submitted only when some are listed, so an empty list leaves the
        // previous blocked entries untouched by this call.
        if (!packagesInfo.blockedServerRequestPackageNames.isEmpty()) {
            ArrayList<BlockedPackageInfo> blockedPackages = convertBlockedPackagesInfo(packagesInfo.blockedServerRequestPackageNames);
            AppInfoRepository.executor.submit(new DispatchTask(0, this, blockedPackages));
        }

        Log.i(TAG, "updateAppInfoRepository: ");
        AppInfoRepository.executor.submit(new ApplyTask(0, this, vsetAppInfo, allowedAppInfos));

        Log.i(TAG, "updateAppInfoRepository: " + vsetAppInfo.policyVersion + " - " + allowedAppInfos);
        return true;
    }

    /**
     * Keeps the stored policy version but stamps the current time, so isNeedUpdated skips requests
     * for the next day. It returns false only when the repository is not set, and the write itself
     * runs later on the executor.
     */
    public boolean updateLastRequestTime() {
        if (mAppInfoRepository == null) {
            return false;
        }
        String policyVersion = mAppInfoRepository.getCurrentVersion();
        final VsetAppInfo vsetAppInfo = new VsetAppInfo();
        vsetAppInfo.uid = 1;
        vsetAppInfo.policyVersion = policyVersion;
        vsetAppInfo.lastUpdateTime = ZonedDateTime.now().toString();

        AppInfoRepository.executor.submit(() -> mAppInfoRepository.updateVsetAppInfo(vsetAppInfo));
        return true;
    }
}
