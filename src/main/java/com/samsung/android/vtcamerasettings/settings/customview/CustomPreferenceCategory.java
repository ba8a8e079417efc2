/*
 * Preference category whose title is drawn in the sub-header text and background colours and may
 * wrap onto several lines. Its constructors all chain down to the four-argument form. When an
 * AttributeSet is given, that form reads the category's styleable attributes.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class CustomPreferenceCategory extends PreferenceCategory {

    public CustomPreferenceCategory(Context context) {
        this(context, null);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        // Without an explicit style, the theme's preferenceCategoryStyle attribute is used.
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
        // Styled attributes are read only when XML attributes are supplied. The programmatic
        // constructor skips this step.
        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs,
                            R.styleable.CustomPreferenceCategory);

            // Reads the first styleable entry, with 15 as the default when it is absent.
            int categoryFlags = a.getInt(0, 15);


            // The TypedArray goes back to its pool here and must not be read afterwards.
            a.recycle();
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView mTitleView = (TextView) holder.findViewById(android.R.id.title);
        mTitleView.setTextColor(getContext().getColor(R.color.settings_sub_header_text_color));
        mTitleView.setBackgroundResource(R.color.settings_sub_header_background_color);
        // Multi-line mode lets long category titles wrap instead of being cut off.
        mTitleView.setSingleLine(false);
    }
}
