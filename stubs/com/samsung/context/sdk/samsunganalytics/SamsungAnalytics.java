package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Samsung Analytics SDK's entry point, which this host lacks. Nothing leaves the
 * process: every log is written to Log.d and kept in memory, where a test reads it through
 * getSentLogs / getSettingPrefs and empties it with clear().
 */
public class SamsungAnalytics {
    private static final String TAG = "SamsungAnalytics";
    private static final SamsungAnalytics instance = new SamsungAnalytics();
    private static Configuration configuration;

    private final List<Map<String, String>> sentLogs = new ArrayList<>();
    private final List<Map<String, Set<String>>> settingPrefs = new ArrayList<>();

    private SamsungAnalytics() {
    }

    public static SamsungAnalytics getInstance() {
        return instance;
    }

    public static synchronized void setConfiguration(Application application, Configuration config) {
        Log.d(TAG, "setConfiguration: " + (config != null ? config.getTrackingId() : null));
        configuration = config;
    }

    public static synchronized Configuration getConfiguration() {
        return configuration;
    }

    public synchronized int sendLog(Map<String, String> log) {
        Log.d(TAG, "sendLog: " + log);
        sentLogs.add(log);
        return 0;
    }

    public synchronized void registerSettingPref(Map<String, Set<String>> prefs) {
        Log.d(TAG, "registerSettingPref: " + prefs);
        settingPrefs.add(prefs);
    }

    public synchronized List<Map<String, String>> getSentLogs() {
        return new ArrayList<>(sentLogs);
    }

    public synchronized List<Map<String, Set<String>>> getSettingPrefs() {
        return new ArrayList<>(settingPrefs);
    }

    public synchronized void clear() {
        sentLogs.clear();
        settingPrefs.clear();
    }
}
