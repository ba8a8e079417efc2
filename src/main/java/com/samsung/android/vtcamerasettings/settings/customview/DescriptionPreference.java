/*
 * Preference that shows its summary as description text: 16dp, primary text colour, 4dp extra line
 * spacing, and 0.8 alpha that drops to 0.4 when the row is disabled.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

import app.camera.util.Utils;

public class DescriptionPreference extends Preference {

    public DescriptionPreference(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        // The three-argument form does not set the description layout. Only the two-argument
        // constructor below does.
        super(context, attrs, defStyleAttr, 0);
    }

    public DescriptionPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
        // This layout supplies the summary view that onBindViewHolder styles.
        setLayoutResource(R.layout.preference_settings_description);
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView description = (TextView) holder.findViewById(android.R.id.summary);
        // The text appearance is applied first, because it can reset size and colour. The calls
        // below then override it.
        description.setTextAppearance(R.style.Sec300Light);

        // set size 16dp
        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        View itemView = holder.itemView;
        description.setTextColor(
                (itemView.getContext().getColor(R.color.settings_text_primary)));
        // 0.8 is the enabled alpha. The check below replaces it with 0.4 for a disabled row.
        description.setAlpha(0.8f);
        // Adds 4dp of extra spacing between lines with a multiplier of 1.0.
        description.setLineSpacing(
                Utils.dpToPx(itemView.getContext(), 4), 1.0f);
        if (!itemView.isEnabled()) {
            description.setAlpha(0.4f);
        }
    }
}
