/*
 * Handles the two gallery results that GalleryPickerActivity receives, with caseIndex choosing the
 * branch: 0 saves a picked image as JPEG, and any other value saves an image set as background and
 * records it as a recent image. The first branch always ends by passing the incoming result code
 * to setResult and finishing the activity. The second does the same unless its JPEG save reports
 * failure. Both branches advance the background image number on CameraProxyWorker.instance, but
 * case 0 does so only for a successful result with applySegmentation set. With applySegmentation
 * set, a successful result also switches SegmentationViewModel to mode 4.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.util.ImageUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.appinfo.AppInfoRepository;
import gallery.GallerySelectUtil;
import app.camera.util.Utils;
import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.SegmentationViewModel;

public final class GalleryPickerResultCallback implements ActivityResultCallback {
    /**
     * Selects the branch in onActivityResult: 0 for the pick-image result, any other value for the
     * set-as-background result.
     */
    public final int caseIndex;
    public final GalleryPickerActivity activity;
    /**
     * When true, a successful result also switches segmentation to mode 4; in case 0 it also
     * decides whether the background image number is advanced.
     */
    public final boolean applySegmentation;

    public GalleryPickerResultCallback(GalleryPickerActivity activity, boolean applySegmentation, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.applySegmentation = applySegmentation;
    }

    @Override
    public final void onActivityResult(Object o) {
        boolean applySegmentation = this.applySegmentation;
        GalleryPickerActivity activity = this.activity;
        ActivityResult result = (ActivityResult) o;
        switch (this.caseIndex) {
            case 0: {
                Log.i("VSET/GalleryPickerActivity", "onActivityResult: getPickImageResultLauncher " + result);
                // The activity is finished below whatever the result
                // code is, so a cancel just passes the code back.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // Images whose URI authority is "secmedia" are first saved from the cloud,
                        // and then the JPEG save below runs on the same intent.
                        if ("secmedia".equals(data.getData().getAuthority())) {
                            activity.saveFromCloudImage(data);
                        }

                        activity.saveAsJpegWithPermission(data);
                        if (applySegmentation) {
                            CameraProxyWorker worker = CameraProxyWorker.instance;
                            AtomicInteger imageNumber = worker.imageNumber;
                            // Wraps the counter: at exactly 100 it is reset to 15, so the
                            // increment yields 16; any other value, such as 40, simply becomes 41.
                            // The post-increment value is what gets applied.
                            imageNumber.compareAndSet(100, 15);
                            worker.applySegmentationBackgroundImageNumber(imageNumber.incrementAndGet());
                            SegmentationViewModel.setSegmentationMode(4);
                        }
                    }
                }

                activity.setResult(result.getResultCode());
                activity.finish();
                Log.i("VSET/GalleryPickerActivity", "getPickImageResultLauncher: finished / " + result);
                return;
            }
            default: {
                Log.i("VSET/GalleryPickerActivity", "onActivityResult: getSetAsBackgroundImageResultLauncher " + applySegmentation + " / " + result);
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // A failed save returns here, so none of the later steps run: no recent-image
                    // update, no counter advance, no setResult and no finish. RESULT_OK with a
                    // null intent skips the save and falls through.
                    if (data != null && !activity.saveAsJpegWithPermission(data)) {
                        Log.i("VSET/GalleryPickerActivity", "getSetAsBackgroundImageResultLauncher: wrote error");
                        return;
                    }
                }

                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Log.i("VSET/GalleryPickerActivity", "updateGalleryData: update data file");
                        // Builds a new file name under the app's private files directory, made
                        // distinct per call by the time string; getCanonicalPath can throw
                        // IOException, which the catch below only logs.
                        String path = activity.getApplicationContext().getFilesDir().getCanonicalPath() + File.separator + "segbackground_" + Utils.getTimeString() + ".jpg";
                        // Decodes the thumbnail file into a drawable that is stored together with
                        // the new path as a recent image.
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), ImageUtil.getInstance().getThumbnailFilePath(activity.getApplicationContext()));
                        GallerySelectUtil.updateImage(activity.getApplicationContext(), path);
                        if (applySegmentation) {
                            SegmentationViewModel.setSegmentationMode(4);
                        }

                        ColorPickerViewModel pickerViewModel = activity.pickerViewModel;
                        // Registers the drawable and path with the shared repository, then resets
                        // the stored image index preference to 0.
                        AppInfoRepository.instance.insertRecentImage(drawable, path);
                        pickerViewModel.imageIndexData.setPreferenceValue(0);
                    } catch (Exception e) {
                        Log.i("VSET/GalleryPickerActivity", "updateGalleryData: " + e.getMessage());
                    }
                } else {
                    Log.i("VSET/GalleryPickerActivity", "updateGalleryData: canceled");
                    try {
                        // On any non-OK code the pending gallery update is cancelled; a failure
                        // here is only logged, so the activity still finishes below.
                        GallerySelectUtil.cancelUpdateImage(activity.getApplicationContext());
                    } catch (Exception e) {
                        Log.i("VSET/GalleryPickerActivity", "updateGalleryData: failure. to cancel and recover or delete files " + e.getMessage());
                    }
                }

                // Unlike case 0, the counter is advanced here regardless of applySegmentation and
                // of whether the update above succeeded, using the same 100-to-15 wrap.
                CameraProxyWorker worker = CameraProxyWorker.instance;
                AtomicInteger imageNumber = worker.imageNumber;
                imageNumber.compareAndSet(100, 15);
                worker.applySegmentationBackgroundImageNumber(imageNumber.incrementAndGet());
                activity.setResult(resultCode);
                activity.finish();
                Log.i("VSET/GalleryPickerActivity", "getSetAsBackgroundImageResultLauncher: finished");
                return;
            }
        }
    }
}
