/*
 * Forwards a button click to its preference as a scheduled update for the stored index. Mode 0
 * passes 0 as the second argument; any other mode passes the preference's getMaxButtons() value.
 */
package app.settings.ui;

import android.view.View;

import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomMultiButtonPreference preference;
    public final int index;

    public ButtonClickListener(CustomMultiButtonPreference customMultiButtonPreference, int index, int mode) {
        this.mode = mode;
        this.preference = customMultiButtonPreference;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // getMaxButtons is read at click time, not when the listener is built, so a later change
        // to the count is picked up.
        switch (mode){
            case 0:
                this.preference.scheduleButtonsUpdate(this.index , 0);
                break;
            default:
                CustomMultiButtonPreference customMultiButtonPreference = this.preference;
                customMultiButtonPreference.scheduleButtonsUpdate(this.index, customMultiButtonPreference.getMaxButtons());
                break;
        }
    }
}
