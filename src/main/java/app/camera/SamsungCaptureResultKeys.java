/*
 * Declares typed camera2 result keys for vendor metadata tags in the unihal namespace, so callers
 * can read per-frame video reaction values from a CaptureResult. Every key is built once, in the
 * static initializer, when the class is first loaded. Each of the three public keys is declared
 * with Integer as its value class.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;


/**
 * Abstract with no instance members, so it cannot be instantiated directly and serves only as a
 * holder of static constants.
 */
public abstract class SamsungCaptureResultKeys {

    /**
     * Bound to the tag name ending in videoReactionEffect. Because the field is a raw Key,
     * CaptureResult.get returns Object and the caller must cast the result to Integer.
     */
    public static final CaptureResult.Key REACTION_EFFECT;
    /**
     * Bound to the tag ending in videoManualReactionEffect, with the same raw-type rule: cast what
     * get returns to Integer.
     */
    public static final CaptureResult.Key MANUAL_REACTION_EFFECT;
    /**
     * Bound to the tag ending in videoAutoReactionMode, with an Integer value class like the other
     * two.
     */
    public static final CaptureResult.Key AUTO_REACTION_MODE;

    static {
        new CaptureResult.Key("samsung.android.unihal.aeExposureCompensation", Integer.class);
        new CaptureResult.Key("samsung.android.control.dynamicShotCondition", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.beautyEffectAutomaticLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.beautyEffectBrightenLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.beautyEffectEyeLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.beautyEffectMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.beautyEffectSlimFaceLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.beautyEffectSoftenLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.documentDetectionMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.documentDetectionInterval", Long.class);
        new CaptureResult.Key("samsung.android.unihal.documentDetectionRecognizedRegion", Point[].class);
        new CaptureResult.Key("samsung.android.unihal.qrCodeDetectionMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.qrCodeDetectionInterval", Long.class);
        new CaptureResult.Key("samsung.android.unihal.qrCodeDetectionRecognizedData", String[].class);
        new CaptureResult.Key("samsung.android.unihal.qrCodeDetectionRecognizedRegions", MeteringRectangle[].class);
        new CaptureResult.Key("samsung.android.unihal.request3PHdrMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.statisticsBeautyFaces", int[].class);
        new CaptureResult.Key("samsung.android.unihal.statisticsBeautyFaceDetectMode", Integer.TYPE);
        new CaptureResult.Key("samsung.android.unihal.plusMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoAutoFramingMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoBeautyLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoBokehLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoBokehMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoSegmentationBgImgNum", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoSegmentationBlurLevel", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoSegmentationMode", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoAvailableSegmentationOnlyMeModes", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoSegmentationOnlyMeNextPersonAvailable", Boolean.class);
        new CaptureResult.Key("samsung.android.unihal.videoSegmentationOnlyMeStatus", Integer.class);
        new CaptureResult.Key("samsung.android.unihal.videoSegmentationRgbValue", int[].class);
        new CaptureResult.Key("samsung.android.unihal.videoVdisMode", Integer.class);

        // Each blank static final must be assigned exactly once in this block or the class will
        // not compile. The order of these three assignments does not matter, since none of them
        // reads another.
        AUTO_REACTION_MODE = new CaptureResult.Key("samsung.android.unihal.videoAutoReactionMode", Integer.class);
        MANUAL_REACTION_EFFECT = new CaptureResult.Key("samsung.android.unihal.videoManualReactionEffect", Integer.class);
        REACTION_EFFECT = new CaptureResult.Key("samsung.android.unihal.videoReactionEffect", Integer.class);
    }
}
