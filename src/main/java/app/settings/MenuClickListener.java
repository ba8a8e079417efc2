/*
 * Menu click listener for the settings fragment whose mode, fixed at construction, picks the one
 * item it answers. Mode 0 opens the about screen for the more item, and any other mode switches
 * the screen to mode 2 for the delete-background-image item.
 */
package app.settings;

import android.content.Intent;
import android.view.MenuItem;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.about.VTAboutActivity;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public MenuClickListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SettingsFragment fragment = this.fragment;
        boolean handled = false;
        switch (this.mode) {
            case 0:
                if (item.getItemId() == R.id.menu_more) {
                    Intent intent = new Intent(fragment.getContext(), VTAboutActivity.class);
                    fragment.startActivity(intent);
                    handled = true;
                }
                break;
            default:
                if (item.getItemId() == R.id.menu_delete_background_image) {
                    // Mode 2 is the delete screen mode that the settings observer reacts to.
                    fragment.modeViewModel.setScreenMode(2);
                    handled = true;
                }
                break;
        }
        // Returning false for any other item leaves the click unconsumed.
        return handled;
    }
}
