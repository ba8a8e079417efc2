/*
 * Forwards bitmap rotation to NativeImageLib and returns its status code unchanged.
 */
package com.samsung.android.vtcamerasettings.util;

import android.graphics.Bitmap;

public class NativeImageUtil {

    public static int rotateBitmap(Bitmap src, int degree, Bitmap dest) { return NativeImageLib.rotateBitmap(src, degree, dest); }
}
