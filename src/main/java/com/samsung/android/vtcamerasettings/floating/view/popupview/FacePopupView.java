/*
 * Builds the face popup: a single SeslSeekBar with a smoothness label, a static value text and a
 * value text shown while touching. setSeekBarProgress pushes one value into the bar and both
 * texts, and dims the title at zero. updateSeekBarGUI switches the labels and the thumb drawable
 * between the touching and resting looks.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.samsung.android.vtcamerasettings.R;

public class FacePopupView extends FloatingPopupView {
    public SeslSeekBar seekBarFace;
    public TextView textFaceValue;
    public TextView textFaceValueTouching;
    public TextView textSmoothness;

    public FacePopupView(Context context) {
        super(context);
        initView();
    }

    public FacePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public int getHeightView() {
        return this.mHeightView;
    }

    public SeslSeekBar getSeekBarFace() {
        return this.seekBarFace;
    }

    @Override
    public void initView() {
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_floating_face_popup_view, this, false));
        this.mTitleView = (FloatingPopupViewTitle) findViewById(R.id.title_view_face);
        this.seekBarFace = (SeslSeekBar) findViewById(R.id.seekbar_face);
        this.seekBarFace.setMode(5);
        this.seekBarFace.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.textSmoothness = (TextView) findViewById(R.id.text_smoothness);
        this.textFaceValue = (TextView) findViewById(R.id.text_face_value);
        this.textFaceValueTouching = (TextView) findViewById(R.id.text_face_value_touching);
        setTitle(getContext().getString(R.string.service_floating_face));
        measure(0, 0);
        this.mHeightView = getMeasuredHeight();
    }

    public void setSeekBarProgress(int progress) {
        // The title style depends only on the argument: 0 dims it, and any other value, negative
        // included, shows it normally.
        getTitle().setTextAppearance(progress != 0 ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
        this.seekBarFace.setProgress(progress);
        this.textFaceValue.setText(String.valueOf(progress));
        // Both value texts get the same number up front, so whichever one updateSeekBarGUI makes
        // visible is already current.
        this.textFaceValueTouching.setText(String.valueOf(progress));
    }

    public void updateSeekBarGUI(Context context, boolean clearSelected) {
        this.textSmoothness.setVisibility(clearSelected ? 8 : 0);
        this.textFaceValue.setVisibility(clearSelected ? 8 : 0);
        this.textFaceValueTouching.setVisibility(clearSelected ? 0 : 8);
        // clearSelected true shows only the touching value, hides the labels and uses the clear
        // thumb. False restores the labels and the regular thumb.
        this.seekBarFace.setThumb(clearSelected ? context.getDrawable(R.drawable.service_floating_seekbar_thumb_clear) : context.getDrawable(R.drawable.service_floating_seekbar_thumb));
    }
}
