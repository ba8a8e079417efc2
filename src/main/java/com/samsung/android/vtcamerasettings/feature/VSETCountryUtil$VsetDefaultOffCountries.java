package com.samsung.android.vtcamerasettings.feature;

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
