/*
 * Shows an on/off radio group for auto framing in a floating panel, keeping each button's checked
 * state, tint and drawable in step with an Option. Both constructors call initView, which fills
 * mRadioGroup and the two button fields that setRadioButton later reads. The animator from the
 * base class is given the newly selected button first and the other button second.
 */
package com.samsung.android.vtcamerasettings.floating.view.radiogroupview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.Option;

public class AutoFramingRadioGroupView extends FloatingRadioGroupView {

    public RadioButton offRadioButton;
    public RadioButton onRadioButton;

    public AutoFramingRadioGroupView(Context context) {
        super(context);
        initView();
    }

    public AutoFramingRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its parent but not attached, so its root gets
        // LinearLayout params, and then it is added by hand. The lookups below find the buttons
        // only after addView has run.
        View view = inflater.inflate(R.layout.service_floating_auto_framing_data_view,
                this, false);
        addView(view);

        mRadioGroup = findViewById(R.id.radio_group_auto_framing);
        offRadioButton = findViewById(R.id.radio_button_auto_framing_off);
        onRadioButton = findViewById(R.id.radio_button_auto_framing_on);
    }

    @Override
    public void setRadioButton(Option option) {
        // AUTO_FRAMING_ON checks the on button and gives it the enabled tint and drawable, while
        // the off button gets the disabled ones.
        if (option == Option.AUTO_FRAMING_ON) {
            onRadioButton.setChecked(true);
            onRadioButton.setButtonTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.service_floating_radio_button_enabled)));
            offRadioButton.setButtonTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.service_floating_radio_button_disabled)));

            onRadioButton.setButtonDrawable(R.drawable.radio_button_animation_enable);
            offRadioButton.setButtonDrawable(R.drawable.radio_button_animation_disable);
            mAnim.animate(onRadioButton, offRadioButton);
        } else if (option != Option.OPTION_DIM) {
            offRadioButton.setChecked(true);
            onRadioButton.setButtonTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.service_floating_radio_button_disabled)));
            offRadioButton.setButtonTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.service_floating_radio_button_enabled)));

            onRadioButton.setButtonDrawable(R.drawable.radio_button_animation_disable);
            offRadioButton.setButtonDrawable(R.drawable.radio_button_animation_enable);
            mAnim.animate(offRadioButton, onRadioButton);
        }
    }
}
