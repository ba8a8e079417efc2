package com.samsung.android.vtcamerasettings.util;

import android.graphics.Bitmap;

public class NativeImageUtil {

    static {
        // Loaded when the class is initialised, before any native call. A missing library fails
        // there.
        System.loadLibrary("NativeImageUtil");
    }

    /**
     * Writes into dest, which the caller sizes. A negative return means failure.
     */
    public static native int rotateBitmap(Bitmap src, int degree, Bitmap dest);
}
