/*
 * Links each function name string to the BooleanKey of its settings menu, with lookups in both
 * directions. Both of() overloads scan the constants in declaration order through the static match
 * helpers and return the first hit, or null when none matches. Names and BooleanKeys differ from
 * constant to constant, so each lookup finds at most one.
 */
package com.samsung.android.vtcamerasettings.feature;

import androidx.annotation.NonNull;

import java.util.Arrays;

public enum PackageAllowedFunctionKey {

    PACKAGE_AVAILABLE_FUNCTION_BACKGROUND("background", BooleanKey.SETTINGS_SEGMENTATION_MODE_MENU),
    PACKAGE_AVAILABLE_FUNCTION_AUTO_FRAMING("autoFraming", BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU),
    PACKAGE_AVAILABLE_FUNCTION_BEAUTY( "beauty", BooleanKey.SETTINGS_BEAUTY_MODE_MENU),
    PACKAGE_AVAILABLE_FUNCTION_COLOR_TONE( "colorTone", BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU),
    PACKAGE_AVAILABLE_FUNCTION_REACTION( "reaction", BooleanKey.SETTINGS_REACTION_MODE_MENU),;

    private final BooleanKey booleanKey;
    private final String key;

    PackageAllowedFunctionKey( String key, BooleanKey booleanKey) {
        this.key = key;
        this.booleanKey = booleanKey;
    }

    /**
     * The comparison is exact and case-sensitive; a null key throws NullPointerException because
     * equals is called on it.
     */
    public static boolean matchesKey(String key, PackageAllowedFunctionKey vsetPackageAllowedFunctionKey) {
        return key.equals(vsetPackageAllowedFunctionKey.key);
    }

    /**
     * Compares by identity, which is enough because the stored keys are enum constants.
     */
    public static boolean matchesBooleanKey(BooleanKey booleanKey, PackageAllowedFunctionKey vsetPackageAllowedFunctionKey) {
        return booleanKey == vsetPackageAllowedFunctionKey.booleanKey;
    }

    /**
     * For example, of("beauty") returns PACKAGE_AVAILABLE_FUNCTION_BEAUTY, while of("Beauty")
     * returns null.
     */
    public static PackageAllowedFunctionKey of(String key) {
        return Arrays.stream(values())
               .filter(functionKey -> matchesKey(key, functionKey))
               .findFirst()
               .orElse(null);
    }

    public static PackageAllowedFunctionKey of(BooleanKey booleanKey) {
        return Arrays.stream(values())
               .filter(functionKey -> matchesBooleanKey(booleanKey, functionKey))
               .findFirst()
               .orElse(null);
    }

    public BooleanKey getBooleanKey() {
        return booleanKey;
    }

    public String getKey() {
        return key;
    }

    @NonNull
    @Override
    public String toString() {
        return name() + "(" + key + "," + booleanKey + ")";
    }
}
