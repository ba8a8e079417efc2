package com.samsung.android.vtcamerasettings;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Reference counts kept in a static map, shared by all callers.
 */
public final class CameraReferenceCountInfo {
    public static CameraReferenceCountInfo instance;
    public static final LinkedHashMap referenceCounts = new LinkedHashMap();

    public static void clear() {
        LinkedHashMap linkedHashMap = referenceCounts;
        if (linkedHashMap != null) {
            linkedHashMap.clear();
        }
    }

    public static LinkedHashMap getSubMap(String str) {
        LinkedHashMap linkedHashMap = referenceCounts;
        // A key mapped to null throws here; a missing key gives an empty map.
        if (linkedHashMap.containsKey(str)) {
            LinkedHashMap subMap = (LinkedHashMap) linkedHashMap.get(str);
            Objects.requireNonNull(subMap);
            return subMap;
        }
        return new LinkedHashMap();
    }

    public static synchronized CameraReferenceCountInfo getInstance() {
        if (instance == null) {
            CameraReferenceCountInfo cameraReferenceCountInfo = new CameraReferenceCountInfo();
            // Only the first creation clears the map; later calls leave it as is.
            referenceCounts.clear();
            instance = cameraReferenceCountInfo;
        }
        return instance;
    }

    public static boolean isReferred() {
        boolean z = !referenceCounts.isEmpty();
        Log.i("VSET/CameraReferenceCountInfo", "isReferred: " + z);
        return z;
    }

    /** The referred ids of one package: its sub-map. */
    public final HashMap<String, Integer> getReferredIds(String packageName) {
        return getSubMap(packageName);
    }

    public final int[] getReferredIds() {
        ArrayList referredKeys = getReferredKeys();
        // Sub-map keys must be numeric strings, or parsing throws.
        return referredKeys.stream().mapToInt(new IntParser(0)).toArray();
    }

    /**
     * Returns the union of every sub-map's keys, duplicates merged, in HashMap order.
     */
    public final ArrayList getReferredKeys() {
        HashMap hashMap = new HashMap();
        LinkedHashMap linkedHashMap = referenceCounts;
        // Iterates over a copy of the key set rather than the live map.
        new ArrayList(linkedHashMap.keySet()).forEach(new KeyCollector(0, this, hashMap));
        return new ArrayList(hashMap.keySet());
    }
}
