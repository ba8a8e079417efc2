/*
 * A settings row with a button inside its layout, whose label and visibility come from the two
 * public fields each time the row is bound. A click on the row itself only writes a log line, and
 * the button's alpha drops to half when isEnabled() is false.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class CustomButtonPreference extends Preference {

    /**
     * Read only during onBindViewHolder, so a change shows only after the row is bound again.
     */
    public String buttonText;
    public int buttonVisibility;

    public CustomButtonPreference(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View containerView = holder.itemView;
        containerView.setVisibility(View.VISIBLE);

        Button customButton = (Button) containerView.findViewById(R.id.custom_button);
        customButton.setText(buttonText);
        customButton.setVisibility(buttonVisibility);
        // Clearing the listener means a tap on the button runs nothing from this class.
        customButton.setOnClickListener(null);
        customButton.setAlpha(isEnabled() ? 1.0f : 0.5f);
    }

    @Override
    public void onClick() {
        Log.i("VSET/CustomButtonPreference", "onClick()");
    }
}
