package com.samsung.android.vtcamerasettings.Utils.network;

/** Where the network is: China, elsewhere, or unknown. */
public enum NetworkUtil$NetworkCountryIso {
    China, Global, Unknown
}
