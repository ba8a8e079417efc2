/*
 * Shows a preference's title as secondary description text. On bind it lets the row grow to fit
 * wrapped text, restyles the title and turns off both dividers. A caller may call
 * setContentsBackground before binding to give the row a background color; otherwise the row keeps
 * its default background.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

import app.camera.util.Utils;

public class SecondaryDescriptionPreference extends Preference {
    /**
     * -1 means no background override; any other value is applied on bind.
     */
    public int backgroundResId = -1;
    public View itemView;

    public SecondaryDescriptionPreference(Context context) {
        this(context, null);
    }

    public SecondaryDescriptionPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public SecondaryDescriptionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SecondaryDescriptionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setContentsBackground() {
        backgroundResId = R.color.settings_contents_background;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // WRAP_CONTENT lets a title that wraps over several lines expand the row instead of being
        // clipped to a fixed height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(layoutParams);

        if (backgroundResId != -1) {
            itemView.setBackgroundResource(backgroundResId);
        }

        TextView title = (TextView) holder.findViewById(android.R.id.title);
        title.setSingleLine(false);
        // The text appearance is set first because it can set size and color itself; the next two
        // calls override them.
        title.setTextAppearance(R.style.Sec400Regular);
        // getDimension already returns pixels, so the unit is pixels to avoid scaling the value
        // twice.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.settings_description_sub_text_size));
        title.setTextColor(itemView.getContext().getColor(R.color.settings_text_secondary));
        // Adds 4dp of extra spacing, converted to pixels, with a multiplier of 1 so line height is
        // otherwise unchanged.
        title.setLineSpacing(Utils.dpToPx(itemView.getContext(), 4), 1);

        holder.setDividerAllowedBelow(false);
        holder.setDividerAllowedAbove(false);
    }
}
