/*
 * Builds and drives a floating camera-settings overlay. The constructor inflates the
 * service_floating layout, takes its data binding and creates the view managers, while the
 * WindowManager methods attach, re-add and detach overlay views. changeViewByOption routes an
 * option code to the manager for its mode, and update reads CameraSettingsController to push each
 * mode's current option through it. Height changes of the controller view follow one sequence:
 * measure, compute a target height, pass it to a new ShowOnlyMeManager, then start a
 * heightAnimator set with a listener attached. setBlur, setShowOnlyMeBlur and
 * showPopupViewFromMainView only log and return while the shared FloatingAnimationHelper reports
 * animating, so a second height animation cannot start over a running one.
 */
package app.floating.viewmanager;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sem.SemCompat;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.IconState;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.floating.view.popupview.BackgroundPopupView;
import com.samsung.android.vtcamerasettings.floating.view.popupview.FloatingPopupView;

import animation.BlurAnimationListener;
import animation.PopupAnimationListener;
import app.appinfo.AppInfoRepository;
import app.camera.util.Utils;
import app.camera.CameraSettingsController;
import app.databinding.FloatingViewBindingBase;
import camera.floating.ModeItem;
import camera.floating.ModeRegistry;
import display.DisplayState;
import display.DisplayUtils;
import app.mode.ShowOnlyMeManager;

import java.lang.ref.WeakReference;

public final class FloatingServiceView {
    /**
     * This is the static FloatingAnimationHelper.instance, shared by every FloatingServiceView
     * built while it stays set. Its animating flag gates the height animations below. Its binding,
     * not this.binding, is the one those methods measure.
     */
    public final FloatingAnimationHelper animationHelper;
    public final BackgroundViewManager backgroundManager;
    public final LayoutParamsFactory layoutFactory = new LayoutParamsFactory();
    public final FloatingViewBindingBase binding;
    /**
     * This field is not final and can be null. The WindowManager methods here check it before most
     * calls.
     */
    public WindowManager windowManager;
    /**
     * ColorToneViewManager backs both this field and showOnlyMeManager, told apart only by the
     * constructor argument 0 or 1. changeViewByOption sends COLOR_TONE here and SHOW_ONLY_ME to
     * showOnlyMeManager.
     */
    public final ColorToneViewManager colorToneManager;
    public final ColorToneViewManager showOnlyMeManager;
    /**
     * faceManager (0) and reactionsManager (1) share one class in the same way. FACE options go to
     * this one and REACTIONS options to the other.
     */
    public final FaceReactionsViewManager faceManager;
    public final FaceReactionsViewManager reactionsManager;
    public final MainViewManager mainViewManager;
    public final AutoFramingViewManager autoFramingManager;
    public final IconViewManager iconViewManager;

    /**
     * The Context must be able to supply WINDOW_SERVICE. The managers are only constructed here,
     * and nothing in this constructor connects them to this view.
     */
    public FloatingServiceView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewDataBinding viewBinding = null;
        // The layout is inflated with no parent, so the returned view is the layout root. Its
        // binding is first looked up under the R.id.dataBinding tag.
        View view = inflater.inflate(R.layout.service_floating, null, false);
        if (view != null) {
            viewBinding = (ViewDataBinding) view.getTag(R.id.dataBinding);
        }
        // no binding attached yet: resolve it from the layout tag
        if (viewBinding == null) {
            Object tag = view.getTag();
            // A root whose plain tag is not a String, or is any string other than the one compared
            // below, is rejected with IllegalArgumentException. The constructor therefore fails
            // rather than continuing without a binding.
            if (!(tag instanceof String)) {
                throw new IllegalArgumentException("View is not a binding layout");
            }
            int layoutId = "layout/service_floating_0".equals(tag) ? R.layout.service_floating : 0;
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
            }
            // This line is only reached when the tag matched, so the root is wrapped in
            // FloatingViewBinding for the cast to FloatingViewBindingBase.
            viewBinding = new app.databinding.FloatingViewBinding(view);
        }
        binding = (FloatingViewBindingBase) viewBinding;

        WeakReference<FloatingViewBindingBase> weakBinding = new WeakReference<>(binding);

        // shared animation helper, created once
        if (FloatingAnimationHelper.instance == null) {
            // A fresh helper starts idle and points at this view's binding. When an instance
            // already exists it is reused as it is, binding included.
            FloatingAnimationHelper helper = new FloatingAnimationHelper();
            helper.animating = false;
            helper.binding = weakBinding.get();
            FloatingAnimationHelper.instance = helper;
        }
        // FloatingAnimationHelper.instance is static and is built only when none is set. FloatingService clears it when the
        // overlay is destroyed, so each new overlay builds its own helper with its own binding.
        animationHelper = FloatingAnimationHelper.instance;

        mainViewManager = new MainViewManager();

        autoFramingManager = new AutoFramingViewManager();

        backgroundManager = new BackgroundViewManager();

        colorToneManager = new ColorToneViewManager(0);

        faceManager = new FaceReactionsViewManager(0);

        iconViewManager = new IconViewManager();

        reactionsManager = new FaceReactionsViewManager(1);

        showOnlyMeManager = new ColorToneViewManager(1);
    }

    /**
     * Does nothing unless windowManager is set and the view already has a parent. Failures of the
     * add and of the layout update are caught and logged, so those two calls do not throw to the
     * caller. updateViewLayout reapplies the same params right after the add.
     */
    public final void addView(RelativeLayout view, WindowManager.LayoutParams params) {
        if (windowManager == null || view.getParent() == null)
            return;

        // remove before add: from the inflated layout, or from its window once added
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        } else {
            windowManager.removeView(view);
        }

        if (windowManager == null) {
            Log.e("VSET/FloatingServiceView", "addView: windowManager is null");
        } else {
            try {
                windowManager.addView(view, params);
            } catch (Exception e) {
                Log.e("VSET/FloatingServiceView", "addView: windowManager NullPointException");
            }
        }

        if (windowManager == null) {
            Log.e("VSET/FloatingServiceView", "updateViewLayout: windowManager is null");
        } else {
            try {
                windowManager.updateViewLayout(view, params);
            } catch (Exception e) {
                Log.e("VSET/FloatingServiceView", "updateViewLayout: windowManager NullPointException");
            }
        }
    }

    /**
     * Applies background blur to controllerView only when the
     * SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG floating feature is true;
     * otherwise the view is left unchanged. The int cast truncates the blur radius dimension to
     * whole pixels, while the corner radius is passed as a float.
     */
    public final void refreshViews(Context context) {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();

        if (semFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG")) {
            SemCompat.semSetBlurEnabled(binding.controllerView, true);
            SemCompat.semSetBlurRadius(binding.controllerView,
                    (int) context.getResources().getDimension(R.dimen.floating_view_background_radius_blur_effects)
            );
            SemCompat.semSetBackgroundBlurCornerRadius(binding.controllerView, context.getResources().getDimension(R.dimen.floating_view_background_radius));
            SemCompat.semSetBackgroundBlurColor(binding.controllerView, context.getColor(R.color.service_floating_controller_view_background_blur));
        }
    }

    // Xóa view nếu đang gắn vào
    public final void removeView(RelativeLayout relativeLayout) {
        if (relativeLayout != null) {
            // A null layout is ignored. The click listener is cleared even when the view is not
            // attached, so a detached layout also loses its handler.
            relativeLayout.setOnClickListener(null);
            if (relativeLayout.isAttachedToWindow()) {
                if (windowManager != null) {
                    windowManager.removeView(relativeLayout);
                }
            }
        }
    }

    // Lấy display metrics
    public final DisplayMetrics getDisplayMetrics() {
        // Returns null when there is no WindowManager, so callers must check the result. Each call
        // fills a new DisplayMetrics from the default display at the time of the call.
        if (windowManager != null) {
            // create metrics
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // get default display
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        }
        return null;
    }

    //  Tạo layout params
    public final WindowManager.LayoutParams getPopupLayoutParams(Context context) {
        // Returns new params on each call, so changing one result does not affect another. y comes
        // from calculateTopOffset and is 0 when no metrics are available.
        int y = calculateTopOffset(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                SemCompat.TYPE_FLOATING_OVERLAY,
                524424,
                -3);
        params.gravity = 49;
        params.y = y;
        return params;
    }

    // Tính vị trí Y
    public final int calculateTopOffset(Context context) {
        // y is the screen height less 64 dp and less DisplayUtils.getBottomOffset. With
        // heightPixels 2400, dpToPx giving 192 and a bottom offset of 100, y is 2400 - 192 - 100 =
        // 2108. A null context or a missing WindowManager leaves y at 0. The result is not
        // clamped, so it is negative when the two offsets exceed the screen height.
        int y = 0;

        if (context != null && getDisplayMetrics() != null) {
            y = getDisplayMetrics().heightPixels -
                    (int) Utils.dpToPx(context, 64) -
                    DisplayUtils.getBottomOffset(context);
        }

        return y;
    }

    /**
     * Hides the button of each mode for which ShowOnlyMeManager.hasMode returns true. Views of
     * other modes keep their current visibility, since nothing here makes a view visible again.
     * REACTIONS hides both its button and its select view.
     */
    public final void hideUnusedButtons() {

        if (ShowOnlyMeManager.getInstance().hasMode(Mode.BACKGROUND)) {
            binding.backgroundView.setVisibility(View.GONE);
        }

        if (ShowOnlyMeManager.getInstance().hasMode(Mode.FACE)) {
            binding.faceView.setVisibility(View.GONE);
        }

        if (ShowOnlyMeManager.getInstance().hasMode(Mode.COLOR_TONE)) {
            binding.colorToneView.setVisibility(View.GONE);
        }

        if (ShowOnlyMeManager.getInstance().hasMode(Mode.AUTO_FRAMING)) {
            binding.autoFramingView.setVisibility(View.GONE);
        }

        if (ShowOnlyMeManager.getInstance().hasMode(Mode.REACTIONS)) {
            binding.reactionsView.setVisibility(View.GONE);
            binding.reactionsSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches an option code to the manager for param, and each mode except SHOW_ONLY_ME is a
     * single call. update may pass -1 right after a mode's real option. Modes without a case are
     * only logged.
     */
    public final void changeViewByOption(Mode param, int option) {
        Log.i("VSET/FloatingServiceView",
                "onChangeViewByOption: " + param + ", " + Option.optionFromCode(param, option));

        switch (param) {
            case BACKGROUND:
                backgroundManager.setBackgroundOption(option);
                break;

            case FACE:
                faceManager.selectOption(option);
                break;

            case COLOR_TONE:
                colorToneManager.selectColorToneOption(option);
                break;

            case AUTO_FRAMING:
                autoFramingManager.selectOption(option);
                break;

            case REACTIONS:
                reactionsManager.selectOption(option);
                break;

            case SHOW_ONLY_ME: {
                ColorToneViewManager manager = showOnlyMeManager;
                // If the manager cannot resolve its views and throws IllegalStateException, the
                // case ends without any change.
                try {
                    manager.resolveViews();
                } catch (IllegalStateException e) {
                    break;
                }
                Option showOnlyMeOption = Option.optionFromCode(Mode.SHOW_ONLY_ME, option);
                Log.i("VSET/ShowOnlyMeViewManager", "setViewByOption: " + showOnlyMeOption.getDescription());
                manager.binding.backgroundView.setSwitchShowOnlyMe(showOnlyMeOption);
                // Segmentation mode 2 adds the blur layout's height to the target. The next-person
                // button counts only when the repository allows it and the code is not -1.
                boolean blurVisible = manager.controllerStatus.getSegmentationMode() == 2;
                boolean showNextPerson = AppInfoRepository.instance.isNextPersonButtonAvailable() && option != -1;

                FloatingServiceView serviceView = manager.serviceView;
                Context context = (Context) manager.toneListener;
                Log.i("VSET/FloatingServiceView", "showNextPersonButton: " + showNextPerson);
                // A background view taller than calculateTopOffset is left alone. So is one
                // already at the height that the button state calls for.
                int maxHeight = serviceView.calculateTopOffset(context);
                // Heights are read from the shared animation helper's binding, whereas the switch
                // state above was set through the manager's own binding.
                FloatingViewBindingBase serviceBinding = (FloatingViewBindingBase) serviceView.animationHelper.binding;
                int height = serviceBinding.backgroundView.getHeight();
                if (height > maxHeight) {
                    break;
                }
                BackgroundPopupView backgroundView = serviceBinding.backgroundView;
                // already at the wanted height
                if (height == backgroundView.getHeightFullView() && showNextPerson
                        || height == backgroundView.getHeightViewInvisibleButton() && !showNextPerson) {
                    break;
                }
                int heightFullView = backgroundView.getHeightFullView();
                int heightViewInvisibleButton = backgroundView.getHeightViewInvisibleButton();
                int heightBlurLayout = backgroundView.getHeightBlurLayout();
                if (!showNextPerson) {
                    heightFullView = heightViewInvisibleButton;
                }
                // Example: full height 300, invisible-button height 240 and blur height 80. With
                // showNextPerson false and segmentation mode 2 the target is 240 + 80 = 320; with
                // the button shown and no blur it is 300.
                int targetHeight = blurVisible ? heightFullView + heightBlurLayout : heightFullView;
                // The created object is not kept; what follows reads the static
                // ShowOnlyMeManager.currentHeight.
                new ShowOnlyMeManager(targetHeight);
                backgroundView.setHeightView(ShowOnlyMeManager.currentHeight);
                // An invisible background view gets its new height without any animation.
                if (backgroundView.getVisibility() != View.VISIBLE) {
                    break;
                }
                AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(serviceBinding.controllerView, 100L);
                animatorSet.addListener(new animation.SharedAnimationBusyListener(3));
                animatorSet.start();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Changes the controllerView width only on tablets or foldables, choosing the wide-screen
     * dimension when DisplayState reports a wide screen. On other devices the width from the
     * layout stays. Writing the params back through setLayoutParams makes the view request a new
     * layout.
     */
    public final void updateLayout(Context context) {
        if (Utils.isTablet() || Utils.isFoldable()) {
            DisplayState displayState = DisplayState.instance;

            Log.i("VSET/FloatingServiceView", "updateControllerViewWidth: " + displayState.isWideScreen());

            ViewGroup.LayoutParams params = binding.controllerView.getLayoutParams();

            // set width
            params.width = (int) context.getResources().getDimension(displayState.isWideScreen() ?
                                                                R.dimen.floating_controller_view_width_wide_screen :R.dimen.floating_controller_view_width);

            binding.controllerView.setLayoutParams(params);
        }
    }

    /**
     * Maps an Option to an IconState for the ModeItem registered under param. OPTION_DIM gives
     * ICON_DIM for any mode, the listed on options give ICON_ENABLE, and everything else gives
     * ICON_DISABLE, including modes without a case. For example, BACKGROUND with BACKGROUND_IMAGE
     * enables the icon and marks it selected. Only the ModeItem fields change; no view is touched
     * here.
     */
    public final void updateOption(Mode param, Option option) {
        ModeItem iconItem = (ModeItem) ModeRegistry.modeMap.get(param);
        // A mode with no registered ModeItem is logged and ignored.
        if (iconItem == null) {
            Log.e("VSET/IconViewManager", "updateIconView: iconItem is null");
            return;
        }

        IconState iconState = IconState.ICON_DISABLE;
        if (option == Option.OPTION_DIM) {
            iconState = IconState.ICON_DIM;
        } else {
            switch (param) {
                case AUTO_FRAMING:
                    if (option == Option.AUTO_FRAMING_ON) {
                        iconState = IconState.ICON_ENABLE;
                    }
                    break;
                case BACKGROUND:
                    switch (option) {
                        case BACKGROUND_BLUR:
                        case BACKGROUND_COLOR:
                        case BACKGROUND_IMAGE:
                            iconState = IconState.ICON_ENABLE;
                            break;
                        default:
                            break;
                    }
                    break;
                case COLOR_TONE:
                    if (option == Option.COLOR_TONE_ON) {
                        iconState = IconState.ICON_ENABLE;
                    }
                    break;
                case FACE:
                    if (option == Option.FACE_ON) {
                        iconState = IconState.ICON_ENABLE;
                    }
                    break;
                case REACTIONS:
                    if (option == Option.REACTIONS_ON) {
                        iconState = IconState.ICON_ENABLE;
                    }
                    break;
                default:
                    break;
            }
        }

        // The item is written only when its state changes. ICON_DIM keeps the previous selected
        // value, so a dimmed icon still records whether it was selected.
        if (iconItem.iconState == iconState) {
            Log.i("VSET/IconViewManager", "updateIconView already set");
        } else {
            iconItem.iconState = iconState;
            if (iconState == IconState.ICON_ENABLE) {
                iconItem.selected = true;
            } else if (iconState == IconState.ICON_DISABLE) {
                iconItem.selected = false;
            }
        }
    }

    /**
     * While animationHelper.animating is true, the method returns after logging that an animation is in
     * progress.
     */
    public final void showPopupViewFromMainView(Mode mode) {
        Log.i("VSET/FloatingServiceView", "showPopupViewFromMainView: " + mode);

        if (animationHelper.animating) {
            Log.e("VSET/FloatingAnimation", "showPopupViewFromMainView: doing animation");
            return;
        }

        FloatingViewBindingBase floatingBinding = (FloatingViewBindingBase) animationHelper.binding;
        // measure(0, 0) uses unspecified specs, so the views report their natural sizes before the
        // height change. Setting the same layout params again requests a new layout pass.
        floatingBinding.controllerView.measure(0, 0);

        LinearLayout mainLayout = floatingBinding.mainLayout;
        mainLayout.measure(0, 0);

        View controllerView = floatingBinding.controllerView;
        controllerView.setLayoutParams(controllerView.getLayoutParams());

        FloatingPopupView popupView = animationHelper.popupView(mode);

        mainLayout.getMeasuredHeight();
        int endHeight = animationHelper.popupHeight(mode);

        new ShowOnlyMeManager(endHeight);

        AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(controllerView, 200L);
        // The listener receives the popup view first, then the main layout, then 1.
        // showMainViewFromPopupView passes the same two views in the reverse order, with 0.
        animatorSet.addListener(new PopupAnimationListener(animationHelper, popupView, mainLayout, 1));
        animatorSet.start();
    }

    /**
     * Acts only on a view that has a parent. Failures in the update and add calls are logged
     * rather than thrown.
     */
    public final void updateViewLayout(RelativeLayout relativeLayout, WindowManager.LayoutParams params) {
        if (relativeLayout.getParent() != null) {
            // remove before add
            windowManager.removeView(relativeLayout);

            if (windowManager == null) {
                Log.e("VSET/FloatingServiceView", "updateViewLayout: windowManager is null");
            } else {
                try {
                    windowManager.updateViewLayout(relativeLayout, params);
                } catch (Exception e) {
                    Log.e("VSET/FloatingServiceView", "updateViewLayout: windowManager NullPointException");
                }
            }

            if (windowManager == null) {
                Log.e("VSET/FloatingServiceView", "addView: windowManager is null");
            } else {
                try {
                    windowManager.addView(relativeLayout, params);
                } catch (Exception e) {
                    Log.e("VSET/FloatingServiceView", "addView: windowManager NullPointException");
                }
            }
        }
    }

    /**
     * The target is the full view height, minus the blur layout when hiding. Example: full 300,
     * blur 80 gives 220 when hidden. Nothing happens while animationHelper.animating is true.
     */
    public final void setBlur(boolean visible) {
        Log.i("VSET/FloatingServiceView", "showBlurLayout visibleBlurLayout: " + visible);
        FloatingAnimationHelper helper = animationHelper;
        if (helper.animating) {
            Log.e("VSET/FloatingAnimation", "showBlurLayout: doing animation");
        } else {
            FloatingViewBindingBase floatingBinding = (FloatingViewBindingBase) helper.binding;
            // The measures and the repeated setLayoutParams refresh the sizes before the heights
            // are read.
            floatingBinding.controllerView.measure(0, 0);
            BackgroundPopupView backgroundView = floatingBinding.backgroundView;
            backgroundView.getLayoutBackgroundBlur().measure(0, 0);
            View controllerView = floatingBinding.controllerView;
            controllerView.setLayoutParams(controllerView.getLayoutParams());
            LinearLayout blurLayout = backgroundView.getLayoutBackgroundBlur();
            controllerView.measure(0, 0);
            int height = backgroundView.getHeightFullView();
            int heightBlurLayout = backgroundView.getHeightBlurLayout();
            if (!visible)
                height -= heightBlurLayout;
            new ShowOnlyMeManager(height);
            backgroundView.setHeightView(ShowOnlyMeManager.currentHeight);
            AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(controllerView, 100L);
            // BlurAnimationListener receives the blur layout and the visible flag with 0;
            // setShowOnlyMeBlur uses the same listener with 1.
            animatorSet.addListener(new BlurAnimationListener(helper, blurLayout, visible, 0));
            animatorSet.start();
        }
    }

    /**
     * Works like setBlur but also sizes the view for the next-person button, and likewise only
     * logs while an animation runs.
     */
    public final void setShowOnlyMeBlur(boolean showBlur, boolean showNext) {
        Log.i("VSET/FloatingServiceView", "showNextPersonButtonAndBlurLayout"
                + " visibleBlurLayout: "
                + showBlur
                + ", visibleNextPersonButton: "
                + showNext
        );
        FloatingAnimationHelper helper = animationHelper;
        if (helper.animating) {
            Log.e("VSET/FloatingAnimation", "showNextPersonButtonAndBlurLayout: doing animation");
        } else {
            FloatingViewBindingBase floatingBinding = (FloatingViewBindingBase) helper.binding;
            floatingBinding.controllerView.measure(0, 0);
            BackgroundPopupView backgroundView = floatingBinding.backgroundView;
            backgroundView.getLayoutBackgroundBlur().measure(0, 0);
            View controllerView = floatingBinding.controllerView;
            controllerView.setLayoutParams(controllerView.getLayoutParams());
            LinearLayout blurLayout = backgroundView.getLayoutBackgroundBlur();
            controllerView.measure(0, 0);

            int height = backgroundView.getHeightFullView();
            int heightInvisibleButton = backgroundView.getHeightViewInvisibleButton();
            boolean nextPersonVisible = backgroundView.getShowOnlyMeSwitchView().isVisibleNextPerson();

            // The condition reduces to !showNext, because the second clause equals
            // nextPersonVisible || !showNext; the view's current next-person state does not change
            // the result. Example: full 300, invisible-button 240, blur 80. showNext false with
            // showBlur true gives 240 + 80 = 320, and showNext true without blur gives 300.
            if ((!nextPersonVisible || !showNext)
                    && (nextPersonVisible && !showNext || nextPersonVisible || !showNext))
                height = heightInvisibleButton;

            int heightBlurLayout = backgroundView.getHeightBlurLayout();

            if (showBlur) {
                height += heightBlurLayout;
            } else {
                backgroundView.isVisibleLayoutBackgroundBlur();
            }
            new ShowOnlyMeManager(height);
            backgroundView.setHeightView(ShowOnlyMeManager.currentHeight);

            AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(controllerView, 100L);
            animatorSet.addListener(new BlurAnimationListener(helper, blurLayout, showBlur, 1));
            animatorSet.start();
        }
    }

    /**
     * Pushes the controller's current state into each mode that ShowOnlyMeManager.hasMode reports,
     * in a fixed order: background, face, color tone, auto framing, reactions. Where show-only-me
     * is active for a mode, a second call with -1 follows the real option, so the -1 handling runs
     * last. SHOW_ONLY_ME itself is not updated here.
     */
    public final void update(CameraSettingsController controllerStatus) {
        Log.i("VSET/FloatingServiceView", "updateControllerView");

        // Background
        if (ShowOnlyMeManager.getInstance().hasMode(Mode.BACKGROUND)) {
            // The background reset button is disabled while show-only-me is active for background
            // and enabled otherwise. It is left unchanged when BACKGROUND is not present.
            boolean isShowOnlyMeMode = ShowOnlyMeManager.getInstance().isShowOnlyMeActive(Mode.BACKGROUND);
            changeViewByOption(Mode.BACKGROUND, controllerStatus.getSegmentationMode());

            if (isShowOnlyMeMode) {
                changeViewByOption(Mode.BACKGROUND, -1);
            }

            binding.menuBarView.setResetButtonEnabled(!isShowOnlyMeMode);
        }

        // Face
        if (ShowOnlyMeManager.getInstance().hasMode(Mode.FACE)) {
            int beautyLevel = controllerStatus.getBeautyLevel();
            // A beauty level of -100 or 0 maps to option 2 and any other level maps to 1; for
            // example, 30 gives 1.
            int arg = (beautyLevel == -100 || beautyLevel == 0) ? 2 : 1;
            changeViewByOption(Mode.FACE, arg);

            if (ShowOnlyMeManager.getInstance().isShowOnlyMeActive(Mode.FACE)) {
                changeViewByOption(Mode.FACE, -1);
            }
        }

        // Color tone
        if (ShowOnlyMeManager.getInstance().hasMode(Mode.COLOR_TONE)) {
            int colorToneOption = 1;

            // Option 2 applies when there is no cameraParameterViewModel, or when WB level and exposure
            // compensation are both 0. Otherwise the option is 1.
            if (controllerStatus.cameraParameterViewModel != null) {
                AppInfoRepository appInfo = AppInfoRepository.instance;
                if (appInfo.getWbLevel() == 0 && appInfo.getAeExposureCompensation() == 0) {
                    colorToneOption = 2;
                }
            } else {
                colorToneOption = 2;
            }

            changeViewByOption(Mode.COLOR_TONE, colorToneOption);

            if (ShowOnlyMeManager.getInstance().isShowOnlyMeActive(Mode.COLOR_TONE)) {
                changeViewByOption(Mode.COLOR_TONE, -1);
            }
        }

        // Auto framing
        if (ShowOnlyMeManager.getInstance().hasMode(Mode.AUTO_FRAMING)) {
            // Auto framing and reactions, like background, take the segmentation mode as their
            // option code.
            changeViewByOption(Mode.AUTO_FRAMING, controllerStatus.getSegmentationMode());

            if (ShowOnlyMeManager.getInstance().isShowOnlyMeActive(Mode.AUTO_FRAMING)) {
                changeViewByOption(Mode.AUTO_FRAMING, -1);
            }
        }

        // Reactions
        if (ShowOnlyMeManager.getInstance().hasMode(Mode.REACTIONS)) {
            changeViewByOption(Mode.REACTIONS, controllerStatus.getSegmentationMode());

            if (ShowOnlyMeManager.getInstance().isShowOnlyMeActive(Mode.REACTIONS)) {
                changeViewByOption(Mode.REACTIONS, -1);
            }
        }
    }
}
