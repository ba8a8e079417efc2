/*
 * Registers the app with the SCPM policy content provider, keeps the returned token, and later
 * uses it to fetch the policy file as JSON. The parsed JSON goes to updateAppInfoRepository from
 * ServerHelper. register must run first because it sets the context, the repository and the token
 * that the policy URI is built from. A request passes a network-country check, then an atomic flag
 * that lets one request run at a time, then a provider check, before the file is opened and
 * parsed.
 */
package com.samsung.android.vtcamerasettings.external;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.vtcamerasettings.Utils.network.NetworkUtil.NetworkCountryIso;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;

import app.appinfo.AppInfoRepository;
import tracking.ResultTracker;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public final class ScpmHelper extends ServerHelper {
	private static final String TAG = "VSET/ScpmHelper";
	/**
	 * True on any non-"user" build, or on a user build whose ro.product_ship property is false. If
	 * the property is unset, it defaults to true.
	 */
	public static final boolean debugEnabled = !"user".equals(Build.TYPE) || !SemSystemProperties.getBoolean("ro.product_ship", true);
	public static final String osVersion = Build.VERSION.RELEASE;
	public static ScpmHelper instance;
	/**
	 * Records the register outcome: 1 success, 2 provider or context missing, 3 refusal or
	 * exception.
	 */
	public final ResultTracker resultTracker = new ResultTracker(24);
	/**
	 * Set only when register gets a non-null bundle; it stays null until then.
	 */
	public String token;

	/**
	 * Creates the single instance on first use; synchronized so that concurrent first calls get
	 * the same object.
	 */
	public static synchronized ScpmHelper getInstance() {
		if (instance == null) {
			instance = new ScpmHelper();
		}
		return instance;
	}

	public final void register(Context context, AppInfoRepository appInfoRepository) {
		// Both fields are set before the availability check, because that check reads the context
		// through getContext.
		mWeakReferenceContext = new WeakReference<>(context);
		mAppInfoRepository = appInfoRepository;
		Log.i(TAG, "registerScpm: ");
		Context cameraSettingsContext = getContext();
		if (!isAvailable() || cameraSettingsContext == null) {
			Log.i(TAG, "registerScpm - SCPM is not available");
			resultTracker.setRegisterState(2);
			return;
		}
		try {
			Bundle registerParam = new Bundle();
			registerParam.putString("packageName", "com.samsung.android.vtcamerasettings");
			registerParam.putString("appId", "YOUR_SCPM_APP_ID");
			registerParam.putString("version", osVersion);
			registerParam.putString("receiverPackageName", "com.samsung.android.vtcamerasettings");

			Bundle bundle = cameraSettingsContext.getContentResolver().call(
					Uri.parse("content://com.samsung.android.scpm.policy/"),
					"register", "com.samsung.android.vtcamerasettings", registerParam);
			// A null bundle leaves both the token and the register state unchanged.
			if (bundle != null) {
				// Only result 1 counts as success. A missing key defaults to -1 and is logged as a
				// failure.
				int result = bundle.getInt("result", -1);
				token = bundle.getString("token", null);
				int rcode = bundle.getInt("rcode", -1);
				String rmsg = bundle.getString("rmsg", "");

				if (result == 1) {
					Log.v(TAG, "register success : rcode = " + rcode + ", rmsg = " + rmsg);
					resultTracker.setRegisterState(1);
				} else {
					Log.e(TAG, "failed to register: rcode = " + rcode + ", rmsg = " + rmsg);
					resultTracker.setRegisterState(3);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "cannot register package : " + e.getMessage());
			resultTracker.setRegisterState(3);
		}
	}

	public final boolean isAvailable() {
		Context cameraSettingsContext = getContext();
		if (cameraSettingsContext == null) {
			Log.e(TAG, "isAvailable: context is null");
			return false;
		}
		// A provider resolves only if one is installed under this authority; otherwise the result
		// is null and this returns false.
		return cameraSettingsContext.getPackageManager().resolveContentProvider("com.samsung.android.scpm.policy",
				PackageManager.GET_PROVIDERS) != null;
	}

	public final boolean parseData(ParcelFileDescriptor pfd) {
		FileDescriptor fd = pfd.getFileDescriptor();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fd), StandardCharsets.UTF_8))) {
			Log.i(TAG, "parseData: E");
			// All lines are joined with no separator, so line breaks are dropped before parsing.
			String line = reader.lines().collect(Collectors.joining());
			// JSON that is not an object throws here. The catch logs it and returns false without
			// calling updateAppInfoRepository.
			com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(line).getAsJsonObject();
			// The full request is logged only on debug builds or when either VSET log or UT
			// feature is on.
			if (debugEnabled || VSETFeature.Companion.enabledVsetForLog() || VSETFeature.Companion.enabledVsetForUt()) {
				Log.i(TAG, "parseData: request " + request);
			}
			updateAppInfoRepository(request);
			Log.i(TAG, "parseData: Updated");
			return true;
		} catch (Exception e) {
			com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("Unknown exception : "), TAG);
		}
		return false;
	}

	public final void requestAllowListVersion() {
		Log.i(TAG, "requestAllowListVersion: ");
		Context cameraSettingsContext = getContext();
		if (cameraSettingsContext == null) {
			Log.w(TAG, "requestAllowListVersion: not found context");
			return;
		}

		// Network access in China needs the user's consent
		TelephonyManager telephonyManager = (TelephonyManager) cameraSettingsContext.getSystemService("phone");
		NetworkCountryIso countryIso;
		if (telephonyManager != null) {
			String networkCountryIso = telephonyManager.getNetworkCountryIso();
			// For example, "cn" becomes "CN" and maps to China, "us" maps to Global, and null or
			// empty maps to Unknown.
			if (networkCountryIso != null && !networkCountryIso.equals("")) {
				countryIso = "CN".equals(networkCountryIso.toUpperCase()) ? NetworkCountryIso.China
						: NetworkCountryIso.Global;
			} else {
				Log.d("VSET/NetworkUtil", "NetworkCountryIso.Unknown : " + networkCountryIso);
				countryIso = NetworkCountryIso.Unknown;
			}
		} else {
			countryIso = NetworkCountryIso.Unknown;
		}
		// Only China needs the vset_allowed_network preference set to true; Global and Unknown go
		// ahead.
		if (countryIso == NetworkCountryIso.China
				&& !cameraSettingsContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
				.getBoolean("vset_allowed_network", false)) {
			Log.i(TAG, "requestAllowListVersion: NOT allow to use network in china");
			return;
		}

		// Called on every path past the country check; its result only decides whether a line is
		// logged.
		if (updateLastRequestTime()) {
			Log.i(TAG, "requestAllowListVersion: request updateLastRequestTime");
		}

		// If the flag is already true, another request is in flight and this call returns without
		// touching the flag.
		if (!mRequestedAllowListInfoVersion.compareAndSet(false, true)) {
			Log.w(TAG, "requestAllowListVersion: already requested!! " + mRequestedAllowListInfoVersion);
			return;
		}

		Log.i(TAG, "requestAllowListVersion: updating");
		if (!isAvailable()) {
			Log.i(TAG, "getSCPMParameters - SCPM is not available");
			// The flag is cleared here because this early return skips the finally below.
			mRequestedAllowListInfoVersion.compareAndSet(true, false);
			return;
		}

		Uri uri = Uri.parse("content://com.samsung.android.scpm.policy/" + token + "/v-os-video-call-effects-053a");
		if (debugEnabled) {
			Log.v(TAG, "uri: " + uri);
		}

		// try-with-resources closes the descriptor after parsing or on error.
		try (ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(uri, "r")) {
			// A null descriptor means the read failed, so the provider's getLastError is asked for
			// rcode and rmsg using the same token.
			if (pfd == null) {
				// error in call
				Bundle queryParam = new Bundle();
				queryParam.putString("token", token);

				Bundle bundleError = getContext().getContentResolver().call(uri, "getLastError", "android", queryParam);
				int rcode = bundleError.getInt("rcode");
				String rmsg = bundleError.getString("rmsg");
				Log.d(TAG, "cannot get new policy : " + rcode + ", " + rmsg);
			} else {
				// Logs parseData's result, which is false when reading or parsing fails.
				Log.i(TAG, "getSCPMParameters: X " + parseData(pfd));
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, "File not found!");
		} catch (Exception e) {
			Log.e(TAG, "getData fail because of exception! " + e);
		} finally {
			// Runs on every exit from the try, including exceptions, so the next call can request
			// again.
			mRequestedAllowListInfoVersion.compareAndSet(true, false);
		}
	}
}
