/*
 * Translates camera setting changes into PersistableBundle requests, each carrying a vendor tag
 * name and an int array, and hands them to a single background executor. Callers queue bundles
 * into the shared pendingCommands list through request and enqueue, then applyCommands sends the
 * whole batch at once and empties the list. The background colour, image and image number paths
 * build their own bundles and send them immediately. Which segmentation, auto framing and reaction
 * bundles are built depends on feature flags, the stored app settings and whether the front camera
 * is active. Every send waits at most 200 ms on a latch handed to the task before the caller goes
 * on.
 */
package com.samsung.android.vtcamerasettings.external;

import android.graphics.Color;
import android.os.BaseBundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.Range;

import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.manager.CameraStateInfo;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;
import com.samsung.android.vtcamerasettings.interfaces.SettingValueMaps;
import app.appinfo.AppInfoRepository;
import app.camera.util.CameraUtil;
import app.camera.util.Utils;
import app.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraProxyWorker {
    /**
     * Single shared instance, used by SettingsHolder and SettingsObserver to push camera requests.
     */
    public static final CameraProxyWorker instance = new CameraProxyWorker();
    /**
     * Has only one thread, so batches handed to it run one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();

    /**
     * Camera service handle; unregisterInjector dereferences it, so it must be set whenever
     * isRegistered is true.
     */
    public volatile CameraServiceWorkerWrapper worker;
    /**
     * Holds bundles that enqueue has queued and that have not been sent yet; applyCommands drains
     * it. It is a plain ArrayList with no locking, so callers keep enqueue and applyCommands on
     * one thread.
     */
    public final ArrayList pendingCommands = new ArrayList();
    public final AtomicInteger imageNumber;
    public final AtomicInteger pendingCount;
    public final AtomicInteger retryCount;
    public final AtomicBoolean isRegistered;
    public final ArrayList pendingCallbacks;
    public final ReactionState injectorCallback;

    public CameraProxyWorker() {
        // Starting background image number. It is sent when a picked image path holds no digits
        // and no earlier path has set a number.
        this.imageNumber = new AtomicInteger(5);
        this.pendingCount = new AtomicInteger(0);
        this.retryCount = new AtomicInteger(0);
        this.isRegistered = new AtomicBoolean(false);
        this.pendingCallbacks = new ArrayList();
        
        // The callback is marked active before it is stored, and unregisterInjector hands this
        // same object to the camera service.
        ReactionState callback = new ReactionState();
        callback.active = true;
        this.injectorCallback = callback;
    }

    /**
     * Looks the setting value up in SettingValueMaps.valueMap. A value without an entry maps to 0,
     * which the bundle builders treat as off, so they skip the frame-rate bundle.
     */
    public static Integer mapValue(int value) {
        Map valueMap = SettingValueMaps.valueMap;
        Integer key = value;
        Integer result = (Integer) ((HashMap) valueMap).get(key);
        return result != null ? result.intValue() : 0;
    }

    /**
     * Builds the auto framing request: video mode 40, or 41 when the beauty mode flag is set, then
     * the framing mode mapped from mode. When the auto framing flag is off it returns an empty
     * list, so nothing is queued. Reaction mode (when that flag is on) and segmentation mode are
     * reset to 0, so only auto framing stays active.
     */
    public static ArrayList buildModeBundles(int mode) {
        ArrayList list = new ArrayList();

        if (!FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
            return list;
        }

        int videoMode = 40;
        if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
            videoMode = 41;
        }
        int intValue = mapValue(mode);

        list.add(createBundle("samsung.android.unihal.videoMode", new int[]{videoMode}));
        list.add(createBundle("samsung.android.unihal.videoAutoFramingMode", new int[]{intValue}));

        // The optimized frame-rate range is requested only while framing is on, that is when the
        // mapped value is non-zero, and only if the feature flags provide a range.
        if (intValue != 0 && (Range) FeatureFlags.getInstance().optimizedFpsRange != null) {
            int[] fpsRange = new int[2];
            Range range = (Range) FeatureFlags.getInstance().optimizedFpsRange;
            fpsRange[0] = (Integer) range.getLower();
            fpsRange[1] = (Integer) range.getUpper();
            list.add(createBundle("android.control.aeTargetFpsRange", fpsRange));
        }

        if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
            list.add(createBundle("samsung.android.unihal.videoAutoReactionMode", new int[]{0}));
        }

        list.add(createBundle("samsung.android.unihal.videoSegmentationMode", new int[]{0}));
        return list;
    }

    /**
     * Every request is a two-key bundle: the tag name under key.tagName and its int values under
     * key.i32.
     */
    public static PersistableBundle createBundle(String tagName, int[] values) {
        PersistableBundle bundle = new PersistableBundle();
        ((BaseBundle) bundle).putString("key.tagName", tagName);
        ((BaseBundle) bundle).putIntArray("key.i32", values);
        return bundle;
    }

    /**
     * Builds the background segmentation request: video mode 30, or 31 with the beauty flag, then
     * the mapped segmentation mode, followed by extras. Extras are collected in a separate list
     * and appended at the end, so the two leading bundles always come first.
     */
    public static ArrayList makeSegmentationBundles(int mode) {
        ArrayList list = new ArrayList();
        boolean isDualBeauty = FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_BEAUTY_MODE_MENU);

        list.add(createBundle("samsung.android.unihal.videoMode", new int[]{isDualBeauty ? 31 : 30}));

        int segmentationMode = mapValue(mode);
        int[] segArray = new int[1];
        segArray[0] = segmentationMode;
        list.add(createBundle("samsung.android.unihal.videoSegmentationMode", segArray));

        ArrayList extras = new ArrayList();

        // Auto framing and reaction are switched off whenever their menus exist, so neither runs
        // together with segmentation.
        if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
            extras.add(createBundle("samsung.android.unihal.videoAutoFramingMode", new int[]{0}));
        }

        if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
            extras.add(createBundle("samsung.android.unihal.videoAutoReactionMode", new int[]{0}));
        }

        if (segmentationMode != 0 && (Range) FeatureFlags.getInstance().optimizedFpsRange != null) {
            int[] fpsRange = new int[2];
            Range range = (Range) FeatureFlags.getInstance().optimizedFpsRange;
            Log.i("VSET/CameraProxyWorker", "makeSegmentationBundles: optimized " + range);
            fpsRange[0] = (Integer) range.getLower();
            fpsRange[1] = (Integer) range.getUpper();
            extras.add(createBundle("android.control.aeTargetFpsRange", fpsRange));
        }

        // Mode 2 sends the stored blur level scaled by ten; for example, a stored level of 3
        // becomes 30.
        if (mode == 2) {
            int blurLevel = AppInfoRepository.instance.getBlurLevel() * 10;
            extras.add(createBundle("samsung.android.unihal.videoSegmentationBlurLevel", new int[]{blurLevel}));
        }

        // Mode 1 sends a solid colour as its red, green and blue parts, taken from the selected
        // recent colour. With no recent colours the colour stays 0, which gives 0, 0, 0.
        if (mode == 1) {
            AppInfoRepository appInfo = AppInfoRepository.instance;
            int colorIndex = 0;

            if (!appInfo.recentColors.isEmpty()) {
                colorIndex = appInfo.selectedColorIndex.get();
                colorIndex = (Integer) appInfo.recentColors.get(colorIndex);
            }

            int red = Color.red(colorIndex);
            int green = Color.green(colorIndex);
            int blue = Color.blue(colorIndex);
            extras.add(createBundle("samsung.android.unihal.videoSegmentationRgbValue", new int[]{red, green, blue}));
        }

        list.addAll(extras);
        return list;
    }

    /**
     * Queues a command with a single value; nothing is sent until applyCommands.
     */
    public final void request(RequestInjectorCommand command, int value) {
        enqueue(command, new int[]{value});
    }

    /**
     * Chooses bundles by the command's ordinal, not by its key. For ordinal 0 the value decides: 5
     * builds auto framing bundles, 6 builds reaction bundles, and any other value builds
     * segmentation bundles. Ordinals 1 and 2 always build segmentation bundles, and ordinals 5 and
     * 6 build auto framing bundles, each using the first value as the mode. Every other command
     * becomes one bundle named by its key, with the values passed as given.
     */
    public final void enqueue(RequestInjectorCommand command, int[] values) {
        String key = command.getKey();
        int ordinal = command.ordinal();
        ArrayList commands = this.pendingCommands;

        switch (ordinal) {
            case 0:
                ArrayList list;
                int mode = values[0];
                if (mode == 5) {
                    list = buildModeBundles(mode);
                } else if (mode == 6) {
                    list = new ArrayList();
                    int videoMode = 30;
                    if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
                        videoMode = 31;
                    }
                    int intValue = mapValue(mode);

                    list.add(createBundle("samsung.android.unihal.videoMode", new int[]{videoMode}));

                    if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
                        list.add(createBundle("samsung.android.unihal.videoAutoFramingMode", new int[]{0}));
                    }

                    list.add(createBundle("samsung.android.unihal.videoSegmentationMode", new int[]{0}));
                    list.add(createBundle("samsung.android.unihal.videoAutoReactionMode", new int[]{intValue}));

                    if (intValue != 0 && (Range) FeatureFlags.getInstance().optimizedFpsRange != null) {
                        int[] fpsRange = new int[2];
                        Range range = (Range) FeatureFlags.getInstance().optimizedFpsRange;
                        fpsRange[0] = (Integer) range.getLower();
                        fpsRange[1] = (Integer) range.getUpper();
                        list.add(createBundle("android.control.aeTargetFpsRange", fpsRange));
                    }
                } else {
                    list = makeSegmentationBundles(mode);
                }
                commands.addAll(list);
                break;

            case 1:
            case 2:
                commands.addAll(makeSegmentationBundles(values[0]));
                break;

            case 5:
            case 6:
                commands.addAll(buildModeBundles(values[0]));
                break;

            default:
                commands.add(createBundle(key, values));
                break;
        }
    }

    /**
     * toArray makes a new array, so clearing the list afterwards does not touch what the task
     * received. The list is cleared even when the wait times out, so the next flush does not send
     * these bundles again.
     */
    public final void applyCommands() {
        Log.i("VSET/CameraProxyWorker", "applyCommands: E");
        ArrayList commands = this.pendingCommands;
        applyRequestsOnExecutor((PersistableBundle[]) commands.toArray(new PersistableBundle[0]));
        commands.clear();
        Log.i("VSET/CameraProxyWorker", "applyCommands: X");
    }

    /**
     * Queues mode, exposure, beauty, white balance and blur level, plus the intended camera ids
     * when supported, and sends them all as one batch. Stored values are used only when the front
     * camera is active and either isInitial is true or Utils.IS_VERSION_A is set; otherwise every
     * value is 0. Returns that front-facing decision.
     */
    public final boolean applyInitialParameters(boolean isInitial, int[] mode) {
        boolean isFrontCamera = CameraStateManager.getInstance().isCameraFacingFront();
        boolean isFacingFront = false;

        if (isFrontCamera && (isInitial || Utils.IS_VERSION_A)) {
            isFacingFront = true;
        }

        Log.i("VSET/CameraProxyWorker", "applyInitialParameters: isFacingFront : " + isFacingFront);

        request(RequestInjectorCommand.MODE, isFacingFront ? AppInfoRepository.instance.getSegmentationMode() : 0);
        request(RequestInjectorCommand.EV, isFacingFront ? AppInfoRepository.instance.getAeExposureCompensation() : 0);
        request(RequestInjectorCommand.BEAUTY_LEVEL, isFacingFront ? AppInfoRepository.instance.getBeautyLevel() : 0);
        request(RequestInjectorCommand.WB_LEVEL, isFacingFront ? AppInfoRepository.instance.getWbLevel() : 0);

        RequestInjectorCommand command = RequestInjectorCommand.SEGMENTATION_BLUR_LEVEL;
        int level = 0;
        if (isFacingFront) {
            AppInfoRepository appInfo = AppInfoRepository.instance;
            // Blur applies only to segmentation mode 2; for any other mode the level stays 0.
            if (appInfo.getSegmentationMode() == 2) {
                level = appInfo.getBlurLevel() * 10;
            }
        }
        request(command, level);

        CameraStateManager manager = CameraStateManager.getInstance();
        CameraStateInfo stateInfo = manager.mState;
        boolean supported = false;

        // If reading the camera characteristics throws, supported stays false and the intended
        // camera ids are not queued.
        try {
            supported = CameraUtil.isSupportedIntendedCameraIds(manager.context, String.valueOf(stateInfo.cameraId));
        } catch (Exception e) {
            Log.e("VSET/CameraStateManagerImpl", "isSupportedIntendedCameraIds : failed to get camera characteristics " + e.getMessage());
            Log.e("VSET/CameraStateManagerImpl", "isSupportedIntendedCameraIds: " + stateInfo);
        }

        if (supported) {
            enqueue(RequestInjectorCommand.CONTROL_VCE_INTENDED_CAMERA_IDS, mode);
        }

        // Flushes everything queued above, together with any earlier commands that were queued but
        // not yet sent.
        applyCommands();
        return isFacingFront;
    }

    /**
     * Submits the bundles to workerExecutor and blocks the caller for at most 200 ms on the latch
     * handed to the task. A timeout or an interruption is only logged; nothing cancels the task,
     * and the method returns either way.
     */
    public final void applyRequestsOnExecutor(PersistableBundle[] bundles) {
        CountDownLatch latch = new CountDownLatch(1);
        try {
            ExecutorService executor = workerExecutor;
            ApplyTask task = new ApplyTask(1, this, bundles, latch);
            executor.execute(task);

            if (!latch.await(200L, TimeUnit.MILLISECONDS)) {
                Log.w("VSET/CameraProxyWorker", "applyRequestsOnExecutor: timeout..! ");
            }
        } catch (InterruptedException e) {
            Log.e("VSET/CameraProxyWorker", "applyRequestsOnExecutor: interrupted!!");
        }
    }

    /**
     * Sends the selected background colour at once, without going through pendingCommands, using
     * the same colour choice as mode 1 in makeSegmentationBundles. The listed runtime exceptions
     * are logged instead of thrown.
     */
    public final void applySegmentationBackgroundColor() {
        try {
            ArrayList list = new ArrayList();
            Log.w("VSET/CameraProxyWorker", "applySegmentationBackgroundColor: samsung.android.unihal.videoSegmentationRgbValue");

            AppInfoRepository appInfo = AppInfoRepository.instance;
            int colorIndex = 0;

            if (!appInfo.recentColors.isEmpty()) {
                colorIndex = appInfo.selectedColorIndex.get();
                colorIndex = (Integer) appInfo.recentColors.get(colorIndex);
            }

            int red = Color.red(colorIndex);
            int green = Color.green(colorIndex);
            int blue = Color.blue(colorIndex);
            list.add(createBundle("samsung.android.unihal.videoSegmentationRgbValue", new int[]{red, green, blue}));

            applyRequestsOnExecutor((PersistableBundle[]) list.toArray(new PersistableBundle[0]));
        } catch (NullPointerException | UnsupportedOperationException | IllegalArgumentException e) {
            Log.e("VSET/CameraProxyWorker", e.toString());
        }
    }

    /**
     * Does nothing when no gallery image has been picked; otherwise imageIndex must be a valid
     * position in that list.
     */
    public final void applySegmentationBackgroundImage(int imageIndex) {
        AppInfoRepository appInfo = AppInfoRepository.instance;

        if (appInfo.getGalleryPickerInfo().size() > 0) {
            String path = ((GalleryPickerInfo) appInfo.getGalleryPickerInfo().get(imageIndex)).rawImagePath;
            String numStr = path.replaceAll("[^0-9]", "");
            AtomicInteger counter = this.imageNumber;

            // The image number is taken from the last ten digits of the image path; a path
            // without digits keeps the current number.
            String substring = numStr.substring(Math.max(numStr.length() - 10, 0));
            if (!substring.isEmpty()) {
                counter.set(Integer.parseInt(substring));
            }

            // Sends the number just parsed, or the previous one if the path had no digits; for
            // example, a path whose only digits are 12 sends 12.
            applySegmentationBackgroundImageNumber(counter.get());
        }
    }

    /**
     * Sends a single background image number bundle straight to the executor, bypassing
     * pendingCommands.
     */
    public final void applySegmentationBackgroundImageNumber(int imageNumber) {
        Log.i("VSET/CameraProxyWorker", "applySegmentationBackgroundImageNumber: " + imageNumber);

        try {
            ArrayList list = new ArrayList();
            Log.w("VSET/CameraProxyWorker", "applySegmentationBackgroundImageNumber: samsung.android.unihal.videoSegmentationBgImgNum");

            list.add(createBundle("samsung.android.unihal.videoSegmentationBgImgNum", new int[]{imageNumber}));

            applyRequestsOnExecutor((PersistableBundle[]) list.toArray(new PersistableBundle[0]));
        } catch (NullPointerException | UnsupportedOperationException | IllegalArgumentException e) {
            Log.e("VSET/CameraProxyWorker", e.toString());
        }
    }

    /**
     * A mode of -1 queues 0 for the unihal video mode command instead of a segmentation mode. Any
     * other mode is forced to 0 unless the front camera is active. The queue is flushed in both
     * cases, so earlier queued commands go out in the same batch.
     */
    public final void applySegmentationMode(int mode) {
        if (mode == -1) {
            request(RequestInjectorCommand.UNIHAL_VIDEO_MODE, 0);
        } else {
            boolean isFrontCamera = CameraStateManager.getInstance().isCameraFacingFront();
            Log.i("VSET/CameraProxyWorker", "applySegmentationMode: FF(" + isFrontCamera + ") " + mode);

            if (!isFrontCamera) {
                mode = 0;
            }

            request(RequestInjectorCommand.MODE, mode);
        }

        applyCommands();
    }

    /**
     * Does nothing unless isRegistered is set; the flag is cleared only after the callback has
     * been unregistered.
     */
    public final void unregisterInjector() {
        if (isRegistered.get()) {
            Log.i("VSET/CameraProxyWorker", "unregisterRequestInjectorCallback: ");
            worker.unregisterRequestInjectorCallback(injectorCallback);
            isRegistered.set(false);
        }
    }
}
