/*
 * Sends analytics events and screen views through one lazily created SamsungAnalytics instance
 * shared by all subclasses. Four send overloads differ only in their dimensions: none, a single
 * det entry, a single entry under a caller-chosen key, or a map the caller builds. The two
 * sendSAEventLog forms fill in the screen id last stored by setSAScreenId. A null screen or event
 * id only logs a warning, and the event is still sent. LOGGING_ENABLE gates each send, and
 * VSETFeature decides whether the overloads with dimensions write verbose log lines.
 */
package com.samsung.android.vtcamerasettings.logging;

import android.util.Log;

import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SALogBase {
    private static final String TAG = "VSET/SALogBase";
    /**
     * Created on first use by getSamsungAnalytics and reused after that.
     */
    private static SamsungAnalytics mSamsungAnalytics;
    /**
     * The last id accepted by setSAScreenId; it is null until first set and is read by both
     * sendSAEventLog forms.
     */
    protected static String mScreenId;
    /**
     * Checked before each send; when false, calls still write local log lines but send nothing to
     * analytics.
     */
    protected static boolean LOGGING_ENABLE = true;
    protected static final String LOGGING_UI_VERSION = "1.0";
    protected static final String TRACKING_ID = "YOUR_TRACKING_ID";

    public static void sendSAEventLog(String eventId) {
        // If setSAScreenId has not been called yet, the screen id is null, which only triggers the
        // warning.
        sendSAEventLogWithSpecificScreenId(mScreenId, eventId);
    }

    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId) {
        // Unlike the overloads with dimensions, this log line is written every time, not only when
        // VSETFeature allows it.
        Log.i(TAG, "sendSAEventLog screenID = " + screenId + ", event =" + eventId);
        if (screenId == null || eventId == null) {
            Log.w(TAG, "sendSAEventLog: screenID or event id is null ");
        }
        if (LOGGING_ENABLE) {
            getSamsungAnalytics()
                    .sendLog(
                            new LogBuilders.EventBuilder()
                                    .setScreenView(screenId)
                                    .setEventName(eventId)
                                    .build());
        }
    }

    public static void sendSAEventLog(String eventId, String detailInfo) {
        sendSAEventLogWithSpecificScreenId(mScreenId, eventId, detailInfo);
    }

    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId, String detailInfo) {
        if (VSETFeature.Companion.enabledVsetForLog()) {
            Log.i(
                    TAG,
                    "sendSAEventLog screenID = " + screenId + ", event =" + eventId + ", detail =" + detailInfo);
        }
        if (screenId == null || eventId == null) {
            Log.w(TAG, "sendSAEventLog: screenID or event id is null ");
        }
        Map<String, String> logData = new HashMap<>();
        // detailInfo always goes under the fixed key "det", even when it is null.
        logData.put("det", detailInfo);
        if (LOGGING_ENABLE) {
            getSamsungAnalytics()
                    .sendLog(
                            new LogBuilders.EventBuilder()
                                    .setScreenView(screenId)
                                    .setEventName(eventId)
                                    .setDimension(logData)
                                    .build());
        }
    }

    // Sends an event whose single dimension maps detailName to detailInfo
    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId, String detailInfo, String detailName) {
        if (VSETFeature.Companion.enabledVsetForLog()) {
            Log.d(
                    TAG,
                    "sendSAEventLog screenID = "
                            + screenId
                            + ", event ="
                            + eventId
                            + ", detail ="
                            + detailInfo
                            + ", key ="
                            + detailName);
        }
        if (screenId == null || eventId == null) {
            Log.w(TAG, "sendSAEventLog: screenID or event id is null ");
        }
        Map<String, String> logData = new HashMap<>();
        // FloatingServiceSALog passes "det" for plain details and "App" when the value is the
        // package name.
        logData.put(detailName, detailInfo);
        if (LOGGING_ENABLE) {
            getSamsungAnalytics()
                    .sendLog(
                            new LogBuilders.EventBuilder()
                                    .setScreenView(screenId)
                                    .setEventName(eventId)
                                    .setDimension(logData)
                                    .build());
        }
    }

    /**
     * The caller's map is passed through unchanged, so its keys decide the dimensions. With
     * verbose logging on, a null map throws while its entries are listed.
     */
    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId, Map<String, String> logData) {
        if (VSETFeature.Companion.enabledVsetForLog()) {
            Log.d(TAG, "sendSAEventLog screenID = " + screenId + ", event =" + eventId);
            Set<Map.Entry<String, String>> entries = logData.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                Log.d(TAG, String.format("(k,v) - (%s, %s)", entry.getKey(), entry.getValue()));
            }
        }
        if (screenId == null || eventId == null) {
            Log.w(TAG, "sendSAEventLog: screenID or event id is null ");
        }
        if (LOGGING_ENABLE) {
            getSamsungAnalytics()
                    .sendLog(
                            new LogBuilders.EventBuilder()
                                    .setScreenView(screenId)
                                    .setEventName(eventId)
                                    .setDimension(logData)
                                    .build());
        }
    }

    /**
     * synchronized, so callers on different threads all get the single cached instance.
     */
    private static synchronized SamsungAnalytics getSamsungAnalytics() {
        if (mSamsungAnalytics == null) {
            mSamsungAnalytics = SamsungAnalytics.getInstance();
        }
        return mSamsungAnalytics;
    }

    /**
     * A null id is ignored and leaves the previous screen id in place. Otherwise the id is stored
     * for sendSAEventLog and, when logging is enabled, a screen view is sent.
     */
    public static void setSAScreenId(String screenId) {
        Log.d(TAG, "setSAScreenId screenID = " + screenId);
        if (screenId == null) {
            Log.d(TAG, "setSAScreenId : screenID is null ");
            return;
        }
        mScreenId = screenId;
        if (LOGGING_ENABLE) {
            getSamsungAnalytics()
                    .sendLog(new LogBuilders.ScreenViewBuilder().setScreenView(mScreenId).build());
        }
    }
}
