/*
 * A radio row whose layout adds an image button next to a divider. Binding runs
 * RadioButtonPreference's bind, then replaces the row's spoken description with one that uses the
 * configuration string in place of j, and prepares the image button as
 * ImageButtonWithDividerPreference does.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class RadioButtonImageButtonWithDividerPreference extends RadioButtonPreference {

    public View dividerImageButton;

    public RadioButtonImageButtonWithDividerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadioButtonImageButtonWithDividerPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public RadioButtonImageButtonWithDividerPreference(Context context, AttributeSet attrs, int defStyle,
            int defStyleR) {
        super(context, attrs, defStyle);

        H = R.layout.preference_settings_radio_button_image_button_divider;
        I = R.layout.preference_widget_radiobutton;
    }

    @Override
    public final void setSelectedValue(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        StringBuilder sb = new StringBuilder();
        int resId = checked ? R.string.tts_selected : R.string.tts_not_selected;
        sb.append(c.getString(resId));
        sb.append(", ");
        sb.append(c.getString(R.string.tts_background_image_configuration));
        sb.append(", ");
        sb.append(c.getString(R.string.radio_button));

        View containerView = holder.a;

        // Overwrites the description the parent bind just set; for a checked row it reads the
        // selected string, then the configuration string, then the radio button string, joined by
        // ", ".
        containerView.setContentDescription(sb.toString());

        dividerImageButton = holder.s(R.id.image_button);
        dividerImageButton.setContentDescription(c.getString(R.string.tts_background_image_configuration));
        dividerImageButton.setEnabled(g());
        dividerImageButton.setAlpha(g() ? 1f : 0.5f);
    }
}
