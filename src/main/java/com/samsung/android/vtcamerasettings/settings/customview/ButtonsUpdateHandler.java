/*
 * Handler on the given looper bound to one CustomMultiButtonPreference. It ignores every message
 * whose what differs from UPDATE_BUTTONS.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The app's own handler behind CustomMultiButtonPreference.scheduleButtonsUpdate (kind 3): message
 * 100 carries "selectedIndex", hands it to the row's buttonSelectedHandler and hides the spinner shown for a
 * delayed request.
 */
public final class ButtonsUpdateHandler extends Handler {
    private final CustomMultiButtonPreference preference;
    private final int kind;

    public ButtonsUpdateHandler(CustomMultiButtonPreference preference, Looper looper, int kind) {
        super(looper);
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != CustomMultiButtonPreference.UPDATE_BUTTONS) {
            return;
        }
        // getInt gives 0 when the bundle lacks "selectedIndex", so such a message acts on the
        // first button.
        int index = msg.getData().getInt("selectedIndex");
        if (preference.buttonSelectedHandler != null) {
            preference.buttonSelectedHandler.handleButtonSelected(index);
        }
        // The spinner is hidden only while the preference has a root view; the selection callback
        // still runs without one.
        if (preference.rootView != null) {
            preference.setProgressCircleState(index, android.view.View.GONE);
        }
    }
}
