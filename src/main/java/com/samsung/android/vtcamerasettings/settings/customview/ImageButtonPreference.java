/*
 * A preference that starts with a fixed drawable and, on each bind, puts a frame drawable behind
 * the android.R.id.icon view, clips the icon to that outline, and fades it to 40 percent alpha
 * when g() returns false.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class ImageButtonPreference extends Preference {

    public ImageButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public ImageButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        H = R.layout.preference_settings_image_button;

        // Goes through super.z because this class's own z throws on every call, so an unqualified
        // z here would fail during construction.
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

        ImageView imageView = (ImageView) holder.s(android.R.id.icon);
        imageView.setAlpha(g() ? 1.0f : 0.4f);
        imageView.setBackground(c.getDrawable(R.drawable.ic_icon_frame));
        // With no explicit outline provider, the view's outline comes from the frame background
        // just set, so clipping follows that frame's shape.
        imageView.setClipToOutline(true);
    }
}
