/*
 * Runs one step of the auto-framing popup toast, picked by kind. kind 1 marks the toast visible
 * and schedules owner.hideTask after 4000 ms. Any kind other than 0 and 1 fades the toast out over
 * 200 ms and then posts kind 0, which hides it and restores alpha 1. RadioChangeListener posts
 * kind 1 200 ms after starting the fade-in.
 */
package app.floating.viewmanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public final class PopupToastRunnable implements Runnable {
    public final int kind;
    public final AutoFramingViewManager owner;

    public PopupToastRunnable(AutoFramingViewManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AutoFramingViewManager owner = this.owner;
                // Alpha is reset to 1 after hiding, so the toast does not stay transparent from
                // the fade-out.
                owner.binding.toastPopup.setVisibility(View.GONE);
                owner.binding.toastPopup.setAlpha(1.0f);
                return;
            }
            case 1: {
                AutoFramingViewManager owner = this.owner;
                owner.binding.toastPopup.setVisibility(View.VISIBLE);
                owner.binding.toastPopup.setAlpha(1.0f);
                Log.i("VSET/AutoFramingViewManager", "showPopupToastStart");
                Handler mainHandler = AutoFramingViewManager.mainHandler;
                // Removing first keeps a single pending hide, so showing twice does not hide the
                // toast early.
                mainHandler.removeCallbacks(owner.hideTask);
                mainHandler.postDelayed(owner.hideTask, 4000L);
                return;
            }
            default:
                try {
                    AutoFramingViewManager owner = this.owner;
                    // Only this fade-out step checks resolveViews and catches
                    // NullPointerException; kinds 0 and 1 use owner.binding directly.
                    try {
                        owner.resolveViews();
                    } catch (IllegalStateException e) {
                        return;
                    }
                    owner.binding.toastPopup.animate().alpha(0.0f).setDuration(200L);
                    // The 200 ms delay matches the fade duration, so the toast is hidden only once
                    // the animation reaches alpha 0.
                    new Handler(Looper.getMainLooper()).postDelayed(new PopupToastRunnable(owner, 0), 200L);
                } catch (NullPointerException e) {
                    Log.e("VSET/AutoFramingViewManager", "run: listenerRef NullPointerException");
                }
                return;
        }
    }
}
