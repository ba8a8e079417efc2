/*
 * Holds four constant lookup tables that turn integer option codes into the strings used in
 * analytics logging. Each table is built once by its private static factory when the interface is
 * initialised. FloatingServiceSALog reads the background name, auto framing and reactions tables
 * when it stores status preferences. A code missing from a table makes get return null.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.Map;

public interface SALogIdMaps {
    Map backgroundIds = createBackgroundIds();

    private static Map createBackgroundIds() {
        Map backgroundIds = new BackgroundIdMap();
        backgroundIds.put(0, "0");
        backgroundIds.put(2, "1");
        backgroundIds.put(3, "2");
        // Codes 1 and 3 both map to "2", so those two options share one logged id.
        backgroundIds.put(1, "2");
        backgroundIds.put(4, "3");
        return backgroundIds;
    }

    Map backgroundNames = createBackgroundNames();

    private static Map createBackgroundNames() {
        Map backgroundNames = new BackgroundNameMap();
        backgroundNames.put(0, "None");
        backgroundNames.put(2, "Blur");
        backgroundNames.put(3, "Color");
        // Codes 1 and 3 both give "Color", matching the shared id above.
        backgroundNames.put(1, "Color");
        backgroundNames.put(4, "Image");
        return backgroundNames;
    }

    Map autoFramingStates = createAutoFramingStates();

    private static Map createAutoFramingStates() {
        Map autoFramingStates = new AutoFramingStateMap();
        autoFramingStates.put(0, "Off");
        // Only 0 and 5 are keyed, so any other code looks up to null.
        autoFramingStates.put(5, "On");
        return autoFramingStates;
    }

    Map reactionsStates = createReactionsStates();

    private static Map createReactionsStates() {
        Map reactionsStates = new ReactionsStateMap();
        reactionsStates.put(0, "Off");
        // Only 0 and 6 are keyed; 6 is the reactions "on" code that FloatingServiceSALog writes.
        reactionsStates.put(6, "On");
        return reactionsStates;
    }
}
