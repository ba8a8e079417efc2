/*
 * Seek bar callbacks bound to one FaceReactionsViewManager: the face view follows the bar while
 * dragging, and the on or off option plus a log entry are set when the touch ends.
 */
package com.samsung.android.vtcamerasettings.manager;

import androidx.appcompat.widget.SeslSeekBar;

import app.floating.viewmanager.FaceReactionsViewManager;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

/** Smoothness seek bar listener of the face popup: sends the beauty level, on (1) above 0, off (2) at 0. */
public final class FaceSeekBarChangeListener implements SeslSeekBar.OnSeekBarChangeListener {
    public final FaceReactionsViewManager owner;

    public FaceSeekBarChangeListener(FaceReactionsViewManager owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
        owner.binding.faceView.setSeekBarProgress(progress);
        // The view follows every change, but the controller gets the beauty level only on user
        // drags, so programmatic setProgress calls send no level.
        if (fromUser) {
            owner.controllerStatus.setBeautyLevel(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeslSeekBar seekBar) {
        owner.binding.faceView.updateSeekBarGUI(owner.context, true);
    }

    @Override
    public void onStopTrackingTouch(SeslSeekBar seekBar) {
        owner.binding.faceView.updateSeekBarGUI(owner.context, false);
        // Progress 0 selects option 2 and any other value option 1, e.g. 35 gives 1; the final
        // progress is also logged.
        owner.selectOption(seekBar.getProgress() == 0 ? 2 : 1);
        FloatingServiceSALog.clickFaceSeekBar(owner.context, seekBar.getProgress());
    }
}
