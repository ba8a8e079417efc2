/*
 * Makes sure the app may draw overlays, then starts FloatingService and closes. Without the
 * permission it opens the system overlay settings for this package with request code 1. The result
 * handler starts the service only if the permission was granted there.
 */
package com.samsung.android.vtcamerasettings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.vtcamerasettings.floating.FloatingService;

public class RequestPermissionActivity extends AppCompatActivity {
    private static final String TAG = "VSET/RequestPermissionActivity";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // When the permission is still missing, the activity stays open and only a warning is
            // logged.
            if (!Settings.canDrawOverlays(this)) {
                Log.w(TAG, "onActivityResult: it can't draw overlay");
            } else {
                startService(new Intent(this, (Class<?>) FloatingService.class));
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only on first creation, so a restored instance does not relaunch the settings screen.
        if (bundle == null) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 1);
            } else {
                startService(new Intent(this, (Class<?>) FloatingService.class));
                finish();
            }
        }
    }
}
