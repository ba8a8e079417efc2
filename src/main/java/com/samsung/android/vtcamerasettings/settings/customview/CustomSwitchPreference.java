/*
 * A SwitchPreferenceCompat that swaps in its own widget layout for the toggle; setIcon and onClick
 * are sealed as final but only pass through to the parent.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.vtcamerasettings.R;

public class CustomSwitchPreference extends SwitchPreferenceCompat {

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.preference_settings_customswitchcompat);
    }

    @Override
    public final void setIcon(Drawable icon) {
        super.setIcon(icon);
    }

    @Override
    public final void onClick() {
        super.onClick();
    }
}
