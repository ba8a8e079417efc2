/*
 * Reads the device country code from the system properties and checks it against each
 * VsetDefaultOffCountries entry, returning true on the first match.
 */
package com.samsung.android.vtcamerasettings.feature;

import android.os.SemSystemProperties;

/** Countries where video call effects start switched off. */
public final class VSETCountryUtil {
    private VSETCountryUtil() {
    }

    /**
     * With the single entry, only the exact code "CN" gives true; lower-case or null codes give
     * false.
     */
    public static boolean isSegmentationDisabledByDefault() {
        String countryIso = SemSystemProperties.getCountryIso();
        for (VsetDefaultOffCountries country : VsetDefaultOffCountries.values()) {
            if (country.isSame(countryIso)) {
                return true;
            }
        }
        return false;
    }

    enum VsetDefaultOffCountries {
        CHINA;

        private final String rawString;

        VsetDefaultOffCountries() {
            rawString = "CN";
        }

        /**
         * Exact, case-sensitive match on the two-letter code. A null code returns false.
         */
        public boolean isSame(final String countryCode) {
            return rawString.equals(countryCode);
        }

    }
}
