/*
 * A button row whose label is read from resources once, at construction. Its bind first runs the
 * parent bind, which applies buttonText and buttonVisibility, then overwrites the label, forces
 * the button visible and reapplies the null listener and alpha, so the inherited fields only
 * affect that first pass.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class PreviewButtonPreference extends CustomButtonPreference {

    public final String previewButtonText;

    public PreviewButtonPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceScreenStyle, 0);

        // Empty text and GONE are what the parent bind applies just before this class's bind
        // replaces them with the fixed label and VISIBLE.
        buttonText = "";
        buttonVisibility = View.GONE;

        setLayoutResource(R.layout.preference_settings_custom_button);
        previewButtonText = context.getString(R.string.service_floating_preview_button);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View containerView = holder.itemView;
        containerView.setVisibility(View.VISIBLE);

        Button customButton = (Button) containerView.findViewById(R.id.custom_button);
        customButton.setText(previewButtonText);
        customButton.setVisibility(View.VISIBLE);
        customButton.setOnClickListener(null);
        customButton.setAlpha(isEnabled() ? 1.0f : 0.5f);
    }

    @Override
    public final void onClick() {
        Log.i("VSET/PreviewButtonPreference", "onClick()");
    }
}
