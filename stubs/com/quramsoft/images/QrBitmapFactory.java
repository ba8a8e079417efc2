package com.quramsoft.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Stand-in for the Quram image decoder library, which this host lacks. Decoding is done by the
 * platform BitmapFactory. No file counts as a Samsung DNG (version 0), so no DNG preview is read.
 */
public final class QrBitmapFactory {
    public static class Options {
        public int inSampleSize;
        public String outMimeType;

        BitmapFactory.Options toPlatform() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return options;
        }
    }

    private QrBitmapFactory() {
    }

    public static int getSECDngVersion(String path) {
        return 0;
    }

    /** Empty: no DNG preview is read (decoding it gives null). */
    public static byte[] getDNGPreviewImage(String path) {
        return new byte[0];
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, Options options) {
        BitmapFactory.Options platform = options != null ? options.toPlatform() : null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, platform);
        if (options != null) {
            options.outMimeType = platform.outMimeType;
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream stream, Rect outPadding, Options options) {
        BitmapFactory.Options platform = options != null ? options.toPlatform() : null;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, outPadding, platform);
        if (options != null) {
            options.outMimeType = platform.outMimeType;
        }
        return bitmap;
    }
}
