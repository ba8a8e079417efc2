package com.samsung.android.vtcamerasettings.util;

import android.graphics.Bitmap;

/**
 * Stand-in for the native library behind NativeImageUtil ("NativeImageUtil" .so), which this host
 * lacks, doing its work in plain Java: rotateBitmap turns src clockwise by 0, 90, 180 or 270
 * degrees into dest, which the caller sizes (width and height swapped for 90 and 270). It returns
 * 0 on success and -1 when the angle, the sizes or a bitmap do not fit, as the caller expects of
 * the native call.
 */
public final class NativeImageLib {
    private NativeImageLib() {
    }

    public static int rotateBitmap(Bitmap src, int degree, Bitmap dest) {
        if (src == null || dest == null || src.isRecycled() || dest.isRecycled() || !dest.isMutable()) {
            return -1;
        }
        int angle = ((degree % 360) + 360) % 360;
        int w = src.getWidth();
        int h = src.getHeight();
        boolean swap = angle == 90 || angle == 270;
        if (angle % 90 != 0 || dest.getWidth() != (swap ? h : w) || dest.getHeight() != (swap ? w : h)) {
            return -1;
        }
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        int dw = dest.getWidth();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx;
                int ny;
                if (angle == 90) {
                    nx = h - 1 - y;
                    ny = x;
                } else if (angle == 180) {
                    nx = w - 1 - x;
                    ny = h - 1 - y;
                } else if (angle == 270) {
                    nx = y;
                    ny = w - 1 - x;
                } else {
                    nx = x;
                    ny = y;
                }
                out[ny * dw + nx] = in[y * w + x];
            }
        }
        dest.setPixels(out, 0, dw, 0, 0, dw, dest.getHeight());
        return 0;
    }
}
