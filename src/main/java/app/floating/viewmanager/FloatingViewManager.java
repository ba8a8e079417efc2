/*
 * Base for the floating view managers. attach stores the context, the controller and weak
 * references to a FloatingServiceView and its binding, and resolveViews later turns those
 * references back into serviceView and binding. Because the references are weak, either may read
 * back null once the view is collected, and resolveViews then throws IllegalStateException. attach
 * has to run first; before it, the getters log and return null. showMainViewFromPopupView animates
 * the controller back from a popup to the main layout.
 */
package app.floating.viewmanager;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;


import animation.PopupAnimationListener;
import app.camera.CameraSettingsController;
import app.databinding.FloatingViewBindingBase;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.view.popupview.FloatingPopupView;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import app.mode.ShowOnlyMeManager;

import java.lang.ref.WeakReference;

// abstract, không khởi tạo trực tiếp, chỉ dùng làm parent class
public abstract class FloatingViewManager {

    public Context context;
    /**
     * binding is filled by attach and refreshed by resolveViews. serviceView is set only by
     * resolveViews, so it stays null until that runs.
     */
    public FloatingViewBindingBase binding;
    public FloatingServiceView serviceView;
    public CameraSettingsController controllerStatus;

    /**
     * Weak, so a manager does not keep the overlay view or its binding from being collected. get()
     * returns null after collection.
     */
    public WeakReference<FloatingServiceView> weakServiceView;
    public WeakReference<FloatingViewBindingBase> weakBinding;

    // Gọi khi back về màn hình chính
    public final void showMainViewFromPopupView(Mode mode) {
        // Returns after logging if the service view is gone. While animationHelper.animating is true the
        // animation is skipped, but the screen id is still logged.
        FloatingServiceView serviceView = getServiceFloatingView();

        if (serviceView == null) {
            Log.e("FloatingViewManager", "clickExit: floatingBinding is null");
            return;
        }

        Log.i("FloatingViewManager", "clickExit: " + mode.name());

        Log.i("VSET/FloatingServiceView", "showMainViewFromPopupView: " + mode);
        FloatingAnimationHelper animationHelper = serviceView.animationHelper;
        if (animationHelper.animating) {
            Log.i("VSET/FloatingAnimation", "showMainViewFromPopupView: doing animation");
        } else {
            FloatingViewBindingBase floatingBinding = (FloatingViewBindingBase) animationHelper.binding;
            floatingBinding.controllerView.measure(0, 0);
            LinearLayout mainLayout = floatingBinding.mainLayout;
            mainLayout.measure(0, 0);
            View controllerView = floatingBinding.controllerView;
            controllerView.setLayoutParams(controllerView.getLayoutParams());
            FloatingPopupView popupView = animationHelper.popupView(mode);
            // The target is the natural height of mainLayout, measured just above, so the
            // controller returns to the main view's size. The listener receives the main layout
            // first, then the popup view, then 0.
            int measuredHeight = mainLayout.getMeasuredHeight();
            animationHelper.popupHeight(mode);
            new ShowOnlyMeManager(measuredHeight);
            AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(controllerView, 200L);
            animatorSet.addListener(new PopupAnimationListener(animationHelper, mainLayout, popupView, 0));
            animatorSet.start();
        }

        FloatingServiceSALog.setControllerViewScreenId();
    }

    // Khởi tạo
    public final void attach(Context context, FloatingServiceView floatingServiceView, CameraSettingsController controllerStatus) {
        this.context = context;
        this.weakServiceView = new WeakReference<>(floatingServiceView);
        this.weakBinding = new WeakReference<>(floatingServiceView.binding);
        this.controllerStatus = controllerStatus;
        this.binding = getServiceFloatingBinding();
    }

    // Lấy binding
    private FloatingViewBindingBase getServiceFloatingBinding() {
        // Only weakServiceView is checked, because attach sets weakBinding in the same call and so
        // both are either null or set.
        if (weakServiceView == null) {
            Log.e("FloatingViewManager", "getServiceFloatingBinding: mWeakServiceFloatingView is null");
            return null;
        }

        return weakBinding.get();
    }

    // Lấy service
    private FloatingServiceView getServiceFloatingView() {
        if (weakServiceView == null) {
            Log.e("FloatingViewManager", "getServiceFloatingView: mWeakServiceFloatingView is null");
            return null;
        }

        return weakServiceView.get();
    }

    /**
     * Behaves exactly like resolveViews, including its IllegalStateException.
     */
    public final void requireBinding() {
        resolveViews();
    }

    /**
     * Must run after attach. It throws when either weak reference has been cleared, and its log
     * tags name onChangeViewByOption whatever the caller.
     */
    public final void resolveViews() {
        serviceView = getServiceFloatingView();

        if (serviceView == null) {
            Log.e("FloatingViewManager", "onChangeViewByOption: floatingServiceView is null");
            throw new IllegalStateException("floatingServiceView is null");
        }

        binding = getServiceFloatingBinding();
        if (binding == null) {
            Log.e("FloatingViewManager", "onChangeViewByOption: floatingBinding is null");
            throw new IllegalStateException("floatingBinding is null");
        }
    }
}
