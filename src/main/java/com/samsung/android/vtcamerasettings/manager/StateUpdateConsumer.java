/*
 * Consumer whose index picks one of several unrelated actions on the element it receives, so the
 * caller must pass the element type that index expects. Indexes 1 to 4 forward a fixed USB camera
 * status to a UsbCameraStatusListener's callback. Index 5 finishes an account callback round, and
 * any index above 5 releases a pressed ScaleAnimator.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.animation.ValueAnimator;
import android.util.Log;

import anim.ScaleAnimator;
import app.appinfo.TaskRunnable;
import deviceid.ActionContext;
import deviceid.UpdateData;
import usb.UsbCameraStatusListener;

import com.samsung.android.vtcamerasettings.service.AccountServiceConnection;
import com.samsung.android.vtcamerasettings.service.SamsungAccountCallbackService;

import java.util.function.Consumer;

public final class StateUpdateConsumer implements Consumer {

    public final int index;

    public StateUpdateConsumer(int index) {
        this.index = index;
    }

    // The flag is not kept; this form always takes the first branch.
    public StateUpdateConsumer(boolean activated) {
        this.index = 0;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                com.samsung.android.vtcamerasettings.util.StringLogUtil.logDebug(obj);
                throw null;
            // Each of these cases reports one fixed status: 1 connected, 2 disconnected, 3 opened,
            // 4 closed.
            case 1:
                ((UsbCameraStatusListener) obj).callback.onStatusChanged(UsbCameraStatus.CONNECTED);
                return;
            case 2:
                ((UsbCameraStatusListener) obj).callback.onStatusChanged(UsbCameraStatus.DISCONNECTED);
                return;
            case 3:
                ((UsbCameraStatusListener) obj).callback.onStatusChanged(UsbCameraStatus.OPENED);
                return;
            case 4:
                ((UsbCameraStatusListener) obj).callback.onStatusChanged(UsbCameraStatus.CLOSED);
                return;
            case 5:
                ActionContext actionContext = (ActionContext) obj;
                UpdateData updateData = actionContext.owner;
                Log.i("VSET/UpdateData", "SamsungAccountCallbackService.onCompleted");
                // The follow-up task runs on its own new thread, so this callback returns without
                // waiting for it.
                new Thread(new TaskRunnable(12, updateData, actionContext.context)).start();
                SamsungAccountCallbackService callbackService = updateData.accountCallbackService;
                Log.i("VSET/SamsungAccountCallbackService", "unbind");
                // Unbinds only while a service is held, then clears it so a second run skips
                // unbindService.
                if (callbackService.samsungAccountService != null) {
                    AccountServiceConnection connection = callbackService.connection;
                    callbackService.context.unbindService(connection);
                    callbackService.samsungAccountService = null;
                }
                // Cleared whether or not a service was bound.
                callbackService.callback = null;
                return;
            default:
                ScaleAnimator option = (ScaleAnimator) obj;
                // Only a pressed, enabled view is released; pressed is cleared first, so a
                // repeated call does nothing.
                if (option.isEnabled() && option.pressed) {
                    option.pressed = false;
                    ValueAnimator animator = option.animator;
                    // Cancelled so the new values and duration apply to a fresh run.
                    if (animator.isRunning()) {
                        animator.cancel();
                    }
                    // Animate back from the current value to full scale
                    animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 1.0f);
                    // Example: released at 0.9, the view animates from 0.9 to 1.0 over 350 ms with
                    // the class's shared interpolator.
                    animator.setDuration(350L);
                    animator.setInterpolator(ScaleAnimator.INTERPOLATOR);
                    animator.start();
                    return;
                }
                return;
        }
    }
}
