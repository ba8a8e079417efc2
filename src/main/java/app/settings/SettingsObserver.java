/*
 * Reacts to settings-screen events on a shared SettingsFragment; the mode fixed at construction
 * picks the reaction. As an observer it refreshes preferences, buttons and the delete menu when
 * app, image or colour lists, segmentation state, selections or the screen mode change; as a
 * button handler it selects, picks or deletes background images and colours. Screen mode 2 is the
 * delete mode: entering it schedules a DeleteEnableTask 800 ms later, and image deletes run only
 * while the initFlag it sets is true. A delete updates the repository, files and stored
 * preferences, waiting up to 2 seconds for an ImageDeleteTask.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import app.appinfo.AppInfoRepository;
import app.camera.util.ImageDeleteTask;
import app.crypto.AesCipherUtil;
import app.feature.FeatureFlags;
import storage.AppStorage;
import com.samsung.android.vtcamerasettings.util.FileUtil;
import app.viewmodel.ColorPickerViewModel;
import com.samsung.android.vtcamerasettings.ColorPickerActivity;
import com.samsung.android.vtcamerasettings.GalleryPickerActivity;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.logging.SettingScreenSALog;
import com.samsung.android.vtcamerasettings.model.RingBuffer;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;
import com.samsung.android.vtcamerasettings.settings.customview.ColorMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;
import storage.VsetPreferences;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SettingsObserver implements Observer {
    /**
     * Chooses the branch in both handleButtonSelected and onChanged, and one value means different
     * things in each: 1 handles image buttons in one but falls to the screen-mode branch in the
     * other.
     */
    public final int mode;
    public final SettingsFragment fragment;

    public SettingsObserver(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Mode 1 handles the background image buttons, any other mode the background color buttons
    public boolean handleButtonSelected(int index) {
        SettingsFragment fragment = this.fragment;
        switch (this.mode) {
            case 1:
                Log.i("VSET/SettingsFragment", "mBackgroundImageMultiButtonsPreference -> setOnButtonSelectedListener: " + index);
                // Indexes 0 to 3 are fixed slots that must lie inside the image list; 4 or more
                // skips this check. With 2 images, index 3 is logged and rejected with false.
                if (4 > index) {
                    if (index >= ColorPickerViewModel.getImageList().size()) {
                        Log.w("VSET/SettingsFragment", "mBackgroundImageMultiButtonsPreference: out of index!! " + index);
                        return false;
                    }
                }
                // Screen mode 1 selects an image or opens the picker, mode 2 deletes, and any
                // other screen mode does nothing.
                if (fragment.modeViewModel.getScreenMode() == 1) {
                    if (index > 3) {
                        SettingScreenSALog.sendEventSelectGalleryPicker();
                        Intent galleryPickerIntent = new Intent("android.intent.action.PICK");
                        galleryPickerIntent.setClassName(fragment.requireContext().getPackageName(), GalleryPickerActivity.class.getName());
                        galleryPickerIntent.putExtra("requestCode", 20002);
                        // The same code 20002 goes in the intent extra and to
                        // startActivityForResult, so the picker and the result callback see one
                        // value.
                        fragment.startActivityForResult(galleryPickerIntent, 20002);
                    } else {
                        fragment.pickerViewModel.selectImage(index);
                        SettingScreenSALog.sendEventChangeImage();
                    }
                } else if (fragment.modeViewModel.getScreenMode() == 2) {
                    Log.i("VSET/SettingsFragment", "mBackgroundImageMultiButtonsPreference: " + fragment.initFlag);
                    // initFlag stays false until a DeleteEnableTask fires after entering this
                    // mode, so earlier taps delete nothing and report the tap unhandled.
                    if (!fragment.initFlag) {
                        return false;
                    }
                    // Only the four fixed slots can be deleted; in delete mode an index of 4 or
                    // more does nothing.
                    if (index < 4) {
                        Log.i("VSET/SettingsFragment", "mBackgroundImageMultiButtonsPreference: delete! " + index);
                        // Remove the image and keep the stored selection in step with the remaining images
                        AppInfoRepository repository = AppInfoRepository.instance;
                        // Captured before the removal: wasSelected later decides whether the
                        // camera receives a new background, and previousSelection with
                        // selectionAffected decide how the stored selection shifts.
                        boolean wasSelected = repository.selectedImageIndex.get() == index;
                        AtomicInteger selectedImageIndex = repository.selectedImageIndex;
                        int previousSelection = selectedImageIndex.get();
                        // A selection at or after the deleted index is affected. Deleting index 1
                        // with selection 3 moves it to 2; with selection 0 it stays unchanged.
                        boolean selectionAffected = selectedImageIndex.get() >= index;
                        RingBuffer recentImages = repository.recentImages;
                        recentImages.remove(index);
                        Log.i("VSET/AppInfoRepository", "removeImage: " + index + " / " + previousSelection + " / " + selectionAffected);
                        Log.i("VSET/AppInfoRepository", "removeImage drawable!:mRecentImages " + recentImages.size());
                        // The gallery entry at the same index supplies the raw file to delete and
                        // is handed to the delete task.
                        GalleryPickerInfo info = (GalleryPickerInfo) repository.getGalleryPickerInfo().get(index);
                        FileUtil.deleteFile(info.rawImagePath);
                        // remainingImages starts at the images left in memory and is handed to the
                        // delete task. It is read only after the wait, which gives up after 2
                        // seconds.
                        CountDownLatch latch = new CountDownLatch(1);
                        AtomicInteger remainingImages = new AtomicInteger(recentImages.size());
                        ImageDeleteTask deleteTask = new ImageDeleteTask(repository, info, remainingImages, latch, 2);
                        AppInfoRepository.executor.submit(deleteTask);
                        try {
                            latch.await(2000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // An interruption is only printed, and the code then carries on as if
                            // the wait had ended.
                            e.printStackTrace();
                        }
                        if (selectionAffected) {
                            // With images left, the selection steps back one place but never below
                            // 0, so deleting index 0 with selection 0 keeps 0; with none left the
                            // segmentation background file is deleted instead.
                            if (remainingImages.get() > 0) {
                                if (previousSelection > 0) {
                                    previousSelection--;
                                }
                                Log.i("VSET/AppInfoRepository", "removeImage: update image " + previousSelection);
                                repository.selectImage(previousSelection);
                            } else {
                                Log.i("VSET/AppInfoRepository", "removeImage: removed all images");
                                FileUtil.deleteFile("/data/vendor/segbackground" + File.separator + "segbackground.jpg");
                            }
                        }
                        Context context = repository.context;
                        // Read after the selectImage call above, so whatever that call left in
                        // selectedImageIndex is what gets persisted.
                        int storedSelection = selectedImageIndex.get();
                        AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                                .putInt("vset_image_selected_index", storedSelection).apply();
                        Context countContext = repository.context;
                        // The remaining image count is stored as a string, not an int.
                        String imageCount = String.valueOf(recentImages.getList().size());
                        AppStorage.getEditor(countContext, "com.samsung.android.vtcamerasettings_preferences")
                                .putString("EVENT_ID_SETTINGS_IMAGE_ADDED_61110", imageCount).apply();
                        AppInfoRepository current = AppInfoRepository.instance;
                        Log.i("VSET/PickerViewModel",
                                "removeImage: image " + current.recentImages.size() + " / thumb " + current.getThumbnails(current.getGalleryPickerInfo()).size());
                        AbstractCollection currentImages = current.recentImages;
                        // If the deleted image was the selected one and images remain, the camera
                        // is sent the current selection; if none remain while segmentation mode is
                        // 4, both the camera proxy and the repository are reset to mode 0.
                        if (wasSelected && currentImages.size() > 0) {
                            Log.i("VSET/PickerViewModel", "removeImage: update image");
                            CameraProxyWorker.instance.applySegmentationBackgroundImage(current.selectedImageIndex.get());
                        } else if (currentImages.size() == 0 && current.getSegmentationMode() == 4) {
                            CameraProxyWorker.instance.applySegmentationMode(0);
                            current.setSegmentationMode(0);
                        }
                        SettingScreenSALog.sendEventChangeImage();
                    }
                }
                // Every path past the index and initFlag checks reports the tap as handled,
                // including screen modes other than 1 and 2.
                return true;
            default:
                Log.i("VSET/SettingsFragment", "mBackgroundColorMultiButtonsPreference -> setOnButtonSelectedListener: " + index);
                // Indexes 0 to 3 choose a preset colour and 4 or more opens the colour picker
                // activity, whatever the screen mode.
                if (index > 3) {
                    Intent colorPickerIntent = new Intent("samsung.intentfilter.vtcamerasettings.colorpicker");
                    colorPickerIntent.setClassName(fragment.requireContext().getPackageName(), ColorPickerActivity.class.getName());
                    fragment.startActivity(colorPickerIntent);
                    SettingScreenSALog.sendEventSelectColorPalette();
                } else {
                    fragment.pickerViewModel.selectColor(index);
                    SettingScreenSALog.sendEventChangeColor();
                }
                return true;
        }
    }

    @Override
    public void onChanged(Object changedObject) {
        switch (this.mode) {
            case 0:
                List<String> encryptedPackages = (List<String>) changedObject;
                SettingsFragment fragment = this.fragment;
                // Cleared before refilling, so each refresh rebuilds the list from the settings
                // database instead of adding to the previous result.
                fragment.availableApps.clear();
                ArrayList<String> availableApps = fragment.availableApps;
                AppInfoRepository appInfoRepository = fragment.settingsViewModel.appInfo;
                ArrayList<String> packageList = new ArrayList<>();
                for (String encryptedPackage : appInfoRepository.getSettingsDao().getAllPackageNames()) {
                    // Stored package names are encrypted: the support check takes the encrypted
                    // form, and only names that pass are decrypted into the list.
                    if (appInfoRepository.isSupportedPackage(encryptedPackage, "1")) {
                        packageList.add(AesCipherUtil.decrypt(encryptedPackage));
                    }
                }
                availableApps.addAll(packageList);
                fragment.updateAvailableAppsPreferences();
                break;
            case 3:
                Boolean boolValue = (Boolean) changedObject;
                Log.i("VSET/SettingsFragment", "observe segmentationEnabled: " + boolValue);
                // Both categories follow the segmentation flag together, so neither section can be
                // used while segmentation is off.
                this.fragment.allowedAppsCategory.setEnabled(boolValue);
                this.fragment.backgroundCategory.setEnabled(boolValue);
                this.fragment.updateDeleteMenuVisibility();
                this.fragment.updatePreferences();
                break;
            case 4:
                Integer modeInt = (Integer) changedObject;
                Log.i("VSET/SettingsFragment", "observe segmentationMode: " + modeInt);
                // A mode change only needs the preferences rebuilt; buttons and menu are left as
                // they are.
                this.fragment.updatePreferences();
                break;
            case 5:
                List<GalleryPickerInfo> updatedImageList = (List<GalleryPickerInfo>) changedObject;
                Log.i("VSET/SettingsFragment", "observe galleryPickerInfos: " + updatedImageList.size());
                // A changed image list can change whether the delete menu should show, so it is
                // refreshed along with the buttons; a colour list change in mode 6 only refreshes
                // buttons.
                this.fragment.updateDeleteMenuVisibility();
                this.fragment.refreshButtons();
                break;
            case 6:
                List updatedColorList = (List) changedObject;
                Log.i("VSET/SettingsFragment", "observe colorPickerInfos: " + updatedColorList.size());
                this.fragment.refreshButtons();
                break;
            case 7:
                Integer colorSelection = (Integer) changedObject;
                Log.i("VSET/SettingsFragment", "observe SelectedColorIndex: " + colorSelection);
                CustomMultiButtonPreference colorPreference = this.fragment.colorPreference;
                // The preference may not exist yet; when its buttons are not built, only
                // selectedIndex is stored and updateButtonStatus is skipped.
                if (colorPreference != null) {
                    // The Integer is unboxed into selectedIndex and the same int passed on, so a
                    // null value would throw NullPointerException here.
                    int selectedColor = colorPreference.selectedIndex = colorSelection;
                    if (colorPreference.buttons != null) {
                        colorPreference.updateButtonStatus(selectedColor);
                    }
                }
                // The adapter is notified whether or not the preference exists, so the list
                // redraws with the new selection.
                this.fragment.getListView().getAdapter().notifyDataSetChanged();
                break;
            case 8:
                Integer imageSelection = (Integer) changedObject;
                Log.i("VSET/SettingsFragment", "observe SelectedImageIndex: " + imageSelection);
                // Same steps as mode 7, applied to the image selection.
                ImageMultiButtonPreference imagePreference = this.fragment.imagePreference;
                if (imagePreference != null) {
                    int selectedImage = imagePreference.selectedIndex = imageSelection;
                    if (imagePreference.buttons != null) {
                        imagePreference.updateButtonStatus(selectedImage);
                    }
                }
                this.fragment.getListView().getAdapter().notifyDataSetChanged();
                break;
            default:
                Integer settingsMode = (Integer) changedObject;
                Log.i("VSET/SettingsFragment", "observe SettingScreenMode: " + settingsMode);
                // True for every screen mode except 2, the delete mode. Leaving delete mode cancels
                // a pending DeleteEnableTask and resets initFlag so later taps can't delete.
                boolean notDeleteMode = settingsMode != 2;
                if (notDeleteMode) {
                    Log.i("VSET/SettingsFragment", "observe SettingScreenMode: enabled delete " + this.fragment.initFlag);
                    if (this.fragment.deleteEnableTask != null) {
                        this.fragment.deleteEnableTask.cancel();
                    }
                    // Timer.purge drops cancelled tasks from the timer queue so repeated mode
                    // switches do not leave them queued.
                    this.fragment.refreshTimer.purge();
                    this.fragment.initFlag = false;
                } else {
                    // A new task is stored on the fragment each time mode 2 is entered; it fires
                    // once after 800 ms and sets initFlag.
                    this.fragment.deleteEnableTask = new DeleteEnableTask(this.fragment);
                    this.fragment.refreshTimer.schedule(this.fragment.deleteEnableTask, 800L);
                }
                this.fragment.updateDeleteMenuVisibility();
                // Each button preference takes the raw screen mode as its selectionMode only when
                // its feature flag is on, and notifyChanged makes it redraw.
                if (FeatureFlags.get().isEnabled(BooleanKey.SETTINGS_BACKGROUND_IMAGE_CONFIGURATION_MENU)) {
                    ImageMultiButtonPreference imageModePreference = this.fragment.imagePreference;
                    int imageMode = settingsMode;
                    Log.i("VSET/CustomMultiButtonPreference", "setMode: " + imageMode);
                    imageModePreference.selectionMode = imageMode;
                    imageModePreference.notifyChanged();
                }

                if (FeatureFlags.get().isEnabled(BooleanKey.SETTINGS_BACKGROUND_COLOR_CONFIGURATION_MENU)) {
                    ColorMultiButtonPreference colorModePreference = this.fragment.colorPreference;
                    int colorMode = settingsMode;
                    Log.i("VSET/CustomMultiButtonPreference", "setMode: " + colorMode);
                    colorModePreference.selectionMode = colorMode;
                    colorModePreference.notifyChanged();
                }

                this.fragment.refreshButtons();
                Preference allowedAppsPreference = this.fragment.allowedAppsCategory;
                // The allowed-apps category is enabled only outside delete mode and only while
                // checkVsetEnabled passes for the repository context; entering mode 2 therefore
                // always disables it.
                boolean appsVisible = notDeleteMode &&
                        VsetPreferences.checkVsetEnabled(AppInfoRepository.instance.context);
                allowedAppsPreference.setEnabled(appsVisible);
                break;
        }
    }
}
