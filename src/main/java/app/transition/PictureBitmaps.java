/*
 * Wraps Bitmap.createBitmap(Picture), which draws a recorded Picture into a new Bitmap.
 * DoNotInline keeps that platform call inside this method.
 */
package app.transition;

import android.graphics.Bitmap;
import android.graphics.Picture;

import androidx.annotation.DoNotInline;

public abstract class PictureBitmaps {
    @DoNotInline
    public static Bitmap createBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
