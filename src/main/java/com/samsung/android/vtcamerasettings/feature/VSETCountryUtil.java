package com.samsung.android.vtcamerasettings.feature;

import android.os.SemSystemProperties;

/** Countries where video call effects start switched off. */
public final class VSETCountryUtil {
    private VSETCountryUtil() {
    }

    public static boolean isSegmentationDisabledByDefault() {
        String countryIso = SemSystemProperties.getCountryIso();
        for (VsetDefaultOffCountries country : VsetDefaultOffCountries.values()) {
            if (country.isSame(countryIso)) {
                return true;
            }
        }
        return false;
    }
}
