/*
 * A preference whose layout holds a separate image button; each bind finds that button, keeps it
 * in a public field, gives it a spoken description, and ties its enabled state and alpha, full or
 * half, to g(). Like ImageButtonPreference, it sets a fixed drawable through super.z because its
 * own z throws.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class ImageButtonWithDividerPreference extends Preference {

    /**
     * Null until the first bind, then replaced on every bind, so it points at the view of the row
     * bound most recently.
     */
    public View imageButtonView;

    public ImageButtonWithDividerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public ImageButtonWithDividerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        H = R.layout.preference_settings_image_button_divider;

        super.z(R.drawable.ic_uni_hal);
    }

    // Setting the icon by resource id is not supported on this preference.
    @Override
    public final void z(int resId) {
        throw new NullPointerException();
    }

    @Override
    public final void setIcon(Drawable icon) {
        super.setIcon(icon);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        imageButtonView = holder.s(R.id.image_button);
        imageButtonView.setContentDescription(c.getString(R.string.tts_background_image_configuration));
        imageButtonView.setEnabled(g());
        imageButtonView.setAlpha(g() ? 1f : 0.5f);
    }
}
