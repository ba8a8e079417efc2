/*
 * Builds the switch bar row from its own layout, and tapping anywhere in the container toggles the
 * switch, which reports changes to its checked listener. The container also gets a touch listener,
 * and the bar gets rounded corners when it is built. Enabling or disabling acts on the container
 * alone, which is dimmed while disabled.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.sem.SemCompat;

import com.samsung.android.vtcamerasettings.R;

import app.settings.ui.MainSwitchBarTouchListener;
import app.settings.ui.MainSwitchCheckedListener;

public class MainSwitchBar extends FrameLayout {
    /**
     * Compared against the resolved resource ID; a theme attribute that resolves to no resource
     * leaves that ID at 0.
     */
    public static final int DEFAULT_ID;
    public final FrameLayout container;
    public final TextView textView;
    public final Switch switchView;

    static {
        DEFAULT_ID = 0;
    }

    public MainSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.preference_settings_main_switch, this);
        container = findViewById(R.id.main_switch_container);
        switchView = findViewById(R.id.main_switch);
        textView = findViewById(R.id.main_switch_text);
        // Forwards container taps to the switch so the whole row, not only the thumb, flips the
        // state.
        container.setOnClickListener(v -> switchView.toggle());
        container.setOnTouchListener(new MainSwitchBarTouchListener(this, 0));
        switchView.setOnCheckedChangeListener(new MainSwitchCheckedListener());
        setRoundedCorner();
    }

    private void setRoundedCorner() {
        SemCompat.semSetRoundedCorners(this, 15);
        TypedValue typedvalue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.roundedCornerColor, typedvalue, true);
        // The corner color is applied only when the theme defines roundedCornerColor as a
        // resource; the color itself then comes from activity_setting_background rather than from
        // the resolved attribute.
        if (typedvalue.resourceId > DEFAULT_ID) {
            SemCompat.semSetRoundedCornerColor(this, 15, getResources().getColor(R.color.activity_setting_background));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        container.setEnabled(enabled);
        // The disabled state is shown as 40% opacity on the container.
        container.setAlpha(enabled ? 1.0f : 0.4f);
    }

    public void setContentDescription(String contentDescription) {
        textView.setContentDescription(contentDescription);
    }

    public void setContentDescription(int resId) {
        String contentDescription = getContext().getString(resId);
        textView.setContentDescription(contentDescription);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTextColor(int colorId) {
        int color = getContext().getColor(colorId);
        textView.setTextColor(color);
    }
}
