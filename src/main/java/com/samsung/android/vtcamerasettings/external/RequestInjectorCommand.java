/*
 * Names the vendor camera request keys that a command sets, each constant carrying one fixed key
 * string that getKey returns. Several constants share a key: MODE, SEGMENTATION_MODE and
 * SEGMENTATION_MODE_WITH_BEAUTY use the segmentation mode key, and AUTO_FRAMING_MODE and
 * AUTO_FRAMING_MODE_WITH_BEAUTY use the auto framing key.
 */
package com.samsung.android.vtcamerasettings.external;

public enum RequestInjectorCommand {
    MODE("samsung.android.unihal.videoSegmentationMode"),
    SEGMENTATION_MODE("samsung.android.unihal.videoSegmentationMode"),
    SEGMENTATION_MODE_WITH_BEAUTY("samsung.android.unihal.videoSegmentationMode"),
    SEGMENTATION_BACKGROUND_IMAGE_NUMBER("samsung.android.unihal.videoSegmentationBgImgNum"),
    SEGMENTATION_BLUR_LEVEL("samsung.android.unihal.videoSegmentationBlurLevel"),
    AUTO_FRAMING_MODE("samsung.android.unihal.videoAutoFramingMode"),
    AUTO_FRAMING_MODE_WITH_BEAUTY("samsung.android.unihal.videoAutoFramingMode"),
    BEAUTY_LEVEL("samsung.android.unihal.videoBeautyLevel"),
    WB_LEVEL("samsung.android.control.wbLevel"),
    EV("samsung.android.unihal.aeExposureCompensation"),
    REACTION_MODE("samsung.android.unihal.videoAutoReactionMode"),
    REACTION_MANUAL_EFFECT("samsung.android.unihal.videoManualReactionEffect"),
    UNIHAL_VIDEO_MODE("samsung.android.unihal.videoMode"),
    UNIHAL_ENABLE_MODE("samsung.android.control.unihalEnableMode"),
    CONTROL_VCE_INTENDED_CAMERA_IDS("samsung.android.control.vceIntendedCameraIds"),
    CONTROL_AE_TARGET_FPS_RANGE("android.control.aeTargetFpsRange");
    
    /**
     * Set once in the constructor. Because keys repeat across constants, a key string cannot be
     * mapped back to one constant.
     */
    private final String mKey;

    private RequestInjectorCommand(String str) {
        this.mKey = str;
    }

    public String getKey() {
        return this.mKey;
    }
}
