/*
 * Declares typed CameraCharacteristics keys for vendor static metadata tags, which describe a
 * camera device rather than a single frame. Every key except VERSION_INFO (a String) shares the
 * int[] value class held in cls.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

public abstract class SamsungCharacteristicKeys {
    public static final CameraCharacteristics.Key WB_LEVEL_RANGE;
    public static final CameraCharacteristics.Key VIDEO_AVAILABLE_MODES;
    public static final CameraCharacteristics.Key VERSION_INFO;
    public static final CameraCharacteristics.Key VIDEO_REACTION_AVAILABLE_EFFECTS;
    public static final CameraCharacteristics.Key AVAILABLE_FEATURES;

    static {
        // Reusing one Class object keeps the int[] keys consistent. A raw get on any of them
        // returns Object, which must be cast to int[].
        Class cls = int[].class;
        WB_LEVEL_RANGE = new CameraCharacteristics.Key("samsung.android.control.wbLevelRange", cls);

        VERSION_INFO = new CameraCharacteristics.Key("samsung.android.unihal.versionInfo", String.class);

        VIDEO_AVAILABLE_MODES = new CameraCharacteristics.Key("samsung.android.unihal.videoAvailableModes", cls);
        new CameraCharacteristics.Key("samsung.android.unihal.videoAvailableSegmentationOnlyMeModes", cls);

        new CameraCharacteristics.Key("samsung.android.unihal.videoReactionNumCategories", cls);
        VIDEO_REACTION_AVAILABLE_EFFECTS = new CameraCharacteristics.Key("samsung.android.unihal.videoReactionAvailableEffects", cls);

        AVAILABLE_FEATURES = new CameraCharacteristics.Key("samsung.android.control.availableFeatures", cls);
    }
}
