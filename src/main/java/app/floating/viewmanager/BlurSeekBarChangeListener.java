/*
 * Connects the background popup's blur seek bar to the view and the controller status. Every
 * progress change updates the popup, but only changes made by the user store a new blur level. The
 * thumb styling switches for the length of a drag, and the final value is logged once.
 */
package app.floating.viewmanager;

import androidx.appcompat.widget.SeslSeekBar;

import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

/** Blur seek bar listener of the background popup (kind 28): stores and sends the blur level. */
public final class BlurSeekBarChangeListener implements SeslSeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final BackgroundViewManager owner;

    public BlurSeekBarChangeListener(int kind, BackgroundViewManager owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
        // The view follows every change, including setProgress from code. The level is stored only
        // when fromUser is true, so restoring a saved value does not send it back again.
        owner.binding.backgroundView.updateProgressChanged(progress);
        if (fromUser) {
            owner.controllerStatus.setSegmentationBlurLevel(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeslSeekBar seekBar) {
        owner.binding.backgroundView.updateSeekBarGUI(owner.context, true);
    }

    @Override
    public void onStopTrackingTouch(SeslSeekBar seekBar) {
        owner.binding.backgroundView.updateSeekBarGUI(owner.context, false);
        // Logging on release records one value per gesture, not every intermediate step.
        FloatingServiceSALog.clickBackgroundSeekBarBlur(owner.context, seekBar.getProgress());
    }
}
