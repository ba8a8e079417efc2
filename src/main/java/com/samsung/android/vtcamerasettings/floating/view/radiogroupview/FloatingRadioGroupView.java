/*
 * Base for the floating radio group panels. It holds the RadioGroup and a shared animator, but its
 * constructors never call initView, so each subclass must call it to set mRadioGroup before
 * anything uses it.
 */
package com.samsung.android.vtcamerasettings.floating.view.radiogroupview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.samsung.android.vtcamerasettings.floating.enums.Option;

import animation.RadioButtonAnimator;

public abstract class FloatingRadioGroupView extends LinearLayout {

    public RadioGroup mRadioGroup;
    public RadioButtonAnimator mAnim = new RadioButtonAnimator();

    public FloatingRadioGroupView(Context context) {
        super(context);
    }

    public FloatingRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView();

    public abstract void setRadioButton(Option option);
}
