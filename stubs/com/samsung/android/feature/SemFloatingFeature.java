package com.samsung.android.feature;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Samsung platform's SemFloatingFeature (device feature flags), which this host
 * lacks. A flag is what set() gave it, else the Java system property of the same name, else
 * false.
 */
public final class SemFloatingFeature {
    private static final SemFloatingFeature instance = new SemFloatingFeature();

    private final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    private SemFloatingFeature() {
    }

    public static SemFloatingFeature getInstance() {
        return instance;
    }

    /** For runs and tests. */
    public void set(String name, boolean value) {
        flags.put(name, value);
    }

    public boolean getBoolean(String name) {
        Boolean value = flags.get(name);
        return value != null ? value : Boolean.getBoolean(name);
    }
}
