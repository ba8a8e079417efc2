package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

/**
 * Category whose title uses the sub-header colours and may wrap.
 */
public class CustomPreferenceCategory extends PreferenceCategory {

    public CustomPreferenceCategory(Context context) {
        this(context, null);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceCategoryStyle);
    }

    public CustomPreferenceCategory(
            Context context,
            AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomPreferenceCategory(
            Context context,
            AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView mTitleView = (TextView) holder.findViewById(android.R.id.title);
        mTitleView.setTextColor(getContext().getColor(R.color.settings_sub_header_text_color));
        mTitleView.setBackgroundResource(R.color.settings_sub_header_background_color);
        // Long category titles wrap instead of being cut to one line.
        mTitleView.setSingleLine(false);
    }
}
