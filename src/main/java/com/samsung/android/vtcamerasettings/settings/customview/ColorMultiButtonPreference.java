/*
 * Color-picker variant of the multi-button row. It keeps the base row's layout and binding, always
 * reports zero for getMaxButtons, and draws the option button at 0.8 alpha when enabled and 0.4
 * when disabled. Its image buttons get radio-button accessibility delegates. After the base bind,
 * an enabled row in selectionMode 2 dims and disables every button and the option button and fades
 * the check mark.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

import app.settings.ui.MultiButtonAccessibilityDelegate;
import app.settings.ui.TextAccessibilityDelegate;

import java.util.Objects;

public class ColorMultiButtonPreference extends CustomMultiButtonPreference {
    @Override
    public final int getMaxButtons() {
        // Returns 0 in every mode, while the base returns 1000 outside mode 2.
        return 0;
    }

    @Override
    public final float getAlphaForState(boolean enabled) {
        return enabled ? 0.8f : 0.4f;
    }

    public ColorMultiButtonPreference(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final String getOptionLabel() {
        return getContext().getResources().getString(R.string.color_picker);
    }

    @Override
    public final void setupButtonListeners() {
        for (int i = 0; i < buttons.length; ++i) {
            // Image buttons are announced with the radio-button label and their index, and pass 0
            // as the delegate's last argument where the image variant passes 1.
            String radioButtonText = context.getResources().getString(R.string.radio_button);
            ViewCompat.setAccessibilityDelegate(buttons[i],
                    new MultiButtonAccessibilityDelegate(this, radioButtonText, i, 0));
        }
        if (Objects.nonNull(optionButton)) {
            String optionButtonText = context.getResources().getString(R.string.button);
            ViewCompat.setAccessibilityDelegate(optionButton,
                    new TextAccessibilityDelegate(this, optionButtonText, getOptionLabel(), false));
        }
    }

    @Override
    public final void updateButtonContainers() {
        super.updateButtonContainers();
        // The base loop only covers containers 0 to 3, so the option container at index 4 is
        // dimmed here. For example, an enabled row gives it getAlphaForState(true) = 0.8.
        buttonContainers[4].setAlpha(getAlphaForState(rootView.isEnabled()));
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        Log.i("VSET/ColorMultiButtonPreference", "onBindViewHolder: " + rootView.isEnabled());
        // On a disabled row, the alphas set by the base bind stay unchanged.
        if (rootView.isEnabled()) {
            // Mode 2 turns isActive off. Buttons then go to 0.4 and are disabled, the option
            // button goes to getAlphaForState(false) = 0.4, and the check goes to 0.2.
            boolean isActive = (selectionMode != 2);
            for (int i = 0; i < buttons.length; ++i) {
                buttons[i].setAlpha(isActive ? 1.0f : 0.4f);
                buttons[i].setEnabled(isActive);
            }

            optionButton.setAlpha(getAlphaForState(isActive));
            optionButton.setEnabled(isActive);
            ImageView checkView = rootView.findViewById(R.id.check);
            checkView.setAlpha(isActive ? 1.0f : 0.2f);
        }
    }

}
