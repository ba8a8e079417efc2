/*
 * Holds three constant content provider URIs, parsed once at class load. Two use the
 * VsetInfoProvider authority and one uses VsetPublicInfoProvider.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import android.net.Uri;

public abstract class VsetProviderUris {
    public static final Uri allowedAppInfoUri =
            Uri.parse("content://com.samsung.android.vtcamerasettings.VsetInfoProvider/AllowedAppInfo");
    public static final Uri vsetAppInfoStatusUri =
            Uri.parse("content://com.samsung.android.vtcamerasettings.VsetInfoProvider/VsetAppInfo/StatusInfo");
    /**
     * Has the same VsetAppInfo/StatusInfo path as vsetAppInfoStatusUri, but on the public provider
     * authority.
     */
    public static final Uri publicAppInfoStatusUri =
            Uri.parse("content://com.samsung.android.vtcamerasettings.VsetPublicInfoProvider/VsetAppInfo/StatusInfo");
}
