/*
 * Builds window parameters for a full-screen floating overlay placed at the bottom centre, with
 * one SemCompat extension flag added.
 */
package app.floating.viewmanager;

import android.view.Gravity;
import android.view.WindowManager;

import com.samsung.android.sem.SemCompat;

public final class LayoutParamsFactory {

    /**
     * Returns new params on each call, so callers may change the result freely.
     */
    public static WindowManager.LayoutParams createFullScreenParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                SemCompat.TYPE_FLOATING_OVERLAY,
                524424,
                -3);

        SemCompat.semAddExtensionFlags(params, 0x00020000);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // allow display cutout
        params.layoutInDisplayCutoutMode = 1;
        return params;
    }
}
