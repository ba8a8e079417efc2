/*
 * A radio row with its parent's image-button-and-divider layout; construction passes its color
 * string resource to G and calls x(true). Binding only runs the parent bind, which sets the row's
 * spoken description and prepares the image button.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class RadioButtonColorPreference extends RadioButtonImageButtonWithDividerPreference {

    public RadioButtonColorPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadioButtonColorPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        G(R.string.settings_radio_button_title_color);
        x(true);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }

}
