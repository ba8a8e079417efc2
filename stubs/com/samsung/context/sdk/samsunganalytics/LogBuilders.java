package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Samsung Analytics SDK's log builders, which this host lacks. An event or screen
 * view is built into a plain map: KEY_TYPE ("event" or "screen"), KEY_SCREEN, KEY_EVENT, and each
 * dimension under DIMENSION_PREFIX + its key. A setting-pref log maps each preferences file name
 * to its keys.
 */
public class LogBuilders {
    public static final String KEY_TYPE = "type";
    public static final String KEY_SCREEN = "screen";
    public static final String KEY_EVENT = "event";
    public static final String DIMENSION_PREFIX = "dimension.";

    public static class EventBuilder {
        private final Map<String, String> log = new HashMap<>();

        public EventBuilder() {
            log.put(KEY_TYPE, "event");
        }

        public EventBuilder setScreenView(String screenId) {
            log.put(KEY_SCREEN, screenId);
            return this;
        }

        public EventBuilder setEventName(String eventId) {
            log.put(KEY_EVENT, eventId);
            return this;
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            if (dimension != null) {
                for (Map.Entry<String, String> entry : dimension.entrySet()) {
                    log.put(DIMENSION_PREFIX + entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(log);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> log = new HashMap<>();

        public ScreenViewBuilder() {
            log.put(KEY_TYPE, "screen");
        }

        public ScreenViewBuilder setScreenView(String screenId) {
            log.put(KEY_SCREEN, screenId);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(log);
        }
    }

    public static class SettingPrefBuilder {
        private final Map<String, Set<String>> prefs = new HashMap<>();

        public SettingPrefBuilder addKey(String prefName, String key) {
            prefs.computeIfAbsent(prefName, name -> new LinkedHashSet<>()).add(key);
            return this;
        }

        public Map<String, Set<String>> build() {
            Map<String, Set<String>> copy = new HashMap<>();
            for (Map.Entry<String, Set<String>> entry : prefs.entrySet()) {
                copy.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
            }
            return copy;
        }
    }
}
