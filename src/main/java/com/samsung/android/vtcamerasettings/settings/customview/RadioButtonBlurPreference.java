/*
 * A radio row that, at construction, passes its blur string resource to G and calls x(true);
 * binding adds nothing beyond the parent's.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class RadioButtonBlurPreference extends RadioButtonPreference {

    public RadioButtonBlurPreference(Context context, AttributeSet attrs) {
        // Goes through RadioButtonPreference's three-argument constructor, which assigns H and I.
        super(context, attrs, android.R.attr.radioButtonStyle);

        G(R.string.settings_radio_button_title_blur);
        x(true);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
