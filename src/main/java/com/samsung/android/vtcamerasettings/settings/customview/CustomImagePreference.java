/*
 * Preference whose icon dims to 0.4 alpha when the preference is disabled, and which shows no
 * divider above or below it.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class CustomImagePreference extends Preference {

    public CustomImagePreference(Context context) {
        super(context, null);
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView img = (ImageView) holder.findViewById(android.R.id.icon);
        // Enabled state is read from the preference itself, not from the bound view.
        img.setAlpha(isEnabled() ? 1.0f : 0.4f);

        // Both dividers are suppressed so this row joins its neighbours without lines.
        holder.setDividerAllowedAbove(false);
        holder.setDividerAllowedBelow(false);
    }
}
