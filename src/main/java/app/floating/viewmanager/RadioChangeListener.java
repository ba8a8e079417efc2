/*
 * Turns the checked radio id into a segmentation mode code for one of three owners, picked by
 * mode: 0 auto framing, 1 background, and any other value reactions. Auto framing and reactions
 * write controllerStatus themselves, while background passes the code to setBackgroundMode. Each
 * branch casts owner to its manager type, so a mode that does not match the owner's class throws
 * ClassCastException.
 */
package app.floating.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import listener.CheckedChangeListener;
import storage.AppStorage;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

public final class RadioChangeListener extends CheckedChangeListener {
    public final int mode;

    public final FloatingViewManager owner;

    public RadioChangeListener(FloatingViewManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(int checkedId) {
        switch (this.mode) {
            case 0: {
                // 5: auto framing on, 0: off
                int modeCode = checkedId == R.id.radio_button_auto_framing_on ? 5 : 0;
                AutoFramingViewManager owner = (AutoFramingViewManager) this.owner;
                // Logged before any filtering, so each tap is recorded even when it changes
                // nothing.
                FloatingServiceSALog.clickAutoFramingRadioButton(owner.context, modeCode);
                // "Off" clears only auto framing itself. For example, with blur (2) stored,
                // tapping off returns and 2 is kept.
                if (modeCode == 0 && owner.controllerStatus.getSegmentationMode() != 5) {
                    return;
                }
                if (modeCode != 0) {
                    if (modeCode == 5) {
                        Log.i("VSET/AutoFramingViewManager", "setRadioGroup: AUTO_FRAMING_MODE_ON");
                        Context context = owner.context;
                        popupToast:
                        {
                            // The popup toast is shown only the first time auto framing is turned on
                            if (!context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                                    .getBoolean("vset_floating_access_auto_framing", false)) {
                                Log.i("VSET/AutoFramingViewManager", "doRunnablePopupToast");
                                AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                                        .putBoolean("vset_floating_access_auto_framing", true).apply();
                                String text = context.getString(R.string.service_floating_mic_mode_auto_framing_popup);
                                try {
                                    owner.resolveViews();
                                } catch (IllegalStateException e) {
                                    break popupToast;
                                }
                                owner.binding.textToastView.setText(text);
                                // The toast starts transparent and fades to 1 over 200 ms.
                                // PopupToastRunnable kind 1 is posted after the same 200 ms to fix
                                // visibility and schedule the hide.
                                owner.binding.toastPopup.setAlpha(0.0F);
                                owner.binding.toastPopup.refreshDrawableState();
                                owner.binding.toastPopup.animate().alpha(1.0F).setDuration(200L);
                                new Handler(Looper.getMainLooper()).postDelayed(new PopupToastRunnable(owner, 1), 200L);
                            }
                        }
                        // Reached whether or not the toast was shown, because the failure path
                        // only breaks out of the popupToast block.
                        owner.controllerStatus.setSegmentationMode(5);
                    }
                } else {
                    Log.i("VSET/AutoFramingViewManager", "setRadioGroup: SEGMENTATION_MODE_OFF");
                    owner.controllerStatus.setSegmentationMode(0);
                }
                return;
            }
            case 1: {
                int modeCode = 0;
                // Blur maps to 2, color to 1, image to 4, and none to 0. An unknown id is logged
                // and also sent as 0, which setBackgroundMode treats like "none".
                switch (checkedId) {
                    case R.id.radio_button_background_blur: {
                        modeCode = 2;
                        break;
                    }
                    case R.id.radio_button_background_color: {
                        modeCode = 1;
                        break;
                    }
                    case R.id.radio_button_background_image: {
                        modeCode = 4;
                        break;
                    }
                    case R.id.radio_button_background_none: {
                        break;
                    }
                    default: {
                        Log.i("VSET/BackgroundViewManager", "getClickOption: " + checkedId + " not defined");
                        break;
                    }
                }
                ((BackgroundViewManager) this.owner).setBackgroundMode(modeCode);
                return;
            }
            default: {
                // 6: reactions on, 0: off
                int modeCode;
                if (checkedId != R.id.radio_button_reactions_on) {
                    modeCode = 0;
                } else {
                    modeCode = 6;
                }
                FaceReactionsViewManager owner = (FaceReactionsViewManager) this.owner;
                FloatingServiceSALog.clickReactionsRadioButton(owner.context, modeCode);
                // This follows the same rule as auto framing: "off" clears only reactions mode 6.
                // Any other stored mode is left alone.
                if (modeCode == 0 && owner.controllerStatus.getSegmentationMode() != 6) {
                    return;
                }
                if (modeCode != 0) {
                    if (modeCode != 6) {
                        Log.e("VSET/ReactionsViewManager", "setRadioGroup: not supported mode. selectedMode = " + modeCode);
                    } else {
                        Log.i("VSET/ReactionsViewManager", "setRadioGroup: REACTIONS_MODE_ON");
                        owner.controllerStatus.setSegmentationMode(6);
                    }
                } else {
                    Log.i("VSET/ReactionsViewManager", "setRadioGroup: SEGMENTATION_MODE_OFF");
                    owner.controllerStatus.setSegmentationMode(0);
                }
                return;
            }
        }
    }
}
