/*
 * Drives the background menu of the floating view and writes its choice into controllerStatus as a
 * segmentation mode (0 none, 1 color, 2 blur, 4 image). Radio changes arrive from
 * RadioChangeListener mode 1 as setBackgroundMode calls, and gallery thumbnail taps arrive as
 * clickImageSelector calls. Image mode needs a picked gallery image; without one, the picker
 * activity is launched instead. ImageSelectionState.INSTANCE.inProgress is set when a thumbnail
 * selection starts. It is cleared by resetShowImageSelect or by leaving image mode, and while it
 * is set, thumbnail taps and radio changes are refused.
 */
package app.floating.viewmanager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.appinfo.AppInfoRepository;
import app.mode.ShowOnlyMeManager;
import app.viewmodel.ColorPickerViewModel;
import camera.floating.ImageSelectionState;
import com.samsung.android.vtcamerasettings.GalleryPickerActivity;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.manager.ViewManagerListener;
import gallery.GallerySelectUtil;

import java.util.Objects;

public final class BackgroundViewManager extends FloatingViewManager {
    /**
     * A single main-looper handler shared by every instance. It posts and cancels selectImageTask,
     * so all UI work from these posts runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Four slots each. clickImageSelector clears the foreground on every galleryImageViews entry,
     * so all four must be non-null by then.
     */
    public ImageView[] colorImageViews = new ImageView[4];
    public ImageView[] galleryImageViews = new ImageView[4];
    /**
     * Posted 1000 ms after a thumbnail tap and cancelled by resetShowImageSelect. Repeated taps
     * remove the pending post first, so only one run is ever queued.
     */
    public Runnable selectImageTask;
    public final FloatingViewClickListener clickListener = new FloatingViewClickListener(5, this);
    /**
     * Mode 1 maps each background radio id to a mode code and calls setBackgroundMode with it.
     */
    public final RadioChangeListener backgroundRadioListener = new RadioChangeListener(this, 1);



    public final app.floating.viewmanager.BlurSeekBarChangeListener changeListener = new app.floating.viewmanager.BlurSeekBarChangeListener(28, this);

    // Opens the gallery picker when no image is selected yet; returns whether an image is available.
    public static boolean ensureGalleryImageSelected(Context context) {
        // Returns true only when a gallery image is selected and recentImages is non-empty. Every
        // other path returns false, whether or not the picker was opened.
        if (!GallerySelectUtil.existSelectedImage() || AppInfoRepository.instance.recentImages.size() == 0) {
            Log.i("VSET/BackgroundViewManager", "onButtonClick: gallery pic -> " + GallerySelectUtil.existSelectedImage());

            // If the external gallery activity named in this check is already on top, no second
            // picker is started; the caller still gets false.
            String className = getCurrentTopActivityClassName(context);
            if (Objects.equals(className, "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity")) {
                return false;
            }

            Intent intent = new Intent("android.intent.action.PICK");
            intent.setClassName(context.getPackageName(), GalleryPickerActivity.class.getName());
            intent.putExtra("requestCode", 20004);
            // NEW_TASK allows starting an activity from a context that may not be an activity.
            // SINGLE_TOP keeps a picker already on top from being stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return false;
        }

        return true;
    }

    /**
     * Reads the top activity of the first running task, returning null when it has none. An empty
     * task list makes get(0) throw IndexOutOfBoundsException.
     */
    private static String getCurrentTopActivityClassName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo foregroundActivity = activityManager.getRunningTasks(1).get(0);
        ComponentName topActivity = foregroundActivity.topActivity;
        return topActivity != null ? topActivity.getClassName() : null;
    }



    public void clickImageSelector(int index) {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        Log.i("VSET/BackgroundViewManager", "clickImageSelector: " + index);
        // With no usable gallery image, the stored selection is cleared so the view does not point
        // at an image that is gone.
        if (!ensureGalleryImageSelected(context)) {
            controllerStatus.clearImageSelection();
            return;
        }

        int size = ColorPickerViewModel.getImageList().size();

        // An index past the list end re-selects the current selection and logs button 4. For
        // example, with three images, index 3 exceeds 2 and the tap becomes
        // clickImageSelector(getSelectedImageIndex()).
        if (index > size - 1) {
            clickImageSelector(controllerStatus.getSelectedImageIndex());

            FloatingServiceSALog.clickBackgroundSelectButton(context, 4);
            return;
        }

        int selectedMode = controllerStatus.getSegmentationMode();
        int imageIndex = controllerStatus.getSelectedImageIndex();
        // The tap is ignored when image mode already shows this index, when another selection is
        // still in progress, or when index is -1 (nothing selected).
        if (selectedMode == 4 && imageIndex == index || ImageSelectionState.INSTANCE.inProgress || index == -1) {
            return;
        }

        // Leaving blur mode (2) hides the blur layout if show-only-me is enabled; otherwise it
        // turns the service view blur off.
        if (selectedMode == 2) {
            ShowOnlyMeManager showOnlyMeManager = ShowOnlyMeManager.getInstance();
            Mode floatingMode = Mode.SHOW_ONLY_ME;
            showOnlyMeManager.getClass();
            if (ShowOnlyMeManager.isEnabled(floatingMode)) {
                binding.backgroundView.showLayoutBlur(View.GONE);
            } else if (selectedMode == 2) {
                serviceView.setBlur(false);
            }
        }

        // The flag is raised before the image is applied and stays raised until
        // hideImageSelectProgress's callers or a mode change lower it. It blocks overlapping
        // selections.
        ImageSelectionState.INSTANCE.inProgress = true;
        controllerStatus.colorPickerViewModel.selectImage(index);

        int imageListSize = AppInfoRepository.instance.recentImages.size();
        binding.overlayLayout.setVisibility(View.VISIBLE);
        binding.backgroundView.getImageSelectView().visibleProgressBar(index);
        // The foreground reset and the delayed task run only when recentImages is long enough to
        // hold the selected index. The overlay and progress bar above are shown either way.
        if (imageListSize > controllerStatus.getSelectedImageIndex()) {
            for (ImageView imageView : galleryImageViews) {
                imageView.setForeground(null);
            }

            Log.i("VSET/BackgroundViewManager", "clickSelectButtonStart");

            mainHandler.removeCallbacks(selectImageTask);
            mainHandler.postDelayed(selectImageTask, 1000L);
        }

        // The mode is stored last, so the checks above still see the previous mode.
        controllerStatus.setSegmentationMode(4);
    }












    public void hideImageSelectProgress() {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        Log.i("VSET/BackgroundViewManager", "invisibleImageSelectorProgressBar");
        // The overlay is always hidden, but the progress bar and selected-image highlight are only
        // touched while image mode (4) is active.
        binding.overlayLayout.setVisibility(View.GONE);
        int selectedMode = controllerStatus.getSegmentationMode();
        if (selectedMode == 4) {
            binding.backgroundView.getImageSelectView().invisibleProgressBar();
            binding.backgroundView.getImageSelectView().setSelectImageBackground(controllerStatus.getSelectedImageIndex());
        }
    }

    /** Drops a pending image selection and its progress when the floating view goes away. */
    public void resetShowImageSelect() {
        // The pending task is cancelled before hiding, so it cannot run after the reset and show
        // the selection again.
        mainHandler.removeCallbacks(selectImageTask);
        hideImageSelectProgress();
        ImageSelectionState.INSTANCE.inProgress = false;
    }

    public void setBackgroundOption(int optionCode) {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        Mode floatingMode = Mode.BACKGROUND;
        Option option = Option.optionFromCode(floatingMode, optionCode);
        Log.i("VSET/BackgroundViewManager", "onChangeViewByOption: " + option.getDescription());
        serviceView.updateOption(floatingMode, option);
        binding.iconView.updateIconViews();
        binding.backgroundView.setRadioButton(option);

    }

    /**
     * Moves the background menu to the mode a radio button maps to (0 none, 1 color, 2 blur, 4
     * image). It handles the gallery requirement for image mode and the blur and show-only-me side
     * effects.
     */
    public void setBackgroundMode(int checkedId) {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        int currentMode = controllerStatus.getSegmentationMode();
        // During an image selection, the radio group is re-checked to the stored mode, which
        // undoes the user's tap.
        if (ImageSelectionState.INSTANCE.inProgress) {
            binding.backgroundView.checkRadioButton(currentMode);
            return;
        }

        // Nothing changes when the mode is unchanged, or when "none" (0) arrives while mode 5 or 6
        // is active. Those two modes are set from the auto-framing and reactions menus. For
        // example, current 5 with checkedId 0 is ignored.
        if (currentMode != checkedId && (checkedId != 0 || currentMode != 5) && (checkedId != 0 || currentMode != 6)) {

            // Leaving image mode ends any unfinished selection so its overlay and in-progress flag
            // do not linger.
            if (currentMode == 4 && checkedId != 4) {
                hideImageSelectProgress();
                ImageSelectionState.INSTANCE.inProgress = false;
            }
            binding.backgroundView.showLayoutBlur(View.GONE);

            switch (checkedId) {
                case 4:
                    segmentationCheck:
                    {
                        if (ensureGalleryImageSelected(context)) {
                            CameraStateManager cameraStateManager = CameraStateManager.getInstance();
                            // When a gallery image exists but the lens facing is not front (0), or
                            // reading it throws, the view falls back via changeViewByOption with
                            // -1 and the method returns before storing any mode.
                            try {
                                // Segmentation is supported only on the front camera (LENS_FACING_FRONT)
                                if (cameraStateManager.mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0) {
                                    break segmentationCheck;
                                }
                            } catch (Exception e) {
                                Log.e("VSET/CameraStateManagerImpl",
                                        "isSupportedSegmentationMode : failed to get camera characteristics "
                                        + e.getMessage());
                                Log.e("VSET/CameraStateManagerImpl", "isSupportedSegmentationMode: " + cameraStateManager.mCurrentCameraId);
                            }
                            serviceView.changeViewByOption(Mode.BACKGROUND, -1);
                            return;
                        }
                        // Without a picked image, the selection is cleared and setBackgroundMode
                        // runs again with the stored mode. This call then falls through to
                        // updateShowOnlyMe and the final check.
                        if (!GallerySelectUtil.existSelectedImage()) {
                            controllerStatus.clearImageSelection();
                            setBackgroundMode(currentMode);
                            Log.i("VSET/BackgroundViewManager", "setRadioGroup: SEGMENTATION_MODE_GALLERY -> !GallerySelectUtil.existSelectedImage()");
                        }
                    }
                    // The gallery and front-camera path breaks out of the labeled block to here,
                    // so image mode gets the same blur handling as modes 0 to 2.
                    updateShowOnlyMe(checkedId);
                    break;
                case 0:
                case 1:
                case 2:
                    updateShowOnlyMe(checkedId);
                    break;
            }
            Log.i("VSET/BackgroundViewManager", "setRadioGroup: " + Option.optionFromCode(Mode.BACKGROUND, checkedId));
            // Image mode is stored only when ColorPickerViewModel has images; other modes are
            // always stored and logged.
            if (checkedId != 4 || !ColorPickerViewModel.getImageList().isEmpty()) {
                controllerStatus.setSegmentationMode(checkedId);
                FloatingServiceSALog.clickBackgroundRadioButton(context, controllerStatus.getSegmentationMode());
            }
        }
    }

    /**
     * Sets blur on the service view for a target mode. The getSegmentationMode and getPreviousMode
     * reads here happen before setBackgroundMode stores the new mode.
     */
    public void updateShowOnlyMe(int segMode) {
        try {
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        ShowOnlyMeManager showOnlyMeManager = ShowOnlyMeManager.getInstance();
        Mode floatingMode = Mode.SHOW_ONLY_ME;
        showOnlyMeManager.getClass();
        boolean show = ShowOnlyMeManager.isEnabled(floatingMode);

        // If show-only-me is enabled, its blur state is set. Otherwise, blur is switched on for 2
        // and switched off for 0, 1 and 4 only when leaving mode 2. Codes outside 0, 1, 2 and 4
        // change nothing.
        switch (segMode) {
            case 0:
                if (show) {
                    serviceView.setShowOnlyMeBlur(false, false);
                } else if (controllerStatus.getSegmentationMode() == 2) {
                    serviceView.setBlur(false);
                }
                break;
            case 1:
            case 4:
                if (show) {
                    // The second flag is true only when the previous mode was blur. For example,
                    // moving from 2 to 1 passes (false, true).
                    boolean blur = controllerStatus.getPreviousMode() == 2;
                    serviceView.setShowOnlyMeBlur(false, blur);
                } else if (controllerStatus.getSegmentationMode() == 2) {
                    serviceView.setBlur(false);
                }
                break;
            case 2:
                if (show) {
                    boolean blur = controllerStatus.getPreviousMode() == 2;
                    serviceView.setShowOnlyMeBlur(true, blur);
                } else {
                    serviceView.setBlur(true);
                }
                break;
        }
    }
}
