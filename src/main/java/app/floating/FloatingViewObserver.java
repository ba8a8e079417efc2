/*
 * Reacts to a beauty level or to a floating-view status code, chosen by caseIndex. Status 0 shows
 * the controller panel and animates it to its measured height, status 4 hides the panel and shows
 * the main layout, and other codes do nothing. The beauty branch sets the face icon the way the
 * colour-tone observer sets its own.
 */
package app.floating;

import android.animation.AnimatorSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.floating.viewmanager.FloatingAnimationHelper;
import animation.AnimationBusyListener;
import androidx.lifecycle.Observer;

import app.databinding.FloatingViewBindingBase;
import display.DisplayState;
import app.floating.viewmanager.FloatingServiceView;
import app.mode.ShowOnlyMeManager;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

public final class FloatingViewObserver implements Observer {
    // Selects which observed value this instance handles.
    public final int caseIndex;
    public final FloatingServiceView controller;

    public FloatingViewObserver(FloatingServiceView floatingServiceView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = floatingServiceView;
    }

    @Override
    public final void onChanged(Object object) {
        // Unboxed before the switch, so both branches need a non-null Integer.
        Integer value = (Integer) object;
        // Case 0 falls through to the status code after the switch; every other index treats the
        // value as a beauty level.
        switch (this.caseIndex) {
            default: {
                if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.FACE)) {
                    Log.i("VSET/FloatingServiceObserver", "observe beauty level: " + value);
                    FloatingServiceView floatingServiceView = this.controller;
                    // Level 0 gives option code 2 and any other level gives 1; a dimming state
                    // then overrides it with 0xFFFFFFFF, the int -1.
                    if (value == 0) {
                        floatingServiceView.changeViewByOption(Mode.FACE, 2);
                    } else {
                        floatingServiceView.changeViewByOption(Mode.FACE, 1);
                    }
                    if (ShowOnlyMeManager.getInstance().isDimming(Mode.FACE)) {
                        Log.i("VSET/FloatingServiceObserver", "observe beauty is Dimming");
                        floatingServiceView.changeViewByOption(Mode.FACE, 0xFFFFFFFF);
                    }
                    return;
                }
                Log.i("VSET/FloatingServiceObserver", "observe beauty level: " + value);
                Log.e("VSET/FloatingServiceObserver", "addObserverCameraParameter Face: not enabled face");
                return;
            }
            case 0: 
        }
        Log.i("VSET/FloatingServiceObserver", "observe getFloatingViewStatus : " + value);
        int status = value;
        if (status != 0) {
            // Status 4 collapses the panel to GONE but makes the main layout VISIBLE.
            if (status != 4) return;
            FloatingServiceView floatingServiceView = this.controller;
            Log.i("VSET/FloatingServiceView", "invisibleControllerView");
            FloatingViewBindingBase binding = floatingServiceView.binding;
            binding.controllerLayout.setVisibility(8);
            floatingServiceView.hideUnusedButtons();
            if (ShowOnlyMeManager.getInstance().isModeEnabled(Mode.REACTIONS)) {
                binding.reactionsSelectView.setVisibility(8);
            }
            binding.mainLayout.setVisibility(0);
            return;
        }
        FloatingServiceView floatingServiceView = this.controller;
        Log.i("VSET/FloatingServiceView", "visibleControllerView");
        FloatingViewBindingBase binding = floatingServiceView.binding;
        binding.getRoot().setVisibility(0);
        floatingServiceView.hideUnusedButtons();
        binding.controllerLayout.setVisibility(0);
        FloatingAnimationHelper animationHelper = floatingServiceView.animationHelper;
        FloatingViewBindingBase animationBinding = (FloatingViewBindingBase) animationHelper.binding;
        // A spec of 0 is UNSPECIFIED, so the layout reports its natural height, which becomes the
        // animation target.
        animationBinding.controllerLayout.measure(0, 0);
        View controllerLayout = animationBinding.controllerLayout;
        ViewGroup.LayoutParams layoutParams = controllerLayout.getLayoutParams();
        layoutParams.height = controllerLayout.getMeasuredHeight();
        // When the scroll area is collapsed and the switch status is false, its measured height is
        // taken away. For example, a 400 px panel with a 150 px scroll view animates to 250 px.
        if (DisplayState.instance.collapseScrollView && !animationBinding.usePhoneCameraSwitch.isStatusSwitch()) {
            View scrollView = animationBinding.scrollView;
            scrollView.measure(0, 0);
            layoutParams.height -= scrollView.getMeasuredHeight();
        }
        new ShowOnlyMeManager(layoutParams.height);
        AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(controllerLayout, 100L);
        animatorSet.addListener(new AnimationBusyListener(12, animationHelper));
        animatorSet.start();
        FloatingServiceSALog.setControllerViewScreenId();
    }
}
