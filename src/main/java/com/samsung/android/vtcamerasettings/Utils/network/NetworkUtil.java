/*
 * Sorts the network country reported by telephony into one of three values. It is recomputed on
 * every call, so the result follows the network the device is on at that moment.
 */
package com.samsung.android.vtcamerasettings.Utils.network;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/** Network country of the device. */
public final class NetworkUtil {
    /**
     * The class has only static helpers, and the private constructor prevents instances.
     */
    private NetworkUtil() {
    }

    /** "CN" is China, an empty or missing code is Unknown, any other code is Global. */
    public static NetworkCountryIso getNetworkCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is unavailable, the code falls through to Unknown instead of
        // throwing.
        String networkCountryIso = telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
        if (networkCountryIso == null || networkCountryIso.isEmpty()) {
            Log.d("VSET/NetworkUtil", "NetworkCountryIso.Unknown : " + networkCountryIso);
            return NetworkCountryIso.Unknown;
        }
        // The code is upper-cased before comparing, so "cn" gives China and "us" gives Global.
        return "CN".equals(networkCountryIso.toUpperCase()) ? NetworkCountryIso.China : NetworkCountryIso.Global;
    }

    /** Where the network is: China, elsewhere, or unknown. */
    public enum NetworkCountryIso {
        China, Global, Unknown
    }
}
