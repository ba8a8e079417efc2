/*
 * Provides helpers for a background image kept at a fixed vendor path, with copies in the app's
 * files directory and thumbnail storage. They build a gallery pick intent and report whether the
 * vendor image exists. They copy that image to the files directory and to a caller-given path, and
 * delete it and its thumbnail when the files-directory copy is absent. They also produce PNG
 * thumbnails whose shorter side is scaled down to 512. Image loading, resizing and file operations
 * are delegated to ImageUtil and FileUtil.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.util.Log;

import com.samsung.android.vtcamerasettings.util.StringLogUtil;

import com.samsung.android.vtcamerasettings.util.FileUtil;

import com.samsung.android.vtcamerasettings.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public abstract class GallerySelectUtil {
    /** The gallery's pick-one-image intent; its result data carries the picked image URI. */
    public static Intent getPickImageIntent(Activity activity) {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public static void cancelUpdateImage(Context context) throws IOException {
        // This is the app's own copy, the one updateImage writes.
        String path = StringLogUtil.append(new StringBuilder().append(context.getFilesDir().getCanonicalPath()), File.separator, "segbackground.jpg");
        // Deletion happens only when that copy is absent. If it exists, nothing is removed.
        if (!(new File(path)).exists()) {
            Log.w("VSET/GallerySelectUtil", "cancelUpdateImage: canceled > delete");

            // Deletion failures are logged and swallowed. The declared IOException can only come
            // from resolving the files directory.
            try {
                FileUtil.deleteFile("/data/vendor/segbackground/segbackground.jpg");
                FileUtil.deleteFile(ImageUtil.getInstance().getThumbnailFilePath(context));
            } catch (Exception e) {
                Log.i("VSET/GallerySelectUtil", "cancelUpdateImage: failure. delete files " + e.getMessage());
            }
        }
    }

    public static byte[] toByteArray(BitmapDrawable bitmapDrawable) {
        Log.i("VSET/GallerySelectUtil", "convertToByteArray: ");
        Bitmap bitmap = bitmapDrawable.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The bytes are PNG even when the
        // source file is a JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        Log.i("VSET/GallerySelectUtil", "convertToByteArray: X " + imageInByte.length);
        return imageInByte;
    }

    public static boolean existSelectedImage() {
        File fsrc = new File("/data/vendor/segbackground/segbackground.jpg");
        boolean existFile = fsrc.exists();
        Log.i("VSET/GallerySelectUtil", "existSelectedImage : " + existFile);
        return existFile;
    }

    public static void storeThumbnail(Context context) {
        String tnFullPath = "/data/vendor/segbackground" + File.separator + "segbackground.jpg";
        Bitmap thumbBitmap = ImageUtil.getInstance().load(tnFullPath).bitmap;
        // Nothing is stored when no bitmap could be loaded.
        if(thumbBitmap != null) {
            ImageUtil.getInstance().resizeStoreImage(thumbBitmap, 512, ImageUtil.getInstance().getThumbnailPath(context), "thumb_background.jpg");
        }
    }

    /**
     * Scales so the shorter side becomes 512, keeping aspect ratio; if that side is already under
     * 512 the size is kept. Returns null when no bitmap loads (a missing or undecodable file).
     */
    public static byte[] makeThumbnail(String path) {
        Bitmap oriBitmap = ImageUtil.getInstance().load(path).bitmap;
        if (oriBitmap == null) {
            return null;
        }
        int newWidth;
        int newHeight;
        Log.i("VSET/GallerySelectUtil", "makeThumbnailImage");
        int origHeight = oriBitmap.getHeight();
        int origWidth = oriBitmap.getWidth();
        Log.i("VSET/GallerySelectUtil", String.format("(1) Original Image %dx%d", origWidth, origHeight));

        // The shorter side sets the scale: height when the image is wider, otherwise width, which
        // includes square images.
        if (origWidth > origHeight) {
            if (origHeight < 512) {
                newWidth = origWidth;
                newHeight = origHeight;
            } else {
                // For example, 2048x1536 gives k = 3, and adding 0.5 before truncating yields
                // 683x512, since 2048 / 3 ≈ 682.67.
                float k = (float) origHeight / (float) 512;
                newHeight = (int) (((float) origHeight / k) + 0.5F);
                newWidth = (int) (((float) origWidth / k) + 0.5F);
            }
        } else {
            if (origWidth < 512) {
                newWidth = origWidth;
                newHeight = origHeight;
            } else {
                float k = (float) origWidth / (float) 512;
                newHeight = (int) (((float) origHeight / k) + 0.5F);
                newWidth = (int) (((float) origWidth / k) + 0.5F);
            }
        }

        Log.i("VSET/GallerySelectUtil", String.format("(2) Resize, from %dx%d to %dx%d", origWidth, origHeight, newWidth, newHeight));
        // The bitmap is converted to ARGB_8888 first. The last argument false disables filtering
        // while scaling.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(oriBitmap.copy(Bitmap.Config.ARGB_8888,false), newWidth, newHeight, false);
        BitmapDrawable drawable = new BitmapDrawable(thumbBitmap);
        byte[] buffer = GallerySelectUtil.toByteArray(drawable);
        return buffer;
    }

    public static void updateImage(Context context, String gallery_image_path_with_file) throws IOException {
        Log.i("VSET/GallerySelectUtil", "updateImage: ");
        // Both copies use the vendor image as their source. One goes to the files directory, which
        // cancelUpdateImage checks, and one goes to the caller's path.
        String resourceFile = StringLogUtil.append(new StringBuilder("/data/vendor/segbackground"), File.separator, "segbackground.jpg");
        FileUtil.copyFile(resourceFile, context.getFilesDir().getCanonicalPath() + File.separator+ "segbackground.jpg");
        FileUtil.copyFile(resourceFile,gallery_image_path_with_file);
    }
}
