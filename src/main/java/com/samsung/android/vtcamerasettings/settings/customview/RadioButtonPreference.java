/*
 * A CheckBoxPreference subclass that keeps its own checked field, which M() reports and N()
 * updates. Binding halves the alpha of the check box and title when g() is false, and sets a
 * spoken description on the row: selected state, then j, then the radio button string, joined by
 * ", ".
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

public class RadioButtonPreference extends CheckBoxPreference {

    /**
     * M() returns this rather than any state held by the parent, so callers of M() see only what
     * setSelectedValue stored.
     */
    public boolean checked;

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        H = R.layout.preference_settings_radio_button;
        I = R.layout.preference_widget_radiobutton;
    }

    @Override
    public final boolean M() {
        return checked;
    }

    @Override
    public final void N(boolean checked) {
        super.N(checked);
        // Runs after super.N, so the field already holds the new value when i() is called.
        setSelectedValue(checked);
        i();
    }

    public void setSelectedValue(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        holder.s(android.R.id.checkbox)
                .setAlpha(g() ? 1f : 0.5f);

        holder.s(android.R.id.title)
                .setAlpha(g() ? 1f : 0.5f);

        StringBuilder sb = new StringBuilder();
        int resId = checked ? R.string.tts_selected : R.string.tts_not_selected;
        sb.append(c.getString(resId));
        sb.append(", ");
        sb.append(j);
        sb.append(", ");
        sb.append(c.getString(R.string.radio_button));

        View containerView = holder.a;

        containerView.setContentDescription(sb.toString());
        holder.y = false;
        holder.z = false;
    }
}
