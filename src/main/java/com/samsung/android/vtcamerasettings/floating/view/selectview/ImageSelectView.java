/*
 * Builds a four-slot image picker that fills all five base arrays in initView: images, outer
 * containers, click wrappers, progress bars and six spacers. The attribute constructor then sets
 * per-slot backgrounds from XML. Unlike the color picker, this view keeps no selected index, and
 * setSelectImageBackground only moves the check overlay. Because the progress bars are filled, the
 * base progress bar methods work on this view.
 */
package com.samsung.android.vtcamerasettings.floating.view.selectview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.vtcamerasettings.R;

public class ImageSelectView extends FloatingSelectView {

    public ImageSelectView(Context context) {
        super(context);
        initView();
    }

    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // getAttrs needs the mSelectImages entries that initView fills, so initView must run
        // first.
        getAttrs(attrs);
    }

    @Override
    public void getAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FloatingSelectView);
        // Each of styleable indexes 0 to 3 falls back to the default image button drawable when
        // unset.
        int rid = a.getResourceId(0, R.drawable.service_floating_select_image_button);
        mSelectImages[0].setBackgroundResource(rid);

        rid = a.getResourceId(1, R.drawable.service_floating_select_image_button);
        mSelectImages[1].setBackgroundResource(rid);

        rid = a.getResourceId(2, R.drawable.service_floating_select_image_button);
        mSelectImages[2].setBackgroundResource(rid);

        rid = a.getResourceId(3, R.drawable.service_floating_select_image_button);
        mSelectImages[3].setBackgroundResource(rid);

        a.recycle();
    }

    /**
     * Returns the field array itself, so a caller's changes to its entries affect this view.
     */
    public RelativeLayout[] getLayoutImages() {
        return mContainerSelectImages;
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(
                R.layout.service_floating_background_select_image_view, this, false);
        addView(view);

        mSelectImages[0] = findViewById(R.id.select_image_1);
        mSelectImages[1] = findViewById(R.id.select_image_2);
        mSelectImages[2] = findViewById(R.id.select_image_3);
        mSelectImages[3] = findViewById(R.id.select_image_4);

        mContainerSelectImages[0] = findViewById(R.id.select_image_container_1);
        mContainerSelectImages[1] = findViewById(R.id.select_image_container_2);
        mContainerSelectImages[2] = findViewById(R.id.select_image_container_3);
        mContainerSelectImages[3] = findViewById(R.id.select_image_container_4);

        mLayoutSelectImages[0] = findViewById(R.id.layout_select_image_1);
        mLayoutSelectImages[1] = findViewById(R.id.layout_select_image_2);
        mLayoutSelectImages[2] = findViewById(R.id.layout_select_image_3);
        mLayoutSelectImages[3] = findViewById(R.id.layout_select_image_4);

        // Every wrapper gets the same generic label; no per-slot selection text is built here.
        for (LinearLayout layout : mLayoutSelectImages) {
            layout.setContentDescription(getContext().getString(R.string.service_floating_background_image) +
                    getContext().getString(R.string.button));
        }

        // Filling these slots is what lets visibleProgressBar and invisibleProgressBar run on this
        // view.
        mProgressBars[0] = findViewById(R.id.select_image_progress_bar_1);
        mProgressBars[1] = findViewById(R.id.select_image_progress_bar_2);
        mProgressBars[2] = findViewById(R.id.select_image_progress_bar_3);
        mProgressBars[3] = findViewById(R.id.select_image_progress_bar_4);

        mEmpties[0] = findViewById(R.id.empty_image_1);
        mEmpties[1] = findViewById(R.id.empty_image_2);
        mEmpties[2] = findViewById(R.id.empty_image_3);
        mEmpties[3] = findViewById(R.id.empty_image_4);
        mEmpties[4] = findViewById(R.id.empty_image_5);
        mEmpties[5] = findViewById(R.id.empty_image_6);
    }

    @Override
    public void setSelectImageBackground(int index) {
        // An index of -1 leaves the current check overlay where it is.
        if (index == -1) {
            return;
        }
        for (int i = 0; i < mSelectImages.length; i++) {
            if (i == index) {
                // Uses the image-specific check drawable as a foreground, so the picture
                // underneath stays visible.
                mSelectImages[i].setForeground(getContext().getDrawable(R.drawable.ic_check_picker_floating_image));
            } else {
                mSelectImages[i].setForeground(null);
            }
        }
    }
}
