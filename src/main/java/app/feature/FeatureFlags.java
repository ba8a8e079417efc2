/*
 * A process-wide singleton that holds the device's effect features. init fills booleanFlags in
 * three steps: it sets every key to true, collects the keys whose hardware condition fails, then
 * switches those to false. It then sets optimizedFpsRange and passes every final entry to
 * ListOrFeatureConsumer(1). The getters read the map with false as the default, so until init runs
 * every flag is off and the mic feature is AUDIO_MODE_NONE.
 */
package app.feature;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.util.Log;
import android.util.Range;

import app.camera.SamsungCharacteristicKeys;
import app.camera.util.CameraUtil;
import app.camera.util.DeviceUtil;
import app.settings.ListOrFeatureConsumer;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.MicFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;

/**
 * The device's effect features, read once by init() from the primary front camera (the modes,
 * white-balance range and reaction effects it reports), the microphones and the device
 * injector level. A key nobody set counts as off.
 */
public final class FeatureFlags {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static FeatureFlags instance;

    /**
     * An EnumMap iterates in the declaration order of BooleanKey, so the consumer at the end of
     * init visits the keys in that order.
     */
    public final EnumMap<BooleanKey, Boolean> booleanFlags = new EnumMap<>(BooleanKey.class);
    public Range<Integer> optimizedFpsRange;
    private MicFeature micFeature = MicFeature.AUDIO_MODE_NONE;

    /**
     * The synchronized modifier guards only creation; init and the map writes are not
     * synchronized.
     */
    public static synchronized FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    public static FeatureFlags get() {
        return getInstance();
    }

    public void init(Context context) {
        CameraManager manager = CameraUtil.getCameraManager(context);
        // With no camera manager or no front camera, chars stays null, every read below returns an
        // empty array, and every camera-based key ends up false.
        String frontId = manager == null ? null : CameraUtil.getPrimaryFrontCameraId(manager);
        CameraCharacteristics chars = frontId == null ? null : CameraUtil.getCameraCharacteristics(manager, frontId);
        // Segmentation modes as the settings store them: 1 colour, 2 blur, 3 only me, 4 image,
        // 5 auto framing, 6 reactions.
        int[] modes = read(chars, SamsungCharacteristicKeys.VIDEO_AVAILABLE_MODES);
        micFeature = readMicFeature(context);
        ArrayList<BooleanKey> unsupported = new ArrayList<>();
        for (BooleanKey key : BooleanKey.values()) {
            // Everything starts as true, so keys that no check below names stay on. Calling init
            // again resets earlier results before checking again.
            booleanFlags.put(key, Boolean.TRUE);
        }
        // The segmentation menu stays on if at least one of colour, blur or image is present. For
        // example, modes {2, 5} keep segmentation, blur and auto framing, and turn off colour,
        // only me, image and reactions.
        addUnless(has(modes, 1) || has(modes, 2) || has(modes, 4), unsupported, BooleanKey.SETTINGS_SEGMENTATION_MODE_MENU,
                BooleanKey.CAMERA_SUPPORTED_SEGMENTATION_MODE);
        addUnless(has(modes, 1), unsupported, BooleanKey.SETTINGS_BACKGROUND_COLOR_CONFIGURATION_MENU,
                BooleanKey.SETTINGS_BACKGROUND_COLOR_PICKER_MODE_MENU);
        addUnless(has(modes, 2), unsupported, BooleanKey.SETTINGS_BACKGROUND_BLUR_MODE_MENU);
        addUnless(has(modes, 3), unsupported, BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU);
        addUnless(has(modes, 4), unsupported, BooleanKey.SETTINGS_BACKGROUND_IMAGE_CONFIGURATION_MENU);
        addUnless(has(modes, 5), unsupported, BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU,
                BooleanKey.CAMERA_SUPPORTED_AUTO_FRAMING_MODE);
        // Reactions need both mode 6 and at least one reported effect.
        addUnless(has(modes, 6) && read(chars, SamsungCharacteristicKeys.VIDEO_REACTION_AVAILABLE_EFFECTS).length > 0,
                unsupported, BooleanKey.SETTINGS_REACTION_MODE_MENU);
        addUnless(read(chars, SamsungCharacteristicKeys.AVAILABLE_FEATURES).length > 0, unsupported,
                BooleanKey.SETTINGS_BEAUTY_MODE_MENU);
        // The white-balance range needs at least two values, a lower and an upper bound, for the
        // colour tone menu.
        addUnless(read(chars, SamsungCharacteristicKeys.WB_LEVEL_RANGE).length > 1, unsupported,
                BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU);
        addUnless(micFeature != MicFeature.AUDIO_MODE_NONE, unsupported, BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU,
                BooleanKey.CAMERA_SUPPORTED_MIC_MODE);
        // Any injector level above 0 counts as supported.
        addUnless(DeviceUtil.getCameraDeviceInjectorFeatureLevel(context.getPackageManager()) > 0, unsupported,
                BooleanKey.DEVICE_INJECTOR_SUPPORTED);
        // The flags only take their false values here, after every check has run.
        unsupported.forEach(key -> booleanFlags.put(key, Boolean.FALSE));
        Range<Integer>[] fpsRanges = chars == null ? null
                : chars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // With no fps ranges reported, this is null; otherwise CameraUtil chooses the range from
        // the list.
        optimizedFpsRange = fpsRanges == null ? null : CameraUtil.get60FpsRange(Arrays.asList(fpsRanges));
        // The consumer sees the final value of every key.
        booleanFlags.forEach(new ListOrFeatureConsumer(1));
    }

    private static void addUnless(boolean supported, ArrayList<BooleanKey> unsupported, BooleanKey... keys) {
        if (!supported) {
            unsupported.addAll(Arrays.asList(keys));
        }
    }

    private static int[] read(CameraCharacteristics chars, CameraCharacteristics.Key key) {
        int[] values = chars == null ? null : (int[]) chars.get(key);
        // A missing key or a null chars becomes an empty array, so the length checks and has()
        // never see null.
        return values == null ? new int[0] : values;
    }

    private static boolean has(int[] values, int value) {
        // A linear scan; an empty array always gives false.
        return Arrays.stream(values).anyMatch(v -> v == value);
    }

    private static MicFeature readMicFeature(Context context) {
        try {
            long count = context.getSystemService(AudioManager.class).getMicrophones().stream()
                    .filter(mic -> mic.getType() == android.media.AudioDeviceInfo.TYPE_BUILTIN_MIC).count();
            // Only built-in microphones are counted: 4 or more gives DEFAULT, 3 gives 3MIC, 2
            // gives 2MIC, and 0 or 1 gives NONE. For example, 3 built-in mics plus a headset still
            // gives 3MIC.
            return count > 3 ? MicFeature.AUDIO_MODE_DEFAULT
                    : count == 3 ? MicFeature.AUDIO_MODE_3MIC : count == 2 ? MicFeature.AUDIO_MODE_2MIC : MicFeature.AUDIO_MODE_NONE;
        } catch (Exception e) {
            // Any failure, including a null AudioManager, turns off mic support through
            // AUDIO_MODE_NONE.
            Log.e("VSET/SettingsFeature", "initMicFeature: " + e.getMessage());
            return MicFeature.AUDIO_MODE_NONE;
        }
    }

    public boolean isEnabled(BooleanKey key) {
        // A key that was never put, for example before init, reads as false.
        return booleanFlags.getOrDefault(key, Boolean.FALSE);
    }

    public boolean getBoolean(BooleanKey key) {
        return isEnabled(key);
    }

    public boolean isAllowed(BooleanKey key) {
        return isEnabled(key);
    }

    public MicFeature getMicFeature() {
        return micFeature;
    }

    public MicFeature getAudioMode() {
        return micFeature;
    }
}
