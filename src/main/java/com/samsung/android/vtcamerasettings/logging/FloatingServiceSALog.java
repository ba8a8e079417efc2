/*
 * Turns user actions in the floating camera settings controller into analytics events, and keeps a
 * preference entry holding the latest state of each effect. Public click and save methods log
 * first, then hand off to private sendEvent helpers. Those helpers call the SALogBase senders with
 * fixed screen and event ids, and most of them also write a coarse status string, such as "0"/"not
 * 0" or an On/Off label, through AppStorage under one preferences name. Turning auto framing or
 * reactions on or off also resets the stored background status to "None". The static package name
 * is attached to many events and stays "UnKnown" until setPackageName is called.
 */
package com.samsung.android.vtcamerasettings.logging;

import android.content.Context;
import android.util.Log;

import storage.AppStorage;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.interfaces.SALogIdMaps;

import app.feature.FeatureFlags;

import java.util.HashMap;
import java.util.Map;

public class FloatingServiceSALog extends SALogBase {
    static private final String TAG = "VSET/FloatingServiceSALog";
    /**
     * Shared by every event that reports the app; only setPackageName replaces it, and
     * getPackageName reads it back.
     */
    private static String mPackageName = "UnKnown";

    /**
     * Only type 5 counts as on; any other value logs auto framing as off.
     */
    public static void clickAutoFramingRadioButton(Context context, int type) {
        sendEventAutoFraming(context, 5 == type);
    }

    /**
     * Types 5 and 6, which getOptionName labels Auto framing and Reactions, are skipped here, so
     * no background event or background status is recorded for them.
     */
    public static void clickBackgroundRadioButton(Context context, int type) {
        if (type == 5 || type == 6) {
            return;
        }
        sendEventBackground(context, type);
    }

    public static void clickBackgroundSeekBarBlur(Context context, int blurLevel) {
        Log.i(TAG, "clickBackgroundSeekBarBlur: " + blurLevel);
        // The event and the stored value hold only whether the level is 5, never the level itself.
        sendEventBackgroundSeekBarBlur(context, blurLevel);
    }

    /**
     * Takes the same background path as a radio choice, but the label comes from
     * getBackgroundOptionString, so type 1 logs "Change color" and any other type logs "Change
     * image".
     */
    public static void clickBackgroundSelectButton(Context context, int type) {
        sendEventBackgroundSelectButton(context, type);
    }

    public static void clickColorToneSeekBarEv(Context context, int evLevel) {
        Log.i(TAG, "clickColorToneSeekBarEv: " + evLevel);
        sendEventColorToneSeekBarEv(context, evLevel);
    }

    public static void clickColorToneSeekBarWb(Context context, int wbLevel) {
        Log.i(TAG, "clickColorToneSeekBarWb: " + wbLevel);
        sendEventColorToneSeekBarWb(context, wbLevel);
    }

    public static void clickExit() {
        Log.i(TAG, "onClick: clickExit");
        // The package name goes under the "App" dimension on the controller screen id.
        sendSAEventLogWithSpecificScreenId("301", "1014", mPackageName, "App");
    }

    public static void clickFaceSeekBar(Context context, int faceLevel) {
        sendEventFaceSeekBar(context, faceLevel);
    }

    /**
     * Logs the icon event on the controller screen, then switches the current screen id to that
     * panel's screen. A label that is not recognised gives empty strings for both ids.
     */
    public static void clickIcon(String type) {
        Log.i(TAG, "clickIcon: " + type);
        sendSAEventLogWithSpecificScreenId("301", getIconEventID(type), mPackageName, "App");
        setSAScreenId(getScreenID(type));
    }

    public static void clickNextPerson() {
        Log.i(TAG, "onClick: clickNextPerson");
        sendSAEventLogWithSpecificScreenId("310", "1017", mPackageName, "App");
    }

    public static void clickReactionsIcon(String name) {
        Log.i(TAG, "clickReactionsIcon: " + name);
        // Same reaction path as runAutoReaction; only the event id differs.
        sendReactionEventLog(name, "1020");
    }

    /**
     * After logging, the current screen id moves, so later sendSAEventLog calls that pass no
     * screen id report under the new one.
     */
    public static void clickReactionsInfo() {
        Log.i(TAG, "onClick: clickReactionsInfo");
        sendSAEventLogWithSpecificScreenId("306", "1009", mPackageName, "App");
        setSAScreenId("307");
    }

    public static void clickReactionsRadioButton(Context context, int type) {
        // Only type 6 counts as on.
        sendEventReactions(context, 6 == type);
    }

    /**
     * Logs the reset event, then rewrites each stored status to its reset value: background
     * "None", blur "5", auto framing and reactions "Off", and WB, EV and face "0".
     */
    public static void clickReset(Context context) {
        Log.i(TAG, "clickReset");
        Map<String, String> logData = new HashMap<>();
        logData.put("App", mPackageName);
        sendSAEventLogWithSpecificScreenId("301", "1006", mPackageName, "App");
        sendEventBackgroundStatusLog(context, 0);
        sendEventBackgroundBlurStatusLog(context, 5);
        sendEventAutoFramingStatusLog(context, 0);
        sendEventReactionsStatusLog(context, 0);
        sendEventColorToneWBStatusLog(context, 0);
        sendEventColorToneEVStatusLog(context, 0);
        sendEventFaceStatusLog(context, 0);
    }

    public static void clickSetting() {
        Log.i(TAG, "onClick: clickSetting");
        sendSAEventLogWithSpecificScreenId("301", "1005", mPackageName, "App");
    }

    public static void clickShowOnlyMe(boolean isOn) {
        // Does nothing at all unless the show-only-me menu feature flag is enabled.
        if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)) {
            Log.i(TAG, "onClick: clickShowOnlyMe " + isOn);
            Map<String, String> logData = new HashMap<>();
            String state = isOn ? "On" : "Off";
            logData.put("det", state);
            // The state itself is used as the key for the package name
            logData.put(state, mPackageName);
            sendSAEventLogWithSpecificScreenId("310", "1011", logData);
        }
    }

    public static void clickUsePhoneCameraSwitch(boolean isOn) {
        Log.i(TAG, "clickUsePhoneCameraSwitch: " + isOn);
        // The switch state is sent as "1" or "0" under "det"; the package name is not included.
        sendSAEventLogWithSpecificScreenId("301", "1101", isOn ? "1" : "0", "det");
    }

    /**
     * Only type 1 gives "Change color"; every other type, including 0, gives "Change image".
     */
    private static String getBackgroundOptionString(int type) {
        if (type == 1) {
            return "Change color";
        }
        return "Change image";
    }

    /**
     * Maps a panel label to its icon event id. Matching is exact and case-sensitive, and an
     * unmatched label returns an empty string. A null label throws NullPointerException, as any
     * string switch does.
     */
    private static String getIconEventID(String type) {
        String ret = "";
        switch (type) {
            case "Background":
                ret = "1015";
                break;
            case "Auto framing":
                ret = "1016";
                break;
            case "Reactions":
                ret = "1018";
                break;
            case "Color tone":
                ret = "1013";
                break;
            case "Face":
                ret = "1012";
                break;
        }
        return ret;
    }

    /**
     * Types 0, 1, 2 and 4 get their background labels, and values outside the listed cases return
     * an empty string. Types 5 and 6 have labels, but clickBackgroundRadioButton never passes them
     * down.
     */
    private static String getOptionName(int type) {
        switch (type) {
            case 0:
                return "None";
            case 1:
                return "Color";
            case 2:
                return "Blur";
            case 3:
            default:
                return "";
            case 4:
                return "Image";
            case 5:
                return "Auto framing";
            case 6:
                return "Reactions";
        }
    }

    public static String getPackageName() {
        return mPackageName;
    }

    /**
     * Gives the screen id that clickIcon switches to for each panel, with the same labels and
     * empty-string fallback as getIconEventID.
     */
    private static String getScreenID(String type) {
        String ret = "";
        switch (type) {
            case "Background":
                ret = "310";
                break;
            case "Auto framing":
                ret = "305";
                break;
            case "Reactions":
                ret = "306";
                break;
            case "Color tone":
                ret = "304";
                break;
            case "Face":
                ret = "303";
                break;
        }
        return ret;
    }

    public static void runAutoReaction(String reactionName) {
        Log.i(TAG, "runAutoReaction: " + reactionName);
        // Same reaction path as clickReactionsIcon, with its own event id.
        sendReactionEventLog(reactionName, "1022");
    }

    public static void saveAppliedEffect(Context context, String effect) {
        Log.i(TAG, "saveAppliedEffect: " + effect);
        // Only stores the effect string in preferences; no analytics event is sent.
        sendEventAppliedEffectStatusLog(context, effect);
    }

    public static void saveStartEffect(String effect) {
        Log.i(TAG, "saveStartEffect: " + effect);
        // Sends an event only; nothing is stored.
        sendEventStartEffect(effect);
    }

    private static void sendEventAppliedEffectStatusLog(Context context, String status) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString("EVENT_ID_FLOATING_APPLIED_EFFECT_62117", status)
                .apply();
    }

    /**
     * When the auto framing menu flag is off, nothing is stored or sent. Otherwise it stores On
     * (code 5) or Off (code 0) through autoFramingStates and resets the stored background to
     * "None". It then sends det plus a key named after the state, which carries the package name.
     * Example: isOn true writes "On", then "None", and sends {det=On, On=package}.
     */
    private static void sendEventAutoFraming(Context context, boolean isOn) {
        if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
            Log.i(TAG, "sendEventAutoFraming: " + isOn);
            sendEventAutoFramingStatusLog(context, isOn ? 5 : 0);
            sendEventBackgroundStatusLog(context, 0);
            Map<String, String> logData = new HashMap<>();
            String state = isOn ? "On" : "Off";
            logData.put("det", state);
            logData.put(state, mPackageName);
            sendSAEventLogWithSpecificScreenId("305", "1007", logData);
        }
    }

    /**
     * The label comes from autoFramingStates, so any code other than 0 or 5 passes null to
     * putString.
     */
    private static void sendEventAutoFramingStatusLog(Context context, int type) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_AUTO_FRAMING_62114",
                        (String) SALogIdMaps.autoFramingStates.get(type))
                .apply();
    }

    /**
     * Example: type 2 stores "Blur" and sends det=Blur, with the key Blur holding the package
     * name.
     */
    private static void sendEventBackground(Context context, int type) {
        sendEventBackgroundCommonLogic(context, type, getOptionName(type));
    }

    /**
     * Stores only whether the level equals 5, so levels 4 and 7 both record "not 5".
     */
    private static void sendEventBackgroundBlurStatusLog(Context context, int blurLevel) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_BACKGROUND_BLUR_62116",
                        blurLevel == 5
                                ? "5"
                                : "not 5")
                .apply();
    }

    /**
     * Shared by the radio and select paths. The status comes from backgroundNames by type, while
     * the event detail uses the caller's label. So select type 1 stores "Color" but sends "Change
     * color" in det and as the key.
     */
    private static void sendEventBackgroundCommonLogic(Context context, int type, String optionName) {
        Log.i(TAG, "sendEventBackground: " + optionName);
        sendEventBackgroundStatusLog(context, type);
        Map<String, String> logData = new HashMap<>();
        logData.put("det", optionName);
        logData.put(optionName, mPackageName);
        sendSAEventLogWithSpecificScreenId("310", "1021", logData);
    }

    private static void sendEventBackgroundSeekBarBlur(Context context, int blurLevel) {
        sendSAEventLogWithSpecificScreenId(
                "310",
                "1030",
                blurLevel == 5
                        ? "5"
                        : "not 5",
                "det");
        // The stored value is the same coarse value that was just sent.
        sendEventBackgroundBlurStatusLog(context, blurLevel);
    }

    private static void sendEventBackgroundSelectButton(Context context, int type) {
        sendEventBackgroundCommonLogic(context, type, getBackgroundOptionString(type));
    }

    /**
     * Codes 1 and 3 both store "Color"; any code outside 0 to 4 looks up to null.
     */
    private static void sendEventBackgroundStatusLog(Context context, int type) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_BACKGROUND_62110",
                        (String) SALogIdMaps.backgroundNames.get(type))
                .apply();
    }

    /**
     * "0" is stored only for an exact zero; negative and positive levels both record "not 0".
     */
    private static void sendEventColorToneEVStatusLog(Context context, int evLevel) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_COLOR_TONE_EV_62113",
                        evLevel == 0
                                ? "0"
                                : "not 0")
                .apply();
    }

    /**
     * EV and WB share this screen and event id, which is also the Color tone icon id, and are told
     * apart only by the "EV" or "WB" prefix in det.
     */
    private static void sendEventColorToneSeekBarEv(Context context, int evLevel) {
        sendSAEventLogWithSpecificScreenId(
                "304",
                "1013",
                evLevel == 0
                        ? "EV 0"
                        : "EV not 0",
                "det");
        sendEventColorToneEVStatusLog(context, evLevel);
    }

    private static void sendEventColorToneSeekBarWb(Context context, int wbLevel) {
        sendSAEventLogWithSpecificScreenId(
                "304",
                "1013",
                wbLevel == 0
                        ? "WB 0"
                        : "WB not 0",
                "det");
        sendEventColorToneWBStatusLog(context, wbLevel);
    }

    /**
     * Same coarse zero/not-zero rule as the EV status.
     */
    private static void sendEventColorToneWBStatusLog(Context context, int wbLevel) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_COLOR_TONE_WB_62112",
                        wbLevel == 0
                                ? "0"
                                : "not 0")
                .apply();
    }

    public static void sendEventEntryPoint(String apkName) {
        Log.i(TAG, "sendEventEntryPoint: " + apkName);
        // The supplied apkName is sent as det; it neither reads nor updates the stored package
        // name.
        sendSAEventLogWithSpecificScreenId("301", "1000", apkName, "det");
    }

    private static void sendEventFaceSeekBar(Context context, int faceLevel) {
        // The three-argument sender puts this under "det"; for example, face level 3 sends and
        // stores "not 0".
        String detail = faceLevel == 0 ? "0" : "not 0";
        Log.i(TAG, "sendEventFaceSeekBar: " + detail);
        sendSAEventLogWithSpecificScreenId("303", "1012", detail);
        sendEventFaceStatusLog(context, faceLevel);
    }

    private static void sendEventFaceStatusLog(Context context, int faceLevel) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_FACE_62111",
                        faceLevel == 0
                                ? "0"
                                : "not 0")
                .apply();
    }

    /**
     * Mirrors sendEventAutoFraming behind the reaction menu flag, using code 6 for on and its own
     * screen and event ids; it also resets the stored background to "None".
     */
    private static void sendEventReactions(Context context, boolean isOn) {
        if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
            Log.i(TAG, "sendEventReactions: " + isOn);
            sendEventReactionsStatusLog(context, isOn ? 6 : 0);
            sendEventBackgroundStatusLog(context, 0);
            Map<String, String> logData = new HashMap<>();
            String state = isOn ? "On" : "Off";
            logData.put("det", state);
            logData.put(state, mPackageName);
            sendSAEventLogWithSpecificScreenId("306", "1010", logData);
        }
    }

    private static void sendEventReactionsStatusLog(Context context, int type) {
        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                .putString(
                        "EVENT_ID_FLOATING_REACTIONS_62115",
                        (String) SALogIdMaps.reactionsStates.get(type))
                .apply();
    }

    /**
     * Carries both the App and det dimensions, unlike sendReactionEventLog, which sends det only.
     */
    private static void sendEventStartEffect(String effect) {
        Log.i(TAG, "sendEventStartEffect: " + effect);
        Map<String, String> logData = new HashMap<>();
        logData.put("App", mPackageName);
        logData.put("det", effect);
        sendSAEventLogWithSpecificScreenId("301", "1031", logData);
    }

    /**
     * Only det is set, so reaction events carry no package name.
     */
    private static void sendReactionEventLog(String reaction, String eventId) {
        Map<String, String> logData = new HashMap<>();
        logData.put("det", reaction);
        sendSAEventLogWithSpecificScreenId("306", eventId, logData);
    }

    public static void setControllerViewScreenId() {
        // Sends a screen view and makes later sendSAEventLog calls report under the controller
        // screen.
        setSAScreenId("301");
    }

    public static void setPackageName(String packageName) {
        // Stored in the shared static field with no check, and used by every later event that
        // includes the package.
        mPackageName = packageName;
    }
}
