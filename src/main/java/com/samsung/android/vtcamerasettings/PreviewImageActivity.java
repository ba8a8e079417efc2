/*
 * Shows one image, named by the launching intent's data URI, in a rounded frame with done and
 * cancel actions. The actions sit on a bottom navigation bar in portrait or on tablets, and in the
 * options menu otherwise. Both paths hand clicks to MenuClickListener with type 0 for done and 1
 * for cancel. A configuration change recreates the activity so that this choice is made again, and
 * the image is reloaded on every resume.
 */
package com.samsung.android.vtcamerasettings;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.sem.SemCompat;

import com.samsung.android.vtcamerasettings.util.FileUtil;
import helper.WindowHelper;
import app.databinding.BottomNavImageBindingBase;
import app.camera.util.Utils;
import com.samsung.android.vtcamerasettings.logging.PreviewScreenSALog;
import com.samsung.android.vtcamerasettings.util.ImageUtil;

public class PreviewImageActivity extends AppCompatActivity {
    public static final int NONE = 0;
    private static final String TAG = "VSET/PreviewImageActivity";
    public BottomNavImageBindingBase binding;
    /**
     * Every item that is not menu_done, not just cancel, is passed on as type 1.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> new MenuClickListener(this, item.getItemId() == R.id.menu_done ? 0 : 1).onMenuItemClick(item);

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d(TAG, "onConfigurationChanged");
        // Recreating reruns onCreate and onCreateOptionsMenu, so the bar or menu placement follows
        // the new orientation.
        recreate();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        setTitle(getString(R.string.preview_title_preview));
        this.binding = (BottomNavImageBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_preview_image);
        setContentView(this.binding.getRoot());
        SemCompat.semSetRoundedCorners(this.binding.imageLayout, 15);
        SemCompat.semSetRoundedCornerColor(this.binding.imageLayout, 15, getResources().getColor(R.color.previewBackground, null));
        // Bottom navigation is shown in portrait or on tablets; otherwise the options menu carries the actions
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || Utils.isTablet()) {
            this.binding.bottomNavigation.setOnNavigationItemSelectedListener(this.navigationListener);
            this.binding.bottomNavigation.setVisibility(View.VISIBLE);
        } else {
            this.binding.bottomNavigation.setVisibility(View.GONE);
        }
        PreviewScreenSALog.setScreenId();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.i(TAG, "onCreateOptionsMenu");
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_preview_image_bottom_bar, menu);
        MenuItem doneItem = menu.findItem(R.id.menu_done);
        MenuItem cancelItem = menu.findItem(R.id.menu_cancel);
        // The same check as in onCreate, inverted: the menu items show only when the bottom bar is
        // hidden, so each action appears in one place.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || Utils.isTablet()) {
            doneItem.setVisible(false);
            cancelItem.setVisible(false);
        } else {
            doneItem.setVisible(true);
            doneItem.setOnMenuItemClickListener(new MenuClickListener(this, 0));
            cancelItem.setVisible(true);
            cancelItem.setOnMenuItemClickListener(new MenuClickListener(this, 1));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only that one item id triggers onBackPressed; every item still goes to the superclass
        // afterwards.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (SemCompat.semDesktopModeEnabled(getResources().getConfiguration()) == 1) {
            Log.d(TAG, "Desktop mode");
        }
        // Without a data URI or its authority nothing is loaded and the frame keeps whatever it
        // showed.
        if (getIntent().getData() == null || getIntent().getData().getAuthority() == null) {
            Log.e(TAG, "onResume: getAuthority is null");
            return;
        }
        String path = FileUtil.getFilePathFromUri(getApplicationContext(), getIntent().getData());
        // For the secmedia authority the resolved path is replaced by cloud_tmp.jpg in the app's
        // files directory, so the image is read from that file instead.
        if (getIntent().getData().getAuthority().equals("secmedia")) {
            path = com.samsung.android.vtcamerasettings.util.StringLogUtil.concat(getApplicationContext().getFilesDir().getAbsolutePath(), "/cloud_tmp.jpg");
        }
        // A null bitmap leaves any previously shown image in place and only logs an error.
        Bitmap bitmap = ImageUtil.getInstance().load(path).bitmap;
        if (bitmap != null) {
            this.binding.imageLayout.setImageBitmap(bitmap);
        } else {
            Log.e(TAG, "onResume: null decode image");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Applies the window orientation handling each time the activity becomes visible, using
        // the current orientation.
        WindowHelper.applyOrientation(getWindow(), getResources().getConfiguration().orientation);
    }
}
