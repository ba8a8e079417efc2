package com.samsung.android.media;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Samsung platform's SemSoundAssistantManager, which this host lacks. It only
 * logs and keeps the last mic input control mode it was given.
 */
public class SemSoundAssistantManager {
    private int micInputControlMode = -1;

    public SemSoundAssistantManager(Context context) {
    }

    public void setMicInputControlMode(int mode) {
        Log.d("SemSoundAssistantManager", "setMicInputControlMode: " + mode);
        micInputControlMode = mode;
    }

    /** The last mode set, or -1. */
    public int getMicInputControlMode() {
        return micInputControlMode;
    }
}
