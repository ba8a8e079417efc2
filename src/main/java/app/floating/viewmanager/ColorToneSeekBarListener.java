/*
 * Forwards seek-bar callbacks to ColorToneViewManager. kind 0 drives the cool/warm white-balance
 * bar, and any other kind drives the dark/light exposure bar. While a drag is in progress the bar
 * is drawn selected. On release it is drawn unselected and the stored value is logged.
 */
package app.floating.viewmanager;

import android.widget.SeekBar;

import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

public final class ColorToneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final ColorToneViewManager owner;

    public ColorToneSeekBarListener(ColorToneViewManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * onProgressChanged ignores its touch flag, so progress set from code also writes the level
     * into controllerStatus.
     */
    public final void handleProgress(SeekBar bar, int value) {
        switch (this.kind) {
            case 0: {
                try {
                    this.owner.resolveViews();
                } catch (IllegalStateException e) {
                    return;
                }

                this.owner.updateCoolWarmSeekBar(this.owner.context, true);
                this.owner.binding.colorToneView.progressChanged(bar);
                // White balance is stored negated. For example, bar value 3 stores -3, and
                // handleStopTracking negates again so the log shows 3.
                this.owner.controllerStatus.setWbLevel(-value);
                return;
            }
            default: {
                try {
                    this.owner.resolveViews();
                } catch (IllegalStateException e) {
                    return;
                }

                this.owner.updateDarkLightSeekBar(this.owner.context, true);
                this.owner.binding.colorToneView.progressChanged(bar);
                // Exposure compensation is stored exactly as the bar reports it.
                this.owner.controllerStatus.setExposureCompensation(value);
            }
        }
    }

    /**
     * There is no resolveViews here; the update methods on the owner check it themselves and
     * return quietly if views are unavailable.
     */
    public final void handleStartTracking() {
        switch (this.kind) {
            case 0: {
                this.owner.updateCoolWarmSeekBar(this.owner.context, true);
                return;
            }
            default: {
                this.owner.updateDarkLightSeekBar(this.owner.context, true);
            }
        }
    }

    public final void handleStopTracking() {
        switch (this.kind) {
            case 0: {
                this.owner.updateCoolWarmSeekBar(this.owner.context, false);
                // Logged only on release, so one drag yields one log entry however many progress
                // steps it passed.
                FloatingServiceSALog.clickColorToneSeekBarWb(this.owner.context, -this.owner.controllerStatus.getWbLevel());
                return;
            }
            default: {
                this.owner.updateDarkLightSeekBar(this.owner.context, false);
                FloatingServiceSALog.clickColorToneSeekBarEv(this.owner.context, this.owner.controllerStatus.getExposureCompensation());
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean touch) {
        this.handleProgress(seekBar, value);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.handleStartTracking();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.handleStopTracking();
    }
}
