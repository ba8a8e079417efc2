/*
 * Decodes image files into bitmaps no larger than a cap on the long side, applies the EXIF
 * rotation, reads EXIF GPS and writes bitmaps back as JPEG. load reads the bounds first and
 * derives a sample factor. decodeBitmap then tries QrBitmapFactory and falls back to
 * BitmapFactory, and the result is rotated. When the image was downsampled, load also stores it
 * under the segmentation directory and reports that path. saveAsJpegFromUriWithPermission chains
 * load, a 512-pixel thumbnail in app storage, a full JPEG copy and a permission change. A single
 * shared instance holds no mutable state.
 */
package com.samsung.android.vtcamerasettings.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.system.ErrnoException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.quramsoft.images.QrBitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    private static final String THUMBNAIL_IMAGE_FILE_NAME = "thumb_background.jpg";
    private static final String SEGMENTATION_IMAGE_FILE_PATH = "/data/vendor/segbackground";
    private static final String SEGMENTATION_BACKGROUND_IMAGE_FILE_NAME = "segbackground.jpg";
    private static final String TAG = "VSET/ImageUtil";
    private static final ImageUtil instance = new ImageUtil();
    private static final int THUMBNAIL_FILE_SIZE = 512;
    /**
     * Default cap used by load(String); images whose long side exceeds it are decoded with a
     * sample factor and re-saved.
     */
    private static final int MAX_LIMIT_OF_LONG_SIDE = 2048;
    /**
     * Codes compared against QrBitmapFactory.getSECDngVersion; only the lossless-JPEG value takes
     * the embedded-preview path in decodeBitmap.
     */
    private static final int DNG_VERSION_NOT_SAMSUNG = 0;
    private static final int DNG_VERSION_UNCOMPRESS = 10;
    private static final int DNG_VERSION_LOSSLESSJPEG = 20;

    /**
     * Turns EXIF GPS rational strings into signed decimal degrees.
     */
    public static class GPSCalculator {

        public static Double LatitudeConvertFromDMStoDecimalDegree(
                String exifCoordinate, String exifRef) {
            if (exifCoordinate == null || exifRef == null) {
                return null;
            }

            // Any reference other than "N", including "S" or an unexpected value, makes the result
            // negative.
            return exifRef.equals("N")
                    ? convertToDegree(exifCoordinate)
                    : 0 - convertToDegree(exifCoordinate);
        }

        public static Double LongitudeConvertFromDMStoDecimalDegree(
                String exifCoordinate, String exifRef) {
            if (exifCoordinate == null || exifRef == null) {
                return null;
            }

            // Any reference other than "E" is treated as west, so the result is negative.
            return exifRef.equals("E")
                    ? convertToDegree(exifCoordinate)
                    : 0 - convertToDegree(exifCoordinate);
        }

        /**
         * Expects three "num/den" parts separated by commas; for example "37/1,30/1,36/1" gives 37
         * + 30/60 + 36/3600 = 37.51. A part without "/" or text that is not a number throws, and a
         * zero denominator yields Infinity or NaN from double division.
         */
        private static double convertToDegree(String stringDMS) {
            double result;
            String[] DMS = stringDMS.split(",", 3);

            String[] stringD = DMS[0].split("/", 2);
            double FloatD = Double.parseDouble(stringD[0]) / Double.parseDouble(stringD[1]);
            String[] stringM = DMS[1].split("/", 2);
            double FloatM = Double.parseDouble(stringM[0]) / Double.parseDouble(stringM[1]);
            String[] stringS = DMS[2].split("/", 2);
            double FloatS = Double.parseDouble(stringS[0]) / Double.parseDouble(stringS[1]);

            result = (FloatS / 3600) + ((FloatM / 60) + FloatD);
            return result;
        }

        public static boolean isValidGPS(double gpsLat, double gpsLong) {
            // Only an exact (0, 0) pair counts as no fix; a single nonzero coordinate is accepted.
            return Double.compare(gpsLat, 0) != 0 || Double.compare(gpsLong, 0) != 0;
        }
    }

    /**
     * Result of load; createErrorInfo marks failure with a null bitmap and orientation -1.
     */
    public static class LoadedBitmapInfo {
        public final Bitmap bitmap;
        public final Double gpsLat;
        public final Double gpsLon;
        /**
         * The rotation already applied to bitmap (0, 90, 180 or 270); -1 only in the error result.
         */
        public final int orientationInDegree;
        /**
         * Either the source path or, after downsampling, the path of the stored smaller copy.
         */
        public final String absoluteFilepath;

        public LoadedBitmapInfo(Bitmap bitmap, Double gpsLat, Double gpsLon, int orientationInDegree, String absoluteFilepath) {
            this.bitmap = bitmap;
            this.gpsLat = gpsLat;
            this.gpsLon = gpsLon;
            this.orientationInDegree = orientationInDegree;
            this.absoluteFilepath = absoluteFilepath;
        }

        public static LoadedBitmapInfo createErrorInfo() {
            return new LoadedBitmapInfo(null, null, null, -1, null);
        }
    }

    private String getDefaultFilePath() {
        return SEGMENTATION_IMAGE_FILE_PATH ;
    }

    @NonNull
    public LoadedBitmapInfo load(String filepath) {
        return load(filepath, MAX_LIMIT_OF_LONG_SIDE);
    }

    @NonNull
    public LoadedBitmapInfo load(String srcFile, int maxLongSide) {
        String outPath = null;
        String filename = null;

        Log.i(TAG, "load");

        int resizeValue = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions without allocating pixels; on failure BitmapFactory reports -1
        // sizes, so no resize is chosen and decodeBitmap decides.
        options.inJustDecodeBounds = true;
        options.inPremultiplied = true;
        BitmapFactory.decodeFile(srcFile, options);

        Log.i(TAG, "Image Size: " + options.outWidth + ", " + options.outHeight);

        int longSide;

        longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide > maxLongSide) {
            // For example, a 4000-pixel long side with a 2048 cap gives ceil(1.95) = 2, and 5000
            // gives ceil(2.44) = 3; the value becomes inSampleSize.
            resizeValue = (int) Math.ceil((float) longSide / maxLongSide);
            Log.i(TAG, String.format("Image Loading Resize: %d, %d, %d", resizeValue, longSide, maxLongSide));
            outPath = getDefaultFilePath();
            // Keeps the source file name for the copy; a path without "/" is used whole.
            filename = srcFile.substring(srcFile.lastIndexOf("/") + 1);
            Log.i(TAG, "Moderate-sized picture will be saved");
        }

        Bitmap bitmap = decodeBitmap(srcFile, resizeValue);
        if (bitmap == null) {
            Log.e(TAG, "Failed to load bitmap");
            return LoadedBitmapInfo.createErrorInfo();
        }

        Log.i(TAG, "bitmap width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight() + ",config:" + bitmap.getConfig());
        int degree = 0;
        Double gpsLat = null;
        Double gpsLon = null;

        // Any EXIF read or GPS parse exception is caught here, so load still returns the decoded
        // bitmap.
        try {
            ExifInterface exif = new ExifInterface(srcFile);
            degree = convertOrientationToDegree(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            Log.i(TAG, "from exif, orientation(dgr): " + degree);
            Pair<Double, Double> gps = readGps(exif);
            if (gps != null) {
                gpsLat = gps.first;
                gpsLon = gps.second;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        if (degree != 0) {
            Bitmap rotatedBitmap = rotateBitmap(bitmap, degree);
            // rotateBitmap builds a new bitmap; the old one is recycled only when a different
            // object came back.
            if (rotatedBitmap != bitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
            Log.i(TAG, "Bitmap loaded complete ! Image orientation %d" + degree);
        }

        // outPath is set only when downsampling happened; the returned path names the stored copy,
        // and storeImage's result is not checked.
        if (outPath != null) {
            Log.i(TAG, "Save decoded bitmap as source picture ");
            storeImage(bitmap, outPath, filename);
            return new LoadedBitmapInfo(bitmap, gpsLat, gpsLon, degree, outPath + File.separator + filename);
        }

        return new LoadedBitmapInfo(bitmap, gpsLat, gpsLon, degree, srcFile);
    }

    public boolean storeImage(Bitmap bitmap, String dirPath, String filename){
        return storeImage(bitmap, dirPath, filename, 100);
    }

    public boolean storeImage(Bitmap bitmap, String dirPath, String filename, int quality){
        return storeImage(bitmap, dirPath, filename, quality, false);
    }

    /**
     * The directory is created one level deep with mkdir, and a failure is only logged, so opening
     * the stream then throws and false is returned. The result is compress's return value. The
     * bitmap is recycled only when recycle is true and no exception occurred.
     */
    public boolean storeImage(Bitmap bitmap, String dirPath, String filename, int quality, boolean recycle) {
        File file = new File(dirPath, filename);
        File dirFile = new File(dirPath);
        boolean succ;

        if (!dirFile.isDirectory()) {
            if (!dirFile.mkdir())
                Log.i(TAG, "make directory!!, fail");
        }

        try (OutputStream stream = new FileOutputStream(file)) {
            succ = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (Exception e) {
            Log.e(TAG, "Error : " + e.toString(), e);
            return false;
        }
        if (recycle)
            bitmap.recycle();
        Log.e(TAG, "storeImage - X");
        return succ;
    }

    public boolean saveAsJpegFromUriWithPermission(Context context, Uri src, String dirPath, String dstFile) {
        // Resolves the Uri to a file path through FileUtil before the path-based overload.
        String absolutePath = FileUtil.getFilePathFromUri(context, src);
        return saveAsJpegFromUriWithPermission(context, absolutePath, dirPath, dstFile);
    }

    public boolean saveAsJpegFromUriWithPermission (Context context, String srcPath, String dirPath, String dstFile) {
        // load applies the 2048 cap and the rotation, so both outputs below are written from that
        // bitmap.
        Bitmap bitmap = load(srcPath).bitmap;
        if (bitmap == null) {
            Log.e(TAG, "saveAsJpegFromUriWithPermission: failed to load bitmap");
            return false;
        }
        // Save thumbnail of background photo
        saveAsJpegThumbnail(context, bitmap);

        boolean stored = storeImage(bitmap, dirPath, dstFile);
        // The permission change runs only on a stored file; if it throws, false is returned and
        // the bitmap is not recycled.
        if (stored) {
            try {
                FileUtil.setPermission(dirPath + "/" + dstFile);
            } catch (ErrnoException e) {
                Log.e(TAG, "ErrnoException: " + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
        // The loaded bitmap is recycled here, so nothing from load outlives this call.
        bitmap.recycle();
        Log.d(TAG, srcPath);
        return stored;
    }

    /**
     * Private, so getInstance returns the only instance.
     */
    private ImageUtil() {
    }

    @NonNull
    public static ImageUtil getInstance() {
        return instance;
    }

    /**
     * Flip and transpose orientations map to 0, so mirrored images are not corrected.
     */
    public int convertOrientationToDegree(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }


    /**
     * Returns null only if every decoder fails; resizeValue is passed as inSampleSize to each one.
     */
    public Bitmap decodeBitmap(String filepath, int resizeValue) {

        Bitmap bitmap = null;

        int dngVer = QrBitmapFactory.getSECDngVersion(filepath);
        Log.i(TAG, "decodeBitmap: dng Version : " + dngVer);

        // For lossless-JPEG DNGs the embedded preview bytes are decoded instead of the raw data.
        if (dngVer == DNG_VERSION_LOSSLESSJPEG) {
            byte[] thumb = QrBitmapFactory.getDNGPreviewImage(filepath);
            QrBitmapFactory.Options options = new QrBitmapFactory.Options();
            options.inSampleSize = resizeValue;
            bitmap = QrBitmapFactory.decodeByteArray(thumb, 0, thumb.length, options);
            Log.i(TAG, "Image Loading with Resize(Preview Qr): " + resizeValue);
            Log.i(TAG, "Image Loading with output type(Preview Qr): " + options.outMimeType);
            if (bitmap == null) {
                Log.e(TAG, "dng Preview QrBitmapFactory failed ");
            }
        }
        else {
            try (InputStream inputStream = new FileInputStream(filepath)) {
                QrBitmapFactory.Options options = new QrBitmapFactory.Options();
                options.inSampleSize = resizeValue;
                bitmap = QrBitmapFactory.decodeStream(inputStream, null, options);
                Log.i(TAG, "Image Loading with Resize(Qr): " + resizeValue);
                Log.i(TAG, "Image Loading with output type(Qr): " + options.outMimeType);
            }
            catch (Exception e) {
                bitmap = null;
                Log.e(TAG, "QrBitmapFactory failed ", e);
            }
        }

        // BitmapFactory is the fallback for any QrBitmapFactory failure, including a null DNG
        // preview decode.
        if (bitmap == null) {
            try (InputStream inputStream = new FileInputStream(filepath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = resizeValue;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                Log.i(TAG, "Image Loading with Resize(And): " + resizeValue);
                Log.i(TAG, "Image Loading with output type(And): " + options.outMimeType);
            }
            catch (Exception e) {
                bitmap = null;
                Log.e(TAG, "skia failed ", e);
            }
        }
        return bitmap;
    }

    public String getThumbnailFilePath(Context context) {
        return getThumbnailPath(context) + "/" + THUMBNAIL_IMAGE_FILE_NAME;
    }

    /**
     * The thumbnail lives in the app's private files directory.
     */
    public String getThumbnailPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        return path;
    }

    /**
     * Returns null unless both coordinates and both references are present and they are not (0,
     * 0); malformed rationals throw to the caller.
     */
    public Pair<Double, Double> readGps(ExifInterface exif) {
        String exifLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String exifLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        String exifLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String exifLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        Double gpsLatitude = GPSCalculator.LatitudeConvertFromDMStoDecimalDegree(exifLatitude, exifLatitudeRef);
        Double gpsLongitude = GPSCalculator.LongitudeConvertFromDMStoDecimalDegree(exifLongitude, exifLongitudeRef);

        boolean isInvalidGps = gpsLatitude == null || gpsLongitude == null || !GPSCalculator.isValidGPS(gpsLatitude, gpsLongitude);
        if (isInvalidGps) {
            Log.i(TAG, "exif, invalid gps");
            return null;
        }

        return Pair.create(gpsLatitude, gpsLongitude);
    }

    /**
     * Scales so that the shorter side (the width for square images) equals dstLongSide, but only
     * when that side is at least dstLongSide; smaller images keep their size. For example,
     * 4000x3000 with 512 gives a ratio of 3000/512 = 5.859, then 512 high and 4000/5.859 + 0.5 =
     * 683 wide.
     */
    public void resizeStoreImage(Bitmap original, int dstLongSide, String toPath, String outFilename) {
        int imageWidth = 0;
        int imageHeight = 0;
        float resizeRatio = 0;
        int resizeWidth = 0;
        int resizeHeight = 0;
        int jpegQuality = 100;

        Log.i(TAG, "save resize image");
        Bitmap tempImage = original;
        imageHeight = tempImage.getHeight();
        imageWidth = tempImage.getWidth();
        resizeHeight = imageHeight;
        resizeWidth = imageWidth;

        Log.i(TAG, String.format("(1) Original Image %dx%d", imageWidth, imageHeight));
        if (imageWidth > imageHeight) {
            if (imageHeight >= dstLongSide) {
                resizeRatio = imageHeight / (float) dstLongSide;
                resizeHeight = (int) (imageHeight / resizeRatio + 0.5f);
                resizeWidth = (int) (imageWidth / resizeRatio + 0.5f);
            }
        }
        else {
            if (imageWidth >= dstLongSide) {
                resizeRatio = imageWidth / (float) dstLongSide;
                resizeHeight = (int) (imageHeight / resizeRatio + 0.5f);
                resizeWidth = (int) (imageWidth / resizeRatio + 0.5f);
            }
        }

        Log.i(TAG, String.format("(2) Resize, from %dx%d to %dx%d", imageWidth, imageHeight, resizeWidth, resizeHeight));

        // Works on an ARGB_8888 copy, so the caller's bitmap is neither altered nor recycled; only
        // the scaled bitmap is recycled by storeImage.
        tempImage = tempImage.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap shrinkImage = Bitmap.createScaledBitmap(tempImage, resizeWidth, resizeHeight, false);

        Log.i(TAG, String.format("(3) Saved with jpeg quality %d", jpegQuality));
        storeImage(shrinkImage, toPath, outFilename, jpegQuality, true);
    }

    public Bitmap rotateBitmap(Bitmap origin, int degrees) {
        Bitmap rotatedBitmap;
        // For 90 and 270 degrees the target swaps width and height so the native code can write
        // the rotated pixels into it.
        if (degrees == 90 || degrees == 270)
            rotatedBitmap = Bitmap.createBitmap(origin.getHeight(), origin.getWidth(), origin.getConfig());
        else
            rotatedBitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), origin.getConfig());

        // Fall back to a matrix rotation when the native rotation fails
        if (NativeImageUtil.rotateBitmap(origin, degrees, rotatedBitmap) < 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) degrees);
            // The preallocated target is freed before it is replaced by the Matrix-based copy.
            rotatedBitmap.recycle();
            rotatedBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
        }
        return rotatedBitmap;
    }

    public void saveAsJpegThumbnail(Context context, Bitmap bitmap) {
        // Writes thumb_background.jpg with its shorter side scaled to 512 when it is larger.
        resizeStoreImage(bitmap, THUMBNAIL_FILE_SIZE, getThumbnailPath(context), THUMBNAIL_IMAGE_FILE_NAME);
    }
}
