/*
 * Refreshes MainActivity's four recent-image or recent-color slots whenever an observed list
 * changes, with type 0 filling image slots and any other type filling color slots. The observed
 * list supplies only the count of filled slots. The drawables and colors themselves are read by
 * index from AppInfoRepository.instance, so that repository list must hold at least as many
 * entries as the observed list, up to four. Each filled slot gets an ImageSelectorClickListener
 * whose type matches the kind of slot.
 */
package com.samsung.android.vtcamerasettings;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import java.util.AbstractList;
import java.util.List;

import app.appinfo.AppInfoRepository;
import app.viewmodel.SegmentationViewModel;

public final class MainActivityImagesObserver implements Observer {
    public final int type;
    public final MainActivity activity;
    public final SegmentationViewModel helper;

    public MainActivityImagesObserver(MainActivity activity, SegmentationViewModel helper, int type) {
        this.type = type;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final void onChanged(Object o) {
        SegmentationViewModel helper = this.helper;
        MainActivity activity = this.activity;
        List list = (List) o;
        switch (this.type) {
            case 0: {
                AbstractList recentImages = AppInfoRepository.instance.recentImages;
                ViewGroup container = (LinearLayout) activity.findViewById(R.id.image_selector_container);
                // Each of the four container children must be a LinearLayout whose first child is
                // an ImageButton. Only slots below list.size() are updated: with a size of 2,
                // slots 0 and 1 are set, and slots 2 and 3 keep whatever they showed before.
                for (int index = 0; index < 4; index++) {
                    ImageButton button = (ImageButton) ((LinearLayout) container.getChildAt(index)).getChildAt(0);
                    if (list.size() > index) {
                        button.setImageDrawable((Drawable) recentImages.get(index));
                        button.setClipToOutline(true);
                        button.setBackground(activity.getResources().getDrawable(R.drawable.ic_icon_frame));
                        Log.i("VSET/MainActivity", "getRecentImagesListLiveData: ->index " + index);
                        // Type 1 makes a tap select this image and set segmentation mode 4.
                        button.setOnClickListener(new ImageSelectorClickListener(activity, index, helper, 1));
                    }
                }
                return;
            }
            default: {
                AbstractList recentColors = AppInfoRepository.instance.recentColors;
                ViewGroup container = (LinearLayout) activity.findViewById(R.id.color_selector_container);
                for (int index = 0; index < 4; index++) {
                    ImageButton button = (ImageButton) ((LinearLayout) container.getChildAt(index)).getChildAt(0);
                    if (list.size() > index) {
                        // Recent colors are stored as Integer color values and shown as a plain
                        // ColorDrawable.
                        button.setImageDrawable(new ColorDrawable(((Integer) recentColors.get(index)).intValue()));
                        Log.i("VSET/MainActivity", "getRecentImagesListLiveData: ->index " + index + " / " + recentColors.get(index));
                        button.setClipToOutline(true);
                        // Type 0 makes a tap select this color and set segmentation mode 1.
                        button.setOnClickListener(new ImageSelectorClickListener(activity, index, helper, 0));
                    }
                }
                return;
            }
        }
    }
}
