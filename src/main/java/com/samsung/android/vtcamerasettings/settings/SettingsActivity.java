/*
 * Runs a settings screen whose main switch mirrors and changes segmentation state. onCreate builds
 * the segmentation and screen-mode view models, places SettingsFragment, binds the layout, rounds
 * its corners and registers for fold-state changes, which onDestroy undoes. The content width is
 * recomputed from the configuration on create and on every configuration change. Each resume may
 * request a newer allow-list version when online. Once the last update check is a day old, a
 * resume either takes a no-network path for China without consent or runs a device ID check.
 * Picked images return through onActivityResult.
 */
package com.samsung.android.vtcamerasettings.settings;

import app.appinfo.AppInfoRepository;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import helper.WindowHelper;

import com.samsung.android.view.SemWindowManager;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.Utils.network.NetworkUtil.NetworkCountryIso;
import com.samsung.android.vtcamerasettings.Utils.network.NetworkUtil;
import com.samsung.android.sem.SemCompat;
import com.samsung.android.vtcamerasettings.external.ScpmHelper;
import com.samsung.android.vtcamerasettings.external.SettingsHolder;
import com.samsung.android.vtcamerasettings.logging.SettingScreenSALog;
import com.samsung.android.vtcamerasettings.util.ImageUtil;

import app.settings.FoldStateHandler;
import app.settings.SettingsCallback;
import app.settings.SettingsFragment;
import app.settings.SettingsRunnable;
import app.settings.VideoCallEffectsListener;

import app.camera.util.DeviceUtil;
import app.camera.util.Utils;

import app.viewmodel.ScreenModeViewModel;
import app.viewmodel.SegmentationViewModel;

import app.databinding.SettingsBarBindingBase;

import deviceid.DeviceIdHelper;
import deviceid.DialogHolder;


public class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public SettingsBarBindingBase binding;
    public SegmentationViewModel viewModel;
    /**
     * Starts at -1, which no real orientation equals, so on fold/flip devices the first
     * configuration change always triggers recreate().
     */
    public int lastOrientation = -1;
    public final SemWindowManager windowManager = SemWindowManager.getInstance();
    /**
     * Registered in onCreate and unregistered in onDestroy, each only when windowManager is
     * non-null.
     */
    public final FoldStateHandler foldStateListener = new FoldStateHandler(this);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Enables this activity's component (state 1) when AppInfoRepository reports it available, and
     * disables it (state 2) otherwise. Flag 1 keeps the app from being killed. Maintenance mode
     * (user id 77) appears only in the log; it does not change the state passed to the package
     * manager.
     */
    public static void updateComponentEnabled(Context context) {
        boolean maintenanceMode = DeviceUtil.getMyUserId() == 77;
        AppInfoRepository appInfoRepository = AppInfoRepository.instance;
        Log.i("VSET/SettingsActivity", "ActivateSettingActivityForSupportedCases: " + (appInfoRepository.isAvailable() && !maintenanceMode) + " / maintenanceMode" + maintenanceMode);
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SettingsActivity.class), appInfoRepository.isAvailable() ? 1 : 2, 1);
    }

    /**
     * Picks the content width ratio from the screen size. A width of 589-959dp with at least 411dp
     * of height gives 0.86. A width of 960-1919dp gives 840/width, so 1200dp gives 0.7. A width of
     * 1920dp and up gives 0.5. Anything else gives 1.0, including 589-959dp with a short height.
     * The guidelines are centered so each side gets (1 - ratio) / 2, e.g. 0.07 and 0.93 for 0.86.
     */
    public final void measureContentFrame(Configuration configuration) {
        float ratio;
        Log.i("VSET/SettingsActivity", "measureContentFrame: " + configuration.screenWidthDp);
        int screenWidthDp = configuration.screenWidthDp;
        if (589 <= screenWidthDp && screenWidthDp <= 959 && configuration.screenHeightDp >= 411) {
            ratio = 0.86f;
        } else if (960 <= screenWidthDp && screenWidthDp <= 1919) {
            ratio = 840.0f / screenWidthDp;
            Log.i("VSET/SettingsActivity", "measureContentFrame: " + ratio);
        } else {
            ratio = 1920 <= screenWidthDp ? 0.5f : 1.0f;
        }
        float startPercent = (1.0f - ratio) / 2.0f;
        this.binding.guidelineStart.setGuidelinePercent(startPercent);
        this.binding.guidelineEnd.setGuidelinePercent(1.0f - startPercent);
        Log.i("VSET/SettingsActivity", "measureContentFrame: measure Ratio " + startPercent + " : " + (1.0f - startPercent));
        int currentWidthDp = configuration.screenWidthDp;
        // This condition covers every width up to 588dp. There the switch bar is the screen width
        // minus 20dp, e.g. 400dp gives 380dp converted to pixels, and the ratio is not used.
        if (currentWidthDp <= 479 || (480 <= currentWidthDp && currentWidthDp <= 588)) {
            Log.i("VSET/SettingsActivity", "measureContentFrame: add margin " + configuration.screenWidthDp);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.switchBar.getLayoutParams();
            int marginWidth = (int) Utils.dpToPx(getApplicationContext(), configuration.screenWidthDp - 20);
            // A non-positive pixel width leaves the existing layout params untouched.
            if (marginWidth > 0) {
                layoutParams.width = marginWidth;
                Log.i("VSET/SettingsActivity", "measureContentFrame: " + layoutParams.width);
                this.binding.switchBar.setLayoutParams(layoutParams);
                return;
            }
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.binding.switchBar.getLayoutParams();
        // Wider screens size the switch bar to the content ratio, e.g. 1200dp * 0.7 = 840dp.
        int scaledWidth = (int) Utils.dpToPx(getApplicationContext(), configuration.screenWidthDp * ratio);
        if (scaledWidth > 0) {
            layoutParams2.width = scaledWidth;
            Log.i("VSET/SettingsActivity", "measureContentFrame: " + layoutParams2.width);
            this.binding.switchBar.setLayoutParams(layoutParams2);
        }
    }

    public final void updateSwitchState(Boolean bool) {
        // The background drawable is picked before the switch is set checked to the same value.
        this.binding.switchBar.setBackground(getDrawable(bool.booleanValue() ? R.drawable.settings_main_switch_on_background : R.drawable.settings_main_switch_off_background));
        this.binding.switchBar.setChecked(bool);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both request codes save the returned URI as segbackground.jpg under
        // /data/vendor/segbackground; only 10004 also sets segmentation mode 4.
        if ((requestCode == 10004 || requestCode == 10005) && resultCode == RESULT_OK && intent.getData() != null) {
            Log.i("VSET/SettingsActivity", intent.getData().toString());
            // If the save fails, nothing else changes; for 10004 the segmentation mode stays as it
            // was.
            if (ImageUtil.getInstance().saveAsJpegFromUriWithPermission(getApplicationContext(), intent.getData(), "/data/vendor/segbackground", "segbackground.jpg")) {
                Log.i("VSET/SettingsActivity", "onActivityResult: update values");
                if (requestCode == 10004) {
                    // The getClass() result is unused; setSegmentationMode is static and is called
                    // on the class.
                    this.viewModel.getClass();
                    SegmentationViewModel.setSegmentationMode(4);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Log.i("VSET/SettingsActivity", "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        WindowHelper.applyOrientation(getWindow(), configuration.orientation);
        boolean shouldRecreate = false;
        // Only fold/flip devices track orientation; on other devices the activity is never
        // recreated here.
        if (Utils.isFoldFlip()) {
            int orientation = configuration.orientation;
            if (orientation != this.lastOrientation) {
                this.lastOrientation = configuration.orientation;
                shouldRecreate = true;
            }
        }
        // The layout is measured even when recreate() follows right after.
        measureContentFrame(configuration);
        if (shouldRecreate) {
            recreate();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("VSET/SettingsActivity", "onCreate: call getCallingPackage " + getCallingPackage());
        Log.i("VSET/SettingsActivity", "onCreate: ");
        WindowHelper.setupWindow(getWindow());
        setContentView(R.layout.activity_settings);
        Log.i("VSET/SettingsActivity", "initViewModels: ");
        // The view models are created and observed before the binding exists. SettingsCallback 0
        // follows the segmentation enabled state and SettingsCallback 1 follows the screen mode.
        SegmentationViewModel segmentationViewModel = new AppViewModelFactory(getApplicationContext(), 1).createViewModel(SegmentationViewModel.class);
        this.viewModel = segmentationViewModel;
        segmentationViewModel.segmentationEnabledData.observe(this, new SettingsCallback(this, 0));
        new ViewModelProvider(this).get(ScreenModeViewModel.class).screenModeData.observe(this, new SettingsCallback(this, 1));
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();
        // The layout is set again through data binding so that binding holds its views.
        // measureContentFrame and updateSwitchState below need binding to be set.
        SettingsBarBindingBase settingsBarBindingBase = (SettingsBarBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_settings);
        this.binding = settingsBarBindingBase;
        setContentView(settingsBarBindingBase.getRoot());
        SemCompat.semSetRoundedCorners(this.binding.roundedTopView, 3);
        // The top and bottom rounded views share the activity background color.
        int color = getResources().getColor(R.color.activity_setting_background);
        SemCompat.semSetRoundedCornerColor(this.binding.roundedTopView, 3, color);
        SemCompat.semSetRoundedCorners(this.binding.roundedBottomView, 12);
        SemCompat.semSetRoundedCornerColor(this.binding.roundedBottomView, 12, color);
        setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        measureContentFrame(getResources().getConfiguration());
        this.viewModel.getClass();
        // The switch starts from the stored segmentation state; the change listener is attached
        // afterwards.
        updateSwitchState(SegmentationViewModel.isSegmentationEnabled());
        this.binding.switchBar.addOnSwitchChangeListener(new VideoCallEffectsListener(this));
        SemWindowManager semWindowManager = this.windowManager;
        if (semWindowManager != null) {
            semWindowManager.registerFoldStateListener(this.foldStateListener, null);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.i("VSET/SettingsActivity", "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        SemWindowManager semWindowManager = this.windowManager;
        if (semWindowManager != null) {
            semWindowManager.unregisterFoldStateListener(this.foldStateListener);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        Log.v("VSET/SettingsActivity", "onPause");
        super.onPause();
        DialogHolder dialogHolder = DialogHolder.INSTANCE;
        Dialog dialog = dialogHolder.dialog;
        // Only a showing dialog is dismissed; the reference in DialogHolder is left in place.
        if (dialog != null && dialog.isShowing()) {
            Log.i("VSET/AppUpdateDialog", "alert is showing");
            dialogHolder.dialog.dismiss();
        } else {
            Log.w("VSET/AppUpdateDialog", "alert is null");
        }
    }

    @Override
    public final void onResume() {
        boolean connected;
        Log.v("VSET/SettingsActivity", "onResume");
        super.onResume();
        Log.i("VSET/SettingsActivity", "onResume: " + SettingsHolder.instance.isVsetEnabled());
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            // Connectivity is read from the active network, and having no active network counts as
            // disconnected. The allow-list version is requested only when connected and ScpmHelper
            // says an update is needed.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                Log.d("VSET/NetworkUtil", "Active NetworkInfo: " + activeNetworkInfo.getTypeName() + ", State: " + activeNetworkInfo.getState());
                connected = activeNetworkInfo.isConnected();
            } else {
                Log.e("VSET/NetworkUtil", "NetworkInfo is null");
                connected = false;
            }
            if (connected && ScpmHelper.getInstance().isNeedUpdated()) {
                ScpmHelper.getInstance().requestAllowListVersion();
            }
        }
        SettingScreenSALog.setScreenId();
        Context context = getApplicationContext();
        if (isUpdateCheckDue(context)) {
            // When the check is due in China and the vset_allowed_network preference is unset or
            // false, SettingsRunnable 0 runs on the UI thread instead of using the network. Every
            // other case starts the device ID check with SettingsCallback 2.
            if (NetworkUtil.getNetworkCountryIso(context) == NetworkCountryIso.China && !context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getBoolean("vset_allowed_network", false)) {
                Log.i("VSET/SettingsActivity", "onResume: NOT allow to use network in china");
                runOnUiThread(new SettingsRunnable(this, 0));
            } else {
                DeviceIdHelper.instance.checkDeviceId(context, new SettingsCallback(this, 2));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Orientation handling is reapplied each time the activity becomes visible, matching
        // onConfigurationChanged.
        WindowHelper.applyOrientation(getWindow(), getResources().getConfiguration().orientation);
    }

    /**
     * True when no update check was stored yet ("UpdateStub" "UpdateCheckTime", written by
     * VsetPreferences.setLastUpdateCheckTime) or the last one is a day old or more.
     */
    private static boolean isUpdateCheckDue(Context context) {
        String last = context.getSharedPreferences("UpdateStub", 0).getString("UpdateCheckTime", null);
        try {
            // Example: for a check stored 23 hours ago, adding one day is still after now, so this
            // returns false. At 24 hours or more it is not after now, so it returns true.
            return last == null || !java.time.ZonedDateTime.parse(last).plusDays(1).isAfter(java.time.ZonedDateTime.now());
        } catch (java.time.format.DateTimeParseException e) {
            // An unparseable stored value counts as due, so the check runs again.
            return true;
        }
    }
}
