package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.preference.Preference;

/**
 * owner and payload change type with the callback. As observer, owner is the activity and payload
 * the floating view binding. As click listener, owner is the SettingsFragment and payload a
 * package name.
 */
public final class PreferenceActionHandler implements Preference.OnPreferenceClickListener {
    public final Object owner;
    public final Object payload;

    public PreferenceActionHandler(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    /* The observer half is registered nowhere (the floating service observes the colour index
       itself) and names members that exist under no name here, so it stays out of the build:
    import androidx.appcompat.app.r0_2;
    import androidx.lifecycle.Observer;
    import app.appinfo.AppInfoRepository;
    import app.camera.CameraSettingsController;
    import app.databinding.FloatingViewBindingBase;
    import app.mode.ShowOnlyMeManager;
    import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
    import com.samsung.android.vtcamerasettings.floating.enums.Mode;
    @Override
    public void onChanged(Object value) {
        Integer selectedIndex = (Integer) value;
        r0_2 activity = (r0_2) this.owner;
        Log.i("VSET/FloatingServiceObserver", "observe SelectedColorIndex: " + value);
        // The color is applied only when ShowOnlyMeManager enables the background mode; otherwise
        // it is only logged.
        if (ShowOnlyMeManager.getInstance().isEnabledFor(Mode.BACKGROUND)) {
            ((FloatingViewBindingBase) this.payload).backgroundPopup.getColorSelectView()
                    .setSelectImageBackground((Integer) value);
            CameraSettingsController controller = (CameraSettingsController) activity.d;
            controller.modeHolder.setColorSelection((Integer) value);
            // Segmentation is reapplied only if an image is selected, the mode is 1 and effects
            // are enabled.
            if (controller.settingsHolder.selectedImage != null && 1 == controller.getSegmentationMode()) {
                if (AppInfoRepository.instance.isEffectsEnabled()) {
                    CameraProxyWorker.instance.applySegmentationMode(controller.getSegmentationMode());
                }
            }
        } else {
            Log.e("VSET/FloatingServiceObserver", "addObserverBackgroundSelect SelectedColorIndex: not enabled background");
        }
    }
    */

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String packageName = (String) this.payload;
        SettingsFragment fragment = (SettingsFragment) this.owner;
        Log.i("VSET/SettingsFragment", "updateAvailableAppsPreferences " + preference);
        try {
            if (fragment.getActivity() != null && fragment.getActivity().getPackageManager() != null) {
                // getLaunchIntentForPackage returns null for a package with no launcher entry.
                // addFlags then throws, and the catch below opens the market page instead.
                Intent intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("VSET/SettingsFragment", "updateAvailableAppsPreferences: " + e.getMessage());
            String url = "market://details?id=" + packageName;
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        // Returns false, so the click is not reported as consumed.
        return false;
    }
}
