/*
 * Base for a row of four selectable items. Subclasses fill the fixed-size arrays in initView, and
 * the shared methods here toggle visibility and attach click listeners across those arrays. The
 * array sizes fix four items and six spacers. Each loop dereferences every entry, so a subclass
 * must fill all slots of an array before calling the methods that walk it.
 */
package com.samsung.android.vtcamerasettings.floating.view.selectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

abstract public class FloatingSelectView extends LinearLayout {

    ImageView[] mSelectImages = new ImageView[4];
    LinearLayout[] mLayoutSelectImages = new LinearLayout[4];
    /**
     * Only subclasses that use outer containers fill this array; ColorSelectView leaves it and
     * mProgressBars unfilled.
     */
    RelativeLayout[] mContainerSelectImages = new RelativeLayout[4];
    View[] mEmpties = new View[6];
    ProgressBar[] mProgressBars = new ProgressBar[4];

    abstract public void setSelectImageBackground(int index);

    abstract public void getAttrs(AttributeSet attrs);

    abstract public void initView();

    public FloatingSelectView(Context context) {
        super(context);
    }

    public FloatingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView[] getSelectImages() {
        return mSelectImages;
    }

    public void goneEmpties() {
        for (int i = 0; i < mEmpties.length; i++) {
            mEmpties[i].setVisibility(GONE);
        }
    }

    /**
     * Every progress bar slot must be filled, because each one is dereferenced.
     */
    public void invisibleProgressBar() {
        for (ProgressBar pb : mProgressBars) {
            pb.setVisibility(INVISIBLE);
        }
    }

    /**
     * The listener goes on the wrapper layouts rather than the images, and null wrappers are
     * skipped. All four share one listener, so it must tell clicks apart by view.
     */
    public void setClickListener(OnClickListener clickListener) {
        for (int i = 0; i < mSelectImages.length; i++) {
            if (mLayoutSelectImages[i] != null) {
                mLayoutSelectImages[i].setOnClickListener(clickListener);
            }
        }
    }

    public void visibleEmpties() {
        for (int i = 0; i < mEmpties.length; i++) {
            mEmpties[i].setVisibility(VISIBLE);
        }
    }

    /**
     * The index must be 0 to 3, and that slot must hold a progress bar.
     */
    public void visibleProgressBar(int index) {
        mProgressBars[index].setVisibility(VISIBLE);
    }
}
