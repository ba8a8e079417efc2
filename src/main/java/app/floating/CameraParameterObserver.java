/*
 * Reacts to changes in observed camera and floating-view values by updating the floating controls,
 * with the constructor's caseIndex choosing which value an instance handles. Each branch first
 * checks through ShowOnlyMeManager that the matching mode is enabled, and only logs an error if it
 * is not. Current settings are read from holder.controller, and icons are changed through
 * changeViewByOption on the view. The two list branches fill the background colour and image
 * pickers, then send the active segmentation choice to CameraProxyWorker. That send still happens
 * when the picker views could not be resolved.
 */
package app.floating;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.floating.viewmanager.FloatingServiceObserver;
import androidx.lifecycle.Observer;

import app.appinfo.AppInfoRepository;
import app.camera.CameraSettingsController;
import app.floating.viewmanager.FloatingServiceView;
import app.floating.viewmanager.FloatingViewManager;
import app.mode.ShowOnlyMeManager;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.model.RingBuffer;

import java.util.AbstractList;
import java.util.List;

public final class CameraParameterObserver implements Observer {
    // Selects which observed value this instance handles.
    public final int caseIndex;
    /**
     * Only its controller field is used; it is the CameraSettingsController that the branches read
     * current values from and, for show-only-me, write to.
     */
    public final FloatingServiceObserver holder;
    /**
     * Target of every icon change; the list branches also reach its backgroundManager for the
     * picker views.
     */
    public final FloatingServiceView controller;

    public CameraParameterObserver(FloatingServiceObserver holder, FloatingServiceView controller, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public final void onChanged(Object object) {
        // Index 5 has an empty case and falls through to the thumbnail code after the switch, so
        // only indexes 0 to 4 and values outside 0 to 5 stay inside the switch.
        switch (this.caseIndex) {
            // Show-only-me toggle, the branch for any index outside 0 to 5. The logs give the
            // option codes: -1 is dim, 2 is on and 1 is off. Dim wins over the toggle whenever the
            // controller reports the mode unavailable.
            default: {
                Boolean showOnlyMe = (Boolean) object;
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.SHOW_ONLY_ME)) {
                    boolean available = this.holder.controller.isOnlyMeModeAvailable();
                    FloatingServiceView floatingServiceView = this.controller;
                    if (!available) {
                        Log.i("VSET/FloatingServiceObserver", "observe ShowOnlyMe: Dim");
                        floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, -1);
                    } else if (showOnlyMe.booleanValue()) {
                        Log.i("VSET/FloatingServiceObserver", "observe ShowOnlyMe: On");
                        floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, 2);
                    } else {
                        Log.i("VSET/FloatingServiceObserver", "observe ShowOnlyMe: Off");
                        floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, 1);
                    }
                    return;
                }
                Log.e("VSET/FloatingServiceObserver", "addObserverShowOnlyMe: not support show only me");
                return;
            }
            // Exposure value of colour tone. The icon shows code 2 only when both exposure and
            // white balance are 0, so ev 0 with wb 3 gives 1. A dimming state then overrides it
            // with 0xFFFFFFFF, which is the int -1 used for dim above.
            case 0: {
                Integer value = (Integer) object;
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.COLOR_TONE)) {
                    Log.i("VSET/FloatingServiceObserver", "observe Color tone ev(dark and light): " + value);
                    int wbLevel = this.holder.controller.getWbLevel();
                    FloatingServiceView floatingServiceView = this.controller;
                    if (wbLevel == 0 && value == 0) {
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 2);
                    } else {
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 1);
                    }
                    if (ShowOnlyMeManager.getInstance().isDimming(Mode.COLOR_TONE)) {
                        Log.i("VSET/FloatingServiceObserver", "observe Color tone ev(dark and light) is Dimming");
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 0xFFFFFFFF);
                    }
                    return;
                }
                Log.i("VSET/FloatingServiceObserver", "observe Color tone ev(dark and light): " + value);
                Log.e("VSET/FloatingServiceObserver", "addObserverCameraParameter Color tone: not enabled color tone");
                return;
            }
            // True dims the background, colour-tone and face icons as a group, and only when
            // background mode is enabled; auto framing is checked on its own. False re-applies
            // every icon from the controller's current settings.
            case 1: {
                Boolean dimmed = (Boolean) object;
                Log.i("VSET/FloatingServiceObserver", "observe Floating view dim: " + dimmed);
                if (dimmed.booleanValue()) {
                    FloatingServiceView floatingServiceView = this.controller;
                    if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.BACKGROUND)) {
                        floatingServiceView.changeViewByOption(Mode.BACKGROUND, 0xFFFFFFFF);
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 0xFFFFFFFF);
                        floatingServiceView.changeViewByOption(Mode.FACE, 0xFFFFFFFF);
                    }
                    if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.AUTO_FRAMING)) {
                        floatingServiceView.changeViewByOption(Mode.AUTO_FRAMING, 0xFFFFFFFF);
                    }
                    return;
                }
                this.controller.update(this.holder.controller);
                return;
            }
            // Segmentation mode changed. The whole view is refreshed first, then the only-me mode
            // is written back to the controller from the repository flag (enabled gives 2,
            // otherwise 1), so the icon shows what the controller now holds.
            case 2: {
                Integer value = (Integer) object;
                Log.i("VSET/FloatingServiceObserver", "observe segmentationMode: " + value);
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.BACKGROUND)) {
                    FloatingServiceView floatingServiceView = this.controller;
                    Log.i("VSET/FloatingServiceView", "updateObserverBackground: ");
                    CameraSettingsController cameraSettingsController = this.holder.controller;
                    floatingServiceView.update(cameraSettingsController);
                    if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.SHOW_ONLY_ME)) {
                        if (cameraSettingsController.isOnlyMeModeAvailable()) {
                            cameraSettingsController.setOnlyMeMode(AppInfoRepository.instance.isShowOnlyMeEnabled() ? 2 : 1);
                            floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, cameraSettingsController.getOnlyMeMode());
                        } else {
                            floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, 0xFFFFFFFF);
                        }
                    }
                    return;
                }
                Log.e("VSET/FloatingServiceObserver", "addObserverBackground: not enabled background");
                return;
            }
            // Mirror of case 0 for white balance; the stored exposure compensation is the other
            // value that must be 0 for code 2.
            case 3: {
                Integer value = (Integer) object;
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.COLOR_TONE)) {
                    Log.i("VSET/FloatingServiceObserver", "observe Color tone wb(cool and warm): " + value);
                    int exposureCompensation = this.holder.controller.getExposureCompensation();
                    FloatingServiceView floatingServiceView = this.controller;
                    if (exposureCompensation == 0 && value == 0) {
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 2);
                    } else {
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 1);
                    }
                    if (ShowOnlyMeManager.getInstance().isDimming(Mode.COLOR_TONE)) {
                        Log.i("VSET/FloatingServiceObserver", "observe Color tone wb(cool and warm) is Dimming");
                        floatingServiceView.changeViewByOption(Mode.COLOR_TONE, 0xFFFFFFFF);
                    }
                    return;
                }
                Log.i("VSET/FloatingServiceObserver", "observe Color tone wb(cool and warm): " + value);
                Log.e("VSET/FloatingServiceObserver", "addObserverCameraParameter Color tone: not enabled color tone");
                return;
            }
            case 4: {
                // The observed list is used only for its size, which caps how many colour slots
                // are filled; the colours themselves come from the repository's recentColors at
                // the same index.
                List list = (List) object;
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.BACKGROUND)) {
                    int listSize = list.size();
                    FloatingViewManager floatingViewManager = this.controller.backgroundManager;
                    boolean viewsResolved;
                    // If resolveViews throws IllegalStateException, the picker views are left
                    // untouched, but the segmentation step below still runs.
                    try {
                        floatingViewManager.resolveViews();
                        viewsResolved = true;
                    }
                    catch (IllegalStateException illegalStateException) {
                        viewsResolved = false;
                    }
                    if (viewsResolved) {
                        AbstractList abstractList = AppInfoRepository.instance.recentColors;
                        ImageView[] selectImages = floatingViewManager.binding.backgroundView.getColorSelectView().getSelectImages();
                        for (int i = 0; i < selectImages.length; ++i) {
                            if (listSize <= i) continue;
                            // The description is the colour in hex; for example 0xFF112233 becomes
                            // "ff112233".
                            floatingViewManager.binding.backgroundView.getColorSelectView().setContentDescription(i, Integer.toHexString((Integer) abstractList.get(i)));
                            View view = selectImages[i];
                            int color = (Integer) abstractList.get(i);
                            // The colour is applied to the slot's existing GradientDrawable
                            // background, and a slot with no background keeps its look.
                            GradientDrawable background = (GradientDrawable) view.getBackground();
                            if (background != null) {
                                background.setColor(color);
                            }
                            selectImages[i].setClipToOutline(true);
                        }
                    }
                    CameraSettingsController cameraSettingsController = this.holder.controller;
                    // Mode 1 is sent to the camera proxy again when a segmentation connection
                    // exists and effects are enabled, so a colour change can reach the camera
                    // while that mode is active.
                    if (cameraSettingsController.segmentationViewModel.segmentationModeData != null && 1 == cameraSettingsController.getSegmentationMode()) {
                        if (AppInfoRepository.instance.isEffectsEnabled()) {
                            CameraProxyWorker.instance.applySegmentationMode(cameraSettingsController.getSegmentationMode());
                        }
                    }
                    return;
                }
                Log.e("VSET/FloatingServiceObserver", "addObserverBackgroundSelect: not enabled background");
                return;
            }
            case 5: 
        }
        // Thumbnail list for the image picker, reached only through case 5.
        List list = (List) object;
        if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.BACKGROUND)) {
            int listSize = list.size();
            FloatingViewManager floatingViewManager = this.controller.backgroundManager;
            boolean viewsResolved;
            try {
                floatingViewManager.resolveViews();
                viewsResolved = true;
            }
            catch (IllegalStateException illegalStateException) {
                viewsResolved = false;
            }
            if (viewsResolved) {
                AppInfoRepository appInfoRepository = AppInfoRepository.instance;
                // Thumbnails come from the gallery picker info, and the observed list again sets
                // only how many slots are shown.
                RingBuffer ringBuffer = appInfoRepository.getThumbnails(appInfoRepository.getGalleryPickerInfo());
                ImageView[] imageViewArray = floatingViewManager.binding.backgroundView.getImageSelectView().getSelectImages();
                RelativeLayout[] relativeLayoutArray = floatingViewManager.binding.backgroundView.getImageSelectView().getLayoutImages();
                for (int i = 0; i < imageViewArray.length; ++i) {
                    // Every slot is first made INVISIBLE, so slots past the list size stay hidden.
                    // For example, with 3 slots, a list of 2 and a ring buffer of 1, slot 0 gets a
                    // new image, slot 1 is shown with whatever drawable it already held, and slot
                    // 2 stays hidden.
                    imageViewArray[i].setVisibility(4);
                    relativeLayoutArray[i].setVisibility(4);
                    if (listSize <= i) continue;
                    if (ringBuffer.size() > i) {
                        imageViewArray[i].setImageDrawable((Drawable) ringBuffer.get(i));
                    }
                    imageViewArray[i].setBackground(floatingViewManager.context.getDrawable(R.drawable.service_floating_select_image_button));
                    imageViewArray[i].setClipToOutline(true);
                    imageViewArray[i].setVisibility(0);
                    relativeLayoutArray[i].setVisibility(0);
                }
            }
            CameraSettingsController cameraSettingsController = this.holder.controller;
            // The background image is sent whenever a connection exists and an image is selected
            // (not -1), even if the views could not be resolved.
            if (cameraSettingsController.segmentationViewModel.segmentationModeData != null && cameraSettingsController.getSelectedImageIndex() != -1) {
                Log.i("VSET/FloatingServiceObserver", "observe: SelectedImageIndex >> " + cameraSettingsController.getSelectedImageIndex());
                CameraProxyWorker.instance.applySegmentationBackgroundImage(cameraSettingsController.getSelectedImageIndex());
            }
            return;
        }
        Log.e("VSET/FloatingServiceObserver", "addObserverBackgroundSelect: not enabled background");
    }
}
