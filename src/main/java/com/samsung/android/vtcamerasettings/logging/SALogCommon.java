/*
 * Sets up analytics once per application and registers a list of preference keys for settings
 * logging. init configures the analytics library with a fixed tracking id, a version and an
 * automatic device id, and only then calls registerSettingPref, so registration always follows
 * configuration. registerSettingPref reads a boolean from the app's private preferences file and
 * registers the key list only while that boolean is false. It then stores true in the same file,
 * so later launches skip the registration.
 */
package com.samsung.android.vtcamerasettings.logging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import storage.AppStorage;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

public class SALogCommon extends SALogBase {

    private static final String TAG = "VSET/SALogCommon";

    public static void init(Application application) {
        Log.i(TAG, "init: setSAConfiguration");

        SamsungAnalytics.setConfiguration(application, new Configuration()
                .setTrackingId("TRACKING_ID_PLACEHOLDER")
                .setVersion("1.0")
                .enableAutoDeviceId());

        registerSettingPref(application);
    }

    public static void registerSettingPref(Application application) {
        SharedPreferences pref = application.getApplicationContext().getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", Context.MODE_PRIVATE);
        // A missing flag reads as false, so a fresh install or cleared app data triggers
        // registration.
        boolean registeredBuilder = pref.getBoolean("vset_register_salogging_builder_for_first_time_oneui61",false);
        if (!registeredBuilder) {
            Log.i(TAG, "registerSettingPref: ");
            // Every key is listed under the same preferences file that holds the one-time flag;
            // the builder only collects them until build is called.
            LogBuilders.SettingPrefBuilder settingPrefBuilder =
                    new LogBuilders.SettingPrefBuilder()
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_SETTINGS_VIDEO_CALL_EFFECTS_61100")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_SETTINGS_SELECTED_BACKGROUND_EFFECT_61101")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_SETTINGS_IMAGE_ADDED_61110")

                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_BACKGROUND_62110")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_FACE_62111")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_COLOR_TONE_WB_62112")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_COLOR_TONE_EV_62113")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_AUTO_FRAMING_62114")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_REACTIONS_62115")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_BACKGROUND_BLUR_62116")
                            .addKey("com.samsung.android.vtcamerasettings_preferences", "EVENT_ID_FLOATING_APPLIED_EFFECT_62117")
                            ;

            // Registration happens before the flag is written, so if the process dies between the
            // two steps the keys are simply registered again on the next init.
            SamsungAnalytics.getInstance().registerSettingPref(settingPrefBuilder.build());

            SharedPreferences.Editor editor = AppStorage.getEditor(application.getApplicationContext(), "com.samsung.android.vtcamerasettings_preferences");
            editor.putBoolean("vset_register_salogging_builder_for_first_time_oneui61", true);
            // apply commits the flag asynchronously without blocking the caller.
            editor.apply();
        } else {
            Log.i(TAG, "registerSettingPref: already registered");
        }
    }

}
