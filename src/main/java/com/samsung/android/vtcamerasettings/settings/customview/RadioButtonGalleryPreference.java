/*
 * A radio row with its parent's image-button-and-divider layout; construction passes its custom
 * background string resource to G and calls x(true), and binding then sets holder.z to false.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class RadioButtonGalleryPreference extends RadioButtonImageButtonWithDividerPreference {

    public RadioButtonGalleryPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadioButtonGalleryPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        G(R.string.settings_radio_button_title_custom_background);
        x(true);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Written after super.onBindViewHolder, so this is the last value stored in holder.z for
        // the row.
        holder.z = false;
    }
}
