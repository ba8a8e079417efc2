/*
 * ArrayList of column names filled in a fixed order, so positions shift with the flags: with every
 * flag allowed "reactions" is index 9 and "appliedfunctions" 10; with none, "availablefunctions"
 * is 2 and "appliedfunctions" 5, so lookups by fixed index would hit different columns.
 */
package com.samsung.android.vtcamerasettings.provider;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;

import app.feature.FeatureFlags;

import java.util.ArrayList;

// Column names of the status cursor
class VsetStatusColumns extends ArrayList<String> {
    /**
     * Columns of the status cursor. Optional columns are listed only while their FeatureFlags key
     * is allowed, and each query builds a fresh list from the current flags.
     */
    public VsetStatusColumns() {
        add("enabled");
        add("mode");
        // isAllowed is asked again for each optional column every time a list is built, so a flag
        // change shows up in the next list.
        if (FeatureFlags.getInstance().isAllowed(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
            add("autoframing");
        }
        if (FeatureFlags.getInstance().isAllowed(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
            add("micmode");
        }
        if (FeatureFlags.getInstance().isAllowed(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
            add("beautymode");
        }
        if (FeatureFlags.getInstance().isAllowed(BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU)) {
            add("colortonemode");
        }
        // These columns are always present, whatever the flags say.
        add("availablefunctions");
        add("camerastatus");
        add("package");
        if (FeatureFlags.getInstance().isAllowed(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
            add("reactions");
        }
        add("appliedfunctions");
    }
}
