/*
 * Shows the about screen and runs one update check each time it opens or Retry is tapped. onCreate
 * reads the installed version code and name from the package manager, fills the version line,
 * wires the Retry, update and open-source clicks and starts checkUpdate. checkUpdate notes the
 * current "UpdateCheckTime" of the "UpdateStub" preferences, shows the busy state and hands a
 * callback to DeviceIdHelper. That callback posts to the UI thread and calls showUpdateState with
 * whether the stored time changed and with the stored versionCode. showUpdateState compares that
 * code with the installed field, which must be set before the first check starts.
 */
package com.samsung.android.vtcamerasettings.about;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.vtcamerasettings.R;

import app.databinding.AboutBindingBase;
import deviceid.DeviceIdHelper;
import java.util.Objects;

/**
 * About page, opened from the settings overflow item "About <app>" and from the test screen:
 * the app name as title, "Version <versionName>", the state of an update check run on opening
 * (checking, update available, latest, couldn't check with Retry) and a link to the open source
 * licences. The update button opens the app's store page.
 */
public class VTAboutActivity extends AppCompatActivity {
    private static final String TAG = "VSET/VTAboutActivity";

    public AboutBindingBase binding;
    /**
     * Installed version code, 0 when the package lookup fails; showUpdateState reads it, so
     * onCreate assigns it before calling checkUpdate.
     */
    private long installed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vt_about);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.collapsingToolbar.setTitle(getString(R.string.app_name));

        // The locals start at 0 and empty text, so a failed lookup still gives a version line and
        // an installed code that any positive stored versionCode exceeds.
        long installed = 0;
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            installed = info.getLongVersionCode();
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
        // Every "%s" in the about_version text is swapped for the name by plain string
        // replacement, not by getString format arguments.
        binding.aboutVersion.setText(getString(R.string.about_version).replace("%s", String.valueOf(versionName)));

        this.installed = installed;
        binding.aboutButtonRetry.setOnClickListener(v -> checkUpdate());
        // The first check starts only after installed is stored and the Retry listener is set; the
        // update button gets its listener later, which does no harm because it stays hidden until
        // showUpdateState shows it.
        checkUpdate();
        binding.aboutButtonUpdate.setOnClickListener(v -> openStorePage());
        binding.aboutTextviewOpensource.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.about_open_source)
                .setMessage(R.string.about_open_source_notice)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    /**
     * Asks the update server through DeviceIdHelper (the check of the settings screen) with the
     * progress bar showing. A check that stored no new "UpdateCheckTime" could not reach the
     * server: Retry is offered.
     */
    private void checkUpdate() {
        SharedPreferences stub = getSharedPreferences("UpdateStub", 0);
        // The value is read before the check starts, for the comparison in the callback: null
        // before and any text after counts as checked, while the same text before and after means
        // no answer arrived.
        String before = stub.getString("UpdateCheckTime", null);
        // Busy state: spinner shown, both buttons hidden and the checking text set, so every Retry
        // starts from the same view state.
        binding.aboutProgressUpdate.setVisibility(View.VISIBLE);
        binding.aboutButtonRetry.setVisibility(View.GONE);
        binding.aboutButtonUpdate.setVisibility(View.GONE);
        binding.aboutTextviewVersionUpdate.setText(R.string.about_checking);
        // Both preferences are read again when the check finishes; runOnUiThread is needed because
        // DeviceIdHelper runs the check on a new thread and showUpdateState changes views.
        DeviceIdHelper.instance.checkDeviceId(this, () -> runOnUiThread(() ->
                showUpdateState(!Objects.equals(before, stub.getString("UpdateCheckTime", null)), stub.getInt("versionCode", 0))));
    }

    private void showUpdateState(boolean checked, int latest) {
        // Three outcomes: not checked gives the failed text and Retry; checked with stored 120
        // against installed 110 gives the new-version text and the update button; checked with 110
        // or less, or 0 when nothing was stored, gives the latest text.
        boolean newVersion = checked && latest > installed;
        binding.aboutProgressUpdate.setVisibility(View.GONE);
        binding.aboutButtonRetry.setVisibility(checked ? View.GONE : View.VISIBLE);
        binding.aboutTextviewVersionUpdate.setText(!checked ? R.string.about_check_failed
                : newVersion ? R.string.about_new_version : R.string.about_latest);
        binding.aboutButtonUpdate.setVisibility(newVersion ? View.VISIBLE : View.GONE);
    }

    private void openStorePage() {
        // Market URL built from this app's package name; NEW_TASK opens the store in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app handles the market scheme, the tap only logs a warning.
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "openStorePage: no store app");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
