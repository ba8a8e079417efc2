/*
 * Keeps camera references in one static map from package name to a sub-map keyed by id, shared
 * whether or not the singleton exists. Callers check whether any package holds a reference, read
 * one package's sub-map, or merge all packages' ids through KeyCollector and parse them with
 * IntParser.
 */
package com.samsung.android.vtcamerasettings;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class CameraReferenceCountInfo {
    public static CameraReferenceCountInfo instance;
    public static final LinkedHashMap referenceCounts = new LinkedHashMap();

    public static void clear() {
        if (referenceCounts != null) {
            referenceCounts.clear();
        }
    }

    /**
     * Returns the stored sub-map, or a new empty map that is not stored, so changes made to it for
     * an unknown package are lost.
     */
    public static LinkedHashMap getSubMap(String packageName) {
        if (referenceCounts.containsKey(packageName)) {
            LinkedHashMap subMap = (LinkedHashMap) referenceCounts.get(packageName);
            Objects.requireNonNull(subMap);
            return subMap;
        }
        return new LinkedHashMap();
    }

    public static synchronized CameraReferenceCountInfo getInstance() {
        if (instance == null) {
            CameraReferenceCountInfo cameraReferenceCountInfo = new CameraReferenceCountInfo();
            referenceCounts.clear();
            instance = cameraReferenceCountInfo;
        }
        return instance;
    }

    public static boolean isReferred() {
        // True when any package key is present, even one whose sub-map is empty.
        boolean referred = !referenceCounts.isEmpty();
        Log.i("VSET/CameraReferenceCountInfo", "isReferred: " + referred);
        return referred;
    }

    /** The referred ids of one package: its sub-map. */
    public final HashMap<String, Integer> getReferredIds(String packageName) {
        return getSubMap(packageName);
    }

    public final int[] getReferredIds() {
        ArrayList referredKeys = getReferredKeys();
        // Each merged key goes through Integer.parseInt, so a key "3" gives 3 and a non-numeric
        // key throws NumberFormatException.
        return referredKeys.stream().mapToInt(new IntParser(0)).toArray();
    }

    public final ArrayList getReferredKeys() {
        HashMap hashMap = new HashMap();
        new ArrayList(referenceCounts.keySet()).forEach(new KeyCollector(0, this, hashMap));
        return new ArrayList(hashMap.keySet());
    }
}
