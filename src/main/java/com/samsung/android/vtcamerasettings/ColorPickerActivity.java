/*
 * Hosts a color picker dialog fragment over a dimmed window and rebuilds it when orientation or
 * night mode changes. onCreate acts only for one intent action: it sets the dim, then builds and
 * shows the fragment from the recent-color list in AppInfoRepository. On a relevant configuration
 * change, the current pick is kept in pendingSelectedColor and the old fragment is dismissed. A
 * fresh fragment is then built, given that color and shown.
 */
package com.samsung.android.vtcamerasettings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import app.appinfo.AppInfoRepository;
import app.camera.util.Utils;
import app.viewmodel.ColorPickerViewModel;

import java.util.Arrays;

public class ColorPickerActivity extends FragmentActivity {
    public static final int DEFAULT_FLAG = 0;

    public ColorPickerViewModel colorPickerViewModel;

    /**
     * -1 means no orientation seen yet, or no color carried over. onCreate sets neither
     * lastOrientation nor lastDarkMode, and Android orientation constants are never -1, so the
     * first configuration change always refreshes.
     */
    public int lastOrientation = -1;
    public int pendingSelectedColor = -1;
    public ColorPickerDialogFragment colorPickerDialogFragment;
    public final ColorPickerCallback colorChangeListener = new ColorPickerCallback(this);
    public boolean lastDarkMode = false;

    @Override
    public final void onConfigurationChanged ( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i("VSET/ColorPickerActivity", "onConfigurationChanged: ");

        boolean needRefresh = false;

        if(newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            needRefresh = true;
        }

        Utils utils = Utils.instance;
        if ((newConfig.uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES != lastDarkMode) {
            lastDarkMode = (newConfig.uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
            needRefresh = true;
        }

        if(needRefresh){
            Log.i("VSET/ColorPickerActivity", "onConfigurationChanged: refresh");
            // The color is read from the old fragment before it is replaced, so a change of
            // orientation or theme keeps the user's current pick.
            if (colorPickerDialogFragment != null && colorPickerDialogFragment.colorPicker.getRecentColorInfo().color != null) pendingSelectedColor = colorPickerDialogFragment.colorPicker.getRecentColorInfo().color;
            setColorPickerVisible(false);
            // setupColorPickerFragment overwrites the field, so the old fragment must be dismissed
            // first, while the field still points at it.
            setupColorPickerFragment();
            if(pendingSelectedColor != -1) colorPickerDialogFragment.selectedColor = pendingSelectedColor;
            Log.i("VSET/ColorPickerActivity", "onConfigurationChanged: show");
            setColorPickerVisible(true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_color_picker);

        // Any other action leaves the view model and fragment unset, so the activity shows only
        // its layout.
        if ("samsung.intentfilter.vtcamerasettings.colorpicker".equals(getIntent().getAction())) {
            Log.i("VSET/ColorPickerActivity", "onCreate: ");

            AppViewModelFactory vmFactory = new AppViewModelFactory(getApplicationContext(), 1);
            ViewModelProvider vmProvider = new ViewModelProvider(this, vmFactory);

            colorPickerViewModel = vmProvider.get(ColorPickerViewModel.class);

            WindowManager.LayoutParams lParams = getWindow().getAttributes();
            Utils utils = Utils.instance;
            // Night mode gets a darker scrim, 0.65 against 0.35.
            lParams.dimAmount = (getApplicationContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ?
                    0.65F : 0.35F;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lParams);

            setupColorPickerFragment();
            setColorPickerVisible(true);
        }
    }

    public final void setupColorPickerFragment() {
        AppInfoRepository appInfoRepo = AppInfoRepository.instance;

        // The start color is the entry at selectedColorIndex, or 0 when the list is empty; for a
        // non-empty list, that index must be in range.
        int currentColor = appInfoRepo.recentColors.size() > 0 ?
                appInfoRepo.recentColors.get(appInfoRepo.selectedColorIndex.get()).intValue() : 0;
        // Each boxed Integer is unboxed into a plain int array for the fragment's arguments.
        int[] recentColors = Arrays.stream(appInfoRepo.recentColors.toArray()).mapToInt(color -> (Integer) color).toArray();

        ColorPickerDialogFragment seslColorPickerDialogFragment = new ColorPickerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("current_color", currentColor);
        bundle.putIntArray("recently_used_colors", recentColors);
        seslColorPickerDialogFragment.setArguments(bundle);

        seslColorPickerDialogFragment.cancelable = true;
        colorPickerDialogFragment = seslColorPickerDialogFragment;
        seslColorPickerDialogFragment.colorPickerCallback = colorChangeListener;
        // Both callbacks are ColorPickerCallback objects bound to this activity: the selection
        // callback shares the colorChangeListener field, while the change callback is a new
        // instance.
        seslColorPickerDialogFragment.colorChangeCallback = new ColorPickerCallback(this);
    }

    public final void setColorPickerVisible(boolean visible) {
        if (colorPickerDialogFragment == null) {
            Log.w("VSET/ColorPickerActivity", "showSeslColorPickerDialogFragment: color picker was null!!");
            return;
        }

        if (visible) {
            colorPickerDialogFragment.show(getSupportFragmentManager(), "SeslColorPickerDialogFragment");
        } else {
            ColorPickerDialogFragment fragment = colorPickerDialogFragment;
            // finishOnDismiss is forced to false for this dismissal and then restored, so hiding
            // the picker for a rebuild runs with the flag off while the fragment keeps its prior
            // setting.
            boolean backup = fragment.finishOnDismiss;
            fragment.finishOnDismiss = false;
            fragment.dismissInternal(false, false);
            fragment.finishOnDismiss = backup;

        }
    }
}
