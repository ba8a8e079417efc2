/*
 * Handles a tap on one of MainActivity's recent-color or recent-image slots. Type 0 selects the
 * color at index and sets segmentation mode 1; any other type selects the image at index and sets
 * mode 4. MainActivityImagesObserver creates these listeners, one per filled slot.
 */
package com.samsung.android.vtcamerasettings;

import android.view.View;

import app.viewmodel.SegmentationViewModel;

public final class ImageSelectorClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;
    public final int index;
    public final SegmentationViewModel helper;

    public ImageSelectorClickListener(MainActivity activity, int index, SegmentationViewModel helper, int type) {
        this.type = type;
        this.activity = activity;
        this.index = index;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                activity.colorPickerViewModel.selectColor(index);
                SegmentationViewModel.setSegmentationMode(1);
                return;
            }
            default: {
                activity.colorPickerViewModel.selectImage(index);
                SegmentationViewModel.setSegmentationMode(4);
                return;
            }
        }
    }
}
