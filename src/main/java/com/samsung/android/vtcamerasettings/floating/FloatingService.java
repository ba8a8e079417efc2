/*
 * Builds a floating overlay of camera-effect controls on either a desktop display or the default
 * display, and tears it down again. onCreate runs createFloatingService and then registers a dim
 * broadcast receiver. createFloatingService picks a display context, creates the view models, mode
 * items, views and reaction items, and adds three overlay windows. It then attaches LiveData
 * observers with this service as their lifecycle owner. selectDisplayContext runs on create, on
 * configuration change and on each start command; when the chosen display id changes it rebuilds
 * everything through destroyFloatingService and createFloatingService. Shared state lives in the
 * DisplayState singleton, the static ModeRegistry.modeMap and ReactionItem.items, and the
 * CameraStateManager listener list.
 */
package com.samsung.android.vtcamerasettings.floating;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.floating.viewmanager.SelectImageTask;
import app.floating.viewmanager.FloatingAnimationHelper;
import app.floating.viewmanager.FloatingServiceObserver;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.LiveData;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import background.BackgroundSelectObserver;
import app.camera.util.CameraUtil;
import app.camera.util.ReactionCategoryLoader;
import com.samsung.android.sem.SemCompat;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.external.ReactionEffect;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.view.swtichview.ShowOnlyMeSwitchView;
import com.samsung.android.vtcamerasettings.floating.view.swtichview.UsePhoneCameraSwitchView;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;
import com.samsung.android.vtcamerasettings.manager.FaceSeekBarChangeListener;
import com.samsung.android.vtcamerasettings.manager.ServiceStateConsumer;
import com.samsung.android.vtcamerasettings.manager.ViewManagerListener;
import app.camera.CameraSettingsController;
import app.databinding.FloatingViewBindingBase;
import display.DisplayState;
import display.NavigationBarUtil;
import app.feature.FeatureFlags;
import camera.floating.ModeItem;
import camera.floating.ModeRegistry;
import camera.floating.ReactionItem;
import livedata.StatusLiveData;
import app.mode.ShowOnlyMeManager;
import app.floating.DeviceStatusObserver;
import app.floating.CameraEventHandler;
import app.floating.OrientationListener;
import app.floating.CameraParameterObserver;
import app.floating.FloatingViewObserver;
import app.appinfo.AppInfoRepository;
import util.PackageNameMapper;
import app.floating.viewmanager.AutoFramingViewManager;
import app.floating.viewmanager.BackgroundViewManager;
import app.floating.viewmanager.ColorToneSeekBarListener;
import app.floating.viewmanager.ColorToneViewManager;
import app.floating.viewmanager.PopupToastRunnable;
import app.floating.viewmanager.DragTouchListener;
import app.floating.viewmanager.FaceReactionsViewManager;
import app.floating.viewmanager.FloatingServiceView;
import app.floating.viewmanager.FloatingViewManager;
import app.floating.viewmanager.IconViewManager;
import app.floating.viewmanager.LayoutParamsFactory;
import app.floating.viewmanager.MainViewManager;
import app.floating.viewmanager.RadioChangeListener;
import app.viewmodel.CameraParameterViewModel;
import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.FloatingViewViewModel;
import app.viewmodel.ManagerViewModel;
import app.viewmodel.SegmentationViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/**
 * Being a LifecycleService lets this service own the LiveData observers added in
 * createFloatingService. They are dropped when its lifecycle reaches DESTROYED at super.onDestroy.
 */
public class FloatingService extends LifecycleService {
    /**
     * Stored under statusKey in statusMap when the overlay is built; destroyFloatingService clears
     * the map again.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Enabled in createFloatingService, then disabled and set to null in destroyFloatingService,
     * so a rebuild never leaves two listeners running.
     */
    public OrientationListener orientationListener;
    /**
     * Last display chosen by selectDisplayContext. It is null until the first call, and later
     * calls compare its id to detect a display switch.
     */
    public Display display;
    /**
     * Null until createFloatingService runs. destroyFloatingService checks it before touching any
     * view, and updateDisplayMetrics and onConfigurationChanged read it without a check.
     */
    public FloatingServiceView floatingViewManager;
    /**
     * Binding copied from the view at the end of createFloatingService; onConfigurationChanged
     * dereferences it directly.
     */
    public FloatingViewBindingBase floatingBinding;
    /**
     * Taken from the display context in createFloatingService and set to null in
     * destroyFloatingService; updateDisplayMetrics reads cutout and rotation from it.
     */
    public WindowManager windowManager;
    public final String statusKey = "CURRENT_PROXY_SERVICE_STATUS";
    public final HashMap statusMap = new HashMap();
    /**
     * Non-null only while registered. destroyFloatingService uses null to skip unregisterReceiver,
     * which would otherwise throw for a receiver that is not registered.
     */
    public FloatingDimReceiver floatingStateReceiver = null;
    /**
     * Final, so it survives a rebuild; createFloatingService overwrites its view model fields on
     * every call.
     */
    public final CameraSettingsController viewModels = new CameraSettingsController();
    /**
     * Display-specific context returned by selectDisplayContext; destroyFloatingService sets it to
     * null.
     */
    public Context context = null;

    /**
     * The same instance is added to CameraStateManager in createFloatingService and removed in
     * destroyFloatingService, so the removal matches by identity.
     */
    public final CameraEventHandler cameraStateListener = new CameraEventHandler(0, this);

    /**
     * Builds the overlay in a fixed order. The context comes first, then view models and mode
     * items, then the view and its managers, reaction items, display metrics, the windows, the
     * observers, and finally the camera listener. Each manager is attached before its binding is
     * checked; a null binding only logs and skips that manager's wiring.
     */
    public final void createFloatingService() {
        Log.i("VSET/FloatingService", "createFloatingService: E");
        // selectDisplayContext updates this.display before it rebuilds, so a nested
        // createFloatingService call that picks the same display again finds matching ids and does
        // not rebuild a second time.
        this.context = selectDisplayContext();
        this.orientationListener = new OrientationListener(this, this.context);
        this.orientationListener.enable();
        // Using the display context's window manager ties the cutout and rotation queries in
        // updateDisplayMetrics to the chosen display.
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        DisplayState displayState = DisplayState.instance;
        // Stored before any padding is computed, because the padding rule compares it with 2,
        // Configuration.ORIENTATION_LANDSCAPE.
        displayState.orientation = this.context.getResources().getConfiguration().orientation;
        Context providerContext = this.context;
        CameraSettingsController viewModels = this.viewModels;
        // All five view models come from this one factory and are stored on the shared controller
        // that every view manager receives in attach.
        AppViewModelFactory viewModelProvider = new AppViewModelFactory(providerContext, 1);
        viewModels.segmentationViewModel = (SegmentationViewModel) viewModelProvider.createViewModel(SegmentationViewModel.class);
        viewModels.colorPickerViewModel = (ColorPickerViewModel) viewModelProvider.createViewModel(ColorPickerViewModel.class);
        viewModels.cameraParameterViewModel = (CameraParameterViewModel) viewModelProvider.createViewModel(CameraParameterViewModel.class);
        viewModels.floatingViewViewModel = (FloatingViewViewModel) viewModelProvider.createViewModel(FloatingViewViewModel.class);
        viewModels.managerViewModel = (ManagerViewModel) viewModelProvider.createViewModel(ManagerViewModel.class);
        Context modeContext = this.context;
        Log.i("VSET/IconItemManager", "init");
        LinkedHashMap modeItems = ModeRegistry.modeMap;
        // ModeRegistry.modeMap is static and is refilled on every createFloatingService, so it is
        // cleared first. The LinkedHashMap keeps the order of ModeRegistry.MODES, and disabled
        // modes get no entry.
        modeItems.clear();
        // Walks ModeRegistry.MODES in order and creates a ModeItem only for the modes
        // ShowOnlyMeManager reports as enabled; the other modes are only logged.
        for (Mode mode : ModeRegistry.MODES) {
            if (ShowOnlyMeManager.isEnabled(mode)) {
                modeItems.put(mode, new ModeItem(modeContext, mode));
                Log.i("VSET/IconItemManager", "init: " + mode.name() + " is enabled");
            } else {
                Log.i("VSET/IconItemManager", "init: " + mode.name() + " is disabled");
            }
        }
        // A new view is created on each call, so after a rebuild every manager below is a fresh
        // instance wired from scratch.
        FloatingServiceView floatingServiceView = new FloatingServiceView(this.context);
        this.floatingViewManager = floatingServiceView;
        Context viewContext = this.context;
        FloatingViewBindingBase binding = floatingServiceView.binding;
        // With no binding the whole wiring section is skipped; floatingBinding is still assigned
        // from this null binding further down.
        if (binding == null) {
            Log.e("VSET/FloatingServiceView", "initView: not found ServiceFloatingView");
        } else {
            // The use-phone-camera switch is only adjusted when the overlay sits on a desktop
            // display.
            if (displayState.isDesktop) {
                ManagerViewModel managerViewModel = viewModels.managerViewModel;
                UsbCameraStatus usbCameraStatus;
                if (managerViewModel != null && managerViewModel.state != null) {
                    usbCameraStatus = managerViewModel.state.usbCameraStatus;
                } else {
                    usbCameraStatus = null;
                }
                UsePhoneCameraSwitchView usePhoneCameraSwitchView = binding.usePhoneCameraSwitch;
                // usbCameraStatus is null when the view model or its status LiveData is missing.
                // Null is neither DISCONNECTED nor CLOSED, so the switch is then shown and set off.
                if (usbCameraStatus != UsbCameraStatus.DISCONNECTED) {
                    // 0 is View.VISIBLE and 8 is View.GONE; the switch shows as on only when the
                    // USB camera status is CLOSED.
                    usePhoneCameraSwitchView.setVisibility(0);
                    usePhoneCameraSwitchView.setSwitch(usbCameraStatus == UsbCameraStatus.CLOSED);
                } else {
                    usePhoneCameraSwitchView.setVisibility(8);
                }
            }
            // Views are refreshed with the display context before any manager attaches and reads
            // them.
            floatingServiceView.refreshViews(viewContext);
            MainViewManager mainViewManager = floatingServiceView.mainViewManager;
            // attach gives the manager the context, the view and the shared controller; its
            // binding field is read right after to decide whether wiring can go on.
            mainViewManager.attach(viewContext, floatingServiceView, viewModels);
            if (mainViewManager.binding == null) {
                Log.e("VSET/MainViewManager", "init: floatingBinding is null");
            } else {
                // The gesture detectors are created only when the binding exists, since the
                // listeners they wrap belong to this manager.
                mainViewManager.buttonGestureDetector = new GestureDetector(viewContext, mainViewManager.buttonGestureListener);
                mainViewManager.controllerGestureDetector = new GestureDetector(viewContext, mainViewManager.controllerGestureListener);
                View mainButton = mainViewManager.binding.mainButton;
                app.floating.viewmanager.FloatingViewClickListener mainClickListener = mainViewManager.clickListener;
                // One click listener is shared by the main button, the reset, setting and exit
                // buttons, and the controller layout; destroyFloatingService clears each of these
                // again.
                mainButton.setOnClickListener(mainClickListener);
                mainViewManager.binding.menuBarView.getButtonReset().setOnClickListener(mainClickListener);
                mainViewManager.binding.menuBarView.getButtonSetting().setOnClickListener(mainClickListener);
                mainViewManager.binding.menuBarView.getButtonExit().setOnClickListener(mainClickListener);
                mainViewManager.binding.controllerLayout.setOnClickListener(mainClickListener);
                View controllerLayout = mainViewManager.binding.controllerLayout;
                DragTouchListener touchListener = mainViewManager.touchListener;
                // The same drag listener goes on the controller layout, every effect panel and the
                // touch layout, so a drag starting on any of them moves the overlay.
                controllerLayout.setOnTouchListener(touchListener);
                mainViewManager.binding.autoFramingView.setOnTouchListener(touchListener);
                mainViewManager.binding.backgroundView.setOnTouchListener(touchListener);
                mainViewManager.binding.colorToneView.setOnTouchListener(touchListener);
                mainViewManager.binding.faceView.setOnTouchListener(touchListener);
                mainViewManager.binding.touchLayout.setOnTouchListener(touchListener);
            }
            IconViewManager iconViewManager = floatingServiceView.iconViewManager;
            iconViewManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase iconBinding = iconViewManager.binding;
            if (iconBinding == null) {
                Log.e("VSET/IconViewManager", "init: floatingBinding is null");
            } else {
                app.floating.viewmanager.IconEventHandler viewManagerListener = iconViewManager.viewManagerListener;
                // The icon view gets the manager's listener at init time rather than through a
                // setter.
                iconBinding.iconView.initView(viewManagerListener);
            }
            AutoFramingViewManager autoFramingViewManager = floatingServiceView.autoFramingManager;
            autoFramingViewManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase autoFramingBinding = autoFramingViewManager.binding;
            if (autoFramingBinding == null) {
                Log.e("VSET/AutoFramingViewManager", "init: floatingBinding is null");
            } else {
                autoFramingBinding.autoFramingView.getExitButton().setOnClickListener(autoFramingViewManager.clickListener);
                autoFramingViewManager.binding.autoFramingView.setOnCheckedChangeListener(autoFramingViewManager.radioListener);
                // The radio selection is seeded from the current segmentation mode so the panel
                // opens matching the camera state.
                autoFramingViewManager.selectOption(autoFramingViewManager.controllerStatus.getSegmentationMode());
                // This runnable is posted on AutoFramingViewManager.mainHandler;
                // destroyFloatingService removes it from that handler before the bindings are
                // released.
                autoFramingViewManager.hideTask = new PopupToastRunnable(autoFramingViewManager, 2);
            }
            BackgroundViewManager backgroundManager = floatingServiceView.backgroundManager;
            backgroundManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase backgroundBinding = backgroundManager.binding;
            if (backgroundBinding == null) {
                Log.e("VSET/BackgroundViewManager", "init: floatingBinding is null");
            } else {
                View exitButton = backgroundBinding.backgroundView.getExitButton();
                app.floating.viewmanager.FloatingViewClickListener backgroundClickListener = backgroundManager.clickListener;
                exitButton.setOnClickListener(backgroundClickListener);
                backgroundManager.binding.backgroundView.getColorSelectView().setClickListener(backgroundClickListener);
                backgroundManager.binding.backgroundView.getImageSelectView().setClickListener(backgroundClickListener);
                backgroundManager.binding.backgroundView.setOnCheckedChangeListener(backgroundManager.backgroundRadioListener);
                backgroundManager.binding.backgroundView.setOnSeekBarChangeListener(backgroundManager.changeListener);
                // The stored blur level is pushed both to the seek bar and back to the controller,
                // so the slider and the applied blur start out equal.
                int blurProgress = backgroundManager.controllerStatus.getBackgroundLevel();
                backgroundManager.binding.backgroundView.updateProgressChanged(blurProgress);
                backgroundManager.controllerStatus.setSegmentationBlurLevel(blurProgress);
                // The image view arrays are cached on the manager; the loop below reads the color
                // images from that cache.
                backgroundManager.colorImageViews = backgroundManager.binding.backgroundView.getColorSelectView().getSelectImages();
                backgroundManager.galleryImageViews = backgroundManager.binding.backgroundView.getImageSelectView().getSelectImages();
                // Each color swatch is reset to transparent. The background is cast to
                // GradientDrawable, and a null background is skipped.
                for (ImageView colorImage : backgroundManager.colorImageViews) {
                    int color = viewContext.getColor(R.color.transparent);
                    GradientDrawable background = (GradientDrawable) colorImage.getBackground();
                    if (background != null) {
                        background.setColor(color);
                    }
                }
                // The background option is chosen from the current segmentation mode before the
                // blur layout is shown or hidden.
                backgroundManager.setBackgroundOption(backgroundManager.controllerStatus.getSegmentationMode());
                // If requireBinding throws IllegalStateException, the break skips only the blur
                // layout step; selectImageTask is still created afterwards.
                applyBlur:
                {
                    try {
                        backgroundManager.requireBinding();
                    } catch (IllegalStateException e) {
                        break applyBlur;
                    }
                    // Segmentation mode 2 shows the blur layout with visibility 0, VISIBLE; any
                    // other mode hides it with 8, GONE. For example, mode 1 gives GONE.
                    boolean isBlur = backgroundManager.controllerStatus.getSegmentationMode() == 2;
                    backgroundManager.binding.backgroundView.showLayoutBlur(isBlur ? 0 : 8);
                }
                // destroyFloatingService removes this task from BackgroundViewManager.mainHandler.
                backgroundManager.selectImageTask = new SelectImageTask(backgroundManager);
            }
            FaceReactionsViewManager faceViewManager = floatingServiceView.faceManager;
            faceViewManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase faceBinding = faceViewManager.binding;
            if (faceBinding == null) {
                Log.e("VSET/FaceViewManager", "init: floatingBinding is null");
            } else {
                faceBinding.faceView.getExitButton().setOnClickListener(faceViewManager.clickListener);
                faceViewManager.binding.faceView.getSeekBarFace().setOnSeekBarChangeListener((FaceSeekBarChangeListener) faceViewManager.changeListener);
                // The option follows the stored beauty level: level 0 selects option 2, and any
                // other level, such as 5, selects option 1.
                if (faceViewManager.controllerStatus.getBeautyLevel() == 0) {
                    faceViewManager.selectOption(2);
                } else {
                    faceViewManager.selectOption(1);
                }
            }
            ColorToneViewManager colorToneViewManager = floatingServiceView.colorToneManager;
            colorToneViewManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase colorToneBinding = colorToneViewManager.binding;
            if (colorToneBinding == null) {
                Log.e("VSET/ColorToneViewManager", "init: floatingBinding is null");
            } else {
                colorToneBinding.colorToneView.getExitButton().setOnClickListener((app.floating.viewmanager.FloatingViewClickListener) colorToneViewManager.toneListener);
                colorToneViewManager.binding.colorToneView.getSeekBarCoolAndWarm().setOnSeekBarChangeListener((ColorToneSeekBarListener) colorToneViewManager.coolWarmSeekListener);
                colorToneViewManager.binding.colorToneView.getSeekBarDarkAndLight().setOnSeekBarChangeListener((ColorToneSeekBarListener) colorToneViewManager.darkLightSeekListener);
                // Option 2 is chosen only when white balance and exposure compensation are both 0.
                // A white balance of 0 with an exposure of 3 selects option 1.
                if (colorToneViewManager.controllerStatus.getWbLevel() == 0 && colorToneViewManager.controllerStatus.getExposureCompensation() == 0) {
                    colorToneViewManager.selectColorToneOption(2);
                } else {
                    colorToneViewManager.selectColorToneOption(1);
                }
            }
            // This manager is typed as ColorToneViewManager, so its listener fields are cast to
            // the click-listener type when they are set on the switch.
            ColorToneViewManager showOnlyMeViewManager = floatingServiceView.showOnlyMeManager;
            showOnlyMeViewManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase showOnlyMeBinding = showOnlyMeViewManager.binding;
            if (showOnlyMeBinding == null) {
                Log.e("VSET/ShowOnlyMeViewManager", "init: floatingBinding is null");
            } else {
                showOnlyMeViewManager.toneListener = viewContext;
                showOnlyMeBinding.backgroundView.getShowOnlyMeSwitchView().setClickListener((app.floating.viewmanager.FloatingViewClickListener) showOnlyMeViewManager.coolWarmSeekListener);
                showOnlyMeViewManager.binding.backgroundView.getShowOnlyMeSwitchView().setOnCheckedChangeListener((app.floating.viewmanager.FloatingViewClickListener) showOnlyMeViewManager.darkLightSeekListener);
                ShowOnlyMeSwitchView showOnlyMeSwitchView = showOnlyMeViewManager.binding.backgroundView.getShowOnlyMeSwitchView();
                // The switch starts from the enabled flag held in AppInfoRepository rather than
                // from the controller.
                showOnlyMeSwitchView.init(AppInfoRepository.instance.isShowOnlyMeEnabled());
            }
            FaceReactionsViewManager reactionsViewManager = floatingServiceView.reactionsManager;
            reactionsViewManager.attach(viewContext, floatingServiceView, viewModels);
            FloatingViewBindingBase reactionsBinding = reactionsViewManager.binding;
            if (reactionsBinding == null) {
                Log.e("VSET/ReactionsViewManager", "init: floatingBinding is null");
            } else {
                View reactionsExitButton = reactionsBinding.reactionsView.getExitButton();
                View.OnClickListener reactionsClickListener = reactionsViewManager.clickListener;
                reactionsExitButton.setOnClickListener(reactionsClickListener);
                reactionsViewManager.binding.reactionsView.getTipsButton().setOnClickListener(reactionsClickListener);
                reactionsViewManager.binding.reactionsView.setOnCheckedChangeListener((RadioChangeListener) reactionsViewManager.changeListener);
                reactionsViewManager.selectOption(reactionsViewManager.controllerStatus.getSegmentationMode());
                reactionsViewManager.binding.reactionsTipsView.getExitButton().setOnClickListener(reactionsClickListener);
                // The reaction picker gets its own controller built over the shared controller.
                reactionsViewManager.binding.reactionsSelectView.initView(new controller.ManualReactionsController(8, viewModels));
            }
            // When the only-me mode is unavailable, the view is first set with -1 and then with
            // the controller's current only-me mode; when it is available, only the second call
            // runs.
            if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)) {
                if (!viewModels.isOnlyMeModeAvailable()) {
                    floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, -1);
                }
                floatingServiceView.changeViewByOption(Mode.SHOW_ONLY_ME, viewModels.getOnlyMeMode());
            }
        }
        FloatingServiceView createdView = this.floatingViewManager;
        // The field is assigned even when the binding is null; onConfigurationChanged reads it
        // later.
        FloatingViewBindingBase createdBinding = this.floatingBinding = createdView.binding;
        ManagerViewModel managerViewModel = viewModels.managerViewModel;
        // A null status, from a missing view model or state, is not DISCONNECTED, so init runs in
        // that case too.
        if ((managerViewModel != null && managerViewModel.state != null ? managerViewModel.state.usbCameraStatus : null) != UsbCameraStatus.DISCONNECTED) {
            createdBinding.usePhoneCameraSwitch.init(createdView, viewModels);
        }
        Context reactionContext = this.context;
        // ReactionItem.items is static. It is emptied, or created on first use, so a rebuild does
        // not append duplicates.
        ArrayList reactionItems = ReactionItem.items;
        if (reactionItems != null) {
            reactionItems.clear();
        } else {
            ReactionItem.items = new ArrayList<>();
        }
        CameraManager cameraManager = CameraUtil.getCameraManager(reactionContext);
        List list;
        String primaryFrontCameraId;
        // Reaction categories are only loaded when a camera manager and a primary front camera id
        // both exist; otherwise the list stays null and no items are added.
        if (cameraManager != null && (primaryFrontCameraId = CameraUtil.getPrimaryFrontCameraId(cameraManager)) != null) {
            // supplyAsync runs the loader on ForkJoinPool.commonPool, and
            // CameraUtil.getFutureResult takes its result under the given label.
            list = (List) CameraUtil.getFutureResult(CompletableFuture.supplyAsync(new ReactionCategoryLoader(cameraManager, primaryFrontCameraId, 1)), "getReactionCategoryList");
        } else {
            list = null;
        }
        Log.i("VSET/ReactionItemManager", "init: " + list);
        if (list != null) {
            // NONE entries are skipped and index counts only added items, so indices stay dense.
            // For example, [NONE, A, B] gives A index 0 and B index 1.
            int index = 0;
            for (ReactionEffect reactionEffect : (List<ReactionEffect>) list) {
                if (reactionEffect == ReactionEffect.NONE) {
                    continue;
                }
                ReactionItem reactionItem = new ReactionItem(reactionContext, reactionEffect, index);
                ReactionItem.items.add(reactionItem);
                index++;
            }
        }
        // Every registered ViewManagerListener receives true here; destroyFloatingService sends
        // false to the same list.
        ViewManagerListener.getInstance().listeners.forEach(new ServiceStateConsumer(true));
        Context serviceFloatingContext = this.context;
        // This has to run after the view exists, because updateDisplayMetrics reads
        // floatingViewManager's display metrics. It also selects the display context again.
        updateDisplayMetrics();
        HashMap hashMap = this.statusMap;
        hashMap.put(this.statusKey, Integer.valueOf(DEFAULT_VALUE));
        FloatingServiceView attachedView = this.floatingViewManager;
        // The controller and overlay layers share full-screen parameters, while the toast popup
        // gets its own parameters. destroyFloatingService removes exactly these three views.
        WindowManager.LayoutParams layoutParams = LayoutParamsFactory.createFullScreenParams();
        FloatingViewBindingBase attachedBinding = attachedView.binding;
        attachedView.addView(attachedBinding.controllerLayout, layoutParams);
        attachedView.addView(attachedBinding.overlayLayout, layoutParams);
        WindowManager.LayoutParams popupParams = attachedView.getPopupLayoutParams(serviceFloatingContext);
        attachedView.addView(attachedBinding.toastPopup, popupParams);
        // The top padding is the status bar height that updateDisplayMetrics has just stored in
        // DisplayState.
        int statusBarHeight = displayState.statusBarHeight;
        int paddingBottom = (int) serviceFloatingContext.getResources().getDimension(R.dimen.floating_controller_view_padding_bottom);
        // The navigation bar height is added when the gesture-while-hidden setting is 1, the
        // orientation is not landscape (2), or the bar is at the bottom. For example, landscape
        // with the setting at 0 and a side bar keeps paddingBottom alone.
        int bottom = Settings.Global.getInt(serviceFloatingContext.getContentResolver(), "navigation_bar_gesture_while_hidden", 0) == 1
                || displayState.orientation != 2 || displayState.isNavigationBarAtBottom() ? paddingBottom + NavigationBarUtil.getHeight(serviceFloatingContext) : paddingBottom;
        attachedBinding.controllerLayout.setPadding(0, statusBarHeight, 0, bottom);
        attachedView.updateLayout(serviceFloatingContext);
        // The observer holds the view and binding through weak references, so each step below
        // checks for null before registering.
        FloatingServiceObserver serviceObserver = new FloatingServiceObserver(this.floatingViewManager, viewModels);
        WeakReference weakServiceView = serviceObserver.serviceViewRef;
        WeakReference weakBinding = serviceObserver.bindingRef;
        FloatingViewBindingBase observedBinding;
        // The binding reference is read only when the view reference exists; otherwise the binding
        // counts as null.
        if (weakServiceView == null) {
            Log.e("VSET/FloatingServiceObserver", "getServiceFloatingBinding: mWeakServiceFloatingView is null");
            observedBinding = null;
        } else {
            observedBinding = (FloatingViewBindingBase) weakBinding.get();
        }
        CameraSettingsController observedViewModels = serviceObserver.controller;
        if (observedBinding == null) {
            Log.e("VSET/FloatingServiceObserver", "addObserverDeviceInjector: floatingBinding is null");
        } else if (observedViewModels != null) {
            ManagerViewModel cameraHolder = observedViewModels.managerViewModel;
            StatusLiveData statusLiveData = cameraHolder != null ? cameraHolder.state : null;
            // Each observer below passes this service as the owner and is attached only when
            // hasObservers() returns false on its source.
            if (statusLiveData != null && !statusLiveData.hasObservers()) {
                statusLiveData.observe(this, new DeviceStatusObserver(observedBinding, 0));
            }
        }
        BooleanKey segmentationKey = BooleanKey.SETTINGS_SEGMENTATION_MODE_MENU;
        // The segmentation-mode observer is added when any one of the segmentation, auto-framing
        // or reaction menus is enabled.
        if (FeatureFlags.getInstance().isEnabled(segmentationKey) || FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)
                || FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
            FloatingServiceView observedView = serviceObserver.getServiceView();
            if (observedView == null) {
                Log.e("VSET/FloatingServiceObserver", "addObserverBackground: floatingServiceView is null");
            } else if (!observedViewModels.segmentationViewModel.segmentationModeData.hasObservers()) {
                observedViewModels.segmentationViewModel.segmentationModeData.observe(this, new CameraParameterObserver(serviceObserver, observedView, 2));
            }
        }
        if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)) {
            FloatingServiceView observedView = serviceObserver.getServiceView();
            if (observedView == null) {
                Log.e("VSET/FloatingServiceObserver", "addObserverShowOnlyMe: floatingServiceView is null");
            } else if (observedViewModels != null) {
                LiveData showOnlyMeLiveData = observedViewModels.segmentationViewModel.showOnlyMeData;
                if (showOnlyMeLiveData != null && !showOnlyMeLiveData.hasObservers()) {
                    observedViewModels.segmentationViewModel.showOnlyMeData.observe(this, new CameraParameterObserver(serviceObserver, observedView, 6));
                }
            }
        }
        // The background selection observers need the segmentation menu flag and a live binding,
        // which is resolved again in the same way as above.
        if (FeatureFlags.getInstance().isEnabled(segmentationKey)) {
            FloatingServiceView observedView = serviceObserver.getServiceView();
            if (observedView == null) {
                Log.e("VSET/FloatingServiceObserver", "addObserverBackgroundSelect: floatingServiceView is null");
            } else {
                FloatingViewBindingBase selectBinding;
                if (weakServiceView == null) {
                    Log.e("VSET/FloatingServiceObserver", "getServiceFloatingBinding: mWeakServiceFloatingView is null");
                    selectBinding = null;
                } else {
                    selectBinding = (FloatingViewBindingBase) weakBinding.get();
                }
                if (selectBinding == null) {
                    Log.e("VSET/FloatingServiceObserver", "addObserverBackgroundSelect: floatingBinding is null");
                } else {
                    // Four sources are observed here: the stored color list, the stored image
                    // list, and the selected color and image indices. Each one is registered
                    // independently.
                    if (!AppInfoRepository.instance.getImageDao().getColorList().hasObservers()) {
                        AppInfoRepository.instance.getImageDao().getColorList().observe(this, new CameraParameterObserver(serviceObserver, observedView, 4));
                    }
                    if (!AppInfoRepository.instance.getImageDao().getImageList().hasObservers()) {
                        AppInfoRepository.instance.getImageDao().getImageList().observe(this, new CameraParameterObserver(serviceObserver, observedView, 5));
                    }
                    if (!observedViewModels.colorPickerViewModel.colorIndexData.hasObservers()) {
                        observedViewModels.colorPickerViewModel.colorIndexData.observe(this, new BackgroundSelectObserver(serviceObserver, selectBinding));
                    }
                    if (!observedViewModels.colorPickerViewModel.imageIndexData.hasObservers()) {
                        observedViewModels.colorPickerViewModel.imageIndexData.observe(this, new DeviceStatusObserver(selectBinding, 1));
                    }
                }
            }
        }
        BooleanKey colorToneKey = BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU;
        // The camera parameter block runs when either the color tone menu or the beauty menu is
        // enabled.
        if (FeatureFlags.getInstance().isEnabled(colorToneKey) || FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
            CameraParameterViewModel parameterHolder = observedViewModels.cameraParameterViewModel;
            // A null white balance LiveData, or a null parameter view model, stops the whole
            // block, including the beauty observers.
            if ((parameterHolder != null ? parameterHolder.whiteBalanceLevel : null) == null) {
                Log.e("VSET/FloatingServiceObserver", "addObserverCameraParameter: mCameraParameterViewModel is null");
            } else {
                FloatingServiceView observedView = serviceObserver.getServiceView();
                if (observedView == null) {
                    Log.e("VSET/FloatingServiceObserver", "addObserverCameraParameter: floatingServiceView is null");
                } else {
                    if (FeatureFlags.getInstance().isEnabled(colorToneKey)) {
                        CameraParameterViewModel colorToneHolder = observedViewModels.cameraParameterViewModel;
                        // Only the white balance source is checked for observers; exposure
                        // compensation is registered together with it under that one check.
                        if (!(colorToneHolder != null ? colorToneHolder.whiteBalanceLevel : null).hasObservers()) {
                            CameraParameterViewModel coolWarmHolder = observedViewModels.cameraParameterViewModel;
                            (coolWarmHolder != null ? coolWarmHolder.whiteBalanceLevel : null).observe(this, new CameraParameterObserver(serviceObserver, observedView, 3));
                            CameraParameterViewModel darkLightHolder = observedViewModels.cameraParameterViewModel;
                            (darkLightHolder != null ? darkLightHolder.exposureCompensation : null).observe(this, new CameraParameterObserver(serviceObserver, observedView, 0));
                        }
                    }
                    if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
                        CameraParameterViewModel beautyHolder = observedViewModels.cameraParameterViewModel;
                        // The beautyStatus observer only logs each value, while beautyLevel drives
                        // the view through FloatingViewObserver.
                        if (!(beautyHolder != null ? beautyHolder.beautyStatus : null).hasObservers()) {
                            CameraParameterViewModel beautyObserveHolder = observedViewModels.cameraParameterViewModel;
                            (beautyObserveHolder != null ? beautyObserveHolder.beautyStatus : null).observe(this, value -> Log.i("VSET/FloatingServiceObserver", "observe beautyStatus: " + value));
                        }
                        CameraParameterViewModel faceHolder = observedViewModels.cameraParameterViewModel;
                        if (!(faceHolder != null ? faceHolder.beautyLevel : null).hasObservers()) {
                            CameraParameterViewModel faceObserveHolder = observedViewModels.cameraParameterViewModel;
                            (faceObserveHolder != null ? faceObserveHolder.beautyLevel : null).observe(this, new FloatingViewObserver(observedView, 1));
                        }
                    }
                }
            }
        }
        // The dim and menu observers are added whatever the feature flags say, as long as the
        // service view is still reachable.
        FloatingServiceView dimmedView = serviceObserver.getServiceView();
        if (dimmedView == null) {
            Log.e("VSET/FloatingServiceObserver", "addObserverViewDimmedLiveData: floatingServiceView is null");
        } else {
            if (!observedViewModels.floatingViewViewModel.dimStatusData.hasObservers()) {
                observedViewModels.floatingViewViewModel.dimStatusData.observe(this, new CameraParameterObserver(serviceObserver, dimmedView, 1));
            }
            if (!observedViewModels.floatingViewViewModel.menuStatusData.hasObservers()) {
                observedViewModels.floatingViewViewModel.menuStatusData.observe(this, new FloatingViewObserver(dimmedView, 0));
            }
        }
        // The camera state listener is registered last, after the views and observers it may act
        // on exist.
        CameraStateManager.getInstance().mListeners.add(this.cameraStateListener);
        Log.i("VSET/FloatingService", "createFloatingService: X");
    }

    // Prefers the desktop display when one exists and the USB camera state allows it; rebuilds the service if the display changed.
    public final Context selectDisplayContext() {
        // The application context is the base for createDisplayContext, so the result depends only
        // on the display chosen below.
        Context applicationContext = getApplicationContext();
        DisplayManager displayManager = (DisplayManager) applicationContext.getSystemService("display");
        Display defaultDisplay = displayManager.getDisplay(0);
        // 1 means the USB camera status is anything other than DISCONNECTED, which is required
        // before a desktop display can be used.
        int usbCameraStatus = ManagerViewModel.HELPER.status != UsbCameraStatus.DISCONNECTED ? 1 : 0;
        Display[] displays = SemCompat.getDisplays(displayManager, "com.samsung.android.hardware.display.category.DESKTOP");
        DisplayState displayState = DisplayState.instance;
        Display desktopDisplay;
        Context displayContext;
        // The first desktop display is used only if the array is non-empty, its first entry is not
        // null, and the USB camera is not disconnected. A desktop display with a disconnected
        // camera still gets the default display.
        if (displays.length != 0 && (desktopDisplay = displays[0]) != null && usbCameraStatus != 0) {
            displayState.isDesktop = true;
            displayContext = applicationContext.createDisplayContext(desktopDisplay);
        } else {
            displayState.isDesktop = false;
            displayContext = applicationContext.createDisplayContext(defaultDisplay);
        }
        // Displays are compared by id, not by object, to detect a switch between the desktop and
        // default displays.
        int displayId = displayContext.getDisplay().getDisplayId();
        Display currentDisplay = this.display;
        // The first call only records the display; no rebuild happens.
        if (currentDisplay == null) {
            this.display = displayContext.getDisplay();
        } else if (currentDisplay.getDisplayId() != displayId) {
            this.display = displayContext.getDisplay();
            // destroyFloatingService unregisters the receiver and clears context and the view wiring before
            // createFloatingService rebuilds them, so the old overlay windows are removed before
            // new ones are added. The caller still receives displayContext afterwards and assigns
            // it to this.context.
            destroyFloatingService();
            createFloatingService();
            // The lifecycle stays CREATED through the rebuild; only the dim receiver is registered again.
            IntentFilter filter = new IntentFilter("com.samsung.intent.vtcamerasettings.action.REQUEST_FLOATING_DIM");
            // Flag 2 is Context.RECEIVER_EXPORTED. Broadcasts are still accepted only from senders
            // holding the given permission, the same action and permission that onCreate uses.
            registerReceiver(this.floatingStateReceiver = new FloatingDimReceiver(this), filter, "com.samsung.permission.vtcamerasettings.FLOATING_STATE_CHANGED", null, 2);
        }
        return displayContext;
    }

    public final void updateDisplayMetrics() {
        // Selecting the context again here can itself trigger a full rebuild if the display
        // changed.
        this.context = selectDisplayContext();
        DisplayMetrics displayMetrics = this.floatingViewManager.getDisplayMetrics();
        DisplayState displayState = DisplayState.instance;
        // The stored size is replaced only when metrics are available; otherwise DisplayState
        // keeps the previous size.
        if (displayMetrics != null) {
            displayState.size = new Size(this.floatingViewManager.getDisplayMetrics().widthPixels, this.floatingViewManager.getDisplayMetrics().heightPixels);
        }
        DisplayCutout cutout = this.windowManager.getDefaultDisplay().getCutout();
        int safeInsetLeft = cutout != null ? cutout.getSafeInsetLeft() : 0;
        int safeInsetTop = cutout != null ? cutout.getSafeInsetTop() : 0;
        new Size(safeInsetLeft, safeInsetTop);
        this.windowManager.getDefaultDisplay().getRotation();
        Context context = this.context;
        // getIdentifier returns 0 when the framework has no status_bar_height dimension, and the
        // height then falls back to 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        displayState.statusBarHeight = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Calling super lets LifecycleService dispatch its lifecycle event for binding. Returning
        // null means no client gets an interface.
        super.onBind(intent);
        Log.i("VSET/FloatingService", "onBind: " + intent);
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.i("VSET/FloatingService", "onConfigurationChanged");
        DisplayState displayState = DisplayState.instance;
        // The new orientation is stored before any padding is recomputed, because the padding rule
        // reads it.
        displayState.orientation = newConfig.orientation;
        // floatingBinding is dereferenced without a check, so this relies on createFloatingService
        // having run first.
        this.floatingBinding.backgroundView.updateViewByEasyMode();
        // If the display changed, this call rebuilds the overlay before the resize logic below
        // runs.
        this.context = selectDisplayContext();
        Size oldSize = displayState.size;
        if (this.floatingViewManager.getDisplayMetrics() != null) {
            Size newSize = new Size(this.floatingViewManager.getDisplayMetrics().widthPixels, this.floatingViewManager.getDisplayMetrics().heightPixels);
            // Layouts are redone only when a previous size exists and differs. Rotating from
            // 1080x2340 to 2340x1080 qualifies, while a change that keeps the size does not.
            if (oldSize != null && !oldSize.equals(newSize)) {
                // This stores the new size in DisplayState, so the next configuration change is
                // compared with it.
                updateDisplayMetrics();
                FloatingServiceView serviceView = this.floatingViewManager;
                Context context = this.context;
                // The view's window manager is null after destroyFloatingService, which turns this
                // into a no-op for a torn-down overlay.
                if (serviceView.windowManager != null) {
                    WindowManager.LayoutParams layoutParams = LayoutParamsFactory.createFullScreenParams();
                    FloatingViewBindingBase binding = serviceView.binding;
                    // The windows already exist, so their parameters are updated in place rather
                    // than added again.
                    serviceView.updateViewLayout(binding.controllerLayout, layoutParams);
                    serviceView.updateViewLayout(binding.overlayLayout, layoutParams);
                    WindowManager.LayoutParams popupParams = serviceView.getPopupLayoutParams(context);
                    serviceView.updateViewLayout(binding.toastPopup, popupParams);
                    int statusBarHeight = displayState.statusBarHeight;
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.floating_controller_view_padding_bottom);
                    // Bottom padding follows the same rule as in createFloatingService, using the
                    // orientation stored above.
                    int bottom = Settings.Global.getInt(context.getContentResolver(), "navigation_bar_gesture_while_hidden", 0)
                            == 1 || displayState.orientation != 2 || displayState.isNavigationBarAtBottom() ? paddingBottom + NavigationBarUtil.getHeight(context) : paddingBottom;
                    binding.controllerLayout.setPadding(0, statusBarHeight, 0, bottom);
                }
                this.floatingViewManager.updateLayout(this.context);
            }
        }
        super.onConfigurationChanged(newConfig);
        // Views are refreshed on every configuration change, even when the size stayed the same.
        this.floatingViewManager.refreshViews(this.context);
    }

    @Override
    public final void onCreate() {
        // super.onCreate moves the lifecycle to CREATED before createFloatingService passes this
        // service as owner to observe.
        super.onCreate();
        Log.i("VSET/FloatingService", "onCreate: ");
        createFloatingService();
        // The start effect is logged after the build, so describeSettings reads the freshly
        // created view models.
        FloatingServiceSALog.saveStartEffect(this.viewModels.describeSettings());
        IntentFilter filter = new IntentFilter();
        FloatingDimReceiver receiver = new FloatingDimReceiver(this);
        this.floatingStateReceiver = receiver;
        filter.addAction("com.samsung.intent.vtcamerasettings.action.REQUEST_FLOATING_DIM");
        // Flag 2 is Context.RECEIVER_EXPORTED; senders must hold the permission given here.
        registerReceiver(this.floatingStateReceiver, filter, "com.samsung.permission.vtcamerasettings.FLOATING_STATE_CHANGED", null, 2);
    }

    @Override
    public final void onDestroy() {
        // Teardown runs before super.onDestroy, while this.context and the views are still usable.
        destroyFloatingService();
        super.onDestroy();
    }

    /** Removes the overlay and its wiring; the service's lifecycle is left as it is. */
    public final void destroyFloatingService() {
        Log.i("VSET/FloatingService", "onDestroy");
        // The applied effect is logged first, because this.context is set to null at the end of
        // this method.
        FloatingServiceSALog.saveAppliedEffect(this.context, this.viewModels.describeSettings());
        // Without a view, all view teardown is skipped but the receiver is still unregistered
        // below.
        if (this.floatingViewManager == null) {
            Log.e("VSET/FloatingService", "destroyFloatingService: mView is null");
        } else {
            CameraSettingsController viewModels = this.viewModels;
            FloatingViewViewModel floatingViewViewModel = viewModels.floatingViewViewModel;
            // A dim left on is switched off so a later overlay does not start dimmed.
            boolean isDimStatusOn = floatingViewViewModel != null ? floatingViewViewModel.dimEnabled : false;
            if (isDimStatusOn && floatingViewViewModel != null) {
                floatingViewViewModel.setDimStatus(false);
            }
            this.floatingViewManager.backgroundManager.resetShowImageSelect();
            // This removes the same listener instance that createFloatingService added.
            CameraStateManager.getInstance().mListeners.remove(this.cameraStateListener);
            OrientationListener orientationListener2 = this.orientationListener;
            if (orientationListener2 != null) {
                orientationListener2.disable();
                this.orientationListener = null;
            }
            // This sends false to the listener list that createFloatingService notified with true.
            ViewManagerListener.getInstance().listeners.forEach(new ServiceStateConsumer(false));
            FloatingServiceView serviceView = this.floatingViewManager;
            FloatingViewBindingBase binding = serviceView.binding;
            if (binding != null) {
                // These are the same three views that createFloatingService added as windows.
                serviceView.removeView(binding.controllerLayout);
                serviceView.removeView(binding.overlayLayout);
                serviceView.removeView(binding.toastPopup);
            }
            // With the view's window manager gone, onConfigurationChanged skips its layout
            // updates.
            serviceView.windowManager = null;
            FloatingServiceView releasedView = this.floatingViewManager;
            AutoFramingViewManager autoFramingViewManager = releasedView.autoFramingManager;
            Log.i("VSET/AutoFramingViewManager", "showPopupToastStop");
            // The hide task is removed from the handler before the listeners are cleared, so it
            // does not run against a released view.
            AutoFramingViewManager.mainHandler.removeCallbacks(autoFramingViewManager.hideTask);
            releaseAutoFraming:
            {
                try {
                    // Each manager is released in its own labelled block, so an
                    // IllegalStateException from one requireBinding skips only that manager.
                    autoFramingViewManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseAutoFraming;
                }
                autoFramingViewManager.binding.autoFramingView.getExitButton().setOnClickListener(null);
                autoFramingViewManager.binding.autoFramingView.setOnCheckedChangeListener(null);
            }
            BackgroundViewManager backgroundManager = releasedView.backgroundManager;
            Log.i("VSET/BackgroundViewManager", "delayClickSelectBtnStop");
            // The pending image-select task is removed before the background listeners are
            // cleared.
            BackgroundViewManager.mainHandler.removeCallbacks(backgroundManager.selectImageTask);
            releaseBackground:
            {
                try {
                    backgroundManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseBackground;
                }
                backgroundManager.binding.backgroundView.getExitButton().setOnClickListener(null);
                backgroundManager.binding.backgroundView.getColorSelectView().setClickListener(null);
                backgroundManager.binding.backgroundView.getImageSelectView().setClickListener(null);
                backgroundManager.binding.backgroundView.setOnCheckedChangeListener(null);
                backgroundManager.binding.backgroundView.setOnSeekBarChangeListener(null);
            }
            FloatingViewManager colorToneViewManager = releasedView.colorToneManager;
            releaseColorTone:
            {
                try {
                    colorToneViewManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseColorTone;
                }
                colorToneViewManager.binding.colorToneView.getExitButton().setOnClickListener(null);
                colorToneViewManager.binding.colorToneView.getSeekBarCoolAndWarm().setOnSeekBarChangeListener(null);
                colorToneViewManager.binding.colorToneView.getSeekBarDarkAndLight().setOnSeekBarChangeListener(null);
            }
            FloatingViewManager faceViewManager = releasedView.faceManager;
            releaseFace:
            {
                try {
                    faceViewManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseFace;
                }
                faceViewManager.binding.faceView.getExitButton().setOnClickListener(null);
                faceViewManager.binding.faceView.getSeekBarFace().setOnSeekBarChangeListener(null);
            }
            FloatingViewManager mainViewManager = releasedView.mainViewManager;
            releaseMain:
            {
                try {
                    mainViewManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseMain;
                }
                // This clears every click and touch listener that createFloatingService set on the
                // main manager's views.
                mainViewManager.binding.mainButton.setOnClickListener(null);
                mainViewManager.binding.menuBarView.getButtonReset().setOnClickListener(null);
                mainViewManager.binding.menuBarView.getButtonSetting().setOnClickListener(null);
                mainViewManager.binding.menuBarView.getButtonExit().setOnClickListener(null);
                mainViewManager.binding.controllerLayout.setOnClickListener(null);
                mainViewManager.binding.controllerLayout.setOnTouchListener(null);
                mainViewManager.binding.autoFramingView.setOnTouchListener(null);
                mainViewManager.binding.backgroundView.setOnTouchListener(null);
                mainViewManager.binding.colorToneView.setOnTouchListener(null);
                mainViewManager.binding.faceView.setOnTouchListener(null);
                mainViewManager.binding.touchLayout.setOnTouchListener(null);
            }
            FloatingViewManager reactionsViewManager = releasedView.reactionsManager;
            releaseReactions:
            {
                try {
                    reactionsViewManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseReactions;
                }
                reactionsViewManager.binding.reactionsView.getExitButton().setOnClickListener(null);
                reactionsViewManager.binding.reactionsView.getTipsButton().setOnClickListener(null);
                reactionsViewManager.binding.reactionsView.setOnCheckedChangeListener(null);
                reactionsViewManager.binding.reactionsTipsView.getExitButton().setOnClickListener(null);
            }
            FloatingViewManager showOnlyMeViewManager = releasedView.showOnlyMeManager;
            releaseShowOnlyMe:
            {
                try {
                    showOnlyMeViewManager.requireBinding();
                } catch (IllegalStateException e) {
                    break releaseShowOnlyMe;
                }
                showOnlyMeViewManager.binding.backgroundView.getShowOnlyMeSwitchView().setClickListener(null);
                showOnlyMeViewManager.binding.backgroundView.getShowOnlyMeSwitchView().setOnCheckedChangeListener(null);
            }
            // The static animation helper is cleared so a rebuilt overlay does not reuse the old
            // one.
            if (FloatingAnimationHelper.instance != null) {
                FloatingAnimationHelper.instance = null;
            }
            this.statusMap.clear();
            // windowManager is assigned again in createFloatingService before updateDisplayMetrics
            // reads it.
            windowManager = null;
        }
        FloatingDimReceiver receiver = this.floatingStateReceiver;
        // The null check makes a second teardown log a warning instead of calling
        // unregisterReceiver on a receiver that is already gone.
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.floatingStateReceiver = null;
        } else {
            Log.w("VSET/FloatingService", "mFloatingButtonStateChangedReceiver is unregistered already ");
        }
        // context stays null until selectDisplayContext assigns it again.
        this.context = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // super.onStartCommand lets LifecycleService dispatch its start event; its return value is
        // only logged.
        int retval = super.onStartCommand(intent, flags, startId);
        Log.i("VSET/FloatingService", "onStartCommand: retval : " + retval);
        // Both this path and the normal end return 2, Service.START_NOT_STICKY, so the system does
        // not restart the service after it is killed.
        if (Objects.isNull(intent)) {
            Log.w("VSET/FloatingService", "onStartCommand: intent is null");
            return 2;
        }
        Log.i("VSET/FloatingService", "onStartCommand: E flags " + flags + " " + startId);
        Log.i("VSET/FloatingService", "onStartCommand: " + intent);
        // Each start command selects the display again, which rebuilds the overlay if the desktop
        // or USB state changed since the last call.
        this.context = selectDisplayContext();
        CameraSettingsController viewModels = this.viewModels;
        FloatingViewViewModel floatingViewViewModel = viewModels.floatingViewViewModel;
        boolean isDimStatusOn = floatingViewViewModel != null ? floatingViewViewModel.dimEnabled : false;
        // An active dim is switched off on every start command.
        if (isDimStatusOn && floatingViewViewModel != null) {
            floatingViewViewModel.setDimStatus(false);
        }
        // The package name extra is mapped by PackageNameMapper and stored for logging; a missing
        // extra leaves the stored value as it was.
        if (intent.getStringExtra("packageName") != null) {
            FloatingServiceSALog.setPackageName(PackageNameMapper.map(intent.getStringExtra("packageName")));
        }
        Log.i("VSET/FloatingService", "onStartCommand: X ");
        return 2;
    }
}
