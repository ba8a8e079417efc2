/*
 * Names four audio modes: none, two-mic, three-mic and default.
 */
package com.samsung.android.vtcamerasettings.feature;

public enum MicFeature {
    AUDIO_MODE_NONE,
    AUDIO_MODE_2MIC,
    AUDIO_MODE_3MIC,
    AUDIO_MODE_DEFAULT;
}
