/*
 * Click handler for PreviewImageActivity's two actions. Each click sets the activity result,
 * finishes the activity and reports the click as handled. Done also sends an analytics event
 * first.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.samsung.android.vtcamerasettings.logging.PreviewScreenSALog;

/**
 * Done (kind 0) and Cancel (kind 1) of PreviewImageActivity, from the options menu or the bottom
 * bar. Done hands the previewed image URI back as RESULT_OK; Cancel gives RESULT_CANCELED.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final PreviewImageActivity activity;
    public final int kind;

    public MenuClickListener(PreviewImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any kind other than 0 behaves as Cancel.
        if (kind == 0) {
            PreviewScreenSALog.sendEventSetAsBackgroundImage();
            // The result must be set before finish so that it reaches the caller. The URI is the
            // one the activity was launched with, or null if it had none.
            activity.setResult(Activity.RESULT_OK, new Intent().setData(activity.getIntent().getData()));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
        // Returning true marks the click as handled.
        return true;
    }
}
