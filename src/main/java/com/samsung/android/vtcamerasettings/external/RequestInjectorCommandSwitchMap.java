/*
 * Holds a lookup table indexed by RequestInjectorCommand ordinal that gives the five mode-related
 * constants the case numbers 1 to 5. Every other constant keeps the default 0. Each assignment is
 * wrapped so that a constant missing at run time raises NoSuchFieldError, which is swallowed and
 * leaves that slot at 0 instead of failing class loading.
 */
package com.samsung.android.vtcamerasettings.external;

public abstract class RequestInjectorCommandSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$vtcamerasettings$external$RequestInjectorCommand;

    static {
        // Sized from values(), so every constant has a slot, even ones never assigned below.
        int[] iArr = new int[RequestInjectorCommand.values().length];
        $SwitchMap$com$samsung$android$vtcamerasettings$external$RequestInjectorCommand = iArr;
        try {
            iArr[RequestInjectorCommand.MODE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RequestInjectorCommand.SEGMENTATION_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[RequestInjectorCommand.SEGMENTATION_MODE_WITH_BEAUTY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[RequestInjectorCommand.AUTO_FRAMING_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[RequestInjectorCommand.AUTO_FRAMING_MODE_WITH_BEAUTY.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
