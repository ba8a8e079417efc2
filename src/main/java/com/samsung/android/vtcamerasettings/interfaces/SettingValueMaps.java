/*
 * Holds one constant table, built once by a private factory, that maps integer codes 0 to 6 onto
 * other integers.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.Map;

public interface SettingValueMaps {
    Map valueMap = createValueMap();

    private static Map createValueMap() {
        Map valueMap = new ValueMap();
        valueMap.put(0, 0);
        valueMap.put(1, 1);
        // Codes 2 and 3 swap places, and 1, 5 and 6 all map to 1.
        valueMap.put(2, 3);
        valueMap.put(3, 2);
        valueMap.put(4, 4);
        valueMap.put(5, 1);
        valueMap.put(6, 1);
        return valueMap;
    }
}
