/*
 * Shows an on/off radio group for reactions in a floating panel, matching the checked button, tint
 * and drawable to an Option. Both constructors run initView to inflate the layout and find the
 * group and both buttons. setRadioButton needs these fields filled first and hands the shared
 * animator the selected button before the other one.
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

public class ReactionsRadioGroupView extends FloatingRadioGroupView {

    public RadioButton offRadioButton;
    public RadioButton onRadioButton;

    public ReactionsRadioGroupView(Context context) {
        super(context);
        initView();
    }

    public ReactionsRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without being attached so it takes this LinearLayout's params. It
        // must be added before the lookups, or those lookups would return null.
        View view = inflater.inflate(R.layout.service_floating_reactions_data_view,
                this, false);
        addView(view);

        mRadioGroup = findViewById(R.id.radio_group_reactions);
        offRadioButton = findViewById(R.id.radio_button_reactions_off);
        onRadioButton = findViewById(R.id.radio_button_reactions_on);
    }

    @Override
    public void setRadioButton(Option option) {
        // REACTIONS_ON checks the on button, enables its tint and drawable and disables the off
        // button's.
        if (option == Option.REACTIONS_ON) {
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
