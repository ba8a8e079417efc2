/*
 * Holds the click and seek-bar listeners for the color-tone menu and applies a color-tone option
 * code. Seek-bar highlighting goes through the two update methods, and each one bails out when
 * views cannot be resolved. ColorToneSeekBarListener calls them with true during a drag and false
 * on release.
 */
package app.floating.viewmanager;

import android.content.Context;
import android.util.Log;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;

public final class ColorToneViewManager extends FloatingViewManager {

    /**
     * Assigned only by the default constructor branch; variant 1 leaves it null.
     */
    public Object toneListener;
    /**
     * Typed Object because the listener's class depends on the constructor variant.
     */
    public final Object coolWarmSeekListener;
    public final Object darkLightSeekListener;

    // The variant decides which listeners this instance creates.
    public ColorToneViewManager(int variant) {
        // Variant 1 fills both seek slots with click listeners (codes 10 and 11). Any other value
        // creates the tone click listener plus ColorToneSeekBarListener kinds 0 (cool/warm) and 1
        // (dark/light).
        switch (variant) {
            case 1:
                coolWarmSeekListener = new app.floating.viewmanager.FloatingViewClickListener(10, this);
                darkLightSeekListener = new app.floating.viewmanager.FloatingViewClickListener(11, this);
                return;
            default:
                toneListener = new app.floating.viewmanager.FloatingViewClickListener(6, this);
                coolWarmSeekListener = new ColorToneSeekBarListener(this, 0);
                darkLightSeekListener = new ColorToneSeekBarListener(this, 1);
                return;
        }
    }

    /**
     * Unlike the auto-framing and background managers, this updates only the option and icons; no
     * radio button is set.
     */
    public void selectColorToneOption(int optionCode) {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        Mode floatingMode = Mode.COLOR_TONE;
        Option option = Option.optionFromCode(floatingMode, optionCode);
        Log.i("VSET/ColorToneViewManager", "onChangeViewByOption: " + option.getDescription());
        serviceView.updateOption(floatingMode, option);
        binding.iconView.updateIconViews();
    }

    public void updateCoolWarmSeekBar(Context context, boolean selected) {

        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

       binding.colorToneView.updateSeekBarGUICoolAndWarm(context, selected);
    }

    public void updateDarkLightSeekBar(Context context, boolean selected) {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        binding.colorToneView.updateSeekBarGUIDarkAndLight(context, selected);
    }
}
