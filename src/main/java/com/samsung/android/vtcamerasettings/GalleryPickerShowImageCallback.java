/*
 * Reacts to a background image picked from the gallery by handing its URI on to
 * PreviewImageActivity through one of GalleryPickerActivity's stored result launchers, chosen by
 * index. The activity is finished with the incoming result code only when the result is not OK or
 * carries no intent. After a successful hand-off the activity stays open for the preview's own
 * result. setSheetState instead uses index as the state value for a SideSheetBehavior.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Objects;

/**
 * onActivityResult reads target as a GalleryPickerActivity and setSheetState reads it as a SideSheetBehavior.
 * Each instance therefore supports only the callback that matches the object it was built with;
 * the other cast fails.
 */
public final class GalleryPickerShowImageCallback implements ActivityResultCallback {
    public final Object target;
    /**
     * Position in activity.resultLaunchers for onActivityResult, or the SideSheetBehavior state
     * for setSheetState.
     */
    public final int index;

    public GalleryPickerShowImageCallback(int index, Object target) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        GalleryPickerActivity activity = (GalleryPickerActivity) this.target;
        int index = this.index;
        Log.i("VSET/GalleryPickerActivity", "onActivityResult: getShowBackgroundImageResultLauncher " + index + " / " + result);
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if ("secmedia".equals(data.getData().getAuthority())) {
                    Log.i("VSET/GalleryPickerActivity", "getShowBackgroundImageResultLauncher: cloud image");
                    // A cloud-hosted image is saved locally before the preview is launched with
                    // the same URI.
                    activity.saveFromCloudImage(data);
                }

                Log.i("VSET/GalleryPickerActivity", "startPreviewImageActivity: E");
                Intent intent = new Intent(activity, PreviewImageActivity.class);
                intent.setClassName(activity.getApplicationContext().getPackageName(), PreviewImageActivity.class.getName());
                intent.setData(data.getData());
                try {
                    Log.i("VSET/GalleryPickerActivity", "startPreviewImageActivity: called next " + index);
                    // A missing launcher at this index becomes the NullPointerException caught
                    // below, which only logs; the activity is then neither given a result nor
                    // finished.
                    ActivityResultLauncher launcher = (ActivityResultLauncher) activity.resultLaunchers.get(index);
                    Objects.requireNonNull(launcher);
                    launcher.launch(intent);
                    return;
                } catch (NullPointerException e) {
                    Log.e("VSET/GalleryPickerActivity", "startPreviewImageActivity: NPE!");
                    return;
                }
            }
        }

        activity.setResult(resultCode);
        activity.finish();
    }

    public boolean setSheetState(View view) {
        ((SideSheetBehavior) this.target).setState(this.index);
        return true;
    }
}
